package org.soldalio.newbible.sound.model;

import java.util.Locale;

/**
 * A speech language: id is the locale's string form (e.g. "fr_FR"), name its display name.
 */
public class LanguageModel {
    private String id;
    private String name;

    public LanguageModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        String[] parts = id.split("_");
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
    }
}

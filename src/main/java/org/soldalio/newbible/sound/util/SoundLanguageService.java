/*
 * Builds, once, the list of speech languages: init starts a throwaway speech engine, and its ready
 * callback fills the list and then shuts the engine down. getLanguageModelList returns the same
 * list object each time, so callers that keep it see it fill in later.
 */
package org.soldalio.newbible.sound.util;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.soldalio.newbible.sound.model.LanguageModel;

/**
 * The languages the device's speech engine offers, read once the engine is ready; the list is
 * empty until then.
 */
public class SoundLanguageService {

    private final List<LanguageModel> languageModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;

    private static class SingletonHelper {
        private static final SoundLanguageService INSTANCE = new SoundLanguageService();
    }

    private SoundLanguageService() {
    }

    public static SoundLanguageService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                readLanguages();
            }
            // Shut down whether or not it started; it only served to read the languages.
            textToSpeech.shutdown();
        });
    }

    private void readLanguages() {
        // Sorted by name, one entry per locale.
        Map<String, LanguageModel> models = new TreeMap<>();
        List<Locale> locales = new ArrayList<>();
        // From Lollipop, the locales of the engine's voices; before it, or with no voices, each
        // locale known to Java that the engine supports at least to country level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && textToSpeech.getVoices() != null) {
            for (Voice voice : textToSpeech.getVoices()) {
                locales.add(voice.getLocale());
            }
        } else {
            for (Locale locale : Locale.getAvailableLocales()) {
                if (textToSpeech.isLanguageAvailable(locale) >= TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                    locales.add(locale);
                }
            }
        }
        for (Locale locale : locales) {
            String name = locale.getDisplayName(locale);
            // The name in its own language with a capital first letter, e.g. "français (France)"
            // becomes "Français (France)".
            name = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
            // Voices sharing a locale collapse here; the last one read wins.
            models.put(name, new LanguageModel(locale.toString(), name));
        }
        languageModelList.clear();
        languageModelList.addAll(models.values());
    }

    public List<LanguageModel> getLanguageModelList() {
        return languageModelList;
    }
}

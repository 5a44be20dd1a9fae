package org.soldalio.newbible.appad;

/**
 * One of the maker's apps offered in AppDialog: name and text are HTML, url its store page.
 */
public class AppAd {
    private long id;
    private String name;
    private String text;
    private String url;

    public AppAd(long id, String name, String text, String url) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}

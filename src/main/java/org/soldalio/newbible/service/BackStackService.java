package org.soldalio.newbible.service;

/**
 * Remembers where the reader was opened from (e.g. a search hit), so that screen can be returned
 * to at the same list position. A null type means nothing to return to.
 */
public class BackStackService {

    public enum Type {
        SEARCH, FAVORITES
    }

    private Type type;
    private int listPosition = -1;
    private int textPosition = -1;

    private static class SingletonHelper {
        private static final BackStackService INSTANCE = new BackStackService();
    }

    private BackStackService() {
    }

    public static BackStackService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void addType(Type type, int listPosition, int textPosition) {
        this.type = type;
        this.listPosition = listPosition;
        this.textPosition = textPosition;
    }

    public void clear() {
        addType(null, -1, -1);
    }

    public int getTextPosition() {
        return textPosition;
    }
}

package org.soldalio.newbible.service;

/**
 * The verse the reader scrolls to when it is opened from a list (e.g. a search hit); -1 for none.
 * The screen that opened it keeps its own list position (e.g. SearchCache).
 */
public class BackStackService {

    public enum Type {
        SEARCH, FAVORITES
    }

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
        this.textPosition = textPosition;
    }

    public void clear() {
        addType(null, -1, -1);
    }

    public int getTextPosition() {
        return textPosition;
    }
}

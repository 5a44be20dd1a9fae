/*
 * Holds the last search's result list, its scope and the scroll position in one shared instance,
 * so a search screen reopened while the process lives can show them again. The fields are plain,
 * with no locking, and nothing here resets them.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.SearchType;

/**
 * The last search (its results, scope and list position), kept while the app runs.
 */
public class SearchCache {

    /**
     * Null until the first setSearchResult.
     */
    private List<Text> searchResult;
    private int listPosition;
    private SearchType searchType = SearchType.ALL;

    private static class SingletonHelper {
        private static final SearchCache INSTANCE = new SearchCache();
    }

    private SearchCache() {
    }

    public static SearchCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public List<Text> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(List<Text> searchResult) {
        this.searchResult = searchResult;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        // A null scope is stored as ALL, so getSearchType never returns null.
        this.searchType = searchType == null ? SearchType.ALL : searchType;
    }
}

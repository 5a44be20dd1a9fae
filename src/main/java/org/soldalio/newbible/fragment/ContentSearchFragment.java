/*
 * Adds a chapter search box to a fragment's toolbar. Typed queries go to the subclass and are also
 * matched against the chapter cache to fill a suggestions list. Query changes flow through one Rx
 * chain, tied to the view's lifetime by addDisposable, that switches between the main and io
 * threads. Tapping a suggestion looks up the chapter by the row id, writes its title into the box
 * and passes the chapter to onChapterSelect.
 */
package org.soldalio.newbible.fragment;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public abstract class ContentSearchFragment extends BaseFragment {
    protected SearchView searchView;
    private ContentSearchAdapter adapter;

    /**
     * Expects a toolbar whose menu resource contains a searchView item. Without that item or its
     * SearchView, only the menu is inflated.
     */
    protected void initSearchToolbar(Toolbar toolbar) {
        toolbar.inflateMenu(getMenu());
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.searchView);
        if (searchItem == null) {
            return;
        }
        if (isExpandSearch()) {
            searchItem.expandActionView();
        }
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        if (searchView == null) {
            return;
        }
        adapter = new ContentSearchAdapter(toolbar.getContext(), null);
        searchView.setSuggestionsAdapter(adapter);
        searchView.setFocusable(false);
        prepareSearchView(searchView);
        // Starts with an empty cursor that has the _id column a CursorAdapter needs plus a TITLE
        // column, so the list is valid before any search runs.
        adapter.changeCursor(new MatrixCursor(new String[]{"_id", "TITLE"}));
        adapter.notifyDataSetChanged();

        // RxSearchView emits the current text as soon as it is subscribed, and skip(1) drops that
        // value. debounce then passes only the last text after 500 ms of quiet, so typing "gen"
        // and then "gene" 200 ms later yields only "gene". The list is cleared on the main thread,
        // onSearch runs on an io thread and must not touch views, and switchMap drops hints for a
        // query that a newer one has replaced.
        addDisposable(RxSearchView.queryTextChanges(searchView)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> changeCursor(null))
                .observeOn(Schedulers.io())
                .doOnNext(this::onSearch)
                .switchMap(this::getHintModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changeCursor));
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The row id in the suggestion cursor is the chapter id. Submitting the title
                // changes the query text again, so onSearch later runs with that title as well.
                Chapter chapter = ChapterCache.getInstance().getChapterById(adapter.getItemId(position));
                if (chapter != null) {
                    searchView.setQuery(chapter.getTitle(), true);
                    onChapterSelect(chapter);
                }
                // Returning true tells SearchView the click is handled, so its default suggestion
                // handling is skipped.
                return true;
            }
        });
    }

    protected void prepareSearchView(SearchView view) {
        // Clears the box and submits the empty query; overrides can prefill it instead.
        view.setQuery("", true);
    }

    /**
     * Also called with null to empty the list while a new search is running.
     */
    private void changeCursor(Cursor cursor) {
        adapter.changeCursor(cursor);
        adapter.notifyDataSetChanged();
    }

    protected abstract void onSearch(String s);

    protected Observable<MatrixCursor> getHintModels(String query) {
        return ChapterCache.getInstance().searchObservable(query);
    }

    protected void onChapterSelect(Chapter chapter) {

    }

    protected int getMenu() {
        return R.menu.menu_content;
    }

    protected boolean isExpandSearch() {
        return false;
    }
}

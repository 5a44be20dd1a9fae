/*
 * Screen that searches stored Text records and lists the matches, with autocomplete hints drawn
 * from search history. initActions restores the last query, the scope choice and the cached result
 * list from SearchCache, then routes the keyboard search action, hint picks, checkbox toggles and
 * scope radio clicks into makeSearch. makeSearch cleans the query, onSearchTextSubmit validates it
 * and subscribes to TextDBService, and initAdapter fills the RecyclerView and SearchCache with the
 * result. A SearchCopyShareHolder panel switches the result adapter into a selection mode for
 * copying or sharing, and a back press closes that mode first. Tapping a result stores the list
 * position, a back-stack entry and the target page in settings, then opens PagesFragment.
 */
package org.soldalio.newbible.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.adapter.recycler.SearchAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dialog.ProgressDialog;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.holder.SearchCopyShareHolder;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.headerContainer)
    View headerContainer;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.customSearchIconView)
    ImageView customSearchIconView;
    @BindView(R.id.localToolbar)
    Toolbar localToolbar;

    @BindView(R.id.searchAutoCompleteTextView)
    AutoCompleteTextView searchEdit;

    @BindView(R.id.customSearchCancelView)
    ImageView customSearchCancelView;

    @BindView(R.id.exactPhraseCheckBox)
    AppCompatCheckBox exactPhraseCheckBox;

    @BindView(R.id.partialCheckBox)
    AppCompatCheckBox partialCheckBox;

    @BindView(R.id.exactPhraseTextView)
    TextView exactPhraseTextView;

    @BindView(R.id.partialTextView)
    TextView partialTextView;

    @BindView(R.id.search_radio_all)
    RadioButton searchRadioAll;

    @BindView(R.id.search_radio_ot)
    RadioButton searchRadioOt;

    @BindView(R.id.search_radio_nt)
    RadioButton searchRadioNt;

    @BindView(R.id.search_radio_ap)
    RadioButton searchRadioAp;

    @BindView(R.id.search_radio_current)
    RadioButton searchRadioCurrent;

    @BindView(R.id.searchResultTextView)
    TextView searchResultTextView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Kept as a field so the scroll position can be restored in initActions and read back in
     * onItemClick and onDestroy.
     */
    private LinearLayoutManager linearLayoutManager;
    private TextDBService textDBService;
    /**
     * Result adapter, created lazily by the first initAdapter call; it stays null until then,
     * which is why every panel and back-press callback checks it first.
     */
    private SearchAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Autocomplete adapter for the search field, fed with cursors from the search history.
     */
    private ContentSearchAdapter searchAdapter;
    private SearchCopyShareHolder searchCopyShareHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The holder below is built from this root view, so it must exist before any listener can
        // fire.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Each callback returns early while adapter is null, because no result list has been shown
        // yet.
        searchCopyShareHolder = new SearchCopyShareHolder(rootView, new SearchCopyShareHolder.SearchCopyShareListener() {
            @Override
            public void openSelectedMode() {
                if (adapter == null) return;
                adapter.setSelectedMode(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void closeSelectedMode() {
                if (adapter == null) return;
                adapter.setSelectedMode(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void selectAll(boolean selectAll) {
                if (adapter == null) return;
                adapter.selectAll(selectAll);
                adapter.notifyDataSetChanged();
                // The count is either all or nothing, matching selectAll; with 12 results the
                // panel shows 12 of 12 or 0 of 12.
                searchCopyShareHolder.updateSelectedCount(selectAll ? adapter.getItemCount() : 0, adapter.getItemCount());
            }

            @Override
            public void copyItems() {
                if (adapter == null) return;
                // Returns without copying and keeps selection mode open when nothing is selected;
                // checkItems has already shown a toast.
                if (!checkItems()) return;
                copySelectedItems();
                cancelCopyShareMode();
            }

            @Override
            public void shareItems() {
                if (adapter == null) return;
                if (!checkItems()) return;
                shareSelectedItems();
                cancelCopyShareMode();

            }

            // Shows a toast and returns false when no item is selected, so copy and share never
            // run on an empty selection.
            private boolean checkItems() {
                if (adapter.getSelectedCount() < 1) {
                    Toast.makeText(getContext(), R.string.search_copy_share_empty, Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    return true;
                }
            }

            // Leaves selection mode after a successful copy or share.
            private void cancelCopyShareMode() {
                if (searchCopyShareHolder != null) {
                    searchCopyShareHolder.cancelCopyShareMode();
                }
            }
        });

        if (mNavigationHandler != null) {
            // Returning true consumes the back press by only closing selection mode; returning
            // false, including before any search, lets normal back navigation proceed.
            mNavigationHandler.setBackPressedListener(() -> {
                if (adapter == null) {
                    return false;
                } else {
                    if (adapter.isSelectedMode()) {
                        if (searchCopyShareHolder != null) {
                            searchCopyShareHolder.cancelCopyShareMode();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        return rootView;
    }

    private void copySelectedItems() {
        // Joins the selected items into a single string for the clipboard.
        String preparedText = ShareTextUtil.prepareText(adapter.getSelectedItems());
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", preparedText);
        // A clipboard failure is only logged, and the confirmation toast appears only when setting
        // the clip succeeds.
        try {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), R.string.copied, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Log.e(ex.getMessage(), ex.getMessage(), ex);
        }
    }

    private void shareSelectedItems() {
        String preparedText = ShareTextUtil.prepareText(adapter.getSelectedItems());
        // The share goes through EmailUtils using the feedback address and subject, with the body
        // formed as the app name, a newline, then the prepared text.
        EmailUtils.sentShare(getContext(), new String[]{getContext().getResources().getString(R.string.feedback_email)},
                getContext().getResources().getString(R.string.feedback_subject),
                getContext().getString(R.string.app_name) + "\n" + preparedText);
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState == null ? new Bundle() : savedInstanceState;
        // Only a flag is saved, not the results; the list itself is kept in SearchCache.
        bundle.putBoolean("searchResult", adapter != null && !adapter.getModels().isEmpty());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When results were showing, the search is run again from the restored field text, and the
        // keyboard is hidden after 300 ms.
        if (savedInstanceState != null && savedInstanceState.getBoolean("searchResult", false)) {
            searchEdit.postDelayed(SearchFragment.this::hideKeyBoard, 300);
            makeSearch();
        }
    }

    @Override
    protected void initActions() {
        setToolbarShadowVisibility(false);

        ColorUtil.getInstance().setTextColor(exactPhraseTextView);
        ColorUtil.getInstance().setTextColor(partialTextView);
        ColorUtil.getInstance().setIconColorState(customSearchIconView);
        ColorUtil.getInstance().setIconColorState(customSearchCancelView);

        // The divider and checkbox tints pick the day or night color from the current mode.
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
        exactPhraseCheckBox.setSupportButtonTintList(ContextCompat.getColorStateList(getContext(), Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n));
        partialCheckBox.setSupportButtonTintList(ContextCompat.getColorStateList(getContext(), Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n));

        headerContainer.setBackgroundResource(getToolBarBackgroundResource());

        // Clearing the text still emits a text change, but the length filter below drops it, so no
        // hint lookup runs.
        customSearchCancelView.setOnClickListener(v -> searchEdit.setText(""));
        searchResultTextView.setVisibility(View.GONE);
        prepareSearchRadioButtons();

        searchEdit.setFocusable(true);
        // Restores the last query and puts the cursor at its end.
        searchEdit.setText(SearchHistoryService.getInstance().getLastSearch());
        searchEdit.setSelection(searchEdit.length());
        // Only the IME search action runs a search; other actions return false so the default
        // handling applies.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                makeSearch();
                handled = true;
            }
            return handled;
        });

        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        progressDialog = new ProgressDialog(getContext());
        // The fragment binds its own toolbar in overlap mode and hides the shared toolbar below.
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);
        // The current-scope radio is labelled with the title ChapterCache holds for the current
        // chapter.
        searchRadioCurrent.setText(ChapterCache.getInstance().getCurrentTitle());
        updateToolbarState(localToolbar);
        mToolbar.setVisibility(View.GONE);

        // The hint adapter starts without a cursor and is then given an empty MatrixCursor with
        // _id and TITLE columns, so it has a cursor of the right shape before any hint arrives.
        searchAdapter = new ContentSearchAdapter(getContext(), null);
        searchEdit.setAdapter(searchAdapter);
        searchAdapter.changeCursor(new MatrixCursor(new String[]{"_id", "TITLE"}));
        searchAdapter.notifyDataSetChanged();

        // Shows the cached result list and scroll position, so returning to this screen brings
        // back the previous results without a new query.
        initAdapter(SearchCache.getInstance().getSearchResult());
        linearLayoutManager.scrollToPosition(SearchCache.getInstance().getListPosition());

        // Adds a back-stack entry with no type and -1 positions, unlike the SEARCH entry added
        // when a result is opened.
        BackStackService.getInstance().addType(null, -1, -1);

        // skip(1) ignores the value emitted for the restored text, debounce waits for 200 ms of no
        // typing, and only text of two or more characters queries history on the io scheduler;
        // switchMap drops an older lookup once a newer one starts, and the cursor is swapped on
        // the main thread.
        addDisposable(RxTextView.textChanges(searchEdit)
                .skip(1)
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .filter(text -> text.length() >= 2)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .switchMap(this::getHintModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changeCursor));


        // Picking a hint replaces the field text with it and searches at once.
        searchEdit.setOnItemClickListener((parent, view, position, id) -> {
            searchEdit.setText(searchAdapter.getItemText(position));
            searchEdit.setSelection(searchEdit.length());
            makeSearch();
        });

        // The stored value is set before the listener is attached, so restoring it does not
        // trigger a search; each toggle saves the setting and reruns the search.
        exactPhraseCheckBox.setChecked(settings.isSearchExactPhrase());
        exactPhraseCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSearchExactPhrase(isChecked);
            settings.save();
            makeSearch();
        });

        partialCheckBox.setChecked(settings.isSearchPartial());
        partialCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSearchPartial(isChecked);
            settings.save();
            makeSearch();
        });

        // Each scope radio reruns the search, and getSearchType reads which one is now checked.
        searchRadioAll.setOnClickListener(view -> makeSearch());

        searchRadioOt.setOnClickListener(view -> makeSearch());

        searchRadioNt.setOnClickListener(view -> makeSearch());

        searchRadioAp.setOnClickListener(view -> makeSearch());

        searchRadioCurrent.setOnClickListener(view -> makeSearch());

        // The AP radio is made visible here whatever the layout's default is.
        searchRadioAp.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the radio that matches the cached search type; any other value falls through to the
     * all radio.
     */
    private void prepareSearchRadioButtons() {
        switch (SearchCache.getInstance().getSearchType()) {
            case OT:
                searchRadioOt.setChecked(true);
                break;
            case NT:
                searchRadioNt.setChecked(true);
                break;
            case AP:
                searchRadioAp.setChecked(true);
                break;
            case CURRENT:
                searchRadioCurrent.setChecked(true);
                break;
            default:
                searchRadioAll.setChecked(true);
                break;
        }
    }

    /**
     * Called on the io scheduler inside switchMap, and returns the history entries that match the
     * typed word as a cursor.
     */
    protected Observable<MatrixCursor> getHintModels(String word) {
        return SearchHistoryService.getInstance().searchObservable(word);
    }

    private void changeCursor(Cursor cursor) {
        searchAdapter.changeCursor(cursor);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Checks the radios in the order OT, NT, AP, CURRENT, so the first checked one wins, and ALL
     * is the result when none of them is checked.
     */
    private SearchType getSearchType() {
        if (searchRadioOt.isChecked()) {
            return SearchType.OT;
        }
        if (searchRadioNt.isChecked()) {
            return SearchType.NT;
        }
        if (searchRadioAp.isChecked()) {
            return SearchType.AP;
        }

        if (searchRadioCurrent.isChecked()) {
            return SearchType.CURRENT;
        }
        return SearchType.ALL;
    }

    private boolean isExactPhrase() {
        return exactPhraseCheckBox.isChecked();
    }

    private boolean isPartial() {
        return partialCheckBox.isChecked();
    }

    /**
     * Trims the text and removes every parenthesis; for example " (grace) " becomes "grace", while
     * "(a)" becomes "a" and later fails the length check.
     */
    private String getSearchText() {
        return searchEdit.getText().toString().trim().replace("(", "").replace(")", "");
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_search;
    }

    protected void makeSearch() {
        onSearchTextSubmit(getSearchText());
    }

    protected void onSearchTextSubmit(String text) {
        // Empty or rejected text does nothing at all: no progress dialog and no history entry.
        if (!TextUtils.isEmpty(text) && checkSearchText(text)) {
            // Selection mode is closed before the new results replace the list, so stale
            // selections are not carried over.
            if (adapter != null) {
                adapter.setSelectedMode(false);
                searchCopyShareHolder.cancelCopyShareMode();
                adapter.notifyDataSetChanged();
            }
            // Schedulers come from RxUtil. initAdapter receives the result list and hides the
            // progress dialog; an error only hides it.
            addDisposable(
                    textDBService.searchObservable(text, getSearchType(), isExactPhrase(), isPartial())
                            .compose(RxUtil.applyNetSchedulers())
                            .subscribe(this::initAdapter, throwable -> progressDialog.hide())
            );
            // The history entry is added and saved as soon as the query is submitted, even if the
            // search later fails.
            ScreenUtil.hideKeyboard(getActivity());
            progressDialog.show();
            SearchHistoryService.getInstance().addSearch(text);
            SearchHistoryService.getInstance().save();
        }
    }

    /**
     * Requires at least two characters and rejects a lone angle bracket; "a" is rejected and "ab"
     * is accepted.
     */
    private boolean checkSearchText(String text) {
        return text.length() >= 2 && !text.equals("<") && !text.equals(">");
    }

    private void initAdapter(List<Text> texts) {
        if (adapter == null) {
            // The adapter's selection callback forwards the selected and total counts to the
            // panel.
            adapter = new SearchAdapter(this::onItemClick, (selectedCount, allCount) -> {
                if (searchCopyShareHolder != null) {
                    searchCopyShareHolder.updateSelectedCount(selectedCount, allCount);
                }
            });
        }
        // A non-empty result opens the panel at 0 of N selected, for example 0 of 37, while an
        // empty or null result closes it.
        if (texts != null && !texts.isEmpty()) {
            searchCopyShareHolder.openBottomPanel();
            searchCopyShareHolder.updateSelectedCount(0, texts.size());
        } else {
            searchCopyShareHolder.closeBottomPanel();
        }
        // Stored in SearchCache so the list can be shown again when the screen is rebuilt.
        SearchCache.getInstance().setSearchResult(texts);
        searchResultTextView.setText(getString(R.string.search_result, texts == null ? 0 : Integer.toString(texts.size())));
        searchResultTextView.setVisibility(View.VISIBLE);
        // The old models are cleared before the new list is set, and the adapter is attached again
        // on every call.
        adapter.getModels().clear();
        adapter.setModels(texts);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressDialog.hide();
        searchEdit.postDelayed(SearchFragment.this::hideKeyBoard, 300);
    }

    /**
     * Opens the page that holds the tapped result and records how to come back to it.
     */
    private void onItemClick(int position) {
        Text model = adapter.getModel(position);
        if (model == null) return;
        // Maps the result's chapter id and number to a page position in ChapterCache.
        final int pagePosition = ChapterCache.getInstance().getPosition(model.getChapter_id(), model.getChapter_num());
        SearchCache.getInstance().setListPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
        // The rank is stored one lower, so rank 5 becomes 4, alongside the tapped position in the
        // list.
        BackStackService.getInstance().addType(BackStackService.Type.SEARCH, position, model.getRank() - 1);
        settings.setLastPage(pagePosition);
        settings.save();
        settings.setKillProcess(false);
        // Calling onDestroy here stores the list position and dismisses the dialog before
        // PagesFragment replaces this screen.
        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    @Override
    public void onDestroy() {
        // Stores the first fully visible row; LinearLayoutManager returns -1 when no row is fully
        // visible.
        SearchCache.getInstance().setListPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
        // hide() leaves the dialog's window attached; dismiss releases it with the screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}

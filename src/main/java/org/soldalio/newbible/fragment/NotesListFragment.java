/*
 * Shows all saved notes in a RecyclerView, either as a single column or as a two-column staggered
 * grid, with toolbar buttons to switch layout and to search. loadData reads every note through
 * NoteDBService and passes the list to initAdapter. initAdapter builds a new CommonNotesAdapter
 * and applies the current layout and decorations. The layout choice is stored in settings and read
 * by updateListState, updateDecorations and updateListTypeButton, so all three follow the same
 * flag. Tapping a note opens it in CommonNoteDialog, and a long press asks before deleting it. A
 * delete or an UpdateNoteEvent triggers a full reload.
 */
package org.soldalio.newbible.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.bible.catholique.en.francais.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.CommonNotesAdapter;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dialog.CommonNoteDialog;
import org.soldalio.newbible.event.UpdateNoteEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class NotesListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addButton)
    FloatingActionButton addButton;

    /**
     * Looked up in initActions; loadData and onDeleteItem depend on it being set.
     */
    private NoteDBService noteDBService;
    /**
     * Assigned in initToolbar and used in initActions, so initToolbar has to run first or
     * prepareIconMode receives null.
     */
    private SearchView searchView;
    private MenuItem listTypeButton;
    private CommonNotesAdapter commonNotesAdapter;
    /**
     * Tracks the decorations this fragment added so they can be removed before new ones go in;
     * created on first use.
     */
    private List<RecyclerView.ItemDecoration> decorationList;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_notes_list;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_common_notes);
        mToolbar.setTitle(R.string.common_notes_title);
        listTypeButton = mToolbar.getMenu().findItem(R.id.listTypeButton);
        // Shows the quilt icon while in list mode and the list icon while in grid mode.
        updateListTypeButton();

        // Clicks are debounced by 700 ms, so only the last tap in a quick burst toggles the
        // layout. The toggle runs on the schedulers set by applyUISchedulers.
        addDisposable(RxView.clicks(mToolbar.findViewById(R.id.listTypeButton))
                .debounce(700, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(aVoid -> onListTypeChange()));

        searchView = (SearchView) MenuItemCompat.getActionView(mToolbar.getMenu().findItem(R.id.search));

        // Queries are dropped until the adapter and its filter exist, so typing before the first
        // load has no effect. Later queries are debounced by 200 ms and filtered on the main
        // thread.
        addDisposable(RxSearchView.queryTextChanges(searchView)
                .filter(q -> commonNotesAdapter != null && commonNotesAdapter.getFilter() != null)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> commonNotesAdapter.getFilter().filter(query))
        );
    }

    private void updateListTypeButton() {
        listTypeButton.setIcon(settings.isCommonNotesList() ?
                R.drawable.ic_view_quilt_white_24dp : R.drawable.ic_view_list_white_24dp);

        updateToolbarState();
    }

    /**
     * The flag is saved before the list is redrawn, so the choice persists; updateListState then
     * swaps the layout manager and the decorations.
     */
    private void onListTypeChange() {
        settings.setCommonNotesList(!settings.isCommonNotesList());
        settings.save();
        updateListState();
        updateListTypeButton();
    }

    @Override
    protected void initActions() {
        // A linear layout is set at once so the list has a manager before data arrives;
        // updateListState later replaces it with the saved choice.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);


        loadData();
        RxView.clicks(addButton).subscribe(aVoid -> CommonNoteDialog.show(mToolbar.getContext()));

        ColorUtil.getInstance().prepareIconMode(searchView);

        ColorUtil.getInstance().prepareFABTint(addButton);
    }

    private void loadData() {
        // Each result is held back 200 ms; applyNetSchedulers decides where the read and the
        // initAdapter callback run.
        addDisposable(noteDBService.readAllObservable()
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::initAdapter));

    }

    private void initAdapter(List<Note> data) {
        commonNotesAdapter = new CommonNotesAdapter(data,
                this::onItemClick,
                this::onItemLongClick);

        recyclerView.setAdapter(commonNotesAdapter);

        updateListState();
    }

    private void updateListState() {
        // Returns early if a load or toggle finishes after the binding's unbind has nulled
        // recyclerView.
        if (recyclerView == null) {
            return;
        }

        if (settings.isCommonNotesList()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            // Grid mode uses getSpanCount columns (two), laid out vertically.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL));
        }

        updateDecorations();
        if (commonNotesAdapter != null) {
            // Rebinds all items after the layout switch; skipped while no data has loaded yet.
            commonNotesAdapter.notifyDataSetChanged();
        }
    }

    private void onItemClick(int position) {
        CommonNoteDialog.show(getContext(), commonNotesAdapter.getModel(position));
    }

    private void onItemLongClick(int position) {
        Note model = commonNotesAdapter.getModel(position);
        // A null model ends here without showing the confirmation dialog.
        if (model == null) {
            return;
        }

        new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(getString(R.string.dialog_delete_item_message))
                .setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> onDeleteItem(model))
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * Reloads the whole list after the delete rather than removing one item from the adapter.
     */
    private void onDeleteItem(Note note) {
        noteDBService.delete(note);
        loadData();
    }

    private void updateDecorations() {
        if (recyclerView == null) {
            return;
        }

        if (decorationList == null) {
            decorationList = new ArrayList<>();
        }
        // Old decorations are removed first; without this, each toggle would stack another set of
        // top and button spacing on the list.
        for (RecyclerView.ItemDecoration itemDecoration : decorationList) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        decorationList.clear();
        if (settings.isCommonNotesList()) {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium)));
        } else {
            // In grid mode the top-space helper also receives the span count of two.
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium), getSpanCount()));
        }
        // Spacing equals the add button size plus an extra-large indent. For example, a 56 px
        // button and a 24 px indent give 80 px.
        decorationList.add(BaseRecyclerViewAdapter.addButtonSpaceDecoration(recyclerView,
                getResources().getDimensionPixelSize(R.dimen.button_action_size) +
                        getResources().getDimensionPixelSize(R.dimen.indent_xlarge)
        ));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNoteEvent event) {
        // Any note change posted elsewhere reloads the full list on the main thread.
        loadData();
    }

    private int getSpanCount() {
        return 2;
    }

}

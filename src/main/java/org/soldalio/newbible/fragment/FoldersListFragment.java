/*
 * Shows two levels in one RecyclerView. The top level lists the folders, a divider, and the books
 * that have marks; the lower level lists the marks of one folder or one book. openFolder and
 * openBook record the level shown: both null means the top level, and the back listener uses them
 * to step back rather than leave. Every showing builds a new FavoritesAdapter from freshly built
 * models.
 */
package org.soldalio.newbible.fragment;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.recycler.FavoritesAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.util.ColorUtil;

/**
 * The favorites: the folders with their counts and the books with marks. A folder or a book opens
 * the list of its marks (back returns to the folders); the toolbar search chooses a book.
 */
public class FoldersListFragment extends ContentSearchFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FolderDBService folderDBService;
    private FavoritesAdapter adapter;
    /**
     * The last marks read from the database. showMarks and getBookMarks filter this list without
     * querying, so refresh reloads it first.
     */
    private List<TextViewModel> marks;
    private Folder openFolder;
    private Chapter openBook;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folders_list;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.favorites_title);
        initSearchToolbar(toolbar);
        updateToolbarState();
    }

    @Override
    protected void initActions() {
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Returning true consumes back while a folder or book is open; false lets the handler
        // proceed as usual.
        mNavigationHandler.setBackPressedListener(() -> {
            if (openFolder == null && openBook == null) {
                return false;
            }
            showFolders();
            return true;
        });
        showFolders();
    }

    private void showFolders() {
        openFolder = null;
        openBook = null;
        mToolbar.setTitle(R.string.favorites_title);
        // Reloaded on each top-level showing, so the counts include changes made since.
        marks = folderDBService.getMarks();
        List<Object> models = new ArrayList<>(folderDBService.getFolderModels(marks));
        // The divider separates the folder rows above it from the book rows added below.
        models.add(FavoritesAdapter.DIVIDER);
        for (Chapter chapter : ChapterCache.getInstance().getChapters()) {
            // Books with no marks are left out; a book with 3 marks becomes a row with count 3.
            int count = getBookMarks(chapter).size();
            if (count > 0) {
                models.add(new ChapterViewModel(chapter, count));
            }
        }
        setModels(models, false);
    }

    /**
     * The marks of a folder, or of a book (with each mark's folder shown), from those last read.
     */
    private void showMarks(Folder folder, Chapter book) {
        openFolder = folder;
        openBook = book;
        // Callers pass exactly one of folder and book; the title comes from the book or from the
        // folder-name cache.
        mToolbar.setTitle(book != null ? book.getTitle() : FolderCache.getInstance().getNameById(folder.getId()));
        List<Object> models = new ArrayList<>();
        if (book != null) {
            models.addAll(getBookMarks(book));
        } else {
            for (TextViewModel mark : marks) {
                if (mark.getFolderId() == folder.getId()) {
                    models.add(mark);
                }
            }
        }
        setModels(models, book != null);
    }

    private List<TextViewModel> getBookMarks(Chapter book) {
        List<TextViewModel> bookMarks = new ArrayList<>();
        for (TextViewModel mark : marks) {
            // Matches on chapter_id only; chapter_num is not compared, so marks from every chapter
            // of the book count.
            if (mark.getText().getChapter_id() == book.getId()) {
                bookMarks.add(mark);
            }
        }
        return bookMarks;
    }

    private void setModels(List<Object> models, boolean showFolder) {
        // A new adapter swaps the whole content at once; showFolder decides whether the rows
        // display their folder.
        adapter = new FavoritesAdapter(models, showFolder, this::onItemClick, this::onLongItemClick, this::onFolderMore);
        recyclerView.setAdapter(adapter);
    }

    private void refresh() {
        if (openFolder == null && openBook == null) {
            showFolders();
        } else {
            // Marks are reloaded before showMarks, since it reads only the cached list.
            marks = folderDBService.getMarks();
            showMarks(openFolder, openBook);
        }
    }

    private void onItemClick(int position) {
        Object model = adapter.getModel(position);
        if (model instanceof FolderViewModel) {
            showMarks(((FolderViewModel) model).getFolder(), null);
        } else if (model instanceof ChapterViewModel) {
            showMarks(null, ((ChapterViewModel) model).getChapter());
        } else if (model instanceof TextViewModel) {
            // Any other model falls through with no action.
            openReader(position, ((TextViewModel) model).getText());
        }
    }

    /**
     * The reader opens on the verse's chapter and scrolls to the verse.
     */
    private void openReader(int position, Text text) {
        settings.setLastPage(ChapterCache.getInstance().getPosition(text.getChapter_id(), text.getChapter_num()));
        settings.save();
        // The rank minus one is stored as the verse index, so rank 5 becomes 4. PageFragment
        // scrolls to it when it shows the last page.
        BackStackService.getInstance().addType(BackStackService.Type.FAVORITES, position, text.getRank() - 1);
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    private void onLongItemClick(int position) {
        Object model = adapter.getModel(position);
        if (model instanceof TextViewModel) {
            // Only mark rows can be deleted here; confirm refreshes the list after the removal.
            confirm(getString(R.string.mark_delete_message), () -> folderDBService.removeMark((TextViewModel) model));
        }
    }

    private void onFolderMore(View view, int position) {
        Folder folder = ((FolderViewModel) adapter.getModel(position)).getFolder();
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        // Ids 1 and 2 with orders 0 and 1 put rename above delete; each listener returns true to
        // mark the click handled.
        popupMenu.getMenu().add(0, 1, 0, R.string.folder_rename).setOnMenuItemClickListener(item -> {
            onRenameFolder(folder);
            return true;
        });
        popupMenu.getMenu().add(0, 2, 1, R.string.delete).setOnMenuItemClickListener(item -> {
            confirm(getString(R.string.folder_delete_message), () -> folderDBService.delete(folder));
            return true;
        });
        popupMenu.show();
    }

    private void onRenameFolder(Folder folder) {
        EditText editText = new EditText(getContext());
        editText.setId(R.id.newFolderEditText);
        editText.setText(folder.getTitle());
        // Night mode only: the text and hint get the note color.
        if (!settings.isDayMode()) {
            ColorUtil.getInstance().setTextColor(editText, R.color.common_note_color_n);
            ColorUtil.getInstance().prepareHintMode(editText);
        }
        new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setTitle(R.string.folder_rename)
                .setView(editText)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    String title = editText.getText().toString().trim();
                    // A blank title is ignored and nothing is refreshed.
                    if (!title.isEmpty()) {
                        folderDBService.rename(folder, title);
                        refresh();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void confirm(String message, Runnable action) {
        new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // The action runs before refresh, so the reloaded list already reflects it.
                    action.run();
                    refresh();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Runs off the main thread: a query naming a book opens its marks, an empty one the folders.
     */
    @Override
    protected void onSearch(String s) {
        Chapter book = null;
        for (Chapter chapter : ChapterCache.getInstance().getChapters()) {
            // Matches the whole trimmed title, ignoring case, so partial text like "gen" finds
            // nothing. If several books share a title, the last one wins.
            if (chapter.getTitle().equalsIgnoreCase(s.trim())) {
                book = chapter;
            }
        }
        Chapter found = book;
        // Posted to the view so the list changes on the UI thread.
        recyclerView.post(() -> {
            if (found != null) {
                showMarks(null, found);
            } else if (s.trim().isEmpty() && openBook != null) {
                showFolders();
            }
        });
    }

    @Override
    protected void onChapterSelect(Chapter chapter) {
        showMarks(null, chapter);
    }
}

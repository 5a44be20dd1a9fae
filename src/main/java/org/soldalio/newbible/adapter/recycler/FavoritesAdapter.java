/*
 * Shows the favorites list, whose models mix folder entries, book entries, verse entries and the
 * shared DIVIDER marker, and picks a holder for each model class. Every row type except the
 * divider reports taps by adapter position to the ItemClickListener. Folder rows also get the
 * more-menu listener; verse rows get the long-press listener and the showFolder flag. The
 * constructor passes the list through setModels, so a null list shows as empty.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.holder.FavoritesBookViewHolder;
import org.soldalio.newbible.adapter.holder.FolderDividerViewHolder;
import org.soldalio.newbible.adapter.holder.FolderFavoritesViewHolder;
import org.soldalio.newbible.adapter.holder.FolderViewHolder;
import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.adapter.holder.OnFolderMoreListener;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.TextViewModel;

/**
 * The favorites: folders (FolderViewModel), a divider (DIVIDER), books (ChapterViewModel) and
 * marked verses (TextViewModel).
 */
public class FavoritesAdapter extends BaseRecyclerViewAdapter<Object> {
    /**
     * One shared marker instance; the caller puts it into the model list where a divider should
     * appear.
     */
    public static final Object DIVIDER = new Object();
    private static final int TYPE_FOLDER = 0;
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_BOOK = 2;
    private static final int TYPE_TEXT = 3;

    private final boolean showFolder;
    private final ItemClickListener itemClickListener;
    private final LongClickListener longClickListener;
    private final OnFolderMoreListener folderMoreListener;

    public FavoritesAdapter(List<Object> models, boolean showFolder, ItemClickListener itemClickListener,
                            LongClickListener longClickListener, OnFolderMoreListener folderMoreListener) {
        this.showFolder = showFolder;
        this.itemClickListener = itemClickListener;
        this.longClickListener = longClickListener;
        this.folderMoreListener = folderMoreListener;
        setModels(models);
    }

    @Override
    public int getItemViewType(int position) {
        Object model = getModel(position);
        // Anything that is not a folder, book or verse model, DIVIDER included, is drawn as a
        // divider.
        return model instanceof FolderViewModel ? TYPE_FOLDER : model instanceof ChapterViewModel ? TYPE_BOOK
                : model instanceof TextViewModel ? TYPE_TEXT : TYPE_DIVIDER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_FOLDER:
                holder = new FolderViewHolder(inflater.inflate(R.layout.item_folder, parent, false), folderMoreListener);
                break;
            case TYPE_BOOK:
                holder = new FavoritesBookViewHolder(inflater.inflate(R.layout.item_favorites_book, parent, false));
                break;
            case TYPE_TEXT:
                // showFolder is handed only to verse rows.
                holder = new FolderFavoritesViewHolder(inflater.inflate(R.layout.item_folder_favorites, parent, false),
                        longClickListener, showFolder);
                break;
            default:
                // Returned at once, skipping the tap listener set below, so dividers get no tap
                // listener here.
                return new FolderDividerViewHolder(inflater.inflate(R.layout.item_folder_divider, parent, false));
        }
        // The position is read at tap time, so it stays right after inserts or removals; it is -1
        // for a row being removed.
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition()));
        return holder;
    }
}

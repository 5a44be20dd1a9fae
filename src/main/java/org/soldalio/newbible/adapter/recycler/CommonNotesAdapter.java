/*
 * Shows the common notes in one of two layouts and filters them by a text query. allNotes keeps
 * the full list given at construction, while models holds the rows on screen. The Filter scans
 * allNotes on a worker thread, and publishResults replaces models through setModels. The view type
 * is read from Settings on every call, so a switch between list and grid shows once the rows are
 * rebound.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.adapter.holder.NoteGridViewHolder;
import org.soldalio.newbible.adapter.holder.NoteListViewHolder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.util.Settings;

/**
 * Common notes as list rows or grid cells (Settings.isCommonNotesList); the filter keeps the notes
 * whose title or text holds the query.
 */
public class CommonNotesAdapter extends BaseRecyclerViewAdapter<Note> implements Filterable {
    private static final int TYPE_LIST = 0;
    private static final int TYPE_GRID = 1;

    /**
     * Source for every filter pass and never narrowed, so clearing the query brings back all
     * notes.
     */
    private final List<Note> allNotes;
    private final ItemClickListener itemClickListener;
    private final LongClickListener longClickListener;
    /**
     * Created once on first request and reused afterwards.
     */
    private Filter filter;

    public CommonNotesAdapter(List<Note> notes, ItemClickListener itemClickListener, LongClickListener longClickListener) {
        this.allNotes = notes == null ? new ArrayList<>() : notes;
        this.itemClickListener = itemClickListener;
        this.longClickListener = longClickListener;
        // A copy, so the rows shown can be replaced without touching allNotes.
        models = new ArrayList<>(allNotes);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type; after a mode change RecyclerView builds holders of
        // the other layout as it rebinds.
        return Settings.getInstance().isCommonNotesList() ? TYPE_LIST : TYPE_GRID;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder = viewType == TYPE_LIST
                ? new NoteListViewHolder(inflater.inflate(R.layout.item_common_note_list, parent, false), longClickListener)
                : new NoteGridViewHolder(inflater.inflate(R.layout.item_common_note_grid, parent, false), longClickListener);
        // Day mode and night mode use different row backgrounds, and the choice is fixed when the
        // holder is created.
        holder.getBackgroundView().setBackgroundResource(Settings.getInstance().isDayMode() ? R.drawable.common_note_item_bg : R.drawable.last_item_bg_n);
        // The position is read at tap time, so it is still right after filtering; it is -1 for a
        // row being removed.
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // The query is trimmed and normalized the same way contains normalizes each
                    // title and text, so matching ignores whatever differences normalize removes.
                    String query = DaoServiceFactory.normalize(constraint == null ? "" : constraint.toString().trim());
                    List<Note> notes = new ArrayList<>();
                    for (Note note : allNotes) {
                        // A note is added only once, even when both its title and its text match.
                        if (contains(note.getTitle(), query) || contains(note.getText(), query)) {
                            notes.add(note);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = notes;
                    results.count = notes.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread; setModels also calls notifyDataSetChanged.
                    setModels((List<Note>) results.values);
                }
            };
        }
        return filter;
    }

    private static boolean contains(String text, String query) {
        // A null title or text never matches.
        return text != null && DaoServiceFactory.normalize(text).contains(query);
    }
}

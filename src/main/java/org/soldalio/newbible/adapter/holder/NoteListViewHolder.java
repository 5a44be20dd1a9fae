/*
 * Shows a note as one line of content plus its creation date: the title when there is one,
 * otherwise the text.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.Constants;
import org.soldalio.newbible.dao.model.Note;

public class NoteListViewHolder extends CommonNoteViewHolder {

    private DateFormat dayFormat;

    @BindView(R.id.dateTextView)
    TextView dateTextView;

    public NoteListViewHolder(View itemView, LongClickListener listener) {
        super(itemView, listener);
        // One formatter per holder, using month/day/year order and Constants.TIME_LOCALE, reused
        // on every bind.
        dayFormat = new SimpleDateFormat("MM/dd/yyyy", Constants.TIME_LOCALE);
    }

    @Override
    public void updateView(Object object) {
        Note note = (Note) object;
        if (note == null) {
            return;
        }
        // A null or empty title hides the title view and shows the text instead, so the two views
        // are never visible together.
        if (note.getTitle() == null || note.getTitle().isEmpty()) {
            titleTextView.setVisibility(View.GONE);
            textTextView.setVisibility(View.VISIBLE);
            textTextView.setText(note.getText());
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            textTextView.setVisibility(View.GONE);
            titleTextView.setText(note.getTitle());
        }
        // date_create is read as milliseconds since the epoch, so a value of 0 is formatted as the
        // epoch day in the default time zone.
        dateTextView.setText(dayFormat.format(new Date(note.getDate_create())));
    }
}

/*
 * Lays out a note card whose shape depends on which of its title and text are present.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.dao.model.Note;

public class NoteGridViewHolder extends CommonNoteViewHolder {

    @BindView(R.id.divider)
    View divider;


    public NoteGridViewHolder(View itemView, LongClickListener listener) {
        super(itemView, listener);
    }

    @Override
    public void updateView(Object object) {
        Note note = (Note) object;
        if (note == null) {
            return;
        }
        titleTextView.setText(note.getTitle());
        textTextView.setText(note.getText());

        // The divider starts hidden on each bind and is shown only when both the title and the
        // text are non-empty.
        divider.setVisibility(View.GONE);
        // With both title and text, the card shows a 1-line title over up to 7 lines of text. A
        // title alone gets up to 5 lines. Anything else, including a note where both are empty,
        // shows only the text with up to 7 lines.
        if (!TextUtils.isEmpty(note.getTitle()) && !TextUtils.isEmpty(note.getText())) {
            divider.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
            textTextView.setVisibility(View.VISIBLE);
            titleTextView.setMaxLines(1);
            textTextView.setMaxLines(7);
        } else if (!TextUtils.isEmpty(note.getTitle())) {
            titleTextView.setVisibility(View.VISIBLE);
            textTextView.setVisibility(View.GONE);
            titleTextView.setMaxLines(5);
        } else {
            titleTextView.setVisibility(View.GONE);
            textTextView.setVisibility(View.VISIBLE);
            textTextView.setMaxLines(7);
        }
    }
}

/*
 * Binds the date text view of a NoteListViewHolder, checked as a TextView, once the parent binding
 * has bound the fields shared with CommonNoteViewHolder.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class NoteListViewHolder_ViewBinding extends CommonNoteViewHolder_ViewBinding {
  private NoteListViewHolder target;

  @UiThread
  public NoteListViewHolder_ViewBinding(NoteListViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
  }
}

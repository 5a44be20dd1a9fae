/*
 * Binds the divider of a NoteGridViewHolder after the parent binding has bound the fields the
 * holder shares with CommonNoteViewHolder.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class NoteGridViewHolder_ViewBinding extends CommonNoteViewHolder_ViewBinding {
  private NoteGridViewHolder target;

  @UiThread
  public NoteGridViewHolder_ViewBinding(NoteGridViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }
}

/*
 * Connects a FolderFavoritesViewHolder to the views of its row layout and later disconnects it.
 * The constructor looks up each of the eleven views by resource id in source and stores it in the
 * holder's matching field, checking the type of the text, image and marker views. unbind first
 * clears the binding's own reference to the holder, then nulls those same eleven fields.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.view.MarkerSpanTextView;

public class FolderFavoritesViewHolder_ViewBinding implements Unbinder {
  private FolderFavoritesViewHolder target;

  @UiThread
  public FolderFavoritesViewHolder_ViewBinding(FolderFavoritesViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, and the quoted field name labels the error raised when the id is
    // missing from the layout.
    target.iconView = Utils.findRequiredView(source, R.id.iconView, "field 'iconView'");
    target.bookmarkView = Utils.findRequiredView(source, R.id.bookmarkView, "field 'bookmarkView'");
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.noteTextView, "field 'noteTextView'", TextView.class);
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", MarkerSpanTextView.class);
    target.foldersView = Utils.findRequiredView(source, R.id.foldersView, "field 'foldersView'");
    target.folderImageView = Utils.findRequiredViewAsType(source, R.id.folderImageView, "field 'folderImageView'", ImageView.class);
    target.foldersTextView = Utils.findRequiredViewAsType(source, R.id.foldersTextView, "field 'foldersTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderFavoritesViewHolder target = this.target;
    // A second call finds the reference already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.bookmarkView = null;
    target.noteView = null;
    target.noteTextView = null;
    target.chapterTextView = null;
    target.dateTextView = null;
    target.textTextView = null;
    target.foldersView = null;
    target.folderImageView = null;
    target.foldersTextView = null;
    target.divider = null;
  }
}

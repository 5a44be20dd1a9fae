/*
 * Binds NotesListFragment's recyclerView and addButton from source by id, with type checks, and
 * throws if either view is missing. unbind nulls both fields, which lets the fragment's null
 * checks on recyclerView detect that the view is gone. unbind works once and throws on a second
 * call.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class NotesListFragment_ViewBinding implements Unbinder {
  private NotesListFragment target;

  @UiThread
  public NotesListFragment_ViewBinding(NotesListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addButton = null;
  }
}

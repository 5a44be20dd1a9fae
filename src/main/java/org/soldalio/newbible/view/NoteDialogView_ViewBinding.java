/*
 * Looks up each view that a NoteDialogView needs by its resource id inside the source view and
 * stores it in the matching field of the target, then clears those fields again on unbind. The
 * constructor does all the lookups at once, so a layout missing any of the six ids makes binding
 * fail. unbind may run only once per binding, because the target reference is dropped on the first
 * call.
 */
package org.soldalio.newbible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import la.bible.catholique.en.francais.R;

public class NoteDialogView_ViewBinding implements Unbinder {
  private NoteDialogView target;

  @UiThread
  public NoteDialogView_ViewBinding(NoteDialogView target, View source) {
    this.target = target;

    // A required lookup fails with an exception if the id is absent or the view has another type.
    // The quoted field name is what that error message reports.
    target.folderSpinner = Utils.findRequiredViewAsType(source, R.id.folderSpinner, "field 'folderSpinner'", Spinner.class);
    target.newFolderEditText = Utils.findRequiredViewAsType(source, R.id.newFolderEditText, "field 'newFolderEditText'", EditText.class);
    // Plain findRequiredView is used where the field is declared only as View, so no type check or
    // cast is needed.
    target.addFolderView = Utils.findRequiredView(source, R.id.addFolderView, "field 'addFolderView'");
    target.noteEditText = Utils.findRequiredViewAsType(source, R.id.noteEditText, "field 'noteEditText'", EditText.class);
    target.saveFolderCardView = Utils.findRequiredView(source, R.id.saveFolderCardView, "field 'saveFolderCardView'");
    target.saveFolderView = Utils.findRequiredView(source, R.id.saveFolderView, "field 'saveFolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteDialogView target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call is caught by the guard above.
    this.target = null;

    target.folderSpinner = null;
    target.newFolderEditText = null;
    target.addFolderView = null;
    target.noteEditText = null;
    target.saveFolderCardView = null;
    target.saveFolderView = null;
  }
}

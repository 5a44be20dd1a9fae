/*
 * Wraps a non-cancelable, themed AlertDialog that shows a progress layout with a text line colored
 * for day or night mode.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ProgressDialog {

    /**
     * Built once in the constructor, so show, hide and dismiss all act on the same dialog.
     */
    private AlertDialog progressAlertDialog;

    public ProgressDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progress_dialog, null, false);
        TextView textTextView = v.findViewById(R.id.textTextView);
        ColorUtil.getInstance().setTextColor(textTextView, Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.text_secondary2);
        // Not cancelable; only hide() or dismiss() closes it.
        progressAlertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(v)
                .setCancelable(false)
                .create();
    }

    /**
     * Runs the shared pre-show step on each show, including repeats after hide.
     */
    public void show() {
        BaseDialog.initAppShowDialog();
        progressAlertDialog.show();
    }

    /**
     * hide keeps the dialog attached for a later show; dismiss removes it.
     */
    public void hide() {
        progressAlertDialog.hide();
    }

    public void dismiss() {
        progressAlertDialog.dismiss();
    }
}

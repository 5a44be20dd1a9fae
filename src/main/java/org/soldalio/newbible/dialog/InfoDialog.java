/*
 * Shows a themed dialog with the message from a string resource and one OK button that only closes
 * it, after running the shared pre-show step.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.ColorUtil;

public class InfoDialog {

    private InfoDialog() {
    }

    public static void show(Context context, int resMsg) {
        BaseDialog.initAppShowDialog();
        new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setMessage(resMsg)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }
}

/*
 * Shows a cancelable share panel whose text colors follow the day or night setting. It hands
 * ShareViewHolder the panel and the dialog's dismiss as a callback.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.holder.ShareViewHolder;

public class ShareAppDialog {

    private ShareAppDialog() {
    }

    public static void show(Activity activity) {
        BaseDialog.initAppShowDialog();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View panel = inflater.inflate(R.layout.panel_share, null, false);
        // Colors the panel's text for the current mode before the dialog is built.
        ColorUtil.getInstance().prepareTextMode(panel, Settings.getInstance().isDayMode() ? R.color.text_title : R.color.white);
        AlertDialog dialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setView(panel)
                .setCancelable(true)
                .create();
        dialog.show();
        RxView.clicks(panel.findViewById(R.id.closeView))
                .subscribe(aVoid -> dialog.dismiss());
        // Built after show(), once the panel is part of the dialog.
        new ShareViewHolder(activity, panel, dialog::dismiss);
    }
}

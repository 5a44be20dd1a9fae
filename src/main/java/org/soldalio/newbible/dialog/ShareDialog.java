/*
 * Shows a dialog inviting the user to share the app and records the outcome in the shared Settings
 * singleton. It inflates a panel, wraps it in a cancelable AlertDialog, wires four clickable views
 * and a social-share holder, then tints the text for day or night mode. Choices that end the
 * prompt (share, "never", the holder's callback) clear the start-app share count. Deferring
 * choices (later, close, and cancel by back press or outside touch) restore it.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.holder.ShareSocialHolder;

public class ShareDialog {
    private ShareDialog() {
    }

    /**
     * Needs a live Activity, which is used for inflation, theming and the AppUtil.shareApp call
     * made by the share view.
     */
    public static void show(Activity activity) {
        BaseDialog.initAppShowDialog();
        View dialogPanelView = LayoutInflater.from(activity).inflate(R.layout.fragment_share_dialog, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setView(dialogPanelView)
                .setCancelable(true)
                .setOnCancelListener(dialog -> Settings.getInstance().restoreStartAppShareCount()).create();
        alertDialog.show();
        // Each handler dismisses the dialog before touching Settings, so with the share view the
        // dialog is gone before AppUtil.shareApp runs.
        RxView.clicks(dialogPanelView.findViewById(R.id.shareView)).subscribe(aVoid -> {
            alertDialog.dismiss();
            Settings.getInstance().clearStartAppShareCount();
            AppUtil.shareApp(activity);
        });
        RxView.clicks(dialogPanelView.findViewById(R.id.laterView)).subscribe(
                aVoid -> {
                    alertDialog.dismiss();
                    Settings.getInstance().restoreStartAppShareCount();
                });
        RxView.clicks(dialogPanelView.findViewById(R.id.closeView)).subscribe(
                aVoid -> {
                    alertDialog.dismiss();
                    Settings.getInstance().restoreStartAppShareCount();
                });
        RxView.clicks(dialogPanelView.findViewById(R.id.neverView)).subscribe(
                aVoid -> {
                    alertDialog.dismiss();
                    Settings.getInstance().clearStartAppShareCount();
                });

        // The mode is read once, so the colors do not change if the mode is switched while the
        // dialog is open.
        boolean isDayMode=Settings.getInstance().isDayMode();
        TextView messageTextView = dialogPanelView.findViewById(R.id.messageTextView);
        ColorUtil.getInstance().setTextColor(messageTextView, isDayMode? R.color.text_secondary:R.color.white);

        TextView neverTextView = dialogPanelView.findViewById(R.id.neverTextView);
        TextView laterTextView = dialogPanelView.findViewById(R.id.laterTextView);
        ColorUtil.getInstance().setTextColor(neverTextView,isDayMode? R.color.colorPrimary:R.color.toolbar_icon_color_n);
        ColorUtil.getInstance().setTextColor(laterTextView,isDayMode? R.color.colorPrimary:R.color.toolbar_icon_color_n);

        // The holder gets a callback that closes the dialog and clears the count, which is the
        // same outcome as the share view.
        new ShareSocialHolder(activity, dialogPanelView, () -> {
            alertDialog.dismiss();
            Settings.getInstance().clearStartAppShareCount();
        });
    }
}

/*
 * Builds and shows a themed dialog for one AppAd, with HTML-formatted title and text and four
 * actions. Each action records a choice for the ad's id in AppAdStorage before the dialog closes:
 * close, later and cancel restore the start count, while never and download clear it, and download
 * also opens the ad's URL. Day or night colors are applied after the dialog is shown, and any
 * exception during setup is caught and ignored.
 */
package org.soldalio.newbible.appad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class AppDialog {

    private AppDialog() {
        
    }

    public static void show(Context context, final AppAd ad) {
        if (context == null) {
            return;
        }
        try {
            // The view is inflated with a null parent because the dialog supplies its own
            // container through setView.
            View dialogView = LayoutInflater.from(context).inflate(R.layout.fragment_app_ad_dialog, null, false);
            final AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                    .setView(dialogView)
                    .setCancelable(true)
                    .create();
            TextView titleTextView = dialogView.findViewById(R.id.titleTextView);
            TextView textTextView = dialogView.findViewById(R.id.textTextView);
            titleTextView.setText(Html.fromHtml(ad.getName()));
            textTextView.setText(Html.fromHtml(ad.getText()));
            // Close and later have the same effect on storage. Only never and download clear the
            // count.
            dialogView.findViewById(R.id.closeView).setOnClickListener(v -> {
                AppAdStorage.getInstance().restoreStartCount(ad.getId());
                dismiss(dialog);
            });
            dialogView.findViewById(R.id.neverView).setOnClickListener(v -> {
                AppAdStorage.getInstance().clearStartCount(ad.getId());
                dismiss(dialog);
            });
            dialogView.findViewById(R.id.laterView).setOnClickListener(v -> {
                AppAdStorage.getInstance().restoreStartCount(ad.getId());
                dismiss(dialog);
            });
            dialogView.findViewById(R.id.downloadContainerView).setOnClickListener(v -> {
                AppAdStorage.getInstance().clearStartCount(ad.getId());
                dismiss(dialog);
                // The market page opens after the dialog is dismissed. Any exception from starting
                // the activity is caught inside openMarketPage.
                openMarketPage(context, ad.getUrl());
            });
            // The dialog is cancelable, so pressing back or tapping outside restores the start
            // count, the same as later.
            dialog.setOnCancelListener(dialog1 -> AppAdStorage.getInstance().restoreStartCount(ad.getId()));
            dialog.show();
            // The header, title, text, close icon and both button labels are all switched from
            // this one day-mode flag.
            boolean isDayMode = Settings.getInstance().isDayMode();
            dialogView.findViewById(R.id.headerView).setBackgroundResource(isDayMode ? R.drawable.toolbar_background : R.color.toolbar_color_n);
            ColorUtil.getInstance().setTextColor(textTextView, isDayMode ? R.color.text_secondary : R.color.white);
            TextView neverTextView = dialogView.findViewById(R.id.neverTextView);
            TextView laterTextView = dialogView.findViewById(R.id.laterTextView);
            ColorUtil.getInstance().setColorState((ImageView) dialogView.findViewById(R.id.closeImageView), isDayMode ? R.color.white : R.color.toolbar_icon_color_n);
            ColorUtil.getInstance().setTextColor(titleTextView, isDayMode ? R.color.white : R.color.toolbar_icon_color_n);
            ColorUtil.getInstance().setTextColor(neverTextView, isDayMode ? R.color.colorPrimary : R.color.toolbar_icon_color_n);
            ColorUtil.getInstance().setTextColor(laterTextView, isDayMode ? R.color.colorPrimary : R.color.toolbar_icon_color_n);
        } catch (Exception e) {
                
        }
    }
    
    /**
     * Exceptions from dismiss are caught so each click handler can still finish its remaining
     * steps.
     */
    private static void dismiss(AlertDialog alertDialog) {
        try {
            alertDialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Opens the URL with a generic ACTION_VIEW intent. A null context returns early, and failures
     * to start the activity are caught.
     */
    private static void openMarketPage(Context context, String marketPageUrl) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPageUrl));
            context.startActivity(intent);
        } catch (Exception e) {
            
        }
    }
}

/*
 * Shows a rating prompt with four choices and adjusts a launch counter kept in Settings according
 * to the choice. Rate calls AppUtil.openMarketPage; later, close and cancel all call
 * restoreStartAppCountRateUs; never calls clearStartAppCountRateUs.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class RateUsDialog {

    private RateUsDialog() {
    }

    /**
     * Any exception while building or showing the dialog is logged, with its message as both tag
     * and text, and is not rethrown.
     */
    public static void show(Context context) {
        try {
            showDialog(context);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    private static void showDialog(Context context) {
        BaseDialog.initAppShowDialog();
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialog_layout = inflater.inflate(R.layout.fragment_rate_us_dialog, null, false);
        // The cancel listener covers back presses and outside touches; the dismiss() calls below
        // do not fire it, so later and close call restoreStartAppCountRateUs themselves.
        final AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(dialog_layout)
                .setCancelable(true)
                .setOnCancelListener(dialog1 -> Settings.getInstance().restoreStartAppCountRateUs())
                .create();
        dialog.show();
        // Click subscriptions are made after show() on views from the inflated layout, which is
        // already the dialog's content.
        RxView.clicks(dialog_layout.findViewById(R.id.rateUsView))
                .subscribe(aVoid -> {
                    // Rate leaves the counter as it is.
                    dialog.dismiss();
                    AppUtil.openMarketPage(context);
                });
        RxView.clicks(dialog_layout.findViewById(R.id.laterView))
                .subscribe(aVoid -> {
                    dialog.dismiss();
                    Settings.getInstance().restoreStartAppCountRateUs();
                });
        RxView.clicks(dialog_layout.findViewById(R.id.closeView))
                .subscribe(aVoid -> {
                    dialog.dismiss();
                    Settings.getInstance().restoreStartAppCountRateUs();
                });
        RxView.clicks(dialog_layout.findViewById(R.id.neverView))
                .subscribe(aVoid -> {
                    dialog.dismiss();
                    Settings.getInstance().clearStartAppCountRateUs();
                });

        //////update text color//////////
        final boolean isDay = Settings.getInstance().isDayMode();
        // Only the message and the two text links get mode-specific colors; other views keep the
        // layout's colors.
        TextView messageTextView = dialog_layout.findViewById(R.id.messageTextView);
        ColorUtil.getInstance().setTextColor(messageTextView, isDay ? R.color.text_secondary : R.color.white);
        TextView neverTextView = dialog_layout.findViewById(R.id.neverTextView);
        TextView laterTextView = dialog_layout.findViewById(R.id.laterTextView);
        ColorUtil.getInstance().setTextColor(neverTextView, isDay ? R.color.colorPrimary : R.color.toolbar_icon_color_n);
        ColorUtil.getInstance().setTextColor(laterTextView, isDay ? R.color.colorPrimary : R.color.toolbar_icon_color_n);
    }
}

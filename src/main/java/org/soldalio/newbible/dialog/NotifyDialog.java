/*
 * Shows a dialog for picking a notification time from a NotifyModel and reports either the choice
 * or a cancel to a listener.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.NotifyDialogView;

public class NotifyDialog {

    /**
     * Time in milliseconds of the last dialog opened, shared by all calls.
     */
    private static long lastOpen = 0;

    private NotifyDialog() {
    }

    public static void show(Context context, NotifyModel model, NotifyTimeListener listener) {
        BaseDialog.initAppShowDialog();
        // Calls within 500 ms of the last open are dropped. Example: after an open at 1000 ms, a
        // call at 1300 ms is ignored (1500 > 1300), while a call at 1500 ms opens. The pre-show
        // step above still runs for dropped calls.
        if (lastOpen + 500 > System.currentTimeMillis()) {
            return;
        }
        lastOpen = System.currentTimeMillis();
        LayoutInflater inflater = LayoutInflater.from(context);
        NotifyDialogView panelView = (NotifyDialogView) inflater.inflate(R.layout.notify_dialog, null, false);
        panelView.init(model);
        // Not cancelable, so back and outside touches do nothing; the dialog closes through done
        // or cancel.
        final AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(panelView)
                .setPositiveButton(R.string.done, (dialogInterface, i) -> {
                    // The listener may be null; the buttons then just close the dialog.
                    if (listener != null) {
                        listener.selectNotifyTime(panelView.getModel());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    if (listener != null) {
                        listener.cancelNotifyDialog();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    public interface NotifyTimeListener {

        void selectNotifyTime(NotifyModel model);

        void cancelNotifyDialog();
    }
}

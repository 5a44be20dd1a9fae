/*
 * Lets the user pick a start day for a reading plan in a non-cancelable dialog and passes the
 * choice to a listener. The picker is sized from the plan mode's day count. The days already read
 * are then loaded from the plan database and pushed into the panel while it is on screen.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.SelectPlanDialogView;

public class StartPlanDialog {

    /**
     * Time of the last accepted open, shared by every call, used to drop repeated opens.
     */
    private static long lastOpen;

    private StartPlanDialog() {
    }

    public static void show(Context context, StartPlanListener startPlanListener, long time, PlanMode planMode) {
        BaseDialog.initAppShowDialog();
        // Opens within 500 ms of the last one are ignored. After an open at 10,000 ms, a call at
        // 10,300 ms returns because 10,500 > 10,300, while a call at 10,600 ms goes ahead.
        // initAppShowDialog still runs for a dropped call.
        if (lastOpen + 500 > System.currentTimeMillis()) {
            return;
        }
        lastOpen = System.currentTimeMillis();
        SelectPlanDialogView panelView = (SelectPlanDialogView) LayoutInflater.from(context).inflate(R.layout.start_plan_dialog, null, false);
        panelView.init(planMode.getDayCount());
        // Because the dialog is not cancelable, only the Done and Cancel buttons can close it. A
        // null listener makes Done just close the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(panelView)
                .setPositiveButton(R.string.done, (dialog1, which) -> {
                    if (startPlanListener != null) {
                        startPlanListener.onSelectStartDay(panelView.getValue());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
        dialog.show();

        // getButton returns null until the dialog is shown, so recoloring has to come after
        // show().
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));

        // The read days arrive asynchronously and update the panel after it is already visible.
        DaoServiceFactory.getInstance().getService(PlanDBService.class).getDaysStartPlanObservable(time, planMode.getId())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(panelView::setReadedDays);
    }

    public interface StartPlanListener {
        void onSelectStartDay(int day);
    }
}

package org.soldalio.newbible;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.fragment.*;
import org.soldalio.newbible.service.db.*;
import java.io.File;
import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H6ShotTmpTest {
    @Test
    public void shots() throws Exception {
        MainActivity a = TestUtil.startMain();
        DaoServiceFactory.getInstance().getService(PlanDBService.class).createPlan(org.soldalio.newbible.PlanModeUtil.getPlansMode().get(1), 3);
        TestUtil.open(a, DailyReadingFragment.class, null);
        TestUtil.idleFor(1000);
        View root = a.getWindow().getDecorView();
        TestUtil.capture(root, new File("/tmp/h6-plans.png"));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.scrollToPosition(2); TestUtil.idle();
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.startButton).performClick();
        TestUtil.idleFor(500);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        TestUtil.capture(d.getWindow().getDecorView(), new File("/tmp/h6-startdialog.png"));
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        rv.scrollToPosition(0); TestUtil.idle();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.calendarButton).performClick();
        TestUtil.idleFor(1000);
        TestUtil.capture(root, new File("/tmp/h6-calendar.png"));
        TestUtil.open(a, DailyVerseFragment.class, null);
        TestUtil.idleFor(1000);
        TestUtil.capture(root, new File("/tmp/h6-verse.png"));
        a.findViewById(R.id.notificationTimeTextView).performClick();
        TestUtil.idleFor(500);
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        TestUtil.capture(d.getWindow().getDecorView(), new File("/tmp/h6-notify.png"));
    }
}

/*
 * Robolectric tests of the daily verse list and its reminders. Alarms are read from the shadow
 * AlarmManager and found by the action of their saved intent. fire hands that intent straight to
 * NotificationJob instead of waiting for the trigger time. Row 0 of the list holds the
 * notification time, row 1 today's verse and later rows older verses.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.DailyVerseDao;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.service.DailyVerseService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.notifications.job.NotificationJob;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.InputTimeView;

import java.util.Calendar;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
public class DailyVerseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ScheduledAlarm alarm(String action) {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Returns the first scheduled alarm whose saved intent has this action, or null when
            // none is scheduled; that null is how a turned-off reminder is detected.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    private Notification fire(ScheduledAlarm alarm) {
        new NotificationJob().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        // Throws if the job posted nothing, since get(0) needs at least one notification.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    }

    private RecyclerView openList() {
        RecyclerView list = TestUtil.open(TestUtil.startMain(), DailyVerseFragment.class, null).getView().findViewById(R.id.recyclerView);
        // More than one item means the verses have loaded below the notification row.
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    private static AlertDialog notifyDialog(RecyclerView list, int minutes, boolean on) {
        PlansTest.row(list, 0).findViewById(R.id.notificationTimeTextView).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((InputTimeView) dialog.findViewById(R.id.inputTimeView)).setValue(minutes * 60000L);
        // The switch is clicked only to turn the reminder off, so this depends on it starting in
        // the on state.
        if (!on) {
            dialog.findViewById(R.id.notifySwitchCompat).performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second of idle time lets the work started by the positive button finish before callers
        // inspect the list and the alarms.
        TestUtil.idleFor(1000);
        return dialog;
    }

    @Test
    public void dayVerseShownAndNotifiedAt0830() {
        RecyclerView list = openList();
        DailyVerse verse = DailyVerseService.getInstance().getDayVerse();
        String text = SpannedUtil.fromHtml(verse.getText()).toString();
        assertEquals(text, ((TextView) PlansTest.row(list, 1).findViewById(R.id.textTextView)).getText().toString());

        notifyDialog(list, 8 * 60 + 30, true);
        assertEquals("08:30", ((TextView) PlansTest.row(list, 0).findViewById(R.id.notificationTimeTextView)).getText().toString());
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm(NotificationJob.ACTION_DAILY_VERSE).getTriggerAtMs());
        // Only the local hour and minute of the trigger are compared, 8 * 60 + 30 = 510, not its
        // date.
        assertEquals(8 * 60 + 30, time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE));
        assertEquals(text, fire(alarm(NotificationJob.ACTION_DAILY_VERSE)).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notifyDialog(list, 9 * 60, false);
        // Saving with the switch off leaves no daily verse alarm scheduled at all.
        assertNull(alarm(NotificationJob.ACTION_DAILY_VERSE));
    }

    @Test
    public void notUsedReminderOpensTheAppAndIsLogged() {
        // No activity is started first, so this alarm is already set once the application itself
        // has come up.
        ScheduledAlarm alarm = alarm(NotificationJob.ACTION_NOT_USED);
        // 2 * 86400000 ms is two days, so the reminder must be due more than two days from now.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 2 * 86400000L);
        Intent intent = shadowOf(fire(alarm).contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        // Clearing the log first makes get(0) the first entry written by this launch.
        ShadowLog.clear();
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("open_not_used_notification"));
    }

    private static EditText findEditText(View view) {
        // Depth first, children before the view itself, so the first EditText in child order wins;
        // null when the tree has none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText editText = findEditText(((ViewGroup) view).getChildAt(i));
            if (editText != null) {
                return editText;
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }

    @Test
    public void editAndDeleteVerses() {
        DailyVerseDao dao = DaoServiceFactory.getInstance().getDaoSession().getDailyVerseDao();
        DailyVerse older = new DailyVerse();
        older.setText("Au commencement");
        // Dated two days back so it sorts below today's verse: row 1 stays today's verse and this
        // one lands in row 2.
        older.setDate(System.currentTimeMillis() - 2 * 86400000L);
        dao.insert(older);
        RecyclerView list = openList();
        DailyVerse today = DailyVerseService.getInstance().getDayVerse();

        PlansTest.row(list, 2).findViewById(R.id.editView).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText editText = findEditText(dialog.getWindow().getDecorView());
        assertEquals("Au commencement", editText.getText().toString());
        editText.setText("Au commencement était le Verbe");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
        assertEquals("Au commencement était le Verbe", ((TextView) PlansTest.row(list, 2).findViewById(R.id.textTextView)).getText().toString());

        PlansTest.row(list, 1).findViewById(R.id.deleteView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
        // The notification row plus the one remaining verse.
        assertEquals(2, list.getAdapter().getItemCount());
        // detachAll empties the greenDAO session's entity cache, so the loads below read the table
        // rather than objects held in memory.
        dao.detachAll();
        assertNull(dao.load(today.getId()));
        assertEquals("Au commencement était le Verbe", dao.load(older.getId()).getText());
    }
}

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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.DailyVerseDao;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.service.DailyVerseService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.notifications.job.NotificationJob;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.InputTimeView;

import java.util.Calendar;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
public class DailyVerseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** Fires the alarm as the system would and returns the notification it posts. */
    private Notification fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int before = shadowOf(manager).getAllNotifications().size();
        new NotificationJob().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        return shadowOf(manager).getAllNotifications().get(before);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestUtil.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView openList() {
        RecyclerView list = TestUtil.open(TestUtil.startMain(), DailyVerseFragment.class, null).getView().findViewById(R.id.recyclerView);
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText editText = findEditText(((ViewGroup) view).getChildAt(i));
            if (editText != null) {
                return editText;
            }
        }
        return null;
    }

    @Test
    public void dayVerseShownAndNotifiedAt0830() {
        RecyclerView list = openList();
        DailyVerse verse = DailyVerseService.getInstance().getDayVerse();
        String text = SpannedUtil.fromHtml(verse.getText()).toString();
        assertEquals(text, ((TextView) row(list, 1).findViewById(R.id.textTextView)).getText().toString());

        row(list, 0).findViewById(R.id.notificationTimeTextView).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((InputTimeView) dialog.findViewById(R.id.inputTimeView)).setValue((8 * 60 + 30) * 60000L);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
        assertTrue(Settings.getInstance().isNotify());
        assertEquals("08:30", ((TextView) row(list, 0).findViewById(R.id.notificationTimeTextView)).getText().toString());

        ShadowAlarmManager.ScheduledAlarm alarm = alarm(NotificationJob.ACTION_DAILY_VERSE);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, time.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        Notification notification = fire(alarm);
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(verse.getChapter(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // switched off: no daily-verse alarm left
        row(list, 0).findViewById(R.id.notifySwitchCompat).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.notifySwitchCompat).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
        assertNull(alarm(NotificationJob.ACTION_DAILY_VERSE));
    }

    @Test
    public void notUsedReminderOpensTheAppAndIsLogged() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(NotificationJob.ACTION_NOT_USED);
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 2 * 86400000L);
        Intent intent = shadowOf(fire(alarm).contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());

        ShadowLog.clear();
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("open_not_used_notification"));
    }

    @Test
    public void editAndDeleteVerses() {
        DailyVerseDao dao = DaoServiceFactory.getInstance().getDaoSession().getDailyVerseDao();
        DailyVerse yesterday = new DailyVerse();
        yesterday.setTitle("hier");
        yesterday.setText("Au commencement");
        yesterday.setChapter("Genèse 1:1");
        yesterday.setDate(System.currentTimeMillis() - 86400000L * 2);
        dao.insert(yesterday);
        RecyclerView list = openList();
        DailyVerseAdapter adapter = (DailyVerseAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());

        row(list, 2).findViewById(R.id.editView).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText editText = findEditText(dialog.getWindow().getDecorView());
        assertEquals("Au commencement", editText.getText().toString());
        editText.setText("Au commencement était le Verbe");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idle();

        assertEquals("Au commencement était le Verbe",
                ((TextView) row(list, 2).findViewById(R.id.textTextView)).getText().toString());
        DailyVerse today = adapter.getModel(0);
        row(list, 1).findViewById(R.id.deleteView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
        assertEquals(2, adapter.getItemCount());
        dao.detachAll();
        assertEquals(1, dao.count());
        assertNull(dao.load(today.getId()));
        assertEquals("Au commencement était le Verbe", dao.load(yesterday.getId()).getText());
    }
}

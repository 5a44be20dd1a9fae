/*
 * Sets the alarms for two notifications and, when they fire, builds and shows them. runJobManager
 * (re)sets the daily-verse alarm from the settings and pushes the not-used alarm NOT_USED_DAYS
 * days ahead, replacing the earlier one because its PendingIntent is the same. onReceive re-runs
 * that on the boot broadcast. For the daily verse it shows the day's verse and sets the next day's
 * alarm; for the not-used action it shows a fixed text.
 */
package org.soldalio.newbible.service.notifications.job;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.service.DailyVerseService;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * The notifications, through AlarmManager: the daily verse at the chosen time, and a reminder
 * when the app has not been started for NOT_USED_DAYS days (each start moves it further).
 * Alarms do not survive a restart of the device: BOOT_COMPLETED sets them again.
 */
public class NotificationJob extends BroadcastReceiver {
    public static final String ACTION_DAILY_VERSE = "org.soldalio.newbible.DAILY_VERSE";
    public static final String ACTION_NOT_USED = "org.soldalio.newbible.NOT_USED";
    private static final int NOT_USED_DAYS = 3;
    private static final String CHANNEL_ID = "daily_verse";

    public static void runJobManager(Context context) {
        scheduleDailyVerse(context);
        // RTC, not RTC_WAKEUP, so on a sleeping device the reminder fires only when the device
        // next wakes.
        getAlarmManager(context).set(AlarmManager.RTC, System.currentTimeMillis() + NOT_USED_DAYS * PlanDBService.DAY,
                getPendingIntent(context, ACTION_NOT_USED));
    }

    private static void scheduleDailyVerse(Context context) {
        PendingIntent pendingIntent = getPendingIntent(context, ACTION_DAILY_VERSE);
        // Cancelling first drops any alarm already set, so turning notifications off leaves none
        // and a changed time replaces the old one.
        getAlarmManager(context).cancel(pendingIntent);
        if (!Settings.getInstance().isNotify()) {
            return;
        }
        // Today's start plus the chosen time of day; if that moment has passed it moves to
        // tomorrow: 08:00 chosen at 09:15 gives tomorrow 08:00.
        long time = PlanDBService.getDayStart(System.currentTimeMillis()) + Settings.getInstance().getNotifyTime();
        if (time <= System.currentTimeMillis()) {
            time += PlanDBService.DAY;
        }
        getAlarmManager(context).set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getPendingIntent(Context context, String action) {
        Intent intent = new Intent(context, NotificationJob.class).setAction(action);
        // Request code 0 for both; the different actions keep the two PendingIntents apart, and
        // FLAG_UPDATE_CURRENT updates an existing one rather than making another.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            runJobManager(context);
            return;
        }
        boolean dailyVerse = ACTION_DAILY_VERSE.equals(intent.getAction());
        String title = context.getString(R.string.app_name);
        CharSequence text = context.getString(R.string.not_used_notification_text);
        if (dailyVerse) {
            DailyVerse verse = DailyVerseService.getInstance().getDayVerse();
            title = verse.getChapter();
            text = SpannedUtil.fromHtml(verse.getText());
            // Sets tomorrow's alarm, since each alarm fires only once.
            scheduleDailyVerse(context);
        }
        // The nonUsage extra tells the launch screen which notification opened it: true for the
        // reminder.
        Intent launchIntent = new Intent(context, LaunchActivity.class)
                .putExtra("nonUsage", !dailyVerse)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are needed from Android O; creating an existing one again leaves the user's
            // settings for it unchanged.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.daily_verse_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Ids 1 and 2, with matching request codes, keep the two kinds apart: a new daily verse
        // replaces the last one but not a shown reminder, and each keeps its own launch extras.
        manager.notify(dailyVerse ? 1 : 2, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, dailyVerse ? 1 : 2, launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}

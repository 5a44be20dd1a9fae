/*
 * Application entry point that sets up the app's singleton services, caches and utilities once per
 * process in onCreate, then schedules notification jobs. The application Context is kept in a
 * static field so code without its own Context can reach it through getContext(). Crash reporting
 * starts on an RxJava io thread instead of the main thread, and any exception it throws is
 * discarded.
 */
package org.soldalio.newbible;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.appad.AppAdStorage;
import org.soldalio.newbible.service.DailyVerseService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.service.db.cache.SettingsCache;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.service.notifications.job.NotificationJob;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.TypefaceUtil;
import org.soldalio.newbible.util.UserSettings;

public class BaseApplication extends MultiDexApplication {

    /**
     * Holds the application context and stays null until onCreate calls setContext.
     */
    private static Context context;



    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the init calls below, so getContext() already returns this
        // application while they run.
        setContext(this);

        AnalyticsModule.init(this);
        Settings.getInstance().init(this);
        initFabric();
        NetworkService.getInstance().startObservable();
        AppAdStorage.getInstance().init(this);
        DaoServiceFactory.getInstance().init(this);
        BitmapSpanUtil.getInstance().init(this);
        TypefaceUtil.getInstance().initFonts(this);
        ScreenUtil.getInstance().init(this);
        SoundHelper.getInstance().init(this);
        DrawableUtil.getInstance().init(this);
        UserSettings.getInstance().init(this);
        ChapterCache.getInstance().init();
        FolderCache.getInstance().init();
        SearchHistoryService.getInstance().init(this);
        LastChaptersService.getInstance().init(this);
        ColorUtil.getInstance().init(this);
        DailyVerseService.getInstance().init(this);
        SoundLanguageService.getInstance().init(this);
        SettingsCache.getInstance().init();
        PowerManagerService.getInstance().init(this);
        // Notification jobs are scheduled last, after every component above has been initialized.
        NotificationJob.runJobManager(this);
    }
    private void initFabric() {

        // Subscription and observation both run on Schedulers.io(), so onCreate returns without
        // waiting for Fabric; subscribe() is given no callbacks.
        initFabricObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();

    }

    private Observable<Object> initFabricObservable() {
        return Observable.create(emitter -> {
            try {
                // An exception here is caught and ignored, and onComplete still fires, so a
                // crash-reporting setup failure does not stop startup.
                Fabric.with(BaseApplication.this, new Crashlytics());
            } catch (Exception e) {
            }
            emitter.onComplete();
        });
    }


    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        BaseApplication.context = context;
    }
}

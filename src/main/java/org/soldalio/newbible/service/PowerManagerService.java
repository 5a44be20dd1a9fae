package org.soldalio.newbible.service;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the user reads: each start() keeps it on for KEEP_SCREEN_ON_MS more.
 */
public class PowerManagerService {

    private static final long KEEP_SCREEN_ON_MS = 10 * 60 * 1000L;
    private PowerManager.WakeLock wakeLock;

    private static class SingletonHelper {
        private static final PowerManagerService INSTANCE = new PowerManagerService();
    }

    private PowerManagerService() {
    }

    public static PowerManagerService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public void init(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "newbible:reading");
        wakeLock.setReferenceCounted(false);
    }

    /** The timeout of the acquire releases the lock when no start() came for a while. */
    public void start() {
        if (wakeLock != null) {
            wakeLock.acquire(KEEP_SCREEN_ON_MS);
        }
    }
}

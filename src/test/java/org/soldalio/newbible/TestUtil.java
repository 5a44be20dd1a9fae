package org.soldalio.newbible;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.service.BackStackService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import la.bible.catholique.en.francais.R;

/** Shared helpers of the Robolectric tests: the main looper is paused, so each step idles it. */
public final class TestUtil {

    private TestUtil() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits (up to 5 s) for work on Rx's io threads, idling the main looper between checks. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 5 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** A fresh start of the app: also drops the in-memory state a real new process would not have. */
    public static MainActivity startMain() {
        BackStackService.getInstance().clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Opens a screen the way the drawer does and returns it once it is the open fragment. */
    public static <T extends BaseFragment> T open(MainActivity activity, Class<T> cls, Bundle args) {
        activity.openFragment(cls, true, args);
        waitFor(() -> cls.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container)));
        idle();
        return cls.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** Draws a view tree into a PNG (tests run with @GraphicsMode(NATIVE) to get real pixels). */
    public static File capture(View root, File out) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}

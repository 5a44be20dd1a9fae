/*
 * Starts whatever activity the manifest marks as launcher, with the app-ad URL pointed at a local
 * server that returns an empty list. It lets a splash screen hand over to its next activity, then
 * prints the view tree and saves a screenshot. Robolectric runs each activity through setup, and a
 * fixed second of idle time after each start lets posted work finish.
 */
package org.soldalio.newbible;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.soldalio.newbible.appad.AppAdStorage;
import org.soldalio.stubs.AppAdServerStub;

import java.io.File;
import java.util.List;

/**
 * Not a test: starts the app under Robolectric (surefire's default includes skip this name).
 * `mvn -q test -Dtest=AppLauncher` starts the LAUNCHER activity of the manifest, follows the splash
 * into the next activity, prints the visible view tree and writes target/launch.png (-Dshot.path=...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The maker's app-ad server is not rebuilt: a stand-in on this machine's loopback serves the list.
        AppAdServerStub adServer = new AppAdServerStub(0, "[]");
        AppAdStorage.getInstance().setServerUrl(adServer.getUrl());
        // Limiting the query to the app's own package keeps other packages' launchers out;
        // found.get(0) then throws if the manifest declares none.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        System.out.println("[launcher] launcher activity=" + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        TestUtil.idleFor(1000);
        // The shadow records the intent of any activity the splash started. Null means the first
        // activity stayed on screen and is the one dumped.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            System.out.println("[launcher] splash started " + nextCls.getName());
            activity = Robolectric.buildActivity(nextCls, next).setup().get();
            TestUtil.idleFor(1000);
        }
        View root = activity.getWindow().getDecorView();
        dump(root, 0);
        File out = TestUtil.capture(root, new File(System.getProperty("shot.path", "target/launch.png")));
        System.out.println("[launcher] screenshot " + out.getAbsolutePath());
        adServer.stop();
    }

    private static void dump(View v, int depth) {
        // An invisible view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder();
        // Two spaces per level: a view at depth 2 prints as four spaces, its class name, " #" and
        // the id's entry name, then any non-empty text in quotes.
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids without a resource entry make the lookup throw; the line is then printed without
            // a name.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}

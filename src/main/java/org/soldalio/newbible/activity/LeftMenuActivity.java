/*
 * Base drawer activity that decides what the back button does. A press closes an open drawer, lets
 * a registered listener consume it, returns from a single non-base screen to the default fragment,
 * or needs a second press within three seconds to leave. Subclasses name the base fragment class.
 */
package org.soldalio.newbible.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.widget.Toast;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.activity.base.BaseFragmentDrawerNavigatorActivity;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.Settings;

public abstract class LeftMenuActivity extends BaseFragmentDrawerNavigatorActivity {

    protected Settings settings = Settings.getInstance();
    private long tapBackTime = 0L;

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeNavigationDrawer();
            return;
        }
        if (backPressedListener != null && backPressedListener.skipBackPressed()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // With one back stack entry showing a fragment other than the base class, back returns to
        // the default fragment instead of exiting.
        if (fm.getBackStackEntryCount() == 1 && getOpenFragment() != null && !isBaseFragment()) {
            clearBackStack();
            openDefaultFragment();
            return;
        }
        if (fm.getBackStackEntryCount() == 1 && !exit()) {
            return;
        }
        super.onBackPressed();
    }

    protected boolean isBaseFragment() {
        Fragment fragment = getOpenFragment();
        // Exact class comparison, so a subclass of the base fragment class is not treated as base.
        return (fragment == null || fragment.getClass() == getBaseFragmentClass());
    }

    private void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            manager.popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private Fragment getOpenFragment() {
        // Scans from the most recently added fragment toward the start and returns the first
        // non-null one.
        for (int i = getSupportFragmentManager().getFragments().size() - 1; i > 0; i--) {
            if (getSupportFragmentManager().getFragments().get(i) != null) {
                return getSupportFragmentManager().getFragments().get(i);
            }
        }
        return null;
    }

    /**
     * Example: with tapBackTime at 0, the first press gives a huge diff, shows the toast and
     * returns false; a second press 1200 ms later gives a diff of 1200, which is at most 3000, so
     * it returns true and the activity exits.
     */
    private boolean exit() {
        long curTime = System.currentTimeMillis();
        long diff = curTime - tapBackTime;
        long delay = 3000;
        if (diff > delay) {
            tapBackTime = curTime;
            Toast.makeText(LeftMenuActivity.this, R.string.dialog_exit_message,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    protected abstract Class<? extends BaseFragment> getBaseFragmentClass();

}

/*
 * Adds a start-side drawer holding LeftMenuFragment to the fragment navigation of
 * BaseFragmentNavigatorActivity. prepareNavigation rebuilds the toolbar's navigation button in
 * four cases: on each back stack change, after fragments are restored, in initActions, and when a
 * screen binds its own toolbar. Subclasses report through isBaseFragment whether the base screen
 * is showing, and that picks the menu icon or the back arrow. Opening a screen through
 * doOpenFragment closes the drawer first. Opening the drawer hides the keyboard and posts
 * DrawerOpenedEvent.
 */
package org.soldalio.newbible.activity.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import la.bible.catholique.en.francais.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.fragment.LeftMenuFragment;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Adds the navigation drawer (LeftMenuFragment, START side). The toolbar's navigation button opens
 * the drawer on the base screen and goes back everywhere else.
 */
public abstract class BaseFragmentDrawerNavigatorActivity extends BaseFragmentNavigatorActivity {

    /**
     * Set in mapViews; prepareNavigation's click, lockDrawer and closeNavigationDrawer all need
     * mapViews to have run.
     */
    protected DrawerLayout mDrawerLayout;

    @Override
    protected void mapViews() {
        super.mapViews();
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                hideKeyboard();
                EventBus.getDefault().post(new DrawerOpenedEvent());
            }
        });
        // Added before the first screen, so it is the first of the manager's fragments; after a
        // recreation the manager has restored it already.
        if (getSupportFragmentManager().findFragmentById(R.id.menuContainer) == null) {
            LeftMenuFragment menuFragment = new LeftMenuFragment();
            menuFragment.setNavigationHandler(this);
            getSupportFragmentManager().beginTransaction().add(R.id.menuContainer, menuFragment).commit();
        }
        // Keeps the button in step with navigation; e.g. going back to the base screen turns the
        // arrow into the menu icon.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> prepareNavigation(mToolbar));
    }

    @Override
    protected void initActions() {
        prepareNavigation(mToolbar);
    }

    @Override
    protected void restoreFragments() {
        super.restoreFragments();
        prepareNavigation(mToolbar);
    }

    /** A screen opened from the drawer shows with the drawer closed. */
    @Override
    protected void doOpenFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle argument, boolean hideCurrentFragment) {
        closeNavigationDrawer();
        super.doOpenFragment(fragmentClass, addToBackStack, argument, hideCurrentFragment);
    }

    @Override
    public void bindCustomToolbar(Toolbar customToolbar) {
        prepareNavigation(customToolbar);
    }

    /** Menu icon opening the drawer on the base screen, back arrow elsewhere. */
    protected void prepareNavigation(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        boolean base = isBaseFragment();
        // mutate gives this drawable its own state, so tinting it here does not change the same
        // resource drawn elsewhere.
        Drawable icon = ContextCompat.getDrawable(this, base ? R.drawable.ic_menu_white_24dp : R.drawable.ic_arrow_back_white_24dp).mutate();
        ColorUtil.getInstance().setColorState(icon, Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
        toolbar.setNavigationIcon(icon);
        // The click checks isBaseFragment again instead of using base, so it still acts on the
        // screen showing at click time.
        toolbar.setNavigationOnClickListener(v -> {
            hideKeyboard();
            if (isBaseFragment()) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            } else {
                onBackPressed();
            }
        });
    }

    protected abstract boolean isBaseFragment();

    @Override
    public void lockDrawer(boolean lock) {
        // Locked closed keeps the drawer shut, and a swipe cannot open it either; unlocked allows
        // both again.
        mDrawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void closeNavigationDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }
}

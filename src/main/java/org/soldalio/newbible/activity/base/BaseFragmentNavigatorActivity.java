/*
 * An abstract base activity that hosts BaseFragment screens in one container and acts as their
 * navigation handler. Each new fragment is added on top of the current one with add(), and the one
 * beneath is then hidden, so earlier screens keep their views. onCreate inflates the layout, binds
 * the views and wires the toolbar's back arrow. On a fresh start it lets the subclass open its
 * first screen; after recreation it reattaches the restored fragments instead. Back-stack entry
 * names double as fragment tags, which is how every lookup by stack position works, and the
 * activity is registered on the default EventBus only between onStart and onStop.
 */
package org.soldalio.newbible.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.event.OnOpenFragmentEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.Settings;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseFragmentNavigatorActivity extends AppCompatActivity implements BaseFragment.NavigationHandler {

    protected ViewGroup mContentContainer;
    protected Toolbar mToolbar;
    protected String mTAG = getClass().getSimpleName();
    protected BackPressedListener backPressedListener;
    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the layout cannot be inflated, the error is logged and the activity finishes right
        // away, because every later step needs the container and toolbar.
        try {

            setContentView(getContentViewId());
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
            finish();
            return;
        }
        mapViews();
        initActions();

        // A null bundle means a fresh start, so the subclass opens its first screen. Otherwise the
        // FragmentManager has already recreated the fragments, and only their handler, toolbar and
        // visibility are set up again.
        if (savedInstanceState == null) {
            openDefaultFragment();
        } else {
            restoreFragments();
        }
    }

    /**
     * Subclasses may override this, but the layout they return must still contain the container,
     * toolbar and progressView ids that mapViews looks up.
     */
    protected int getContentViewId()
    {
        return la.bible.catholique.en.francais.R.layout.activity_main;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with the register in onStart, so events reach the activity only
        // while it is started.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    protected void mapViews() {

        mContentContainer = findViewById(R.id.container);
        mToolbar = findViewById(la.bible.catholique.en.francais.R.id.toolbar);
        progressView = findViewById(la.bible.catholique.en.francais.R.id.progressView);


        // The container background follows the day or night setting in Settings, and it is read
        // only once when the views are mapped.
        mContentContainer.setBackgroundColor(ContextCompat.getColor(this, Settings.getInstance().isDayMode() ? la.bible.catholique.en.francais.R.color.window_background : la.bible.catholique.en.francais.R.color.window_background_n));
    }

    protected void initActions() {

        mToolbar.setNavigationIcon(la.bible.catholique.en.francais.R.drawable.ic_arrow_back_white_24dp);
        // The toolbar's back arrow hides the soft keyboard first and then takes the same path as
        // the hardware back key.
        mToolbar.setNavigationOnClickListener(v -> {
            hideKeyboard();
            onBackPressed();

        });


    }


    @Override
    public void bindCustomToolbar(Toolbar customToolbar) {

    }


    protected void restoreFragments() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Each restored BaseFragment is given this activity as its handler again and re-applies
        // its toolbar setup; fragments of any other type are left untouched.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) f;
                baseFragment.setNavigationHandler(this);
                baseFragment.initToolbar(mToolbar);
                baseFragment.updateToolbarState();
            }
        }

        // hide all fragments except the top one

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The loop stops one short of the entry count, so every entry except the top one is
        // hidden. For example, with 3 entries, indices 0 and 1 are hidden and index 2 stays
        // visible.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount() - 1; i++) {
            Fragment fragmentToHide = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(i).getName());
            fragmentTransaction.hide(fragmentToHide);

        }

        // The transaction is committed allowing state loss, so it does not throw if the state has
        // already been saved.
        fragmentTransaction.commitAllowingStateLoss();

    }


    @Override
    public void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle argument) {
        doOpenFragment(fragmentClass, addToBackStack, argument);
    }

    protected void doOpenFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle argument) {
        doOpenFragment(fragmentClass, addToBackStack, argument, true);
    }


    @Override
    public void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle argument, boolean hideCurrentFragment) {
        doOpenFragment(fragmentClass, addToBackStack, argument, true);
    }

    /**
     * The order matters: OnOpenFragmentEvent is posted first, then the fragment is built through
     * its no-argument constructor and receives its arguments, handler and toolbar before any
     * transaction adds it.
     */
    protected void doOpenFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle argument, boolean hideCurrentFragment) {
        try {

            EventBus.getDefault().post(new OnOpenFragmentEvent());

            BaseFragment fragment = fragmentClass.newInstance();
            fragment.setHasOptionsMenu(true);

            fragment.setArguments(argument);
            fragment.setNavigationHandler(this);
            fragment.initToolbar(mToolbar);
            fragment.updateToolbarState();


            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


            // The tag is also used as the back-stack entry name, which lets restoreFragments,
            // hideLastFragment, updateFromBackPressed and onBackPressed find a fragment from its
            // stack position.
            String tag = getTag(fragment);

            fragmentTransaction.add(R.id.container, fragment, tag);
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(tag);
            }

            fragmentTransaction.commitAllowingStateLoss();
            // The hiding is posted through a Handler instead of being done inline, so it runs
            // after this commit has executed. By then the new entry is on the stack, and the entry
            // at count-2 is the fragment that was just covered.
            if (hideCurrentFragment) {
                hideLastFragment(0);
            }
        } catch (Exception e) {
            // Any failure, for example newInstance failing, is only logged, and the screen is left
            // as it was.
            Log.e(mTAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void openRootFragment(Class<? extends BaseFragment> fragmentClass, Bundle argument) {

        try {
            FragmentManager fragmentManager = getSupportFragmentManager();


            // popBackStack only enqueues its work, so the count does not shrink while this loop
            // runs. The root fragment's add is queued after these pops.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }


        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }


        // The root is still put on the back stack, so it counts as the single entry at which
        // onBackPressed finishes the activity.
        openFragment(fragmentClass, true, argument);
    }

    @Override
    public void closeFragment(BaseFragment baseFragment) {

        try {

            // Before the top entry is popped, the fragment beneath it is shown and takes back the
            // toolbar.
            updateFromBackPressed();

            hideKeyboard();
        } catch (Exception e) {

            Log.e(e.getMessage(), e.getMessage(), e);
        }
        // super is called here, not the overridden onBackPressed. The overridden method would call
        // onClose on the top fragment again instead of popping it.
        super.onBackPressed();


    }

    @Override
    public void closeNavigationDrawer() {

    }

    @Override
    public void setToolbarMode(ToolbarMode toolbarMode) {


        // The cast assumes that the container's parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentContainer.getLayoutParams();

        switch (toolbarMode) {
            case OVER:
                // apply top margin
                TypedArray ta = obtainStyledAttributes(new int[]{R.attr.actionBarSize});
                // OVER shifts the content below the toolbar by the theme's actionBarSize; if that
                // attribute is missing, the margin becomes 0.
                int topMargin = ta.getDimensionPixelSize(0, 0);
                params.topMargin = topMargin;
                ta.recycle();
                break;

            case OVERLAP:
                // remove top margin
                params.topMargin = 0;
                break;


        }



        mContentContainer.invalidate();


    }

    protected abstract void openDefaultFragment();

    protected String getTag(Fragment fragment) {
        // The hashCode suffix keeps two instances of the same class apart. For example, two
        // SomeFragment instances get tags like SomeFragment_1234 and SomeFragment_5678.
        return fragment.getClass().getSimpleName() + "_" + fragment.hashCode();
    }

    @Override
    public void setBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }


    @Override
    public void onBackPressed() {

        // call listener before any further action
        if (backPressedListener != null && backPressedListener.skipBackPressed()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        // With only the root entry, or none at all, back closes the activity. For example, a count
        // of 1 leads straight to finish().
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            // close activity
            finish();
            return;

        } else {
            // For deeper stacks nothing is popped here. The top fragment's onClose is called
            // instead.
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());


            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onClose();
            }

        }
    }

    protected void hideLastFragment(long delay) {

        // The Handler is bound to the calling thread's looper, and a delay of 0 still runs on a
        // later pass of the message loop.
        new Handler().postDelayed(() -> {

            // A commit is skipped when the activity is already finishing.
            if (isFinishing()) {
                return;
            }
            try {


                FragmentManager fragmentManager = getSupportFragmentManager();

                if (fragmentManager.getBackStackEntryCount() > 1) {
                    // The entry at count-2 is the one directly beneath the top. For example, with
                    // 3 entries it is index 1.
                    Fragment fragment = fragmentManager.findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2).getName());
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.hide(fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }
        }, delay);
    }

    protected void updateFromBackPressed() {


        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.getBackStackEntryCount() > 1) {
            // This runs before the pop, so count-2 is the fragment that will become the top one.
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2).getName());

            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.onResumeFromBackStack();
                baseFragment.initToolbar(mToolbar);
                baseFragment.updateToolbarState();
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            // show is called even when the found fragment is not a BaseFragment.
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to every attached fragment, and null slots in the list
        // are skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    protected void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // When no view has focus there is no window token to pass, so the method returns without
        // doing anything.
        if (getCurrentFocus() == null) {
            return;
        }
        IBinder binder = getCurrentFocus().getWindowToken();
        if (binder != null) {
            inputManager.hideSoftInputFromWindow(binder, 0);
        }
    }

    @Override
    public void showProgress() {
        if (isFinishing()) {
            return;
        }
        // runOnUiThread lets any thread call this. isFinishing is checked again inside the
        // runnable, because the activity may begin finishing before the runnable runs.
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            progressView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hideProgress() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            progressView.setVisibility(View.GONE);
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its font handling to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

/*
 * Base for the app's fragments. It inflates the subclass layout under an optional theme, binds
 * views with ButterKnife, paints the background and status bar for day or night mode, and hooks
 * into the lifecycle. Subclasses supply a layout id and initActions, which runs once the host
 * activity exists. The host injects a NavigationHandler that toolbar setup, closing and back
 * handling rely on; sub fragments share it and leave it in place when their view is destroyed.
 * Subscriptions added through addDisposable are disposed with the view, and the fragment receives
 * EventBus events only while started.
 */
package org.soldalio.newbible.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import la.bible.catholique.en.francais.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public abstract class BaseFragment extends Fragment {
    /**
     * Set by the host through setNavigationHandler, and must be non-null before initToolbar or
     * onClose is called.
     */
    protected NavigationHandler mNavigationHandler;
    protected Toolbar mToolbar;
    /**
     * Settings is asked for day or night mode on each color lookup, so the colors follow the
     * current mode whenever they are reapplied.
     */
    protected Settings settings = Settings.getInstance();
    protected View mToolbarShadow;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A sub fragment sits inside another fragment and keeps the shared handler and back listener
     * when its view is torn down.
     */
    private boolean subFragment = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        try {
            // A theme id of 0 or less means the layout is inflated with the inflater's own theme.
            if (getFragmentTheme() > 0) {
                view = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getFragmentTheme())).inflate(getLayoutResourceId(), container, false);
            } else {
                view = inflater.inflate(getLayoutResourceId(), container, false);
            }
        } catch (Exception e) {
            // If inflation fails, the host activity is finished and null is returned, but the
            // onCreateView hook below still runs, so overrides must cope with unbound views.
            Log.e(e.getMessage(), e.getMessage(), e);
            getActivity().finish();
        }
        if (view != null) {
            prepareBackgroundColor(view);
            ButterKnife.bind(this, view);
        }
        // Hook for subclasses, called after binding, so bound views are ready whenever inflation
        // succeeded.
        onCreateView(savedInstanceState);
        return view;
    }

    public void onCreateView(@Nullable Bundle savedInstanceState) {
    }

    protected void updateBackgroundColor() {
        prepareBackgroundColor(getView());
    }

    protected void prepareBackgroundColor(View view) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(getBackgroundColor());
    }

    protected int getBackgroundColor() {
        // Chooses the day or night color resource from the two overridable getters and then
        // resolves it, which needs an attached context.
        return ContextCompat.getColor(getContext(), settings.isDayMode() ? getFragmentDayBackground() : getFragmentNightBackground());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateBackgroundColor();
        // The status bar is recolored each time a view is created; onResumeFromBackStack does the
        // same when the fragment comes back.
        setStatusBarColor();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarIntColor(int color) {
        // Status bar coloring is only available from Lollipop on; older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getActivity().getWindow();
        // The window must draw system bar backgrounds for setStatusBarColor to have any visible
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    protected void setStatusBarColor() {
        setStatusBarColor(getStatusBarColor());
    }

    protected int getStatusBarColor() {
        return settings.isDayMode() ? R.color.colorPrimaryDark : R.color.colorPrimaryDarkN;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarColor(@ColorRes int color) {
        // Resource ids are positive, so an override of getStatusBarColor that returns 0 leaves the
        // status bar unchanged.
        if (color < 1) {
            return;
        }
        setStatusBarIntColor(ContextCompat.getColor(getContext(), color));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initActions runs here, after the activity has been created and the view has been bound.
        initActions();
    }

    @Override
    public void onResume() {
        super.onResume();
        PowerManagerService.getInstance().start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    protected abstract int getLayoutResourceId();

    protected abstract void initActions();

    public void initToolbar(final Toolbar mToolbar) {
        // The field is overwritten even with null, and then setup stops.
        this.mToolbar = mToolbar;
        if (mToolbar == null) {
            return;
        }
        mToolbar.getMenu().clear();
        this.mToolbar.setBackgroundResource(getToolBarBackgroundResource());
        prepareToolbar();
        // The shadow is looked up in the toolbar's parent, which must be a ViewGroup. If no shadow
        // view is found the field stays null, and later visibility calls do nothing.
        mToolbarShadow = ((ViewGroup) this.mToolbar.getParent()).findViewById(R.id.toolbarShadow);

        setToolbarShadowVisibility(true);
        // This line dereferences the handler, so setNavigationHandler must be called first.
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);

        mToolbar.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
    }

    public void updateToolbarState() {
        updateToolbarState(mToolbar);
    }

    public void updateToolbarState(Toolbar toolbar) {
        // Tints every menu icon, the navigation icon and the title with one color chosen by mode;
        // the toolbar must be non-null.
        int iconColorRes = settings.isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            ColorUtil.getInstance().setColorState(toolbar.getMenu().getItem(i).getIcon(), iconColorRes);
        }
        ColorUtil.getInstance().setColorState(toolbar.getNavigationIcon(), iconColorRes);
        toolbar.setTitleTextColor(ContextCompat.getColor(toolbar.getContext(), iconColorRes));
    }

    protected void prepareToolbar() {
        // Hides an optional custom content view inside the toolbar; toolbars without one are left
        // as they are.
        if (mToolbar != null && mToolbar.findViewById(R.id.contentView) != null) {
            mToolbar.findViewById(R.id.contentView).setVisibility(View.GONE);
        }
    }

    protected int getToolBarBackgroundResource() {
        return ColorUtil.getToolBarBackgroundResource();
    }

    protected void setToolbarShadowVisibility(boolean visible) {
        if (mToolbarShadow != null) {
            mToolbarShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onClose() {
        mNavigationHandler.closeFragment(this);
    }

    /**
     * Meant for a return from the back stack: it repeats the PowerManagerService start done in
     * onResume and the status bar coloring done in onViewCreated.
     */
    public void onResumeFromBackStack() {
        PowerManagerService.getInstance().start();
        setStatusBarColor();
    }


    public void setNavigationHandler(NavigationHandler handler) {
        mNavigationHandler = handler;
    }

    protected void hideKeyBoard() {
        if (getView() != null) {
            final InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    private void disposablesDispose() {
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        // Only a top-level fragment clears the back listener and later drops the handler, so
        // tearing down a sub fragment cannot remove state that belongs to its parent.
        if (mNavigationHandler != null && !isSubFragment()) {
            mNavigationHandler.setBackPressedListener(null);
        }
        disposablesDispose();
        super.onDestroyView();
        if (!isSubFragment()) {
            mNavigationHandler = null;
        }
    }

    public boolean isSubFragment() {
        return subFragment;
    }

    public void setSubFragment(boolean subFragment) {
        this.subFragment = subFragment;
    }

    protected int getDimenPixelSize(@DimenRes int id) {
        // Fragment resources need an attached host, so a detached fragment gets 0 instead.
        if (!isAdded()) {
            return 0;
        }
        return getResources().getDimensionPixelSize(id);
    }

    @ColorRes
    protected int getFragmentDayBackground() {
        return R.color.window_background;
    }

    @ColorRes
    protected int getFragmentNightBackground() {
        return R.color.window_background_n;
    }

    protected int getFragmentTheme() {
        return R.style.FragmentMaterialStyle;
    }

    public interface NavigationHandler {
        void openRootFragment(Class<? extends BaseFragment> fragmentClass, Bundle args);

        void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args);

        void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args, boolean hideCurrentFragment);

        void closeFragment(BaseFragment fragment);

        void showProgress();

        void hideProgress();

        void bindCustomToolbar(Toolbar customToolbar);

        void lockDrawer(boolean lock);

        void closeNavigationDrawer();

        void setBackPressedListener(BackPressedListener backPressedListener);

        void setToolbarMode(ToolbarMode toolbarMode);

        enum ToolbarMode {
            OVER, OVERLAP
        }

        interface BackPressedListener {
            /**
             * @return true if pressed backButton has been processed
             */
            boolean skipBackPressed();
        }
    }
}

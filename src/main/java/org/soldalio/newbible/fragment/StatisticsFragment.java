/*
 * Shows the statistics screen with its own toolbar, tab strip and a pager of statistics pages.
 * initActions hides the shared toolbar and colors the tabs and header for day or night mode. It
 * then hands the local toolbar to the navigation handler in overlap mode and schedules initAdapter
 * 300 ms later. initAdapter builds the pager adapter from the child fragment manager and links the
 * tabs to the pager.
 */
package org.soldalio.newbible.fragment;

import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.pager.StatisticsPageFragmentAdapter;
import org.soldalio.newbible.util.Settings;

public class StatisticsFragment extends BaseFragment {

    @BindView(R.id.headerContainer)
    View headerContainer;
    @BindView(R.id.localToolbar)
    Toolbar localToolbar;
    @BindView(R.id.pagerTabs)
    TabLayout pagerTabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void initActions() {
        mToolbar.setVisibility(View.GONE);
        // Selected tab text uses the day or night icon color; unselected tabs always use the
        // inactive statistics color.
        int tabColor = Settings.getInstance().isDayMode() ?
                R.color.toolbar_icon_color :
                R.color.toolbar_icon_color_n;
        pagerTabs.setTabTextColors(
                ContextCompat.getColor(getActivity(), R.color.statistics_tab_inactive),
                ContextCompat.getColor(getActivity(), tabColor));
        setToolbarShadowVisibility(false);

        localToolbar.setTitle(R.string.statistics_title);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);
        updateToolbarState(localToolbar);

        headerContainer.setBackgroundResource(settings.isDayMode() ?
                R.drawable.toolbar_background : R.color.toolbar_color_n);
        if(isAdded()) {
            // Scheduled only while the fragment is added, then run 300 ms later on this thread's
            // looper.
            new Handler().postDelayed(this::initAdapter, 300);
        }
    }

    private void initAdapter() {
        // The delayed call can fire after the fragment has left its activity; in that case the
        // pager is left without an adapter.
        if (getActivity() == null) {
            return;
        }
        StatisticsPageFragmentAdapter adapter = new StatisticsPageFragmentAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // Called after setAdapter so the tabs are created from the adapter's pages.
        pagerTabs.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_statistics;
    }

}

/*
 * Supplies a view pager with three statistics pages. Each position becomes a new
 * StatisticsPageFragment given that same position as its chapter mode, and the position also picks
 * the tab title from TITLES, so titles and modes stay matched by index.
 */
package org.soldalio.newbible.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.fragment.StatisticsPageFragment;

/**
 * The statistics tabs: all books, Old Testament, New Testament (page mode 0, 1, 2).
 */
public class StatisticsPageFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Index order is both the page order and the mode value passed to each fragment, so adding a
     * title adds a page.
     */
    private static final int[] TITLES = {R.string.statistics_list_all_books, R.string.statistics_list_old_testament, R.string.statistics_list_new_testament};
    private final Context context;

    public StatisticsPageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        // Kept only to resolve the title string resources in getPageTitle.
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment stored for the position,
        // so a fresh fragment here is expected.
        StatisticsPageFragment fragment = new StatisticsPageFragment();
        fragment.setChapterMode(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}

/*
 * Feeds the reader's pager: the page count is fixed at construction, and getItem builds a new
 * PageFragment for each position asked. FragmentStatePagerAdapter saves the state of pages moved
 * off-screen and may destroy their fragments, so getItem can run again for the same position.
 */
package org.soldalio.newbible.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.soldalio.newbible.fragment.PageFragment;

/**
 * One PageFragment a page, a page being one chapter of one book.
 */
public class PageFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Final and returned as is by getCount, so a different page count needs a new adapter.
     */
    private final int pagesCount;

    public PageFragmentAdapter(FragmentManager fm, int pagesCount) {
        super(fm);
        this.pagesCount = pagesCount;
    }

    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return pagesCount;
    }
}

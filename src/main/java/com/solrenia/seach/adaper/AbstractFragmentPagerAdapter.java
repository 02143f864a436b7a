/*
 * Fixes a two-page pager titled photos and videos, and asks the owning activity to build each
 * page's fragment through createFragment.
 */
package com.solrenia.seach.adaper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.AbstractActivity;

public abstract class AbstractFragmentPagerAdapter<T extends AbstractActivity>
        extends SmartFragmentStatePagerAdapter {

    public T activity;

    public AbstractFragmentPagerAdapter(FragmentManager fm, T activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.createFragment(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return activity.getString(R.string.photos);
            case 1:
                return activity.getString(R.string.videos);
        }
        // Any position other than 0 or 1 gets an empty title.
        return "";
    }
}

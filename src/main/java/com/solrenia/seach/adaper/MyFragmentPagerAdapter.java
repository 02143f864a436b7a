/*
 * A concrete pager over AbstractFragmentPagerAdapter, raw-typed so that any AbstractActivity fits,
 * keeping the same two pages.
 */
package com.solrenia.seach.adaper;

import androidx.fragment.app.FragmentManager;

import com.solrenia.seach.activity.AbstractActivity;

public class MyFragmentPagerAdapter extends AbstractFragmentPagerAdapter {
    public MyFragmentPagerAdapter(FragmentManager fm, AbstractActivity activity) {
        super(fm, activity);

    }

    @Override
    public int getCount() {
        return 2;
    }
}

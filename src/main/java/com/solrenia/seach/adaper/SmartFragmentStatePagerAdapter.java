/*
 * Extends the state pager adapter with a lookup from position to fragment: instantiateItem records
 * each fragment the base class returns, and destroyItem drops it, so getFragment sees only live
 * pages. Subclasses still supply getItem and getCount.
 */
package com.solrenia.seach.adaper;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A state pager adapter that remembers the fragment it made for each page while that page exists.
 */
public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    public SmartFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Stored for every fragment the base class returns, whether new or already existing.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removed before the base class destroys the page, so from here on getFragment returns
        // null for it.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The page's fragment, or null when the page is not made.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}

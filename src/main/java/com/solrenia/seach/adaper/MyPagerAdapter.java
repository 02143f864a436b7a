/*
 * Pages over a caller-supplied list of fragments, and titles the first two positions photos and
 * videos through the application instance.
 */
package com.solrenia.seach.adaper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solrenia.seach.App;
import com.solrenia.seach.R;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentStatePagerAdapter {
	
	public List<Fragment> fragments = new ArrayList<>();
	
	public MyPagerAdapter(@NonNull FragmentManager fm, int behavior) {
		super(fm, behavior);
	}
	
	public List<Fragment> getFragments() {
		return fragments;
	}
	
	public void setFragments(List<Fragment> fragments) {
		// Stores the list itself, not a copy; since getCount reads it on every call, the adapter
		// must be notified after a change in size.
		this.fragments = fragments;
	}
	
	@Override
	@NonNull
	public Fragment getItem(int position) {
		// A position outside the list throws from List.get.
		return fragments.get(position);
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return App.getInstance().getString(R.string.photos);
			case 1:
				return App.getInstance().getString(R.string.videos);
		}
		return "";
	}
	
	
}

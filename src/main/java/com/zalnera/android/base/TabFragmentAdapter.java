/*
 * Feeds a FragmentStatePagerAdapter from a list of fragments, one page per fragment in the order
 * added, with page titles read from a parallel list.
 */
package com.zalnera.android.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class TabFragmentAdapter extends FragmentStatePagerAdapter {
	
	private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<String> titles = new ArrayList<String>();

	public TabFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Positions past the end yield null instead of throwing.
		return position < fragments.size()? fragments.get(position) : null;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// A position with no title gets an empty string rather than null.
		return position < titles.size() ? titles.get(position) : "";
	}
	
	
}

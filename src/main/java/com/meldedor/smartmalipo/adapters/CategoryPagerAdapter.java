/*
 * Supplies ViewPager pages, each a ServiceListFragment built for its page index.
 */
package com.meldedor.smartmalipo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meldedor.smartmalipo.ServiceListFragment;

/**
 * The nine service categories of ServicesActivity, page i being category i.
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {

	public CategoryPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return ServiceListFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		// The count is fixed at 9, so getItem and newInstance only ever receive positions 0 to 8.
		return 9;
	}
}

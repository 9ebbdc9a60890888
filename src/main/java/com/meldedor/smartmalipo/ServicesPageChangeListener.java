/*
 * Keeps the services screen's tab strip in step with the pager. The tab at the selected position
 * is marked selected and the others are cleared, then the strip scrolls toward it. Pages 0 to 8
 * map to tabs in the order listed.
 */
package com.meldedor.smartmalipo;

import android.support.v4.view.ViewPager;
import android.view.View;

class ServicesPageChangeListener implements ViewPager.OnPageChangeListener {
	final ServicesActivity activity;

	ServicesPageChangeListener(ServicesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.favoritesTab.setSelected(position == 0);
		activity.umemeTab.setSelected(position == 1);
		activity.vocTab.setSelected(position == 2);
		activity.tvTab.setSelected(position == 3);
		activity.kodiTab.setSelected(position == 4);
		activity.pesaTab.setSelected(position == 5);
		activity.majiTab.setSelected(position == 6);
		activity.pensionTab.setSelected(position == 7);
		activity.otherTab.setSelected(position == 8);
		// Scroll the tab strip so the selected tab stays visible
		View child = activity.tabLayout.getChildAt(position);
		// A tab left of the visible area scrolls the strip back by one tab width, and a tab right
		// of it scrolls forward by one. For example, with scrollX 300 and a 120-wide tab at left
		// 200, the strip scrolls to 180.
		if (child.getLeft() < activity.tabScrollView.getScrollX()) {
			activity.tabScrollView.scrollTo(activity.tabScrollView.getScrollX() - child.getWidth(), 0);
		} else if (child.getRight() > activity.tabScrollView.getScrollX() + activity.tabScrollView.getWidth()) {
			activity.tabScrollView.scrollTo(activity.tabScrollView.getScrollX() + child.getWidth(), 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}
}

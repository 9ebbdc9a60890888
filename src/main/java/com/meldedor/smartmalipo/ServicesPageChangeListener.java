package com.meldedor.smartmalipo;

import android.support.v4.view.bf;
import android.view.View;

class ServicesPageChangeListener implements bf {
	final ServicesActivity activity;

	ServicesPageChangeListener(ServicesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		// Exactly one of the nine tabs is marked selected. Positions above 8 select none.
		activity.tab0.setSelected(position == 0);
		activity.tab1.setSelected(position == 1);
		activity.tab2.setSelected(position == 2);
		activity.tab3.setSelected(position == 3);
		activity.tab4.setSelected(position == 4);
		activity.tab5.setSelected(position == 5);
		activity.tab6.setSelected(position == 6);
		activity.tab7.setSelected(position == 7);
		activity.tab8.setSelected(position == 8);
		// Scroll the tab strip so the selected tab stays visible
		View child = activity.tabContainer.getChildAt(position);
		// Scrolls by one tab width at a time. For example, with scrollX 300, tab left 200 and
		// width 120, it scrolls to 180.
		if (child.getLeft() < activity.tabScrollView.getScrollX()) {
			activity.tabScrollView.scrollTo(activity.tabScrollView.getScrollX() - child.getWidth(), 0);
		} else if (child.getRight() > activity.tabScrollView.getScrollX() + activity.tabScrollView.getWidth()) {
			activity.tabScrollView.scrollTo(activity.tabScrollView.getScrollX() + child.getWidth(), 0);
		}
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {}

	@Override
	public void b(int state) {}
}

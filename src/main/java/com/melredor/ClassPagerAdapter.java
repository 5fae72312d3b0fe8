/*
 * Serves ListClassCr's three ready-made views as pager pages and listens for page changes.
 * instantiateItem adds the owner's view for a position to the container and returns that view as
 * the page key. destroyItem removes it, and isViewFromObject compares by identity, so the same
 * three views are reused and never built here.
 */
package com.melredor;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * The three pages of ListClassCr (summary, events, scores). A page change restyles the tabs and
 * saves the tab position through ListClassCr.updateTabs.
 */
final class ClassPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
	private final ListClassCr owner;

	ClassPagerAdapter(ListClassCr owner) {
		this.owner = owner;
	}

	private View page(int position) {
		// Position 0 is the summary, 1 the events, and any other position the scores.
		return position == 0 ? owner.summaryView : position == 1 ? owner.eventListView : owner.scoreView;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = page(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageSelected(int position) {
		owner.updateTabs();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

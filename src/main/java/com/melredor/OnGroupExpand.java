package com.melredor;

import android.widget.ExpandableListView;

/** Remembers the expanded group of ListClassNC, which reloadList expands again. */
final class OnGroupExpand implements ExpandableListView.OnGroupExpandListener {
	private final ListClassNC activity;

	OnGroupExpand(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupExpand(final int groupPosition) {
		activity.expandedGroup = groupPosition;
	}
}

package com.melredor;

import android.widget.ExpandableListView;

/** Forgets the remembered group of ListClassNC when it is collapsed. */
final class OnGroupCollapse implements ExpandableListView.OnGroupCollapseListener {
	private final ListClassNC activity;

	OnGroupCollapse(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupCollapse(final int groupPosition) {
		if (activity.expandedGroup == groupPosition) activity.expandedGroup = -1;
	}
}

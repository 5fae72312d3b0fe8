/*
 * Fills an expandable list from Maps. For each group or child Map, the value under each key in the
 * from array goes into the TextView whose id is at the same index in the to array. children.get(g)
 * is the list of child Maps for groups.get(g). A row is inflated only when none is recycled, and
 * bindRow fills it on every call.
 */
package com.britenex.melredor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class SimpleExpandableAdapter extends BaseExpandableListAdapter {
	private int collapsedChildLayout;
	private int expandedChildLayout;
	private int collapsedGroupLayout;
	private int expandedGroupLayout;
	private LayoutInflater inflater;
	private String[] childFrom;
	private String[] groupFrom;
	private int[] childTo;
	private int[] groupTo;
	private List children;
	private List groups;
	
	// Group and children layouts are the same for each.
	public SimpleExpandableAdapter(
			Context context, List groups, int groupLayout, String[] groupFrom, int[] groupTo, 
			List children, int childLayout, String[] childFrom, int[] childTo) {
		// The same layout is passed as both the expanded and the collapsed variant, so the layout
		// chosen in getGroupView and getChildView is the same either way.
		this(context, groups, 
				groupLayout, groupLayout, groupFrom, groupTo,
				children, childLayout, childLayout, childFrom, childTo);
	}

	private SimpleExpandableAdapter(
			Context context, List groups, int expandedGroupLayout, int collapsedGroupLayout, String[] groupFrom, int[] groupTo,
			List children, int expandedChildLayout, int collapsedChildLayout, String[] childFrom, int[] childTo) {
		this.groups = groups;
		this.expandedGroupLayout = expandedGroupLayout;
		this.collapsedGroupLayout = collapsedGroupLayout;
		this.groupFrom = groupFrom;
		this.groupTo = groupTo;
		this.children = children;
		this.collapsedChildLayout = expandedChildLayout;
		this.expandedChildLayout = collapsedChildLayout;
		this.childFrom = childFrom;
		this.childTo = childTo;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return ((List) children.get(groupPosition)).get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View row, ViewGroup parent) {
		if (row == null) {
			// The layout choice applies only to newly inflated rows; a recycled row keeps whatever
			// layout it already had.
			row = inflater.inflate(isLastChild ? expandedChildLayout : collapsedChildLayout, parent, false);
		}

		bindRow(row, (Map) ((List) children.get(groupPosition)).get(childPosition), childFrom, childTo);
		return row;
	}


	@SuppressWarnings("unchecked")
	private static void bindRow(View row, Map data, String[] from, int[] to) {
		TextView v;

		// Loops over the to array, so from must be at least as long, and ids missing from the row
		// are skipped. For from {name} and to {R.id.x}, data.get(name) is cast to String and set
		// on that view, so a value that isn't a String throws ClassCastException.
		for (int i = 0, count = to.length; i < count; i++) {
			v = (TextView) row.findViewById(to[i]);
			if (v != null) {
				v.setText((String) data.get(from[i]));
			}
		}
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return ((List) children.get(groupPosition)).size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		// Group ids are positions, so they are not stable across data changes, matching
		// hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View row, ViewGroup parent) {
		if (row == null) {
			row = inflater.inflate(isExpanded ? expandedGroupLayout : collapsedGroupLayout, parent, false);
		}

		bindRow(row, (Map) groups.get(groupPosition), groupFrom, groupTo);
		return row;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}
	
	@SuppressWarnings("unchecked")
	public final void setData(List groups, List children) {
		// Only the references change; the list view updates once notifyDataSetChanged is called.
		this.groups = groups;
		this.children = children;
	}
}

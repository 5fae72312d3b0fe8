/*
 * Backs an expandable list whose groups are Maps holding a name and a class count and whose
 * children are Assessments. The two lists are parallel: children.get(g) is the list of Assessments
 * under groups.get(g). Each child row is a ClassDetailView2. Before it is bound, the item's dates
 * are formatted with the date and time codes read from preferences at construction. setData swaps
 * both lists. reloadActivity casts the context to ListClassNC, so the adapter must be built with
 * that activity.
 */
package com.britenex.melredor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melredor.ListClassNC;
import com.melredor.R;
import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.MyApp;

import java.util.List;
import java.util.Map;

public final class ClassExpandableAdapter extends BaseExpandableListAdapter {	
	private final String tag = "ExpandableListAdapterClassNC";
	
	private Context context;
	private LayoutInflater inflater;
	private List children;
	private List groups;
	private int childLayout;
	/**
	 * Preference codes read once in the constructor; later preference changes are not picked up by
	 * this adapter.
	 */
	private int dateFormat;
	private int timeFormat;

	// Constructor
	public ClassExpandableAdapter(Context context, List groups, List children, int childLayout) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.groups = groups;
		this.children = children;
		this.childLayout = childLayout;
		
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		dateFormat = prefs.getInt("format_date1", 7);
		timeFormat = prefs.getInt("format_time1", 0);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return ((List) children.get(groupPosition)).get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// A child id is its position within the group, so it changes when items move; hasStableIds
		// reports false to match.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View row, ViewGroup parent) {
		if (MyApp.debug) Log.e(tag, "getChildView");
		
		ClassDetailView2 detailView;
		
		// A recycled row is cast to ClassDetailView2, so only views created here may come back.
		if (row == null) {
			detailView = new ClassDetailView2(context, childLayout, this);
		} else {
			detailView = (ClassDetailView2) row; 
		}

		final Assessment item = (Assessment) ((List) children.get(groupPosition)).get(childPosition); 
		// Dates are formatted again on every bind using the stored format codes.
		item.formatDates(dateFormat, timeFormat);
		detailView.bindData(item);
		// Only attended == 1 shows as attended; any other value shows as not attended.
		detailView.setAttended(item.attended == 1);

		return detailView;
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
		return groupPosition;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View row, ViewGroup parent) {
		// The group map must hold a String under name and an Integer under classcount; a missing
		// classcount throws when unboxed.
		final Map map = (Map) groups.get(groupPosition);
		GroupHolder holder;
		
		if (row == null) {
			row = inflater.inflate(R.layout.list_classnc_group, parent, false);
			holder = new GroupHolder();
			holder.labelView = (TextView) row.findViewById(R.id.tv_label);
			holder.countView = (TextView) row.findViewById(R.id.tv_classcount);
			
			row.setTag(holder);
		} else {
			holder = (GroupHolder) row.getTag();
		}
			
		String name = (String) map.get("name");
		int classCount = ((Integer) map.get("classcount")).intValue();
		holder.labelView.setText(name);
		// Appending to an empty string turns the count into text; setText with a bare int would be
		// read as a resource id.
		holder.countView.setText(classCount + "");

		return row;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public final boolean hasStableIds() {
		return false;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	@SuppressWarnings("unchecked")
	public final void setData(List groups, List children) {
		// Only the references change; the list view updates once notifyDataSetChanged is called.
		this.groups = groups;
		this.children = children;
		
		if (MyApp.debug) Log.e(tag, "refreshList");
	}
	
	/**
	 * Throws ClassCastException if the adapter's context is not a ListClassNC.
	 */
	public final void reloadActivity() {
		((ListClassNC) context).refreshList();
	}
}

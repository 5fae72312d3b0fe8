/*
 * Backs a flat list of Assessments. Each row is a ClassWk3DetailView in row mode 5, bound to the
 * item and its attended flag. setItems swaps the list. refreshActivity casts the context to
 * ListClassRA and asks it to reload, so the adapter must be built with that activity.
 */
package com.britenex.melredor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melredor.ListClassRA;
import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.MyApp;

import java.util.List;

public final class ClassListAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private int rowMode;
	
	public ClassListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		rowMode = 5;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// The item returned is the position itself, not the Assessment.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		ClassWk3DetailView detailView;
		
		if (row == null) {
			detailView = new ClassWk3DetailView(context, rowMode, this);
		} else {
			// Recycled rows are cast directly, so only views this adapter created may come back
			// here.
			detailView = (ClassWk3DetailView) row; 
		}

		Assessment item = (Assessment) items.get(position);
		
		detailView.bindData(item);
		// Only attended == 1 shows as attended.
		detailView.setAttended(item.attended == 1);

		return detailView;
	}
	
	@SuppressWarnings("unchecked")
	public final void setItems(List items) {
		this.items = items;

		if (MyApp.debug) Log.e("BaseAdapterClassRA", "refreshList");
	}
	
	public final void refreshActivity() {
		((ListClassRA) context).reloadItems();
	}
}

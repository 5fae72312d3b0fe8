/*
 * Lists each event type name as a row of white text, caching each inflated row's label in a
 * TextHolder tag.
 */
package com.britenex.melredor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melredor.R;
import com.britenex.melredor.data.EventTypes;

/**
 * Has one row per entry in EventTypes.eventTypeNames. The position serves as both the item and the id.
 */
public final class ColorListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	public ColorListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount() {
		// The row count follows the eventTypeNames array, so every position is a valid index into
		// it.
		return EventTypes.eventTypeNames.length;
	}

	@Override
	public final Object getItem(int id) {
		return id;
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		TextHolder holder;
		
		if (row == null) {
			holder = new TextHolder();
			row = inflater.inflate(R.layout.diag_list_icon_detail2, parent, false);
			
	    	holder.label = (TextView) row.findViewById(R.id.tv_text);
	    	// The white text colour is set only at inflation; recycled rows keep it and get only
	    	// new label text.
	    	holder.label.setTextColor(0xffffffff);
			
	    	row.setTag(holder);
		} else {
			holder = (TextHolder) row.getTag();
		}

    	holder.label.setText(EventTypes.eventTypeNames[position]);
		
		return row;
	}
}

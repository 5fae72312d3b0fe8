/*
 * Binds a list of SpreadsheetEntry objects to list rows, showing each title and an icon. Rows are
 * reused through the recycled view the list passes in, with an ItemViewHolder kept in the row tag.
 * The icon is chosen from the entry's id each time a row is bound.
 */
package com.share.mod.googleapi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenex.share.DrawableRes;
import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;

import java.util.List;

/**
 * Sets up the array adapter for the ListView of spreadsheets in Google Docs.
 */
public final class SpreadsheetEntryAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	private List items;

    // Constructor
    public SpreadsheetEntryAdapter(Context context, List items) 
    {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }




	@Override
	public final int getCount() 
	{
		// The row count follows the backing list, so items must not be null.
		return items.size();
	}

	@Override
	public final Object getItem(int position) 
	{
		// Returns the position, not the entry. To get the SpreadsheetEntry, index the list.
		return position;
	}

	@Override
	public final long getItemId(int position) 
	{
		return position;
	}

	@Override
	public final View getView(int position, View rowView, ViewGroup parent)
	{
		View view;
		ItemViewHolder holder;
		
		
		// A null rowView means a new row must be inflated and its holder stored in the tag.
		// Otherwise the stored holder is reused.
		if (rowView == null) 
		{
			view = inflater.inflate(LayoutRes.list_row, parent, false);
			holder = new ItemViewHolder();
			holder.icon = (ImageView) view.findViewById(IdRes.row_icon);
			holder.title = (TextView) view.findViewById(IdRes.row_title);
			holder.subtitle = (TextView) view.findViewById(IdRes.row_subtitle);	// Not set
			holder.subtitle.setVisibility(View.GONE);

			view.setTag(holder);
		} 
		else 
		{
			holder = (ItemViewHolder) rowView.getTag();
			view = rowView;
		}

		// Each item must be a SpreadsheetEntry with a non-null id, because the cast and the equals
		// call below depend on both.
		SpreadsheetEntry spreadsheet = (SpreadsheetEntry) items.get(position);

		// The title and icon are set on every call, because a recycled row still shows the
		// previous entry's values.
		holder.title.setText(spreadsheet.title);

		// Entries with key "-1" get a different icon
		if (spreadsheet.id.equals("-1")) holder.icon.setImageResource(DrawableRes.placeholder_entry_icon);
		else holder.icon.setImageResource(DrawableRes.spreadsheet_entry_icon);

		return view;

	}
}

// End of SpreadsheetEntryAdapter class

/*
 * Binds a list of FeedEntry objects to list rows and shows only each entry's title. Rows are
 * recycled through the convertView the list passes back. Each row keeps an EntryViewHolder in its
 * tag, so its child views are looked up once per inflated row.
 */
package com.share.mod.googleapi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;

import java.util.List;

/**
 * Sets up the array adapter for the ListView of documents in Google Docs.
 */
public final class DocEntryAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	private List items;

    // Constructor
    public DocEntryAdapter(Context context, List items) 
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
		// Returns the position itself, not the entry. To get the FeedEntry, index the list.
		return position;
	}

	@Override
	public final long getItemId(int position) 
	{
		return position;
	}

	/**
	 * Sets the View for each list item.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		EntryViewHolder holder;
		
		
		// A null convertView means there is no row to recycle, so a new row is inflated and its
		// holder built. Otherwise the holder stored in the tag is reused.
		if (convertView == null) 
		{
			view = inflater.inflate(LayoutRes.list_row, parent, false);
			holder = new EntryViewHolder();
			holder.icon = (ImageView) view.findViewById(IdRes.row_icon);	// Not set
			holder.title = (TextView) view.findViewById(IdRes.row_title);
			holder.subtitle = (TextView) view.findViewById(IdRes.row_subtitle);	// Not set
			// The subtitle is hidden once, at inflation. Recycled rows stay hidden because nothing
			// here shows it again.
			holder.subtitle.setVisibility(View.GONE);

			view.setTag(holder);
		} 
		else 
		{
			holder = (EntryViewHolder) convertView.getTag();
			view = convertView;
		}

		// Each item must be a FeedEntry, or the cast throws ClassCastException.
		FeedEntry doc = (FeedEntry) items.get(position);

		holder.title.setText(doc.title);

		return view;

	}
}

// End of DocEntryAdapter class

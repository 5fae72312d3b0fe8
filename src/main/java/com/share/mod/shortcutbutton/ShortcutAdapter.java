/*
 * Renders the row maps built by rebuildList. Each row shows its map's icon and description
 * resources, plus a checked or unchecked mark depending on whether its order is below 99. Row
 * views are recycled with a ViewHolder stored as the view tag, so the child lookups only happen
 * when a row is first inflated.
 */
package com.share.mod.shortcutbutton;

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

import java.util.HashMap;
import java.util.List;

public final class ShortcutAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;

	public ShortcutAdapter(final Context context, final List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return (items == null ? 0 : items.size());
	}

	@Override
	public final Object getItem(final int position) {
		// Returns the position rather than the map; the click listener reads maps from the
		// activity's items list.
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;

		if(convertView == null) {
			convertView = inflater.inflate(LayoutRes.item_shortcut, parent, false);
			holder = new ViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(IdRes.iv_icon);
			holder.descView = (TextView) convertView.findViewById(IdRes.tv_desc);
			holder.checkView = (ImageView) convertView.findViewById(IdRes.iv_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HashMap map = (HashMap) items.get(position);

		// The values were boxed as Integer when put in the map; a missing key would throw when
		// unboxed here.
		final int iconRes = (Integer) map.get(("iconRes"));
		final int descRes = (Integer) map.get(("descRes"));
		final int order = (Integer) map.get(("order"));

		holder.iconView.setImageResource(iconRes);
		holder.descView.setText(descRes);

		// 99 is the order rebuildList gives to shortcuts absent from the order string.
		if(order < 99) {
			holder.checkView.setImageResource(DrawableRes.ic_checked);
		} else {
			holder.checkView.setImageResource(DrawableRes.ic_unchecked);

		}
		return convertView;
	}
}

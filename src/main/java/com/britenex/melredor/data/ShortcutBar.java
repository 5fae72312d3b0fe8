/*
 * Builds a row of shortcut buttons in a LinearLayout from parallel arrays of icons, short labels
 * and long labels indexed 0 to 9. The constructor reads two preferences once: whether to show
 * names, and a tilde-separated order string. populate turns each number in that string into one
 * inflated button, whose click handler receives this bar and that index.
 */
package com.britenex.melredor.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melredor.R;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutBar {

	// images
	public static final int[] shortcutIcons = { 
		R.drawable.ic_menu_grade, R.drawable.ic_menu_week, R.drawable.ic_menu_month, 
		R.drawable.ic_menu_agenda, R.drawable.ic_menu_rematt, R.drawable.ic_menu_multiselect_gallery, 
		R.drawable.ic_menu_money, R.drawable.ic_menu_help, R.drawable.ic_menu_preferences, 
		R.drawable.ic_menu_today
	};

	// labels
	public static final int[] shortcutLabels = { 
		R.string.shortcut_s_grade, R.string.shortcut_s_thiswk, R.string.shortcut_s_calendar, 
		R.string.shortcut_s_asgnexm, R.string.shortcut_s_rematt, R.string.shortcut_s_task, 
		R.string.shortcut_s_expn, R.string.shortcut_s_help, R.string.shortcut_s_settings, 
		R.string.shortcut_s_time_table
	};

	public static final int[] shortcutLongLabels = { 
		R.string.shortcut_l_grade, R.string.shortcut_l_thiswk, R.string.shortcut_l_calendar, 
		R.string.shortcut_l_asgnexm, R.string.shortcut_l_rematt, R.string.shortcut_l_task, 
		R.string.shortcut_l_expn, R.string.shortcut_l_help, R.string.shortcut_l_settings, 
		R.string.shortcut_l_time_table
	};

	Context context;
	private LayoutInflater inflater; 
	private String shortcutOrder;
	private boolean showNames;

	public ShortcutBar(Context c) {
		context = c;
		inflater = LayoutInflater.from(context);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// get user preferences
		showNames = prefs.getBoolean("showhide_shortcut_name", true); //$NON-NLS-1$
		// Preferences are read only here, so a changed order or name setting shows only after a
		// new ShortcutBar is built.
		shortcutOrder = prefs.getString("showhide_shortcut_order1", "7~0~9~1~2~3~4~5~6~8"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public final void populate(final LinearLayout bar) {
		// Clearing first lets populate run again on the same bar without duplicating buttons.
		bar.removeAllViews();
		List<Integer> orderIndex = new ArrayList<Integer>();
		if (shortcutOrder != null && shortcutOrder.length() > 0) {
			String[] order = shortcutOrder.split("~"); //$NON-NLS-1$
			if (order != null && order.length > 0) {
				for (int i = 0, s = order.length; i < s; i++) {
					// Entries that are not integers are skipped, so "7~x~2" yields indexes 7 and
					// 2; a null or empty order string leaves the bar empty.
					try { 
						orderIndex.add(Integer.parseInt(order[i]));
					} catch (Exception ex) {}
				}
			}
		}
		for (int i = 0, s = orderIndex.size(); i < s; i++) {
			int n = orderIndex.get(i);
			View v = inflater.inflate(R.layout.mod_shrtcutbt_button, null);
			TextView text = (TextView)v.findViewById(R.id.tv_text);
			ImageButton button = ((ImageButton)v.findViewById(R.id.ib_image));
			// Each index must lie in 0 to 9, the length of the icon and label arrays, or indexing
			// throws; a repeated index gives a repeated button.
			button.setImageResource(shortcutIcons[n]);
			if (showNames) {
				text.setVisibility(View.VISIBLE);
				text.setText(shortcutLabels[n]);
			} else {
				text.setVisibility(View.GONE);
			}
			button.setOnClickListener(new PositionClickListener(this, n));
			bar.addView(v);
		}
	}
}

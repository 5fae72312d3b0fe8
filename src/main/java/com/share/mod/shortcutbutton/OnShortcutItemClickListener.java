/*
 * Records which row was tapped, its shortcut id and whether it is active, then opens the edit
 * dialog.
 */
package com.share.mod.shortcutbutton;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class OnShortcutItemClickListener implements AdapterView.OnItemClickListener {
	final AbsPrefShortcut shortcut;

	OnShortcutItemClickListener(final AbsPrefShortcut activity) {
		shortcut = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		shortcut.selectedPosition = position;
		final int order = (Integer) ((HashMap) shortcut.items.get(shortcut.selectedPosition)).get("order");
		shortcut.selectedId = (Integer) ((HashMap) shortcut.items.get(shortcut.selectedPosition)).get("id");
		// Rows from the order string carry their index as order and hidden rows carry 99, so a
		// value below 99 means active.
		shortcut.selectedActive = order < 99;
		shortcut.showDialog(0);
	}
}

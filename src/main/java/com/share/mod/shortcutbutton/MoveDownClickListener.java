/*
 * Moves the selected active shortcut one place later in activeIds, then re-serialises the order
 * and redraws the list.
 */
package com.share.mod.shortcutbutton;

import android.view.View;

final class MoveDownClickListener implements View.OnClickListener {
	final AbsPrefShortcut shortcut;

	MoveDownClickListener(final AbsPrefShortcut activity) {
		shortcut = activity;
	}

	@Override
	public final void onClick(final View v) {
		int newPosition = Integer.parseInt(shortcut.positionText.getText().toString()) - 1;
		// The last index clamps; e.g. position 3 of 3 stays 3, so the remove and insert put the id
		// back where it was.
		if(newPosition < shortcut.activeIds.size() - 1) ++newPosition;
		shortcut.positionText.setText(String.valueOf(newPosition + 1));
		shortcut.activeIds.remove(shortcut.selectedPosition);
		shortcut.activeIds.add(newPosition, shortcut.selectedId);
		shortcut.selectedPosition = newPosition;
		shortcut.saveOrderString();
		shortcut.rebuildList();
	}
}

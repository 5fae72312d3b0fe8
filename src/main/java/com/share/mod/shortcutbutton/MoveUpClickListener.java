/*
 * Moves the selected active shortcut one place earlier in activeIds, then re-serialises the order
 * and redraws.
 */
package com.share.mod.shortcutbutton;

import android.view.View;

final class MoveUpClickListener implements View.OnClickListener {
	final AbsPrefShortcut shortcut;

	MoveUpClickListener(final AbsPrefShortcut activity) {
		shortcut = activity;
	}

	@Override
	public final void onClick(final View v) {
		int newPosition = Integer.parseInt(shortcut.positionText.getText().toString()) - 1;
		if(newPosition > 0) --newPosition;
		shortcut.positionText.setText(String.valueOf(newPosition + 1));
		// Remove, then insert at the new index. For example, position 2 in [a, b, c] yields [b, a,
		// c]; index 0 cannot move further up.
		shortcut.activeIds.remove(shortcut.selectedPosition);
		shortcut.activeIds.add(newPosition, shortcut.selectedId);
		shortcut.selectedPosition = newPosition;
		shortcut.saveOrderString();
		shortcut.rebuildList();
	}
}

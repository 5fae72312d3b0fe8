/*
 * Handles the enable checkbox: checking appends the selected id to activeIds and unchecking
 * removes it; both paths re-serialise the order and redraw.
 */
package com.share.mod.shortcutbutton;

import android.view.View;

final class ToggleEnabledClickListener implements View.OnClickListener {
	final AbsPrefShortcut shortcut;

	ToggleEnabledClickListener(final AbsPrefShortcut activity) {
		shortcut = activity;
	}

	@Override
	public final void onClick(final View v) {
		int newPosition;

		// The checkbox already holds its new state when onClick runs. E.g. enabling with three
		// active ids puts this id at index 3, shown as position 4.
		if(shortcut.enabledCheckBox.isChecked()) {
			shortcut.upButton.setEnabled(true);
			shortcut.downButton.setEnabled(true);
			newPosition = shortcut.activeIds.size();
			shortcut.activeIds.add(newPosition, shortcut.selectedId);
		} else {
			shortcut.upButton.setEnabled(false);
			shortcut.downButton.setEnabled(false);
			shortcut.activeIds.remove(shortcut.selectedPosition);
			newPosition = 99;
		}

		shortcut.positionText.setText(String.valueOf(newPosition + 1));
		shortcut.selectedPosition = newPosition;
		shortcut.saveOrderString();
		shortcut.rebuildList();
	}
}

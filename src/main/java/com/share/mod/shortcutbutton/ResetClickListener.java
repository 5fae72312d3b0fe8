/*
 * Puts defaultOrder back into the working order and redraws. It is only persisted if save is
 * pressed afterwards.
 */
package com.share.mod.shortcutbutton;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	final AbsPrefShortcut shortcut;

	ResetClickListener(final AbsPrefShortcut activity) {
		shortcut = activity;
	}

	@Override
	public final void onClick(final View v) {
		shortcut.orderString = shortcut.defaultOrder;
		shortcut.rebuildList();
	}
}

/*
 * Closes the screen without writing preferences, so edits held in orderString are discarded.
 */
package com.share.mod.shortcutbutton;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final AbsPrefShortcut shortcut;

	CancelClickListener(final AbsPrefShortcut activity) {
		shortcut = activity;
	}

	@Override
	public final void onClick(final View v) {
		shortcut.finish();
	}
}

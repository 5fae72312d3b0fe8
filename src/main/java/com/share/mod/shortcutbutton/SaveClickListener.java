/*
 * Writes the working order string under prefKey, then closes the activity; commit writes
 * synchronously before finish runs.
 */
package com.share.mod.shortcutbutton;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
	final AbsPrefShortcut shortcut;

	SaveClickListener(final AbsPrefShortcut activity) {
		shortcut = activity;
	}

	@Override
	public final void onClick(final View v) {
		shortcut.editor.putString(shortcut.prefKey, shortcut.orderString);
		shortcut.editor.commit();
		shortcut.finish();
	}
}

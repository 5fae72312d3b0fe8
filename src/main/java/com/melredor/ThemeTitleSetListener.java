/*
 * Reads the typed title from PrefTheme2's input, stores it under main_screen_title and commits it,
 * then shows it in the main title view.
 */
package com.melredor;

import android.content.DialogInterface;

final class ThemeTitleSetListener implements DialogInterface.OnClickListener {
	ThemeTitleSetListener(PrefTheme2 host) { theme = host; }; private final PrefTheme2 theme;
	@Override public final void onClick(DialogInterface dialog, int which) {
		theme.mainScreenTitle = theme.titleInput.getText().toString();
		theme.prefsEditor.putString("main_screen_title", theme.mainScreenTitle);
		theme.prefsEditor.commit();
		theme.mainTitleView.setText(theme.mainScreenTitle);
	}
}

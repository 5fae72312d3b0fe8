/*
 * Reopens dialog 1 of PrefTheme2, removing the cached one first so that it is built anew.
 */
package com.melredor;

import android.view.View;

final class ThemeTitleButtonListener implements View.OnClickListener {
	ThemeTitleButtonListener(PrefTheme2 host) { theme = host; }; private final PrefTheme2 theme;
	@Override public final void onClick(View view) {
		theme.removeDialog(1);
		theme.showDialog(1);
	}
}

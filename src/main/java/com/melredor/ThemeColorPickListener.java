/*
 * Passes the clicked color view to PrefTheme2.changeColorV, then closes dialog 0 that
 * ThemeColorButtonListener opened.
 */
package com.melredor;

import android.view.View;

final class ThemeColorPickListener implements View.OnClickListener {
	ThemeColorPickListener(PrefTheme2 host) { theme = host; }; private final PrefTheme2 theme;
	@Override public final void onClick(View view) {
		theme.changeColorV(view);
		theme.dismissDialog(0);
	}
}

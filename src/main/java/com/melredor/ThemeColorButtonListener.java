/*
 * Opens dialog 0 of PrefTheme2, which ThemeColorPickListener dismisses once a color is chosen.
 */
package com.melredor;

import android.view.View;

final class ThemeColorButtonListener implements View.OnClickListener {
	ThemeColorButtonListener(PrefTheme2 host) { theme = host; }; private final PrefTheme2 theme;
	@Override public final void onClick(View view) { theme.showDialog(0); }
}

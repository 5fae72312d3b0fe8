/*
 * Gives the inherited shortcut settings screen its icon and label arrays and a tilde-separated
 * default order before the parent initializes.
 */
package com.melredor;

import com.britenex.melredor.data.ShortcutBar;
import com.share.mod.shortcutbutton.AbsPrefShortcut;

public class PrefShortcut extends AbsPrefShortcut
{
	@Override
    public final void initSettings()
    {
		iconResIds = ShortcutBar.shortcutIcons;
		descResIds = ShortcutBar.shortcutLongLabels;
		defaultOrder = "7~0~9~1~2~3~4~5~6~8";


        // proceed
		super.initSettings();
    }
}

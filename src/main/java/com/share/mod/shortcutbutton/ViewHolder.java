/*
 * Holds a row's three child views so getView can rebind recycled rows without searching them
 * again.
 */
package com.share.mod.shortcutbutton;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView iconView;
	TextView descView;
	ImageView checkView;
}

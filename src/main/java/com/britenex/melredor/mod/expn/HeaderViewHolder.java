/*
 * Caches one header row's views so that binding skips repeated view lookups.
 */
package com.britenex.melredor.mod.expn;

import android.widget.ImageView;
import android.widget.TextView;

final class HeaderViewHolder {
	ImageView bullet;
	TextView label;
	TextView date;
	TextView noteCount;
}

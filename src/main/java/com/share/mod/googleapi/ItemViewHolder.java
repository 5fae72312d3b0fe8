/*
 * Holds one row's icon, title and subtitle views so SpreadsheetEntryAdapter can reuse them.
 */
package com.share.mod.googleapi;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder
{
	ImageView icon;
	TextView title;
	TextView subtitle;
}

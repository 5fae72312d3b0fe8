/*
 * Holds the views of one import preview row so recycled rows skip lookups.
 */
package com.britenex.melredor.mod.csvimport;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ImportRowHolder {
	LinearLayout container;
	TextView titleView;
	TextView subtitleView;
	TextView detailView;
	TextView statusView;
}

/*
 * Caches the title, subtitle and icon views of one attachment row.
 */
package com.britenex.melredor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AttachHolder {
	
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	
}

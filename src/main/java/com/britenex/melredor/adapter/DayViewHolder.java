/*
 * Caches the date text view of a calendar day header row.
 */
package com.britenex.melredor.adapter;

import android.widget.TextView;

final class DayViewHolder {
	TextView dateView;
}

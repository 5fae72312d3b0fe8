/*
 * Keeps the title, underline, detail table and attachment icon views of one course row.
 */
package com.britenex.melredor.adapter;

import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

final class CourseHolder {
	
	TextView titleView;
	TextView underlineView;
	TableLayout tableView;
	ImageView attachIcon;
	
}

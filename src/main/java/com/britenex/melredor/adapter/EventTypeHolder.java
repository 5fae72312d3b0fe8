/*
 * Keeps the five text views of one event type row for reuse.
 */
package com.britenex.melredor.adapter;

import android.widget.TextView;

final class EventTypeHolder {
	
	TextView numberView;
	TextView nameView;
	TextView codeView;
	TextView descriptionView;
	TextView typeView;
	
	EventTypeHolder() {
		// Do nothing
	}
	
}

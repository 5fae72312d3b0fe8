package com.melredor;

import android.view.View;

final class EventDatePickClickListener implements View.OnClickListener {
	EventDatePickClickListener(EditEvent1 host) { editor = host; }; private final EditEvent1 editor;
	/**
	 * Opens dialog 1 (the course list); EditEvent1's date and time pickers use ids 2 to 4.
	 */
	@Override public final void onClick(View arg0) { editor.showDialog(1); }
}

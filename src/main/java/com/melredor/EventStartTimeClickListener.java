package com.melredor;

import android.view.View;

final class EventStartTimeClickListener implements View.OnClickListener {
	EventStartTimeClickListener(EditEvent1 host) { editor = host; }; private final EditEvent1 editor;
	/**
	 * Start time uses dialog 3; the date button opens dialog 2 and the end time button dialog 4.
	 */
	@Override public final void onClick(View v) { editor.showDialog(3); }
}

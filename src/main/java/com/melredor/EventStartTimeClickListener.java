package com.melredor;

import android.view.View;

final class EventStartTimeClickListener implements View.OnClickListener {
	EventStartTimeClickListener(EditEvent1 host) { event = host; }; private final EditEvent1 event;
	/**
	 * Start time uses dialog 2; the end time button opens dialog 3.
	 */
	@Override public final void onClick(View v) { event.showDialog(2); }
}

package com.melredor;

import android.view.View;

final class EventEndTimeClickListener implements View.OnClickListener {
	EventEndTimeClickListener(EditEvent1 host) { editor = host; }; private final EditEvent1 editor;
	/**
	 * End time uses dialog 4; the start time button opens dialog 3.
	 */
	@Override public final void onClick(View v) { editor.showDialog(4); }
}

package com.melredor;

import android.view.View;

final class EventTitleFocusListener implements View.OnFocusChangeListener {
	EventTitleFocusListener(EditEvent1 host) { event = host; }; private final EditEvent1 event;
	@Override public final void onFocusChange(View view, boolean hasFocus) {
		// Only leaving the field validates it; the return value is unused.
		if (!hasFocus) event.validateField(1);
	}
}

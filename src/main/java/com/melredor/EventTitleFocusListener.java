/*
 * Validates EditEvent1 field 1 whenever the attached view loses focus; gaining focus does nothing.
 */
package com.melredor;

import android.view.View;

final class EventTitleFocusListener implements View.OnFocusChangeListener {
	EventTitleFocusListener(EditEvent1 host) { editor = host; }; private final EditEvent1 editor;
	@Override public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) editor.validateField(1);
	}
}

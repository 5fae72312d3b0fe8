/*
 * Keeps its EditEvent1 and calls showDialog(2) on every click, so EditEvent1's onCreateDialog
 * supplies the dialog.
 */
package com.melredor;

import android.view.View;

/**
 * Opens EditEvent1's date picker, dialog 2.
 */
final class EventDateClickListener implements View.OnClickListener {
	EventDateClickListener(EditEvent1 host) { editor = host; }; private final EditEvent1 editor;
	@Override public final void onClick(View v) { editor.showDialog(2); }
}

/*
 * Copies the check box (as 1 or 0) and both text fields into the owner's completed, location and
 * note, then picks the owner's next step by event type.
 */
package com.britenex.melredor.data;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

final class ReminderSaveListener implements android.content.DialogInterface.OnClickListener {

	private final CheckBox checkBox;
	private final EditText firstText, secondText;
	final MultiEventCreator owner;

	ReminderSaveListener(MultiEventCreator owner, CheckBox checkBox, EditText firstText, EditText secondText) {
		this.owner = owner;
		this.checkBox = checkBox;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.completed = checkBox.isChecked() ? 1 : 0;
		owner.location = firstText.getText().toString();
		owner.note = secondText.getText().toString();
		// Types flagged 1 in hasEndTime go to step -1; others get an end 3,600,000 ms (one hour)
		// after the start and go to step -2.
		if (EventTypes.hasEndTime[owner.eventType] == 1) {
			owner.goToStep(-1);
		} else {
			owner.endTime = owner.startTime + 3600000l;
			owner.goToStep(-2);
		}
	}
}

/*
 * Dialog button handler that copies the check box as 1 or 0 into the owner's completed, the first
 * text field into location and the second into note, then moves the owner to step 1.
 */
package com.britenex.melredor.data;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

final class SaveListener implements android.content.DialogInterface.OnClickListener {

	private final CheckBox checkBox;
	private final EditText firstText, secondText;
	final MultiEventCreator owner;

	SaveListener(MultiEventCreator owner, CheckBox checkBox, EditText firstText, EditText secondText) {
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
		owner.goToStep(1);
	}
}

/*
 * Handles a choice in the help list: a position that has an entry in HelpDialog.helpTypes opens
 * the in-app help screen with that type, and any later position opens the online help page. Either
 * way, the dialog with the stored id is then removed.
 */
package com.britenex.melredor.data;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melredor.PrefHelp;

final class HelpClickListener implements DialogInterface.OnClickListener {
	final HelpDialog owner;
	private final int dialogId;

	HelpClickListener(HelpDialog owner, int dialogId) {
		this.owner = owner;
		this.dialogId = dialogId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();

		// built-in help screen
		if(which<HelpDialog.helpTypes.length) {
			intent.setClass(owner.context, PrefHelp.class);
			intent.putExtra("mExtraHelpType", HelpDialog.helpTypes[which]);
		}
		// online help page
		else
		{
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://app.example/help"));
		}
		// launch it
		((Activity)owner.context).startActivity(intent);
		((Activity)owner.context).removeDialog(dialogId);
	}
}

package com.britenex.share.mod.pref;

import android.view.View;

final class DropboxButtonListener implements View.OnClickListener
{
	final PrefAccounts accounts;

	DropboxButtonListener(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void onClick(View v)
	{
		if (accounts.dropboxLinked && accounts.dropboxHelper.linked) accounts.showDialog(3); // logged in - prompt for log out
		else accounts.showDialog(2); // not logged in - authorize
	}
}

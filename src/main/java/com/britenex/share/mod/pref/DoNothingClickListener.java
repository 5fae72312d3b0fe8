/*
 * Click listener that ignores every click; PrefAccounts attaches it to the Facebook account
 * button.
 */
package com.britenex.share.mod.pref;

import android.view.View;

final class DoNothingClickListener implements View.OnClickListener
{
	final PrefAccounts accounts;

	DoNothingClickListener(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void onClick(View v)
	{
		// Do nothing.
	}
}

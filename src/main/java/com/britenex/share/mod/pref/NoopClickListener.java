/*
 * Click listener that ignores every click; PrefAccounts attaches it to the Twitter account button.
 */
package com.britenex.share.mod.pref;

import android.view.View;

final class NoopClickListener implements View.OnClickListener
{
	final PrefAccounts accounts;

	NoopClickListener(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void onClick(View v)
	{
		// Do nothing.
	}
}

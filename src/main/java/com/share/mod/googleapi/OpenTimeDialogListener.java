/*
 * On a click, opens dialog 2 of PrefBloggerPost, the time format chooser that its onCreateDialog
 * builds.
 */
package com.share.mod.googleapi;

import android.view.View;

/** Opens the time format dialog. */
final class OpenTimeDialogListener implements View.OnClickListener 
{ 
	final PrefBloggerPost activity;

	OpenTimeDialogListener(PrefBloggerPost activity){ this.activity = activity; }


	@Override
	public final void onClick(View v)
	{
		activity.showDialog(2);
	}
}

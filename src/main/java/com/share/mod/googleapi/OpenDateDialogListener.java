/*
 * On a click, opens dialog 0 of PrefBloggerPost, the date format chooser that its onCreateDialog
 * builds.
 */
package com.share.mod.googleapi;

import android.view.View;

/** Opens the date format dialog. */
final class OpenDateDialogListener implements View.OnClickListener 
{
	final PrefBloggerPost activity;

	OpenDateDialogListener(PrefBloggerPost activity){ this.activity = activity; }


	@Override
	public final void onClick(View v)
	{
		activity.showDialog(0);
	}
}

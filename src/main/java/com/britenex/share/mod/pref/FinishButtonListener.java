/*
 * Closes the help activity when its close button is clicked, by calling finish on the AbsPrefHelp
 * it was given.
 */
package com.britenex.share.mod.pref;

import android.view.View;

final class FinishButtonListener implements View.OnClickListener
{
	final AbsPrefHelp help;

	FinishButtonListener(AbsPrefHelp pref)
	{
		help = pref;
	}
	
	@Override
	public final void onClick(View v)
	{
		help.finish();
	}
}

/*
 * Wires the help screen's action button to ReportFormat.sendEmail, passing the help activity and a
 * null second argument.
 */
package com.britenex.share.mod.pref;

import android.view.View;

import com.britenex.share.util.ReportFormat;

final class HelpButtonListener implements View.OnClickListener
{
	final AbsPrefHelp help;
	
	HelpButtonListener(AbsPrefHelp pref)
	{
		help = pref;
	}
	
	@Override
	public final void onClick(View v)
	{
		ReportFormat.sendEmail(help, null);
	}
}

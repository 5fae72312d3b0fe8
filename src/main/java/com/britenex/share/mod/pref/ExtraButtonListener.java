package com.britenex.share.mod.pref;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The extra button of the demo and new-feature pages: opens the online help page. */
final class ExtraButtonListener implements View.OnClickListener
{
	final AbsPrefHelp help;

	ExtraButtonListener(AbsPrefHelp pref) { help = pref; }

	@Override
	public final void onClick(View v)
	{
		help.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/help")));
	}
}

/*
 * Sets the inherited help screen's variant and title, and picks Korean only when the app language
 * is "ko" (otherwise English), before the parent builds the content.
 */
package com.melredor;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.pref.AbsPrefHelp;

public class PrefHelp extends AbsPrefHelp
{
	@Override
    public final void prepareContent()
    {
		variant = 2;
		helpTitle = "classbuddy mSurf Lab";
		if (MyApp.language.equals("ko"))       language = "ko";
		else                                   language = "en";
        
		super.prepareContent();
    }
}

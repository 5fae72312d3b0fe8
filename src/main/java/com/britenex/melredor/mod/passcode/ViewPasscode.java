/*
 * Passcode screen setup that fills in the main icon, the app-name title and ListTerm as
 * targetActivity, and only then calls the base setUp.
 */
package com.britenex.melredor.mod.passcode;

import com.melredor.ListTerm;
import com.melredor.R;
import com.britenex.share.mod.passcode.AbsViewPasscode;

public class ViewPasscode extends AbsViewPasscode{
	
	@Override
	public final void setUp() 
	{
		imageResId = R.drawable.melredor_icon_main;
		titleText = getString(R.string.app_name);
		targetActivity = ListTerm.class;

		super.setUp();
	}
	
}

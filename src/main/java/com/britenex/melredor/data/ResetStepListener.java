/*
 * Button handler passing offset 0 to goToStep, which closes the current wizard dialog and
 * reinitialises the wizard through initParams.
 */
package com.britenex.melredor.data;

import android.content.DialogInterface;

final class ResetStepListener implements DialogInterface.OnClickListener {
	final MultiEventCreator creator;

	
	ResetStepListener (MultiEventCreator multieventcreator){
		creator = multieventcreator;
	}


	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		creator.goToStep(0);
	}
}

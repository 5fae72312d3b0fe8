/*
 * Button handler passing offset 0 to goToStep, which closes the current wizard dialog and
 * reinitialises the wizard through initParams.
 */
package com.britenex.melredor.data;

import android.content.DialogInterface;

final class EndResetStepListener implements DialogInterface.OnClickListener {
	final MultiEventCreator creator;

	EndResetStepListener (MultiEventCreator multieventcreator){
		creator = multieventcreator;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		creator.goToStep(0);
	}
}

/*
 * Shows dialog id 0 of the term screen on each click.
 */
package com.melredor;

import android.view.View;

final class TermFirstDialogListener implements View.OnClickListener{
	final EditTerm termScreen;
	
	TermFirstDialogListener(EditTerm termScreen) {
    	this.termScreen = termScreen;
    }
	
    @Override
    public final void onClick(View v) {
    	termScreen.showDialog(0);
	}
}

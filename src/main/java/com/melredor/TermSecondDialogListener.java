/*
 * Shows dialog id 1 of the term screen on each click.
 */
package com.melredor;

import android.view.View;

final class TermSecondDialogListener implements View.OnClickListener{
	final EditTerm termScreen;
	
	TermSecondDialogListener(EditTerm termScreen) {
    	this.termScreen = termScreen;
    }
	
    @Override
    public final void onClick(View v) {
    	termScreen.showDialog(1);
	}
}

/*
 * On each click, saves the term first and then finishes the screen.
 */
package com.melredor;

import android.view.View;

final class TermSaveListener implements View.OnClickListener{
	final EditTerm termScreen;
	
	TermSaveListener(EditTerm termScreen) {
    	this.termScreen = termScreen;
    }
	
    @Override
    public final void onClick(View v) {
		termScreen.saveTerm();
		termScreen.finish();
	}
}

/*
 * Finishes the term screen on click without calling any save.
 */
package com.melredor;

import android.view.View;

final class TermCancelListener implements View.OnClickListener{
	final EditTerm termScreen;
	
	TermCancelListener(EditTerm termScreen) {
    	this.termScreen = termScreen;
    }
	
    @Override
    public final void onClick(View v) {
		termScreen.finish();
	}
}

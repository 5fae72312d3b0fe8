/*
 * Dialog handler that copies the entered user id and password onto the header screen. Both are
 * saved to preferences only when each has at least two characters. Otherwise a toast asks for
 * correct sign-in, though the in-memory fields already hold the entered text.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;
import android.widget.Toast;

import com.melredor.R;

final class ListTaskHeaderSignInListener implements DialogInterface.OnClickListener {
	final ListTaskHeader header;
	ListTaskHeaderSignInListener(ListTaskHeader header){
		this.header = header;
	}
	@Override public final void onClick(DialogInterface dialog, int which) {
		header.googleUser = header.userIdField.getText().toString();
    	header.googlePass = header.passwordField.getText().toString();
		if(header.googleUser.length() > 1 && header.googlePass.length() > 1){
	    	header.editor.putString("google_user", header.googleUser);
	    	header.editor.putString("google_pass", header.googlePass);
	    	header.editor.commit();
		}else{
			Toast.makeText(header,  R.string.share_m_exp1_correct_signin, Toast.LENGTH_LONG).show();
		}
	}
}

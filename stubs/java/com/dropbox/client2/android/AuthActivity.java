// Stand-in for the Dropbox client's sign-in screen (see ../a_2.java): the sign-in succeeds at
// once, so it closes straight away and the calling screen resumes and finishes the link, as it
// does on return from the real sign-in.
package com.dropbox.client2.android;

import android.app.Activity;
import android.os.Bundle;

public class AuthActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}

// Stand-in for the Dropbox client's sign-in session (see ../a_2.java). The sign-in is a plain
// stand-in: startAuthentication succeeds at once with a new token pair and shows the sign-in
// screen (AuthActivity), which closes at once; b() finishes it, h() unlinks; g() tells whether
// the session holds a token pair.
package com.dropbox.client2.android;

import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.c.k;
import com.dropbox.client2.c.p;

import java.util.UUID;

public class AndroidAuthSession {

	private static k pending;
	private k token;

	AndroidAuthSession(k token) {
		this.token = token;
	}

	public void startAuthentication(Context context) {
		pending = new k(UUID.randomUUID().toString(), UUID.randomUUID().toString());
		context.startActivity(new Intent(context, AuthActivity.class));
	}

	/** Whether a sign-in completed and waits to be finished. */
	public static boolean a() {
		return pending != null;
	}

	public void b() {
		if (pending == null) throw new IllegalStateException("No authentication to finish");
		token = pending;
		pending = null;
	}

	public p d() {
		return token;
	}

	public boolean g() {
		return token != null;
	}

	public void h() {
		token = null;
		pending = null;
	}
}

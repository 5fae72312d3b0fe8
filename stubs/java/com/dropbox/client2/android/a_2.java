// Stand-in for the Dropbox client's Android session (see ../a_2.java and AndroidAuthSession.java).
package com.dropbox.client2.android;

import com.dropbox.client2.c.k;
import com.dropbox.client2.c.l;
import com.dropbox.client2.c.n;

public class a_2 extends AndroidAuthSession {
	public a_2(l appKeyPair, n accessType) {
		super(null);
	}

	public a_2(l appKeyPair, n accessType, k accessToken) {
		super(accessToken);
	}
}

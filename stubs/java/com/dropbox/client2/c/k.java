// Stand-in for the Dropbox client's access token pair (see ../a_2.java).
package com.dropbox.client2.c;

public class k extends p {
	public k(String key, String secret) {
		super(key, secret);
	}
}

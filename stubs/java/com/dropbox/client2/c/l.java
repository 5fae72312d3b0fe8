// Stand-in for the Dropbox client's app key pair (see ../a_2.java).
package com.dropbox.client2.c;

public class l extends p {
	public l(String key, String secret) {
		super(key, secret);
	}
}

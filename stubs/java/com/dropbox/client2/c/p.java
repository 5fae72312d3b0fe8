// Stand-in for the Dropbox client's token pair: a the key, b the secret (see ../a_2.java).
package com.dropbox.client2.c;

public class p {
	public String a;
	public String b;

	public p(String key, String secret) {
		a = key;
		b = secret;
	}
}

// Stand-in for the Dropbox client's exception: reading or writing failed (see ../a_2.java).
package com.dropbox.client2.a;

public class c extends a_2 {
	public c(Throwable cause) {
		super(cause);
	}
}

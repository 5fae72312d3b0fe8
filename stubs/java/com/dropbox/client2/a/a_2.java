// Stand-in for the Dropbox client's exception that the others extend (see ../a_2.java).
package com.dropbox.client2.a;

import com.dropbox.client2.exception.DropboxException;

public class a_2 extends DropboxException {
	public a_2() {
	}

	public a_2(Throwable cause) {
		super(cause);
	}
}

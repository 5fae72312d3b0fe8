// Stand-in for the Dropbox client's base exception (see ../a_2.java).
package com.dropbox.client2.exception;

public class DropboxException extends Exception {
	public DropboxException() {
	}

	public DropboxException(Throwable cause) {
		super(cause);
	}
}

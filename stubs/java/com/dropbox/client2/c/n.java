// Stand-in for the Dropbox client's access type (see ../a_2.java).
package com.dropbox.client2.c;

public enum n {
	APP_FOLDER
}

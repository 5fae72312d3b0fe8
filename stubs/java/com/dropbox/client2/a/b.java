// Stand-in for the Dropbox client's exception: file too big to upload (see ../a_2.java).
package com.dropbox.client2.a;

public class b extends a_2 {
}

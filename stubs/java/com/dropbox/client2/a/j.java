// Stand-in for the Dropbox client's exception: not linked (signed out) (see ../a_2.java).
package com.dropbox.client2.a;

public class j extends a_2 {
}

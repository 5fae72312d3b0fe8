// Stand-in for the Dropbox client's exception: transfer cancelled (see ../a_2.java).
package com.dropbox.client2.a;

public class f extends a_2 {
}

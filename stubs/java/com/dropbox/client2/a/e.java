// Stand-in for the Dropbox client's exception: answer that can't be read (see ../a_2.java).
package com.dropbox.client2.a;

public class e extends a_2 {
}

// Stand-in for the Dropbox client's file entry (see a_2.java): d is a folder, n its children,
// e the size in bytes, a() the name.
package com.dropbox.client2;

import java.util.List;

public class f {
	public boolean d;
	public List<f> n;
	public long e;
	String name;

	public String a() {
		return name;
	}
}

// Stand-in for the Dropbox client's exception: the service refused (see ../a_2.java); b is the
// HTTP status, a the short (a.a) and detailed (a.b) texts.
package com.dropbox.client2.a;

public class h extends a_2 {
	public static class Body {
		public String a;
		public String b;
	}

	public int b;
	public Body a = new Body();

	public h(int status, String shortText, String detail) {
		b = status;
		a.a = shortText;
		a.b = detail;
	}
}

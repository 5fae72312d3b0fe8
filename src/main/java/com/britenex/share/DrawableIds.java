/*
 * Four drawable resource ids hard-coded as int constants.
 */
package com.britenex.share;

public final class DrawableIds {
	public final static int iconOne = 2131165199;
	public final static int iconTwo = 2131165198;
	public final static int iconThree = 2131165200;
	public final static int iconFour = 2131165201;
}

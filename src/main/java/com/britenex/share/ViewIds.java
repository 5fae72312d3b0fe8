package com.britenex.share;

/**
 * One view resource id hard-coded as an int constant.
 */
public final class ViewIds {
	public final static int viewId = 2131296256;
}

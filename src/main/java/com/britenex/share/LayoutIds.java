package com.britenex.share;

/**
 * One layout resource id hard-coded as an int constant.
 */
public final class LayoutIds {
	public final static int layoutId = 2131427342;
}

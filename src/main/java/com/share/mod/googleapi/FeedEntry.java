package com.share.mod.googleapi;

/**
 * One Atom entry as AtomFeedHandler reads it; each field holds the element's text, null when the
 * entry has none.
 */
public class FeedEntry
{
	public String id;
	public String updated;
	public String title;
	public String content;
	/** The src attribute of the content element. */
	public String contentSrc;
}

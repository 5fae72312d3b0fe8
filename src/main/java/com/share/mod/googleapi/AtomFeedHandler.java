/*
 * Collects Atom feed entries during a SAX parse. startElement opens a FeedEntry at each entry tag
 * and raises a flag for id, updated, title or content inside it. characters appends text to the
 * flagged field, and endElement lowers the flag and adds the finished entry to the list that
 * getEntries returns.
 */
package com.share.mod.googleapi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * {@link DefaultHandler} for Atom feeds.
 */
public final class AtomFeedHandler extends DefaultHandler {

    /**
     * The entry being filled; a new FeedEntry replaces it at each entry start tag, so it is null
     * until the first one.
     */
    private FeedEntry entry;
    private final List entries = new ArrayList();
    /**
     * These flags mark whose text is being read; the field flags are only raised while inEntry is
     * true.
     */
    private boolean inEntry;
    private boolean inId;
    private boolean inUpdated;
    private boolean inTitle;
    private boolean inContent;

    /** Date-time parser to parse Atom date-time format. */
    public static final SimpleDateFormat DATE_TIME_FORMAT =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /** Date parser to parse Atom date format. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public final void startDocument() {
    }

    public final void endDocument() {
    }

    public final void startElement(String uri, String localName, String qName,
            Attributes attributes) {

        if (localName.equals("entry")) {
            inEntry = true;
            entry = new FeedEntry();
        }

        if (inEntry) {
            if (localName.equals("id")) {
                inId = true;
            } else if (localName.equals("updated")) {
                inUpdated = true;
            } else if (localName.equals("title")) {
                inTitle = true;
            } else if (localName.equals("content")) {
                // The src attribute is read here because attributes are only available at the
                // start tag; it is null when absent.
                entry.contentSrc = attributes.getValue("src");
                inContent = true;
            }
        }

    }

    public final void endElement(String uri, String localName, String qName) {

        // The entry flag is lowered before the check below, so a closing entry tag never reaches
        // the field branches.
        if (localName.equals("entry")) {
            inEntry = false;
            entries.add(entry);
        }

        if (inEntry) {
            if (localName.equals("id")) {
                inId = false;

            } else if (localName.equals("updated")) {
                inUpdated = false;

            } else if (localName.equals("title")) {
                inTitle = false;

            } else if (localName.equals("content")) {
                inContent = false;
            }
        }
    }

    public final void characters(char[] ch, int start, int length) {

        String value = "";

        if (ch != null) {

            value = new String(ch, start, length);
        }

        if (inId) {

            // SAX may split one text node over several characters calls, so later chunks are
            // appended: "ab" then "c" gives "abc".
            if (entry.id == null) {

                entry.id = value;

            } else {

                entry.id += value;
            }

        } else if (inUpdated) {

            if (entry.updated == null) {

                entry.updated = value;

            } else {

                entry.updated += value;
            }

        } else if (inTitle) {

            if (entry.title == null) {

                entry.title = value;

            } else {

                entry.title += value;
            }

        } else if (inContent) {

            if (entry.content == null) {

                entry.content = value;

            } else {

                entry.content += value;
            }
        }
    }

    /** Gets the list of parsed entries. */
    public final List getEntries() {
        return entries;
    }
}

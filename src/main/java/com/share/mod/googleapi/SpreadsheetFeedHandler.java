/*
 * Builds a list of SpreadsheetEntry rows from an Atom-style feed during a SAX parse, with the same
 * flag scheme as AtomFeedHandler plus a colCount field. startElement creates a row at each entry
 * tag and raises a flag for id, updated, title, content or colCount. characters appends text to
 * the flagged field, and endElement lowers the flag and adds the row to rows, which getRows
 * returns.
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
public final class SpreadsheetFeedHandler extends DefaultHandler {

    /**
     * Rows in the order their entry tags close.
     */
    private final List rows = new ArrayList();
    private boolean inEntry;
    private boolean inId;
    private boolean inUpdated;
    private boolean inTitle;
    private boolean inContent;
    private boolean inColCount;
    /**
     * The row being filled; null until the first entry tag starts.
     */
    private SpreadsheetEntry row;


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
            row = new SpreadsheetEntry();
        }

        if (inEntry) {
            if (localName.equals("id")) {
                inId = true;
            } else if (localName.equals("updated")) {
                inUpdated = true;
            } else if (localName.equals("title")) {
                inTitle = true;
            } else if (localName.equals("content")) {
                inContent = true;
            } else if (localName.equals("colCount")) {
                inColCount = true;
            }
        }

    }

    public final void endElement(String uri, String localName, String qName) {
        // Lowering inEntry first means the closing entry tag skips the branch below; the row stays
        // in the list, and the next entry tag makes a new one.
        if (localName.equals("entry")) {
            inEntry = false;
            rows.add(row);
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
            } else if (localName.equals("colCount")) {
                inColCount = false;
            }
        }
    }

    public final void characters(char[] ch, int start, int length) {

        String value = "";

        if (ch != null) {

            value = new String(ch, start, length);
        }
        // The else-if chain fills one field per chunk; if two flags were up at once, the earlier
        // branch wins.
        if (inId) {

            if (row.id == null) {

                row.id = value;

            } else {

                row.id += value;
            }

        } else if (inUpdated) {

            if (row.updated == null) {

                row.updated = value;

            } else {

                row.updated += value;
            }

        } else if (inTitle) {

            if (row.title == null) {

                row.title = value;

            } else {

                row.title += value;
            }

        } else if (inContent) {
            if (row.content == null) {

                row.content = value;

            } else {

                row.content += value;
            }

        } else if (inColCount) {

            // colCount is stored as raw text; chunks "1" then "2" build "12".
            if (row.colCount == null) {

                row.colCount = value;

            } else {

                row.colCount += value;
            }
        }
    }

    /** Gets the list of parsed entries. */
    public final List getRows() {
        return rows;
    }
}

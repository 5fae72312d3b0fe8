/*
 * Collects calendar entries from XML through SAX callbacks, turning each entry element into a
 * CalendarEntry whose term, course and event fields come from its child elements. startElement
 * creates the entry and raises the flag for a known child name. characters appends text to the
 * field whose flag is up, and endElement lowers that flag or, at the closing entry tag, appends
 * the entry to the list. Flags, the current entry and the list persist between callbacks, and
 * startDocument resets nothing, so all of it carries over if one handler parses a second document
 * before getEntries is read.
 */
package com.britenex.melredor.mod.csvimport;

import android.util.Log;

import com.britenex.melredor.data.MyApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// SAX handler that collects term, course and event entries from XML.
public final class EntryXmlParser extends DefaultHandler {
	// yyyy-MM-dd'T'HH:mm:ss
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * One flag per child element; characters checks them in a fixed order and uses the first one
	 * set, so text reaches at most one field per call.
	 */
	private boolean inEntry, inTermTitle, inTermStartDate, inTermEndDate, inTermNote, inCourseTermTitle,
			inCourseTitle, inCourseLocation, inCourseInstructor, inCourseEmail, inCourseWeb, inCoursePhone,
			inCourseOffice, inCourseCredit, inCourseGrade, inCourseNote, inEventTermTitle, inEventCourseTitle,
			inEventType, inEventDate, inEventStartTime, inEventEndTime, inEventLocation, inEventNote;

	/**
	 * Raw list of finished CalendarEntry objects, appended in document order as each entry closes.
	 */
	private final List entries = new ArrayList();
	private CalendarEntry currentEntry;

	@Override
	public final void startDocument() {
	}

	@Override
	public final void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		if (MyApp.debug) {
			Log.e("XMLHandlerList", "elements:" + localName);
		}

		// The entry tag is matched case-sensitively while child tags are lower-cased, so an
		// element named Entry opens no entry.
		if (localName.equals("entry")) {
			inEntry = true;
			// Each entry element replaces the current entry with a fresh one, and earlier text
			// stays only in entries already added to the list.
			currentEntry = new CalendarEntry();
		}

		if (inEntry) {
			// Lower-casing lets TermTitle and termtitle raise the same flag.
			String ln = localName.toLowerCase();
			if (ln.equals("termtitle")) {
				inTermTitle = true;
			} else if (ln.equals("termstartdate")) {
				inTermStartDate = true;
			} else if (ln.equals("termenddate")) {
				inTermEndDate = true;
			} else if (ln.equals("termnote")) {
				inTermNote = true;
			} else if (ln.equals("coursetermtitle")) {
				inCourseTermTitle = true;
			} else if (ln.equals("coursetitle")) {
				inCourseTitle = true;
			} else if (ln.equals("courselocation")) {
				inCourseLocation = true;
			} else if (ln.equals("courseinstructor")) {
				inCourseInstructor = true;
			} else if (ln.equals("courseemail")) {
				inCourseEmail = true;
			} else if (ln.equals("courseweb")) {
				inCourseWeb = true;
			} else if (ln.equals("coursephone")) {
				inCoursePhone = true;
			} else if (ln.equals("courseoffice")) {
				inCourseOffice = true;
			} else if (ln.equals("coursecredit")) {
				inCourseCredit = true;
			} else if (ln.equals("coursegrade")) {
				inCourseGrade = true;
			} else if (ln.equals("coursenote")) {
				inCourseNote = true;
			} else if (ln.equals("eventtermtitle")) {
				inEventTermTitle = true;
			} else if (ln.equals("eventcoursetitle")) {
				inEventCourseTitle = true;
			} else if (ln.equals("eventtype")) {
				inEventType = true;
			} else if (ln.equals("eventdate")) {
				inEventDate = true;
			} else if (ln.equals("eventstarttime")) {
				inEventStartTime = true;
			} else if (ln.equals("eventendtime")) {
				inEventEndTime = true;
			} else if (ln.equals("eventlocation")) {
				inEventLocation = true;
			} else if (ln.equals("eventnote")) {
				inEventNote = true;
			}
		}
	}

	@Override
	public final void endDocument() {
	}

	@Override
	public final void endElement(String namespaceURI, String localName, String qName) {
		// Clearing inEntry here makes the child block below skip the entry tag itself.
		if (localName.equals("entry")) {
			inEntry = false;
			// An entry with no recognized children is still added, with fields as CalendarEntry
			// initializes them.
			this.entries.add(this.currentEntry);
		}

		// Child tags outside an entry never raise a flag, so their end tags need no handling.
		if (this.inEntry) {
			String ln = localName.toLowerCase();
			if (ln.equals("termtitle")) {
				inTermTitle = false;
			} else if (ln.equals("termstartdate")) {
				inTermStartDate = false;
			} else if (ln.equals("termenddate")) {
				inTermEndDate = false;
			} else if (ln.equals("termnote")) {
				inTermNote = false;
			} else if (ln.equals("coursetermtitle")) {
				inCourseTermTitle = false;
			} else if (ln.equals("coursetitle")) {
				inCourseTitle = false;
			} else if (ln.equals("courselocation")) {
				inCourseLocation = false;
			} else if (ln.equals("courseinstructor")) {
				inCourseInstructor = false;
			} else if (ln.equals("courseemail")) {
				inCourseEmail = false;
			} else if (ln.equals("courseweb")) {
				inCourseWeb = false;
			} else if (ln.equals("coursephone")) {
				inCoursePhone = false;
			} else if (ln.equals("courseoffice")) {
				inCourseOffice = false;
			} else if (ln.equals("coursecredit")) {
				inCourseCredit = false;
			} else if (ln.equals("coursegrade")) {
				inCourseGrade = false;
			} else if (ln.equals("coursenote")) {
				inCourseNote = false;
			} else if (ln.equals("eventtermtitle")) {
				inEventTermTitle = false;
			} else if (ln.equals("eventcoursetitle")) {
				inEventCourseTitle = false;
			} else if (ln.equals("eventtype")) {
				inEventType = false;
			} else if (ln.equals("eventdate")) {
				inEventDate = false;
			} else if (ln.equals("eventstarttime")) {
				inEventStartTime = false;
			} else if (ln.equals("eventendtime")) {
				inEventEndTime = false;
			} else if (ln.equals("eventlocation")) {
				inEventLocation = false;
			} else if (ln.equals("eventnote")) {
				inEventNote = false;
			}
		}
	}

	@Override
	public final void characters(char ch[], int start, int length) {
		// A null buffer yields empty text, which appends nothing.
		String data = "";
		if (ch != null) {
			data = new String(ch, start, length);
		}

		// Appending rather than assigning keeps text that SAX splits over several calls, e.g.
		// "Intro to " and "Physics" build "Intro to Physics". Whitespace between child tags is
		// dropped because no flag is up at that point.
		if (this.inTermTitle) {
			this.currentEntry.termTitle = this.currentEntry.termTitle + data;
		} else if (this.inTermStartDate) {
			this.currentEntry.termStartDate = this.currentEntry.termStartDate + data;
		} else if (this.inTermEndDate) {
			this.currentEntry.termEndDate = this.currentEntry.termEndDate + data;
		} else if (this.inTermNote) {
			this.currentEntry.termNote = this.currentEntry.termNote + data;
		} else if (this.inCourseTermTitle) {
			this.currentEntry.courseTermTitle = this.currentEntry.courseTermTitle + data;
		} else if (this.inCourseTitle) {
			this.currentEntry.courseTitle = this.currentEntry.courseTitle + data;
		} else if (this.inCourseLocation) {
			this.currentEntry.courseLocation = this.currentEntry.courseLocation + data;
		} else if (this.inCourseInstructor) {
			this.currentEntry.courseInstructor = this.currentEntry.courseInstructor + data;
		} else if (this.inCourseEmail) {
			this.currentEntry.courseEmail = this.currentEntry.courseEmail + data;
		} else if (this.inCourseWeb) {
			this.currentEntry.courseWeb = this.currentEntry.courseWeb + data;
		} else if (this.inCoursePhone) {
			this.currentEntry.coursePhone = this.currentEntry.coursePhone + data;
		} else if (this.inCourseOffice) {
			this.currentEntry.courseOffice = this.currentEntry.courseOffice + data;
		} else if (this.inCourseCredit) {
			this.currentEntry.courseCredit = this.currentEntry.courseCredit + data;
		} else if (this.inCourseGrade) {
			this.currentEntry.courseGrade = this.currentEntry.courseGrade + data;
		} else if (this.inCourseNote) {
			this.currentEntry.courseNote = this.currentEntry.courseNote + data;
		} else if (this.inEventTermTitle) {
			this.currentEntry.eventTermTitle = this.currentEntry.eventTermTitle + data;
		} else if (this.inEventCourseTitle) {
			this.currentEntry.eventCourseTitle = this.currentEntry.eventCourseTitle + data;
		} else if (this.inEventType) {
			this.currentEntry.eventType = this.currentEntry.eventType + data;
		} else if (this.inEventDate) {
			this.currentEntry.eventDate = this.currentEntry.eventDate + data;
		} else if (this.inEventStartTime) {
			this.currentEntry.eventStartTime = this.currentEntry.eventStartTime + data;
		} else if (this.inEventEndTime) {
			this.currentEntry.eventEndTime = this.currentEntry.eventEndTime + data;
		} else if (this.inEventLocation) {
			this.currentEntry.eventLocation = this.currentEntry.eventLocation + data;
		} else if (this.inEventNote) {
			this.currentEntry.eventNote = this.currentEntry.eventNote + data;
		}
	}

	/**
	 * Returns the handler's own list, not a copy, so a later parse with the same handler adds to
	 * this same list.
	 */
	public final List getEntries() {
		return entries;
	}
}

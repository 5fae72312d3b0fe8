package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * Host stand-in (not part of the app): the device's contacts, media and calendar providers, which
 * Robolectric lacks. One SQLite-backed provider answers the URIs and columns the app uses: the legacy
 * contacts provider (content://contacts/people[/#|/strequent], groups, groups/system_id/X/members,
 * groupmembership), the media store's external images, video and audio (title, _data) and the
 * calendar provider (content://com.android.calendar/calendars, events[/#]: the calendars offered for
 * sync, and events inserted, read, updated and deleted one by one or found by a selection).
 * register() installs it for the tests and the start class; the app never does. Another host
 * provider joins by adding its authority, tables and URIs here.
 */
public class HostProviders extends ContentProvider {

	static final String AUTHORITIES = "contacts;media;com.android.calendar";

	/** Table per URI code; code + 100 is one row of it by id, 200 and 300 select from people_v. */
	static final String[] tables = { "people_v", "groups", "groupmembership", "images", "video", "audio", "calendars", "events" };
	static final String[] schema = {
		"CREATE TABLE IF NOT EXISTS people (_id INTEGER PRIMARY KEY, display_name TEXT, number TEXT, type INTEGER,"
			+ " label TEXT, starred INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0)",
		// legacy People rows expose their primary phone as a row reference; here a person's own number
		"CREATE VIEW IF NOT EXISTS people_v AS SELECT *, CASE WHEN number IS NULL OR number = '' THEN NULL"
			+ " ELSE _id END AS primary_phone FROM people",
		"CREATE TABLE IF NOT EXISTS groups (_id INTEGER PRIMARY KEY, system_id TEXT, name TEXT)",
		"CREATE TABLE IF NOT EXISTS groupmembership (_id INTEGER PRIMARY KEY, person INTEGER, group_id INTEGER)",
		"CREATE TABLE IF NOT EXISTS images (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, mime_type TEXT)",
		"CREATE TABLE IF NOT EXISTS video (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, mime_type TEXT)",
		"CREATE TABLE IF NOT EXISTS audio (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, mime_type TEXT)",
		"CREATE TABLE IF NOT EXISTS calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT,"
			+ " sync_events INTEGER DEFAULT 1)",
		"CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, calendar_id INTEGER NOT NULL, title TEXT,"
			+ " description TEXT, eventLocation TEXT, dtstart INTEGER NOT NULL, dtend INTEGER, allDay INTEGER DEFAULT 0,"
			+ " eventTimezone TEXT NOT NULL)" };
	static final int STREQUENT = 200, MEMBERS = 300, EVENT = 107;
	static final UriMatcher uris = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		String[][] paths = { { "contacts", "people" }, { "contacts", "groups" }, { "contacts", "groupmembership" },
			{ "media", "external/images/media" }, { "media", "external/video/media" }, { "media", "external/audio/media" },
			{ "com.android.calendar", "calendars" }, { "com.android.calendar", "events" } };
		for (int i = 0; i < paths.length; i++) {
			uris.addURI(paths[i][0], paths[i][1], i);
			uris.addURI(paths[i][0], paths[i][1] + "/#", i + 100);
		}
		uris.addURI("contacts", "people/strequent", STREQUENT);
		uris.addURI("contacts", "groups/system_id/*/members", MEMBERS);
	}

	SQLiteDatabase db;

	/** Installs the provider under its authorities in the running Robolectric host. */
	public static HostProviders register() {
		return Robolectric.setupContentProvider(HostProviders.class, AUTHORITIES);
	}

	@Override
	public boolean onCreate() {
		db = getContext().openOrCreateDatabase("host_providers.db", 0, null);
		for (String sql : schema) db.execSQL(sql);
		return true;
	}

	private int code(Uri uri) {
		int code = uris.match(uri);
		if (code < 0) throw new IllegalArgumentException("Unknown URI " + uri);
		return code;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		int code = code(uri);
		String from = tables[code % 100];
		if (code == STREQUENT) {
			selection = DatabaseUtils.concatenateWhere(selection, "starred = 1 OR times_contacted > 0");
			sortOrder = "starred DESC, times_contacted DESC, display_name";
		} else if (code == MEMBERS) {
			selection = DatabaseUtils.concatenateWhere(selection, "_id IN (SELECT m.person FROM groupmembership m"
				+ " JOIN groups g ON g._id = m.group_id WHERE g.system_id = ?)");
			args = DatabaseUtils.appendSelectionArgs(args, new String[] { uri.getPathSegments().get(2) });
		} else if (code >= 100) {
			selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
			args = DatabaseUtils.appendSelectionArgs(args, new String[] { uri.getLastPathSegment() });
		}
		Cursor c = db.query(from, projection, selection, args, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/** Inserts into a collection (people, groups, groupmembership, images, video, audio, calendars, events). */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int code = code(uri);
		long id = db.insert(code == 0 ? "people" : tables[code], null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	/** Updates one calendar event (events/#). */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		if (code(uri) != EVENT) throw new UnsupportedOperationException("the app does not update " + uri);
		int count = db.update("events", values, "_id = ?", new String[] { uri.getLastPathSegment() });
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/** Deletes one calendar event (events/#). */
	@Override
	public int delete(Uri uri, String selection, String[] args) {
		if (code(uri) != EVENT) throw new UnsupportedOperationException("the app does not delete " + uri);
		int count = db.delete("events", "_id = ?", new String[] { uri.getLastPathSegment() });
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

/*
 * Downloads one worksheet's list feed over HTTPS with the inherited authToken and parses it with
 * EntryXmlParser into CalendarEntry rows. It then writes those rows as a quoted CSV file at
 * importFilePath. Results come back through errorCode and errorMessage: 0 on success, the HTTP
 * status or -1 when the request fails, -2 when writing fails. rows is replaced only after a
 * successful parse, so a failed load leaves the previous rows in place.
 */
package com.britenex.melredor.mod.csvimport;

import android.util.Log;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.ShareApp;
import com.share.mod.googleapi.SpreadsheetApiClient;
import com.britenex.share.util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public final class SpreadsheetImporter extends SpreadsheetApiClient {
	public List rows;
	
	/**
	 * All three lists start non-null, which the rows.size() logging after a failed first load
	 * relies on.
	 */
	public SpreadsheetImporter() {
		spreadsheets = new ArrayList();
		worksheets = new ArrayList();
		rows = new ArrayList();
	}
	
	/**
	 * Evaluated once when the class loads, from MyApp.appDir at that moment.
	 */
	public static final String importFilePath = MyApp.appDir + File.separator + "GDocsImport.tmp";
	
	public void loadSpreadsheet(String spreadsheetKey, String worksheetId) {
		// Reset first so an error from a previous call does not carry over.
		errorCode = 0;
		errorMessage = "";
		
		HttpsURLConnection urlConn = null;
		try {
			// -- Create URL Connection
			String t_s1 = "https://spreadsheets.google.com/feeds/list/{key}/{worksheetId}/private/full";
			// Key and worksheet id are placed into the URL verbatim, without encoding.
			t_s1 = t_s1.replace("{key}", spreadsheetKey);
			t_s1 = t_s1.replace("{worksheetId}", worksheetId);
			URL url = new URL(t_s1);
			urlConn = (HttpsURLConnection)url.openConnection();
			
			urlConn.setRequestMethod("GET");
			urlConn.setRequestProperty("Authorization", "GoogleLogin auth=" + authToken);
			
			// -- Fetch result
			if (urlConn.getResponseCode() >= 200 && urlConn.getResponseCode() < 300) {
				errorCode = 0;
				errorMessage = urlConn.getResponseMessage();
				
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// Namespace awareness lets the handler see feed elements by namespace and local
				// name.
				spf.setNamespaceAware(true);
				// the downloaded feed must not pull in external entities
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser sp = spf.newSAXParser();
				
				EntryXmlParser handler = new EntryXmlParser();
				InputStream in = urlConn.getInputStream();
				try {
					// The stream is closed even when parsing throws; the exception then reaches
					// the outer catch and sets errorCode to -1.
					sp.parse(in, handler);
				} finally {
					in.close();
				}
				// rows is replaced only after a successful parse.
				rows = handler.getEntries();
				
			} else if (urlConn.getResponseCode() == -1) {
				// HttpURLConnection reports -1 when the reply is not valid HTTP.
				errorCode = urlConn.getResponseCode();
				errorMessage = "Server not responding. " + urlConn.getResponseMessage();
			} else {
				errorCode = urlConn.getResponseCode();
				errorMessage = urlConn.getResponseMessage();
			}
		} catch (Exception e) {
			// Any failure, such as a bad URL, I/O or a parser error, yields -1, the same code as
			// an unreadable reply.
			errorCode = -1;
			errorMessage = e.getMessage();
			e.printStackTrace();
		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		
		if (ShareApp.debug) {
			Log.e("cbApiSpreadsheet","Result - getLists: count. " + rows.size());
		}
		if (ShareApp.debug) {
			Log.e("cbApiSpreadsheet","Result - getLists: " + errorCode + "." + errorMessage);
		}
		if (MyApp.debug) {
			Log.e("cbApiSpreadsheet","list count: " + rows.size());
		}
		
		// a failed request keeps its error and writes no file
		if (errorCode != 0) {
			// No file is written on error, so an older import file at importFilePath stays as it
			// was.
			return;
		}

		//save to file
		StringBuilder sb = new StringBuilder();
		// CSV header
		sb.append("\"termTitle\"").append(',')
				.append("\"termStartdate\"").append(',')
				.append("\"termEnddate\"").append(',')
				.append("\"termNote\"").append(',')
				.append("\"courseTermTitle\"").append(',')
				.append("\"courseTitle\"").append(',')
				.append("\"courseLocation\"").append(',')
				.append("\"courseInstructor\"").append(',')
				.append("\"courseEmail\"").append(',')
				.append("\"courseWeb\"").append(',')
				.append("\"coursePhone\"").append(',')
				.append("\"courseOffice\"").append(',')
				.append("\"courseCredit\"").append(',')
				.append("\"courseGrade\"").append(',')
				.append("\"courseNote\"").append(',')
				.append("\"eventTermTitle\"").append(',')
				.append("\"eventCourseTitle\"").append(',')
				.append("\"eventType\"").append(',')
				.append("\"eventDate\"").append(',')
				.append("\"eventStarttime\"").append(',')
				.append("\"eventEndtime\"").append(',')
				.append("\"eventLocation\"").append(',')
				.append("\"eventNote\"");
		// Header has 23 quoted column names; each row below writes the same 23 fields in the same
		// order.
		sb.append('\n');
		for (int i = 0, i_stop = rows.size(); i < i_stop; i++) {
			// Each field is wrapped in quotes with inner quotes doubled, e.g. say "hi" becomes
			// "say ""hi""". Every field must be non-null, since replace on null throws a
			// NullPointerException that escapes this method.
			CalendarEntry calEntry = ((CalendarEntry) rows.get(i));
			
			sb.append('"')
					.append(calEntry.termTitle.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.termStartDate.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.termEndDate.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.termNote.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.courseTermTitle.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.courseTitle.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.courseLocation.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.courseInstructor.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.courseEmail.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.courseWeb.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.coursePhone.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.courseOffice.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.courseCredit.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.courseGrade.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.courseNote.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.eventTermTitle.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.eventCourseTitle.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.eventType.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.eventDate.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.eventStartTime.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.eventEndTime.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.eventLocation.replace("\"", "\"\"")).append("\",\"")
					.append(calEntry.eventNote.replace("\"", "\"\"")).append('"')
					.append('\n');
		}
		// write temp import file
		String resultString = FileUtils.writeFile(new File(importFilePath), sb.toString(), false);
		// FileUtils.writeFile signals failure by returning text that begins with "Failed!", and
		// that text becomes the error message.
		if (resultString.substring(0, 7).equals("Failed!")) {
			errorCode = -2;
			errorMessage = resultString;
		} else {
			errorCode = 0;
			errorMessage = "";
		}
	}
}

/*
 * Reads the user's spreadsheet list, and the worksheet list of one spreadsheet, from the Google
 * Spreadsheets feeds. authenticate must run first, because both fetch methods send its token in a
 * GoogleLogin Authorization header. Results go to the public spreadsheets and worksheets lists.
 * Outcomes go to errorCode and errorMessage: 0 on success, an HTTP status or -1, or 40 after an
 * exception. Each fetch disconnects its connection in a finally block.
 */
package com.share.mod.googleapi;

import android.util.Log;

import com.britenex.share.ShareApp;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class SpreadsheetApiClient 
{
	public static String logTag = "SpreadsheetDataAPI";

    /**
     * Empty until authenticate succeeds. A failed login leaves it unchanged.
     */
    protected String authToken = "";
    
    public int	errorCode;
    public String errorMessage;  
    // special object to hold the XML response
    public List spreadsheets;
    public List worksheets;

    


	/**
	 * Authenticate with the Google Account credentials. Sets the authToken used in subsequent API calls.
	 * @param id
	 * @param password
	 */
	public final void authenticate(String id, String password)
	{
		AuthClient client;
		
		errorCode = 0;
		errorMessage = "";
		client = new AuthClient();
		// The third argument names the service the token is requested for.
		client.login(id, password, "wise");
		errorCode = client.errorCode;
		errorMessage = client.errorMessage;
		if (client.errorCode == 0)
		{
			this.authToken = client.authToken;
		}

        if (ShareApp.debug) Log.e(logTag, "Result - getAuthentication: " + errorCode + "." + errorMessage);
	}


	/**
	 * Fetch the spreadsheets, the result is stored in spreadsheets object.
	 */
	public final void fetchSpreadsheets()
	{
		String url;
		HttpsURLConnection conn = null;

		errorCode = 0;
		errorMessage = "";
		try 
		{
			url = "https://spreadsheets.google.com/feeds/spreadsheets/private/full";
			conn = (HttpsURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Authorization", "GoogleLogin auth=" + this.authToken);
            // The body is parsed before the status is read. For an error status getInputStream
            // throws, so those failures are reported as code 40 with the exception message.
            InputStream in = conn.getInputStream();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
		    SAXParser parser = factory.newSAXParser();
		    AtomFeedHandler feedHandler = new AtomFeedHandler();
		    parser.parse(in, feedHandler);
		    in.close();
		    // spreadsheets is replaced only after a full parse, so a fetch that throws leaves the
		    // previous list in place.
		    this.spreadsheets = feedHandler.getEntries();

			if(conn.getResponseCode() >= 200 && conn.getResponseCode() < 300)
			{
	            errorCode = 0;
	            errorMessage = conn.getResponseMessage();
			}
			else if (conn.getResponseCode() == -1)
			{
	            errorCode = conn.getResponseCode();
	            errorMessage = "Server not responding. " + conn.getResponseMessage();
			}
			else
			{
	            errorCode = conn.getResponseCode();
	            errorMessage = conn.getResponseMessage();
			}		    
		} 
		catch (Exception ex) 
		{
			errorCode = 40;
			errorMessage = ex.getMessage();
			ex.printStackTrace();
		}
		finally
		{
			// disconnect runs even after an exception, which releases the connection.
			if (conn != null) conn.disconnect();
		}

		if (ShareApp.debug) Log.e(logTag, "Result - getSpreadsheets: count: " + (this.spreadsheets == null ? 0 : this.spreadsheets.size()));
        if (ShareApp.debug) Log.e(logTag, "Result - getSpreadsheets: " + errorCode + "." + errorMessage);
	}


	/**
	 * Fetch the worksheets, the result is stored in worksheets object.
	 * @param spreadsheetKey
	 */
	public final void fetchWorksheets(String spreadsheetKey)
	{
		String url;
		HttpsURLConnection conn = null;

		errorCode = 0;
		errorMessage = "";
		try 
		{
			url = "https://spreadsheets.google.com/feeds/worksheets/{key}/private/full";
			// The key is spliced into the path unchanged, so it must already be URL-safe. For
			// example, key abc gives .../worksheets/abc/private/full.
			url = url.replace("{key}", spreadsheetKey);
			conn = (HttpsURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Authorization", "GoogleLogin auth=" + this.authToken);

			// Here the status is checked before the body is read, and only a 2xx reply is parsed.
			if(conn.getResponseCode() >= 200 && conn.getResponseCode() < 300)
			{
	            errorCode = 0;
	            errorMessage = conn.getResponseMessage();
	            InputStream in = conn.getInputStream();
	            SAXParserFactory factory = SAXParserFactory.newInstance();
	            factory.setNamespaceAware(true);
			    SAXParser parser = factory.newSAXParser();
			    // Worksheets are parsed with SpreadsheetFeedHandler, and its getRows result
			    // becomes the worksheets list.
			    SpreadsheetFeedHandler feedHandler = new SpreadsheetFeedHandler();
			    parser.parse(in, feedHandler);
			    in.close();
			    this.worksheets = feedHandler.getRows();
			}
			else if (conn.getResponseCode() == -1)
			{
	            errorCode = conn.getResponseCode();
	            errorMessage = "Server not responding. " + conn.getResponseMessage();
			}
			else
			{
	            errorCode = -1;
	            errorMessage = conn.getResponseMessage();
			}
		} 
		catch (Exception ex) 
		{
			errorCode = 40;
			errorMessage = ex.getMessage();
			ex.printStackTrace();
		}
		finally
		{
			if (conn != null) conn.disconnect();
		}

		if (ShareApp.debug) Log.e(logTag, "Result - getSpreadsheets: count: " + (this.worksheets == null ? 0 : this.worksheets.size()));
        if (ShareApp.debug) Log.e(logTag, "Result - getSpreadsheets: " + errorCode + "." + errorMessage);
	}

	
}

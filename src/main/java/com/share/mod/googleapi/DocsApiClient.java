/*
 * Talks to the Google Docs list feed over HTTPS: it signs in through AuthClient, finds or creates
 * a named collection, and posts a file into it. Outcomes are reported in the public errorCode and
 * errorMessage fields rather than as exceptions. A 0 means success; 31 to 33 are local
 * precondition failures; 40 is any exception; other values come from AuthClient, are HTTP status
 * codes, or are -1 for a reply with no status. Every request sends the token from authenticate in
 * a GoogleLogin Authorization header, so authenticate must succeed first; uploadToNamedFolder
 * calls it itself. Parsed Atom entries go to results and the collection's URL goes to folderUrl.
 */
package com.share.mod.googleapi;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.britenex.share.ShareApp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DocsApiClient 
{
	public static String logTag = "ApiDocList";

    /**
     * Empty until authenticate succeeds. Both upload paths test its length before sending
     * anything.
     */
    public String authToken = "";
    /**
     * Holds the target collection's URL. uploadToNamedFolder fills it, and no method here clears
     * it.
     */
    public String folderUrl = "";
   
    public int	errorCode;
    public String errorMessage;
	
    // special object to hold the XML response
    public List results;
    
	/**
	 * Authenticate with the Google Account credentials.
	 * @param id
	 * @param password
	 */
	public final void authenticate(String id, String password)
	{
		AuthClient client;
		
		// Resets the error state so a failure from an earlier call is not reported again.
		errorCode = 0;
		errorMessage = "";
		client = new AuthClient();
		// The third argument names the service the token is requested for.
		client.login(id, password, "writely");
		errorCode = client.errorCode;
		errorMessage = client.errorMessage;
		// The token is replaced only on success, so a failed login leaves any earlier token in
		// place.
		if (client.errorCode == 0)
		{
			this.authToken = client.authToken;
		}

        if (ShareApp.debug) Log.e(logTag, "Result - getAuthentication: " + errorCode + "." + errorMessage);
	}



	/**
	 * Upload a file to Google Docs List API server.
	 * @param sourceFile
	 * @param contentType
	 * @param uploadUrl
	 */
	private void uploadDocument(File sourceFile, String contentType, String uploadUrl)
	{
		// The checks run in order: file, then token, then URL. The first one that fails sets its
		// code (31, 32 or 33) and returns before any network work.
		errorCode = 0;
		errorMessage = "";
		if (ShareApp.debug) Log.e(logTag, "Starting upload.. " + sourceFile.getAbsolutePath());

		if (sourceFile == null || !sourceFile.isFile())
		{
            errorCode = 31;
            errorMessage = "Cannot find the file in SD card";
			return;
		}
		
		if (this.authToken == null || this.authToken.length() == 0)
		{
            errorCode = 32;
            errorMessage = "Missing authorization token";
            return;
		}
		
		if (uploadUrl == null || uploadUrl.length() == 0)
		{
            errorCode = 33;
            errorMessage = "Missing upload folder id";
            return;
		}

		FileInputStream stream = null;
		try 
		{
			URL url;
			HttpsURLConnection conn;

			// The size is read before streaming and sent as Content-Length, so the file must not
			// change while it uploads.
			int fileSize = (int) sourceFile.length();
			url = new URL(uploadUrl);
			stream = new FileInputStream(sourceFile);
			
			conn = (HttpsURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("GData-Version", "3.0");
			conn.setRequestProperty("Authorization", "GoogleLogin auth=" + this.authToken);
			conn.setRequestProperty("Content-Length", ""+fileSize);
			conn.setRequestProperty("Content-Type", contentType);
			// The Slug header gives the server the file name to use for the new entry.
			conn.setRequestProperty("Slug", sourceFile.getName());
			
			int bytesRead;
			byte[] buffer = new byte[2048];

		
			OutputStream out = conn.getOutputStream();
			// The body is copied in 2048-byte chunks. For example, a 5000-byte file goes out as
			// 2048, 2048 and 904 bytes.
			while ((bytesRead = stream.read(buffer, 0, buffer.length)) != -1)
			{
				out.write(buffer, 0, bytesRead);
			}
			// Closing the output ends the request body. The following getResponseCode call waits
			// for the reply.
			out.close();

			// Check response
			if(conn.getResponseCode() >= 200 && conn.getResponseCode() < 300)
			{
	            // Any 2xx status counts as success, and the server's message text is kept.
	            errorCode = 0;
	            errorMessage = conn.getResponseMessage();
			}
			else if (conn.getResponseCode() == -1)
			{
	            // getResponseCode returns -1 when no valid HTTP status line came back. That case
	            // gets a prefixed message.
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
			// Any exception, such as a network or file read error, becomes code 40 with the
			// exception's message.
			errorCode = 40;
			errorMessage = ex.getMessage();
			ex.printStackTrace();
		}
		finally
		{
			// The file stream is closed whenever it was opened, and a failure while closing is
			// ignored.
			if (stream != null) try { stream.close(); } catch (Exception e) { }
		}

		if (ShareApp.debug) Log.e(logTag, "Result - uploadDocument: " + uploadUrl);
		if (ShareApp.debug) Log.e(logTag, "Result - uploadDocument: " + errorCode + "." + errorMessage);
	}


	
	/**
	 * Upload a file to a named collection, create the collection if needed.
	 * @param id
	 * @param password
	 * @param sourceFile
	 * @param folderName Name of the collection
	 * @param contentType
	 */
	public final void uploadToNamedFolder(String id, String password, File sourceFile, String folderName, String contentType)
	{
		String url;
		HttpsURLConnection conn;
		InputStream in;
		int length;

		// Authenticate (sets auth token)
		authenticate(id, password);
		// Stops when there is no token. authenticate has already stored the error.
		if(authToken.length() <= 0) return;

		// Search for a folder using its name
		url = "https://docs.google.com/feeds/default/private/full/-/folder?title=" + Uri.encode(folderName) + "&title-exact=true";

		errorCode = 0;
		errorMessage = "";
		try 
		{
			// The query asks for collections whose title matches folderName exactly. Uri.encode
			// makes the name URL-safe; for example, "My Files" becomes "My%20Files".
			conn = (HttpsURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Authorization", "GoogleLogin auth=" + this.authToken);
			conn.setRequestProperty("GData-Version", "3.0");
			// Only a 2xx reply is parsed, and its Atom entries replace results.
			if(conn.getResponseCode() >= 200 && conn.getResponseCode() < 300)
			{
	            errorCode = 0;
	            errorMessage = conn.getResponseMessage();
	            
	            in = conn.getInputStream();
	            SAXParserFactory factory = SAXParserFactory.newInstance();
	            // Namespace awareness makes the parser pass namespace URIs and local names to the
	            // Atom handler.
	            factory.setNamespaceAware(true);
			    SAXParser parser = factory.newSAXParser();
			    AtomFeedHandler feedHandler = new AtomFeedHandler();
			    parser.parse(in, feedHandler);
			    this.results = feedHandler.getEntries();
			    in.close();
			    conn.disconnect();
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

		if (ShareApp.debug) Log.e(logTag, "Result - searchResource: " + (this.results == null ? 0 : this.results.size()));
		if (ShareApp.debug) Log.e(logTag, "Result - searchResource: " + errorCode + "." + errorMessage);

		// Only the first matching collection is used (index 0).
		if (this.results != null && this.results.size() > 0)
		{
	        String id1 = ((FeedEntry) this.results.get(0)).id;
			String prefix = "https://docs.google.com/feeds/default/private/full/folder%3A";
			// The id becomes the upload URL only if it contains the folder feed prefix. An entry
			// of another kind leaves folderUrl unchanged.
			if (id1 != null && id1.contains(prefix))
			{
				this.folderUrl = id1;
			}
		}

		if (ShareApp.debug) Log.e(logTag, "Result - searchResource: " + this.folderUrl);

		// Create a new folder if not found
		if (this.folderUrl.length() == 0)
		{
			String buffer;

			// Post a new folder entry to the document list feed
			url = "https://docs.google.com/feeds/default/private/full";
			// Builds the new collection's Atom entry as a template whose title placeholder is
			// filled next.
			buffer = "<?xml version='1.0' encoding='UTF-8'?>"
				+ "  <entry xmlns=\"http://www.w3.org/2005/Atom\">"
				+ "    <category scheme=\"http://schemas.google.com/g/2005#kind\""
				+ "\t           term=\"http://schemas.google.com/docs/2007#folder\"/>"
				+ "  <title> xxxxx </title>"
				+ "</entry>";

			// htmlEncode escapes markup characters so the name cannot break the XML, e.g. "A&B"
			// becomes "A&amp;B".
			buffer = buffer.replace(" xxxxx ", TextUtils.htmlEncode(folderName));
			// Content-Length counts UTF-8 bytes, not characters, because non-ASCII titles take
			// more than one byte per character. For example, "é" counts as two.
			length = buffer.getBytes(Charset.forName("UTF-8")).length;

			errorCode = 0;
			errorMessage = "";
			try 
			{
				conn = (HttpsURLConnection) new URL(url).openConnection();
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("GData-Version", "3.0");
				conn.setRequestProperty("Authorization", "GoogleLogin auth=" + this.authToken);
				conn.setRequestProperty("Content-Length", ""+length);
				conn.setRequestProperty("Content-Type", "application/atom+xml");
				if (ShareApp.debug) Log.e(logTag, "Created http header with size " + length);

				// Write output to the connection
				BufferedWriter out = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
				// The writer encodes in UTF-8, which matches the byte count sent in the header.
				out.write(buffer);
				out.flush();
				out.close();
				if(conn.getResponseCode() >= 200 && conn.getResponseCode() < 300)
				{
					errorCode = 0;
					errorMessage = conn.getResponseMessage();
  
					in = conn.getInputStream();
					SAXParserFactory factory = SAXParserFactory.newInstance();
					factory.setNamespaceAware(true);
					SAXParser parser = factory.newSAXParser();
					AtomFeedHandler feedHandler = new AtomFeedHandler();
					parser.parse(in, feedHandler);
					// The reply to the POST is the created entry, and it is parsed into results
					// the same way as the search reply.
					this.results = feedHandler.getEntries();
					in.close();
					conn.disconnect();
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

			// Applies the same prefix check as after the search. If it fails, folderUrl stays
			// empty and no upload follows.
			if (this.results != null && this.results.size() > 0)
			{
		        String id1 = ((FeedEntry) this.results.get(0)).id;
				String prefix = "https://docs.google.com/feeds/default/private/full/folder%3A";
				if (id1 != null && id1.contains(prefix))
				{
					this.folderUrl = id1;
				}
				
			}
			if (ShareApp.debug) Log.e(logTag, "Result - createCollection: " + (this.results == null ? 0 : this.results.size()));
			if (ShareApp.debug) Log.e(logTag, "Result - createCollection: " + errorCode + "." + errorMessage);

		}
	
		// The upload runs only when a collection URL was found or created. Its outcome overwrites
		// the error fields from the earlier steps.
		if(this.folderUrl.length() > 0)
		{
			uploadDocument(sourceFile, contentType, this.folderUrl);
		}
	}


	
	  /**
	   * Formats the last error for display. For example, code 33 gives "Error code. 33", a
	   * newline, then "Missing upload folder id".
	   */
	  public final String getErrorMessage()
	   {
	   	String buffer;
	   	
	   	buffer = "Error code. " + this.errorCode + "\n";
	   	buffer = buffer + this.errorMessage;
	   	
	   	return buffer;
	   }
	
	
}

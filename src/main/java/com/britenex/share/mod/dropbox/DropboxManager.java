/*
 * Wraps a Dropbox client session for one app build: the constructor picks the app key pair by
 * package name, restores any access key and secret saved in the default SharedPreferences, and
 * builds the session and api object that every other method uses. processAuth saves new tokens
 * into those same preferences and logOut removes them, so the stored pair decides whether the next
 * instance starts with a token. File operations report through the shared errorCode and
 * errorMessage fields instead of throwing: each first sets them to 999 and "Unknown error", then
 * to 0 on success or a specific code on failure. syncDirectory and downloadNewFiles chain
 * getFileList with uploadFile, deleteFile or downloadFile, reading those fields after each call to
 * decide whether to go on.
 */
package com.britenex.share.mod.dropbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.britenex.share.ShareApp;
import com.dropbox.client2.a.b;
import com.dropbox.client2.a.c;
import com.dropbox.client2.a.e;
import com.dropbox.client2.a.h;
import com.dropbox.client2.a.j;
import com.dropbox.client2.c.k;
import com.dropbox.client2.c.l;
import com.dropbox.client2.c.n;
import com.dropbox.client2.c.p;
import com.dropbox.client2.f;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DropboxManager {
	
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	
	/**
	 * Parallel arrays indexed by the value the constructor derives from the package name; entry i
	 * of appKeys pairs with entry i of appSecrets, so both need the same length and order.
	 */
	public static final String[] appKeys    = {"YOUR_APP_KEY_00", "YOUR_APP_KEY_01", "YOUR_APP_KEY_02", "YOUR_APP_KEY_03", "YOUR_APP_KEY_04", "YOUR_APP_KEY_05", "YOUR_APP_KEY_06", "YOUR_APP_KEY_07", "YOUR_APP_KEY_08", "YOUR_APP_KEY_09", "YOUR_APP_KEY_10", "YOUR_APP_KEY_11", "YOUR_APP_KEY_12", "YOUR_APP_KEY_06", "YOUR_APP_KEY_14", "YOUR_APP_KEY_15", "YOUR_APP_KEY_16", "YOUR_APP_KEY_17"};
	public static final String[] appSecrets = {"YOUR_APP_SECRET_00", "YOUR_APP_SECRET_01", "YOUR_APP_SECRET_02", "YOUR_APP_SECRET_03" , "YOUR_APP_SECRET_04", "YOUR_APP_SECRET_05", "YOUR_APP_SECRET_06", "YOUR_APP_SECRET_07", "YOUR_APP_SECRET_08", "YOUR_APP_SECRET_09", "YOUR_APP_SECRET_10", "YOUR_APP_SECRET_11", "YOUR_APP_SECRET_12", "YOUR_APP_SECRET_06", "YOUR_APP_SECRET_14", "YOUR_APP_SECRET_15", "YOUR_APP_SECRET_16", "YOUR_APP_SECRET_17"};
	//selected in the constructor from the package name
	public static String appKey = null;
	/**
	 * Being static, the pair is shared by all instances; a constructor whose package name matches
	 * none of the listed ones leaves both as they were, null on first use or the values an earlier
	 * instance chose.
	 */
	public static String appSecret = null;
	
	/**
	 * Passed to both session constructors, so a session restored from a saved token and a fresh
	 * one use the same access type.
	 */
	private final static n accessType = n.APP_FOLDER;
	
	/**
	 * Built once in the constructor; logOut and processAuth get the session back by casting
	 * api.a() to com.dropbox.client2.android.a_2.
	 */
	public com.dropbox.client2.a_2 api;
	/**
	 * Filled by getFileList with non-directory children only; it is replaced by a new empty list
	 * before each request, so after a failure it is empty rather than null or stale.
	 */
	public List files;
	/**
	 * Result fields for every operation: 0 means success, 999 is set before each attempt, 9xx
	 * codes come from listing, download and delete, 6xx from upload, 499 from processAuth, and in
	 * getFileList, downloadFile and deleteFile a failure caught as h copies e.b in.
	 */
	public int errorCode; public String errorMessage;
	/**
	 * Set from the session in the constructor, true after processAuth stores tokens, false after
	 * logOut.
	 */
	public boolean linked;	
	
	public DropboxManager(Context context) {
		
		//determine which keys and secrets to use
		String appName = context.getPackageName();
		
		// Stays -1 when the package name matches none below, and then the static key pair is not
		// reassigned; a match on the fourteenth name, for example, gives 13 and reads entry 13 of
		// both arrays.
		int appIndex = -1;
		if(appName.equals("com.britenex.starnotedemo"))            { appIndex =  0; }
		else if(appName.equals("com.britenex.starnoteproa"))       { appIndex =  1; }
		else if(appName.equals("com.britenex.barcodeexpdemo"))     { appIndex =  2; }
		else if(appName.equals("com.britenex.barcodeexpproa"))     { appIndex =  3; }
		else if(appName.equals("com.britenex.flashcardsbuddydemo")){ appIndex =  4; }
		else if(appName.equals("com.britenex.flashcardsbuddyproa")){ appIndex =  5; }
		else if(appName.equals("com.britenex.classbuddydemo"))     { appIndex =  6; }
		else if(appName.equals("com.britenex.melredor"))      { appIndex =  7; }
		else if(appName.equals("com.britenex.orangediaryproa"))    { appIndex =  8; }
		else if(appName.equals("com.britenex.orangediarydemo"))    { appIndex =  9; }
		else if(appName.equals("com.britenex.timepunchproa"))      { appIndex = 10; }
		else if(appName.equals("com.britenex.timepunchdemz"))      { appIndex = 11; }
		else if(appName.equals("com.britenex.timepunchlite"))      { appIndex = 12; }
		else if(appName.equals("com.britenex.classbuddytest"))     { appIndex = 13; }
		else if(appName.equals("com.britenex.smartgoalsproa"))     { appIndex = 14; }
		else if(appName.equals("com.britenex.smartgoalsdemo"))     { appIndex = 15; }
		else if(appName.equals("com.britenex.mtimerproa"))         { appIndex = 16; }
		else if(appName.equals("com.britenex.mtimerdemo"))         { appIndex = 17; }
		
		if(appIndex >= 0) {
			appKey = appKeys[appIndex];
			appSecret = appSecrets[appIndex];
		}
		
		
		//initialize preference manager
		this.context = context;
		// The editor taken here is kept for the object's life and reused by logOut and
		// processAuth, each of which calls commit after its puts.
		preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		preferencesEditor = preferences.edit();
		// Built from the static fields after the selection above, so with no package match it uses
		// whatever those fields already hold.
		l appKeyPair = new l(appKey, appSecret);
		
		//get preference key & secret
		String keySecret[];
		
		// These entries are written by processAuth and removed by logOut; they hold the token pair
		// from an earlier link.
		String key = preferences.getString("ACCESS_KEY", null);
		String secret = preferences.getString("ACCESS_SECRET", null);
				
		// Logs only whether each value exists, never the values themselves.
		if(ShareApp.debug) Log.e("DropBox", "getKeys: key & secret stored? " + (key != null) + " / " + (secret != null));

		// Both halves must be present; if only one was saved, the session is built without a
		// token, as on a first run.
		if(key != null && secret != null) {
			keySecret = new String[]{key, secret};
		}else{
			keySecret = null;
		}
		
		
		//create new dropbox session
		com.dropbox.client2.android.a_2 session;
		// With a saved pair the session starts holding that token; without one it starts bare and
		// needs processAuth to store a pair.
		if(keySecret != null) {
			k accessToken = new k(keySecret[0], keySecret[1]);
			session = new com.dropbox.client2.android.a_2(appKeyPair, accessType, accessToken);
		}else{
			session = new com.dropbox.client2.android.a_2(appKeyPair, accessType);
		}
	
		
		if(ShareApp.debug) Log.e("DropBox", "buildSession: isLinked? " + session.g());
		if(ShareApp.debug) Log.e("DropBox", "buildSession: authenticationSuccessful? " + com.dropbox.client2.android.a_2.a());
		if(ShareApp.debug) Log.e("DropBox", "buildSession: token? " + session.d());
		
		
		//set session
		api = new com.dropbox.client2.a_2(session);
		// linked is read back through api.a() rather than the local session variable and takes
		// whatever boolean g() returns for the session built above.
		linked = ((com.dropbox.client2.android.a_2) api.a()).g();
		
	}
	
	/**
	 * Calls h() on the session first, then drops the stored key and secret so the next
	 * DropboxManager built in this app starts without a token.
	 */
	public final void logOut() {
		
		com.dropbox.client2.android.a_2 session = (com.dropbox.client2.android.a_2) api.a();
		session.h();
		
		if(ShareApp.debug) Log.e("DropBox", "logOut: isLinked? " + session.g());
		if(ShareApp.debug) Log.e("DropBox", "logOut: authenticationSuccessful? " + com.dropbox.client2.android.a_2.a());
		if(ShareApp.debug) Log.e("DropBox", "logOut: token? " + session.d());
		
		// For SharedPreferences.Editor, putting a null string removes that key, so the
		// constructor's getString calls then return their null default.
		preferencesEditor.putString("ACCESS_KEY", null);
		preferencesEditor.putString("ACCESS_SECRET", null);
		preferencesEditor.commit();
		
		linked = false;
	}
	
	/**
	 * When the static a() check on the session class is false, nothing is stored, linked keeps its
	 * value and errorCode stays at 999.
	 */
	public final void processAuth() {
		
		errorCode = 999; errorMessage = "Unknown error";
		com.dropbox.client2.android.a_2 session = (com.dropbox.client2.android.a_2) api.a();
		
		if(ShareApp.debug) Log.e("DropBox", "processAuth: isLinked? " + session.g());
		if(ShareApp.debug) Log.e("DropBox", "processAuth: authenticationSuccessful? " + com.dropbox.client2.android.a_2.a());
		if(ShareApp.debug) Log.e("DropBox", "processAuth: token? " + session.d());
		
		
		if(com.dropbox.client2.android.a_2.a()) {
			try {
				//retrieve access tokens
				session.b();
				
				//Store it locally in our app for later use
				p tokens = session.d();
				// Fields a and b of the returned object are saved as key and secret, the same pair
				// the constructor turns back into a token.
				String key = tokens.a;
				String secret = tokens.b;
				preferencesEditor.putString("ACCESS_KEY", key);
				preferencesEditor.putString("ACCESS_SECRET", secret);
				// commit is synchronous, so the saved pair is written before linked becomes true.
				preferencesEditor.commit();
				
				//update parameters
				linked = true;
				errorCode = 0; errorMessage = "Authetication processed";
			}
			catch (IllegalStateException e) {
				// If this comes from b(), the puts after it have not run, so no tokens are stored.
				errorCode = 499; errorMessage = "Java exception. " + e;
			}
		}
		
		if(ShareApp.debug) Log.e("DropBox", "processAuth: isLinked? " + session.g());
		if(ShareApp.debug) Log.e("DropBox", "processAuth: authenticationSuccessful? " + com.dropbox.client2.android.a_2.a());
		if(ShareApp.debug) Log.e("DropBox", "processAuth: token? " + session.d());
	}
	
	/**
	 * Asks the api for the entry at onlineDir and copies its non-directory children into files. A
	 * path that is not a directory, or whose n list is null, yields 907 with files empty; success
	 * sets 0 even when every child is a directory and files ends empty.
	 */
	public final void getFileList(String onlineDir) {
		
		errorCode = 999; errorMessage = "Unknown error";
		files = new ArrayList();
		
		try {
			f entry = api.a(onlineDir);
			if(entry.d && entry.n != null) {
				
				for(f child : entry.n) {
					if(!child.d) //ignore directories
						files.add(child);
				}
				errorCode = 0; errorMessage =  "Online file list retrieved";
			}else{
				errorCode = 907; errorMessage = "File or empty directory";
				return;
			}
		}
		catch (j e) {
			errorCode = 905; errorMessage = "AuthSession wasn't properly authenticated or user unlinked";
		}
		catch (com.dropbox.client2.a.f e) {
			errorCode = 904; errorMessage = "Download canceled";
		}
		catch (h e) {
			//error status codes
			if(    e.b != 304    //not modified
				&& e.b != 401    //invalid or missing 
				&& e.b != 403    //not allowed
				&& e.b != 404    //not found
				&& e.b != 406    //too many results
				&& e.b != 415) { /*unexpected error*/ }
			
			// errorCode takes e.b itself, the number tested above, so callers can see values such
			// as 404 beside the 9xx codes.
			errorCode = e.b; errorMessage = e.a.b;//detailed error
			if(errorMessage == null) errorMessage = e.a.a; //short error
		}
		catch (c e) {
			errorCode = 901; errorMessage = "Network error.  Try again.";
		}
		catch (e e) {
			errorCode = 902; errorMessage = "Dropbox error.  Try again.";
		}
		catch (com.dropbox.client2.a.a_2 e) {
			errorCode = 903; errorMessage = "Unknown error.  Try again.";
		}
		
		if(ShareApp.debug) Log.e("DropBox", "GetList: Error Code: " + errorCode);
		if(ShareApp.debug) Log.e("DropBox", "GetList: Error Message: " + errorMessage);
	}
	
	/**
	 * Streams fileRemote into a new or truncated file at fileLocal, then judges success by the
	 * local file's length: an empty result counts as failure 909, so a zero-byte remote file also
	 * ends as 909 and is deleted.
	 */
	public final void downloadFile(String fileLocal, String fileRemote) {
		
		if(ShareApp.debug) Log.e("DropBox", "download: fileLocal: " + fileLocal);
		if(ShareApp.debug) Log.e("DropBox", "download: fileRemote: " + fileRemote);
		
		errorCode = 999; errorMessage = "Unknown error";
		
		try {
			FileOutputStream outputStream;
			try {
				outputStream = new FileOutputStream(fileLocal);
			} catch (FileNotFoundException e) {
				errorCode = 908; errorMessage = "Couldn't create a local file to store the downloaded data";
				// Returning here skips both the cleanup and the debug logging at the end of the
				// method.
				return;
			}
			
			try {
				api.a(fileRemote, outputStream);
			} finally {
				// The stream is closed before the length check below, and a failure to close is
				// ignored.
				try { outputStream.close(); } catch (IOException e) { }
			}
			
			File file = new File(fileLocal);
			if(file.length() > 0) {
				errorCode = 0; errorMessage = "File downloaded";
			}else{
				errorCode = 909; errorMessage = "Unknown error.  Try again.";
			}
		}
		catch (j e) {
			errorCode = 905; errorMessage = "AuthSession wasn't properly authenticated or user unlinked";
		}
		catch (com.dropbox.client2.a.f e) {
			errorCode = 904; errorMessage = "Download canceled";
		}
		catch (h e) {
			//error status codes
			if(    e.b != 304    //not modified
				&& e.b != 401    //invalid or missing 
				&& e.b != 403    //not allowed
				&& e.b != 404    //not found
				&& e.b != 406    //too many results
				&& e.b != 415) { /*unexpected error*/ }
			
			errorCode = e.b; errorMessage = e.a.b;//detailed error
			if(errorMessage == null) errorMessage = e.a.a; //short error
		}
		catch (c e) {
			errorCode = 901; errorMessage = "Network error.  Try again.";
		}
		catch (e e) {
			errorCode = 902; errorMessage = "Dropbox error.  Try again.";
		}
		catch (com.dropbox.client2.a.a_2 e) {
			errorCode = 903; errorMessage = "Unknown error.  Try again.";
		}
		
		// Any failure after the stream was opened removes the partial or empty local file, so a
		// later downloadNewFiles run sees that name as missing again.
		if(errorCode != 0) new File(fileLocal).delete();
		
		if(ShareApp.debug) Log.e("DropBox", "downloadFile: Error Code: " + errorCode);
		if(ShareApp.debug) Log.e("DropBox", "downloadFile: Error Message: " + errorMessage);
	}
	
	/**
	 * Removes fileRemote through api.b; success is reported as soon as that call returns without
	 * throwing.
	 */
	public final void deleteFile(String fileRemote) {
		
		errorCode = 999; errorMessage = "Unknown error";
		
		try {
			api.b(fileRemote);
			errorCode = 0; errorMessage = "File removed";
		}
		catch (j e) {
			errorCode = 905; errorMessage = "AuthSession wasn't properly authenticated or user unlinked";
		}
		catch (com.dropbox.client2.a.f e) {
			errorCode = 904; errorMessage = "Download canceled";
		}
		catch (h e) {
			//error status codes
			if(    e.b != 304    //not modified
				&& e.b != 401    //invalid or missing 
				&& e.b != 403    //not allowed
				&& e.b != 404    //not found
				&& e.b != 406    //too many results
				&& e.b != 415) { /*unexpected error*/ }
			
			errorCode = e.b; errorMessage = e.a.b;//detailed error
			if(errorMessage == null) errorMessage = e.a.a; //short error
		}
		catch (c e) {
			errorCode = 901; errorMessage = "Network error.  Try again.";
		}
		catch (e e) {
			errorCode = 902; errorMessage = "Dropbox error.  Try again.";
		}
		catch (com.dropbox.client2.a.a_2 e) {
			errorCode = 903; errorMessage = "Unknown error.  Try again.";
		}
		
		if(ShareApp.debug) Log.e("DropBox", "deleteFile: Error Code: " + errorCode);
		if(ShareApp.debug) Log.e("DropBox", "deleteFile: Error Message: " + errorMessage);
	}
	
	/**
	 * Sends the local file's bytes with the length from File.length(); a missing file fails at the
	 * FileInputStream open with 607 before any request is made.
	 */
	public final void uploadFile(String fileLocal, String fileRemote) {
		
		if(ShareApp.debug) Log.e("DropBox", "putFile: fileLocal: " + fileLocal);
		if(ShareApp.debug) Log.e("DropBox", "putFile: fileRemote: " + fileRemote);
		errorCode = 999; errorMessage = "Unknown error";
		
		File file = new File(fileLocal);
		
		try {
			FileInputStream inputStream = new FileInputStream(fileLocal);
			try {
				api.a(fileRemote, inputStream, file.length());
			} finally {
				try { inputStream.close(); } catch (IOException e) { }
			}
			
			errorCode = 0; errorMessage = "File uploaded";
		}
		catch (j e) {
			errorCode = 602; errorMessage = "This app wasn't authenticated properly.";
		}
		catch (b e) {
			errorCode = 601; errorMessage = "This file is too big to upload. " + fileLocal;
		}
		catch (com.dropbox.client2.a.f e) {
			errorCode = 600; errorMessage = "Upload canceled. " + fileLocal;
		}
		catch (h e) {
			//error status codes
			if(    e.b != 401    //invalid or missing 
				&& e.b != 403    //not allowed
				&& e.b != 404) { /*unexpected error*/ }
			
			// This branch leaves errorCode at 999 and fills only the message; syncDirectory still
			// sees a nonzero code and stops.
			errorMessage = e.a.b;//detailed error
			if(errorMessage == null) errorMessage = e.a.a; //short error
		}
		catch (c e) {
			errorCode = 604; errorMessage = "Network error. " + fileLocal;
		}
		catch (e e) {
			errorCode = 605; errorMessage = "Dropbox error. " + fileLocal;
		}			
		catch (com.dropbox.client2.a.a_2 e) {
			errorCode = 606; errorMessage = "Unknown error. " + fileLocal;
		}
		catch (FileNotFoundException e) {
			errorCode = 607; errorMessage = "FileNotFoundException. " + fileLocal;
		}
		
		if(ShareApp.debug) Log.e("DropBox", "putFile: Error Code: " + errorCode);
		if(ShareApp.debug) Log.e("DropBox", "putFile: Error Message: " + errorMessage);
	}
	
	/**
	 * Makes the remote folder match the local one by file name only: local files absent remotely
	 * are uploaded, remote files absent locally are deleted, and names on both sides are left
	 * alone whatever their contents. Paths are joined by plain concatenation, so both directories
	 * need a trailing separator. Example: local {a.txt, b.txt}, remote {b.txt, c.txt} uploads
	 * a.txt, deletes c.txt and ends with message AD:1,1.
	 */
	public final synchronized void syncDirectory(String dirLocal, String dirRemote) {
		
		if(ShareApp.debug) Log.e("DropBox", "syncDir: dirLocal: " + dirLocal);
		if(ShareApp.debug) Log.e("DropBox", "syncDir: dirRemote: " + dirRemote);
		
		errorCode = 999; errorMessage = "Unknown error";
		List remoteFiles = new ArrayList(); List localFiles = new ArrayList(); List filesToUpload = new ArrayList(); List filesToDelete = new ArrayList();
		
	    //get remote file list
		getFileList(dirRemote);
		// The listing's errorCode is not checked: if it failed or the folder was empty,
		// remoteFiles stays empty, every local file is queued for upload and nothing for deletion.
		if(files != null) {
			int size = files.size();
			for(int i = 0 ; i < size ; i++) {
				// Each entry contributes whatever a() returns; it is later cast to String and
				// compared with local names from File.getName().
				remoteFiles.add(((f)files.get(i)).a());
			}
		}
		
		//get local file list
		File[] actualLocalFiles = (new File(dirLocal)).listFiles();
		if(actualLocalFiles != null) {
			for(File file : actualLocalFiles) {
				// Subdirectories are skipped, so they are never uploaded and never keep a remote
				// file of the same name from being deleted.
				if(file.isFile()) localFiles.add(file.getName());
			}
		}

	    //determine difference between remote and local
		int remoteListSize = remoteFiles.size();
		int localListSize = localFiles.size();
		
		//add files that are in the remote folder and not the local folder
		for(int i = 0 ; i < remoteListSize ; i++) {
			String file = (String) remoteFiles.get(i);
			if(!localFiles.contains(file))  filesToDelete.add(file);
		}
		//add files that are in the local folder and not the remote folder
		for(int i = 0 ; i < localListSize ; i++) {
			String file = (String) localFiles.get(i);
			if(!remoteFiles.contains(file)) filesToUpload.add(file);
		}
		
		//get difference counts
		int addCount = filesToUpload.size();
		int delCount = filesToDelete.size();
		
		if(ShareApp.debug) Log.e("DropBox", "syncDir: Count: " + addCount + " / " + delCount);
		// An empty difference overwrites any listing error with 0, so a failed listing against an
		// empty local folder reports in sync.
		if(addCount == 0 && delCount == 0) {
			errorCode = 0; errorMessage = "Online dir " + dirRemote + " in sync";
			return;
		}
		
		//upload any files that are missing on the remote
		for(int i = 0 ; i < addCount ; i++) {
			String file = (String) filesToUpload.get(i);
			uploadFile(dirLocal + file, dirRemote + file);						
			if(errorCode != 0) { //just stop syncing if there's any error
				errorMessage = "Stop file sync " + errorMessage; break; 
			}
		}
		//delete any remote files that are missing locally
		for(int i = 0 ; i < delCount && errorCode == 0 ; i++) {
			String file = (String) filesToDelete.get(i);
			deleteFile(dirRemote + file);						
			if(errorCode != 0) { //just stop syncing if there's any error
				errorMessage = "Stop file sync " + errorMessage; break; 
			}
		}
		
		if(errorCode == 0) { //file sync succeeded
			// AD: is followed by the planned upload and delete counts; they equal the completed
			// calls because any failure breaks out before this point.
			errorMessage = "Online dir " + dirRemote + " AD:" + addCount + "," + delCount;
		}

		if(ShareApp.debug) Log.e("DropBox", "syncDir: Error Code: " + errorCode);
		if(ShareApp.debug) Log.e("DropBox", "syncDir: Error Message: " + errorMessage);
	}
	
	/**
	 * Fetches remote files whose names are missing from dirLocal; it never uploads, deletes or
	 * overwrites, so a changed remote file whose name exists locally is not fetched. Like
	 * syncDirectory it needs trailing separators and ignores a failed listing, which leaves
	 * nothing to download and reports in sync.
	 */
	public final synchronized void downloadNewFiles(String dirLocal, String dirRemote) { //download remote files that are missing locally
		
		if(ShareApp.debug) Log.e("DropBox", "syncDir: dirLocal: " + dirLocal);
		if(ShareApp.debug) Log.e("DropBox", "syncDir: dirRemote: " + dirRemote);
		
		errorCode = 999; errorMessage = "Unknown error";
		List remoteFiles = new ArrayList(); List localFiles = new ArrayList(); List filesToDownload = new ArrayList();
		
	    //get remote file list
		getFileList(dirRemote);
		if(files != null) {
			int size = files.size();
			for(int i = 0 ; i < size ; i++) {
				remoteFiles.add(((f)files.get(i)).a());
			}
		}
		
		//get local file list
		File[] actualLocalFiles = (new File(dirLocal)).listFiles();
		if(actualLocalFiles != null) {
			for(File file : actualLocalFiles) {
				// Unlike syncDirectory, directory names count here too, so a local subdirectory
				// named like a remote file keeps that file from being downloaded.
				localFiles.add(file.getName());
			}
		}

	  //determine difference between remote and local
		int remoteListSize = remoteFiles.size();
		
		//add files that are in the remote folder and not the local folder
		for(int i = 0 ; i < remoteListSize ; i++) {
			String file = (String) remoteFiles.get(i);
			if(!localFiles.contains(file)) filesToDownload.add(file);
		}
		
		//get difference counts
		int downloadCount = filesToDownload.size();
		
		if(ShareApp.debug) Log.e("DropBox", "syncDir: Count: " + downloadCount);
		if(downloadCount == 0) {
			errorCode = 0; errorMessage = "Online dir " + dirRemote + " in sync";
			return;
		}
		
		//download any files that are missing locally
		for(int i = 0 ; i < downloadCount ; i++) {
			String file = (String) filesToDownload.get(i);
			downloadFile(dirLocal + file, dirRemote + file);						
			// downloadFile deletes what it wrote on failure, so rerunning this method retries that
			// file along with the later ones this break skipped.
			if(errorCode != 0) { //just stop syncing if there's any error
				errorMessage = "Stop file sync " + errorMessage; break; 
			}
		}
		
		if(errorCode == 0) { //file sync succeeded
			// G: is followed by the number of files downloaded in this run.
			errorMessage = "Online dir " + dirRemote + ". G:" + downloadCount;
		}

		if(ShareApp.debug) Log.e("DropBox", "syncDir: Error Code: " + errorCode);
		if(ShareApp.debug) Log.e("DropBox", "syncDir: Error Message: " + errorMessage);
	}
}

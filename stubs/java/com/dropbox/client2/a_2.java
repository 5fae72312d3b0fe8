// Stand-in for the Dropbox client's API object (outside code no registry serves; the service is
// out of reach). It does the real work on a folder of this machine that stands for the Dropbox
// app folder: the system property "dropbox.dir", else "Dropbox" in java.io.tmpdir (the app's
// cache folder on a device). Written from this app's callers; only the members they call.
package com.dropbox.client2;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class a_2 {

	/** Account details; b and displayName both hold the name shown for the link. */
	public static class Account {
		public String b;
		public String displayName;
	}

	private final AndroidAuthSession session;

	public a_2(AndroidAuthSession session) {
		this.session = session;
	}

	public static File root() {
		String dir = System.getProperty("dropbox.dir");
		return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "Dropbox");
	}

	public AndroidAuthSession a() {
		return session;
	}

	public AndroidAuthSession getSession() {
		return session;
	}

	/** Metadata of a file or folder, with the folder's children. */
	public f a(String path) throws com.dropbox.client2.a.a_2 {
		File file = existing(path);
		f entry = entry(file);
		if (entry.d) {
			entry.n = new ArrayList<f>();
			File[] children = file.listFiles();
			if (children != null) for (File child : children) entry.n.add(entry(child));
		}
		return entry;
	}

	/** Download: copies the file into the stream. */
	public f a(String path, OutputStream out) throws com.dropbox.client2.a.a_2 {
		File file = existing(path);
		try (InputStream in = new FileInputStream(file)) {
			copy(in, out, Long.MAX_VALUE);
		} catch (IOException e) {
			throw new com.dropbox.client2.a.c(e);
		}
		return entry(file);
	}

	/** Upload: writes length bytes of the stream to the path, making its folders. */
	public f a(String path, InputStream in, long length) throws com.dropbox.client2.a.a_2 {
		linked();
		File file = new File(root(), path);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			copy(in, out, length);
		} catch (IOException e) {
			throw new com.dropbox.client2.a.c(e);
		}
		return entry(file);
	}

	/** Deletes a file, or a folder with all it holds. */
	public void b(String path) throws com.dropbox.client2.a.a_2 {
		delete(existing(path));
	}

	public Account b() throws com.dropbox.client2.a.a_2 {
		linked();
		Account account = new Account();
		account.b = account.displayName = root().getAbsolutePath();
		return account;
	}

	public Account accountInfo() throws DropboxException {
		return b();
	}

	private void linked() throws com.dropbox.client2.a.j {
		if (!session.g()) throw new com.dropbox.client2.a.j();
	}

	private File existing(String path) throws com.dropbox.client2.a.a_2 {
		linked();
		File file = new File(root(), path);
		if (!file.exists()) throw new com.dropbox.client2.a.h(404, "Not Found", "Path " + path + " not found");
		return file;
	}

	private static f entry(File file) {
		f entry = new f();
		entry.name = file.getName();
		entry.d = file.isDirectory();
		entry.e = file.length();
		return entry;
	}

	private static void copy(InputStream in, OutputStream out, long length) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while (length > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, length))) > 0) {
			out.write(buffer, 0, read);
			length -= read;
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) for (File child : children) delete(child);
		file.delete();
	}
}

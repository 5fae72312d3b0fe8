/*
 * Packs a list of files into one deflated zip and extracts a zip back into its own folder.
 * zipFiles copies each path through a 2048-byte buffer into an entry named by the path string as
 * given. On any exception it closes the open streams, removes the partial archive and returns
 * false. unzipFile writes every entry beside the zip, under the last segment of the entry name
 * only. Two entries with the same base name therefore overwrite each other.
 */
package com.britenex.share.util;

import android.util.Log;

import com.britenex.share.ShareApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtil {

	public static boolean zipFiles(File fileTo, String[] files) {
		return zipFiles(fileTo.getAbsolutePath(), files);
	}


	private static boolean zipFiles(String destZipFile, String[] files) {
		BufferedInputStream origin = null;
		ZipOutputStream out = null;
		try {
			FileOutputStream dest = new FileOutputStream(destZipFile);
			CheckedOutputStream checksum = new CheckedOutputStream(dest, new Adler32());
			out = new ZipOutputStream(new BufferedOutputStream(checksum));
			out.setMethod(ZipOutputStream.DEFLATED);
			byte data[] = new byte[BUFFER_SIZE];

			for (int i = 0; i < files.length; i++) {
				if (ShareApp.debug) Log.e("ZipUtil", "Adding: " + files[i]);
				FileInputStream fi = new FileInputStream(files[i]);
				origin = new BufferedInputStream(fi, BUFFER_SIZE);
				// The entry name is the path string exactly as passed, so an absolute path is
				// stored whole; unzipFile keeps only its last segment.
				ZipEntry entry = new ZipEntry(files[i]);
				out.putNextEntry(entry);
				int count;
				while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
					out.write(data, 0, count);
				}
				// Each source stream is closed before the next file opens, so at most one is open
				// when the catch block closes origin.
				origin.close();
			}

			out.close();
		} catch (Exception e) {
			FileUtils.closeQuietly(origin);
			FileUtils.closeQuietly(out);
			// a partly written archive is removed, so no file is left that looks like a backup
			if (out != null) new File(destZipFile).delete();
			return false;
		}
		return true;
	}


	/**
	 * This one size sets both the copy chunk and the buffers of the wrapping streams.
	 */
	private static final int BUFFER_SIZE = 2048;

	
	public static boolean unzipFile(String zipFile) {
		BufferedOutputStream dest = null;
		ZipInputStream zis = null;
		try {
			if (ShareApp.debug) Log.e("ZipUtil", "Extracting: start: " + zipFile);
			
			FileInputStream fis = new FileInputStream(zipFile);
			CheckedInputStream checksum = new CheckedInputStream(fis, new Adler32());
			zis = new ZipInputStream(new BufferedInputStream(checksum));
			ZipEntry entry;
			
			// Each getNextEntry call moves past the previous entry, so zis.read below returns -1
			// at the end of the current entry only.
			while((entry = zis.getNextEntry()) != null) {
				if (ShareApp.debug) Log.e("ZipUtil", "Extracting: " + entry);
				int count;
				byte data[] = new byte[BUFFER_SIZE];
		
				// write the files to the disk, beside the zip: the entry names are the absolute paths
				// the files had where the zip was made, which the restore does not look at
				FileOutputStream fos = new FileOutputStream(new File(new File(zipFile).getParentFile(), new File(entry.getName()).getName()));
				dest = new BufferedOutputStream(fos, BUFFER_SIZE);
		
				while ((count = zis.read(data, 0, BUFFER_SIZE)) != -1) {
					dest.write(data, 0, count);
				}
				dest.flush();
				dest.close();
			}
		
			zis.close();

			if (ShareApp.debug) Log.e("ZipUtil", "Extracting: success");
			
		} catch(Exception e) {
			e.printStackTrace();
			// dest may already be closed from an earlier entry; closing it again is harmless and
			// covers a failure partway through a write.
			FileUtils.closeQuietly(dest);
			FileUtils.closeQuietly(zis);
			if (ShareApp.debug) Log.e("ZipUtil", "Extracting: failed");
			
			return false;
		}
		return true;
	}

}

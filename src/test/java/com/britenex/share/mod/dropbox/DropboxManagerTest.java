/*
 * Runs a Dropbox manager against a local folder named by the "dropbox.dir" property through one
 * session: listing while unlinked, linking, upload, listing, download, deleting the remote folder,
 * a failed single download, and logging out. Results are read from the manager's public linked
 * flag, errorCode and files list after each call, so each check must follow the call it belongs
 * to. A second manager built on the same activity shows whether the link state outlives the first
 * one.
 */
package com.britenex.share.mod.dropbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dropbox.client2.android.AndroidAuthSession;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class DropboxManagerTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void linkUploadListDownloadDeleteUnlink() throws Exception {
		File remote = tmp.newFolder("Dropbox"), local = tmp.newFolder("local");
		System.setProperty("dropbox.dir", remote.getPath());
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		DropboxManager manager = new DropboxManager(context);
		assertFalse(manager.linked);
		manager.getFileList("/backup/");
		// 905 is the code the manager leaves when asked to list while unlinked.
		assertEquals(905, manager.errorCode);

		((AndroidAuthSession) manager.api.getSession()).startAuthentication(context);
		// Starting authentication on the session and then processing it completes the link without
		// leaving the activity.
		manager.processAuth();
		assertTrue(manager.linked);
		assertTrue(new DropboxManager(context).linked); // the tokens were stored

		File backup = new File(local, "2024_01_02_03_04_05.msz");
		Files.write(backup.toPath(), "zip bytes".getBytes());
		manager.uploadFile(backup.getPath(), "/backup/" + backup.getName());
		assertEquals(0, manager.errorCode);
		// The remote path "/backup/<name>" lands as backup/<name> under the folder from the
		// property.
		assertTrue(new File(remote, "backup/" + backup.getName()).isFile());

		manager.getFileList("/backup/");
		assertEquals(1, manager.files.size());
		assertEquals(backup.getName(), ((com.dropbox.client2.f) manager.files.get(0)).a());

		File back = tmp.newFolder("back");
		// The local folder is passed with a trailing separator, and the file then appears under it
		// by its remote name.
		manager.downloadNewFiles(back.getPath() + "/", "/backup/");
		assertEquals(0, manager.errorCode);
		assertArrayEquals("zip bytes".getBytes(), Files.readAllBytes(new File(back, backup.getName()).toPath()));

		manager.deleteFile("/backup/");
		manager.getFileList("/backup/");
		// Once the folder is deleted, listing it reports 404.
		assertEquals(404, manager.errorCode);
		File gone = new File(back, "gone.msz");
		manager.downloadFile(gone.getPath(), "/backup/gone.msz");
		assertFalse(gone.exists()); // else later runs take it as fetched

		manager.logOut();
		assertFalse(manager.linked);
		assertFalse(new DropboxManager(context).linked);
	}
}

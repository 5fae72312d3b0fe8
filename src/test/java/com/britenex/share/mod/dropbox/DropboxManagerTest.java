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
		manager.listFolder("/backup/");
		assertEquals(905, manager.statusCode);

		((AndroidAuthSession) manager.api.getSession()).startAuthentication(context);
		manager.processAuth();
		assertTrue(manager.isLinked);
		assertTrue(new DropboxManager(context).linked); // the tokens were stored

		File backup = new File(local, "2024_01_02_03_04_05.msz");
		Files.write(backup.toPath(), "zip bytes".getBytes());
		manager.uploadFile(backup.getPath(), "/backup/" + backup.getName());
		assertEquals(0, manager.errorCode);
		assertTrue(new File(remote, "backup/" + backup.getName()).isFile());

		manager.listFolder("/backup/");
		assertEquals(1, manager.entries.size());
		assertEquals(backup.getName(), ((com.dropbox.client2.f) manager.entries.get(0)).a());

		File back = tmp.newFolder("back");
		manager.downloadFolder(back.getPath() + "/", "/backup/");
		assertEquals(0, manager.statusCode);
		assertArrayEquals("zip bytes".getBytes(), Files.readAllBytes(new File(back, backup.getName()).toPath()));

		manager.deleteFolder("/backup/");
		manager.listFolder("/backup/");
		assertEquals(404, manager.statusCode);

		manager.unlink();
		assertFalse(manager.isLinked);
		assertFalse(new DropboxManager(context).linked);
	}
}

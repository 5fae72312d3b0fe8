/*
 * Opens the backup-log screen on a temporary one-line log and checks its three actions: the log
 * text is shown, the export button starts a send intent carrying that text, and the delete button
 * removes the file and shows the empty-log message in its place.
 */
package com.britenex.share.mod.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melredor.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefBackupLogTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void showsSendsAndDeletesTheLog() throws Exception {
		File log = tmp.newFile("log_backup.txt");
		// One log line is enough, since every later check looks for its "BKP: Backup done" part.
		Files.write(log.toPath(), "01/02 03:04 BKP: Backup done\n".getBytes());
		PrefBackupLog screen = Robolectric.buildActivity(PrefBackupLog.class,
				new Intent().putExtra("mExtraBackupLogAbsolutePath", log.getPath())).setup().get();
		TextView text = screen.findViewById(R.id.logText);
		assertTrue(text.getText().toString().contains("BKP: Backup done"));

		screen.findViewById(R.id.logExportButton).performClick();
		Intent email = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("BKP: Backup done"));

		// Delete removes the file named in the start extra and refreshes the same TextView held
		// above.
		screen.findViewById(R.id.logDeleteButton).performClick();
		assertFalse(log.exists());
		assertEquals("The backup log is empty.", text.getText().toString());
	}
}

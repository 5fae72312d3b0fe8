/*
 * Exercises the accounts screen with the Google and Dropbox sections switched on by extras. The
 * default email address is saved from its dialog, and the Google login dialog stores the password
 * once its check has run. The Dropbox button links and unlinks, and its label tracks each state.
 * The "dropbox.dir" property keeps the Dropbox side in a temporary folder.
 */
package com.britenex.share.mod.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.melredor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrefAccountsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void emailDefaultsGoogleLoginAndDropboxLinkAndUnlink() throws Exception {
		System.setProperty("dropbox.dir", tmp.newFolder("Dropbox").getPath());
		Intent intent = new Intent().putExtra("mExtraGlOn", true).putExtra("mExtraDbOn", true);
		ActivityController<PrefAccounts> controller = Robolectric.buildActivity(PrefAccounts.class, intent).setup();
		PrefAccounts screen = controller.get();

		screen.findViewById(R.id.emailButton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.firstInput)).setText("me@school.example");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idled before reading the preference, so anything the click posted has run.
		ShadowLooper.idleMainLooper();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
		assertEquals("me@school.example", prefs.getString("default_email_to", ""));

		screen.findViewById(R.id.googleButton).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.firstInput)).setText("me@school.example");
		((EditText) dialog.findViewById(R.id.secondInput)).setText("secret");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Polls up to 500 times at 10 ms, about five seconds. The loop ends early once the
		// validated flag is set, but the test goes on either way, and the password check below
		// decides.
		for (int i = 0; i < 500 && !prefs.getBoolean("google_user_validated", false); i++) {
			ShadowLooper.idleMainLooper(); // the check runs on a thread, its result comes back through the handler
			Thread.sleep(10);
		}
		assertEquals("secret", prefs.getString("google_pass", ""));

		Button dropbox = screen.findViewById(R.id.dropboxButton);
		assertEquals("Not linked to Dropbox", dropbox.getText().toString());
		dropbox.performClick();
		// The positive button of the link prompt starts the sign-in, and the pause and resume
		// below complete it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		controller.pause().resume(); // back from the sign-in
		assertTrue(dropbox.getText().toString().startsWith("Dropbox link established."));

		// A second click on the linked button asks to unlink, and confirming returns the label to
		// the unlinked text.
		dropbox.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Not linked to Dropbox", dropbox.getText().toString());
	}
}

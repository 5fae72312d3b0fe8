/*
 * Account settings screen for email defaults, Google, Dropbox and Quizlet, plus Facebook and
 * Twitter buttons that ignore clicks. onCreate reads from intent extras which services to show and
 * wires each button to a listener. onResume reloads values from the default shared preferences and
 * redraws the button texts. Numbered dialogs 0 to 4 are built by onCreateDialog on first showing
 * and refilled by onPrepareDialog before each showing. Package listeners and worker threads change
 * the package-visible fields and the shared prefsEditor directly, and the threads report back
 * through handler, which calls refreshGoogleStatus or refreshDropboxStatus on the main thread.
 */
package com.britenex.share.mod.pref;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.britenex.share.DrawableRes;
import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;
import com.britenex.share.ShareApp;
import com.britenex.share.StringRes;
import com.britenex.share.mod.dropbox.DropboxManager;
import com.share.mod.googleapi.DocsApiClient;

public class PrefAccounts extends Activity
{
	/**
	 * Package-visible so that EmailDefaultsSaveListener and QuizletSaveListener can rewrite their
	 * text after a save.
	 */
	Button
		emailButton,
		quizletButton;

	private Button
		googleButton,
		dropboxButton,
		facebookButton,
		twitterButton;

	private TextView
		emailLabel,
		googleLabel,
		dropboxLabel,
		quizletLabel,
		facebookLabel,
		twitterLabel;

	/**
	 * Which service rows are shown. All are false unless the launching intent carries the matching
	 * extras.
	 */
	private boolean
		googleOn,
		dropboxOn,
		quizletOn,
		facebookOn,
		twitterOn;

	/**
	 * Working copies of saved preferences. onResume reloads them, and the dialog listeners update
	 * them and store them under keys such as default_email_to, google_user and quizlet_user.
	 */
	String
		defaultEmailTo,
		defaultEmailCc,
		defaultEmailSubject,
		googleUser,
		googlePass,
		quizletUser;

	/**
	 * googleUserValidated is set by AccountHandler from the token result. dropboxLinked mirrors
	 * the key_dropbox_access_active preference.
	 */
	boolean
		googleUserValidated,
		dropboxLinked;

	private SharedPreferences prefs;
	/**
	 * A single editor is shared by this activity, its listeners and AccountHandler; each writer
	 * commits its own puts.
	 */
	SharedPreferences.Editor prefsEditor;
	private AccountManager accountManager;

	/**
	 * Replaced by GoogleValidateThread on every validation run and read by AccountHandler
	 * afterwards.
	 */
	DocsApiClient googleClient;

	/**
	 * Created in onCreateDialog, so they are null until the matching dialog has been built.
	 * onPrepareDialog and the save listeners run only after that, so they can use them.
	 */
	EditText
		emailToInput,
		emailCcInput,
		emailSubjectInput,

		googleUserInput,
		googlePassInput,

		quizletInput;
	DropboxManager dropboxHelper;
	/**
	 * Starts empty. DropboxFetchThread fills it, and refreshDropboxStatus shows it only when it is
	 * non-empty.
	 */
	String dropboxAccountName = "";

	/**
	 * Set by startGoogleValidation and dismissed by AccountHandler on message 1, or by onDestroy.
	 */
	ProgressDialog progressDialog;
	/**
	 * Created together with the activity on the main thread, so worker threads can hand results to
	 * it.
	 */
	final Handler handler = new AccountHandler(this);


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//// Grab Extras (passed in from caller)

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if(extras!=null)
		{
			// getBoolean gives false for a missing key, so an absent extra hides that service's
			// row.
			googleOn = extras.getBoolean("mExtraGlOn");
			dropboxOn = extras.getBoolean("mExtraDbOn");
			quizletOn = extras.getBoolean("mExtraQzOn");
			facebookOn = extras.getBoolean("mExtraFbOn");
			twitterOn = extras.getBoolean("mExtraTwOn");
		}

		//// Setup Dropbox

		dropboxHelper = new DropboxManager(this);

		//// Setup

		accountManager = AccountManager.get(this);
		// prefs and prefsEditor must exist before onResume reads prefs and before any listener
		// writes through the editor.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();

		setContentView(LayoutRes.prefAccounts);

		//// Misc screen elements

		ImageView titleIcon = (ImageView) findViewById(IdRes.titleIcon);
		TextView titleText = (TextView) findViewById(IdRes.titleText);

		titleIcon.setImageResource(DrawableRes.accountsIcon);
		titleText.setText(StringRes.accountsTitle);

		emailLabel = (TextView) findViewById(IdRes.emailLabel);
		googleLabel = (TextView) findViewById(IdRes.googleLabel);
		dropboxLabel = (TextView) findViewById(IdRes.dropboxLabel);
		quizletLabel = (TextView) findViewById(IdRes.quizletLabel);
		facebookLabel = (TextView) findViewById(IdRes.facebookLabel);
		twitterLabel = (TextView) findViewById(IdRes.twitterLabel);

		emailButton = (Button) findViewById(IdRes.emailButton);
		googleButton = (Button) findViewById(IdRes.googleButton);
		dropboxButton = (Button) findViewById(IdRes.dropboxButton);
		quizletButton = (Button) findViewById(IdRes.quizletButton);
		facebookButton = (Button) findViewById(IdRes.facebookButton);
		twitterButton = (Button) findViewById(IdRes.twitterButton);

		// GONE removes both the label and the button from the layout, so a hidden service leaves
		// no gap.
		if (googleOn)
		{
			googleLabel.setVisibility(View.VISIBLE);
			googleButton.setVisibility(View.VISIBLE);
		}
		else
		{
			googleLabel.setVisibility(View.GONE);
			googleButton.setVisibility(View.GONE);
		}

		if (dropboxOn)
		{
			dropboxLabel.setVisibility(View.VISIBLE);
			dropboxButton.setVisibility(View.VISIBLE);
		}
		else
		{
			dropboxLabel.setVisibility(View.GONE);
			dropboxButton.setVisibility(View.GONE);
		}

		if (quizletOn)
		{
			quizletLabel.setVisibility(View.VISIBLE);
			quizletButton.setVisibility(View.VISIBLE);
		}
		else
		{
			quizletLabel.setVisibility(View.GONE);
			quizletButton.setVisibility(View.GONE);
		}

		if (facebookOn)
		{
			facebookLabel.setVisibility(View.VISIBLE);
			facebookButton.setVisibility(View.VISIBLE);
		}
		else
		{
			facebookLabel.setVisibility(View.GONE);
			facebookButton.setVisibility(View.GONE);
		}

		if (twitterOn)
		{
			twitterLabel.setVisibility(View.VISIBLE);
			twitterButton.setVisibility(View.VISIBLE);
		}
		else
		{
			twitterLabel.setVisibility(View.GONE);
			twitterButton.setVisibility(View.GONE);
		}

		////

		emailButton.setOnClickListener(new OpenEmailDialogListener(this));
		googleButton.setOnClickListener(new OpenGoogleDialogListener(this));
		dropboxButton.setOnClickListener(new DropboxButtonListener(this));
		quizletButton.setOnClickListener(new OpenQuizletDialogListener(this));
		// The Facebook and Twitter buttons get listeners that ignore clicks.
		facebookButton.setOnClickListener(new DoNothingClickListener(this));
		twitterButton.setOnClickListener(new NoopClickListener(this));
	}


	@Override
	protected void onResume()
	{
		//// Refresh email

		defaultEmailTo = prefs.getString("default_email_to", "");
		defaultEmailCc = prefs.getString("default_email_cc", "");
		defaultEmailSubject = prefs.getString("default_email_subject", "");

		// Three lines, for example "Email to: x", "Email cc: " and "Subject : ".
		// EmailDefaultsSaveListener writes the same layout after a save.
		String emailText = "Email to: " + defaultEmailTo + "\n" + "Email cc: " + defaultEmailCc + "\n" + "Subject : " + defaultEmailSubject;
		emailButton.setText(emailText);

		//// Refresh Google

		googleUser = prefs.getString("google_user", "");
		googlePass = prefs.getString("google_pass", "");
		// With nothing saved, the empty strings and false make refreshGoogleStatus paint the
		// button red.
		googleUserValidated = prefs.getBoolean("google_user_validated", false);

		// Must run after googlePass is loaded, because refreshGoogleStatus calls
		// googlePass.length() before any null check.
		refreshGoogleStatus();

		//// Refresh Dropbox

		if (dropboxOn)
		{
			// DropboxLinkListener saves this flag before authentication starts. After the user
			// returns from the Dropbox sign-in it is true, so processAuth runs before the button
			// is redrawn.
			dropboxLinked = prefs.getBoolean("key_dropbox_access_active", false);

			if (dropboxLinked) dropboxHelper.processAuth();

			refreshDropboxStatus();

			// Fetch the Dropbox account name in the background

			new DropboxFetchThread(this).start();
		}

		//// Refresh Quizlet

		quizletUser = prefs.getString("quizlet_user", "");

		// Shows "User: " followed by the saved name, or nothing after it when no name is saved.
		String quizletText = "User: " + quizletUser;
		quizletButton.setText(quizletText);

		////

		super.onResume();
	}


	@Override
	protected void onPause()
	{
		super.onPause();
	}


	@Override
	protected void onDestroy()
	{
		// Dismisses a still-open progress dialog so it does not outlive the activity's window.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		super.onDestroy();
	}


	@Override
	public Object onRetainNonConfigurationInstance()
	{
		if (ShareApp.debug) Log.e("PrefAccounts", "onRetainNonConfigurationInstance");

		// Returns null, so nothing is carried across a configuration change. The new instance
		// rebuilds its state from preferences in onCreate and onResume.
		return null;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		if (ShareApp.debug) Log.e("PrefAccounts", "onSaveInstanceState");
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (ShareApp.debug) Log.e("PrefAccounts", "onRestoreInstanceState");
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (ShareApp.debug) Log.e("PrefAccounts", "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}



	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Stays null, and is returned as null, for ids outside 0 to 4.
		Dialog dialog = null;
		AlertDialog.Builder builder;

		switch (id)
		{
		case 0: // Email
		{
			LayoutInflater inflater = LayoutInflater.from(this);
			// Inflated with a null parent because setView hands the view to the AlertDialog, which
			// places it in its own container.
			View emailLayout = inflater.inflate(LayoutRes.dialogEmailDefaults, null);

			emailToInput = (EditText) emailLayout.findViewById(IdRes.firstInput);
			emailCcInput = (EditText) emailLayout.findViewById(IdRes.secondInput);
			emailSubjectInput = (EditText) emailLayout.findViewById(IdRes.thirdInput);

			builder = new AlertDialog.Builder(this);
			builder.setTitle("Email default values");
			builder.setView(emailLayout);
			builder.setPositiveButton(StringRes.saveText, new EmailDefaultsSaveListener(this));
			// A null listener just closes the dialog, so typed edits are discarded.
			builder.setNegativeButton(StringRes.cancelText, null);

			dialog = builder.create();
			break;
		}
		case 1: // Google
		{
			LayoutInflater inflater = LayoutInflater.from(this);
			View accountLayout = inflater.inflate(LayoutRes.dialogAccountLogin, null);

			googleUserInput = (EditText) accountLayout.findViewById(IdRes.firstInput);
			googlePassInput = (EditText) accountLayout.findViewById(IdRes.secondInput);
			// The shared login layout has three rows; Google uses the user and password rows and
			// hides the third.
			TableRow thirdRow =(TableRow) accountLayout.findViewById(IdRes.thirdRow);
			thirdRow.setVisibility(View.GONE);
			ImageView dialogIcon =(ImageView) accountLayout.findViewById(IdRes.dialogIcon);
			dialogIcon.setImageResource(DrawableRes.googleIcon);

			builder = new AlertDialog.Builder(this);
			builder.setTitle("Goole login");
			builder.setView(accountLayout);
			// The positive button hands off to GoogleLoginSaveListener, and the neutral button
			// logs out through GoogleLogoutListener.
			builder.setPositiveButton(StringRes.saveText, new GoogleLoginSaveListener(this));
			builder.setNeutralButton(StringRes.logoutText, new GoogleLogoutListener(this));
			builder.setNegativeButton(StringRes.cancelText, null);

			dialog = builder.create();
			break;
		}
		case 2: // Dropbox
		{
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Dropbox");
			builder.setMessage(StringRes.dropboxLinkMessage);
			// DropboxButtonListener opens dialog 2 unless both link flags are true, in which case
			// it opens dialog 3.
			builder.setPositiveButton(StringRes.linkText, new DropboxLinkListener(this));
			builder.setNegativeButton(StringRes.cancelText, null);

			dialog = builder.create();
			break;
		}
		case 3: // Dropbox
		{
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Dropbox");
			builder.setMessage(StringRes.dropboxUnlinkMessage);
			builder.setPositiveButton(StringRes.unlinkText, new DropboxUnlinkListener(this));
			builder.setNegativeButton(StringRes.cancelText, null);

			dialog = builder.create();
			break;
		}
		case 4: // Quizlet
		{
			LayoutInflater inflater = LayoutInflater.from(this);
			View accountLayout = inflater.inflate(LayoutRes.dialogAccountLogin, null);

			quizletInput = (EditText) accountLayout.findViewById(IdRes.firstInput);
			// Quizlet needs only the user field, so rows two and three are hidden.
			TableRow secondRow =(TableRow) accountLayout.findViewById(IdRes.secondRow);
			secondRow.setVisibility(View.GONE);
			TableRow thirdRow =(TableRow) accountLayout.findViewById(IdRes.thirdRow);
			thirdRow.setVisibility(View.GONE);
			ImageView dialogIcon =(ImageView) accountLayout.findViewById(IdRes.dialogIcon);
			dialogIcon.setImageResource(DrawableRes.quizletIcon);

			builder = new AlertDialog.Builder(this);
			builder.setTitle("Quizlet login");
			builder.setView(accountLayout);
			builder.setPositiveButton(StringRes.saveText, new QuizletSaveListener(this));
			builder.setNegativeButton(StringRes.cancelText, null);

			dialog = builder.create();
			break;
		}
		}

		return dialog;
	}


	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// Runs before every showing of a managed dialog, so each one opens with the current saved
		// values rather than text left from a cancelled edit. Dialogs 2 and 3 have no inputs to
		// refill.
		switch (id)
		{
		case 0: // Email
		{
			emailToInput.setText(defaultEmailTo);
			emailCcInput.setText(defaultEmailCc);
			emailSubjectInput.setText(defaultEmailSubject);
			break;
		}
		case 1: // Google
		{
			googleUserInput.setText(googleUser);
			googlePassInput.setText(googlePass);
			break;
		}
		case 4: // Quizlet
		{
			quizletInput.setText(quizletUser);
			break;
		}
		}

	}


	/**
	 * Shows an indeterminate, cancelable progress dialog, then starts GoogleValidateThread. The
	 * dialog must exist first because AccountHandler dismisses it on message 1.
	 */
	public final void startGoogleValidation()
	{
		progressDialog = ProgressDialog.show(this, null, getString(StringRes.progressMessage), true, true);

		new GoogleValidateThread(this).start();
	}


	/**
	 * Redraws the Google button from googleUser, googlePass and googleUserValidated. onResume,
	 * AccountHandler and GoogleLogoutListener call it.
	 */
	public final void refreshGoogleStatus()
	{
		String passFill = "";
		// Any non-empty password shows as the same 15 bullets, so the button does not reveal its
		// length.
		if (googlePass.length() == 0) passFill = "";
		else passFill = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022";

		String buttonText = "User: " + googleUser + "\n" + "Pass: " + passFill;
		googleButton.setText(buttonText);

		// Example: a filled user with an empty password takes the red branch even if
		// googleUserValidated is still true.
		if (googleUser != null && googleUser.length() > 0 && googlePass != null && googlePass.length() > 0)
		{
			if (googleUserValidated)
			{
				googleButton.setTextColor(0xff228000); // ok
			}
			else
			{
				googleButton.setTextColor(0xff121212); // unknown/untested
			}
		}
		else
		{
			googleButton.setTextColor(0xffff4040); // not logged in
		}
	}


	/**
	 * Green only when both the saved flag and the helper's own linked state are true; otherwise
	 * red, so the saved flag alone never shows as linked.
	 */
	public final void refreshDropboxStatus()
	{
		if (dropboxLinked && dropboxHelper.linked)
		{
			dropboxButton.setTextColor(0xff228000); // ok

			// A name of abc gives "Dropbox link established." with "(abc)" on a second line, and
			// an empty name leaves only the first line.
			dropboxButton.setText(
					"Dropbox link established." +
					(dropboxAccountName.length() > 0 ? "\n(" + dropboxAccountName + ")" : ""));
		}
		else
		{
			dropboxButton.setTextColor(0xffff4040); // not logged in

			dropboxButton.setText("Not linked to Dropbox");
		}
	}
}

/*
 * Shows a bundled HTML help page in a WebView, with an action, an extra and a close button
 * underneath. onCreate reads the page index from the launching intent and calls the prepareContent
 * hook. It then builds an asset URL from variant, language and the helpPages entry for that index,
 * and loads it with caching off. The action button sends an email through ReportFormat and the
 * close button finishes the activity. The extra button is shown for only two page indices.
 */
package com.britenex.share.mod.pref;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;
import com.britenex.share.ShareApp;
import com.britenex.share.StringRes;

import java.io.File;

public abstract class AbsPrefHelp extends Activity
{
	/**
	 * Index into helpPages. It is 0 unless the intent extras carry mExtraHelpType, and it must lie
	 * in 0..11 or the array lookup in onCreate throws ArrayIndexOutOfBoundsException.
	 */
	protected int helpType;
	/**
	 * Together with language, this picks the asset folder; the defaults give help-0-en. Subclasses
	 * may change both in prepareContent, because the URL is built after that hook.
	 */
	protected int variant = 0;

	protected String language = "en";
	protected String helpTitle;

	/**
	 * Page file names indexed by helpType. Index 1 is demo.html and 6 is newfeature.html, the two
	 * pages that show the extra button.
	 */
	private static final String[] helpPages = new String[]
	{
		"about.html",
		"demo.html",
		"faq1.html",
		"help1.html",
		"help2.html",
		"intro.html",
		"newfeature.html",
		"import_csv.html",
		"import_google.html",
		"import_quizlet.html",
		"data_transfer.html",
		"help_shortcut.html"
	};

	private WebView webView;
	private Button actionButton, extraButton, closeButton;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//// Remove title bar

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//// Grab Extras (passed in from caller)

		if (ShareApp.debug) Log.e("PrefHelp", "onCreate - start");

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if(extras!=null)
		{
			// getInt gives 0 for a missing key, so a bundle without it opens about.html.
			helpType = extras.getInt("mExtraHelpType");

			if (ShareApp.debug) Log.e("PrefHelp", "I got " + helpType);
		}

		//// Subclass hook, run before the page URL is built

		prepareContent();

		//// Setup content view

		setContentView(LayoutRes.prefHelp);

		//// Grab references to widgets

		webView = (WebView) findViewById(IdRes.helpWebView);
		actionButton = (Button) findViewById(IdRes.helpActionButton);
		extraButton = (Button) findViewById(IdRes.helpExtraButton);
		closeButton = (Button) findViewById(IdRes.helpCloseButton);

		//// Load the help page for the requested type

		String url = "file:///android_asset/help/help-" + variant + "-" + language + File.separator + helpPages[helpType];

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(url);

		//// Set button text

		actionButton.setText(StringRes.helpActionText);
		extraButton.setText(StringRes.helpExtraText);
		closeButton.setText(StringRes.closeText);

		//// Set button visibility

		if (helpType == 1 || helpType == 6)
		{
			extraButton.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE also frees the button's space in the layout.
			extraButton.setVisibility(View.GONE);
		}

		//// Configure buttons' listeners

		actionButton.setOnClickListener(new HelpButtonListener(this));
		extraButton.setOnClickListener(new ExtraButtonListener(this));
		closeButton.setOnClickListener(new FinishButtonListener(this));
	}

	/**
	 * Hook called after the extras are read and before setContentView, so a subclass can set
	 * variant, language or helpTitle from helpType. Empty by default.
	 */
	public void prepareContent()
	{

	}
}

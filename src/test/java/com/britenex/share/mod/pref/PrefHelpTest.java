/*
 * Starts the help screen with help type 7 and checks three things: it loads the CSV-import page
 * from the app's assets, it hides the extra button, and its action button starts a send intent.
 */
package com.britenex.share.mod.pref;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.melredor.PrefHelp;
import com.melredor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefHelpTest {
	@Test
	public void opensThePageOfTheHelpType() throws Exception {
		PrefHelp screen = Robolectric.buildActivity(PrefHelp.class, new Intent().putExtra("mExtraHelpType", 7)).setup().get();
		String url = shadowOf((WebView) screen.findViewById(R.id.helpWebView)).getLastLoadedUrl();
		assertEquals("file:///android_asset/help/help-2-en/import_csv.html", url);
		// Opening the asset by the loaded URL's path proves the page file exists, since open
		// throws an IOException when it does not.
		screen.getAssets().open(url.substring("file:///android_asset/".length())).close();
		assertEquals(View.GONE, screen.findViewById(R.id.helpExtraButton).getVisibility());

		screen.findViewById(R.id.helpActionButton).performClick();
		assertEquals(Intent.ACTION_SEND, shadowOf(screen).getNextStartedActivity().getAction());
	}
}

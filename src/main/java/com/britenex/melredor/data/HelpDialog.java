/*
 * Builds the help list dialog, which shows six localized titles; a tap goes to HelpClickListener,
 * which maps the first five positions to help types and the sixth to the online page. Each new
 * instance overwrites the shared static arrays that the listener reads by index.
 */
package com.britenex.melredor.data;

import android.app.AlertDialog;
import android.content.Context;

import com.melredor.R;

public final class HelpDialog {

	Context context;
	public static int[] helpTypes;
	public static String[] helpTitles;

	public HelpDialog(Context context) {
		this.context = context;

		helpTitles = new String[] {
				context.getString(R.string.share_m_help_how_to_start),
				context.getString(R.string.share_m_help_introduction),
				context.getString(R.string.share_m_help_import_gcalsync),
				context.getString(R.string.share_m_help_import_gdocs),
				context.getString(R.string.share_m_help_import_csv),
				context.getString(R.string.share_m_help_more_in_online)
		};
		// help types for the built-in help screen; the last title has none and opens the online page
		helpTypes = new int[] {
				2,
				5,
				4,
				8,
				7
		};
	}

	/**
	 * dialogId is handed to the listener so that it can remove this dialog after a choice.
	 */
	public final AlertDialog createDialog(int dialogId) {

		return new AlertDialog.Builder(context)
			.setTitle(R.string.share_help)
			.setItems(helpTitles, new HelpClickListener(this, dialogId))
			.setNegativeButton(R.string.share_close, null)
			.create();
	}
}

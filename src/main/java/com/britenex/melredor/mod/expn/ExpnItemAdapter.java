/*
 * Binds expense item rows: the name, an optional created date, and the amount formatted as money
 * with the app's currency symbol. Detail level 0 hides the date line, and any other level shows
 * it. Date and time format codes come from the default preferences when the adapter is built.
 */
package com.britenex.melredor.mod.expn;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.britenex.share.util.DateTimeUtils;
import com.britenex.share.util.ReportFormat;
import com.melredor.R;
import com.britenex.melredor.data.MyApp;

public final class ExpnItemAdapter extends ResourceCursorAdapter {

	private Context context;
	private int detailLevel = 1;
	private int dateFormat, timeFormat;

	public ExpnItemAdapter(Context c, Cursor cursor, int detail) {
		super(c, R.layout.mod_expn_list_item_detail, cursor);
		this.context = c;
		this.detailLevel = detail;
		SharedPreferences mainprefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		this.dateFormat = mainprefs.getInt("format_date1", 7);
		this.timeFormat = mainprefs.getInt("format_time1", 0);
	}

	@Override
	public final void bindView(View v, Context context, Cursor c) {
		ItemViewHolder holder = (ItemViewHolder) v.getTag();

		// The holder and the date visibility are set only the first time a view is bound.
		if (holder == null) {
			holder = new ItemViewHolder();
			v.setTag(holder);

			holder.text1 = (TextView) v.findViewById(R.id.tv_01);

			holder.text2 = (TextView) v.findViewById(R.id.tv_02);

			holder.text3 = (TextView) v.findViewById(R.id.tv_03);

			if (this.detailLevel == 0) {
				holder.text2.setVisibility(View.GONE);
			} else {
				holder.text2.setVisibility(View.VISIBLE);
			}
		}

		// Column 1 is the name, column 3 is the amount stored as a long, and column 5 is the
		// created time in millis.
		String taskName = c.getString(1);
		long dollars = c.getLong(3);
		long longCreated = c.getLong(5);

		if (MyApp.debug)
			Log.e("xxx",
					"Seq: " + ReportFormat.plainDecimalFormat.format(dollars));
		String createdString = "";

		// A created time of 0 or less leaves the date text empty, which is how a cleared date
		// shows.
		if (longCreated > 0) {
			createdString = DateTimeUtils.formatFull(longCreated,
					dateFormat, timeFormat, "E", "h:mm", false, true);
		}

		double ddollars = ReportFormat.fromCents(dollars);
		String dollarsString =  ReportFormat.formatMoney(MyApp.language, MyApp.currencySymbol + " ",
				ddollars);
		holder.text1.setText(taskName);
		holder.text2.setText(createdString);
		holder.text3.setText(dollarsString);
	}
}

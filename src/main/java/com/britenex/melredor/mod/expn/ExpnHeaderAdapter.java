/*
 * Binds list-header rows, showing a trimmed label and, depending on the detail level, a bullet,
 * the total amount with the item count, and a formatted date. Level 0 shows only the bullet, level
 * 1 adds the amount and count, and level 2 or higher also shows the date. Above level 0, each
 * bound row opens a database connection, queries and sums that list's items, and closes the
 * connection.
 */
package com.britenex.melredor.mod.expn;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.britenex.share.util.DateTimeUtils;
import com.britenex.share.util.ReportFormat;
import com.melredor.R;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;

public final class ExpnHeaderAdapter extends ResourceCursorAdapter {

	private Context context;
	private int detailLevel = 1;
	private int dateFormat, timeFormat;

	public ExpnHeaderAdapter(Context c, Cursor cursor, int detail) {
		super(c, R.layout.mod_expn_list_header_detail, cursor);
		this.context = c;
		this.detailLevel = detail;
		SharedPreferences mainprefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Format codes are read only once, here, so a later preference change needs a new adapter.
		this.dateFormat = mainprefs.getInt("format_date1", 7);
		this.timeFormat = mainprefs.getInt("format_time1", 0);
	}

	@Override
	public final void bindView(View v, Context context, Cursor c) {
		HeaderViewHolder holder = (HeaderViewHolder) v.getTag();

		// Visibility is set only when a view first gets its holder; it depends only on
		// detailLevel, which stays fixed for the adapter's life.
		if (holder == null) {
			holder = new HeaderViewHolder();
			v.setTag(holder);

			holder.bullet = (ImageView) v.findViewById(R.id.iv_bullet);
			holder.label = (TextView) v.findViewById(R.id.tv_label);
			holder.date = (TextView) v.findViewById(R.id.tv_date);
			holder.noteCount = (TextView) v.findViewById(R.id.tv_notecount);

			if (this.detailLevel == 0) {
				holder.bullet.setVisibility(View.VISIBLE);
			} else {
				holder.bullet.setVisibility(View.GONE);
			}
			if (this.detailLevel > 0) {
				holder.noteCount.setVisibility(View.VISIBLE);
				if (this.detailLevel > 1) {
					holder.date.setVisibility(View.VISIBLE);
				} else {
					holder.date.setVisibility(View.GONE);
				}
			} else {
				holder.noteCount.setVisibility(View.GONE);
				holder.date.setVisibility(View.GONE);
			}
		}

		// Column 0 is the header id used to find its items, column 1 is the label, and column 2 is
		// the date in millis.
		long id = c.getLong(0);
		String label = c.getString(1);
		long longDate = c.getLong(2);

		holder.label.setText(label.trim());

		if (this.detailLevel > 0) {

			DBAdapter db = new DBAdapter(context);
			db.open();
			ExpenseHeaderWriter header = new ExpenseHeaderWriter(context, db);

			String[] columnnames1 = { "_id", "zint2" };
			Cursor itemcursor = header
					.queryItemsSorted(columnnames1, id, "", null);

			int num = itemcursor.getCount();
			long lamount = 0;
			long lamount2 = 0;
			int cc = 0;
			// sum the amounts of the list's items
			while (cc < num) {
				itemcursor.moveToPosition(cc);
				lamount = itemcursor.getLong(1);
				lamount2 = lamount2 + lamount;
				cc++;
			}
			itemcursor.close();
			double ddollars = 	ReportFormat.fromCents(lamount2);
			String dollarsString = ReportFormat.formatMoney(MyApp.language,
					MyApp.currencySymbol + " ", ddollars);
			db.close();

			holder.noteCount
					.setText(dollarsString + " / " + num);
			if (this.detailLevel > 1) {
				String formatted = DateTimeUtils
						.formatFull(longDate, this.dateFormat,
								this.timeFormat, "EE", "h:mm", false, true);
				holder.date.setText(formatted);
			}
		}
	}
}

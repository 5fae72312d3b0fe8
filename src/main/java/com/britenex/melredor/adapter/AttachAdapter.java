package com.britenex.melredor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.melredor.R;
import com.britenex.melredor.data.AttachmentHelper;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.expn.ExpenseHeaderWriter;
import com.britenex.melredor.mod.task.TaskDataManager;
import com.britenex.share.util.ReportFormat;

public final class AttachAdapter extends ResourceCursorAdapter {

	/**
	 * Resolved once when the class loads. This prefix is cut from local file paths in the
	 * subtitle.
	 */
	private static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	private DBAdapter database;
	
	public AttachAdapter(Context context, Cursor cursor, DBAdapter database) {
		super(context, R.layout.list_attach1_detail, cursor);
		
		this.database = database;
	}
	
	/**
	 * Binds the title, the summary text and the type icon of the row to
	 * the attachment that is currently pointed to by the cursor.
	 * 
	 * The view references are kept in a holder attached to the row
	 * with setTag().
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		AttachHolder holder = (AttachHolder)view.getTag();
        
        if (holder == null) {
        	holder = new AttachHolder();
        	view.setTag(holder);
        	
        	holder.titleView = ((TextView)view.findViewById(R.id.tv_text1));
            holder.subtitleView = ((TextView)view.findViewById(R.id.tv_text2));
            holder.iconView = ((ImageView)view.findViewById(R.id.iv_image));
        }
		
        cursor.getLong(0);
        final int type = cursor.getInt(1);
		cursor.getString(2);
		final String fname = cursor.getString(3);
		final String title = cursor.getString(4);
		
		String value = cursor.getString(5);
		// The type decides the subtitle. Types without a branch here fall to the last branch,
		// which strips the storage path from column 5. That column must not be null for those
		// types.
		if (type == 2 || type == 4 || type == 6 || type == 9) {
			// App file
			if (fname != null) 
				value = fname.replaceAll(MyApp.externalStorageRoot, "");	
		} else if (type == 7) {
			// Web Link
			if (fname != null)
				value = fname.replaceAll("http://", "");
		} else if (type == 8) {
			// Media: show its display name
			Uri uri = Uri.parse(fname);
			
			String[] columnset = {"display_name"};
			
			// If the query returns no row, the subtitle keeps the raw value of column 5.
			Cursor mediaCursor = context.getContentResolver().query(uri, columnset, null, null, null);
			
			if (mediaCursor != null && mediaCursor.moveToFirst()) {
                value = mediaCursor.getString(0);
            }
			
			if (mediaCursor != null)
				mediaCursor.close();
			
		} else if (type == 10) {
			// Get data
			TaskDataManager manager = new TaskDataManager(context, database);
			// Query filtered data to be summarized
			long refId = ReportFormat.parseLongOrZero(fname);
			Cursor taskCursor = manager.queryFilteredItems(
					new String[]{"_id", "zint1"}, refId, "", null);
			// Run through data for summary
			final int count = taskCursor.getCount();
			int uncomplete = 0;
			// A zint1 of 0 counts as uncompleted. For example, 5 tasks with 2 unfinished show "2
			// tasks uncompleted out of 5".
			for (int i = 0; i < count; ++i) {
				// Move local cursor
				taskCursor.moveToPosition(i);
				// Check completion
				final int done = taskCursor.getInt(1);
				if (done == 0) {
					uncomplete += 1;
				}
			}
			// Close cursor
			taskCursor.close();
			value = uncomplete + " tasks uncompleted out of "+ count;
			
		} else if (type == 11) {
			// Get data
			ExpenseHeaderWriter header = new ExpenseHeaderWriter(context, database);
			// Query filtered data to be summarized
			long refId = ReportFormat.parseLongOrZero(fname);
			Cursor expenseCursor = header.queryItemsSorted(
					new String[]{"_id", "zint2"}, refId, "", null);
			// Run through data for summary
			final int count = expenseCursor.getCount();
			// Items are summed as an integer of cents and converted once at the end. For example,
			// 1050 and 250 add up to 1300, which is shown as 13.00.
			int totalSum = 0;
			for (int i = 0; i < count; ++i) {
				// Move local cursor
				expenseCursor.moveToPosition(i);
				// Add the item total
				totalSum += expenseCursor.getInt(1);
			}
			// Close cursor
			expenseCursor.close();
			double dTotal = ReportFormat.fromCentsInt(totalSum);
			value = count + " items with total "+ MyApp.currencySymbol +" " + ReportFormat.groupedDecimalFormat.format(dTotal);
			
		} else {
			// Local File
			value = value.replaceAll(storageDir, "");
		}
		
		holder.titleView.setText(title);
	    holder.subtitleView.setText(value);
		
		// The type indexes attachTypeIcons, so it must stay within that array.
		final int imageRef = AttachmentHelper.attachTypeIcons[type];
		holder.iconView.setImageResource(imageRef);
		holder.iconView.setBackgroundResource(R.drawable.bt_gen_yyy_normal4);
	}
	
}

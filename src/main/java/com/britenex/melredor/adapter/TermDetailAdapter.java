/*
 * Renders each term row of a cursor as a list item showing its title, note, start-to-end date
 * range, course count with total credit, and an attachment icon. The date, time and theme
 * preferences are read once in the constructor, so later preference changes need a new adapter.
 * For every bound row, bindView runs two extra queries through the DBAdapter given to the
 * constructor: a course summary and an attachment count. It closes each of those cursors as soon
 * as it has read them.
 */
package com.britenex.melredor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.melredor.R;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.theme.ThemePresets;
import com.britenex.share.util.DateTimeUtils;
import com.britenex.share.util.DrawableUtils;
import com.britenex.share.util.ReportFormat;

public final class TermDetailAdapter extends ResourceCursorAdapter {

    /**
     * Shared database helper used for the per-row summary and attachment queries; the adapter does
     * not open or close it.
     */
    private DBAdapter dbHelper;
    private int dateFormat;
    private int timeFormat;
    /**
     * Row index into ThemePresets.palettes, used for the colored square beside the title.
     */
    private int theme;

    public TermDetailAdapter(Context context, Cursor c, DBAdapter dbHelper) {
        super(context, R.layout.list_term_detail, c);
        this.dbHelper = dbHelper;

        // Defaults apply when a key is absent: date format 7, time format 0, theme 15.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        dateFormat = prefs.getInt("format_date1", 7);
        timeFormat = prefs.getInt("format_time1", 0);
        theme = prefs.getInt("theme", 15);
    }

    @Override
    public final void bindView(final View view, final Context context,
            final Cursor cursor) {
        TermViewHolder holder = (TermViewHolder) view.getTag();
        if (holder == null) {
            holder = new TermViewHolder();
            view.setTag(holder);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.courseCountView = (TextView) view
                    .findViewById(R.id.tv_coursecount);
            holder.periodView = (TextView) view.findViewById(R.id.tv_period);
            holder.noteView = (TextView) view.findViewById(R.id.tv_note);
            holder.attachIcon = (ImageView) view.findViewById(R.id.iv_attach);
        }

        // Columns are read by position: 0 row id, 1 title, 2 note, 3 start date, 4 end date, with
        // both dates in milliseconds.
        long mRowId = cursor.getLong(0);
        String mTitle = cursor.getString(1);
        String mNote = cursor.getString(2);
        long mStartDate = cursor.getLong(3);
        long mEndDate = cursor.getLong(4);

        // Both dates use the same preferred format, joined as "<start> ~ <end>".
        String mPeriod = DateTimeUtils.formatDate(dateFormat, mStartDate) + " ~ "
                + DateTimeUtils.formatDate(dateFormat, mEndDate);

        // These zeros remain when the summary cursor has no row, so a term without courses shows a
        // count of 0.
        int mCourseCount = 0;
        int mCourseCreditCents = 0;
        Cursor mCursor = dbHelper.queryCourseSummary(mRowId);
        if (mCursor.moveToFirst()) {
            mCourseCount = mCursor.getInt(0);
            mCourseCreditCents = mCursor.getInt(1);
        }
        mCursor.close();
        float mCourseCredit = ReportFormat.fromCentsFloat(mCourseCreditCents);
        // Shown as "count/credit", for example 3 courses totalling 900 cents gives "3/" followed
        // by the formatted credit.
        String mString = new StringBuilder().append(mCourseCount).append("/")
                .append(MyApp.shortFormat.format(mCourseCredit)).toString();

        int mAttachTotal = 0;
        // Only the first column of the first row is read as the total; an empty result counts as
        // no attachments.
        Cursor mAttachCursor = dbHelper.countAttachmentsFor(0, mRowId);
        if (mAttachCursor.moveToFirst()) {
            mAttachTotal = mAttachCursor.getInt(0);
        }
        mAttachCursor.close();

        holder.titleView.setText(mTitle);
        holder.courseCountView.setText(mString);
        holder.periodView.setText(mPeriod);
        holder.noteView.setText(mNote);

        // GONE rather than INVISIBLE, so the icon takes no space when the term has no attachments.
        if (mAttachTotal > 0) {
            holder.attachIcon.setVisibility(View.VISIBLE);
        } else {
            holder.attachIcon.setVisibility(View.GONE);
        }

        // Small colored square from the current theme palette next to the title
        int mSize = (int) (9 * MyApp.density);
        Drawable whatIcon = DrawableUtils.createRectDrawable(mSize, mSize,
                ThemePresets.palettes[theme][6]);
        // Replaces any left drawable that was set on the recycled view, and keeps the icon's
        // intrinsic size.
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(whatIcon, null, null, null);
    }

}

/*
 * Binds each cursor row to a three-line list item: a title string, a value stored as an integer
 * count of cents and shown as a short number, and a grade string. The views are looked up once per
 * item view and cached in its tag.
 */
package com.britenex.melredor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.melredor.R;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.util.ReportFormat;

public final class PrevGradesDetailAdapter extends ResourceCursorAdapter {

    public PrevGradesDetailAdapter(Context context, Cursor c) {
        super(context, R.layout.pref_prev_grades_detail, c);
    }

    @Override
    public final void bindView(final View view, final Context context,
            final Cursor cursor) {
        // Item views are recycled, so the holder is created only the first time a view is bound
        // and reused on every later bind.
        TripleTextHolder holder = (TripleTextHolder) view.getTag();
        if (holder == null) {
            holder = new TripleTextHolder();
            view.setTag(holder);
            holder.first = (TextView) view.findViewById(R.id.tv_title);
            holder.second = (TextView) view.findViewById(R.id.tv_unit);
            holder.third = (TextView) view.findViewById(R.id.tv_grade);
        }

        String text1 = cursor.getString(1);
        // Column 2 holds the value in cents; a value that converts to zero is shown as an empty
        // string rather than a formatted zero.
        int text2Cents = cursor.getInt(2);
        String text3 = cursor.getString(3);

        float text2Float = ReportFormat.fromCentsFloat(text2Cents);
        String text2;
        if (text2Float != 0.0f) {
            text2 = MyApp.shortFormat.format(text2Float);
        } else {
            text2 = "";
        }

        holder.first.setText(text1);
        holder.second.setText(text2);
        holder.third.setText(text3);
    }

}

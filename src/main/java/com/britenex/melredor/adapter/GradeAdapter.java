package com.britenex.melredor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.melredor.R;

public final class GradeAdapter extends ResourceCursorAdapter {
	
	public GradeAdapter(Context context, int layout, Cursor cursor) {
		super(context, layout, cursor);
	}
	
	/**
	 * Binds the letter grade and grade point fields of the row to the
	 * grade that is currently pointed to by the cursor.
	 * 
	 * The view references are kept in a holder attached to the row
	 * with setTag().
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		GradeHolder holder = (GradeHolder)view.getTag();
		
		if (holder == null) {
			holder = new GradeHolder();
			view.setTag(holder);
			
			holder.letterGradeView = ((TextView)view.findViewById(R.id.tv_lettergrade));
			holder.gradePointView = ((TextView)view.findViewById(R.id.tv_gradepoint));
		}
		
		// Column 2 holds the grade point times 1000. For example, 3670 is shown as 3.67 and 4000
		// as 4.0.
		final String letterGrade = cursor.getString(1);
		final int gpa_scaled = cursor.getInt(2);
		// Dividing by 1000.0 keeps the decimals. Integer division would turn 3670 into 3.
		final Double gradePoint = gpa_scaled / 1000.0;
		
		holder.letterGradeView.setText(letterGrade);
		holder.gradePointView.setText("" + gradePoint);
	}
	
}

package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class CourseSignInClickListener implements DialogInterface.OnClickListener {
    final ListCourse course;

    CourseSignInClickListener(ListCourse course) {
        this.course = course;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        course.googleUser = course.googleUserInput.getText().toString();
        course.googlePass = course.googlePassInput.getText().toString();

        if (course.googleUser.length() > 1 && course.googlePass.length() > 1) {
            course.preferencesEditor.putString("google_user", course.googleUser);
            course.preferencesEditor.putString("google_pass", course.googlePass);
            course.preferencesEditor.commit();
        } else {
            Toast.makeText(course, R.string.share_m_exp1_correct_signin, 1).show();
        }
    }
}

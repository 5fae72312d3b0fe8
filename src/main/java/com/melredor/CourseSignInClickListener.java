/*
 * Reads the user id and password typed into ListCourse's sign-in dialog and stores them on the
 * activity. When both are long enough it also saves them to shared preferences under "google_user"
 * and "google_pass".
 */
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
        course.googleUser = course.mUserIdField.getText().toString();
        course.googlePassword = course.mPasswordField.getText().toString();

        // Both values need at least two characters. A shorter or empty entry shows a toast and
        // saves nothing, but the activity fields still hold what was typed.
        if (course.googleUser.length() > 1 && course.googlePassword.length() > 1) {
            course.editor.putString("google_user", course.googleUser);
            course.editor.putString("google_pass", course.googlePassword);
            course.editor.commit();
        } else {
            Toast.makeText(course, R.string.share_m_exp1_correct_signin, Toast.LENGTH_LONG).show();
        }
    }
}

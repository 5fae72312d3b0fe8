/*
 * Copies the typed user id and password into ListGrade's googleUser and googlePass, which
 * GoogleDocExportThread2 reads later. When both have two or more characters they are saved as
 * "google_user" and "google_pass". Otherwise a sign-in toast is shown.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class GradeSignInClickListener implements DialogInterface.OnClickListener {
    final ListGrade grade;

    GradeSignInClickListener(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        grade.googleUser = grade.googleUserInput.getText().toString();
        grade.googlePass = grade.googlePassInput.getText().toString();
        if(grade.googleUser.length() > 1 && grade.googlePass.length() > 1) {
            grade.preferencesEditor.putString("google_user", grade.googleUser);
            grade.preferencesEditor.putString("google_pass", grade.googlePass);
            grade.preferencesEditor.commit();
            return;
        }

        Toast.makeText(grade, R.string.share_m_exp1_correct_signin, Toast.LENGTH_LONG).show();
    }
}

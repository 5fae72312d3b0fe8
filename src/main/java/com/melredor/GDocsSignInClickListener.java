/*
 * Takes the typed user id and password from ListImportGDocs1's sign-in dialog. If both have at
 * least two characters it saves them under "google_user" and "google_pass" and calls authenticate;
 * otherwise it shows a sign-in toast.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class GDocsSignInClickListener implements DialogInterface.OnClickListener {
    final ListImportGDocs1 gdocs;

    GDocsSignInClickListener(ListImportGDocs1 gdocs) {
        this.gdocs = gdocs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        gdocs.userId = gdocs.userIdField.getText().toString();
        gdocs.password = gdocs.passwordField.getText().toString();
        if (gdocs.userId.length() > 1 && gdocs.password.length() > 1) {
            gdocs.prefsEditor.putString("google_user", gdocs.userId);
            gdocs.prefsEditor.putString("google_pass", gdocs.password);
            // commit writes synchronously, so the credentials are already stored when authenticate
            // starts.
            gdocs.prefsEditor.commit();
            gdocs.authenticate();
        } else {
            Toast.makeText(gdocs, R.string.share_m_exp1_correct_signin, Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Uploads ListGrade's exported file, exportFileName in MyApp.exportDir, to a folder named
 * "MelreDor" off the UI thread. It then posts message 3 so GradeExportHandler reports the outcome
 * from shareHelper.
 */
package com.melredor;

import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.csvimport.SpreadsheetListResult;

import java.io.File;

final class GoogleDocExportThread2 extends Thread {
    final ListGrade grade;

    GoogleDocExportThread2(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void run() {
        // A fresh result object is set before the credential check, so the handler has one to read
        // even when no upload ran.
        grade.shareHelper = new SpreadsheetListResult();
        if(grade.googleUser.length() <= 0 || grade.googlePass.length() <= 0) {
            grade.messageHandler.sendEmptyMessage(3);
            return;
        }

        File file = new File(MyApp.exportDir, grade.exportFileName);
        String mimeType = null;
        // Variant 0 uploads as text/plain and variant 1 as text/csv; any other variant passes a
        // null MIME type.
        switch (grade.exportVariant) {
            case 0:
                mimeType = "text/plain";
                break;
            case 1:
                mimeType = "text/csv";
                break;
        }
        grade.shareHelper.uploadToNamedFolder(grade.googleUser, grade.googlePass, file, "MelreDor", mimeType);

        grade.messageHandler.sendEmptyMessage(3);
    }
}

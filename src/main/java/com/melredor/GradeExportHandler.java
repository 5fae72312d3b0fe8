/*
 * Runs on the UI thread when ListGrade's export threads post a message, and dismisses the progress
 * dialog first. For message 2 it follows exportFormat: 0 shows exportResult as a toast, 1 shares
 * the written file through ShareSender, and 2 starts the Google Docs upload. Message 3 reports
 * that upload using shareHelper.errorCode.
 */
package com.melredor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.email.ShareSender;

import java.io.File;

final class GradeExportHandler extends Handler {
    final ListGrade grade;

    GradeExportHandler(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void handleMessage(Message message) {
        grade.progressDialog.dismiss();
        switch (message.what) {
            case 2:
                if (grade.exportFormat == 0) {
                    Toast.makeText(grade, grade.exportResult, Toast.LENGTH_LONG).show();
                    break;
                }
                if (grade.exportFormat == 1) {
                    File file = new File(MyApp.exportDir, grade.exportFileName);
                    // When the write fails no file exists, so the failure text in exportResult is
                    // shown instead of sharing.
                    if (file.isFile()) {
                        ShareSender sender = new ShareSender(grade);
                        sender.shareFile("CB. Grade and GPA", "CB. all grade and GPA data\nSee the attachment for more detail", file);
                    } else {
                        Toast.makeText(grade, grade.exportResult, Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                if (grade.exportFormat == 2) {
                    grade.exportToGoogleDocs();
                }
                break;
            case 3:
                // An error code of zero means success; any other code puts "Export failed." before
                // the helper's error message.
                String text = grade.shareHelper.errorCode == 0 ?
                        grade.getString(R.string.share_m_exp1_gdoc_success) :
                        "Export failed.\n" + grade.shareHelper.getErrorMessage();
                Toast.makeText(grade, text, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}

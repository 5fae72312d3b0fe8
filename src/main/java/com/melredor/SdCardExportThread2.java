/*
 * Writes ListGrade's grade export into MyApp.exportDir off the UI thread, then posts message 2 for
 * GradeExportHandler. The file name joins filePrefixes[3], a formatted timestamp, a dot and the
 * extension for exportVariant.
 */
package com.melredor;

import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.ShareExporter;
import com.britenex.share.util.FileUtils;

import java.io.File;

final class SdCardExportThread2 extends Thread {
    final ListGrade grade;

    SdCardExportThread2(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void run() {
        String data = grade.buildGradeExport();
        grade.exportFileName = ShareExporter.filePrefixes[3] + ShareExporter.timestampFormat.format(Long.valueOf(System.currentTimeMillis())) + "." + ShareExporter.fileExtensions[grade.exportVariant];
        String result = FileUtils.writeFile(new File(MyApp.exportDir, grade.exportFileName), data, false);
        // A writeFile result starting with the seven characters "Failed!" is kept as the message
        // shown to the user; any other result is replaced by the success string.
        if(result.substring(0, 7).equals("Failed!")) {
            grade.exportResult = result;
        }
        else {
            grade.exportResult = grade.getString(R.string.share_m_exp1_sdcard_success);
        }

        grade.messageHandler.sendEmptyMessage(2);
    }
}

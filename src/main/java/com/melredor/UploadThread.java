package com.melredor;

final class UploadThread extends Thread {

    final ListImportGDocs1 activity;

    UploadThread(ListImportGDocs1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Sign-in runs off the UI thread; message 9 is sent whatever the outcome.
        activity.source.authenticate(activity.userId, activity.password);

        activity.handler.sendEmptyMessage(9);
    }
}

/*
 * Runs importAll for the activity reached through the listener, then posts message 1 so the
 * handler reports the result.
 */
package com.melredor;

final class ImportThread extends Thread {
    final ImportStartClickListener click;

    ImportThread(ImportStartClickListener click) {
        this.click = click;
    }

    @Override
    public final void run() {
        click.importFile.importer.importAll();
        click.importFile.handler.sendEmptyMessage(1);
    }
}

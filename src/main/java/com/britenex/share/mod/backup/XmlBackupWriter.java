/*
 * Writes an XML backup as a flat byte stream: a header, then database, table, row and column
 * elements that the caller opens and closes in order. Each call writes its text straight to the
 * wrapped stream with no newlines or checks. The caller must therefore pair each begin with its
 * end, for example beginDatabase, beginTable, beginRow, writeColumn, endRow, endTable,
 * endDatabase.
 */
package com.britenex.share.mod.backup;

import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * Writes database backup content as XML elements to an output stream.
 */

public final class XmlBackupWriter {

    private BufferedOutputStream out;

    public XmlBackupWriter(BufferedOutputStream out) {
        this.out = out;
    }

    /**
     * Closing also closes the stream given to the constructor; a null stream is skipped.
     */
    public final void close() throws IOException {
        if (out != null)
            out.close();
    }

    public final void writeHeader() throws IOException {
        String h = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        // String.getBytes uses the platform default charset, which on Android is UTF-8, matching
        // the declaration.
        out.write(h.getBytes());
    }

    public final void beginDatabase(String name) throws IOException {
        String nh1 = "<database name='" + name + "'>";
        out.write(nh1.getBytes());
    }

    public final void endDatabase() throws IOException {
        String fh1 = "</database>";
        out.write(fh1.getBytes());
    }

    public final void beginTable(String name) throws IOException {
        String nh2 = "<table name='" + name + "'>";
        out.write(nh2.getBytes());
    }

    public final void endTable() throws IOException {
        String fh2 = "</table>";
        out.write(fh2.getBytes());
    }

    public final void beginRow() throws IOException {
        String nh3 = "<row>";
        out.write(nh3.getBytes());
    }

    public final void endRow() throws IOException {
        String fh3 ="</row>";
        out.write(fh3.getBytes());
    }

    public final void writeColumn(String name, String value) throws IOException {
        // One element per column; writeColumn("id", "7") writes <col name='id'>7</col>.
        String xml = "<col name='" + name + "'>" + value + "</col>";
        out.write(xml.getBytes());
    }
}

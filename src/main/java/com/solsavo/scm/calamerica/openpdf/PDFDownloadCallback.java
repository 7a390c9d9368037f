/*
 * Declares one callback, onDownloadDone, which receives a file path string.
 */
package com.solsavo.scm.calamerica.openpdf;

public interface PDFDownloadCallback
{
    public void onDownloadDone(String path);
}

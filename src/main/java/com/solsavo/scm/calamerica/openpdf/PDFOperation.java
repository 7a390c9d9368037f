package com.solsavo.scm.calamerica.openpdf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a PDF for PDFViewAct.
 */
public class PDFOperation {

	/**
	 * Downloads url in the background while a progress dialog shows message, saves it as
	 * <external storage>/SCM_BASE/download.pdf (replacing the last one) and then hands that
	 * path to callback.onDownloadDone. When the download fails the dialog closes and the
	 * callback is not called.
	 */
	public static void downloadPDFFromURLAndSaveIntoSDCard(final Activity activity, final String message,
			final String url, final PDFDownloadCallback callback) {
		new AsyncTask<Void, Void, String>() {
			ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(activity, "", message);
			}

			@Override
			protected String doInBackground(Void... params) {
				HttpURLConnection conn = null;
				InputStream stream = null;
				FileOutputStream fos = null;
				try {
					File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SCM_BASE/");
					dir.mkdirs();
					File file = new File(dir, "download.pdf");
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoInput(true);
					stream = conn.getInputStream();
					fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int bufferLength;
					while ((bufferLength = stream.read(buffer)) != -1) {
						fos.write(buffer, 0, bufferLength);
					}
					fos.close();
					stream.close();
					conn.disconnect();
					return file.getAbsolutePath();
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				} finally {
					try {
						if (fos != null) fos.close();
						if (stream != null) stream.close();
					} catch (Exception e) {
					}
					if (conn != null) conn.disconnect();
				}
			}

			@Override
			protected void onPostExecute(String path) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (path != null) {
					callback.onDownloadDone(path);
				}
			}
		}.execute();
	}
}

/*
 * Downloads eight help images, four portrait and four landscape, as PNG files into
 * GlobalAccess.file_path while a progress dialog is shown. When the downloads finish, it starts
 * Prelogin_Screen and closes the calling activity. Any image whose file already exists is skipped,
 * so a later run fetches only the missing ones.
 */
package com.solsavo.scm.calamerica.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.solsavo.scm.calamerica.Prelogin_Screen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ImageDownload extends AsyncTask<String, Void, String> {

	/**
	 * Must be an Activity, because onPostExecute casts it in order to finish it.
	 */
	Context mContext;
	ProgressDialog mDialog;
	ArrayList<String> mImageUrl = new ArrayList<>();
	ArrayList<String> mImageName = new ArrayList<>();

	public ImageDownload(Context context, ProgressDialog pDialog) {
		mContext = context;
		mDialog = pDialog;

		mImageUrl.add(Constant.Image_download_URL
				+ "?imagename=scm_1.png&path=mobilehelpimages");
		mImageUrl.add(Constant.Image_download_URL
				+ "?imagename=scm_2.png&path=mobilehelpimages");
		mImageUrl.add(Constant.Image_download_URL
				+ "?imagename=scm_3.png&path=mobilehelpimages");
		mImageUrl.add(Constant.Image_download_URL
				+ "?imagename=scm_4.png&path=mobilehelpimages");
		mImageUrl.add(Constant.Image_download_URL+"?imagename=scm_1_landscape.png&path=mobilehelpimages");
		mImageUrl.add(Constant.Image_download_URL+"?imagename=scm_2_landscape.png&path=mobilehelpimages");
		mImageUrl.add(Constant.Image_download_URL+"?imagename=scm_3_landscape.png&path=mobilehelpimages");
		mImageUrl.add(Constant.Image_download_URL+"?imagename=scm_4_landscape.png&path=mobilehelpimages");
		
		// The order matches mImageUrl. The loop in doInBackground iterates over mImageUrl.size()
		// and reads mImageName at the same index, so the two lists must be edited together and
		// kept the same length.
		mImageName.add("scm_1");
		mImageName.add("scm_2");
		mImageName.add("scm_3");
		mImageName.add("scm_4");
		mImageName.add("scm_1_landscape");
		mImageName.add("scm_2_landscape");
		mImageName.add("scm_3_landscape");
		mImageName.add("scm_4_landscape");
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the UI thread before the background work starts; onPostExecute dismisses it.
		mDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {

		File dir = new File(GlobalAccess.file_path);

		// Downloads run one after another. A failed download gives a null bitmap, which saveBitmap
		// skips, so that image is retried on a later run.
		for (int i = 0; i < mImageUrl.size(); i++) {
			File file = new File(dir, mImageName.get(i) + ".png");
			if (file != null) {
				if (!file.exists()) {
					Bitmap bmp = getBitmapFromURL(mImageUrl.get(i));
					saveBitmap(bmp, mImageName.get(i));
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		// Runs even when some downloads failed, so navigation always goes ahead.
		mDialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(mContext,Prelogin_Screen.class);
		mContext.startActivity(intent);
		((Activity) mContext).finish();
	}

	/**
	 * Returns null on a malformed URL, on an I/O error, or when BitmapFactory cannot decode the
	 * stream. The finally block closes the stream and disconnects on every path. It does blocking
	 * network I/O, so it must be called off the main thread, as doInBackground does.
	 */
	public Bitmap getBitmapFromURL(String src) {
		Bitmap bitmap = null;
		HttpURLConnection connection = null;
		InputStream input = null;
		try {
			URL url = new URL(src);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) input.close();
			} catch (IOException e) {
			}
			if (connection != null) connection.disconnect();
		}
		return bitmap;
	}

	/**
	 * Creates the target directory if it is missing. PNG is lossless, so the quality value of 100
	 * has no effect on the output.
	 */
	private void saveBitmap(Bitmap bmp, String imageName) {
		File dir = new File(GlobalAccess.file_path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, imageName + ".png");
		FileOutputStream fOut = null;
		try {
			// A null bitmap creates no file, so the exists check in doInBackground lets a later
			// run try the download again.
			if (bmp == null) {
				return;
			}
			fOut = new FileOutputStream(file);
			if (bmp != null) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			}
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Copies a picture or video from a given path into the app's private files directory as <name>.png
 * or <name>.mp4, and builds File handles that point at those copies. The constructor picks and
 * creates a directory in cacheDir depending on external storage state. The path helpers and both
 * save methods resolve names against the passed context's files directory instead. A save must
 * complete before the matching getFile or getVideoFile handle refers to an existing file.
 */
package com.solsavo.scm.calamerica.imageedit;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = context.getFilesDir();
		} else {
			cacheDir = context.getCacheDir();
		}

		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * Only builds a handle and never touches the disk, so the file may not exist; e.g. "photo"
	 * gives <filesDir>/photo.png.
	 */
	public File getFile(Context ctx, String filename) {

		File f = new File(ctx.getFilesDir(), filename + ".png");

		return f;
	}

	public File getVideoFile(Context ctx, String filename) {

		File f = new File(ctx.getFilesDir(), filename + ".mp4");

		return f;
	}

	/**
	 * Copies the file at path Data byte for byte to <filesDir>/<file_name>.png, replacing any file
	 * of that name; file_name must not carry an extension, since ".png" is always appended.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void saveMyPic(Context ctx, String Data, String file_name) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		File path = ctx.getFilesDir();
		// Make sure the app files directory exists.
		if (!path.exists() && !path.mkdirs()) {
			Log.d("****", "failed to create directory");
		}

		System.out.println("Data : " + Data);
		in = new FileInputStream(Data);
		// If the target cannot be opened, the already open input is closed before rethrowing so it
		// is not left open.
		try {
			out = new FileOutputStream(path + "/" + file_name + ".png");
		} catch (IOException e) {
			in.close();
			throw e;
		}
		// A copy error deletes the partial file and is thrown to the caller, as is an error opening
		// either stream.
		try {
			byte[] buffer = new byte[1024 * 24];
			int read;
			// read returns -1 only at end of stream, so the loop stops there; each pass writes
			// just the bytes actually read.
			while ((read = in.read(buffer, 0, buffer.length)) >= 0) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			new File(path, file_name + ".png").delete();
			throw e;
		} finally {
			// Nesting the closes in try/finally still closes the input when closing the output
			// throws.
			try {
				out.close();
			} finally {
				in.close();
			}
		}

	}

	/**
	 * Same copy as saveMyPic, but the target is <filesDir>/<file_name>.mp4 and its partial copy is
	 * deleted on error.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void saveMyVideo(Context ctx, String Data, String file_name) throws IOException {

		InputStream in = null;
		OutputStream out = null;
		File path = ctx.getFilesDir();
		// Make sure the app files directory exists.
		if (!path.exists() && !path.mkdirs()) {
			Log.d("****", "failed to create directory");
		}

		System.out.println("Data : " + Data);
		in = new FileInputStream(Data);
		try {
			out = new FileOutputStream(path + "/" + file_name + ".mp4");
		} catch (IOException e) {
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[1024 * 24];
			int read;
			while ((read = in.read(buffer, 0, buffer.length)) >= 0) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			new File(path, file_name + ".mp4").delete();
			throw e;
		} finally {
			try {
				out.close();
			} finally {
				in.close();
			}
		}

	}
}

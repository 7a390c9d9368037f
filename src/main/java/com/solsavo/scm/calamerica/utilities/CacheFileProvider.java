package com.solsavo.scm.calamerica.utilities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Hands the files the app downloads into its cache folder (the bill PDF, message attachments) to
 * the viewer the user picks. The downloads open them as
 * content://com.solsavo.scm.calamerica.utilities/ followed by the file's path, without granting a
 * permission, so the provider is exported and serves files of the cache folder only, read-only.
 */
public class CacheFileProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File file = new File(uri.getPath());
		try {
			String cache = getContext().getCacheDir().getCanonicalPath() + File.separator;
			if (!file.getCanonicalPath().startsWith(cache)) {
				throw new FileNotFoundException(uri.toString());
			}
		} catch (IOException e) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return uri.getPath().toLowerCase().endsWith(".pdf") ? "application/pdf" : null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}

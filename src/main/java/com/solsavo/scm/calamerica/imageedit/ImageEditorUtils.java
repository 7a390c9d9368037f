package com.solsavo.scm.calamerica.imageedit;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Static helpers for media paths, MediaStore uris and a single shared progress dialog.
 */
public class ImageEditorUtils {

	/**
	 * One dialog is shared by all callers. Showing a new one dismisses the previous one.
	 */
	private static ProgressDialog dialog;
	/**
	 * This is evaluated once, at class load. Because of the trailing slash, file names are
	 * appended directly.
	 */
	public static String IMG_PATH = Environment.getExternalStorageDirectory() + "/Smw/";
	/* CONSTANTS */
	/** Request code for loading a video from device */
	public static final int REQUEST_CODE_LOAD_VIDEO = 1;

	/** Request code for capturing a video from camera */
	public static final int REQUEST_CODE_TAKE_VIDEO = 3;

	/** Request code for loading a picture from device */
	public  static final int REQUEST_CODE_LOAD_PICTURE = 2;

	/** Request code for taking a picture from camera */
	public  static final int REQUEST_CODE_TAKE_PICTURE = 4;

	/** Request code for opening image editor activity */
	public static final int EDITOR_ACTIVITY = 10101;

	
	public static final int CAMERA_IMAGE_ACTION = 11;
	public static final int CAMERA_VIDEO_ACTION = 22;
	public static final int GALLERY_IMAGE_ACTION = 33;
	public static final int GALLERY_VIDEO_ACTION = 44;
	
	

	/**
	 * Returns automatically generated image file name with a random number
	 * below 100
	 */

	public static String getDefaultImageFileName() {
		// Names range from Image_0.png to Image_99.png, so two calls can return the same name.
		Random r = new Random();
		int High = 100;
		int R = r.nextInt(High);
		return "Image_" + R + ".png";
	}

	/**
	 * Returns automatically generated video file name with a random number
	 * below 100
	 */
	public static String getDefaultVideoFileName() {
		// Names range from Video_0.mp4 to Video_99.mp4, so two calls can return the same name.
		Random r = new Random();
		int High = 100;
		int R = r.nextInt(High);
		return "Video_" + R + ".mp4";
	}

	/**
	 * Creates and shows progress dialog. Generally used when something is
	 * loading, just to indicate 'please wait'.
	 * 
	 * @param context
	 */
	public static void showProgressDialog(Context context) {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The dialog is indeterminate and can be cancelled by the user.
		dialog = ProgressDialog.show(context, "", "Loading. Please wait...", true, true);
	}

	/**
	 * Dismisses the progress dialog currently running. If there are no dialog
	 * is running, it just skips.
	 */
	public static void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Helper function to scan all media files using android's
	 * MediaScannerConnection. This will ensure the new image is visible in the
	 * gallery when pickers select an image from gallery.
	 * 
	 * @param context
	 *            Activity context to provide MediaScannerConnection
	 * @param filePath
	 *            Absolute path of the file
	 */
	public static void notifyMediaScannerService(Context context, String filePath) {
		// Scanning is asynchronous. The callback only logs the path and uri.
		MediaScannerConnection.scanFile(context, new String[] { filePath }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
						Log.i("ExternalStorage", "Scanned " + path + ":");
						Log.i("ExternalStorage", "-> uri=" + uri);
					}
				});
	}

	/**
	 * Helper function to convert a local image file path into a content uri for
	 * internal use to access the same image from MediaStore.
	 * 
	 * @param context
	 * @param imageFile
	 */
	public static Uri getImageContentUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		System.out.println("Step 201 getImageContentUri : " + filePath);
		// Matches an existing MediaStore row by exact absolute path and appends its id to the
		// external content uri.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
		} else {
			if (cursor != null) {
				cursor.close();
			}
			// With no matching row, a row is inserted only if the file exists. Otherwise the
			// method returns null.
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	/**
	 * Shows a short message to user
	 * 
	 * @param ctx
	 * @param m
	 */
	public static void showMessage(Context ctx, String m) {
		Toast.makeText(ctx, m, Toast.LENGTH_SHORT).show();
	}

	

	/**
	 * Capitalizes the first letter of each space-separated word.
	 */
	public static String firstLetterCapital(String str) {
		// Every word must be non-empty. An empty string or a double space makes charAt(0) throw
		// StringIndexOutOfBoundsException.
		StringBuilder result = new StringBuilder(str.length());
		String[] words = str.split("\\ ");
		for (int i = 0; i < words.length; ++i) {
			if (i > 0)
				result.append(" ");
			result.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
		}
		return result.toString();
	}

	/**
	 * Returns the uri of an image file in IMG_PATH, named after the given file
	 * name or, if that is empty, after the current milliseconds. The uri is
	 * used to capture a picture with an external camera application.
	 * 
	 * @param ctx
	 *            Activity context to provide SDCard access
	 * @return Returns Uri of the image file
	 */
	public static Uri getUriPicFromCamera(Context ctx, String strFileName, String strFileExtension) {
		Uri selectedImage = null;

		File objFileCache = new File(IMG_PATH);

		if (!objFileCache.exists()) {
			objFileCache.mkdir();
		}

		File photo = null;

		// A null or empty name falls back to the current milliseconds.
		if (strFileName != null && strFileName.length() != 0 && !strFileName.equals("")) {
			photo = new File(IMG_PATH + strFileName + strFileExtension);

		} else {
			photo = new File(IMG_PATH + System.currentTimeMillis() + strFileExtension);
		}

		if (photo != null) {
			selectedImage = Uri.fromFile(photo);
		}
		if (selectedImage == null) {
			showMessage(ctx, "SDCard error occured!");
		}
		return selectedImage;
	}

	/**
	 * Returns the uri of an image file in IMG_PATH, named after the given file
	 * name or, if that is empty, after the current milliseconds. The uri is
	 * used to capture a picture with an external camera application.
	 * 
	 * @param ctx
	 *            Activity context to provide SDCard access
	 * @return Returns Uri of the image file
	 */
	public static Uri getUriPicFromCamera(Context ctx, String strFileName, String strFileExtension, boolean isLocation) {
		Uri selectedImage = null;

		File objFileCache = new File(IMG_PATH);

		if (!objFileCache.exists()) {
			objFileCache.mkdir();
		}

		File photo = null;

		if (strFileName != null && strFileName.length() != 0 && !strFileName.equals("")) {
			photo = new File(IMG_PATH + strFileName + strFileExtension);

		} else {
			photo = new File(IMG_PATH + System.currentTimeMillis() + strFileExtension);
		}

		if (photo != null) {
			selectedImage = Uri.fromFile(photo);
		}
		if (selectedImage == null) {
			showMessage(ctx, "SDCard error occured!");
		}

		return selectedImage;
	}

	/**
	 * Returns the uri of a video file named after the given file name or, if
	 * that is empty, after the current milliseconds. With isLocation the file
	 * is copied into the app files directory and that copy's uri is returned,
	 * or null if the copy fails.
	 * 
	 * @param ctx
	 *            Activity context to provide SDCard access
	 * @return Returns Uri of the video file
	 */
	public static Uri recordVideoFromCamera(Context ctx, String strFileName, String strFileExtension, boolean isLocation) {

		Uri videoUri = null;
		// With isLocation, the file under IMG_PATH is copied into the app files directory and the
		// copy's uri is returned.
		if (isLocation) {
			File objFileCache = new File(IMG_PATH);

			if (!objFileCache.exists()) {
				objFileCache.mkdir();
			}

			File photo = null;
			if (strFileName != null && strFileName.length() != 0 && !strFileName.equals("")) {
				photo = new File(IMG_PATH + strFileName + strFileExtension);

			} else {
				photo = new File(IMG_PATH + System.currentTimeMillis() + strFileExtension);
			}

			// The name is taken between the last "/" and the first "." of the whole path, so
			// ".../Smw/clip.mp4" gives "clip". This relies on the first dot in the path coming
			// after the last slash.
			String strfileName = photo.getAbsolutePath()
					.substring(photo.getAbsolutePath().lastIndexOf("/") + 1, photo.getAbsolutePath().indexOf(".")).trim();
			System.out.println("File name : " + strfileName);
			FileCache objFileCache1 = new FileCache(ctx);

			try {
				objFileCache1.saveMyVideo(ctx, photo.getAbsolutePath(), strfileName);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

			File fileRootDir = objFileCache1.getVideoFile(ctx, strfileName);
			System.out.println("Path new  ============ " + fileRootDir.getAbsolutePath().toString());

			if (fileRootDir != null) {
				videoUri = Uri.fromFile(fileRootDir);
			}
			if (videoUri == null) {
				showMessage(ctx, "SDCard error occured!");
			}
		} else {
			File objFileCache = new File(IMG_PATH);

			if (!objFileCache.exists()) {
				objFileCache.mkdir();
			}

			File photo = null;
			if (strFileName != null && strFileName.length() != 0 && !strFileName.equals("")) {
				photo = new File(IMG_PATH + strFileName + strFileExtension);

			} else {
				photo = new File(IMG_PATH + System.currentTimeMillis() + strFileExtension);
			}

			if (photo != null) {
				videoUri = Uri.fromFile(photo);
			}
			if (videoUri == null) {
				showMessage(ctx, "SDCard error occured!");
			}

		}

		return videoUri;
	}

	/**
	 * Only uris with an authority are handled. The image is decoded and stored again as a new
	 * MediaStore image. Otherwise, or if the stream cannot be opened or decoded or the image
	 * cannot be stored, the method returns null.
	 */
	public static Uri getImageUrlWithAuthority(Context context, Uri uri) {
		InputStream is = null;
		if (uri.getAuthority() != null) {
			try {
				is = context.getContentResolver().openInputStream(uri);
				Bitmap bmp = BitmapFactory.decodeStream(is);
				if (bmp == null) {
					return null;
				}
				return writeToTempImageAndGetPathUri(context, bmp);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static Uri writeToTempImageAndGetPathUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// insertImage adds a new gallery entry titled "Title" on every call.
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return path == null ? null : Uri.parse(path);
	}

	/**
	 * Displays the app files directory copy, named by the uri's file name before its first dot
	 * plus ".png", not the file at the uri itself.
	 */
	public static Bitmap setImageOnScreen(Context ctx, Uri imageUri, TextView tvname, TextView tvpath, ImageView ivPic) {
		Bitmap bmRootDirImage = null;
		if (imageUri != null && imageUri.toString().length() >= 1) {

			File file = new File(imageUri.getPath());
			System.out.println("File name =" + file.getName());
			String fileName = file.getName().split("\\.", 2)[0];

			FileCache objFileCache = new FileCache(ctx);
			File fileRootDir = objFileCache.getFile(ctx, fileName);

			if (fileName != null && !fileName.equals("")) {
				tvname.setText("File Name : " + firstLetterCapital(fileName));
			}
			// The path label is set even when no such file exists. decodeFile then yields null,
			// and the view is cleared.
			tvpath.setText("File Path : " + fileRootDir.getAbsolutePath());
			System.out.println("File  == " + fileRootDir.getAbsolutePath());

			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bmRootDirImage = BitmapFactory.decodeFile(fileRootDir.getAbsolutePath(), option);
			ivPic.setImageBitmap(bmRootDirImage);
			Toast.makeText(ctx, "App Directory!", Toast.LENGTH_LONG).show();

		}
		return bmRootDirImage;
	}

	public static Bitmap setImageOnGallertyScreen(Context ctx, Uri imageUri, TextView tvname, TextView tvpath, ImageView ivPic) {
		Bitmap bmRootDirImage = null;
		if (imageUri != null && imageUri.toString().length() >= 1) {

			String[] projection = { MediaStore.Images.Media.DATA };
			// The uri must resolve to a row with a DATA column. Otherwise nothing is shown and
			// null is returned.
			Cursor cursor = ctx.getContentResolver().query(imageUri, projection, null, null, null);
			if (cursor == null) {
				return bmRootDirImage;
			}
			if (!cursor.moveToFirst() || cursor.getColumnIndex(projection[0]) < 0) {
				cursor.close();
				return bmRootDirImage;
			}

			int columnIndex = cursor.getColumnIndex(projection[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			System.out.println("Path ---- " + picturePath);
			File file = new File(picturePath);
			System.out.println("File name =" + file.getName());
			// "photo.edit.jpg" gives "photo", which is then looked up as photo.png in the app
			// files directory.
			String fileName = file.getName().split("\\.", 2)[0];

			FileCache objFileCache = new FileCache(ctx);
			File fileRootDir = objFileCache.getFile(ctx, fileName);

			if (fileName != null && !fileName.equals("")) {
				tvname.setText("File Name : " + firstLetterCapital(fileName));
			}
			tvpath.setText("File Path : " + fileRootDir.getAbsolutePath());
			System.out.println("File  == " + fileRootDir.getAbsolutePath());

			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bmRootDirImage = BitmapFactory.decodeFile(fileRootDir.getAbsolutePath(), option);
			ivPic.setImageBitmap(bmRootDirImage);
			Toast.makeText(ctx, "App Directory!", Toast.LENGTH_LONG).show();

		}
		return bmRootDirImage;
	}



}

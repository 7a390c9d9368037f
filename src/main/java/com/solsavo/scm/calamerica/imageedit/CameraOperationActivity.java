package com.solsavo.scm.calamerica.imageedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.solsavo.scm.calamerica.utilities.AlertMessages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo or a video with the camera, or picks one from the gallery, for the attachment of
 * the reply, Connect Me, service request and water-waste screens. The caller passes "action"
 * ("camera", "video", "gallery_photo" or "gallery_video"), "storage" (Constant.selectedStorage;
 * "internal" keeps the file in the app files directory, anything else under
 * ImageEditorUtils.IMG_PATH) and "imagename" or "videoname" (empty for a generated name).
 * Photos go through ImageEditingActivity before they are returned. The result carries "filePath",
 * "filename", "lattitude", "longitude" and, for videos, "video_thumb_path" and "video_thumb_bm".
 */
public class CameraOperationActivity extends Activity {

	String action = "", storage = "", strFileName = "";
	/**
	 * True when the caller asked for internal storage, the value ImageEditingActivity and
	 * ImageEditorUtils call "location".
	 */
	boolean isLocation = false;
	Uri mUriImageVideo;
	String lattitude = "", longitude = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			action = "" + extras.getString("action");
			storage = "" + extras.getString("storage");
			if (extras.getString("imagename") != null) {
				strFileName = extras.getString("imagename");
			} else if (extras.getString("videoname") != null) {
				strFileName = extras.getString("videoname");
			}
		}
		isLocation = storage.equalsIgnoreCase("internal");

		// After a recreation the picker or camera is already open; only the state comes back.
		if (savedInstanceState != null) {
			strFileName = savedInstanceState.getString("strFileName");
			lattitude = savedInstanceState.getString("lattitude");
			longitude = savedInstanceState.getString("longitude");
			if (savedInstanceState.getString("uri") != null) {
				mUriImageVideo = Uri.parse(savedInstanceState.getString("uri"));
			}
			return;
		}

		getCurrentLocation();

		// A generated name is the current milliseconds, as ImageEditorUtils does.
		if (strFileName == null || strFileName.equalsIgnoreCase("")) {
			strFileName = "" + System.currentTimeMillis();
		}

		Intent intent;
		int requestCode;
		if (action.equalsIgnoreCase("camera")) {
			mUriImageVideo = ImageEditorUtils.getUriPicFromCamera(this, strFileName, ".png", isLocation);
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriImageVideo);
			requestCode = ImageEditorUtils.REQUEST_CODE_TAKE_PICTURE;
		} else if (action.equalsIgnoreCase("video")) {
			// The camera writes under IMG_PATH; an internal copy is made once the video exists.
			mUriImageVideo = ImageEditorUtils.recordVideoFromCamera(this, strFileName, ".mp4", false);
			intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriImageVideo);
			requestCode = ImageEditorUtils.REQUEST_CODE_TAKE_VIDEO;
		} else if (action.equalsIgnoreCase("gallery_video")) {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
			requestCode = ImageEditorUtils.REQUEST_CODE_LOAD_VIDEO;
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			requestCode = ImageEditorUtils.REQUEST_CODE_LOAD_PICTURE;
		}

		// Without a camera or gallery application the caller gets a cancelled result.
		try {
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
			ImageEditorUtils.showMessage(this, AlertMessages.TRY_AGAIN);
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("strFileName", strFileName);
		outState.putString("lattitude", lattitude);
		outState.putString("longitude", longitude);
		if (mUriImageVideo != null) {
			outState.putString("uri", mUriImageVideo.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == ImageEditorUtils.EDITOR_ACTIVITY) {
			// Cancelling the editor keeps the photo as it was taken or picked.
			onImageEdited(resultCode == Activity.RESULT_OK ? data : null);
			return;
		}

		if (resultCode != Activity.RESULT_OK) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		}

		try {
			switch (requestCode) {
			case ImageEditorUtils.REQUEST_CODE_TAKE_PICTURE:
				setGpsTags(mUriImageVideo.getPath());
				openImageEditor(mUriImageVideo, "camera");
				break;
			case ImageEditorUtils.REQUEST_CODE_LOAD_PICTURE:
				mUriImageVideo = data.getData();
				openImageEditor(mUriImageVideo, "gallery");
				break;
			case ImageEditorUtils.REQUEST_CODE_TAKE_VIDEO:
				String videoPath = mUriImageVideo.getPath();
				if (isLocation) {
					Uri copy = ImageEditorUtils.recordVideoFromCamera(this, strFileName, ".mp4", true);
					if (copy == null) {
						throw new IOException("the video could not be copied");
					}
					videoPath = copy.getPath();
				}
				returnVideo(videoPath, true);
				break;
			case ImageEditorUtils.REQUEST_CODE_LOAD_VIDEO:
				String pickedPath = getPathFromUri(data.getData(), MediaStore.Video.Media.DATA);
				if (isLocation) {
					String name = new File(pickedPath).getName().split("\\.", 2)[0];
					FileCache objFileCache = new FileCache(this);
					objFileCache.saveMyVideo(this, pickedPath, name);
					pickedPath = objFileCache.getVideoFile(this, name).getAbsolutePath();
				}
				returnVideo(pickedPath, false);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ImageEditorUtils.showMessage(this, AlertMessages.TRY_AGAIN);
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Hands the photo to ImageEditingActivity with the extras it reads.
	 */
	private void openImageEditor(Uri imageUri, String pictureBy) {
		Intent intent = new Intent(this, ImageEditingActivity.class);
		intent.putExtra("imageuri", imageUri.toString());
		intent.putExtra("image_storage_location", isLocation);
		intent.putExtra("picture_by", pictureBy);
		intent.putExtra("image_namefromgallery", strFileName);
		startActivityForResult(intent, ImageEditorUtils.EDITOR_ACTIVITY);
	}

	/**
	 * Works out where the (edited) photo was written and returns it to the caller. Internal
	 * storage is the app files directory under the name SignImgView used; external storage is the
	 * file behind the editor's "imageuri", or the original photo.
	 */
	private void onImageEdited(Intent data) {
		String filePath = null;
		boolean fromCamera = action.equalsIgnoreCase("camera");
		try {
			if (isLocation) {
				String name = fromCamera ? new File(mUriImageVideo.getPath()).getName().split("\\.", 2)[0] : strFileName;
				File internalFile = new FileCache(this).getFile(this, name);
				if (!internalFile.exists()) {
					// Editing was cancelled: the photo is copied as it is.
					String source = fromCamera ? mUriImageVideo.getPath()
							: getPathFromUri(mUriImageVideo, MediaStore.Images.Media.DATA);
					new FileCache(this).saveMyPic(this, source, name);
				}
				filePath = internalFile.getAbsolutePath();
			} else {
				if (data != null && data.getExtras() != null && data.getExtras().getString("imageuri") != null) {
					filePath = getPathFromUri(Uri.parse(data.getExtras().getString("imageuri")),
							MediaStore.Images.Media.DATA);
				}
				if (filePath == null || !new File(filePath).exists()) {
					filePath = fromCamera ? mUriImageVideo.getPath()
							: getPathFromUri(mUriImageVideo, MediaStore.Images.Media.DATA);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (filePath == null) {
			ImageEditorUtils.showMessage(this, AlertMessages.TRY_AGAIN);
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("filePath", filePath);
		bundle.putString("filename", new File(filePath).getName());
		bundle.putString("lattitude", lattitude);
		bundle.putString("longitude", longitude);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Returns a video with its thumbnail: as a Bitmap for camera video, and as a png next to the
	 * app files for both.
	 */
	private void returnVideo(String videoPath, boolean byCamera) {
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
		String thumbPath = "";
		if (thumb != null) {
			try {
				String name = new File(videoPath).getName().split("\\.", 2)[0] + "_thumb";
				File thumbFile = new FileCache(this).getFile(this, name);
				FileOutputStream out = new FileOutputStream(thumbFile);
				thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				thumbPath = thumbFile.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Bundle bundle = new Bundle();
		bundle.putString("filePath", videoPath);
		bundle.putString("filename", new File(videoPath).getName());
		bundle.putString("lattitude", lattitude);
		bundle.putString("longitude", longitude);
		bundle.putString("video_thumb_path", thumbPath);
		if (byCamera) {
			bundle.putParcelable("video_thumb_bm", thumb);
		}
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * A file uri gives its path; a content uri is looked up in the MediaStore column given.
	 */
	private String getPathFromUri(Uri uri, String column) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		try {
			Cursor cursor = getContentResolver().query(uri, new String[] { column }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						path = cursor.getString(cursor.getColumnIndex(column));
					}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (path == null) {
			path = uri.getPath();
		}
		return path;
	}

	/**
	 * The last known position of the device, sent with the attachment as its latitude and
	 * longitude. Without a position both stay empty.
	 */
	private void getCurrentLocation() {
		try {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (location != null) {
				lattitude = "" + location.getLatitude();
				longitude = "" + location.getLongitude();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the position into the photo's EXIF data in the form GPS builds.
	 */
	private void setGpsTags(String path) {
		if (lattitude.equalsIgnoreCase("") || longitude.equalsIgnoreCase("")) {
			return;
		}
		try {
			double lat = Double.parseDouble(lattitude);
			double lon = Double.parseDouble(longitude);
			ExifInterface exif = new ExifInterface(path);
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, GPS.convert(lat));
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, GPS.latitudeRef(lat));
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, GPS.convert(lon));
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, GPS.longitudeRef(lon));
			exif.saveAttributes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

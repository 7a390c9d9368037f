/*
 * Lets the user draw on an image named by the launching intent's extras, using a SignImgView, and
 * returns the edited image's content URI to the caller. onCreate works out the source file path
 * and base name: it uses the URI path for camera pictures, or a MediaStore DATA lookup for other
 * sources with the URI path as a fallback. It then decodes the image in the background with
 * ImageLoaderTask. onClick forwards undo, redo and reset to the view. Save asks the view to write
 * the bitmap, then finishes with RESULT_OK and an intent carrying the image URI and the original
 * storage and source extras. strImageEditPath and strImageEditName are set in onCreate and read
 * during save, where the name may be replaced.
 */
package com.solsavo.scm.calamerica.imageedit;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solsavo.scm.calamerican.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageEditingActivity extends Activity implements OnClickListener {

	/* CONSTANTS */
	/** Request code for loading a picture from device */
	protected static final int REQUEST_CODE_LOAD_PICTURE = 2;
	/** Request code for taking a picture using camera */
	protected static final int REQUEST_CODE_TAKE_PICTURE = 4;

	/* Custom view holding the image being edited */
	private SignImgView mSignImgView;
	private Uri mUriImageVideo;
	/**
	 * Absolute path of the source image file, used both as the save location and to find its
	 * directory.
	 */
	private String strImageEditPath;
	/**
	 * File name before its first dot, e.g. "shot.v2.jpg" gives "shot".
	 */
	private String strImageEditName;
	/**
	 * True builds the result URI beside the source file; false builds it under
	 * ImageEditorUtils.IMG_PATH with ".png".
	 */
	private boolean isImagestorageLocation;
	private String strExt = "";
	String galleryeditname = "";
	/**
	 * True for every source other than the camera.
	 */
	Boolean isEdit= false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_editing);

		/* Initialize image view for editing from layout */
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutImage);
		mSignImgView = new SignImgView(this);
		layout.addView(mSignImgView);

		/* Initialize Buttons */
		Button btnUndo = (Button) findViewById(R.id.btnUndo);
		Button btnRedo = (Button) findViewById(R.id.btnRedo);
		Button btnReset = (Button) findViewById(R.id.btnReset);
		Button btnSave = (Button) findViewById(R.id.btnSave);
		Button btnCancel = (Button) findViewById(R.id.btnCancel);

		btnUndo.setOnClickListener(this);
		btnRedo.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// The intent must carry extras with "imageuri" and "picture_by"; they are read here and
		// again on save without null checks.
		isImagestorageLocation = getIntent().getExtras().getBoolean("image_storage_location");
		mUriImageVideo = Uri.parse(getIntent().getExtras().getString("imageuri"));
		galleryeditname = getIntent().getExtras().getString("image_namefromgallery");

		System.out.println("Location Status : " + isImagestorageLocation);
		System.out.println("Data ======== " + mUriImageVideo.getPath());

		// Matched case-insensitively; any other value is handled as a gallery pick.
		if (getIntent().getExtras().getString("picture_by").equalsIgnoreCase("camera")) {
			isEdit = false;
			strImageEditPath = mUriImageVideo.getPath();
			System.out.println("Image Path : " + strImageEditPath);
			File file = new File(strImageEditPath);
			System.out.println("File name =" + file.getName());
			strImageEditName = file.getName().split("\\.", 2)[0];

		} else {
			isEdit = true;
			// A null cursor, a missing DATA column or a null path all throw inside this block, so
			// each falls to the catch, which uses the URI's own path instead.
			try {
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(mUriImageVideo, projection, null, null, null);
				String picturePath;
				try {
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(projection[0]);
					picturePath = cursor.getString(columnIndex);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				strImageEditPath = picturePath;
				File file = new File(strImageEditPath);
				System.out.println("File name tryyy=" + file.getName());
				strImageEditName = file.getName().split("\\.", 2)[0];

			} catch (Exception e) {
				strImageEditPath = mUriImageVideo.getPath().toString();
				File file = new File(strImageEditPath);
				System.out.println("File name catchhh=" + file.getName());
				strImageEditName = file.getName().split("\\.", 2)[0];

			}

		}

		// Decoding reads the original URI through the content resolver, not strImageEditPath.
		loadBitmapFromUri(mUriImageVideo);

	}

	/**
	 * A null or empty URI returns before the progress dialog is shown, so nothing is loaded.
	 */
	protected void loadBitmapFromUri(Uri uri) {

		if (uri == null || uri.toString().length() < 1)
			return;
		ImageEditorUtils.showProgressDialog(ImageEditingActivity.this);
		ImageLoaderTask task = new ImageLoaderTask();
		task.execute(uri);

	}

	/**
	 * Task for loading the image from the device in the background
	 * 
	 */
	class ImageLoaderTask extends AsyncTask<Uri, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Frees the view's previous bitmap before a new one is decoded.
			mSignImgView.recycleBitmap();
		}

		@Override
		protected Bitmap doInBackground(Uri... params) {

			try {

				InputStream inputStream = getApplicationContext().getContentResolver().openInputStream(params[0]);
				Bitmap x = BitmapFactory.decodeStream(inputStream);
				inputStream.close();

				return x;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached when the stream cannot be opened or read; decodeStream itself also yields
			// null for undecodable data.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			super.onPostExecute(b);
			if (b != null) {

				mSignImgView.setBgImage(b);
				mSignImgView.invalidate();
			}

			// Runs whether or not decoding succeeded, so the view always starts without strokes
			// and the dialog is always dismissed.
			mSignImgView.reset();
			mSignImgView.invalidate();
			ImageEditorUtils.dismissProgressDialog();
		}
	}

	@Override
	public void onClick(View v) {
		/* When undo is clicked */
		if (v.getId() == R.id.btnUndo) {
			mSignImgView.undo();
		}
		/* When redo is clicked */
		else if (v.getId() == R.id.btnRedo) {
			mSignImgView.redo();
		}
		/* When reset is clicked */
		else if (v.getId() == R.id.btnReset) {
			mSignImgView.reset();
		}

		/* When save is clicked */
		else if (v.getId() == R.id.btnSave) {
			ImageEditorUtils.showProgressDialog(ImageEditingActivity.this);
			
			// For a gallery image that is not stored in place, an existing source file makes the
			// save use the current milliseconds as its base name.
			if(isEdit && !isImagestorageLocation ){
				File myFile = new File(strImageEditPath);
				boolean isExist = myFile.exists();
				if(isExist){
					strImageEditName = "" + System.currentTimeMillis();
				}
			}
			
			boolean isSaved = mSignImgView.saveBitmap(this, isImagestorageLocation, strImageEditPath,
					strImageEditName, galleryeditname, isEdit);

			ImageEditorUtils.dismissProgressDialog();

 
			if (isSaved) {

				Intent intent = new Intent();
				// Camera pictures get back the URI they came with.
				if (getIntent().getExtras().getString("picture_by").equalsIgnoreCase("camera")) {
					intent.putExtra("imageuri", getIntent().getExtras().getString("imageuri"));
				} else {
					
					// Any ".png" in the path picks ".png"; everything else, e.g. "a.jpeg", gets
					// ".jpg".
					if(strImageEditPath.contains(".png")){
						strExt  = ".png";
					}else{
						strExt = ".jpg";
					}

					try {
						FileCache objFileCache = new FileCache(this);
						objFileCache.getFile(this, strImageEditName);
						System.out.println("Test : " + strImageEditPath);
						if (isImagestorageLocation) {
							System.out.println("check for saved path trueeeeeee");

							// Directory of the source plus the base name and extension, e.g.
							// "/pics/a.png" with name "a" gives "/pics/a.png". getImageContentUri
							// finds the MediaStore row or inserts one, and returns null if the
							// file is absent.
							intent.putExtra(
									"imageuri",
									ImageEditorUtils
											.getImageContentUri(
													this,
													new File(strImageEditPath.substring(0,
															strImageEditPath.lastIndexOf("/"))
															+ "/"
															+ strImageEditName
															+ strExt)).toString());
						} else {
							System.out.println("check for saved path falseeeeeeeeee == " + strImageEditName);
							// A null URI from getImageContentUri makes toString throw. That
							// exception is caught below, so the result is still sent without
							// "imageuri".
							intent.putExtra(
									"imageuri",
									ImageEditorUtils.getImageContentUri(this,
											new File(ImageEditorUtils.IMG_PATH + strImageEditName + ".png"))
											.toString());
						}

					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("Error  = === " + e.getMessage());
					}

				}
				intent.putExtra("image_storage_location", isImagestorageLocation);
				intent.putExtra("picture_by", getIntent().getExtras().getString("picture_by"));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setResult(Activity.RESULT_OK, intent);
				finish();

			} else {
				// The activity stays open so the user can try saving again.
				Toast.makeText(this, "Some error occured!", Toast.LENGTH_LONG).show();
			}

		}

		// When cancel is clicked
		else if (v.getId() == R.id.btnCancel) {
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Only drops the URI reference after the default back handling.
		try {
			if (mUriImageVideo != null) {
				mUriImageVideo = null;
			}
		} catch (Exception e) {
		}
	}
}

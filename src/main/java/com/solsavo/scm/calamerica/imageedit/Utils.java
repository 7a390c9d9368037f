/*
 * Static helpers for the image editor: a time-stamped PNG file name, one shared progress dialog,
 * and a full-screen dialog that previews a file as an image or a video. The progress dialog lives
 * in a static field, so showProgressDialog closes any dialog still showing before it opens a new
 * one, and dismissProgressDialog closes the current one. The preview chooses image or video by the
 * path's ".png" ending.
 */
package com.solsavo.scm.calamerica.imageedit;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.solsavo.scm.calamerican.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils 
{

	private static final String DEFAULT_FILENAME_TIME_FORMAT = "yyyy_MM_dd_HHmmss";
	private static final String ENDING = ".png";
 public static String IMG_PATH="/mnt/sdcard/SCM_BASE/";
 /**
  * One dialog for the whole app, replaced on each show call.
  */
 private static ProgressDialog dialog;

 	/**
 	 * The name is the current local time in the year_month_day_HHmmss (24-hour) pattern plus ".png".
 	 */
 	public static String getDefaultFileName() {
		// Uses the default locale and time zone, so two calls in the same second give the same
		// name.
		SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_FILENAME_TIME_FORMAT);
		String formattedDate = sdf.format(new Date());

		return formattedDate + ENDING;
	}
 

	public static void showProgressDialog(Context ctx) {

		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		// Empty title, indeterminate progress, and cancelable by the user.
		dialog = ProgressDialog.show(ctx, "", "Loading. Please wait...", true, true);

	}

	public static void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();

	}
    
    
    public static void showVideoOrImageWithFullScreenDialog(Context context,int layout, String path) {

    	int width  ;
    	int height ;
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	// Before API 13 the size comes from the deprecated getWidth and getHeight; later versions
    	// fill a Point through getSize.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
    		width = wm.getDefaultDisplay().getWidth();
        	height = wm.getDefaultDisplay().getHeight();
    	}else {
    		Point size = new Point();
    		wm.getDefaultDisplay().getSize(size);
    		width = size.x;
    		height = size.y;
		}
    	
    	MediaController controller=null;
    	
		final Dialog previewdialog=new Dialog(context);
		previewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		previewdialog.setContentView(R.layout.connectme_attachment_previewlayout);	
    	// The window is sized to the whole display, and the fullscreen flag hides the status bar.
    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    	lp.copyFrom(previewdialog.getWindow().getAttributes());
    	lp.width = width;
    	lp.height = height;
    	previewdialog.getWindow().setAttributes(lp);
    	previewdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    	WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Button btn_Close=(Button) previewdialog.findViewById(R.id.buttonclose);
		ImageView  iv_image=(ImageView) previewdialog.findViewById(R.id.iv_image);
		VideoView video_view=(VideoView) previewdialog.findViewById(R.id.videoview);
		// png files are shown as images, everything else is played as video
		if (path.endsWith(".png")) {
			
			video_view.setVisibility(View.GONE);
			iv_image.setVisibility(View.VISIBLE);
			// A file that cannot be decoded leaves the ImageView empty, and any exception here is
			// ignored.
			try{
				File file = new File(path);
				Bitmap bitmapimagetosend = BitmapFactory.decodeFile(file.getAbsolutePath());
				iv_image.setImageBitmap(bitmapimagetosend);
			}catch(Exception err){
				
			}
		}else {
			video_view.setVisibility(View.VISIBLE);
			iv_image.setVisibility(View.GONE);
			// controller is local and starts null, so each call builds a new MediaController
			// anchored to the video view.
			if (controller == null) {
				controller = new MediaController(context);
				controller.setAnchorView(video_view);
				controller.setMediaPlayer(video_view);
				
			}
			
		try{

				
				video_view.setMediaController(controller);
				// The path is parsed as a URI, and start begins playback once the video is
				// prepared; errors are ignored.
				video_view.setVideoURI(Uri.parse(path));
				video_view.requestFocus();
				video_view.start();
				
		
				
		}catch(Exception err){
			
		}
	
		}
		btn_Close.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				previewdialog.dismiss();
				
			}
		});
		
		// The dialog can be closed with the close button or with back.
		previewdialog.setCancelable(true);
		previewdialog.show();	
	}
    
    
    
}

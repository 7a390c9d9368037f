/*
 * Shows a message thread and lets the user write a reply, with an optional photo or video
 * attached. onCreateView builds one row for each entry of the static thread list in
 * Notification_individual_email_Fragment and wires up the attachment, submit and back controls.
 * Media is picked through CameraOperationActivity, and onActivityResult stores the file path and
 * coordinates in fields and raises the shared IS_FILE_ATTACH flag on the application object. On
 * submit, if that flag is set, uploadattachmentTask posts the file and then starts replyinboxtask
 * with the returned server file name; otherwise replyinboxtask runs at once with an empty name.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.imageedit.CameraOperationActivity;
import com.solsavo.scm.calamerica.imageedit.ImageEditorUtils;
import com.solsavo.scm.calamerica.imageedit.Utils;
import com.solsavo.scm.calamerica.openpdf.PDFDownloadCallback;
import com.solsavo.scm.calamerica.openpdf.PDFOperation;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.GlobalTimeZone;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one reply screen. Most of its state lives in package-private fields that the click
 * handlers, the AsyncTasks and onActivityResult read and write, so all of them run on the same
 * instance and depend on the order described at each field.
 */
public class Notification_reply_fragment extends Fragment {
EditText et_message,et_subject_detail;
public Button bt_submit;
public ButtonAwesome iv_attachment, iv_detailattachment, iv_photoicon;
GlobalAccess globalvariables;
LinearLayout li_allmsglayout;
TextView tv_from,tv_senderdetail,tv_timedetails,tv_messagedetails,tv_subject_details,tv_usernamedetail,tv_notificationname,tv_sendtodetail;
/**
 * Host activity cast in onAttach. Holding it here makes the host implement the listener before any
 * view is built.
 */
notification_replyfragment_Listener mCallback;
String mStrFileName;
ProgressBar mProgressBarRate,mProgressBarHorizontal;
Dialog attachmentdialog,previewdialog;
/**
 * Callback contract that the host activity must implement. onAttach rejects any activity that does
 * not implement it.
 */
public interface notification_replyfragment_Listener{
	 public void onNotification_reply_selected(int position);
}
@Override
public void onAttach(Activity activity) {
	super.onAttach(activity);
    try {
        // The cast fails with ClassCastException when the host does not implement the listener.
        // The exception is rethrown with the activity's toString in the message, so attaching to
        // the wrong activity fails at once instead of later.
        mCallback = (notification_replyfragment_Listener) activity;
    } catch (ClassCastException e) {
        throw new ClassCastException(activity.toString()
                + " must implement OnHeadlineSelectedListener");
    }
}
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
}
ImageView iv_image,iv_attachmentfile;
String languageCode;
SharedprefStorage sharedpref;
ButtonAwesome tv_back;
@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LayoutInflater minflater = inflater;
		View view = minflater.inflate(R.layout.fragment_notification_reply,
				container, false);
		// The application object is cast to GlobalAccess. It carries the IS_FILE_ATTACH flag
		// shared with the pickers and tasks, plus the alert and network helpers used throughout.
		globalvariables=(GlobalAccess)getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// Language code used for every DBNew.getLabelText lookup, so all labels and alerts on this
		// screen are localised from the database.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// The fragment must be created with an arguments bundle, because getArguments is
		// dereferenced directly. A missing messageid becomes 0, and a missing sendto or subject
		// becomes an empty string.
		MessageID=getArguments().getInt("messageid",0);
		SendTo=getArguments().getString("sendto","");
		Subject=getArguments().getString("subject","");
		li_allmsglayout=(LinearLayout)view.findViewById(R.id.li_allmsglayout);
		et_message=(EditText)view.findViewById(R.id.et_message);
		et_subject_detail=(EditText)view.findViewById(R.id.et_subject_detail);
		bt_submit=(Button)view.findViewById(R.id.bt_submit);
		iv_photoicon =(ButtonAwesome)view.findViewById(R.id.iv_photoicon);
		iv_attachment =(ButtonAwesome)view.findViewById(R.id.iv_attachment);
		iv_attachmentfile =(ImageView)view.findViewById(R.id.iv_attachmentfile);
		tv_attachmentstext=(TextView)view.findViewById(R.id.tv_detailattachment_details);
		tv_cancel=(TextView)view.findViewById(R.id.tv_cancel);
		tv_back=(ButtonAwesome)view.findViewById(R.id.tv_back);
		tv_sendtodetail=(TextView)view.findViewById(R.id.tv_sendtodetail);
		// The attachment preview starts hidden and appears only after onActivityResult receives a
		// picked file.
		iv_attachmentfile.setVisibility(View.GONE);
		// The "no file chosen" text is set as a hint, not as text. Clearing the label's text later
		// therefore brings this message back without setting it again.
		tv_attachmentstext.setHint(DBNew
				.getLabelText("ML_Notification_span_No_File_Chosen",
						languageCode));
		// The thread rows come from the static list filled by
		// Notification_individual_email_Fragment. With an empty list no rows are added and only
		// the reply form is shown.
		if (Notification_individual_email_Fragment.detailinboxdataarray.size() > 0)
		{
			for (int i = 0; i < Notification_individual_email_Fragment.detailinboxdataarray
					.size(); i++)
			{
				// One row view is inflated per message and appended to li_allmsglayout in list
				// order. The tv_ and iv_detailattachment fields are reassigned on each pass, so
				// after the loop they point at the last row's views.
				View detailmsgview = View.inflate(getActivity(),
						R.layout.view_notification_individualmail,
						null);
				tv_from = (TextView)detailmsgview.findViewById(R.id.tv_from);
				tv_senderdetail = (TextView)detailmsgview.findViewById(R.id.tv_senderdetail);
				tv_timedetails = (TextView)detailmsgview.findViewById(R.id.tv_timedetails);
				tv_messagedetails= (TextView)detailmsgview.findViewById(R.id.tv_messagedetails);
				tv_subject_details = (TextView)detailmsgview.findViewById(R.id.tv_subject_details);
				LinearLayout li_detailattachment = (LinearLayout) detailmsgview.findViewById(R.id.li_detailattachment);
				ImageView iv_pdfattachment = (ImageView) detailmsgview.findViewById(R.id.iv_pdfattachment);
				TextView tv_detailattachment = (TextView) detailmsgview.findViewById(R.id.tv_detailattachment);
				TextView tv_pdfAttachmentName = (TextView) detailmsgview.findViewById(R.id.tv_pdfAttachmentName);
				TextView tv_detailattachment_label = (TextView) detailmsgview.findViewById(R.id.tv_detailattachment_label);
				TextView lbl_detailattachment_label=(TextView)detailmsgview.findViewById(R.id.lbl_detailattachment_label);
				iv_detailattachment = (ButtonAwesome) detailmsgview.findViewById(R.id.iv_detailattachment);
				// Each clickable part is tagged with its list index i. The attachment dialogs read
				// the tag back to find which message was tapped.
				li_detailattachment.setTag(i);
				iv_detailattachment.setTag(i);
				iv_pdfattachment.setTag(i);
				// Replies (isReply equal to "true", any case) get the "To" label and other
				// messages get "From". In both cases the name shown is getMailFrom.
				if(Notification_individual_email_Fragment.detailinboxdataarray
						.get(i).getIsReply().equalsIgnoreCase("true"))
				{
					tv_from.setText(DBNew
							.getLabelText("ML_Settings_Lbl_To",
									languageCode));
					tv_senderdetail.setText(Notification_individual_email_Fragment.detailinboxdataarray
							.get(i).getMailFrom());
				}
				else
				{
					tv_from.setText(DBNew
							.getLabelText("ML_Notification_div_From",
									languageCode));
					tv_senderdetail.setText(Notification_individual_email_Fragment.detailinboxdataarray
							.get(i).getMailFrom());
				}
				tv_subject_details.setText(Notification_individual_email_Fragment.detailinboxdataarray
						.get(i).getSubject());
				tv_timedetails.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getCreatedDate());
				// The stored body is parsed as HTML by Html.fromHtml, and toString keeps only the
				// plain text, so markup such as <b> is dropped before display.
				String mesgbody=Notification_individual_email_Fragment.detailinboxdataarray.get(i).getMessageBody().replaceAll("<", "<").replaceAll(">", ">");
				System.out.println("msgbody: "+mesgbody);
				String htmlTextStr= Html.fromHtml(mesgbody).toString();
				tv_messagedetails.setText(htmlTextStr);
				tv_messagedetails.setMovementMethod(LinkMovementMethod.getInstance()); 
				// The attachment block is shown only when the attachment field is non-empty and is
				// not the literal text "null". Otherwise the whole block is GONE and the PDF and
				// image checks below are skipped.
				if (Notification_individual_email_Fragment.detailinboxdataarray
						.get(i).getAttachment().length() > 0 && !Notification_individual_email_Fragment.detailinboxdataarray
						.get(i).getAttachment().equalsIgnoreCase("") && !Notification_individual_email_Fragment.detailinboxdataarray
						.get(i).getAttachment().equalsIgnoreCase("null")) {
					li_detailattachment.setVisibility(View.VISIBLE);
					System.out.println("Pdf name------ "+Notification_individual_email_Fragment.detailinboxdataarray
							.get(i).getAttachmentPdfName());
					// && binds tighter than ||, so the PDF row shows when either the PDF name is
					// set, or the image name is set and contains ".pdf". For example, with PDF
					// name "" and image name "bill.pdf", the second group is true and the row
					// appears.
					if (Notification_individual_email_Fragment.detailinboxdataarray
							.get(i).getAttachmentPdfName().length() > 0 && !Notification_individual_email_Fragment.detailinboxdataarray
							.get(i).getAttachmentPdfName().equalsIgnoreCase("")&& !Notification_individual_email_Fragment.detailinboxdataarray
							.get(i).getAttachmentPdfName().equalsIgnoreCase("null")
							 || Notification_individual_email_Fragment.detailinboxdataarray
												.get(i).getAttachmentImageName().length() > 0
												&& !Notification_individual_email_Fragment.detailinboxdataarray
														.get(i).getAttachmentImageName().equalsIgnoreCase("")
												&& !Notification_individual_email_Fragment.detailinboxdataarray
														.get(i).getAttachmentImageName().equalsIgnoreCase("null")&& Notification_individual_email_Fragment.detailinboxdataarray
														.get(i).getAttachmentImageName().toString().contains(".pdf")) {
						tv_pdfAttachmentName.setVisibility(View.VISIBLE);
						iv_pdfattachment.setVisibility(View.VISIBLE);
						lbl_detailattachment_label.setVisibility(View.VISIBLE);
						// The PDF name is preferred for the label. When it is empty, the image
						// name is shown instead. In the "bill.pdf" example above, the label reads
						// "bill.pdf".
						if(!Notification_individual_email_Fragment.detailinboxdataarray
								.get(i).getAttachmentPdfName().equalsIgnoreCase(""))
						{
							tv_pdfAttachmentName
							.setText(Notification_individual_email_Fragment.detailinboxdataarray
									.get(i).getAttachmentPdfName());
						}
						else
						{
							tv_pdfAttachmentName
							.setText(Notification_individual_email_Fragment.detailinboxdataarray
									.get(i).getAttachmentImageName());	
						}
					} else {
						iv_pdfattachment.setVisibility(View.INVISIBLE);
						tv_pdfAttachmentName.setVisibility(View.INVISIBLE);
						lbl_detailattachment_label.setVisibility(View.INVISIBLE);
					}
					System.out.println("Other image name------ "+Notification_individual_email_Fragment.detailinboxdataarray
							.get(i).getAttachmentImageName());
					// The image or video row is the complement of the .pdf image case: it shows
					// only for a real image name that does not contain ".pdf". A single ".pdf"
					// file name therefore never shows in both rows.
					if (Notification_individual_email_Fragment.detailinboxdataarray
							.get(i).getAttachmentImageName().length() > 0 && !Notification_individual_email_Fragment.detailinboxdataarray
							.get(i).getAttachmentImageName().equalsIgnoreCase("")&& !Notification_individual_email_Fragment.detailinboxdataarray
							.get(i).getAttachmentImageName().equalsIgnoreCase("null")&& !Notification_individual_email_Fragment.detailinboxdataarray
							.get(i).getAttachmentImageName().toString().contains(".pdf")) {
						tv_detailattachment.setVisibility(View.VISIBLE);
						iv_detailattachment.setVisibility(View.VISIBLE);
						tv_detailattachment_label.setVisibility(View.VISIBLE);
						tv_detailattachment
						.setText(Notification_individual_email_Fragment.detailinboxdataarray
								.get(i).getAttachmentImageName());
					} else {
						iv_detailattachment.setVisibility(View.INVISIBLE);
						tv_detailattachment.setVisibility(View.INVISIBLE);
						tv_detailattachment_label.setVisibility(View.INVISIBLE);
					}
				} else {
					li_detailattachment.setVisibility(View.GONE);
				}
				// The listeners are attached even when the buttons are INVISIBLE or GONE. Hidden
				// views do not receive taps, so only visible attachments open a dialog.
				iv_detailattachment.setOnClickListener(new OnClickListener() {

					@Override
					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					public void onClick(View v) {
						showAttachementDialog(v);
					}
				});
				iv_pdfattachment.setOnClickListener(new OnClickListener() {

					@Override
					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					public void onClick(View v) {
						showAttachementPDFDialog(v);
					}
				});
				li_allmsglayout.addView(detailmsgview);
			}
		}
		// Back pops this fragment off the activity's back stack and then hides the soft keyboard
		// that the message field may have opened.
		tv_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().getFragmentManager().popBackStack();
				 keyboardhide();
			}
		});
		// The recipient and subject come from the arguments read above. The subject stays editable
		// in et_subject_detail.
		tv_sendtodetail.setText(SendTo);
   	    et_subject_detail.setText(Subject);
		// A long press on the preview asks whether to drop the current attachment.
		iv_attachmentfile.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				showRemoveAttachementDialog();
				return false;
			}
		});

		iv_attachmentfile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap opens the picked local file, filePathToPost, in a full-screen preview
				// dialog. It works on the local file, so no upload is needed first.
				Utils.showVideoOrImageWithFullScreenDialog(getActivity(),
						R.layout.connectme_attachment_previewlayout, filePathToPost);
			}
		});
		iv_photoicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCameraOptions();
			}
		});
		// Before a new gallery pick, the previous server file name, display name and attach flag
		// are cleared. A cancelled pick then leaves no stale attachment to send.
		iv_attachment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadedFileName = "";
				mStrFileName = "";
				globalvariables.IS_FILE_ATTACH = false;
				showGalleryOptions();
			}
		});
		bt_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keyboardhide();
				// A message made only of whitespace counts as empty. It shows a localised alert
				// and nothing is sent.
				if (et_message.getText().toString().trim()
						.equalsIgnoreCase("")) {
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText(
									"ML_Common_spn_Message",
									languageCode),
							DBNew.getLabelText(
									"ML_Notifications_alert_entermessage",
									languageCode),
							 1, globalvariables.OK, "");
				} else {
					if (!et_message.getText().toString().trim()
							.equalsIgnoreCase("")) {
						// With an attachment pending, the upload runs first. uploadattachmentTask
						// starts replyinboxtask itself once it has a server file name, so the
						// reply is never sent here in that case.
						if (globalvariables.IS_FILE_ATTACH == true) {
							uploadattachmentTask attachmenttask=new uploadattachmentTask();
							attachmenttask.applicationContext = getActivity();
							attachmenttask.execute();
							// The flag is reset as soon as the upload task is started. A failed
							// upload sets it again, so a second tap retries the attachment.
							globalvariables.IS_FILE_ATTACH =false;
						} else {
							// Without an attachment, the file name and coordinates are blanked so
							// replyinboxtask sends an empty attachment and no location from an
							// earlier pick.
							uploadedFileName = "";
							imagelattitude = "";
							imagelongitude = "";
							replyinboxtask replytask=new replyinboxtask();
							replytask.applicationContext = getActivity();
							// The message id is passed as a string. For example, id 42 becomes
							// "42", which doInBackground reads as params[0] with the typed text as
							// params[1].
							replytask.execute(MessageID+"",et_message.getText().toString());
						}
					}
				}
			}
		});
		// Cancel behaves exactly like back: it pops the fragment and hides the keyboard.
		tv_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().getFragmentManager().popBackStack();
				 keyboardhide();
			}
		});
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}
	/**
	 * Builds a PDF URL for the tapped message, downloads the file through PDFOperation and opens
	 * it in the app's PDF viewer. Without a network connection, the network alert is shown and
	 * nothing is downloaded.
	 */
	private void showAttachementPDFDialog(View v) {
		int getPosition=(Integer)v.getTag();
		String PdfUrl="";
		// An empty attachment type means the file lives under the server's Attachments folder and
		// is named by the image name. Any other type is fetched through the download endpoint with
		// the PDF name and a connectmepdf path parameter.
		if(Notification_individual_email_Fragment.detailinboxdataarray
				.get(getPosition).getAttachmentType()
				.equalsIgnoreCase(""))
		{
			// Spaces are replaced with %20 so the name can sit in a URL. For example, "My
			// Bill.pdf" becomes "My%20Bill.pdf".
			PdfUrl=(Constant.BASE_URLlocal+"Attachments/"+Notification_individual_email_Fragment.detailinboxdataarray
					.get(getPosition).getAttachmentImageName()).replaceAll(" ","%20");
			System.out.println("pdf url to server: "+PdfUrl);
		}
		else
		{
			// The PDF name is escaped before the rest is joined, and the whole string is escaped
			// again. Spaces in ImageName or the base URL are therefore also encoded.
			PdfUrl=(Constant.Image_download_URL
					+ globalvariables.ImageName
					+ Notification_individual_email_Fragment.detailinboxdataarray
							.get(getPosition).getAttachmentPdfName().replaceAll(" ","%20")
					+ "&path=connectmepdf")
					.replaceAll(" ","%20");
			System.out.println("pdf url to server: "+PdfUrl);
		}
		System.out.println("pdf url to server: "+PdfUrl);
		if (globalvariables.haveNetworkConnection(getActivity())) {
	        // The download runs inside PDFOperation with a "Please Wait..." message. The callback
	        // receives the saved path and hands it to Constant.openPDFViewer under the
	        // "Notification" label.
	        PDFOperation.downloadPDFFromURLAndSaveIntoSDCard(getActivity(), "Please Wait...", PdfUrl,new PDFDownloadCallback() {
	            @Override
	            public void onDownloadDone(String downloadPath) {
	                //Call onDownloadDone() of CallBack function after downloading PDF File from URL and saving into sdcard
	                Constant.openPDFViewer(getActivity(),"Notification",downloadPath);
	            }
	        });
	    }else{
	    	 globalvariables.Networkalertmessage(getActivity());
	    }
	}
	/**
	 * Message id, recipient and subject from the arguments, read in onCreateView. MessageID is
	 * resent to the server with each reply attempt.
	 */
	int MessageID=0;
	String SendTo="",Subject="";
	DBHelper DBNew = null;
	 TextView tv_userinput;
	 TextView tv_send,tv_attachmentstext;
	 public TextView tv_cancel;
	 String accountnumber="";
	   /**
	    * Opens a full-screen dialog for the tapped message's attachment, choosing how to show it
	    * by file extension. pdf goes to a web document viewer, mp4 or 3gp to a VideoView built in
	    * code, and anything else is loaded straight into the WebView.
	    */
	   private void showAttachementDialog(View v) {
	    	int getPosition = (Integer) v.getTag();
			int width = 0, heigth = 0;
			final WindowManager manager = (WindowManager) getActivity()
					.getSystemService(Context.WINDOW_SERVICE);
			// The display size is read so the dialog can be stretched to fill the screen. The same
			// measurement is repeated in onConfigurationChanged after a rotation.
			if (android.os.Build.VERSION.SDK_INT > 8) {
				width = manager.getDefaultDisplay().getWidth();
				heigth = manager.getDefaultDisplay().getHeight();
			} else {
				Point size = new Point();
				manager.getDefaultDisplay().getSize(size);
				width = size.x;
				heigth = size.y;
			}
			
			attachmentdialog = new Dialog(getActivity());
			attachmentdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			attachmentdialog.setCancelable(true);
			attachmentdialog
					.setContentView(R.layout.inbox_attachmentshow_dialog);
			attachmentdialog.setCanceledOnTouchOutside(true);
			// Both progress bars are kept in fields because CustomWebChromeClient and the
			// buffering listener update them after this method returns.
			mProgressBarRate = (ProgressBar)attachmentdialog.findViewById(R.id.progressBar);
			mProgressBarHorizontal = (ProgressBar)attachmentdialog.findViewById(R.id.progressBarHorizontal);
			
    		// The dialog's current window attributes are copied first, so only width and height
    		// change. The other window settings the dialog already has are kept.
    		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(attachmentdialog.getWindow().getAttributes());
			lp.width = width;
			lp.height = heigth;
			attachmentdialog.getWindow().setAttributes(lp);

			attachmentdialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			Button closebutton=(Button)attachmentdialog.findViewById(R.id.closebutton);
			closebutton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					attachmentdialog.dismiss();
				}
			});
			LinearLayout selectedattachmentlayout = (LinearLayout)attachmentdialog.findViewById(R.id.selectedattachmentlayout);
			WebView viewattachmentwebview=(WebView)attachmentdialog.findViewById(R.id.viewbillwebview);
			// The extension check is case-insensitive, so "PDF" and "pdf" take the same branch.
			if(globalvariables.GetFileExtension(Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName()).equalsIgnoreCase("pdf"))
			{
				viewattachmentwebview.setVisibility(View.VISIBLE);
				selectedattachmentlayout.setVisibility(View.GONE);
				mProgressBarRate.setVisibility(View.VISIBLE);
				mProgressBarHorizontal.setVisibility(View.VISIBLE);
				viewattachmentwebview.setBackgroundColor(Color.WHITE);
				viewattachmentwebview.getSettings().setJavaScriptEnabled(true);
				viewattachmentwebview.getSettings().setPluginState(PluginState.ON);
				viewattachmentwebview.getSettings().setBuiltInZoomControls(true);
				viewattachmentwebview.getSettings().setSupportZoom(true);
				viewattachmentwebview.getSettings().setAllowFileAccess(true);
				viewattachmentwebview.getSettings().setLoadWithOverviewMode(true);
				viewattachmentwebview.getSettings().setUseWideViewPort(true);
				viewattachmentwebview.setWebChromeClient(new CustomWebChromeClient());
				// Only the last setWebViewClient call stays in effect, so Callback handles page
				// navigation in this WebView.
				viewattachmentwebview.setWebViewClient(new WebViewClient());
				viewattachmentwebview.setWebViewClient(new Callback());
				System.out.println("Pdf Path====== "+Constant.Image_download_URL+"/pdf/"+Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName());
				// The download URL is embedded in an online document viewer's address, which
				// renders the PDF as a web page inside the WebView.
				viewattachmentwebview.loadUrl("https://docs.google.com/gview?embedded=true&url="+Constant.Image_download_URL+Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName());
			}
			else
			{
				if(globalvariables.GetFileExtension(Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName()).equalsIgnoreCase("mp4") ||
						globalvariables.GetFileExtension(Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName()).equalsIgnoreCase("3gp"))
				{
					viewattachmentwebview.setVisibility(View.GONE);
					selectedattachmentlayout.setVisibility(View.VISIBLE);
					// The video layout is built in code. It is a RelativeLayout that centres the
					// VideoView, a 200 by 200 replay image and a large percentage label, and the
					// replay image and label start INVISIBLE until playback events arrive.
					RelativeLayout rel = new RelativeLayout(getActivity());
					rel.setBackgroundColor(Color.WHITE);
					final VideoView myVideoView = new VideoView(getActivity());
					final ImageView replay = new ImageView(getActivity());
					final TextView loading = new TextView(getActivity());
					loading.setTextColor(Color.WHITE);
					loading.setTextSize(50);
					replay.setVisibility(View.INVISIBLE);
					loading.setVisibility(View.INVISIBLE);
					
					LayoutParams videoParams = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					// -1 is RelativeLayout.TRUE, so each child is centred in the parent.
					videoParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
					videoParams.setMargins(2, 2, 2, 2);
					rel.addView(myVideoView, videoParams);
					LayoutParams replayParams = new LayoutParams(200, 200);
					replayParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

					rel.addView(replay, replayParams);

					LayoutParams loadingParams = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

					rel.addView(loading, loadingParams);
					try {
						MediaController mediacontroller = new MediaController(
								getActivity());
						mediacontroller.setAnchorView(myVideoView);
						// The video URL is the download base, then the shared ImageName, then the
						// attachment's file name. An exception while setting up the controller or
						// URI is only logged, and the dialog still opens.
						Uri video = Uri.parse(Constant.Image_download_URL
								+ globalvariables.ImageName
								+ Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName());
						System.out.print("Video url "+(Constant.Image_download_URL
								+ globalvariables.ImageName
								+ Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName()));
						myVideoView.setMediaController(mediacontroller);
						myVideoView.setVideoURI(video);
						myVideoView.setClickable(true);
						myVideoView.setSoundEffectsEnabled(true);

					} catch (Exception e) {
						Log.e("Error", e.getMessage());
						e.printStackTrace();
					}
					mProgressBarRate.setVisibility(View.VISIBLE);
					loading.setVisibility(View.VISIBLE);
					myVideoView
							.setOnPreparedListener(new OnPreparedListener() {

								@Override
								public void onPrepared(MediaPlayer mp) {
									// Playback starts as soon as the player is prepared, without
									// waiting for the user.
									mp.start();
					    			mProgressBarRate.setVisibility(View.VISIBLE);

					    			// The buffering listener drives the progress display. For
					    			// example, at 40 percent the label reads "40%" and the
					    			// horizontal bar is at 40, and at 100 both are hidden. The
					    			// spinner is hidden on the first update.
					    			mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
							            @Override
							            public void onBufferingUpdate(MediaPlayer mp, int percent) {
							                //percent gives the buffer percentage
							            	mProgressBarRate.setVisibility(View.GONE);
							            	if (percent  == 100)
							            	{
							            		loading.setVisibility(View.GONE);
							            	}
							            	else
							            	{
							            		loading.setVisibility(View.VISIBLE);
							            		 loading.setText(percent+"%");
							            	}

							            	if (mProgressBarHorizontal != null)
							            	{
							            		mProgressBarHorizontal.setProgress(percent);
									            	if (percent  == 100)
									            	{
									            		mProgressBarHorizontal.setVisibility(View.GONE);
									            	}
									            	else
									            	{
									            		mProgressBarHorizontal.setVisibility(View.VISIBLE);
									            	}
							            	}
							             
							            }
							        });
									
							    
							       
									// When playback ends, the replay image is shown. Tapping it
									// restarts the same MediaPlayer from its current state and
									// hides the image again.
									mp.setOnCompletionListener(new OnCompletionListener() {

										@Override
										public void onCompletion(
												MediaPlayer mp) {
											replay.setVisibility(View.VISIBLE);

											replay.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(
														View v) {
													mp.start();

													replay.setVisibility(View.GONE);

												}
											});
										}
									});

								}
							});
					// The video container fills selectedattachmentlayout, which this branch made
					// visible while hiding the WebView.
					selectedattachmentlayout.addView(rel, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
				else
				{
				// Any other extension, for example jpg or png, is loaded directly as a URL into
				// the WebView with zoom enabled. The same progress bars track the load.
				viewattachmentwebview.setVisibility(View.VISIBLE);
				selectedattachmentlayout.setVisibility(View.GONE);
				mProgressBarRate.setVisibility(View.VISIBLE);
				mProgressBarHorizontal.setVisibility(View.VISIBLE);
				viewattachmentwebview.setBackgroundColor(Color.WHITE);
				viewattachmentwebview.getSettings().setJavaScriptEnabled(true);
				viewattachmentwebview.getSettings().setPluginState(PluginState.ON);
				viewattachmentwebview.getSettings().setBuiltInZoomControls(true);
				viewattachmentwebview.getSettings().setSupportZoom(true);
				viewattachmentwebview.getSettings().setAllowFileAccess(true);
				viewattachmentwebview.setWebChromeClient(new CustomWebChromeClient());
				viewattachmentwebview.setWebViewClient(new WebViewClient());
				viewattachmentwebview.setWebViewClient(new Callback());
				System.out.println("url to server: "+Constant.Image_download_URL
						+ globalvariables.ImageName
								+ Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName());
				viewattachmentwebview.loadUrl(Constant.Image_download_URL
						+ globalvariables.ImageName
								+ Notification_individual_email_Fragment.detailinboxdataarray.get(getPosition).getAttachmentImageName());	
				}
			}
			attachmentdialog.show();
		}
	   
	   //keeps page loading inside the WebView
	 	private class Callback extends WebViewClient {

	 	  @Override 
	 	  public boolean shouldOverrideUrlLoading(WebView view, String url) { 
	 	      return(false); 
	 	  } 
	 	} 

	   //shows the page load progress
	   	private class CustomWebChromeClient extends WebChromeClient {
	   		@Override
	   		public void onProgressChanged(WebView view, int newProgress) {
	   			// The null checks cover the case where the bars were not found in the dialog
	   			// layout, so progress events never dereference a missing view.
	   			if (newProgress== 100 && mProgressBarRate != null)
	   			{
	   				mProgressBarRate.setVisibility(View.GONE);
	   			}

	   			if (mProgressBarHorizontal != null)
	   			{
	   				mProgressBarHorizontal.setProgress(newProgress);
	   				if (newProgress== 100)
	   				{
	   					mProgressBarHorizontal.setVisibility(View.GONE);
	   				}
	   				else
	   				{
	   					mProgressBarHorizontal.setVisibility(View.VISIBLE);
	   				}
	   			}

	   			super.onProgressChanged(view, newProgress);
	   		}
	   	}
		/**
		 * Sends the reply text and any uploaded attachment name to the server. It is started
		 * either from the submit button or from uploadattachmentTask after a successful upload.
		 * The caller must set applicationContext before execute, because onPreExecute uses it for
		 * the progress dialog.
		 */
		private class replyinboxtask extends AsyncTask<String, Void, String> {
			private ProgressDialog progressdialog;
			protected Context applicationContext;
			String result="";
			@Override
			protected void onPreExecute() {
				progressdialog =ProgressDialog.show(applicationContext, null,
						globalvariables.MSG_WAIT, true);
			}

			@Override
			protected String doInBackground(String... params) {
				// params[0] is the message id and params[1] is the raw message text, in the order
				// the callers pass them.
				String msgid=params[0];
				String msg=params[1];
				String CustomerID=sharedpref.loadPreferences(Constant.CUSTID);
				String AddressID=sharedpref.loadPreferences(Constant.DEFAULTADDRESSID);
				 String ServiceAccountNumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				// The account number and session code come from shared preferences. The text is
				// converted with stringtohtml before sending. uploadedFileName and the coordinates
				// are read from the fragment fields, so they must be set or cleared before this
				// task starts.
				result = WebServicesPost
						.replyinboxmsg(
								ServiceAccountNumber,
								msgid,
								globalvariables.stringtohtml(msg),uploadedFileName,imagelattitude,imagelongitude,sharedpref.loadPreferences("sessioncode"));
				return result;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					// The wait dialog is cancelled first, so it closes even if parsing below
					// throws.
					progressdialog.cancel();
					JSONArray jsonarray = new JSONArray(result);
					JSONObject jsonobject=jsonarray.optJSONObject(0);
					 // Success means the first object of the response array has "Updated" equal to
					 // "1". Any other value gets the try-again alert, and so does a parse
					 // failure.
					 if(jsonobject.optString("Updated").equalsIgnoreCase("1")){
                    	 android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                		 builder.setTitle( Html.fromHtml("<font color='#000000'>"+DBNew
     							.getLabelText(
     									"ML_Common_spn_Message",
     									languageCode)+"</font>"));
                		 builder.setMessage(DBNew
    									.getLabelText(
    											"ML_Notifications_alert_messagesent",
    											languageCode))
    					.setCancelable(false)
    					.setPositiveButton(
    							globalvariables.OK,
    							new DialogInterface.OnClickListener() {
    								// After the user confirms success, the attachment fields are
    								// cleared, the fragment is popped back to the previous screen
    								// and the keyboard is hidden. The dialog is not cancelable, so
    								// this button is the only way out.
    								public void onClick(DialogInterface dialog,
    										int id) {
    									dialog.dismiss();
    									uploadedFileName="";
										imagelattitude="";
										imagelongitude="";
    									getActivity().getFragmentManager().popBackStack();
    									 keyboardhide();
    				  					 // The bitmap is recycled only if one was decoded, freeing
    				  					 // its memory now that the reply has been sent.
    				  					 if(bitmapimagetosend != null) bitmapimagetosend.recycle();
    								}
    							});

		AlertDialog alert = builder.create();
		alert.show();
					 }
					 else
					 {
						 globalvariables.showAlert(
									getActivity(),
									DBNew
											.getLabelText(
													"ML_Common_spn_Message",
													languageCode),
									globalvariables.MSG_TRY_AGAIN,
									1, globalvariables.OK, "");
					 }
				} catch (Exception e) {
					// A malformed response, or a null JSON object from optJSONObject, lands here
					// and shows the same try-again alert as a server refusal.
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							globalvariables.MSG_TRY_AGAIN,
							1, globalvariables.OK, "");
				}

			}

		}
		/**
		 * Attachment state shared across the flow. The pickers set filePathToPost and the
		 * coordinates, the upload sets uploadedFileName, replyinboxtask sends them, and cancel,
		 * remove or success clear them.
		 */
		String filePathToPost = "",uploadedFileName = "",imagelattitude = "",imagelongitude = "";
		/**
		 * Uploads filePathToPost, then chains replyinboxtask on success. The caller sets
		 * applicationContext before execute for the wait dialog.
		 */
		public class uploadattachmentTask extends AsyncTask<Void, Void, String>
		{
			private ProgressDialog dialog;
			protected Context applicationContext;
			
			protected void onPreExecute() {
				dialog = ProgressDialog
						.show(applicationContext, "", globalvariables.MSG_WAIT, true);
			}

			@Override
			protected String doInBackground(Void... unsued) {
				try {
					// The task waits two seconds before uploading. If the sleep is interrupted it
					// returns "", which onPostExecute treats as a failed upload.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					return "";
				}
				String connectme_uploadedfilename = "";
				// Without a network connection the upload is skipped and "" is returned, so the
				// user gets the try-again alert and the attach flag is raised again.
				if (globalvariables.haveNetworkConnection(getActivity()))
				{
				try {
					connectme_uploadedfilename = executeMultipartPost(
							Constant.upload_URLlocal, filePathToPost);
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
				return connectme_uploadedfilename;
			}

			protected void onPostExecute(String result) {
				try {
					dialog.cancel();
					// A result counts as a server file name only if it is neither empty nor the
					// text "null". For example, "x.jpg" triggers the reply, while "" restores
					// IS_FILE_ATTACH to true so the next submit retries the upload.
					if (!result.equalsIgnoreCase("")
							&& !result.equalsIgnoreCase("null")
							&& result != null) {
						uploadedFileName=result;
						// The flag is lowered before the reply starts, so the same file is not
						// uploaded again if the user taps submit while the reply is in progress.
						globalvariables.IS_FILE_ATTACH = false;
						replyinboxtask replytask=new replyinboxtask();
						replytask.applicationContext = getActivity();
						replytask.execute(MessageID+"",et_message.getText().toString());
					} else {
						globalvariables.IS_FILE_ATTACH = true;

						globalvariables.showAlert(
								getActivity(),
								DBNew
										.getLabelText(
												"ML_Common_spn_Message",
												languageCode),
								globalvariables.MSG_TRY_AGAIN,
								1, globalvariables.OK, "");

					}
				} catch (Exception e) {

				}
			}
		}
		/**
		 * Posts the file as the multipart part "attachment" with type application/octet-stream. It
		 * returns the server file name and also stores it in uploadedFileName. The field is
		 * cleared first, so on any exception an empty name is returned.
		 */
		public String executeMultipartPost(String urlpath, String imageTopost)
				throws Exception {
			// Clearing the field first means any failure path returns "", never the name from a
			// previous upload.
			uploadedFileName = "";
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpPost postRequest = new HttpPost(urlpath);
				MultipartEntity reqEntity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);
				// The local file is wrapped as a FileBody, and the multipart entity in
				// browser-compatible mode carries it under the "attachment" field name.
				File imagefile = new File(imageTopost);
				reqEntity.addPart("attachment", new FileBody(imagefile,
						"application/octet-stream"));
				postRequest.setEntity(reqEntity);
				HttpResponse response = httpClient.execute(postRequest);
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent(), "UTF-8"));
				String sResponse;
				// The response lines are concatenated without separators, which is enough for a
				// JSON body.
				StringBuilder s = new StringBuilder();
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				reader.close();
				System.out.println("Response frm server: " + s);
				try {
					JSONArray resultArray = new JSONArray(s.toString());
					// For a response such as [{"status":"uploaded","FileName":"x.jpg"}], the name
					// becomes "x.jpg", and any other status gives "". The following JSONObject
					// parse of that same array text throws JSONException, which is caught, so
					// "x.jpg" is kept.
					if (resultArray.getJSONObject(0).getString("status").equalsIgnoreCase("uploaded"))
						uploadedFileName = resultArray.getJSONObject(0).getString("FileName");
					else
						uploadedFileName = "";
					JSONObject resultobject = new JSONObject(s.toString());
					if (resultobject.optString("status").equalsIgnoreCase("uploaded"))
						uploadedFileName = resultobject.optString("FileName");
					else
						uploadedFileName = "";
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				// Network or file errors are only logged, and the method falls through to return
				// the current, possibly empty, name.
				Log.e(e.getClass().getName(), e.getMessage());
			} finally {
				// The connection manager is shut down in finally, so the client's connections are
				// released on both success and failure.
				httpClient.getConnectionManager().shutdown();
			}
			return uploadedFileName;
		}
		/**
		 * Bitmap decoded for the preview dialog. It is recycled after a successful send or before
		 * it is re-decoded on rotation.
		 */
		Bitmap bitmapimagetosend=null;
		/**
		 * Takes the picked image's path, display name and coordinates from the picker's result
		 * bundle. It fills the label and loads a preview of the file with Picasso. It serves both
		 * camera and gallery images.
		 */
		private void showImageAttachement(Bundle bundlePicByCamera) {
			filePathToPost = bundlePicByCamera.getString("filePath");
			mStrFileName = bundlePicByCamera
					.getString("filename");
			imagelattitude = bundlePicByCamera.getString("lattitude");
			imagelongitude = bundlePicByCamera.getString("longitude");
			tv_attachmentstext.setVisibility(View.VISIBLE);
			tv_attachmentstext.setText(mStrFileName);
			iv_attachmentfile.setVisibility(View.VISIBLE);
			Picasso.with(getActivity()).load(Uri.fromFile(new File(filePathToPost))).into(iv_attachmentfile);
		}
		/**
		 * Same as the image case, but the preview is the thumbnail bitmap that the picker passed
		 * in the bundle under "video_thumb_bm", set directly on the ImageView.
		 */
		private void showVideoByCameraAttachement(Bundle bundleVideoByCamera) {
			filePathToPost = bundleVideoByCamera.getString("filePath");
			mStrFileName = bundleVideoByCamera
					.getString("filename");
			Bitmap bitmapObjVideoByCamera = bundleVideoByCamera
					.getParcelable("video_thumb_bm");
			imagelattitude = bundleVideoByCamera.getString("lattitude");
			imagelongitude = bundleVideoByCamera.getString("longitude");
			String VideoByCamera_thumb_path = bundleVideoByCamera
					.getString("video_thumb_path");
			tv_attachmentstext.setVisibility(View.VISIBLE);
			tv_attachmentstext.setText(mStrFileName);
			iv_attachmentfile.setVisibility(View.VISIBLE);
			iv_attachmentfile.setImageBitmap(bitmapObjVideoByCamera);
		}

		/**
		 * For gallery videos the picker passes a thumbnail file path rather than a bitmap, so
		 * Picasso loads the preview from that file.
		 */
		private void showVideoByGalleryAttachement(Bundle bundleVideoFromGallery) {
			filePathToPost = bundleVideoFromGallery.getString("filePath");
			mStrFileName = bundleVideoFromGallery
					.getString("filename");
			String strGalleryVideoThumb = bundleVideoFromGallery
					.getString("video_thumb_path");
			imagelattitude = bundleVideoFromGallery.getString("lattitude");
			imagelongitude = bundleVideoFromGallery.getString("longitude");
			tv_attachmentstext.setVisibility(View.VISIBLE);
			tv_attachmentstext.setText(mStrFileName);
			iv_attachmentfile.setVisibility(View.VISIBLE);
			Picasso.with(getActivity()).load(Uri.fromFile(new File(strGalleryVideoThumb))).into(iv_attachmentfile);
		}
		@Override
		public void onActivityResult(int requestCode, int resultcode, Intent data) {
			super.onActivityResult(requestCode, resultcode, data);
			// On any RESULT_OK the attach flag is raised before the switch. The matching request
			// code then selects how the extras are read, using the codes passed to
			// startActivityForResult in the option dialogs.
			if (resultcode == Activity.RESULT_OK) {
				globalvariables.IS_FILE_ATTACH = true;
				switch (requestCode) {
				case ImageEditorUtils.CAMERA_IMAGE_ACTION:
					Bundle bundlePicByCamera = data.getExtras();
					showImageAttachement(bundlePicByCamera);
					break;

				case ImageEditorUtils.CAMERA_VIDEO_ACTION:
					Bundle bundleVideoByCamera = data.getExtras();
					showVideoByCameraAttachement(bundleVideoByCamera);
					break;
				case ImageEditorUtils.GALLERY_IMAGE_ACTION:
					Bundle bundlePicFromGallery = data.getExtras();
					showImageAttachement(bundlePicFromGallery);
					break;

				case ImageEditorUtils.GALLERY_VIDEO_ACTION:
					Bundle bundleVideoFromGallery = data.getExtras();
					showVideoByGalleryAttachement(bundleVideoFromGallery);
					break;
				}
			}
			// nothing picked: clear and show the default icon
			else {

				// The attach flag, file path and coordinates are cleared along with the preview.
				globalvariables.IS_FILE_ATTACH = false;
				filePathToPost = "";
				imagelattitude = "";
				imagelongitude = "";
				uploadedFileName = "";
				// Emptying the text makes the "no file chosen" hint set in onCreateView visible
				// again.
				tv_attachmentstext.setText("");
				iv_attachmentfile.setVisibility(View.GONE);
				// The preview is hidden and reset to the default attachments icon, so a later pick
				// starts from a clean image.
				iv_attachmentfile.setImageResource(R.drawable.attachments);
			}
		}
		/**
		 * Target file of the last Downloadpdf run. It is kept in a field, so doInBackground
		 * returns whatever file was last assigned here.
		 */
		File f;
        /**
         * Confirms removal of the pending attachment. Yes clears the attach flag, path, server
         * name and coordinates and hides the preview, and Cancel only closes the dialog.
         */
        private void showRemoveAttachementDialog() {
        	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());
			// set title
			alertDialogBuilder.setTitle("Message");
			// set dialog message
			alertDialogBuilder
					.setMessage(
							DBNew
									.getLabelText(
											"ML_Msg_RemoveAttachment",
											languageCode))
					.setCancelable(false)
					.setPositiveButton(
							DBNew
									.getLabelText(
											"ML_CONNECTME_ListItem_DamageYes",
											languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									globalvariables.IS_FILE_ATTACH = false;
									filePathToPost = "";
									uploadedFileName = "";
									imagelattitude = "";
									imagelongitude = "";
									iv_attachmentfile.setVisibility(View.GONE);

								}
							})
					.setNegativeButton(
							"Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// if this button is clicked, just close
									// the dialog box and do nothing
									dialog.dismiss();

								}
							});
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			// show it
			alertDialog.show();
		}
		  /**
		   * Lets the user choose a gallery image or video. The attach flag is cleared first, so
		   * only a successful pick (RESULT_OK in onActivityResult) sets it again.
		   */
		  public void showGalleryOptions() {
				globalvariables.IS_FILE_ATTACH = false;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(AlertMessages.GALLERY);
				builder.setMessage(AlertMessages.WHAT_TO_CHOOSE)
						.setCancelable(true)
						.setNeutralButton(AlertMessages.IMAGE,
								new DialogInterface.OnClickListener() {
									// Requests a gallery photo from CameraOperationActivity with
									// the selected storage and an empty image name. The result
									// returns under GALLERY_IMAGE_ACTION.
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
										Bundle additionalBundle = new Bundle();
										additionalBundle.putString("action",
												"gallery_photo");
										additionalBundle.putString("storage",
												Constant.selectedStorage);
										additionalBundle.putString("imagename", "");
										Intent i = new Intent();
										i.setClass(getActivity(),
												CameraOperationActivity.class);
										i.putExtras(additionalBundle);
										startActivityForResult(i, ImageEditorUtils.GALLERY_IMAGE_ACTION);
									}
								})

						.setPositiveButton(AlertMessages.VIDEO,
								new DialogInterface.OnClickListener() {
									// The video choice uses action "gallery_video" and returns
									// under GALLERY_VIDEO_ACTION, which routes to
									// showVideoByGalleryAttachement.
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
										Bundle additionalBundle = new Bundle();
										additionalBundle.putString("action",
												"gallery_video");
										additionalBundle.putString("storage",
												Constant.selectedStorage);
										additionalBundle.putString("videoname", "");
										Intent i = new Intent();
										i.setClass(getActivity(),
												CameraOperationActivity.class);
										i.putExtras(additionalBundle);
										startActivityForResult(i, ImageEditorUtils.GALLERY_VIDEO_ACTION);

									}
								});
				AlertDialog alert = builder.create();
				alert.setCancelable(true);
				alert.setCanceledOnTouchOutside(true);
				alert.show();
			}
		  /**
		   * Lets the user capture a new video or photo through CameraOperationActivity. The action
		   * extra ("video" or "camera") and request code decide which result handler runs in
		   * onActivityResult.
		   */
		  public void showCameraOptions() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(AlertMessages.CAPTURE);
				builder.setMessage(AlertMessages.WHAT_TO_CAPTURE)
						.setCancelable(true)
						.setPositiveButton(AlertMessages.VIDEO,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
										Bundle additionalBundle = new Bundle();
										additionalBundle.putString("action", "video");
										additionalBundle.putString("storage",
												Constant.selectedStorage);
										additionalBundle.putString("videoname", "");
										Intent intent = new Intent();
										intent.setClass(getActivity(),
												CameraOperationActivity.class);
										intent.putExtras(additionalBundle);
										startActivityForResult(intent, ImageEditorUtils.CAMERA_VIDEO_ACTION);

									}
								})
						.setNeutralButton(AlertMessages.IMAGE,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
										Bundle additionalBundle = new Bundle();
										additionalBundle.putString("action", "camera");
										additionalBundle.putString("storage",
												Constant.selectedStorage);
										additionalBundle.putString("imagename", "");
										Intent i = new Intent();
										i.setClass(getActivity(),
												CameraOperationActivity.class);
										i.putExtras(additionalBundle);
										startActivityForResult(i, ImageEditorUtils.CAMERA_IMAGE_ACTION);

									}
								});
				AlertDialog alert = builder.create();
				alert.setCancelable(true);
				alert.setCanceledOnTouchOutside(true);
				alert.show();
			}
		/**
		 * Converts a UTC timestamp in the pattern MM/dd/yyyy hh:mm:ss a to local time. The result
		 * comes only from GlobalTimeZone.getLocalTimefromUTCString, and the formatters built here
		 * are not applied to it.
		 */
		public String notificationdate(String prevdate) {
			SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
			SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy");
			SimpleDateFormat dayformat = new SimpleDateFormat("MMM dd");
			SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a");
			String t=GlobalTimeZone.getLocalTimefromUTCString(prevdate, "MM/dd/yyyy hh:mm:ss a");
			return t;
		}
		/**
		 * Downloads a PDF from the URL given as strings[0] into the app cache as download.pdf,
		 * then offers a chooser to open it. onPreExecute shows a wait dialog that onPostExecute
		 * dismisses.
		 */
		public class Downloadpdf extends AsyncTask<String, Void, File>{
			ProgressDialog progressDialog;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog= ProgressDialog.show(getActivity(), "", globalvariables.MSG_WAIT);
			}

			@Override
			protected File doInBackground(String... strings) {
				HttpURLConnection con = null;
				InputStream stream = null;
				FileOutputStream fileOutput = null;
				try {
					Log.e("Url", strings[0]);
					URL url = new URL(strings[0]);
					con = (HttpURLConnection) url.openConnection();
					// The request asks for any content type and sends a browser-style user agent
					// header. Input is enabled and output disabled, so this is a plain GET.
					con.setRequestProperty("accept", "*/*"); 
					con.setRequestProperty("connection", "Keep-Alive"); 
					con.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
					con.setDoOutput(false);
					con.setDoInput(true);
					stream = con.getInputStream();
					Log.e("stream", stream+"");
					// Every download overwrites the same cache file, so only the most recent PDF
					// is kept.
					f = new File(getActivity().getCacheDir()+"/download.pdf");
					fileOutput = new FileOutputStream(f);
					byte[] buffer = new byte[1024];
					int bufferLength = 0;

					// Copies in 1024-byte chunks until read returns 0 or -1.
					while ( (bufferLength = stream.read(buffer)) > 0 ) 
					{
						fileOutput.write(buffer,0,bufferLength);
					}

					fileOutput.close();
					stream.close();

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The streams and connection are closed again in finally so they are released
					// when the copy fails part way. Closing an already closed stream is harmless
					// here, and its IOException is ignored.
					try { if (fileOutput != null) fileOutput.close(); } catch (IOException e) { }
					try { if (stream != null) stream.close(); } catch (IOException e) { }
					if (con != null) con.disconnect();
				}
				return f;
			}

			@Override
			protected void onPostExecute(File s) {
				super.onPostExecute(s);
				progressDialog.dismiss();
				// A null file means no download ever assigned f. An existing file is opened, and a
				// missing one gets the "File not found!" alert.
				if(s!=null)
				{

					if(s.exists()){
						Intent intent = new Intent(Intent.ACTION_VIEW);
		    			// The cache path is appended to a content URI with the app's utilities
		    			// authority and typed as application/pdf. FLAG_ACTIVITY_NO_HISTORY keeps
		    			// the viewer off the back stack.
		    			Uri uri = Uri.parse("content://com.solsavo.scm.calamerica.utilities/" + s.getPath());
						intent.setDataAndType(uri, "application/pdf");
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						Intent intent1 = Intent.createChooser(intent, "Open File Using");
						try {
							// If no activity can handle the chooser intent, the exception is
							// caught and the user is asked to install a PDF viewer.
							startActivity(intent1);
						} catch (Exception e) {
							globalvariables.showAlert(
									getActivity(),
									"Message",
									"Install a suitable pdf viewer",
									1, DBNew.getLabelText(
											"ML_Others_Span_OK", languageCode), "");
						}
					}else{
						globalvariables.showAlert(
								getActivity(),
								"Message",
								"File not found!",
								1, DBNew.getLabelText(
										"ML_Others_Span_OK", languageCode), "");
					}
				}
			}
		}
		/**
		 * Decodes an image file at reduced size for display. It first reads only the bounds, then
		 * picks a power-of-two inSampleSize, halving while both sides stay at least 85 after
		 * halving. For example, 1000 by 800 goes to 500 by 400, 250 by 200 and 125 by 100, giving
		 * scale 8.
		 */
		public Bitmap compressbitmap(File file)
		{
			//compression
			Bitmap b = null;
			BitmapFactory.Options o = new BitmapFactory.Options(); 
			// With inJustDecodeBounds, decodeStream fills outWidth and outHeight without
			// allocating pixels, so the size can be checked cheaply.
			o.inJustDecodeBounds = true; try { 
				FileInputStream fis = new FileInputStream(file); 
				BitmapFactory.decodeStream(fis, null, o); 
				try { 
					fis.close(); 
				} 
				catch (IOException e) { 
					e.printStackTrace(); 
				} 
			} 
			catch (FileNotFoundException e) { 
				e.printStackTrace(); 
			} 
			// The new size we want to scale to 
			final int REQUIRED_SIZE =85; 
			// Find the correct scale value. It should be the power of 2. 
			int width_tmp = o.outWidth, height_tmp = o.outHeight; 
			int scale = 1; 
			while (true) { 
				// The check is made before halving, so the sampled image stays at least 85 pixels
				// on its shorter side, unless it was already smaller than 170.
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)  
				{
					break;
				} 
				width_tmp /= 2; height_tmp /= 2; 
				scale *= 2;
			} 
			// Decode with inSampleSize 
			BitmapFactory.Options o2 = new BitmapFactory.Options(); 
			o2.inSampleSize = scale;
			b=null;
			try { 
				FileInputStream fis = new FileInputStream(file); 
				// The file is opened a second time because the first stream was consumed and
				// closed by the bounds pass. A missing file leaves b null.
				b= BitmapFactory.decodeStream(fis, null, o2); 
				try { 
					fis.close(); 
					} catch (IOException e){ 
						e.printStackTrace(); 
					} 
				}catch (FileNotFoundException e){ 
					e.printStackTrace(); 
				}
			return b;
		}
		/**
		 * Hides the soft keyboard using the decor view's window token. It works whichever view has
		 * focus, but needs the fragment to be attached to an activity.
		 */
		public void keyboardhide() {
			InputMethodManager imm = (InputMethodManager)getActivity(). 
					getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							getActivity().getWindow().getDecorView().getWindowToken(), 0);
		}
		/**
		 * After a rotation, the dialog that is currently showing is resized to the new screen size
		 * and kept full screen. Because of else-if, at most one dialog is adjusted, with the
		 * attachment dialog checked first.
		 */
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			if(attachmentdialog!=null && attachmentdialog.isShowing())
			{
				int width = 0, heigth = 0;
				final WindowManager manager = (WindowManager) getActivity()
						.getSystemService(Context.WINDOW_SERVICE);
				// The same display measurement as in showAttachementDialog, repeated so the dialog
				// matches the new orientation.
				if (android.os.Build.VERSION.SDK_INT > 8) {
					width = manager.getDefaultDisplay().getWidth();
					heigth = manager.getDefaultDisplay().getHeight();
				} else {
					Point size = new Point();
					manager.getDefaultDisplay().getSize(size);
					width = size.x;
					heigth = size.y;
				}
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(attachmentdialog.getWindow().getAttributes());
				lp.width = width;
				lp.height = heigth;
				attachmentdialog.getWindow().setAttributes(lp);
				
				attachmentdialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			else if(previewdialog!=null && previewdialog.isShowing())
			{

				int width = 0, heigth = 0;
				final WindowManager manager = (WindowManager) getActivity()
						.getSystemService(Context.WINDOW_SERVICE);
				if (android.os.Build.VERSION.SDK_INT > 8) {
					width = manager.getDefaultDisplay().getWidth();
					heigth = manager.getDefaultDisplay().getHeight();
				} else {
					Point size = new Point();
					manager.getDefaultDisplay().getSize(size);
					width = size.x;
					heigth = size.y;
				}
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(previewdialog.getWindow().getAttributes());
				lp.width = width;
				lp.height = heigth;
				previewdialog.getWindow().setAttributes(lp);

				previewdialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// The old preview bitmap is recycled before decoding again. This avoids holding
				// two full-size copies of the image in memory at once.
				if(bitmapimagetosend != null && !bitmapimagetosend.isRecycled()){
					bitmapimagetosend.recycle();
					bitmapimagetosend=null;
				}
				// The image at filePathToPost is decoded at full size for the preview. Any
				// failure, such as an empty path, is swallowed and the preview keeps whatever it
				// showed.
				try{
					File file = new File(filePathToPost);
		        	bitmapimagetosend=BitmapFactory.decodeFile(file.getAbsolutePath());
					iv_image.setImageBitmap(bitmapimagetosend);
				}catch(Exception e){
					
				}
			
			}
			
		}
 }

/*
 * Shows one inbox message thread on a detail screen, fetched from a web service by message id, and
 * lets the user step through the list held by Notificationdetail_Fragment, reply, save or unsave,
 * trash or delete, restore, and open attachments. onCreateView reads the id from the arguments,
 * starts inboxdetailtask and wires the buttons; that task replaces the static detailinboxdataarray
 * and inflates one view per entry into li_allmsglayout. Every flag change goes through
 * updateinboxdetailtask with a positional parameter list. The shared field updatetype is set
 * before that task runs and decides which toast and navigation follow a successful reply.
 * Navigation and the visible controls depend on static state in Notificationdetail_Fragment:
 * SelectedPosition, inboxdataarray, inboxmoduleopened and bimapinboxmodule.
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
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.Inboxdetaildataset;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks for the back and put-back buttons itself; every other button gets an anonymous
 * listener in onCreateView.
 */
public class Notification_individual_email_Fragment extends Fragment implements OnClickListener {

	TextView tv_notificationname,tv_from,tv_send,tv_to,tv_senderdetail,tv_receiverdetail,tv_timedetails,tv_subject_details,tv_usernamedetail,tv_messagedetails,tv_userinput;
	/**
	 * Static, so its contents outlive a single fragment instance. onCreateView resets it to an
	 * empty list and each inboxdetailtask replaces it with the service result. Attachment handlers
	 * index into it using the view tags set while rendering.
	 */
	public static ArrayList<Inboxdetaildataset> detailinboxdataarray = new ArrayList<Inboxdetaildataset>();
	ButtonAwesome tv_back;
	public ImageView iv_usernamearrow,iv_companyname_arrow,iv_pdfattachment,iv_next,iv_previous;
	public ButtonAwesome iv_putback,iv_detailattachment ;
	public ButtonAwesome iv_favourite;
	LinearLayout li_allmsglayout;
	RelativeLayout rel_favourite,rel_putback;
	/**
	 * Host activity bound in onAttach; the reply button hands it the current message id together
	 * with the first entry's sender and subject.
	 */
	notification_individualmailfragment_Listener mCallback;
	ProgressBar mProgressBarRate,mProgressBarHorizontal;
	/**
	 * Id of the message on screen. It starts from the "messageid" argument and is overwritten by
	 * each inboxdetailtask, so reply, favourite and trash act on whichever message was loaded
	 * last.
	 */
	int MessageID=0;
	/**
	 * Pending action name: "save", "unsave", "trash", "delete", "trashputback" or "savedputback".
	 * It is written before updateinboxdetailtask starts and read in its onPostExecute, so starting
	 * a second action before the first returns changes how the first result is reported.
	 */
	String updatetype="";
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	 /**
	  * Saved flag of the loaded message. Rendering sets it, and so does a successful save or
	  * unsave; the star button reads it to choose between sending save and unsave.
	  */
	 boolean isSaved=false;
	 String languageCode;
	File f;
	
	 String accountnumber = "";
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (notification_individualmailfragment_Listener ) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
	}
	/**
	 * Implemented by the host activity to open a reply screen for the given message id, sender and
	 * subject.
	 */
	public interface notification_individualmailfragment_Listener {
		public void onNotification_individualmail_selected(int messageId,String mailfrom,String subject);
	}
	/**
	 * Attachment viewer dialog, kept as a field so onConfigurationChanged can resize it while it
	 * is showing.
	 */
	Dialog attachmentdialog = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notification_individualemail, container, false);
		tv_notificationname = (TextView) view.findViewById(R.id.tv_notificationname);
		tv_back = (ButtonAwesome) view.findViewById(R.id.tv_back);
		li_allmsglayout = (LinearLayout) view.findViewById(R.id.li_allmsglayout);
		rel_favourite = (RelativeLayout) view.findViewById(R.id.rel_favourite);
		rel_putback = (RelativeLayout) view.findViewById(R.id.rel_putback);
		iv_previous = (ImageView) view.findViewById(R.id.iv_previous);
		iv_next = (ImageView) view.findViewById(R.id.iv_next);

		iv_replyall = (ButtonAwesome) view.findViewById(R.id.iv_replyall);
		iv_favourite = (ButtonAwesome) view.findViewById(R.id.iv_favourite);
		iv_putback = (ButtonAwesome) view.findViewById(R.id.iv_putback);
		iv_trash= (ButtonAwesome) view.findViewById(R.id.iv_trash);
		
		// getInt gives 0 when the key is missing, and 0 is then sent as the message id.
		MessageID = getArguments().getInt("messageid");
		// The screen title is looked up in bimapinboxmodule under the number of the currently
		// opened module.
		String filterstring = Notificationdetail_Fragment.bimapinboxmodule.get(Notificationdetail_Fragment.inboxmoduleopened);
		tv_notificationname.setText(filterstring);
		// Modules 7 and 8 hide the favourite star; every other module shows it.
		if(Notificationdetail_Fragment.inboxmoduleopened==7||Notificationdetail_Fragment.inboxmoduleopened==8)
			rel_favourite.setVisibility(View.GONE);
		else
			rel_favourite.setVisibility(View.VISIBLE);
		// Put-back is shown only when the module title equals the localized Saved label or the
		// localized Trash label, ignoring case.
		if(Notificationdetail_Fragment.bimapinboxmodule.get(Notificationdetail_Fragment.inboxmoduleopened).equalsIgnoreCase(DBNew.getLabelText("ML_Notification_Cell_Label_Saved", languageCode))||Notificationdetail_Fragment.bimapinboxmodule.get(Notificationdetail_Fragment.inboxmoduleopened).equalsIgnoreCase(DBNew.getLabelText("ML_Notification_Cell_Label_Trash", languageCode))){
			rel_putback.setVisibility(View.VISIBLE);
			// The icon only switches when the title matches the localized Saved label, ignoring case.
			if(Notificationdetail_Fragment.bimapinboxmodule.get(Notificationdetail_Fragment.inboxmoduleopened).equalsIgnoreCase(DBNew.getLabelText("ML_Notification_Cell_Label_Saved", languageCode)))
				iv_putback.setText(getResources().getString(R.string.fa_hand_o_right));
		}else
			rel_putback.setVisibility(View.GONE);
		// A fresh empty list means entries from a previous message are neither shown nor indexed
		// before the new load finishes.
		detailinboxdataarray = new ArrayList<Inboxdetaildataset>();
		// With no connection no load starts, and only the title and toolbar appear until the user
		// navigates.
		if(globalvariables.haveNetworkConnection(getActivity())){
		inboxdetailtask inboxcountask = new inboxdetailtask();
		inboxcountask.applicationContext = getActivity();
		inboxcountask.execute(MessageID+"");
		}else
			globalvariables.Networkalertmessage(getActivity());
		tv_back.setOnClickListener(this);
		iv_putback.setOnClickListener(this);
		// At position 0 this arrow only hides itself and nothing loads. Otherwise the shared
		// SelectedPosition moves back by one and the message at that position loads. The next
		// arrow is re-shown on each click.
		iv_previous.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				iv_next.setVisibility(View.VISIBLE);
				if(Notificationdetail_Fragment.SelectedPosition==0){
					iv_previous.setVisibility(View.GONE);
				}else if(Notificationdetail_Fragment.SelectedPosition>0){
					Notificationdetail_Fragment.SelectedPosition--;
					System.out.println("selected position :"+Notificationdetail_Fragment.SelectedPosition);
					iv_previous.setVisibility(View.VISIBLE);
					if(globalvariables.haveNetworkConnection(getActivity())){
					inboxdetailtask inboxcountask = new inboxdetailtask();
					inboxcountask.applicationContext = getActivity();
					// The list entry's id is passed as a string, and inboxdetailtask reads it with
					// Integer.parseInt, so it must be a decimal integer string.
					inboxcountask.execute(Notificationdetail_Fragment.inboxdataarray.get(Notificationdetail_Fragment.SelectedPosition).getMessageId());
					}else
						globalvariables.Networkalertmessage(getActivity());
				}
			}
		});
		// Mirror of the previous arrow: at the last index it only hides itself, otherwise it
		// advances and loads. Example: with 3 entries at position 1, a click moves to 2 and loads
		// that message; the next click at 2 only hides the arrow.
		iv_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				iv_previous.setVisibility(View.VISIBLE);
				if(Notificationdetail_Fragment.SelectedPosition==(Notificationdetail_Fragment.inboxdataarray.size()-1)){
					iv_next.setVisibility(View.GONE);
				}else if(Notificationdetail_Fragment.SelectedPosition<Notificationdetail_Fragment.inboxdataarray.size()){
					Notificationdetail_Fragment.SelectedPosition++;
					System.out.println("selected position :"+Notificationdetail_Fragment.SelectedPosition);
					iv_next.setVisibility(View.VISIBLE);
					if(globalvariables.haveNetworkConnection(getActivity())){
					inboxdetailtask inboxcountask = new inboxdetailtask();
					inboxcountask.applicationContext = getActivity();
					inboxcountask.execute(Notificationdetail_Fragment.inboxdataarray.get(Notificationdetail_Fragment.SelectedPosition).getMessageId());
					}else
						globalvariables.Networkalertmessage(getActivity());
				}
			}
		});
		// Does nothing until a load has produced at least one entry. After that it hands MessageID
		// with the first entry's sender and subject to the host.
		iv_replyall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (detailinboxdataarray == null || detailinboxdataarray.isEmpty())
					return;
				mCallback.onNotification_individualmail_selected(MessageID, detailinboxdataarray.get(0).getMailFrom(), detailinboxdataarray.get(0).getSubject());
			}
		});
		// Toggles on isSaved. A saved message sends issaved "false" with type "unsave", and an
		// unsaved one sends "true" with type "save". Example: unsaved message 42 sends
		// ("42","","","","true",""), which are messageid, messagedetailid, istrashed, isread,
		// issaved and isdeleted in the order updateinboxdetailtask reads them.
		iv_favourite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatetype="save";
				String savedstatus="";
				if(isSaved){
					updatetype="unsave";
					savedstatus="false";
				}else{
					updatetype="save";
					savedstatus="true";
				}
				String msgid=MessageID+"";
				if(globalvariables.haveNetworkConnection(getActivity())){
				updateinboxdetailtask updateinboxtask = new updateinboxdetailtask();
				updateinboxtask.applicationContext = getActivity();
				updateinboxtask.execute(msgid,"","","",savedstatus,"");
				}else
					globalvariables.Networkalertmessage(getActivity());
			}
		});
		
		// Module 8 asks to confirm a permanent delete, and Yes sends isdeleted "true". Any other
		// module asks to confirm moving to trash, and Yes sends istrashed "true". Both paths also
		// send issaved "false".
		iv_trash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String alertmessage="";
				if(Notificationdetail_Fragment.inboxmoduleopened==8){
					updatetype="delete";
					alertmessage=DBNew.getLabelText("ML_Notification_Msg_DelMsgCnfrm", languageCode);
				}else{
					updatetype="trash";
					alertmessage=DBNew.getLabelText("ML_Inbox_Notification_DeleteMsg", languageCode);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(DBNew.getLabelText("ML_Common_spn_Message", languageCode));
				// The label text goes through Html.fromHtml, so markup in the stored label is
				// rendered. The dialog cannot be dismissed except through its two buttons.
				builder.setMessage(Html.fromHtml(alertmessage))
						.setCancelable(false)
						.setPositiveButton(
								DBNew.getLabelText("ML_CONNECTME_ListItem_DamageYes", languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// The dialog closes first; the network check and the
										// request follow, using the updatetype chosen when the
										// trash button was pressed.
										dialog.cancel();
										String msgids=MessageID+"";
										if(globalvariables.haveNetworkConnection(getActivity())){
											updateinboxdetailtask updateinboxtask = new updateinboxdetailtask();
										updateinboxtask.applicationContext = getActivity();
										if(updatetype.equalsIgnoreCase("trash"))
											updateinboxtask.execute(msgids,"","true","","false","");
										else if(updatetype.equalsIgnoreCase("delete"))
											updateinboxtask.execute(msgids,"","","","false","true");
										}else
											globalvariables.Networkalertmessage(getActivity());
									}
								})
						.setNegativeButton(
								DBNew.getLabelText("ML_CONNECTME_ListItem_DamageNo", languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				
			}
		});
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Returns GlobalTimeZone's local-time conversion of a UTC string given in "MM/dd/yyyy hh:mm:ss
	 * a" form.
	 */
	public String notificationdate(String oldvalue) {
		final SimpleDateFormat dateandtimeformat = new SimpleDateFormat(
				"MM/dd/yyyy hh:mm:ss a");
		final SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
		final SimpleDateFormat dateformat1 = new SimpleDateFormat("MMM dd");
		final SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a");
		String localtime = GlobalTimeZone.getLocalTimefromUTCString(oldvalue,
				"MM/dd/yyyy hh:mm:ss a");

		return localtime;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			getActivity().getFragmentManager().popBackStack();
			break;
		
		// Module 8 shows a confirmation whose Yes sends istrashed "false". Module 7 sends issaved
		// "false" at once and breaks out, so no dialog appears. Any other module shows the dialog
		// with an empty message, and Yes sends no request unless updatetype already holds a
		// put-back value.
		case R.id.iv_putback:
			String alertmessage="";
			if(Notificationdetail_Fragment.inboxmoduleopened==8){
				updatetype="trashputback";
				// Literal backslash-n sequences in the stored label become spaces before display.
				alertmessage=DBNew.getLabelText("ML_Notifications_alert_movedToRespectiveFolder", languageCode).replace("\\n", " ");
			}else if(Notificationdetail_Fragment.inboxmoduleopened==7){
				updatetype="savedputback";
				alertmessage=DBNew.getLabelText("ML_Notifications_alert_movedToRespectiveFolder", languageCode).replace("\\n", " ");
				// The id comes from the shared list at SelectedPosition, not from MessageID.
				String msgids=Notificationdetail_Fragment.inboxdataarray.get(Notificationdetail_Fragment.SelectedPosition).getMessageId();
				if(globalvariables.haveNetworkConnection(getActivity())){
				updateinboxdetailtask updateinboxtask = new updateinboxdetailtask();
				updateinboxtask.applicationContext = getActivity();
				updateinboxtask.execute(msgids,"","","","false","");
				}else
					globalvariables.Networkalertmessage(getActivity());
				break;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(DBNew.getLabelText("ML_Notification_div_Message", languageCode));
			builder.setMessage(Html.fromHtml(alertmessage))
					.setCancelable(false)
					.setPositiveButton(
							DBNew.getLabelText("ML_CONNECTME_ListItem_DamageYes", languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									String msgids=Notificationdetail_Fragment.inboxdataarray.get(Notificationdetail_Fragment.SelectedPosition).getMessageId();
									if(globalvariables.haveNetworkConnection(getActivity())){
										updateinboxdetailtask updateinboxtask = new updateinboxdetailtask();
									updateinboxtask.applicationContext = getActivity();
									if(updatetype.equalsIgnoreCase("trashputback"))
										updateinboxtask.execute(msgids,"","false","","","");
									else if(updatetype.equalsIgnoreCase("savedputback"))
										updateinboxtask.execute(msgids,"","","","false","");
									}else
										globalvariables.Networkalertmessage(getActivity());
								}
							})
					.setNegativeButton(
							DBNew.getLabelText("ML_CONNECTME_ListItem_DamageNo", languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			break;
		default:
			break;
		}
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(attachmentdialog!=null)
	          if(attachmentdialog.isShowing()){
		        int width = 0,height = 0;
		        WindowManager w = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		            // Either branch yields the default display's width and height in pixels.
		            if(Build.VERSION.SDK_INT > 8){
			            width = w.getDefaultDisplay().getWidth();
			            height = w.getDefaultDisplay().getHeight();
		            }else{
			            Point size = new Point();
			            w.getDefaultDisplay().getSize(size);
			            width = size.x;
			            height = size.y;
		            }
		            
		            // copyFrom starts from the dialog's current window attributes, so only the
		            // width and height change.
		            LayoutParams lp = new WindowManager.LayoutParams();
		               lp.copyFrom(attachmentdialog.getWindow().getAttributes());
		               lp.width = width;
		               lp.height = height;
		               attachmentdialog.getWindow().setAttributes(lp);
		               attachmentdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	          }
    }

	/**
	 * The clicked view's tag is the index of an entry in detailinboxdataarray. The attachment's
	 * file extension picks the viewer. pdf loads through a hosted document viewer in the WebView,
	 * and mp4 or 3gp plays in a VideoView built in code. Any other type loads directly in the
	 * WebView.
	 */
	private void showAttachementDialog(View v){
		
		// The tag must be an Integer; inboxdetailtask.onPostExecute sets it on each attachment
		// button while rendering.
		final int getPosition=(Integer)v.getTag();
		
		int width = 0,height = 0;
        WindowManager w = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            if(Build.VERSION.SDK_INT > 8){
	            width = w.getDefaultDisplay().getWidth();
	            height = w.getDefaultDisplay().getHeight();
            }else{
	            Point size = new Point();
	            w.getDefaultDisplay().getSize(size);
	            width = size.x;
	            height = size.y;
            }
            // Each call builds a new dialog and replaces the field, so onConfigurationChanged only
            // resizes the most recent one.
            attachmentdialog = new Dialog(getActivity());
            attachmentdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            attachmentdialog.setCancelable(true);
            attachmentdialog.setContentView(R.layout.inbox_attachmentshow_dialog);
            attachmentdialog.setCanceledOnTouchOutside(true);
            // Both bars are fields shared with CustomWebChromeClient and the video buffering
            // listener. Those callbacks hide the bars when progress reaches 100.
            mProgressBarRate = (ProgressBar) attachmentdialog.findViewById(R.id.progressBar);
            mProgressBarHorizontal = (ProgressBar) attachmentdialog.findViewById(R.id.progressBarHorizontal);
            TextView tv_webview_label=(TextView) attachmentdialog.findViewById(R.id.tv_webview_label);
            tv_webview_label.setText(DBNew.getLabelText("ML_NETUSAGE_LBLAttachment", languageCode));
            LayoutParams lp = new WindowManager.LayoutParams();
           lp.copyFrom(attachmentdialog.getWindow().getAttributes());
           lp.width = width;
           lp.height = height;
           attachmentdialog.getWindow().setAttributes(lp);
           attachmentdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Button closebutton = (Button) attachmentdialog.findViewById(R.id.closebutton);
            closebutton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					attachmentdialog.dismiss();
				}
			});
         
           LinearLayout selectedattachmentlayout = (LinearLayout) attachmentdialog.findViewById(R.id.selectedattachmentlayout);
            WebView viewattachmentwebview=(WebView) attachmentdialog.findViewById(R.id.viewbillwebview);
            
            // GetFileExtension supplies the extension, which is compared ignoring case, so "PDF"
            // and "pdf" take the same branch.
            if(globalvariables.GetFileExtension(detailinboxdataarray.get(getPosition).getAttachmentImageName()).equalsIgnoreCase("pdf")){
            	
            	viewattachmentwebview.setVisibility(View.VISIBLE);
            	selectedattachmentlayout.setVisibility(View.GONE);
            	
            	mProgressBarRate.setVisibility(View.VISIBLE);
            	mProgressBarHorizontal.setVisibility(View.VISIBLE);
            	
            	viewattachmentwebview.setBackgroundColor(Color.WHITE);
        		viewattachmentwebview.getSettings().setJavaScriptEnabled(true);
        		viewattachmentwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        		viewattachmentwebview.getSettings().setBuiltInZoomControls(true);
        		viewattachmentwebview.getSettings().setSupportZoom(true);
        		viewattachmentwebview.getSettings().setAllowFileAccess(true);
        		viewattachmentwebview.getSettings().setLoadWithOverviewMode(true);
        		viewattachmentwebview.getSettings().setUseWideViewPort(true);
        		
        		// CustomWebChromeClient drives the two progress bars, and Callback keeps link
        		// navigation inside the WebView.
        		viewattachmentwebview.setWebChromeClient(new CustomWebChromeClient());
        		viewattachmentwebview.setWebViewClient(new WebViewClient());
        		
        		viewattachmentwebview.setWebViewClient(new Callback());
        		System.out.println("Pdf Path====== "+Constant.Image_download_URL+"/pdf/"+detailinboxdataarray.get(getPosition).getAttachmentImageName());
        		// The file URL is Image_download_URL followed by the attachment name. It is passed
        		// as the url query parameter of the embedded viewer address.
        		viewattachmentwebview .loadUrl("https://docs.google.com/gview?embedded=true&url="+Constant.Image_download_URL+detailinboxdataarray.get(getPosition).getAttachmentImageName());
            	
            } else if (globalvariables.GetFileExtension(
					detailinboxdataarray.get(getPosition)
							.getAttachmentImageName()).equalsIgnoreCase("mp4")||
							globalvariables.GetFileExtension(
									detailinboxdataarray.get(getPosition)
											.getAttachmentImageName()).equalsIgnoreCase("3gp")) {
        	viewattachmentwebview.setVisibility(View.GONE);
        	selectedattachmentlayout.setVisibility(View.VISIBLE);
				// Builds a white container with three centred children: the VideoView, a 200x200
				// replay image and a large percentage label. The container is added to
				// selectedattachmentlayout at the end of this branch.
				final RelativeLayout videoContainer = new RelativeLayout(
						getActivity());
				videoContainer
						.setBackgroundColor(Color.WHITE);
				final VideoView myVideoView = new VideoView(getActivity());
				final ImageView replay = new ImageView(getActivity()); // replay
																		// button
				final TextView loading = new TextView(getActivity()); // buffering
																		// percentage

				loading.setTextColor(Color.WHITE);
				loading.setTextSize(50.0f);

				replay.setVisibility(View.INVISIBLE);
				loading.setVisibility(View.INVISIBLE);

				RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				// -1 is RelativeLayout.TRUE, which turns the centre-in-parent rule on.
				videoParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				videoParams.setMargins(2, 2, 2, 2);
				videoContainer.addView(myVideoView, videoParams);

				RelativeLayout.LayoutParams replayParams = new RelativeLayout.LayoutParams(
						200, 200);
				replayParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				videoContainer.addView(replay, replayParams);

				RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				videoContainer.addView(loading, loadingParams);

				try {

					MediaController mediacontroller = new MediaController(
							getActivity());
					mediacontroller.setAnchorView(myVideoView);
					// The video comes from BASE_URLlocal plus "Attachments/" plus the attachment
					// name, a different base from the one the PDF and other branches use.
					Uri video = Uri.parse(Constant.BASE_URLlocal+"Attachments/"+detailinboxdataarray
					.get(getPosition).getAttachmentImageName());
					System.out.print("Video url "+Constant.BASE_URLlocal+"Attachments/"+detailinboxdataarray
							.get(getPosition).getAttachmentImageName());

				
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

				// Returning false tells the VideoView that the error was not handled here, so its
				// default error handling runs.
				myVideoView.setOnErrorListener(new OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {

						return false;
					}
				});

				// Playback starts as soon as the player is prepared. The buffering and completion
				// listeners are attached here because they need the prepared MediaPlayer.
				myVideoView.setOnPreparedListener(new OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
						mProgressBarRate.setVisibility(View.VISIBLE);

						mp.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {

							// Each buffering update hides the spinner and shows the percentage
							// until it reaches 100. Example: at 45 the label reads "45%" and the
							// horizontal bar is set to 45 and stays visible; at 100 both the label
							// and the bar hide.
							@Override
							public void onBufferingUpdate(MediaPlayer mp,
									int percent) {
								mProgressBarRate.setVisibility(View.GONE);
								if (percent == 100)
									loading.setVisibility(View.GONE);
								else {
									loading.setVisibility(View.VISIBLE);
									loading.setText(percent + "%");
								}
								
								if (mProgressBarHorizontal != null) {
									mProgressBarHorizontal
											.setProgress(percent);
									if (percent == 100) {
										mProgressBarHorizontal
												.setVisibility(View.GONE);
									} else {
										mProgressBarHorizontal
												.setVisibility(View.VISIBLE);
									}
								}
								
							}
						});
						// On completion the replay image appears. Tapping it calls start on the
						// same player again and hides the image.
						mp.setOnCompletionListener(new OnCompletionListener() {
							@Override
							public void onCompletion(final MediaPlayer mp) {
								replay.setVisibility(View.VISIBLE);
								replay.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										mp.start();
										replay.setVisibility(View.GONE);
									}
								});
							}
						});
					}
				});

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				selectedattachmentlayout.addView(videoContainer, params);
			}else{
				viewattachmentwebview.setVisibility(View.VISIBLE);
            	selectedattachmentlayout.setVisibility(View.GONE);
            	
            	mProgressBarRate.setVisibility(View.VISIBLE);
            	mProgressBarHorizontal.setVisibility(View.VISIBLE);
            	viewattachmentwebview.setBackgroundColor(Color.WHITE);
        		viewattachmentwebview.getSettings().setJavaScriptEnabled(true);
        		viewattachmentwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        		viewattachmentwebview.getSettings().setBuiltInZoomControls(true);
        		viewattachmentwebview.getSettings().setSupportZoom(true);
        		viewattachmentwebview.getSettings().setAllowFileAccess(true);
        		
        		viewattachmentwebview.setWebChromeClient(new CustomWebChromeClient());
        		viewattachmentwebview.setWebViewClient(new WebViewClient());
        		viewattachmentwebview.setWebViewClient(new Callback());
        		System.out.println("url to server: "+Constant.Image_download_URL+globalvariables.ImageName+detailinboxdataarray.get(getPosition).getAttachmentImageName());
        		viewattachmentwebview .loadUrl(Constant.Image_download_URL+globalvariables.ImageName+detailinboxdataarray.get(getPosition).getAttachmentImageName());
            	
        	}
           
           // The dialog is shown only after its content and viewer have been configured.
           attachmentdialog.show();
	}
	
	/**
	 * Builds a download URL for the tagged entry and lets PDFOperation download and save it. The
	 * done callback then opens the saved file through Constant.openPDFViewer. An empty attachment
	 * type takes the file from BASE_URLlocal's Attachments path. Otherwise the PDF name is
	 * appended to Image_download_URL and ImageName with a "&path=connectmepdf" suffix. Spaces
	 * become %20 in both cases, e.g. "my file.pdf" becomes "my%20file.pdf".
	 */
	private void showAttachementPDFDialog(View v) {
		final int getPosition=(Integer)v.getTag();
		String pdfURL="";
		if(detailinboxdataarray.get(getPosition).getAttachmentType().equalsIgnoreCase("")){
			pdfURL=(Constant.BASE_URLlocal+"Attachments/"+detailinboxdataarray.get(getPosition).getAttachmentImageName()).replaceAll(" ", "%20");
			System.out.println("pdf url to server: "+pdfURL);
    	}else{
    		pdfURL=(Constant.Image_download_URL+globalvariables.ImageName+detailinboxdataarray.get(getPosition).getAttachmentPdfName().replaceAll(" ", "%20")+"&path=connectmepdf").replaceAll(" ", "%20");
			System.out.println("pdf url to server: "+pdfURL);
    	}
		if (globalvariables.haveNetworkConnection(getActivity())) {
			PDFOperation.downloadPDFFromURLAndSaveIntoSDCard(getActivity(),"Please Wait...",pdfURL,
					new PDFDownloadCallback() {
						@Override
						public void onDownloadDone(String fileUri) {
							Constant.openPDFViewer(getActivity(), "Notification",fileUri);
						}
					});
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	/**
	 * Downloads args[0] into download.pdf in the cache directory, overwriting any earlier copy.
	 * Failures are printed, any partial file is removed, and null is returned.
	 */
	public class Downloadpdf extends AsyncTask<String, Void, File> {
		/**
		 * Shown for the whole download and dismissed in onPostExecute whatever the result.
		 */
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), "",
					AlertMessages.MSG_WAIT);
		}

		@Override
		protected File doInBackground(String... args) {
			HttpURLConnection conn = null;
			InputStream stream = null;
			FileOutputStream fos = null;
			try {
				Log.e("Url", args[0]);
				URL url = new URL(args[0]);
				conn = (HttpURLConnection) url
						.openConnection();
				// Generic accept and user-agent headers go with the request; the connection is
				// input-only because no body is written.
				conn.setRequestProperty("accept", "*/*");
				conn.setRequestProperty("connection", "Keep-Alive");
				conn.setRequestProperty("user-agent",
						"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
				conn.setDoOutput(false);
				conn.setDoInput(true);
				stream = conn.getInputStream();
				Log.e("stream", "" + stream);

				f = new File(getActivity().getCacheDir()
						+ "/download.pdf");
				fos = new FileOutputStream(f);
				byte[] buffer = new byte[1024];
				int bufferLength = 0;

				// read returns -1 at end of stream, which ends the loop; a zero-length read also
				// ends it.
				while ((bufferLength = stream.read(buffer)) > 0) {
					fos.write(buffer, 0, bufferLength);
				}
				fos.close();
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
				// The file is deleted only if the output stream was opened, which is the only case
				// where a partial file can exist.
				if (fos != null)
					f.delete();
				f = null;
			} finally {
				try {
					if (fos != null)
						fos.close();
				} catch (Exception e) {
				}
				try {
					if (stream != null)
						stream.close();
				} catch (Exception e) {
				}
				if (conn != null)
					conn.disconnect();
			}
			return f;
		}

		@Override
		protected void onPostExecute(File pdfile) {
			super.onPostExecute(pdfile);
			progressDialog.dismiss();
			if (pdfile != null) {
				if (pdfile.exists()) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri pdffile = Uri.parse("content://com.solsavo.scm.calamerica.utilities/"
							+ pdfile.getPath());
					intent.setDataAndType(pdffile, "application/pdf");
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					Intent chooserIntent = Intent.createChooser(intent,"Open File Using");
					try {
						startActivity(chooserIntent);
					} catch (Exception e) {
						globalvariables
						.showAlert(
								getActivity(),
								"Message",
								"Install a suitable pdf viewer",
								1,
								DBNew.getLabelText("ML_Others_Span_OK", languageCode),
								"");
					}
				} else {
					globalvariables.showAlert(getActivity(), "Message",
							"File not found!", 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
				}
			}
		}
	}
	
	/**
	 * Maps WebView load progress onto the dialog's bars. The spinner hides at 100. The horizontal
	 * bar takes the percent and hides at 100, e.g. 60 sets it to 60 and keeps it visible.
	 */
	private class CustomWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100 && mProgressBarRate != null)
				mProgressBarRate.setVisibility(View.GONE);
			if (mProgressBarHorizontal != null) {
				mProgressBarHorizontal.setProgress(newProgress);
				if (newProgress == 100)
					mProgressBarHorizontal.setVisibility(View.GONE);
				else
					mProgressBarHorizontal.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	// Keeps every page load inside the WebView.
	private class Callback extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return (false);
		}
	}


	
	/**
	 * Sends one flag update for a message and then reacts according to updatetype. The six string
	 * parameters are positional: messageid, messagedetailid, istrashed, isread, issaved,
	 * isdeleted.
	 */
	class updateinboxdetailtask extends AsyncTask<String, Void, String> {
		/**
		 * Must be set before execute, because onPreExecute shows the progress dialog on this
		 * context.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result="";

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.UPDATING_DATA,
					globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {

			String messageid = params[0];
			String messagedetailid = params[1];
			String istrashed = params[2];
			String isread = params[3];
			String issaved = params[4];
			String isdeleted = params[5];
			// The account number, login token and session code all come from the shared
			// preferences.
			String customeraccountno = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			result=WebServicesPost
							.updateinboxmsgdetails(
									customeraccountno,
									messageid,
									messagedetailid,
									istrashed,
									isread,
									issaved,
									isdeleted,
									sharedpref.loadPreferences("logintoken"),
									sharedpref.loadPreferences("sessioncode"));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				progressdialog.cancel();
				
				// Expects a JSON array whose first object has an "Updated" field, where "1" means
				// success. A parse failure, a missing first object or any other exception lands in
				// the catch and shows the try-again alert, provided the fragment is still
				// attached.
				JSONArray jArray = new JSONArray(result);
				JSONObject jobjson = jArray.optJSONObject(0);
				String valid = jobjson.optString("Updated");
				if (valid.equalsIgnoreCase("1")) {
					// Save and unsave update the star and isSaved in place. Trash, delete and both
					// put-back actions pop back to the list after the toast.
					if(updatetype.equalsIgnoreCase("save")){
						Toast.makeText(getActivity(), DBNew.getLabelText("ML_Notifications_alert_saved", languageCode), Toast.LENGTH_SHORT).show();
						iv_favourite.setText((getResources().getString(R.string.fa_star)));
						isSaved=true;
					}else if(updatetype.equalsIgnoreCase("unsave")){
						Toast.makeText(getActivity(), DBNew.getLabelText("ML_Notification_Span_ErrMsg_Message_Folder", languageCode), Toast.LENGTH_SHORT).show();
						iv_favourite.setText((getResources().getString(R.string.fa_star_o)));
						isSaved=false;
					}else if(updatetype.equalsIgnoreCase("trash")){
						Toast.makeText(getActivity(), DBNew.getLabelText("ML_Notifications_alert_deletedsuccessfully", languageCode), Toast.LENGTH_SHORT).show();
						getActivity().getFragmentManager().popBackStack();
					}else if(updatetype.equalsIgnoreCase("delete")){
						Toast.makeText(getActivity(), DBNew.getLabelText("ML_Notifications_alert_deletedsuccessfully", languageCode), Toast.LENGTH_SHORT).show();
						getActivity().getFragmentManager().popBackStack();
					}else if(updatetype.equalsIgnoreCase("trashputback")){
						Toast.makeText(getActivity(), DBNew.getLabelText("ML_Notifications_alert_movedToSourceFolder", languageCode), Toast.LENGTH_SHORT).show();
						getActivity().getFragmentManager().popBackStack();
					}else if(updatetype.equalsIgnoreCase("savedputback")){
						Toast.makeText(getActivity(), DBNew.getLabelText("ML_Notifications_alert_movedToSourceFolder", languageCode), Toast.LENGTH_SHORT).show();
						getActivity().getFragmentManager().popBackStack();
					}
				} else {
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							globalvariables.MSG_TRY_AGAIN, 1,
							globalvariables.OK, "");
				}

			} catch (Exception e) {
				if (getActivity() != null)
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							globalvariables.MSG_TRY_AGAIN, 1,
							globalvariables.OK, "");
			}
		}
	}
	
	/**
	 * Loads the thread for one message id off the main thread and rebuilds li_allmsglayout with
	 * one view per entry. It also refreshes the previous and next arrows and the star.
	 */
	private class inboxdetailtask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			if (detailinboxdataarray.isEmpty()) {
				detailinboxdataarray.clear();
			}
			
			progressdialog = ProgressDialog.show(applicationContext, null,
					globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {
			String selectedoption = params[0];
			// The message loaded is the one reply, favourite and trash act on, also when the screen
			// comes back from the reply.
			MessageID = Integer.parseInt(selectedoption);
			getArguments().putInt("messageid", MessageID);
			
			// local UTC offset in minutes, e.g. "+330"
			 Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),Locale.getDefault());
	            Date currentLocalTime = calendar.getTime();
	            DateFormat date = new SimpleDateFormat("Z");
	            String localTime = date.format(currentLocalTime);
	            String sign = localTime.substring( 0, 1 );
	            String hours = localTime.substring(1, 3);
	            String minutes = localTime.substring( 3, 5 );
	            int intoffset = 60*(Integer.parseInt(hours)) + Integer.parseInt(minutes);
	            String offset = sign + Integer.toString(intoffset);
	            
			
			String AccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			// The service result replaces the static list on the background thread; onPostExecute
			// reads it afterwards on the main thread.
			detailinboxdataarray = WebServicesPost.loadinboxdetaildata(
					AccountNumber, selectedoption,offset);
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				progressdialog.cancel();
				li_allmsglayout.removeAllViews();
				// Arrow visibility is worked out again from SelectedPosition: previous hides at 0
				// and next hides at the last index. Example: with 4 entries, position 3 hides next
				// and shows previous.
				if (Notificationdetail_Fragment.SelectedPosition == 0) {
					iv_previous.setVisibility(View.GONE);
				} else
					iv_previous.setVisibility(View.VISIBLE);
				if (Notificationdetail_Fragment.SelectedPosition < Notificationdetail_Fragment.inboxdataarray
						.size()
						&& Notificationdetail_Fragment.SelectedPosition != Notificationdetail_Fragment.inboxdataarray
								.size() - 1)
					iv_next.setVisibility(View.VISIBLE);
				else
					iv_next.setVisibility(View.GONE);
				// Each entry gets its own inflated view. The field references such as tv_from and
				// iv_detailattachment end up pointing at the last entry's views.
				if (detailinboxdataarray.size() > 0) {
					for (int i = 0; i < detailinboxdataarray.size(); i++) {
						View detailmsgview = View.inflate(getActivity(),
								R.layout.view_notification_individualmail,
								null);

						tv_from = (TextView) detailmsgview
								.findViewById(R.id.tv_from);
						tv_senderdetail = (TextView) detailmsgview
								.findViewById(R.id.tv_senderdetail);

						tv_to = (TextView) detailmsgview
								.findViewById(R.id.tv_to);
						
						tv_receiverdetail = (TextView) detailmsgview
								.findViewById(R.id.tv_receiverdetail);

						tv_timedetails = (TextView) detailmsgview
								.findViewById(R.id.tv_timedetails);

						tv_messagedetails = (TextView) detailmsgview
								.findViewById(R.id.tv_messagedetails);

						tv_subject_details = (TextView) detailmsgview
								.findViewById(R.id.tv_subject_details);

						LinearLayout li_detailattachment = (LinearLayout) detailmsgview
								.findViewById(R.id.li_detailattachment);

						iv_pdfattachment = (ImageView) detailmsgview
								.findViewById(R.id.iv_pdfattachment);
						TextView tv_detailattachment=(TextView) detailmsgview
								.findViewById(R.id.tv_detailattachment);
						TextView tv_pdfAttachmentName=(TextView) detailmsgview
								.findViewById(R.id.tv_pdfAttachmentName);

						TextView tv_detailattachment_label=(TextView) detailmsgview
								.findViewById(R.id.tv_detailattachment_label);
						
						TextView lbl_detailattachment_label=(TextView) detailmsgview
								.findViewById(R.id.lbl_detailattachment_label);
						
						iv_detailattachment= (ButtonAwesome) detailmsgview
								.findViewById(R.id.iv_detailattachment);

						// Index tags link each attachment control back to its detailinboxdataarray
						// entry for showAttachementDialog and showAttachementPDFDialog.
						li_detailattachment.setTag(i);
						iv_detailattachment.setTag(i);
						iv_pdfattachment.setTag(i);
						
						System.out.println("receiver details :"+detailinboxdataarray.get(i).getMailTo());
						System.out.println("sender details :"+detailinboxdataarray.get(i).getMailFrom());
						
						if(detailinboxdataarray.get(i).getIsReply().equalsIgnoreCase("true")){
							tv_to.setText(DBNew.getLabelText("ML_Settings_Lbl_To", languageCode));
							tv_from.setText(DBNew.getLabelText("ML_Notification_div_From", languageCode));
							tv_senderdetail.setText(detailinboxdataarray.get(i).getMailFrom());
						tv_receiverdetail.setText(detailinboxdataarray.get(i).getMailTo());
						}else{
							tv_to.setText(DBNew.getLabelText("ML_Settings_Lbl_To", languageCode));
							tv_from.setText(DBNew.getLabelText("ML_Notification_div_From", languageCode));
							tv_senderdetail.setText(detailinboxdataarray.get(i).getMailFrom());
						tv_receiverdetail.setText(detailinboxdataarray.get(i).getMailTo());
						}
						// The star and isSaved are set for each entry in turn, so the last entry's
						// saved flag is the one that remains.
						if (detailinboxdataarray.get(i).getIsSaved()
								.equalsIgnoreCase("true")) {
							iv_favourite.setText(getResources().getString(
									R.string.fa_star));
							isSaved=true;
						} else{
							iv_favourite.setText(getResources().getString(
									R.string.fa_star_o));
							isSaved=false;
						}
						tv_subject_details.setText(detailinboxdataarray.get(i)
								.getSubject());
						String createddate="";
						String datestr2 = (detailinboxdataarray.get(i)
								.getCreatedDate());
						try{
				            // HH reads a 24-hour clock. If parsing fails, including
				            // a null date read as "null", createddate stays empty.
				            DateFormat readdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
				            Date datestr = readdate.parse(datestr2+"");
				            // The output uses a 12-hour clock with a marker, e.g. a stored
				            // 14:05:09 is shown as 02:05:09 PM.
				            SimpleDateFormat writedate = new SimpleDateFormat( "MM/dd/yyyy hh:mm:ss a", Locale.US );
				            createddate = writedate.format(datestr);
				        }catch(ParseException e ){
				            e.printStackTrace();
				        }
						
						tv_timedetails
								.setText(createddate);
						
						String mesgbody=detailinboxdataarray
								.get(i).getMessageBody();
						mesgbody=mesgbody.replaceAll("<", "<");
						mesgbody=mesgbody.replaceAll(">", ">");
						System.out.println("msgbody: "+mesgbody);
						
						// Html.fromHtml followed by toString drops tags and keeps only plain text.
						// The LinkMovementMethod set next therefore has no link spans from this
						// text to act on.
						String htmlTextStr = Html.fromHtml(mesgbody).toString();
						
						tv_messagedetails.setText(htmlTextStr);
						tv_messagedetails.setMovementMethod(LinkMovementMethod.getInstance());
						// The attachment section appears only when getAttachment is non-empty and
						// is not the text "null", ignoring case.
						if (detailinboxdataarray.get(i)
								.getAttachment().length() > 0
								&& !detailinboxdataarray.get(i)
										.getAttachment().equalsIgnoreCase("")
								&& !detailinboxdataarray.get(i)
										.getAttachment().equalsIgnoreCase("null")
										) {
							
							li_detailattachment.setVisibility(View.VISIBLE);
							
							System.out.println("Pdf name------ "+detailinboxdataarray
									.get(i)
									.getAttachmentPdfName());
							
							// The PDF row appears when the entry has a PDF name, or when its image
							// name contains ".pdf". Its label prefers the PDF name and falls back
							// to the image name.
							if ((detailinboxdataarray
									.get(i)
									.getAttachmentPdfName().length() > 0
									&& !detailinboxdataarray
											.get(i)
											.getAttachmentPdfName()
											.equalsIgnoreCase("")
									&& !detailinboxdataarray
											.get(i)
											.getAttachmentPdfName()
											.equalsIgnoreCase("null"))||( 
											detailinboxdataarray
											.get(i)
											.getAttachmentImageName().length() > 0
									&& !detailinboxdataarray
											.get(i)
											.getAttachmentImageName()
											.equalsIgnoreCase("")
									&& !detailinboxdataarray
											.get(i)
											.getAttachmentImageName()
											.equalsIgnoreCase("null")
									&& detailinboxdataarray
									.get(i)
									.getAttachmentImageName().toString().contains((".pdf")))){
										
								tv_pdfAttachmentName.setVisibility(View.VISIBLE);
								iv_pdfattachment.setVisibility(View.VISIBLE);
								lbl_detailattachment_label.setVisibility(View.VISIBLE);
								
								if(!detailinboxdataarray
									.get(i)
									.getAttachmentPdfName()
									.equalsIgnoreCase("")
									&& !detailinboxdataarray
									.get(i)
									.getAttachmentPdfName()
									.equalsIgnoreCase("null"))
									tv_pdfAttachmentName.setText(detailinboxdataarray
										.get(i)
										.getAttachmentPdfName());
								else
									tv_pdfAttachmentName.setText(detailinboxdataarray
											.get(i)
											.getAttachmentImageName());
							} else {
								iv_pdfattachment.setVisibility(View.INVISIBLE);
								tv_pdfAttachmentName.setVisibility(View.INVISIBLE);
								lbl_detailattachment_label.setVisibility(View.INVISIBLE);
							}
								
							System.out.println("Other image name------ "+detailinboxdataarray
									.get(i)
									.getAttachmentImageName());
							
							// The other-attachment row appears only for a non-empty image name
							// that does not contain ".pdf", so a ".pdf" image name is offered only
							// through the PDF row.
							if ((detailinboxdataarray
									.get(i)
									.getAttachmentImageName().length() > 0
									&& !detailinboxdataarray
											.get(i)
											.getAttachmentImageName()
											.equalsIgnoreCase("")
									&& !detailinboxdataarray
											.get(i)
											.getAttachmentImageName()
											.equalsIgnoreCase("null"))
									&&!detailinboxdataarray
									.get(i)
									.getAttachmentImageName().toString().contains((".pdf"))){
								
								tv_detailattachment.setVisibility(View.VISIBLE);
								iv_detailattachment.setVisibility(View.VISIBLE);
								tv_detailattachment_label.setVisibility(View.VISIBLE);
								tv_detailattachment
								.setText(detailinboxdataarray
										.get(i)
										.getAttachmentImageName());
							} else{
								iv_detailattachment.setVisibility(View.INVISIBLE);
								tv_detailattachment.setVisibility(View.INVISIBLE);
								tv_detailattachment_label.setVisibility(View.INVISIBLE);
							}
								
						} else
							li_detailattachment.setVisibility(View.GONE);

						// Handlers are attached whether or not the button is shown; each one reads
						// its entry index from the clicked view's tag.
						iv_detailattachment.setOnClickListener(new OnClickListener() {
							@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
							@Override
							public void onClick(View v) {
								
								showAttachementDialog(v);
								
							}
						});
						
						iv_pdfattachment.setOnClickListener(new OnClickListener() {
							@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
							@Override
							public void onClick(View v) {
								showAttachementPDFDialog(v);
								
							}
						});
						
						globalvariables.findAlltexts((ViewGroup) detailmsgview);
						li_allmsglayout.addView(detailmsgview);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Declared here but assigned in onCreateView together with the other toolbar buttons.
	 */
	public ButtonAwesome iv_replyall, iv_trash;
	
	
}

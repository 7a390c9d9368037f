/*
 * Runs the water-waste report screen: the user sets a place by map centre or typed address, picks
 * a topic through the host activity, writes a comment, may attach a photo, and submits. A
 * GoogleApiClient connected in onStart feeds fused location fixes into mCurrentLocation while the
 * fragment is resumed. Each camera move stores the map centre as the report coordinates and starts
 * a reverse-geocoding task that rewrites the address field. On submit, an attached image is
 * uploaded first and the report task is started when that upload completes, since the report
 * carries the server's file name; without an attachment the report is sent at once.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.Problem_list_dataset;
import com.solsavo.scm.calamerica.imageedit.CameraOperationActivity;
import com.solsavo.scm.calamerica.imageedit.ImageEditorUtils;
import com.solsavo.scm.calamerica.imageedit.Utils;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.BidirectionalMap;
import com.solsavo.scm.calamerica.utilities.ClearableEditText;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The map click and marker drag callbacks only switch the locate icon back to its inactive image,
 * the LocationListener callback only stores the newest fix, and the connection callbacks start
 * location updates once the client is connected. The camera-change work that records coordinates
 * is done by anonymous listeners installed in onResume, which replace any earlier one on the map.
 */
public class Fragment_Report_water_waste extends Fragment implements GoogleMap.OnMapClickListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerDragListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    RelativeLayout rel_problemdetail, rel_attachmentdetail;
    TextView tv_problem, tv_back, tv_attachmentdetails;
    ImageView iv_addresslocation, iv_problem_icon;
    ButtonAwesome iv_attachment, iv_photo_icon;
    ImageView iv_attachmentfile;
    DBHelper DBNew = null;
    LinearLayout ll_attachment_layout, ll_comment_layout;
    static int attchment_tap_count = 0;
    /**
     * Host activity callback, set in onAttach. It stays null when the activity does not implement
     * Fragment_Report_water_waste_Listener, because the ClassCastException there is caught and
     * dropped.
     */
    Fragment_Report_water_waste_Listener mCallback;
    ClearableEditText et_address, et_comment;
    Button bt_submit, btn_image_edit_done, btn_remove;
    Dialog attachmentdialog;
    private SupportMapFragment fragment;
    private GoogleMap googleMap;
    private LatLng center;
    ImageView iv_location_pin;
    FrameLayout mapView;
    GlobalAccess globalvariables;
    /**
     * Written only by onFinishEditDialog, together with the attachment label text.
     */
    String attached_file_name = "";
    SharedprefStorage sharedpref;
    /**
     * Last address text that reverse geocoding put into the address field. Submit compares the
     * field with it: while they match, the report goes out without another geocoding step. It
     * starts empty, so any text typed before a reverse lookup finishes counts as unverified.
     */
    String verified_Address = "";
    /**
     * Result of the latest forward geocoding of the typed address, from the Enter key or the
     * verify dialog.
     */
    boolean address_verified = false;
    //global variable
    public static String tempDir;
    /**
     * Local path of the picked or captured image, taken from the CameraOperationActivity result.
     * The preview dialog, the Picasso thumbnail and the multipart upload all read it. Removing the
     * attachment or cancelling the picker resets it to empty.
     */
    String filePathToPost = "";
    /**
     * Server-side name of the uploaded image, passed as the last argument of the report call. It
     * is empty whenever no upload succeeded, and the no-attachment path clears it before sending.
     */
    String uploadedFileName = "";
    /**
     * Display name of the attachment from the result bundle, shown in tv_attachmentdetails.
     */
    String mStrFileName;
    /**
     * Image coordinates as strings from the picker result bundle. They are cleared together with
     * the attachment.
     */
    String imagelattitude = "", imagelongitude = "";
    /**
     * Loading dialog shared by the upload task and the report task. The report task reuses it
     * while it is still showing, so one spinner covers upload plus send, and the report task's
     * onPostExecute cancels it. ReportWaterProblemServicetask keeps its own private dialog under
     * the same name.
     */
    ProgressDialog progressdialog;
    Bitmap bitmapimagetosend = null;
    boolean isdatepickervisible = false;
    /**
     * Public and static, so the loaded topic list is shared by every instance of this fragment and
     * readable by other classes. The background task replaces it as a whole on each load.
     */
    public static ArrayList<Problem_list_dataset> ArrayProblemList = new ArrayList<Problem_list_dataset>();
    /**
     * Topic id, parsed to an int, mapped to topic name. Each successful list load puts every topic
     * again and nothing here clears it; how a repeated key is stored is decided by
     * BidirectionalMap.
     */
    public static BidirectionalMap<Integer, String> topicbimap = new BidirectionalMap<>();
    /**
     * Currently chosen topic, taken from the fragment arguments or from setUIArguments. It is
     * handed to the host when the topic list is opened and cleared after a successful report.
     */
    String SelectedTopic = "";
    /**
     * Topic description sent as the second argument of the report call.
     */
    String Selecteddescription = "";
    //location variable

    private static final String TAG = "LocationActivity";
    private static final long INTERVAL = 10000;
    private static final long FASTEST_INTERVAL = 5000;
    /**
     * Coordinates sent with the report. They stay 0.0 until the map centre, a typed address that
     * is found or the fallback coordinates set them.
     */
    double addressLatitude = 0.0;
    double addressLongitude = 0.0;


    /**
     * Newest fix delivered by onLocationChanged; null until the first update arrives. The locate
     * button and the delayed re-centring in onResume read it, and a null value sends them to the
     * fallback branch.
     */
    Location mCurrentLocation;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    /**
     * Set to true on the first tap of Submit and never reset here. Once true, onResume neither
     * shows the GPS alert nor schedules the delayed re-centring, so the map stays where the user
     * left it.
     */
    boolean flag_location_update = false;
    /**
     * True after a location or geocoded address is applied; false when geocoding finds nothing or
     * when any key other than Enter is pressed in the address field.
     */
    boolean IsLocationFound = false;
    /**
     * Device coordinates copied from mCurrentLocation when the camera is moved to the fix. The
     * camera-change listeners compare the map centre against them to pick the locate icon.
     */
    double latitude;
    double longitude;
    ImageView iv_image;
    String languageCode;
    commentWebserviceTaskImage attachmenttask = null;
    ProgressBar pb_googlemaploader;
    /**
     * First element of the reverse-geocoding result list.
     */
    String zipcode = "";
    /**
     * Full-screen preview dialog; onConfigurationChanged resizes it only while it is non-null and
     * showing.
     */
    Dialog previewdialog = null;
    String accountnumber = "";

    @Override
    public void onAttach(Activity activity) {
        // The host activity is cast to the listener type here; failure is silent and leaves
        // mCallback null.
        super.onAttach(activity);
        Log.d("Fragment lifecycle", "onAttach");
        try {
            mCallback = (Fragment_Report_water_waste_Listener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The application object must be a GlobalAccess, or this cast throws ClassCastException.
        // It holds the network checks, alert helpers and the IS_FILE_ATTACH flag used across this
        // screen.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        // Language code used for every DBNew.getLabelText lookup of on-screen text and alert
        // messages below.
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        //Location Code- Start ------------------------------------------------------------------------------------------
        try {
            // When Play Services are missing, the error dialog is shown and the activity is asked
            // to finish, but this method keeps running and still builds the client and the view.
            if (!isGooglePlayServicesAvailable()) {
                getActivity().finish();
            }
            createLocationRequest();
            // Only builds the client; connect() is called in onStart, and onConnected then starts
            // location updates.
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        } catch (Exception e) {
        }
        //Location Code- End ---------------------------------------------------------------------------------------------

        View view = inflater.inflate(R.layout.fragment_report_water_waste, container, false);
        tv_problem = (TextView) view.findViewById(R.id.tv_problem);
        // Looked up in the activity's layout rather than in this fragment's view.
        tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
        tv_attachmentdetails = (TextView) view.findViewById(R.id.tv_attachmentdetails);
        et_address = (ClearableEditText) view.findViewById(R.id.et_address);
        et_comment = (ClearableEditText) view.findViewById(R.id.et_comment);
        iv_addresslocation = (ImageView) view.findViewById(R.id.iv_addresslocation);
        iv_problem_icon = (ImageView) view.findViewById(R.id.iv_problem_icon);
        iv_photo_icon = (ButtonAwesome) view.findViewById(R.id.iv_photo_icon);
        iv_attachment = (ButtonAwesome) view.findViewById(R.id.iv_attachment);
        iv_location_pin = (ImageView) view.findViewById(R.id.iv_location_pin);
        iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);
        tv_attachmentdetails = (TextView) view.findViewById(R.id.tv_attachmentdetails);
        bt_submit = (Button) view.findViewById(R.id.bt_submit);

        rel_problemdetail = (RelativeLayout) view.findViewById(R.id.rel_problemdetail);
        rel_attachmentdetail = (RelativeLayout) view.findViewById(R.id.rel_attachmentdetail);

        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ll_attachment_layout = (LinearLayout) view.findViewById(R.id.ll_attachment_layout);
        ll_comment_layout = (LinearLayout) view.findViewById(R.id.ll_comment_layout);
        pb_googlemaploader = (ProgressBar) view.findViewById(R.id.pb_googlemaploader);

        // Hints are localized text from the label table; tv_problem itself stays empty until a
        // topic is chosen.
        tv_problem.setHint(DBNew.getLabelText("ML_CONNECTME_Place_Mandatory", languageCode));
        tv_attachmentdetails.setHint(DBNew.getLabelText("ML_Msg_UploadPhoto", languageCode));

        //Communication with webserviceTask for getting problem list from the server.
        if (globalvariables.haveNetworkConnection(getActivity())) {
            ReportWaterProblemServicetask task = new ReportWaterProblemServicetask();
            task.applicationContext = getActivity();
            task.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }

        // Arguments set only SelectedTopic and Selecteddescription here. tv_problem's text, which
        // Submit validates and sends, is written by setUIArguments.
        Bundle args = getArguments();
        try {
            if (args != null) {
                if (args.containsKey("topic")) {
                    SelectedTopic = args.getString("topic");
                    Selecteddescription = args.getString("Selecteddescription");
                }
            }
            // The thumbnail stays hidden until onActivityResult delivers an image.
            iv_attachmentfile.setVisibility(View.GONE);

            // Google Map Code ------------------------------------------------------------------------------------------------
            FragmentManager fm = getChildFragmentManager();
            // The map is added through the child fragment manager, and only when the Google Maps
            // package is installed; otherwise fragment stays null and no map is created.
            if (isGoogleMapsInstalled()) {
                if (fragment == null) {
                    GoogleMapOptions op = new GoogleMapOptions();
                    op.zoomControlsEnabled(false);
                    fragment = SupportMapFragment.newInstance(op);
                    // The commit is not immediate; the GoogleMap object is taken from this
                    // fragment later, in onResume.
                    fm.beginTransaction().add(R.id.map, fragment).commit();
                }
            } else {
                Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }

        // Long press offers to remove the attachment. Returning false leaves the long press
        // unconsumed, so a click can also be delivered when the finger lifts, which opens the
        // preview.
        iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showRemoveAttachementDialog();
                return false;
            }
        });
        iv_attachmentfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-screen preview opens only while the global attach flag is set.
                // sendReportWaterWastedata clears that flag as soon as an upload starts.
                if (globalvariables.IS_FILE_ATTACH) {
                    Utils.showVideoOrImageWithFullScreenDialog(getActivity(), R.layout.connectme_attachment_previewlayout, filePathToPost);
                }
            }
        });


        // Hides the keyboard and asks the host to open the topic list with the current choice. A
        // chosen topic comes back into this fragment through setUIArguments.
        rel_problemdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardhide();
                System.out.println("SELECTED TOPIC name: " + SelectedTopic);
                mCallback.onProblem_list_opened(SelectedTopic);
            }
        });


        iv_addresslocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With the GPS provider off, the enable-GPS alert is shown and nothing moves.
                    // With it on but no fix yet, only a log line is written.
                    final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        buildAlertMessageNoGps();
                    } else {
                        // The active icon marks that the map is centred on the device fix.
                        iv_addresslocation.setImageResource(R.drawable.address_find_icon_active);
                        if (mCurrentLocation != null) {
                            latitude = mCurrentLocation.getLatitude();
                            longitude = mCurrentLocation.getLongitude();
                            googleMap.clear();
                            // Moving the camera fires the camera-change listener installed by
                            // onResume, if one is set, which records the centre and starts reverse
                            // geocoding. A null googleMap throws here and the catch drops it.
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                            IsLocationFound = true;

                        }
                        else {
                            Log.d("LocationActivity", "location is null ...............");
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        // On Take a Photo Button
        iv_photo_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Any earlier attachment state is cleared before the camera opens, so a cancelled
                // capture leaves no stale file name. The result comes back to onActivityResult
                // under CAMERA_IMAGE_ACTION.
                uploadedFileName = "";
                mStrFileName = "";
                globalvariables.IS_FILE_ATTACH = false;
                Bundle bundle = new Bundle();
                bundle.putString("action", "camera");
                bundle.putString("storage", Constant.selectedStorage);
                bundle.putString("imagename", "");
                Intent i = new Intent();
                i.setClass(getActivity(), CameraOperationActivity.class);
                i.putExtras(bundle);
                startActivityForResult(i, ImageEditorUtils.CAMERA_IMAGE_ACTION);
            }
        });
        // On Attachment Button
        iv_attachment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Unlike the camera button, this keeps the previous attachment state until the
                // result arrives; onActivityResult replaces it on success and clears it on cancel.
                Bundle bundle = new Bundle();
                bundle.putString("action", "gallery_photo");
                bundle.putString("storage", Constant.selectedStorage);
                bundle.putString("imagename", "");
                Intent i = new Intent();
                i.setClass(getActivity(), CameraOperationActivity.class);
                i.putExtras(bundle);
                startActivityForResult(i, ImageEditorUtils.GALLERY_IMAGE_ACTION);
            }
        });


        // A pre-draw listener runs before every frame and is never removed, so the padding is
        // applied again on each draw. Returning true lets the frame be drawn.
        final ViewTreeObserver vto = iv_location_pin.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Lift the pin by half its height so its tip marks the map centre
                try {
                    int finalHeight = iv_location_pin.getMeasuredHeight();
                    // Half the measured height becomes bottom padding; a pin measured at 80 px
                    // gets 40 px of padding.
                    int paddingPixel = finalHeight / 2;
                    iv_location_pin.setPadding(0, 0, 0, paddingPixel);
                } catch (Exception e) {
                }
                return true;
            }
        });

        // Only key-down events are handled. Enter hides the keyboard, forward-geocodes the typed
        // text and consumes the key; any other key marks the location as not found and lets the
        // key through to the field.
        et_address.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                try {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);
                            address_verified = getAddressFromLocation(et_address.getText().toString(), getActivity());
                            return true;
                        } else {
                            IsLocationFound = false;
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });

        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the address field returns the locate icon to its inactive image.
                if (et_address.getText().toString().equalsIgnoreCase("")) {
                    iv_addresslocation.setImageResource(R.drawable.address_find_icon);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The keyboard is hidden when the address field loses focus.
        et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                }
            }
        });

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Set first, so even a failed validation stops later resumes from re-centring
                    // the map or showing the GPS alert.
                    flag_location_update = true;
                    keyboardhide();
                    // Counts empty required fields. Two or more give one general message; exactly
                    // one gives a field-specific message, checked in the order address, topic,
                    // comment. Example: address and topic filled, comment empty gives count 1 and
                    // the comment message.
                    int count = 0;
                    if (et_address.getText().toString().trim().equalsIgnoreCase(""))
                        count++;
                    if (tv_problem.getText().toString().trim().equalsIgnoreCase(""))
                        count++;
                    if (et_comment.getText().toString().trim().equalsIgnoreCase(""))
                        count++;


                    if (count > 1) {
                        Constant.showAlert(getActivity(), "Message", DBNew.getLabelText("ML_MyAccount_Msg_EnterAllMandatory", languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                    } else if (et_address.getText().toString().trim().equalsIgnoreCase("") || et_address.getText().toString().equalsIgnoreCase(" Fetching Address... ")) {
                        et_address.requestFocus();
                        Constant.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Msg_EnterAdr", languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                    } else if (tv_problem.getText().toString().trim().equalsIgnoreCase("")) {
                        tv_problem.requestFocus();
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_ConnectMe_Span_ErrMsg_Select_Topic", languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                    } else if (et_comment.getText().toString().trim().equalsIgnoreCase("")) {
                        et_comment.requestFocus();
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_ConnectMe_alert_ProvideComments", languageCode), 1, globalvariables.OK, "");
                    } else {
                        // An address typed or edited by hand differs from the last
                        // reverse-geocoded text. The dialog has only a Yes button and cannot be
                        // cancelled; Yes forward-geocodes the text and submits only when a match
                        // is found.
                        if (!verified_Address.equalsIgnoreCase(et_address.getText().toString())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(Html.fromHtml("<font color='#000000'>Message" + "</font>"));
                            builder.setMessage(DBNew.getLabelText("ML_Msg_VerifyAdr", languageCode)).setCancelable(false).setPositiveButton(DBNew.getLabelText("ML_CONNECTME_ListItem_DamageYes", languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Verify the typed address before submitting
                                    String searched_address = et_address.getText().toString().trim();
                                    address_verified = getAddressFromLocation(searched_address, getActivity());
                                    if (address_verified)
                                        sendReportWaterWastedata();
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            sendReportWaterWastedata();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            if(mGoogleApiClient.isConnected()){
                startLocationUpdates();
                Log.d("LocationActivity", "Location update resumed .....................");
            }
            LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // The GPS alert is shown on each resume while GPS is off, unless Submit has been
            // tapped once.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || flag_location_update == true) {

            } else {
                buildAlertMessageNoGps();
            }

            // The map object is fetched and its listeners wired only once. Later resumes take the
            // else-if branch, which repeats the delayed re-centring without re-wiring. Without the
            // map fragment (no Google Maps app) neither runs and googleMap stays null.
            if (googleMap == null && fragment != null) {
                // The GoogleMap object is taken once; map clicks and marker drags then only reset
                // the locate icon.
                googleMap = fragment.getMap();
                googleMap.setMyLocationEnabled(false);
                googleMap.setOnMapClickListener(this);
                googleMap.setOnMarkerDragListener(this);
                if (flag_location_update == false) {
                    // The Handler is created on the main thread, so the posted Runnable runs there
                    // even though the Timer fires on its own thread. After the 5000 ms delay,
                    // onLocationChanged may have stored a fix.
                    final android.os.Handler handler = new android.os.Handler();
                    Timer t = new Timer();
                    t.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {
                                    // With a fix, the camera moves to it at zoom 15 and a listener
                                    // is installed that tracks every later camera move.
                                    if (mCurrentLocation != null) {
                                        latitude = mCurrentLocation.getLatitude();
                                        longitude = mCurrentLocation.getLongitude();

                                        iv_addresslocation.setImageResource(R.drawable.address_find_icon_active);
                                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                                        googleMap.clear();
                                        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                                            @Override
                                            public void onCameraChange(CameraPosition cameraPosition) {
                                                // Centre and device fix are both formatted to four
                                                // decimals before comparing. Example: fix 12.34561
                                                // and centre 12.34564 both become 12.3456, so the
                                                // active icon shows; a centre of 12.3470 shows the
                                                // inactive one. Both sides use the same
                                                // default-locale format, so the comparison holds
                                                // even where the decimal mark is a comma.
                                                center = googleMap.getCameraPosition().target;
                                                googleMap.clear();
                                                NumberFormat formatter = new DecimalFormat("#0.0000");
                                                Double xcmainlat = latitude;
                                                String xmainlat = formatter.format(xcmainlat);
                                                Double xcmainlong = longitude;
                                                String xmainlong = formatter.format(xcmainlong);
                                                Double xc = center.latitude;
                                                String x = formatter.format(xc);
                                                Double xcc = center.longitude;
                                                String xx = formatter.format(xcc);
                                                try {
                                                    if ((xmainlat.equalsIgnoreCase(x)) && (xmainlong.equalsIgnoreCase(xx))) {
                                                        iv_addresslocation.setImageResource(R.drawable.address_find_icon_active);
                                                    } else {
                                                        iv_addresslocation.setImageResource(R.drawable.address_find_icon);
                                                    }
                                                    bt_submit.setEnabled(true);
                                                    IsLocationFound = true;
                                                    // Every camera move overwrites the report
                                                    // coordinates with the centre and starts a new
                                                    // reverse-geocoding task.
                                                    addressLatitude = center.latitude;
                                                    addressLongitude = center.longitude;
                                                    System.out.println("check" + center.latitude + "bnvhj" + center.longitude);
                                                    GetZipCodeFromLatLong getaddress = new GetZipCodeFromLatLong(center.latitude, center.longitude);
                                                    getaddress.execute();

                                                } catch (Exception e) {
                                                }

                                            }
                                        });
                                    } else {
                                        try {
                                            // Without a fix, the fallback coordinates are
                                            // reverse-geocoded to fill the address field, but the
                                            // camera is not moved and the report coordinates
                                            // change only when the camera next moves.
                                            GetZipCodeFromLatLong getaddress1 = new GetZipCodeFromLatLong(38.6532784, -121.4277085);
                                            getaddress1.execute();

                                            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                                                @Override
                                                public void onCameraChange(CameraPosition cameraPosition) {
                                                    center = googleMap.getCameraPosition().target;
                                                    googleMap.clear();
                                                    addressLatitude = center.latitude;
                                                    addressLongitude = center.longitude;
                                                    // Getting the Address on Latitude and longitude
                                                    try {
                                                        GetZipCodeFromLatLong zipcode = new GetZipCodeFromLatLong(center.latitude, center.longitude);
                                                        zipcode.execute();
                                                        System.out.println("default address" + center.latitude + " " + center.longitude);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });

                                        } catch (Exception e) {
                                        }
                                    }
                                }

                            });
                        }
                    }, 5000);
                }
            } else if (googleMap != null && flag_location_update == false) {
                final android.os.Handler handler = new android.os.Handler();
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                if (mCurrentLocation != null) {
                                    latitude = mCurrentLocation.getLatitude();
                                    longitude = mCurrentLocation.getLongitude();
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                                    googleMap.clear();
                                    googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                                        @Override
                                        public void onCameraChange(CameraPosition cameraPosition) {
                                            center = googleMap.getCameraPosition().target;
                                            googleMap.clear();
                                            NumberFormat formatter = new DecimalFormat("#0.0000");
                                            Double xcmainlat = latitude;
                                            String xmainlat = formatter.format(xcmainlat);
                                            Double xcmainlong = longitude;
                                            String xmainlong = formatter.format(xcmainlong);
                                            Double xc = center.latitude;
                                            String x = formatter.format(xc);
                                            Double xcc = center.longitude;
                                            String xx = formatter.format(xcc);
                                            try {
                                                if ((xmainlat.equalsIgnoreCase(x)) && (xmainlong.equalsIgnoreCase(xx))) {
                                                    iv_addresslocation.setImageResource(R.drawable.address_find_icon_active);
                                                } else {
                                                    iv_addresslocation.setImageResource(R.drawable.address_find_icon);
                                                }
                                                // A centre exactly on latitude 0.0 is skipped,
                                                // leaving the submit button, report coordinates and
                                                // address field unchanged.
                                                if(center.latitude != 0){
                                                    bt_submit.setEnabled(true);
                                                    IsLocationFound = true;
                                                    addressLatitude = center.latitude;
                                                    addressLongitude = center.longitude;
                                                    System.out.println("check123" + center.latitude + "bnvhj" + center.longitude);
                                                    GetZipCodeFromLatLong getaddress = new GetZipCodeFromLatLong(center.latitude, center.longitude);
                                                    getaddress.execute();
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                } else {
                                    try {
                                        GetZipCodeFromLatLong getaddress1 = new GetZipCodeFromLatLong(38.6532784, -121.4277085);
                                        getaddress1.execute();

                                        // These fallback coordinates are written straight into the
                                        // report fields, so a submit before any camera move sends
                                        // them.
                                        addressLatitude = 38.6532784;
                                        addressLongitude = -121.4277085;
                                        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                                            @Override
                                            public void onCameraChange(CameraPosition cameraPosition) {
                                                center = googleMap.getCameraPosition().target;
                                                googleMap.clear();
                                                try {
                                                    GetZipCodeFromLatLong zipcode = new GetZipCodeFromLatLong(center.latitude, center.longitude);
                                                    zipcode.execute();
                                                    addressLatitude = center.latitude;
                                                    addressLongitude = center.longitude;
                                                } catch (Exception e) {
                                                }
                                            }
                                        });

                                    } catch (Exception e) {
                                    }
                                }
                            }

                        });
                    }
                }, 5000);

            }

        } catch (Exception e) {
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Updates stop while the fragment is not in front; onResume starts them again when the
        // client is still connected.
        stopLocationUpdates();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop fired ..............");
        // The client disconnects here; onStart connects it again and onConnected restarts the
        // updates.
        mGoogleApiClient.disconnect();
        stopLocationUpdates();

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The map fragment is looked up in the activity's fragment manager and removed if
            // found. An IllegalStateException, as thrown for a commit after the state is saved, is
            // dropped.
            SupportMapFragment fragment = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map);
            if (fragment != null)
                getFragmentManager().beginTransaction().remove(fragment).commit();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Compresses to PNG, a lossless format for which the quality value 100 has no effect, then
     * Base64-encodes with DEFAULT flags, which break lines in the output. Any failure, including a
     * null bitmap, returns an empty string.
     */
    private String convertImageToBase64EncodedString(Bitmap fileBitmap) {
        String encodeImageData = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            fileBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] imageDataBytes = baos.toByteArray();
            encodeImageData = Base64.encodeToString(imageDataBytes, Base64.DEFAULT);
        } catch (Exception e) {
        }
        return encodeImageData;
    }

    /**
     * Uses the window's decor view token, so the keyboard closes whichever view holds focus.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Posts the file at Imagepath as one multipart part named attachment, of type
     * application/octet-stream. Runs on the upload task's background thread.
     */
    public String executeMultipartPost(String serverurl, String Imagepath) throws Exception {
        uploadedFileName = "";
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(serverurl);
            MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);


            File file = new File(Imagepath);
            FileBody cbFile = new FileBody(file, "application/octet-stream");
            mpEntity.addPart("attachment", cbFile);

            post.setEntity(mpEntity);
            HttpResponse response = client.execute(post);

            // Response lines are joined without line breaks; a JSON body spread over several lines
            // still parses.
            BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            String sResponse;
            StringBuilder s = new StringBuilder();

            while ((sResponse = rd.readLine()) != null) {
                s = s.append(sResponse);
            }
            rd.close();
            System.out.println("Response frm server: " + s);
            try {
                // Expects a JSON array whose first object holds status and FileName. Example: a
                // first object with status Uploaded and FileName abc.jpg gives abc.jpg, since
                // status is compared ignoring case; any other status gives an empty name.
                JSONArray upload_result = new JSONArray(s.toString());
                if (upload_result.getJSONObject(0).getString("status").equalsIgnoreCase("uploaded")) {
                    uploadedFileName = upload_result.getJSONObject(0).getString("FileName");
                } else
                    uploadedFileName = "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e(e.getClass().getName(), e.getMessage());
        } finally {
            // Each call creates its own client and shuts its connection manager down here, whether
            // the request succeeded or not.
            client.getConnectionManager().shutdown();
        }
        // This returns the field rather than a local. The field is cleared at the start of the
        // call, so when the request or the parsing throws, it returns an empty name. It also
        // writes the field from the background thread it runs on.
        return uploadedFileName;
    }


    /**
     * Offers the same two launches as the photo and attachment buttons: Gallery as the neutral
     * button and Capture as the positive one. The attach flag is cleared before either opens, and
     * the dialog closes on back or an outside tap.
     */
    public void showGalleryOptions() {
        globalvariables.IS_FILE_ATTACH = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getLabelText("ML_OuterSavingTip_Btn_AttachFile", languageCode));
        builder.setMessage(AlertMessages.WHAT_TO_CHOOSE).setCancelable(true).setNeutralButton(DBNew.getLabelText("ML_Other_Span_Gallery", languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Bundle bundle = new Bundle();
                bundle.putString("action", "gallery_photo");
                bundle.putString("storage", Constant.selectedStorage);
                bundle.putString("imagename", "");
                Intent i = new Intent();
                i.setClass(getActivity(), CameraOperationActivity.class);
                i.putExtras(bundle);
                startActivityForResult(i, ImageEditorUtils.GALLERY_IMAGE_ACTION);
            }
        }).setPositiveButton(DBNew.getLabelText("ML_Others_Span_Capture", languageCode), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Bundle bundle = new Bundle();
                bundle.putString("action", "camera");
                bundle.putString("storage", Constant.selectedStorage);
                bundle.putString("imagename", "");
                Intent i = new Intent();
                i.setClass(getActivity(), CameraOperationActivity.class);
                i.putExtras(bundle);
                startActivityForResult(i, ImageEditorUtils.CAMERA_IMAGE_ACTION);
            }
        });
        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    private void showRemoveAttachementDialog() {
        // Works only while the attach flag is set; once an upload has started the flag is cleared
        // and a long press shows nothing.
        if (globalvariables.IS_FILE_ATTACH) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            // set title
            alertDialogBuilder.setTitle(DBNew.getLabelText("ML_Common_spn_Message", languageCode));
            // set dialog message
            alertDialogBuilder.setMessage(DBNew.getLabelText("ML_Msg_RemoveAttachment", languageCode)).setCancelable(false).setPositiveButton(DBNew.getLabelText("ML_CONNECTME_ListItem_DamageYes", languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Yes drops the path, the server name, the image coordinates and the flag,
                    // then restores the empty label and hides the thumbnail.
                    globalvariables.IS_FILE_ATTACH = false;
                    filePathToPost = "";
                    uploadedFileName = "";
                    imagelattitude = "";
                    imagelongitude = "";
                    tv_attachmentdetails.setHint(DBNew.getLabelText("ML_Msg_UploadPhoto", languageCode));
                    tv_attachmentdetails.setText("");
                    iv_attachmentfile.setVisibility(View.GONE);
                }
            }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result sets the attach flag before the switch, whatever the request code; both
        // known codes read the picked file from the result extras. Any other result code clears
        // all attachment state and restores the placeholder image.
        if (resultCode == Activity.RESULT_OK) {
            globalvariables.IS_FILE_ATTACH = true;
            mStrFileName = "";
            switch (requestCode) {
                case ImageEditorUtils.CAMERA_IMAGE_ACTION:
                    Bundle bundlePicByCamera = data.getExtras();
                    showImageAttachement(bundlePicByCamera);
                    break;
                case ImageEditorUtils.GALLERY_IMAGE_ACTION:
                    Bundle bundlePicFromGallery = data.getExtras();
                    showImageAttachement(bundlePicFromGallery);
                    break;

                default:
                    break;
            }
        } else {
            globalvariables.IS_FILE_ATTACH = false;
            uploadedFileName = "";
            filePathToPost = "";
            mStrFileName = "";
            tv_attachmentdetails.setVisibility(View.VISIBLE);
            tv_attachmentdetails.setHint(DBNew.getLabelText("ML_Msg_UploadPhoto", languageCode));
            iv_attachmentfile.setVisibility(View.GONE);
            iv_attachmentfile.setImageResource(R.drawable.attachments);
        }
    }

    private void showImageAttachement(Bundle bundle) {
        // Reads the keys filePath, filename, lattitude and longitude, spelled as the picker sets
        // them.
        filePathToPost = bundle.getString("filePath");
        mStrFileName = bundle.getString("filename");
        imagelattitude = bundle.getString("lattitude");
        imagelongitude = bundle.getString("longitude");
        // The label becomes visible only for a non-empty name, but its text is set either way.
        if (mStrFileName != null && !mStrFileName.equalsIgnoreCase("")) {
            tv_attachmentdetails.setVisibility(View.VISIBLE);
        }
        tv_attachmentdetails.setText(mStrFileName);
        iv_attachmentfile.setVisibility(View.VISIBLE);
        // Picasso loads the file into the thumbnail asynchronously, so the image can appear after
        // this method returns.
        Picasso.with(getActivity()).load(Uri.fromFile(new File(filePathToPost))).into(iv_attachmentfile);
    }

    /**
     * Two-pass decode: the first pass reads only the bounds, the second decodes with a
     * power-of-two sample size. Halving continues while both halves stay at least 85 px. Example:
     * 1000 x 600 goes to 500 x 300 and 250 x 150, then stops because 75 is below 85, so scale is
     * 4. An unreadable file leaves the bounds at 0, scale 1 and a null result.
     */
    public Bitmap compressbitmap(File f) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try {
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        int REQUIRED_SIZE = 85;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(fis, null, o2);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Same two-pass decode with a 70 px limit tested on the halves before doubling. Example: 1000
     * x 600 doubles the scale while 500/300, 250/150 and 125/75 all stay at least 70, then stops
     * at 62/37, giving scale 8 and about 125 x 75.
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);

            //The new size we want to scale to
            final int REQUIRED_SIZE = 70;

            //Find the correct scale value. It should be the power of 2.
            int scale = 1;
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }
            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Checks for the Google Maps package through the package manager; NameNotFoundException means
     * it is not installed.
     */
    public boolean isGoogleMapsInstalled() {
        boolean isInstalled = false;
        try {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
            e.printStackTrace();
        }
        return isInstalled;
    }

    /**
     * Forward-geocodes locationAddress synchronously, taking at most one match. The empty and
     * placeholder checks read the address field itself, not the parameter; either one returns
     * false with no alert.
     */
    public boolean getAddressFromLocation(final String locationAddress, final Context context) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        boolean address_found = false;
        try {
            if (!et_address.getText().toString().equalsIgnoreCase("") && !et_address.getText().toString().equalsIgnoreCase(" Fetching Address... ")) {
                List<Address> addressList = geocoder.getFromLocationName(
                        locationAddress, 1);
                if (addressList != null && addressList.size() > 0) {
                    Address address = addressList.get(0);
                    StringBuilder sb = new StringBuilder();
                    System.out.println("address code: " + address.toString());
                    sb.append(address.getLatitude()).append(", ");
                    sb.append(address.getLongitude());

                    // On a match the map is cleared and moved to it at zoom 15, the report
                    // coordinates are set, and reverse geocoding then replaces the field text and
                    // verified_Address with the canonical address.
                    if (googleMap != null) googleMap.clear();
                    System.out.println("lat: " + address.getLatitude() + "long: " + address.getLongitude());
                    if (googleMap != null) googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address.getLatitude(), address.getLongitude()), 15));
                    addressLatitude = address.getLatitude();
                    addressLongitude = address.getLongitude();
                    GetZipCodeFromLatLong getaddress1 = new GetZipCodeFromLatLong(address.getLatitude(), address.getLongitude());
                    getaddress1.execute();
                    IsLocationFound = true;
                    bt_submit.setEnabled(true);
                    address_found = true;

                } else {
                    // No match shows an alert whose OK empties the address field and focuses it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                    builder.setMessage("Enter correct address or use current Location.").setCancelable(false).setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            et_address.setText("");
                            et_address.requestFocus();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    IsLocationFound = false;
                    address_found = false;
                }
            }
        } catch (IOException e) {
            Log.e("Geocoding", "Unable to connect to Geocoder.", e);
        }
        return address_found;
    }



    /**
     * Posts to the UI thread so a caller on any thread can set the topic. A null bundle changes
     * nothing; otherwise tv_problem shows the topic, which Submit validates and sends.
     */
    public void setUIArguments(final Bundle bd) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (bd != null) {
                    SelectedTopic = bd.getString("topic");
                    tv_problem.setText(SelectedTopic);
                    Selecteddescription = bd.getString("Selecteddescription");
                    System.out.println("VALUE NAME" + SelectedTopic);
                }
            }
        });
    }

    public void sendReportWaterWastedata() {
        try {
            // With an attachment, the upload task starts and the flag is cleared straight away;
            // the report task is started from the upload task's onPostExecute once the server name
            // is known. The network check for this path runs inside the upload's background step.
            if (globalvariables.IS_FILE_ATTACH) {
                attachmenttask = new commentWebserviceTaskImage();
                attachmenttask.applicationContext = getActivity();
                attachmenttask.execute();
                globalvariables.IS_FILE_ATTACH = false;
            } else {
                // Without an attachment, leftover upload and image data are cleared, so the report
                // goes out without a file name.
                uploadedFileName = "";
                imagelattitude = "";
                imagelongitude = "";
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    sendconnectdatatask task = new sendconnectdatatask();
                    task.applicationContext = getActivity();
                    task.execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onMapClick(LatLng point) {
        // Any direct map interaction means the view may no longer show the device fix, so these
        // handlers switch the locate icon to its inactive image.
        iv_addresslocation.setImageResource(R.drawable.address_find_icon);
    }
    @Override
    public void onMarkerDrag(Marker marker) {
        iv_addresslocation.setImageResource(R.drawable.address_find_icon);
    }
    @Override
    public void onMarkerDragEnd(Marker marker) {
        iv_addresslocation.setImageResource(R.drawable.address_find_icon);
    }
    @Override
    public void onMarkerDragStart(Marker marker) {
        iv_addresslocation.setImageResource(R.drawable.address_find_icon);
    }
    @Override
    public void onCameraChange(CameraPosition position) {
        iv_addresslocation.setImageResource(R.drawable.address_find_icon);
    }


////////////////////////////// Location Code--Start-//////////////////////////////////////////////////////////////////
    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected - isConnected ...............: "+mGoogleApiClient.isConnected());
        // requestLocationUpdates needs a connected client, so updates start from this callback
        // rather than right after connect().
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int arg0) {
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "Firing onLocationChanged..............................................");
        // Only stores the fix; the camera moves to it only through the locate button or the
        // delayed task in onResume.
        mCurrentLocation = location;

    }

    @Override
    public void onStart() {
        /** Connects to Play Services when the fragment becomes visible. */
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        // connect() returns at once; onConnected follows when the connection is up.
        mGoogleApiClient.connect();
    }

    /** Sets up a high-accuracy location request with a 10 second update interval
     * and a 5 second fastest interval. */
    protected void createLocationRequest() {
        try{
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(INTERVAL);
            mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }catch(Exception e){
        }
    }

    /** Determines if the device has Google Play Services available. */
    private boolean isGooglePlayServicesAvailable() {
        boolean is_google_play_service_available = false;
        try {
            // A result other than SUCCESS shows the Play Services error dialog with request code 0
            // and returns false, and onCreateView then finishes the activity.
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
            if (ConnectionResult.SUCCESS == status) {
                is_google_play_service_available = true;
            } else {
                GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 0).show();
            }
        } catch (Exception e) {
        }
        return is_google_play_service_available;
    }

    protected void startLocationUpdates() {
        try {
            // Registers this fragment as the listener using mLocationRequest. Errors such as a
            // disconnected client or a refused permission are caught and dropped, leaving
            // mCurrentLocation unchanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            Log.d(TAG, "Location update started ..............: ");
        } catch (Exception e) {
        }
    }

    protected void stopLocationUpdates() {
        try {
            // Removes this fragment as the listener; errors are dropped as in
            // startLocationUpdates.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            Log.d(TAG, "Location update stopped .......................");
        } catch (Exception e) {
        }
    }
////////////////////////////// Location Code--End-//////////////////////////////////////////////////////////////////

////////////////////////////// Build Location Alert when gps is not located //////////////////////////////////////////
    private void buildAlertMessageNoGps() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The alert cannot be cancelled. Yes opens the system location settings, and the next
            // onResume checks the provider again.
            builder.setMessage(DBNew.getLabelText("ML_Msg_GPS_Enable", languageCode)).setCancelable(false).setPositiveButton(DBNew.getLabelText("ML_CONNECTME_ListItem_DamageYes", languageCode), new DialogInterface.OnClickListener() {
                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            }).setNegativeButton(DBNew.getLabelText("ML_CONNECTME_ListItem_DamageNo", languageCode), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // No moves the map, when present, to the fallback coordinates at zoom 13 and
                    // reverse-geocodes them to fill the address field. The report coordinates
                    // change only through a camera-change listener, if one is installed.
                    if (googleMap != null) googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.6532784, -121.4277085), 13));
                    GetZipCodeFromLatLong getaddress1 = new GetZipCodeFromLatLong(38.6532784, -121.4277085);
                    getaddress1.execute();
                    dialog.cancel();
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
        }
    }
////////////////////////////// Build Location Alert when gps is not located End - //////////////////////////////////////////

    @Override
    public void onConfigurationChanged(Configuration conf){
        super.onConfigurationChanged(conf);
        try {
            // Android calls this only when the activity handles configuration changes itself. Then
            // a showing preview dialog is stretched to the display size in pixels and set to full
            // screen.
            if (previewdialog != null) {
                if (previewdialog.isShowing()) {
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

                    int width;
                    int height;

                    if(Build.VERSION.SDK_INT > 8){
                        width = wm.getDefaultDisplay().getWidth();
                        height = wm.getDefaultDisplay().getHeight();
                    }
                    else{
                        Point point = new Point();
                        wm.getDefaultDisplay().getSize(point);
                        width = point.x;
                        height = point.y;
                    }

                    WindowManager.LayoutParams LayoutParameters = new WindowManager.LayoutParams();
                    LayoutParameters.copyFrom(previewdialog.getWindow().getAttributes());
                    LayoutParameters.width = width;
                    LayoutParameters.height = height;
                    previewdialog.getWindow().setAttributes(LayoutParameters);
                    previewdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * Called from the report task's onPreExecute, so it runs on the UI thread; the found address
     * is logged there.
     */
    public String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address of the first interface that has one, or null
            // when none is found or enumeration fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        String ip = inetAddress.getHostAddress();
                        Log.i("ipaddress", "***** IP=" + ip);
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("ipaddress", ex.toString());
        }
        return null;
    }


    /**
     * Stores the text and shows it as the attachment label.
     */
    public void onFinishEditDialog(String inputText) {
        attached_file_name = inputText;
        tv_attachmentdetails.setText(inputText);
    }

    /**
     * Reverse-geocodes one coordinate pair, x as latitude and y as longitude, through the Google
     * geocoding web service, then writes the address into the field. Each camera move, geocoded
     * address and fallback starts a new instance.
     */
    private class GetZipCodeFromLatLong extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        ArrayList<String> address_Result = new ArrayList<String>();
        StringBuffer url_for_zipcode = new StringBuffer();
        double x;
        double y;

        public GetZipCodeFromLatLong(double x1, double y1) {
            this.x = x1;
            this.y = y1;
        }

        @Override
        protected void onPreExecute() {
            // The placeholder, with its leading and trailing spaces, is written only into an empty
            // field. Submit and getAddressFromLocation compare against this exact text.
            if (et_address.getText().toString().equalsIgnoreCase(""))
                et_address.setText(" Fetching Address... ");
            // Query URL of latitude and longitude joined by a comma. It is built here on the UI
            // thread and cleared in onPostExecute.
            url_for_zipcode.append("http://maps.googleapis.com/maps/api/geocode/json?latlng=");
            url_for_zipcode.append(x + ",");
            url_for_zipcode.append(y);
            System.out.println("url i n async" +url_for_zipcode.toString());
            pb_googlemaploader.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(Void... params) {
            address_Result = WebServicesPost.GetZipCodeFromLatLong(url_for_zipcode.toString());
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                pb_googlemaploader.setVisibility(View.GONE);
                url_for_zipcode.setLength(0);
                // Index 0 holds the zip code and index 1 the address. A one-element list throws on
                // the second element, the inner catch drops it and the field keeps its text.
                if (address_Result.size() > 0) {
                    try {
                        et_address.setText(address_Result.get(1));
                        bt_submit.setEnabled(true);
                        verified_Address = address_Result.get(1);
                        zipcode = address_Result.get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // This text is not empty and differs from verified_Address, so submitting it
                    // passes the empty check and then goes to the verify dialog.
                    et_address.setText("No address found.");
                }
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Loads the topic list in the background. The activity is passed as the context because
     * ProgressDialog.show needs an Activity.
     */
    private class ReportWaterProblemServicetask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Replaces the shared static list with the server's result.
            ArrayProblemList = WebServicesPost.loadReport_problemList_Data();
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                ArrayList<Problem_list_dataset> topiclist = ArrayProblemList;
                if (topiclist.size() > 0) {
                    for (int j = 0; j < topiclist.size(); j++) {
                        System.out.println("topic ids: " + topiclist.get(j).getTopicId());
                        // Topic ids are parsed with Integer.parseInt, so they must be numeric
                        // strings; a NumberFormatException ends the loop and is caught by the
                        // outer try.
                        topicbimap.put(Integer.parseInt(topiclist.get(j).getTopicId()), topiclist.get(j).getTopicName().toString());
                    }

                } else {
                    // An empty list shows the data-not-available alert and leaves topicbimap
                    // unchanged.
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), globalvariables.ACCOUNT_DATA_NOT_AVL, 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                }
                progressdialog.cancel();
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Implemented by the host activity, which opens the topic list when called with the current
     * topic.
     */
    public interface Fragment_Report_water_waste_Listener {
        public void onProblem_list_opened(String topic);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public class commentWebserviceTaskImage extends AsyncTask<Void, Void, String> {

        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            // Reuses the shared dialog while it is showing and otherwise opens a new one, so the
            // upload and the report that follows share one spinner.
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(getActivity(), "", DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode), true);
                }
            } else {
                progressdialog = ProgressDialog.show(getActivity(), "", DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode), true);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String temp = "";
            String filename;
            try {
                // Waits two seconds before uploading; an interrupt ends the task with an empty
                // result, which onPostExecute treats as a failed upload.
                Thread.sleep(2000);
            } catch (InterruptedException e) {

                e.printStackTrace();
                return "";
            }
            // With no network the result stays empty, and onPostExecute shows the try-again alert.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                filename = "";
                try {
                    System.out.println("Upload URL for Server : " + Constant.upload_URLlocal);
                    System.out.println("upload image name : " + filename);
                    temp = executeMultipartPost(Constant.upload_URLlocal, filePathToPost);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return temp;
        }

        @Override
        protected void onPostExecute(String result) {
            // A non-empty result other than the text null is taken as the server file name; the
            // report task then reads it from uploadedFileName and cancels the shared dialog.
            if (!result.equalsIgnoreCase("") && result != null && !result.equalsIgnoreCase("null")) {
                System.out.println("image upload result: " + result);
                uploadedFileName = result;
                globalvariables.IS_FILE_ATTACH = false;

                sendconnectdatatask task = new sendconnectdatatask();
                task.applicationContext = getActivity();
                task.execute();
            } else {
                uploadedFileName = "";
                globalvariables.IS_FILE_ATTACH = false;
                tv_attachmentdetails.setText("");
                tv_attachmentdetails.setHint(DBNew.getLabelText("ML_Msg_UploadPhoto", languageCode));
                // On failure the dialog is cancelled here, since no report task follows.
                progressdialog.cancel();
                globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Others_Span_TryAgain", languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
            }
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private class sendconnectdatatask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        String result = "", comment ="";
        int ISDRVALUE = 0;
        String IPAddress = "";

        @Override
        protected void onPreExecute() {
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(getActivity(), "", "Loading", true);
                }
            } else {
                progressdialog = ProgressDialog.show(getActivity(), "", "Loading", true);
            }
            // The IP address and comment are read on the UI thread before the background step
            // starts.
            IPAddress = getLocalIpAddress();
            comment = et_comment.getText().toString();
            System.out.println("IP ADDRESS OF DEVICE--:" + IPAddress);
        }

        @Override
        protected String doInBackground(String... params) {

            // The topic text is passed as both the first and the third argument, and the
            // coordinates as their String.valueOf form. Example: 12.5 is sent as 12.5, and
            // coordinates never set are sent as 0.0. uploadedFileName is empty when no image was
            // uploaded.
            result = WebServicesPost.Send_ReportWaterWaste_Data(
                    tv_problem.getText().toString(),
                    Selecteddescription,
                    tv_problem.getText().toString(),
                    comment,
                    sharedpref.loadPreferences("sessioncode"),
                    et_address.getText().toString(),
                    String.valueOf(addressLatitude),
                    String.valueOf(addressLongitude),
                    uploadedFileName
            );
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Closes the dialog shared with the upload task.
            progressdialog.cancel();
            JSONArray jarray;
            try {
                if(result!= null) {
                    jarray = new JSONArray(result);
                    // Reads Status and Message from the first object of the JSON array. Status 1
                    // and Status 0 each show the message; any other status shows nothing, and a
                    // body that is not JSON is only printed.
                    String Success = jarray.optJSONObject(0).optString("Status");
                    String msg = jarray.optJSONObject(0).optString("Message");
                    if (Success.equalsIgnoreCase("1")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Notification_div_Message", languageCode) + "</font>"));
                        builder.setMessage(msg).setCancelable(false).setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
                            // After a successful report, OK clears the attachment, comment and
                            // topic, while the address and map position stay for another report.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                uploadedFileName = "";
                                imagelattitude = "";
                                imagelongitude = "";
                                iv_attachmentfile.setVisibility(View.GONE);
                                iv_attachmentfile.setImageResource(R.drawable.attachments);
                                tv_attachmentdetails.setText("");
                                tv_attachmentdetails.setHint(DBNew.getLabelText("ML_Msg_UploadPhoto", languageCode));
                                et_comment.setText("");
                                tv_problem.setText("");
                                SelectedTopic ="";
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else if(Success.equalsIgnoreCase("0")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Notification_div_Message", languageCode)+"</font>"));
                        builder.setMessage(msg).setCancelable(false).setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }else{
                    // A null reply shows the try-again alert.
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_Others_Span_TryAgain", languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }
}

/*
 * Shows a list of payment locations fetched from a web service and forwards row taps and map-icon
 * taps to the host activity through the listener interface. When the device can report a location,
 * onCreate first starts a reverse-geocoding task, and the first result of that task becomes the
 * zip code sent with the list request. While that lookup runs, onCreateView leaves the list
 * request to the lookup's onPostExecute by means of two flags. The list task parses the reply into
 * a list kept on the application object and binds it to the adapter. An empty list clears the zip
 * code and offers a retry without one, limited by a shared counter.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.Handler.PayLocationHandler;
import com.solsavo.scm.calamerica.dataset.PayLocation_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.Constantmessage;
import com.solsavo.scm.calamerica.utilities.GPSTracker;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class Prelogin_ContactUs_PaymentLocations_List extends Fragment {

    /*
     * TextView declaration
     */
    TextView tv_modulename, tv_editmode, tv_listview,
            tv_mapview;

    LinearLayout li_listview, li_mapview, ll_search;

    ListView lv_paylocation_detail;


    /**
     * Found in the activity's layout, not the fragment's. Here it shows a map-pin image and opens
     * the map view.
     */
    public ImageView iv_listview;

    ButtonAwesome iv_searchicon;


    private PayLocationAdapter paylocationdetailadapter;
    SharedprefStorage sharedpref;

    /**
     * Set in onAttach from the host activity. Every tap on a row or on the map icon goes through
     * this reference.
     */
    Prelogin_ContactUs_PaymentLocations_List_Listener mCallback;

    // Container Activity must implement this interface
    public interface Prelogin_ContactUs_PaymentLocations_List_Listener {
        /**
         * Receives the row index into the list the adapter was built with, which is the same list
         * stored on the application object.
         */
        public void onSettings_paymentlocation_listitem_selected(int position);

        public void onSettings_paylocation_map_selected();

    }

    DBHelper DBNew = null;

    /**
     * Label texts are read from DBNew by key for this language code, which is loaded once in
     * onCreate.
     */
    String languageCode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host that does not implement the interface fails here at attach time, not later on
            // the first tap.
            mCallback = (Prelogin_ContactUs_PaymentLocations_List_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }

    }


    GlobalAccess globalvariables;
    GPSTracker gps;
    /**
     * Filled only when the tracker reports it can get a location. Otherwise they stay 0 and no
     * lookup starts.
     */
    double longitude, latitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();

        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        gps = new GPSTracker(getActivity());

        // Without a location no zip lookup starts and zipLookupPending stays false, so
        // onCreateView sends the list request at once with an empty zip code.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            System.out.println("payment location lat long : " + latitude + " " + longitude);
            // Set before execute so that onCreateView, which runs later on the same main thread,
            // sees the lookup as pending.
            zipLookupPending = true;
            new GetZipCodeFromLatLong(latitude, longitude).execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;
        rootView = inflater.inflate(R.layout.fragment_paylocation_list, container, false);
        System.out.println("on create...........................");

        li_mapview = (LinearLayout) rootView.findViewById(R.id.li_mapview);
        li_listview = (LinearLayout) rootView.findViewById(R.id.li_listview);


        lv_paylocation_detail = (ListView) rootView.findViewById(R.id.lv_paylocation_detail);


        tv_listview = (TextView) rootView.findViewById(R.id.tv_listview);
        tv_mapview = (TextView) rootView.findViewById(R.id.tv_mapview);

        // These views are looked up on the activity rather than on rootView, so they must exist in
        // the host's layout.
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

        iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);

        iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);

        ll_search = (LinearLayout) rootView.findViewById(R.id.ll_search);
        iv_searchicon.setVisibility(View.GONE);
        iv_listview.setVisibility(View.VISIBLE);
        iv_listview.setImageResource(R.drawable.top_map_pin);
        tv_editmode.setVisibility(View.GONE);

        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);

        tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Navigation_PaymentLocationsMap", languageCode));

        tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map", languageCode);

        // The label is expected as two comma-separated names. For example, "List,Map" puts "List"
        // on the list tab and "Map" on the map tab. Without a comma the tabs keep the layout's
        // texts, and any parts after the second are ignored.
        if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
            String tabarray[] = tabskey.split(",");
            Listview = tabarray[0];
            Mapview = tabarray[1];
            tv_listview.setText(Listview);
            tv_mapview.setText(Mapview);


        }

        // The icon only asks the host to switch to the map view. This fragment does not swap views
        // itself.
        iv_listview.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                mCallback.onSettings_paylocation_map_selected();
            }
        });

        // Each tap flips the search row between visible and gone.
        iv_searchicon.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!ll_search.isShown()) {
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                }

            }
        });

        // While the zip lookup started in onCreate is still running, the request waits and is
        // started from the lookup's onPostExecute.
        if (zipLookupPending) {
            listRequestWaiting = true;
        } else if (globalvariables.haveNetworkConnection(getActivity())) {
            PayLocationdatatask paylocation = new PayLocationdatatask();
            paylocation.applicationContext = getActivity();
            paylocation.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }

        // Passes the whole inflated tree to the application object once every view has been found
        // and set.
        globalvariables.findAlltexts((ViewGroup) rootView);

        return rootView;
    }

    /**
     * Tab label fields. Listview and Mapview are only written when the label contains a comma.
     */
    String tabskey = "", Listview = "", Mapview = "";

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches payment locations for the current zip code and fills the list. applicationContext
     * must be set before execute, because onPreExecute shows the progress dialog with it.
     */
    private class PayLocationdatatask extends AsyncTask<Void, Void, String> {

        protected Context applicationContext;

        private ProgressDialog progressdialog;
        boolean ispackage;
        String requestZip = "";

        @Override
        protected void onPreExecute() {
            requestZip = zipcode;
            // This indeterminate dialog is closed first thing in onPostExecute, so it goes away on
            // every outcome.
            progressdialog = ProgressDialog.show(applicationContext, DBNew.getLabelText("ML_Msg_Login_Verification", languageCode), globalvariables.MSG_WAIT, true);
        }

        @Override
        protected String doInBackground(Void... params) {

            String result = "";
            // zipcode is copied in onPreExecute, and an empty value is sent as it is.
            result = WebServicesPost.prelogingetPayLocation(requestZip);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // A null or empty reply clears the zip code and shows a not-found message whose OK
                // only closes it. Unlike the empty-list case below, no retry is offered and count
                // is left unchanged.
                if (result == null || result.equalsIgnoreCase("")) {
                    zipcode = "";
                    Activity context = getActivity();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Notification_div_Message", languageCode) + "</font>"));

                    // set dialog message
                    alertDialogBuilder.setMessage(DBNew.getLabelText("ML_PaymentLocations_NotFound", languageCode)).setCancelable(false)

                            .setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                } else {
                    PayLocationHandler paylocationhandler = new PayLocationHandler();
                    paylocationhandler.setParserObjIntoObj(result);
                    // The parsed list replaces the one on the application object. That list
                    // outlives this fragment, and the adapter and the row callbacks index into it.
                    globalvariables.preloginarraypaylocation = paylocationhandler.fetchJobsList();
                    System.out.println("Paylocation array:::" + globalvariables.preloginarraypaylocation.size());


                    if (globalvariables.preloginarraypaylocation.size() != 0) {
                        paylocationdetailadapter = new PayLocationAdapter(getActivity(), globalvariables.preloginarraypaylocation);
                        lv_paylocation_detail.setAdapter(paylocationdetailadapter);
                        lv_paylocation_detail.invalidate();
                    } else {
                        try {
                            // Nothing found for this zip code: clear it so a retry searches without one
                            zipcode = "";
                            // count is a fragment field that the code here only increments, so the
                            // retry limit holds for the fragment's whole life.
                            count = count + 1;
                            // Parses the reply as a JSON array only as a check. If the reply is
                            // not one, the catch below still raises count, but no dialog appears.
                            JSONArray jArray = new JSONArray(result);
                            Activity context = getActivity();
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);


                            // set dialog title
                            alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Notification_div_Message", languageCode) + "</font>"));

                            // set dialog message
                            alertDialogBuilder.setMessage(DBNew.getLabelText("ML_PaymentLocations_NotFound", languageCode)).setCancelable(false)

                                    .setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Trace: the first empty reply sets count to 1, so OK
                                            // shows the map icon and starts a new task with the
                                            // cleared zip code. If that task also gets an empty
                                            // list, count becomes 2 and the next OK only dismisses
                                            // the dialog.
                                            if (count == 2) {
                                                dialog.dismiss();
                                            } else {
                                                iv_listview.setVisibility(View.VISIBLE);
                                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                                    PayLocationdatatask paylocation = new PayLocationdatatask();
                                                    paylocation.applicationContext = getActivity();
                                                    paylocation.execute();
                                                } else {
                                                    globalvariables.Networkalertmessage(getActivity());
                                                }

                                                dialog.dismiss();
                                            }


                                        }
                                    });

                            AlertDialog alertDialog = alertDialogBuilder.create();

                            alertDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            count = count + 1;
                        }
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Adapter over a list of PayLocation_dataset rows. It keeps a reference to the list passed in,
     * not a copy.
     */
    public class PayLocationAdapter extends BaseAdapter {


        private Context context;

        public static final String LOG_TAG = "BI::CA";

        ArrayList<PayLocation_dataset> Paylocationarray = new ArrayList<PayLocation_dataset>();


        int arrayposition = 0;

        public PayLocationAdapter(Context context, ArrayList<PayLocation_dataset> paylocationarray) {
            this.context = context;

            this.Paylocationarray = paylocationarray;
        }


        @Override
        public int getCount() {
            int a = 0;
            // Returns 0 for a null or empty list, so the ListView shows no rows.
            if (Paylocationarray != null && Paylocationarray.size() > 0) {
                System.out.println(Paylocationarray.size() + "");
                a = Paylocationarray.size();
            }
            return a;
        }

        @Override
        public PayLocation_dataset getItem(int position) {
            // The ListView asks only for positions from 0 to getCount() minus 1.
            return Paylocationarray.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder vi = null;
            // Keeps the soft keyboard hidden whenever a row is drawn.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // A row is inflated only when no recycled one is given. Its four text views are cached
            // in a ViewHolder tag so that reused rows skip the lookups.
            if (convertView == null) {
                vi = new ViewHolder();
                LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                view = mInflater.inflate(R.layout.listview_paylocation_detail, null);

                vi.tv_locationtitle = (TextView) view.findViewById(R.id.tv_locationtitle);
                vi.tv_addressdetails = (TextView) view.findViewById(R.id.tv_addressdetails);
                vi.tv_email = (TextView) view.findViewById(R.id.tv_email);
                vi.tv_contact = (TextView) view.findViewById(R.id.tv_contact);


                view.setTag(vi);
            } else {
                vi = (ViewHolder) view.getTag();
            }


            try {
                // Any exception while binding is caught and printed. The row then keeps the texts
                // set before the failure, which for a recycled row can include those of an earlier
                // item.
                PayLocation_dataset paylocationdetail = getItem(position);
                if (paylocationdetail != null) {

                    vi.tv_locationtitle.setText(paylocationdetail.getLocationName().trim());
                    // Example: address1 " 12 Main St " and address2 "Suite 4" give "12 Main St
                    // Suite 4". An empty address2 leaves a trailing space.
                    vi.tv_addressdetails.setText(paylocationdetail.getAddress1().trim() + " " + paylocationdetail.getAddress2().trim());
                    // Each contact line is a translated label, then ": ", then the trimmed value.
                    vi.tv_email.setText(DBNew.getLabelText("ML_MyAccount_chkbx_Email", languageCode) + ": " + paylocationdetail.getEmailid().trim());
                    vi.tv_contact.setText(DBNew.getLabelText("ML_Login_Lbl_Contact", languageCode) + ": " + paylocationdetail.getContactNo().trim());
                } else {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), Constantmessage.ACCOUNT_DATA_NOT_AVL, 1, Constantmessage.OK, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is set on every bind, not only at inflate, so a recycled row reports
            // its current position rather than the one it was first built for.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onSettings_paymentlocation_listitem_selected(position);
                }
            });


            return view;
        }

        /**
         * Per-row cache of the text views, stored as the row's tag.
         */
        public class ViewHolder {

            public TextView tv_locationtitle, tv_addressdetails, tv_email, tv_contact;

        }


    }

    /**
     * Zip code sent with the list request. It is empty until the lookup succeeds and is cleared
     * again after a not-found reply.
     */
    String zipcode = "";
    int count = 0;
    /**
     * Handshake between the zip lookup and onCreateView. zipLookupPending is true while the lookup
     * runs, and listRequestWaiting records that the list request is waiting for it. Lifecycle
     * callbacks and AsyncTask's pre/post methods all run on the main thread, so the flags need no
     * locking.
     */
    boolean zipLookupPending, listRequestWaiting;

    /**
     * Reverse-geocodes the device position into a zip code. x holds the latitude and y the
     * longitude given to the constructor.
     */
    private class GetZipCodeFromLatLong extends AsyncTask<Void, Void, String> {
        ArrayList<String> address_Result = new ArrayList<String>();
        StringBuffer url_for_zipcode = new StringBuffer();
        double x;
        double y;

        public GetZipCodeFromLatLong(double latitude, double longitude) {
            x = latitude;
            y = longitude;
        }

        @Override
        protected void onPreExecute() {
            // Build the reverse geocoding request URL
            url_for_zipcode.append("http://maps.googleapis.com/maps/api/geocode/json?latlng=");
            // Example: latitude 34.05 and longitude -118.25 produce the query value
            // "34.05,-118.25".
            url_for_zipcode.append(x + ",");
            url_for_zipcode.append(y);
            System.out.println("url in async : " + url_for_zipcode.toString());
        }

        @Override
        protected String doInBackground(Void... params) {

            // The real result is this list. The returned string is always empty and is only passed
            // on to super.
            address_Result = WebServicesPost.GetZipCodeFromLatLong(url_for_zipcode.toString());

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Clears the URL buffer after use.
                url_for_zipcode.setLength(0);
                if (address_Result.size() > 0) {
                    try {
                        // Only the first entry of the result list is used as the zip code.
                        zipcode = address_Result.get(0);
                        System.out.println("zipcode in async :" + zipcode);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    zipcode = "";
                }
            } catch (Exception e) {
            }
            // Cleared on every outcome, including an empty result, so that a later onCreateView
            // starts its request directly.
            zipLookupPending = false;
            // isAdded guards the getActivity calls. If the fragment was detached while the lookup
            // ran, the waiting request is dropped and listRequestWaiting stays true.
            if (listRequestWaiting && isAdded()) {
                listRequestWaiting = false;
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    PayLocationdatatask paylocation = new PayLocationdatatask();
                    paylocation.applicationContext = getActivity();
                    paylocation.execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
            super.onPostExecute(result);
        }
    }
}

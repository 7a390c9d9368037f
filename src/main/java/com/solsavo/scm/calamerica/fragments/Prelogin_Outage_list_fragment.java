/*
 * Shows outage lists before login in two tabs, current and planned, and lets the user switch tab,
 * sort by title, search, open a row's detail or jump to the map. The lists come from the shared
 * lists held on the application object. onAttach stores the host activity as the listener that
 * receives map and detail navigation. onCreateView wires header views taken from the activity and
 * from the fragment layout, reads feature flags and localized labels from the database helper,
 * picks the tab and binds an adapter to that tab's list. The static tabselected string is read by
 * the click handlers, the search task and the adapter's row binding, and sorting reorders the
 * shared lists in place. A submitted query runs a background web search, and its parsed result
 * replaces the adapter without touching the shared lists.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.Handler.OutageMapParser;
import com.solsavo.scm.calamerica.dataset.Zipcode_outage_dataset;
import com.solsavo.scm.calamerica.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.Constantmessage;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

public class Prelogin_Outage_list_fragment extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * Database helper that supplies feature flags through getFeatureShowStatus and localized label
     * text through getLabelText; it is assigned in onCreateView before any other use.
     */
    DBHelper DBNew = null;
    String languageCode;
    public LinearLayout li_current_outage, li_planned_outage, ll_searchview;
    /**
     * Copied from the "FIRSTTIME" argument and passed unchanged to the map callback; stays false
     * when there are no arguments or when the tab is restored from the detail fragment.
     */
    boolean firsttime;
    Prelogin_Outage_list_fragment_Listener mCallback;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    ListView lv_current_outage_detail;
    private AllcurrentoutagedetailAdapter currentoutagedetailadapter;
    TextView tv_currentoutage, tv_editmode, tv_planned_outage;
    /**
     * Holds "current" or "planned", always compared case-insensitively. It is static, so its value
     * outlives the fragment instance and is shared with the adapter. While it is empty, no adapter
     * is bound and the map and filter buttons do nothing.
     */
    public static String tabselected = "";
    public ImageView iv_listview;
    SearchView sv_search;
    ButtonAwesome iv_searchicon, iv_filter;
    ButtonAwesome tv_back;
    /**
     * tabskey receives the comma-separated tab label; Current and Planned hold its first and
     * second parts.
     */
    String tabskey = "", Current = "", Planned = "";
    /**
     * Becomes true when a row is tapped; the next onCreateView then takes the tab from
     * PreLogin_Outage_ListDetail_Fragment.selectedtab instead of from the arguments.
     */
    public boolean seletedtab = false;
    LinearLayout li_report_outage;

    /**
     * Callbacks the host activity must implement; this code only calls them and never handles
     * navigation itself.
     */
    public interface Prelogin_Outage_list_fragment_Listener {
        public void onOutage_list_detail_fromMap_selected(int position, String tab);

        public void onOutage_googlemap_fragment_selected(String tabselected, boolean firsttime);

        public void onPaybill_outage_current_detail_reportinfo_selected(int position, String tab);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails fast at attach time, so a host without the listener stops here rather
            // than later on a tap.
            mCallback = (Prelogin_Outage_list_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString()
                            + " must implement OnHeadlineSelectedListener");
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outagecurrent_detail, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        li_current_outage = (LinearLayout) view.findViewById(R.id.li_current_outage);
        li_planned_outage = (LinearLayout) view.findViewById(R.id.li_planned_outage);
        li_report_outage = (LinearLayout) view.findViewById(R.id.li_report_outage);
        // The report-outage block from the shared layout is always hidden here.
        li_report_outage.setVisibility(View.GONE);
        // The search icon, map button, edit label and back button are looked up in the activity's
        // layout, not in this fragment's view, so they are shared header controls whose visibility
        // and listeners this code overrides.
        iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
        iv_filter = (ButtonAwesome) view.findViewById(R.id.iv_filter);
        iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);

        ll_searchview = (LinearLayout) view.findViewById(R.id.ll_searchview);

        // The header button shows a map pin because from the list it leads to the map.
        iv_listview.setVisibility(View.VISIBLE);
        iv_listview.setImageResource(R.drawable.top_map_pin);
        lv_current_outage_detail = (ListView) view.findViewById(R.id.lv_current_outage_detail);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

        tv_currentoutage = (TextView) view.findViewById(R.id.tv_currentoutage);
        tv_planned_outage = (TextView) view.findViewById(R.id.tv_planned_outage);
        tv_back = (ButtonAwesome) getActivity().findViewById(R.id.tv_back);
        sv_search = (SearchView) view.findViewById(R.id.sv_search);

        tv_editmode.setVisibility(View.GONE);

        // The "Outages.Search" flag alone decides whether the header search icon is visible.
        if (DBNew.getFeatureShowStatus("Outages.Search")) {
            iv_searchicon.setVisibility(View.VISIBLE);
        } else {
            iv_searchicon.setVisibility(View.GONE);
        }


        tabskey = DBNew.getLabelText("ML_OUTAGE_Seg_Current_Planned",
                languageCode);
        // For a label such as "Now,Later", the tabs read "Now" and "Later"; without a comma the
        // layout's own texts remain.
        if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {

            String[] tabarray = tabskey.split(",");
            Current = tabarray[0];
            Planned = tabarray[1];


            tv_currentoutage.setText(Current);
            tv_planned_outage.setText(Planned);

        }


        if (!seletedtab) {

            Bundle extras = getArguments();
            if (extras != null) {
                tabselected = extras.getString("tabselected", "");
                firsttime = extras.getBoolean("FIRSTTIME");
            }
        } else {

            // A selectedtab value of 1 restores the current tab; any other value restores planned.
            if (PreLogin_Outage_ListDetail_Fragment.selectedtab == 1) {
                tabselected = "current";
            } else {
                tabselected = "planned";
            }
        }

        iv_listview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The map callback receives the tab name as a literal, so the map opens on the
                // same tab.
                if (tabselected.equalsIgnoreCase("current")) {
                    mCallback.onOutage_googlemap_fragment_selected("current", firsttime);
                } else if (tabselected.equalsIgnoreCase("planned")) {
                    mCallback.onOutage_googlemap_fragment_selected("planned", firsttime);
                }

            }
        });

        iv_searchicon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                // The icon toggles the search bar and raises the keyboard only when the bar opens.
                if (!(ll_searchview.isShown())) {
                    ll_searchview.setVisibility(View.VISIBLE);
                    Constant.keyboardshow(getActivity());

                } else {

                    ll_searchview.setVisibility(View.GONE);
                }

            }
        });


        // When both flags are on, the two tabs form a segmented pair. When only one is on, the
        // other tab is hidden and the remaining one gets a fully rounded shape. When both are off,
        // nothing is changed here.
        if (DBNew.getFeatureShowStatus("Outages.Planed") && DBNew.getFeatureShowStatus("Outages.Current")) {
            li_planned_outage.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.rightblankshape));

        } else if (!DBNew.getFeatureShowStatus("Outages.Planed") && DBNew.getFeatureShowStatus("Outages.Current")) {
            li_planned_outage.setVisibility(View.GONE);
            li_current_outage.setBackgroundResource(R.drawable.roundfilledshape);
        } else if (DBNew.getFeatureShowStatus("Outages.Planed") && !DBNew.getFeatureShowStatus("Outages.Current")) {
            li_current_outage.setVisibility(View.GONE);
            li_planned_outage.setBackgroundResource(R.drawable.roundfilledshape);
        }

        if (tabselected.equalsIgnoreCase("planned")) {

            tv_planned_outage.setTextColor(Color.parseColor("#ffffff"));
            // The split left and right shapes are used only when the current tab is also shown;
            // otherwise planned keeps the rounded shape set above.
            if (DBNew.getFeatureShowStatus("Outages.Current")) {
                tv_currentoutage.setTextColor(getResources().getColorStateList(
                        R.color.greentext_color));
                li_planned_outage.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.rightfilledshape));
                li_current_outage.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.leftblankshape));
            } else {
                li_planned_outage.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.roundfilledshape));
            }
            currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(getActivity(), globalvariables.PlannedOutage_detailarray);
            lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
            lv_current_outage_detail.invalidate();
        } else if (tabselected.equalsIgnoreCase("current")) {

            // For the current tab only the text colour changes; the backgrounds stay as set above
            // or as the layout defines them.
            tv_currentoutage.setTextColor(Color.parseColor("#ffffff"));
            currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(getActivity(), globalvariables.CurrentOutage_detailarray);
            lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
            lv_current_outage_detail.invalidate();
        }

        li_planned_outage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tapping planned restyles the pair first. If the list is empty it shows an alert
                // but still binds the empty list, so the old rows are cleared. tabselected is
                // updated last, and it then drives the row marker colour, the filter and the
                // search.
                li_planned_outage.setBackgroundResource(R.drawable.rightfilledshape);
                li_current_outage.setBackgroundResource(R.drawable.leftblankshape);
                tv_planned_outage.setTextColor(getResources().getColor(R.color.white));
                tv_currentoutage.setTextColor(getResources().getColor(R.color.greentext_color));
                if (globalvariables.PlannedOutage_detailarray.size() == 0) {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), Constantmessage.NO_SEARCH_PLANNEDOUTAGE, 1, Constantmessage.OK, "");
                }
                currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(getActivity(), globalvariables.PlannedOutage_detailarray);
                lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
                lv_current_outage_detail.invalidate();
                tabselected = "planned";
            }
        });
        li_current_outage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors the planned handler for the current tab and its list.
                li_planned_outage.setBackgroundResource(R.drawable.rightblankshape);
                li_current_outage.setBackgroundResource(R.drawable.leftfilledshape);
                tv_planned_outage.setTextColor(getResources().getColor(R.color.greentext_color));
                tv_currentoutage.setTextColor(getResources().getColor(R.color.white));
                if(globalvariables.CurrentOutage_detailarray.size()==0){
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), Constantmessage.NO_SEARCH_CURRENTOUTAGE, 1, Constantmessage.OK, "");
                }
                currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(getActivity(), globalvariables.CurrentOutage_detailarray);
                lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
                lv_current_outage_detail.invalidate();
                tabselected = "current";
            }
        });

        // Each tap toggles between ascending (odd count) and descending (even count) title order
        iv_filter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                if (tabselected.equalsIgnoreCase("current")) {

                    // The count is shared by both tabs, so the order continues across a tab
                    // switch. For example, one tap on current sets count 1 and sorts ascending; a
                    // first tap after switching to planned sets count 2 and sorts descending.
                    count++;
                    if (count % 2 != 0) {

                        Collections.sort(globalvariables.CurrentOutage_detailarray, new Comparator<Zipcode_outage_dataset>() {

                            @Override
                            public int compare(Zipcode_outage_dataset arg0, Zipcode_outage_dataset arg1) {
                                // Titles are upper-cased before comparing, so case is ignored:
                                // "apple" sorts before "Banana".
                                return arg0.getTitle().toUpperCase().compareTo(arg1.getTitle().toUpperCase());

                            }

                        });

                        // After an ascending sort the icon shows the descending symbol, because
                        // that is the order the next tap applies.
                        iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_desc));
                        // A new adapter is built over the same list object, which Collections.sort
                        // has already reordered in place.
                        AllcurrentoutagedetailAdapter lvAdapter = new AllcurrentoutagedetailAdapter(getActivity(), globalvariables.CurrentOutage_detailarray);
                        lv_current_outage_detail.setAdapter(lvAdapter);
                        lvAdapter.notifyDataSetChanged();

                        lv_current_outage_detail.invalidate();
                    } else {

                        Collections.sort(globalvariables.CurrentOutage_detailarray, new Comparator<Zipcode_outage_dataset>() {

                            @Override
                            public int compare(Zipcode_outage_dataset arg0, Zipcode_outage_dataset arg1) {
                                // Arguments are swapped to reverse the order, giving descending
                                // titles.
                                return arg1.getTitle().toUpperCase().compareTo(arg0.getTitle().toUpperCase());

                            }

                        });
                        iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_asc));

                        AllcurrentoutagedetailAdapter lvAdapter = new AllcurrentoutagedetailAdapter(getActivity(), globalvariables.CurrentOutage_detailarray);
                        lv_current_outage_detail.setAdapter(lvAdapter);
                        lvAdapter.notifyDataSetChanged();

                        lv_current_outage_detail.invalidate();
                    }
                } else if (tabselected.equalsIgnoreCase("planned")) {
                    count++;
                    if (count % 2 != 0) {

                        Collections.sort(globalvariables.PlannedOutage_detailarray, new Comparator<Zipcode_outage_dataset>() {

                            @Override
                            public int compare(Zipcode_outage_dataset arg0, Zipcode_outage_dataset arg1) {
                                return arg0.getTitle().toUpperCase().compareTo(arg1.getTitle().toUpperCase());

                            }

                        });
                        iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_desc));

                        AllcurrentoutagedetailAdapter lvAdapter = new AllcurrentoutagedetailAdapter(getActivity(), globalvariables.PlannedOutage_detailarray);
                        lv_current_outage_detail.setAdapter(lvAdapter);
                        lvAdapter.notifyDataSetChanged();

                        lv_current_outage_detail.invalidate();

                    } else {
                        Collections.sort(globalvariables.PlannedOutage_detailarray, new Comparator<Zipcode_outage_dataset>() {

                            @Override
                            public int compare(Zipcode_outage_dataset arg0, Zipcode_outage_dataset arg1) {
                                return arg1.getTitle().toUpperCase().compareTo(arg0.getTitle().toUpperCase());

                            }

                        });
                        iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_asc));

                        AllcurrentoutagedetailAdapter lvAdapter = new AllcurrentoutagedetailAdapter(getActivity(), globalvariables.PlannedOutage_detailarray);
                        lv_current_outage_detail.setAdapter(lvAdapter);
                        lvAdapter.notifyDataSetChanged();

                        lv_current_outage_detail.invalidate();

                    }
                }
            }
        });

        setupSearchView();
        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }


    /**
     * Tap counter for the filter button. It starts at 0 for each fragment instance and is only
     * ever incremented; its parity picks the sort direction.
     */
    int count = 0;

    /**
     * Keeps the field expanded with a submit button, routes text events to this fragment and uses
     * a localized hint. clearFocus stops the field from taking focus and raising the keyboard when
     * the view appears.
     */
    private void setupSearchView() {

        sv_search.setIconifiedByDefault(false);
        sv_search.setOnQueryTextListener(this);
        sv_search.setSubmitButtonEnabled(true);
        sv_search.setQueryHint(DBNew.getLabelText("ML_Outage_span_GIStxtGoogleSearch",
                languageCode));
        sv_search.clearFocus();


    }

    @Override
    public boolean onQueryTextChange(String arg0) {
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        if (sv_search != null && !sv_search.toString().equalsIgnoreCase("")) {

            Constant.keyboardhide(getActivity());

            // The search runs only with a network connection; otherwise the shared network alert
            // is shown.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                searchcurrentoutagetask searchoutagetask = new Prelogin_Outage_list_fragment.searchcurrentoutagetask();
                // The context must be set before execute, because onPreExecute needs it to show
                // the progress dialog.
                searchoutagetask.applicationContext = getActivity();
                searchoutagetask.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        } else {
            globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Charging-station_ErMsg_Station_NotFound", languageCode), 1,
                    globalvariables.OK, "");
        }
        // Returning false lets the SearchView carry out its default submit handling as well.
        return false;
    }

    private class searchcurrentoutagetask extends AsyncTask<Void, Void, String> {
        /**
         * Both collections are replaced from the parser in onPostExecute; they belong to one
         * search run only.
         */
        HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<>();
        ArrayList<Zipcode_outage_dataset> outagedetailarray = new ArrayList<>();


        private ProgressDialog progressdialog;
        protected Context applicationContext;
        String wholeresult = "";

        @Override
        protected void onPreExecute() {

            // Indeterminate progress dialog, cancelled first thing in onPostExecute.
            progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected String doInBackground(Void... params) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date currentLocalTime = calendar.getTime();
            // The calendar's GMT zone does not affect this text: SimpleDateFormat formats in the
            // device's default zone, so "Z" yields the device's own offset.
            DateFormat date = new SimpleDateFormat("Z");
            String localTime = date.format(currentLocalTime);

            // Time zone offset in signed minutes, e.g. "+0530" -> "+330"
            String sign = localTime.substring(0, 1);
            String hours = localTime.substring(1, 3);
            String minutes = localTime.substring(3, 5);
            int intoffset = Integer.parseInt(hours) * 60 + Integer.parseInt(minutes);
            String offset = sign + Integer.toString(intoffset);

            String CustID = sharedpref.loadPreferences(Constant.CUSTID);
            if (tabselected.equalsIgnoreCase("current")) {

                // The tab decides the second argument, "0" for current and "1" for anything else.
                // The query text is read from the view on the background thread.
                wholeresult = WebServicesPost.searchoutagemapdata_prelogin(sv_search.getQuery().toString(), "0", 1);

            } else {

                wholeresult = WebServicesPost.searchoutagemapdata_prelogin(sv_search.getQuery().toString(), "1", 1);
            }
            return wholeresult;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Cancelling the dialog, hiding the keyboard, clearing the query and restoring the
                // hint happen before parsing, so the field resets whatever the response holds.
                progressdialog.cancel();
                Constant.keyboardhide(getActivity());
                sv_search.setQuery("", false);
                sv_search.setQueryHint(DBNew.getLabelText("ML_Outage_span_GIStxtGoogleSearch",
                        languageCode));
                JSONArray jarray = null;
                try {
                    // A parse failure is only printed, which leaves jarray null.
                    jarray = new JSONArray(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equalsIgnoreCase("") || result == null) {

                } else {

                    // A first element carrying "Status" is treated as a status reply. Status "0"
                    // shows its Message in a non-cancelable dialog with an OK button, and any
                    // other status changes nothing on screen.
                    if (jarray.optJSONObject(0).has("Status")) {
                        String Success = jarray.optJSONObject(0).optString("Status");
                        String msg = jarray.optJSONObject(0).optString("Message");
                        if (Success.equalsIgnoreCase("0")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(Html.fromHtml("<font color='#000000'>"
                                    + DBNew.getLabelText("ML_Common_spn_Message", languageCode)
                                    + "</font>"));

                            builder.setMessage(msg)
                                    .setCancelable(false)
                                    .setPositiveButton(globalvariables.OK,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.dismiss();
                                                }
                                            });

                            AlertDialog alert = builder.create();

                            alert.show();
                        }
                    } else {
                        // Any other payload goes whole to the parser, which is loaded first and
                        // then asked for area points and outage details.
                        OutageMapParser outagehandler = new OutageMapParser();
                        outagehandler.setParserObjIntoObj(result);
                        Areapoints = outagehandler.fetchareapoints();
                        outagedetailarray = outagehandler.fetchoutagedetails();
                        // Results are shown only when at least one area entry exists. Otherwise
                        // the tab's "nothing found" alert appears, even if details were parsed.
                        if (Areapoints != null && Areapoints.size() > 0) {
                            System.out.println("Areapoints.size() : " + Areapoints.size());

                            ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
                            for (ArrayList<Zipcodelatlong_dataset> value : Areapoints
                                    .values()) {
                                // One list is reused for every area entry and cleared each time.
                                // Each point's latitude and longitude are parsed as doubles and
                                // printed.
                                latlongarray.clear();
                                latlongarray.addAll(value);
                                System.out.println("size of latlongarray" + latlongarray.size());
                                if (latlongarray.size() > 0) {
                                    System.out.println("latlongarray :" + latlongarray.size());

                                    for (int j = 0; j < latlongarray.size(); j++) {
                                        double y = Double.parseDouble(latlongarray.get(j).getArealattitude());
                                        double x = Double.parseDouble(latlongarray.get(j).getArealongitude());
                                        System.out.println("x: " + x + "!!!y:" + y);

                                    }
                                }
                            }
                            // The search result gets its own adapter, while the tab's shared list
                            // keeps its full contents; the row click maps back to that list.
                            if (outagedetailarray.size() > 0) {
                                System.out.println("outagedetailarray :" + outagedetailarray.size());
                                for (int i = 0; i < outagedetailarray.size(); i++) {
                                    System.out.println("searched array to be adapted......");
                                    System.out.println("current tab");
                                    currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(getActivity(), outagedetailarray);
                                    lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
                                    lv_current_outage_detail.invalidate();
                                }
                            }
                            // The keyboard is hidden again after the rows are bound.
                            Constant.keyboardhide(getActivity());
                        } else if (tabselected.equalsIgnoreCase("planned")) {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), Constantmessage.NO_SEARCH_PLANNEDOUTAGE, 1, Constantmessage.OK, "");
                        } else if (tabselected.equalsIgnoreCase("current")) {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), Constantmessage.NO_SEARCH_CURRENTOUTAGE, 1, Constantmessage.OK, "");
                        }

                    }
                }

            } catch (Exception e) {
            }

        }
    }

    /**
     * Binds outage rows to the list item layout. It keeps a reference to the list it is given, not
     * a copy, so in-place sorts of that list show up once the view redraws.
     */
    public class AllcurrentoutagedetailAdapter extends BaseAdapter {
        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;
        private Context context;
        ArrayList<Zipcode_outage_dataset> Arrayoutagedata;

        public AllcurrentoutagedetailAdapter(Context context, ArrayList<Zipcode_outage_dataset> deviceList) {
            this.context = context;
            this.Arrayoutagedata = deviceList;
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero rows, so an adapter built over nothing still draws
            // an empty list.
            if (Arrayoutagedata != null && Arrayoutagedata.size() > 0) {
                return Arrayoutagedata.size();
            } else {
                return 0;
            }
        }

        @Override
        public Zipcode_outage_dataset getItem(int position) {
            // Reads straight from the list with no bounds or null check of its own.
            return Arrayoutagedata.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they change after each sort.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View listview = convertView;
            // Every bind forces the activity window's soft input to be hidden, which keeps the
            // keyboard down while rows are drawn.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            AllcurrentoutagedetailAdapter.ViewHolder holder = null;
            // A new row is inflated only when no recycled view is offered. Its holder is stored
            // under a tag keyed by the layout id and read back later with that same key.
            if (listview == null) {

                holder = new AllcurrentoutagedetailAdapter.ViewHolder();
                LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                listview = layoutInflater.inflate(R.layout.listview_outage_currentandplanned, null);

                holder.tv_outagetitle = (TextView) listview.findViewById(R.id.tv_outagetitle);
                holder.tv_dateandtimedetails = (TextView) listview.findViewById(R.id.tv_dateandtimedetails);

                holder.tv_status_detail = (TextView) listview.findViewById(R.id.tv_status_detail);
                holder.iv_outage_marker = (ImageView) listview.findViewById(R.id.iv_outage_marker);

                listview.setTag(R.layout.listview_outage_currentandplanned, holder);

            } else {
                holder = (AllcurrentoutagedetailAdapter.ViewHolder) listview
                        .getTag(R.layout.listview_outage_currentandplanned);
            }
            Zipcode_outage_dataset outagedetails_info_dataset;


            try {

                outagedetails_info_dataset = getItem(position);

                if (outagedetails_info_dataset != null) {
                    // String concatenation turns each value into text, so a null field shows as
                    // "null".
                    holder.tv_outagetitle.setText("" + outagedetails_info_dataset.getTitle());
                    holder.tv_dateandtimedetails.setText("" + outagedetails_info_dataset.getOutagedate());
                    holder.tv_status_detail.setText("" + outagedetails_info_dataset.getStatus());
                    // The marker colour comes from the static tab value at bind time, not from the
                    // data: red for current, yellow for planned. With any other value a recycled
                    // row keeps its previous image.
                    if (tabselected.equalsIgnoreCase("current")) {
                        holder.iv_outage_marker.setImageResource(R.drawable.sus_red_pick);
                    } else if (tabselected.equalsIgnoreCase("planned")) {
                        holder.iv_outage_marker.setImageResource(R.drawable.sus_yellow_pick);

                    }


                }
            } catch (Exception e) {
                e.printStackTrace();

            }


            // A new listener replaces the old one on every bind, so a recycled row always reports
            // its current position.
            listview.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // position indexes the adapter's list, which after a search is the result list;
                    // the detail reads the tab's full list, so the row is looked up there by its
                    // title and date. seletedtab makes the next onCreateView restore the tab from
                    // the detail fragment.
                    ArrayList<Zipcode_outage_dataset> tablist = tabselected.equalsIgnoreCase("planned") ? globalvariables.PlannedOutage_detailarray : globalvariables.CurrentOutage_detailarray;
                    int fullposition = position;
                    // The last match wins when titles and dates repeat. With no match, the adapter
                    // position is used as it is. For example, a search result at position 0 that
                    // equals the tab list's entry at index 4 opens index 4.
                    for (int i = 0; i < tablist.size(); i++) {
                        if (tablist.get(i).getTitle().equals(getItem(position).getTitle()) && tablist.get(i).getOutagedate().equals(getItem(position).getOutagedate())) {
                            fullposition = i;
                        }
                    }
                    mCallback.onPaybill_outage_current_detail_reportinfo_selected(fullposition, tabselected);
                    seletedtab = true;

                }


            });


            return listview;

        }

        /**
         * Caches the row's three texts and marker so recycled rows skip findViewById.
         */
        public class ViewHolder {
            public TextView tv_outagetitle, tv_dateandtimedetails, tv_status_detail;
            public ImageView iv_outage_marker;

        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // The keyboard is hidden whenever the fragment leaves the foreground, for example while
        // the search field still has focus.
        Constant.keyboardhide(getActivity());
    }

}

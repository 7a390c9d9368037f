/*
 * Shows and edits one utility account's settings: plan names, usage and payment configuration,
 * bill pay reminder, language, water units, graph view, quiet hours, paperless billing,
 * notification channels for each module, budget thresholds and the customer's cars. onCreate
 * starts loadseetingtask, whose onPostExecute fills the fields and labels from the web service.
 * Each row tap disables that row and hands the current values to the host activity through
 * Setting_fragment_Listener. The activity returns edited values through setUIArguments, which
 * updates the same fields, the labels and the shared set_notification_type entries. A tap on the
 * activity's tv_editmode runs sendsettingtask, which serialises those fields and entries and posts
 * them back. Static fields let the nested TimePickerFragment write quiet-hours times into this
 * fragment's views.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.Login_Screen;
import com.solsavo.scm.calamerica.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm.calamerica.dataset.Setting_notification_types_dataset;
import com.solsavo.scm.calamerica.dataset.Settingdataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class Setting_fragment extends Fragment implements OnClickListener {

    /**
     * Host activity, set in onAttach. The fragment lifecycle runs onAttach before onCreateView, so
     * the row listeners bound there can call it.
     */
    Setting_fragment_Listener mCallback;
    /**
     * Current channel choices for each notification module (text, email, push and IVR for outage,
     * billing, connect-me, service, budget and leak) plus the three budget threshold flags.
     * loadseetingtask fills them from the server and setUIArguments replaces them. They are passed
     * to the activity on row taps, and sendsettingtask sends the threshold flags.
     */
    boolean budget_fifty,
            budget_seventyfive, budget_ninety, outage_text, outage_email, outage_push, outage_ivr, billing_text, billing_email,
            billing_push, billing_ivr, connect_text, connect_email, connect_push, connect_ivr, service_text, service_email,
            service_push, service_ivr, budget_text, budget_email, budget_push, budget_ivr, leak_text, leak_email, leak_push,
            leak_ivr;
    /**
     * Account whose settings are loaded and saved. onCreate reads it from preferences, and
     * onCreateView also uses it to pick the account's meter type.
     */
    String accountnumber = "";
    Boolean ev = true;
    /**
     * Static so the nested TimePickerFragment can read both bounds and write the picked time.
     * onCreateView rebinds both fields each time the view is created, so the picker always works
     * on the latest view.
     */
    static EditText et_hoursfrom, et_hoursto;
    GlobalAccess globalvariables;
    LinearLayout ll_userdetail, ll_waterdetail, ll_gasdetail;
    TextView tv_powerplandetail, tv_waterplandetail,tv_landscapegraph_detail, tv_gasplandetail, tv_servicedetail, tv_modulename;
    public TextView tv_editmode;
    TextView tv_connectdetail, tv_leaknotificationdetail, tv_budgetlimitdetail, tv_budgetnotificationdetail, tv_outagedetail;
    /**
     * Source of localized labels (getLabelText) and feature statuses (getFeatureShowStatus). It is
     * obtained in onCreate, so it is ready before onCreateView and before the load task posts its
     * result.
     */
    DBHelper DBNew = null;
    TextView tv_billingdetail, tv_languauedetail, tv_selectedunitdetail, tv_utility_plan, tv_usagedetail,tv_paymentdetail;
    /**
     * Root of the inflated layout. It is static so TimePickerFragment can find the field named by
     * selectedviewid, and each onCreateView overwrites it.
     */
    static View fragmentview;
    LinearLayout ll_language,ll_quiet,ll_paperlessbill,ll_waterlayout,ll_landscapegraph_layout, ll_outagelayout, ll_billinglayout, ll_connectmelayout, ll_servicelayout, ll_budegtlimitlayout, ll_Budgetlayout, ll_Leaklayout;
    RelativeLayout rel_quiethoursset;
    SharedprefStorage sharedpref;
    /**
     * Viewtype holds the graph view label shown in tv_landscapegraph_detail. It is written to
     * preferences only after a save succeeds and the user confirms the success dialog.
     */
    String languageCode = "",Viewtype="";
    /**
     * Phone and email from the loaded settings, saved to preferences and handed to every
     * notification screen as default contacts.
     */
    String defaultPhone = "", defaultemail = "";

    SwitchButton sw_quiethours, sw_papaerlessbill;

    /**
     * Written by EvehicleAdapter.getView with the item being bound, so it holds whichever row was
     * bound last.
     */
    Setting_Customer_Carlist_Dataset EVehicledata;
    LinearLayout ll_ev, ll_ev_detail, ll_usageconfig,ll_payment_config,ll_billpayreminder;
    TextView tv_billpayreminderdetail;
    /**
     * Labels indexed by globalvariables.BILLREMINDER: 0 shows "7 days", 1 shows "10 days" and 2
     * shows "14 days". An index outside 0 to 2 throws ArrayIndexOutOfBoundsException where the
     * label is set.
     */
    String[] billreminder_array = {"7 days", "10 days", "14 days"};

    ListView lv_cardetails;
    CardView cv_electric_vehicle, cv_utility_bill, cv_global_settings;

    ButtonAwesome iv_cararrow;
    /**
     * Rebuilt each time ArrayEV is given a new list, by the load and by a CARLIST result.
     */
    EvehicleAdapter EVAdapter;

    int tabselected = 1;
    /**
     * These stay -1 until setUIArguments receives a value. sendsettingtask sends the
     * globalvariables copies, not these fields.
     */
    int usagesvalues = -1;
    int paymentvalues = -1;
    int payremindervalue = -1;
    /**
     * MODULETYPE from the last bundle that carried one. The success dialog of sendsettingtask
     * checks it for 4 to store the language and return to the login screen.
     */
    int moduletype = 0;
    /**
     * Comma-separated meter codes of the current account, found in onCreateView and read by
     * dynamiclayout. It stays empty when no property matches the account.
     */
    String selectedmetertype = "";

    /**
     * Settings from the last load. The field is public and static, so it outlives this instance;
     * loadseetingtask clears it and assigns the new result. Language lookups always read entry 0.
     */
    public static ArrayList<Settingdataset> Arraysetting = new ArrayList<Settingdataset>();
    /**
     * Cars listed in lv_cardetails. sendsettingtask joins their IDs into the saved car list. The
     * load and a CARLIST result each assign a new list.
     */
    public static ArrayList<Setting_Customer_Carlist_Dataset> ArrayEV = new ArrayList<Setting_Customer_Carlist_Dataset>();
    /**
     * ID of the quiet-hours field that the open time picker writes to. The field's click listener
     * sets it just before the dialog is shown.
     */
    static int selectedviewid = 0;
    View view_paperless, view_outage, view_connectme;
    /**
     * The load assigns the same list object to notification and set_notification_type. Edits made
     * through set_notification_type in setUIArguments are therefore seen through notification, and
     * ConvertStringToXml serialises that list.
     */
    ArrayList<Setting_notification_types_dataset> notification = new ArrayList<Setting_notification_types_dataset>();
    ArrayList<Setting_notification_types_dataset> set_notification_type = new ArrayList<Setting_notification_types_dataset>();

    /**
     * Water unit choices. The load and a CCF result set them; sendsettingtask sends them and
     * stores them in preferences after a successful save.
     */
    boolean water_hcf, water_gallon;

    /**
     * Whether getFeatureShowStatus reports MyAccount.Settings.Email, PushNotification, IVR and
     * Text. SetHideShow sets them, and the notification parsing in loadseetingtask reads them; a
     * false flag means that channel's entries are not read.
     */
    boolean email = false, pushnotification = false, ivr = false, text = false;

    /**
     * Contact values per module and channel, handed to and returned from the notification screens.
     * others is the custom budget percentage as text, where "0.0" means none. HoursFrom and
     * HoursTo are copied from the quiet-hours fields when a save starts.
     */
    String outage_smsText = "", outage_emailText = "", outage_ivrText = "", billing_smsText = "", billing_emailText = "", billing_ivrText = "",
            connect_smsText = "", connect_emailText = "", connect_ivrText = "", service_smsText = "", service_emailText = "",
            service_ivrText = "", budget_smsText = "", budget_emailText = "", budget_ivrText = "", leak_smsText = "", leak_emailText = "",
            leak_ivrText = "", others = "0.0",HoursFrom="",HoursTo="", HCF = "", Gallon = "";


    /**
     * Fails fast when the host activity does not implement Setting_fragment_Listener: the cast
     * throws, and a new ClassCastException carrying the activity's text is thrown in its place.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Setting_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Reads the account and language from preferences, binds the application's GlobalAccess and
     * the DBHelper instance, then starts the settings load. Without a network connection only the
     * network alert is shown, and the rows keep the values laid out in the view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.println("INSIDE THE ONCREATE>>>>>>>>>>");
        sharedpref = SharedprefStorage.getInstance(getActivity());
        // DEFAULTACCOUNTNUMBER decides which account is loaded, saved and matched against the user
        // properties for the meter type.
        accountnumber = sharedpref
                .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        // The application object must be a GlobalAccess. It holds USAGESCONFIG, PAYMENTCONFIG and
        // BILLREMINDER, which this fragment both reads and writes.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        if (globalvariables.haveNetworkConnection(getActivity())) {
            loadseetingtask task = new loadseetingtask();

            // onPreExecute shows a ProgressDialog with this context, so it has to be set before
            // execute.
            task.applicationContext = getActivity();
            // The load starts before onCreateView. Its onPostExecute runs later on the main thread
            // and writes into the views bound there.
            task.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /**
     * Inflates the layout, binds the views, reveals the plan rows for the account's meter types
     * and wires each row to its listener callback. tv_modulename and tv_editmode are looked up on
     * the activity, so the activity's layout must contain them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, as onCreateView requires; the fragment
        // manager adds the returned view.
        fragmentview = inflater.inflate(R.layout.fragment_setting, container,
                false);

        System.out.println("INSIDE THE ONCREATEVIEW>>>>>>>>>>");
        tv_powerplandetail = (TextView) fragmentview
                .findViewById(R.id.tv_powerplandetail);

        tv_usagedetail = (TextView) fragmentview
                .findViewById(R.id.tv_usagedetail);

        tv_paymentdetail = (TextView) fragmentview
                .findViewById(R.id.tv_paymentdetail);

        // Taken from the activity's layout rather than from this fragment's view.
        tv_modulename = (TextView) getActivity().findViewById(
                R.id.tv_modulename);


        tv_waterplandetail = (TextView) fragmentview
                .findViewById(R.id.tv_waterplandetail);

        tv_utility_plan = (TextView) fragmentview
                .findViewById(R.id.tv_utility_plan);

        tv_gasplandetail = (TextView) fragmentview
                .findViewById(R.id.tv_gasplandetail);

        tv_languauedetail = (TextView) fragmentview
                .findViewById(R.id.tv_languauedetail);

        tv_selectedunitdetail = (TextView) fragmentview
                .findViewById(R.id.tv_selectedunitdetail);

        tv_outagedetail = (TextView) fragmentview
                .findViewById(R.id.tv_outagedetail);

        tv_billingdetail = (TextView) fragmentview
                .findViewById(R.id.tv_billingdetail);

        tv_budgetnotificationdetail = (TextView) fragmentview
                .findViewById(R.id.tv_budgetnotificationdetail);

        tv_leaknotificationdetail = (TextView) fragmentview
                .findViewById(R.id.tv_leaknotificationdetail);

        tv_budgetlimitdetail = (TextView) fragmentview
                .findViewById(R.id.tv_budgetlimitdetail);

        tv_landscapegraph_detail = (TextView) fragmentview
                .findViewById(R.id.tv_landscapegraph_detail);

        tv_connectdetail = (TextView) fragmentview
                .findViewById(R.id.tv_connectdetail);

        tv_servicedetail = (TextView) fragmentview
                .findViewById(R.id.tv_servicedetail);

        iv_cararrow = (ButtonAwesome) fragmentview
                .findViewById(R.id.iv_cararrow);

        sw_papaerlessbill = (SwitchButton) fragmentview.findViewById(R.id.sw_papaerlessbill);
        sw_quiethours = (SwitchButton) fragmentview.findViewById(R.id.sw_quiethours);

        ll_ev = (LinearLayout) fragmentview
                .findViewById(R.id.ll_ev);

        ll_ev_detail = (LinearLayout) fragmentview
                .findViewById(R.id.ll_ev_detail);

        ll_usageconfig = (LinearLayout) fragmentview
                .findViewById(R.id.ll_usageconfig);
        ll_payment_config = (LinearLayout) fragmentview
                .findViewById(R.id.ll_payment_config);
        ll_billpayreminder = (LinearLayout) fragmentview.findViewById(R.id.ll_billpayreminder);
        tv_billpayreminderdetail = (TextView) fragmentview.findViewById(R.id.tv_billpayreminderdetail);

        ll_language = (LinearLayout) fragmentview
                .findViewById(R.id.ll_language);

        ll_landscapegraph_layout= (LinearLayout) fragmentview.findViewById(R.id.ll_landscapegraph_layout);

        ll_outagelayout = (LinearLayout) fragmentview
                .findViewById(R.id.ll_outagelayout);

        ll_billinglayout = (LinearLayout) fragmentview
                .findViewById(R.id.ll_billinglayout);

        ll_connectmelayout = (LinearLayout) fragmentview
                .findViewById(R.id.ll_connectmelayout);

        ll_servicelayout = (LinearLayout) fragmentview
                .findViewById(R.id.ll_servicelayout);

        ll_Budgetlayout = (LinearLayout) fragmentview
                .findViewById(R.id.ll_Budgetlayout);

        ll_Leaklayout = (LinearLayout) fragmentview
                .findViewById(R.id.ll_Leaklayout);


        ll_budegtlimitlayout = (LinearLayout) fragmentview
                .findViewById(R.id.ll_budegtlimitlayout);

        ll_waterlayout = (LinearLayout) fragmentview
                .findViewById(R.id.ll_waterlayout);

        rel_quiethoursset = (RelativeLayout) fragmentview.findViewById(R.id.rel_quiethoursset);

        ll_userdetail = (LinearLayout) fragmentview
                .findViewById(R.id.ll_userdetail);

        ll_waterdetail = (LinearLayout) fragmentview
                .findViewById(R.id.ll_waterdetail);

        ll_gasdetail = (LinearLayout) fragmentview
                .findViewById(R.id.ll_gasdetail);

        ll_quiet = (LinearLayout) fragmentview.findViewById(R.id.ll_quiet);

        ll_paperlessbill = (LinearLayout) fragmentview.findViewById(R.id.ll_paperlessbill);
        cv_electric_vehicle = (CardView) fragmentview
                .findViewById(R.id.cv_electric_vehicle);
        cv_utility_bill = (CardView) fragmentview
                .findViewById(R.id.cv_utility_bill);

        cv_global_settings = (CardView) fragmentview.findViewById(R.id.cv_global_settings);

        view_paperless = fragmentview.findViewById(R.id.view_paperless);
        view_connectme = fragmentview.findViewById(R.id.view_connectme);
        view_outage = fragmentview.findViewById(R.id.view_outage);

        // An empty stored view type shows the localized full-view label; any other stored text is
        // shown as it is.
        Viewtype=sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);

        if(Viewtype.equalsIgnoreCase(""))
        {
            tv_landscapegraph_detail.setText(DBNew.getLabelText("ML_Settings_FullView",languageCode));
        } else
        {
            tv_landscapegraph_detail.setText(Viewtype);
        }
        lv_cardetails = (ListView) fragmentview.findViewById(R.id.lv_cardetails);


        // These two fields are static, and this assignment points them at the newly inflated view.
        et_hoursfrom = (EditText) fragmentview
                .findViewById(R.id.et_hoursfrom);

        et_hoursto = (EditText) fragmentview
                .findViewById(R.id.et_hoursto);


        // Part of the activity's layout. Its click runs onClick in this class, which checks quiet
        // hours and starts the save.
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

        // Every property whose account number matches, ignoring case, overwrites the meter type,
        // so the last match wins. With no match selectedmetertype stays empty and dynamiclayout
        // changes nothing.
        if (globalvariables.arrayuserproperty.size() > 0) {
            for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {
                if (globalvariables.arrayuserproperty.get(i)
                        .getAccountNumber()
                        .equalsIgnoreCase(accountnumber)) {
                    selectedmetertype = globalvariables.arrayuserproperty.get(
                            i).getMeterType();
                }
            }
        }
        // dynamiclayout reads DBNew feature statuses, which are available because DBNew was set in
        // onCreate.
        dynamiclayout(selectedmetertype);

        // Each row listener disables its own row before calling back, so a second tap cannot open
        // the child screen twice. setlayoutEanbled is what turns the rows back on.
        ll_landscapegraph_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_landscapegraph_layout.setEnabled(false);
                mCallback.onSetting_Landscapegraph_selected();
            }
        });

        // The car card always opens the car screen at position 0; the updated list comes back as
        // CARLIST with MODULETYPE 3.
        cv_electric_vehicle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cv_electric_vehicle.setEnabled(false);
                mCallback.onSetting_carview_selected(0);
            }
        });

        // Passes the current usage choice, 0 or 1, so the child screen can preselect it.
        ll_usageconfig.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_usageconfig.setEnabled(false);
                mCallback.onSetting_usageconfig_selected(globalvariables.USAGESCONFIG);
            }
        });

        // Passes the current reminder index, 0 to 2; the chosen index returns under BILLREMINDER.
        ll_billpayreminder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_billpayreminder.setEnabled(false);
                mCallback.onSetting_billreminder_selected(globalvariables.BILLREMINDER);
            }
        });

        // Passes the current payment choice, 0 or 1; the result returns with MODULETYPE 2.
        ll_payment_config.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_payment_config.setEnabled(false);
                mCallback.onSetting_paymentconfig_selected(globalvariables.PAYMENTCONFIG);
            }

        });


        // Outage, billing, connect-me and budget send a localized label as the module name.
        // setUIArguments compares the returned name with the same label, ignoring case.
        ll_outagelayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_outagelayout.setEnabled(false);
                // Hands the outage flags, the three contacts and the default email and phone to
                // the shared notification screen.
                mCallback.onSetting_notification_selected(DBNew
                                .getLabelText("ML_OUTAGE_Navigation_Outage",languageCode),
                        outage_text, outage_email, outage_push, outage_ivr, outage_smsText, outage_emailText, outage_ivrText, defaultemail, defaultPhone);

            }
        });

        ll_billinglayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_billinglayout.setEnabled(false);
                mCallback.onSetting_notification_selected(DBNew
                                .getLabelText("ML_Setting_Lbl_Billing",languageCode),
                        billing_text, billing_email, billing_push, billing_ivr, billing_smsText, billing_emailText, billing_ivrText, defaultemail, defaultPhone);

            }
        });

        ll_connectmelayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_connectmelayout.setEnabled(false);
                mCallback.onSetting_notification_selected(DBNew
                                .getLabelText("ML_ConnectMe_LBL_ConnectMe",languageCode),
                        connect_text, connect_email, connect_push, connect_ivr, connect_smsText, connect_emailText, connect_ivrText, defaultemail, defaultPhone);

            }
        });

        ll_servicelayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_servicelayout.setEnabled(false);
                // Service sends the fixed name "Service", and setUIArguments compares with the
                // same literal.
                mCallback.onSetting_notification_selected("Service", service_text, service_email,
                        service_push, service_ivr, service_smsText, service_emailText, service_ivrText, defaultemail, defaultPhone);

            }
        });

        ll_Budgetlayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_Budgetlayout.setEnabled(false);
                mCallback.onSetting_notification_selected(DBNew
                                .getLabelText("ML_BILLING_Lbl_Budget",languageCode),
                        budget_text, budget_email, budget_push, budget_ivr, budget_smsText, budget_emailText, budget_ivrText, defaultemail, defaultPhone);

            }
        });

        ll_Leaklayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_Leaklayout.setEnabled(false);
                // Leak sends the fixed name "Leak Alerts", which setUIArguments also matches
                // literally.
                mCallback.onSetting_notification_selected("Leak Alerts",
                        leak_text, leak_email, leak_push, leak_ivr, leak_smsText, leak_emailText, leak_ivrText, defaultemail, defaultPhone);

            }
        });


        ll_budegtlimitlayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_budegtlimitlayout.setEnabled(false);
                // "BudgetLimit" is the name setUIArguments looks for. others travels as text and
                // is "0.0" when no custom limit is set.
                mCallback.onSetting_budgetlimit_selected("BudgetLimit",
                        budget_fifty, budget_seventyfive, budget_ninety, others);

            }
        });

        ll_language.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_language.setEnabled(false);
                // Passes the code now in use; the new one comes back under LANGUAGECODE with
                // MODULETYPE 4.
                mCallback.onSetting_language_selected(languageCode);

            }
        });

        ll_waterlayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_waterlayout.setEnabled(false);
                // Passes the current flags; the result comes back under the keys CCF and GALLON.
                mCallback.onSetting_WaterUnit_selected(water_hcf, water_gallon);

            }
        });

        et_hoursfrom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // selectedviewid is set before the dialog opens, and onTimeSet writes to whichever
                // field it names.
                selectedviewid = R.id.et_hoursfrom;
                DialogFragment newFragment = new TimePickerFragment();
                // The target fragment gives the dialog access to DBNew and languageCode for its
                // alert text.
                newFragment.setTargetFragment(Setting_fragment.this, 0);

                newFragment.show(getFragmentManager(), "timePicker");

            }
        });

        et_hoursto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same as the start field, but onTimeSet compares the picked time with the start
                // bound.
                selectedviewid = R.id.et_hoursto;
                DialogFragment newFragment = new TimePickerFragment();
                newFragment.setTargetFragment(Setting_fragment.this, 0);

                newFragment.show(getFragmentManager(), "timePicker");

            }
        });

        // The switch only changes visibility. The field texts are kept and are sent with the
        // switch state on save.
        sw_quiethours.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    rel_quiethoursset.setVisibility(View.VISIBLE);

                }else
                {
                    rel_quiethoursset.setVisibility(View.GONE);
                }
            }
        });


        tv_editmode.setOnClickListener(this);

        globalvariables.findAlltexts((ViewGroup) fragmentview);

        // The same view is also held in the static fragmentview for the time picker.
        return fragmentview;
    }

    // public interface to interact with Parent Activity
    public interface Setting_fragment_Listener {

        /**
         * Called by the usage row with globalvariables.USAGESCONFIG, where 0 is usage and 1 is net
         * usage, as both the load and setUIArguments map them.
         */
        public void onSetting_usageconfig_selected(int usageconfignumber);

        /**
         * Called by the payment row with globalvariables.PAYMENTCONFIG, where 0 is prepayment and
         * 1 is monthly payment.
         */
        public void onSetting_paymentconfig_selected(int payementconfignumber);

        /**
         * Called by the reminder row with the current index into billreminder_array.
         */
        public void onSetting_billreminder_selected(int billreminderposition);

        /**
         * Called by the graph view row. It carries no value; the choice returns under "viewtype".
         */
        public void onSetting_Landscapegraph_selected();

        /**
         * Called by the budget limit row with "BudgetLimit", the 50, 75 and 90 percent flags and
         * the custom percentage text. The result returns with MODULENAME "BudgetLimit" and the
         * keys FiFTY, SEVENTYFIVE, NINETY and OTHERS.
         */
        public void onSetting_budgetlimit_selected(String budgetlimit,
                                                   boolean five, boolean seventyfive, boolean nintyfive, String other);

        /**
         * Called by the water unit row with the current CCF and gallon flags.
         */
        public void onSetting_WaterUnit_selected(boolean hcf, boolean gallon);

        /**
         * Called by the language row with the code now in use.
         */
        public void onSetting_language_selected(String currentlangaugecode);

        /**
         * Called by every notification row with the module name, four channel flags, three
         * contacts and the default email and phone. The result returns with MODULENAME and the
         * keys TEXT, EMAIL, PUSH, IVR, TextNumber, EmailText and IVRText.
         */
        public void onSetting_notification_selected(String module_name,
                                                    boolean text, boolean email, boolean push, boolean ivr, String smsText,
                                                    String emailText, String ivrText, String defaultEmail, String defaultPhone);

        /**
         * Called by the car card; this class always passes 0.
         */
        public void onSetting_carview_selected(int EV_postion);

    }

    /**
     * Takes the values returned by the child screens and runs on the UI thread. Only the first key
     * present is handled, in this order: MODULETYPE, MODULENAME, CCF, viewtype, BILLREMINDER; a
     * bundle carrying several of them is handled only for the first. A null bundle changes
     * nothing.
     */
    public void setUIArguments(final Bundle extras) {

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (extras != null) {
                    // Any non-null bundle shows the save action and rebinds it to this fragment,
                    // so values returned from any child screen can then be saved.
                    tv_editmode.setVisibility(View.VISIBLE);
                    tv_editmode.setOnClickListener(Setting_fragment.this);
                    if (extras.containsKey("MODULETYPE")) {

                        // getInt returns 0 for a missing key, which matches none of the handled
                        // module types.
                        moduletype = extras.getInt("MODULETYPE");
                        Log.d("moduletype ", "" + moduletype);

                        if (moduletype == 1) {
                            usagesvalues = extras.getInt("USAGESVALUE");
                            Log.d("usage value ", "" + usagesvalues);
                            // Only 0 and 1 change the global and the label; any other value leaves
                            // both as they were.
                            if (usagesvalues == 0) {
                                globalvariables.USAGESCONFIG = 0;
                                tv_usagedetail.setText(DBNew.getLabelText("ML_SETTING_Lbl_Usage", languageCode));
                            } else if (usagesvalues == 1) {
                                globalvariables.USAGESCONFIG = 1;
                                tv_usagedetail.setText(DBNew.getLabelText("ML_SETTING_Lbl_Net_Usage", languageCode));

                            }
                        } else if (moduletype == 2) {
                            paymentvalues = extras.getInt("PAYMENTVALUE");
                            Log.d("payment value ", "" + paymentvalues);
                            // Same mapping for payment: 0 shows the prepayment label, 1 the
                            // monthly payment label, and other values are ignored.
                            if (paymentvalues == 0) {
                                globalvariables.PAYMENTCONFIG = 0;
                                tv_paymentdetail.setText(DBNew.getLabelText("ML_SETTING_Lbl_PrePayment", languageCode));
                            } else if (paymentvalues == 1) {
                                globalvariables.PAYMENTCONFIG = 1;
                                tv_paymentdetail.setText(DBNew.getLabelText("ML_SETTING_Lbl_Monthly_Payment", languageCode));
                            }
                        } else if (moduletype == 3) {

                            tv_editmode.setOnClickListener(Setting_fragment.this);
                            // CARLIST replaces the car list, and every returned car is marked
                            // checked before it is listed. With an empty list the detail area
                            // collapses to height 0.
                            ArrayEV = extras.getParcelableArrayList("CARLIST");
                            if (!ArrayEV.isEmpty()) {

                                if (ArrayEV.size() > 0) {

                                    for (int num = 0; num < ArrayEV.size(); num++) {
                                        ArrayEV.get(num).Carchecked = true;
                                    }

                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_ev_detail
                                            .getLayoutParams();
                                    // The height is one row per car plus one extra row. For
                                    // example, 3 cars give 4 times the row height that
                                    // Constant.getPixels derives from setting_ev_list_height.
                                    params.height = (ArrayEV.size() + 1) * Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                                            getResources().getDimension(R.dimen.setting_ev_list_height));

                                    ll_ev_detail.setLayoutParams(params);

                                    // A new adapter is built because ArrayEV now refers to the
                                    // list from the bundle.
                                    EVAdapter = new EvehicleAdapter(getActivity(), ArrayEV);
                                    lv_cardetails.setAdapter(EVAdapter);
                                    lv_cardetails.invalidate();

                                }

                            } else {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_ev_detail
                                        .getLayoutParams();

                                if (ArrayEV.size() > 0) {
                                    params.height = (ArrayEV.size() + 1) * Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                                            getResources().getDimension(R.dimen.setting_ev_list_height));
                                } else {
                                    params.height = 0;
                                }

                                ll_ev_detail.setLayoutParams(params);

                                // An adapter over the empty list is still installed, so
                                // lv_cardetails shows no rows.
                                EVAdapter = new EvehicleAdapter(getActivity(), ArrayEV);
                                lv_cardetails.setAdapter(EVAdapter);
                                lv_cardetails.invalidate();
                            }

                        } else if (moduletype == 4) {

                            // A language change is confirmed first. No only dismisses the dialog,
                            // so languageCode and the label stay as they were.
                            AlertDialog.Builder alert = new AlertDialog.Builder(
                                    getActivity());

                            alert.setTitle(Html.fromHtml("<font color='#000000'>"
                                    + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));

                            alert.setMessage(DBNew.getLabelText("ML_Msg_Setting_LangChange", languageCode));

                            alert.setPositiveButton(DBNew.getLabelText("ML_CONNECTME_ListItem_DamageYes", languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {

                                            dialog.dismiss();


                                            // Yes adopts the returned code at once and starts a
                                            // save. Preferences receive the code only when that
                                            // save reports success and its dialog is confirmed.
                                            languageCode = extras.getString("LANGUAGECODE");
                                            Log.d("language value ", "" + languageCode);
                                            System.out.println("setting fragment - language code selected" + languageCode);

                                            // Reads entry 0 of Arraysetting, so the settings load
                                            // must have returned at least one entry before a
                                            // language result arrives. With no matching code the
                                            // label keeps its old text.
                                            if (Arraysetting.get(0).getLanguageList().size() > 0) {
                                                for (int j = 0; j < Arraysetting
                                                        .get(0).getLanguageList()
                                                        .size(); j++) {

                                                    System.out
                                                            .println(" language code "
                                                                    + j
                                                                    + " "
                                                                    + Arraysetting
                                                                    .get(0)
                                                                    .getLanguageList()
                                                                    .get(j)
                                                                    .getLanguageCode());

                                                    if (languageCode
                                                            .equalsIgnoreCase(Arraysetting
                                                                    .get(0)
                                                                    .getLanguageList()
                                                                    .get(j)
                                                                    .getLanguageCode())) {

                                                        tv_languauedetail
                                                                .setText(Arraysetting
                                                                        .get(0)
                                                                        .getLanguageList()
                                                                        .get(j)
                                                                        .getLanguageName());
                                                        break;
                                                    }
                                                }
                                            }

                                            // Without a network the new code stays in memory only:
                                            // nothing is saved and no restart follows.
                                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                                sendsettingtask task = new sendsettingtask();
                                                task.applicationContext = getActivity();
                                                task.execute();
                                            } else {
                                                globalvariables.Networkalertmessage(getActivity());
                                            }

                                        }
                                    });

                            alert.setNegativeButton(DBNew.getLabelText("ML_CONNECTME_ListItem_DamageNo", languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            dialog.dismiss();
                                        }
                                    });
                            alert.show();
                        }
                    } else
                        // setting options
                        if (extras.containsKey("MODULENAME")) {

                            // For a matching module, the returned flags and contacts replace its
                            // fields, its summary label is rebuilt, and the matching
                            // set_notification_type entries are updated so the next save sends
                            // them.
                            String modulename = extras.getString("MODULENAME");

                            // The outage, billing, connect-me and budget names are matched
                            // against the same localized labels their row listeners pass out. The child screen
                            // must return the name unchanged, and a label key change must be made
                            // in both places.
                            if (modulename
                                    .equalsIgnoreCase(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode))) {

                                // getBoolean returns false for a missing key, so a flag the child
                                // screen leaves out turns that channel off. getString returns null
                                // for a missing contact.
                                outage_text = extras.getBoolean("TEXT");
                                outage_email = extras.getBoolean("EMAIL");
                                outage_push = extras.getBoolean("PUSH");
                                outage_ivr = extras.getBoolean("IVR");

                                outage_smsText = extras.getString("TextNumber");
                                outage_emailText = extras.getString("EmailText");
                                outage_ivrText = extras.getString("IVRText");

                                System.out.println("Outage : " + outage_smsText + " " + outage_emailText + " " + outage_ivrText);

                                // The summary lists a channel only when both its feature status
                                // and its choice are on, always in the order SMS/Text, Email,
                                // Push, IVR, joined by ", ". For example, email and IVR on with
                                // both features enabled give the email label followed by ", IVR".
                                String selected = "";

                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.Text")) {
                                    if (outage_text) {
                                        selected = "SMS/Text";
                                    }
                                }
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.Email")) {
                                    if (outage_email) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        }
                                    }
                                }
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.PushNotification")) {
                                    if (outage_push) {

                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        }
                                    }
                                }

                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.IVR")) {
                                    if (outage_ivr) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected + ", "
                                                    + "IVR";
                                        } else {
                                            selected = "IVR";
                                        }
                                    }
                                }

                                tv_outagedetail.setText(selected);

                                // Entries are matched by type name, ignoring case. The flag is
                                // stored as the text "true" or "false", which ConvertStringToXml
                                // turns into 1 or 0. Push entries have no contact, so only their
                                // flag changes.
                                for (int j = 0; j < set_notification_type.size(); j++) {

                                    if (set_notification_type
                                            .get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("OutageText")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(outage_smsText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(outage_text));
                                    }

                                    if (set_notification_type
                                            .get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("OutageEmail")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(outage_emailText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(outage_email));
                                    }

                                    if (set_notification_type
                                            .get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase(
                                                    "OutagePushNotification")) {
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(outage_push));
                                    }

                                    if (set_notification_type
                                            .get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("OutageIVR")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(outage_ivrText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(outage_ivr));
                                    }

                                }
                            }

                            // Billing follows the outage steps, using the billing label and the
                            // Billing entry names.
                            if (modulename
                                    .equalsIgnoreCase(DBNew.getLabelText("ML_Setting_Lbl_Billing", languageCode))) {
                                billing_text = extras.getBoolean("TEXT");
                                billing_email = extras.getBoolean("EMAIL");
                                billing_push = extras.getBoolean("PUSH");
                                billing_ivr = extras.getBoolean("IVR");
                                billing_smsText = extras.getString("TextNumber");
                                billing_emailText = extras.getString("EmailText");
                                billing_ivrText = extras.getString("IVRText");

                                System.out.println("Billing : " + billing_smsText + " " + billing_emailText + " " + billing_ivrText);

                                String selected = "";

                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.Text")) {
                                    if (billing_text) {
                                        selected = "SMS/Text";
                                    }
                                }
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.Email")) {
                                    if (billing_email) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        }
                                    }
                                }
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.PushNotification")) {
                                    if (billing_push) {

                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        }
                                    }
                                }

                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.IVR")) {
                                    if (billing_ivr) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected + ", "
                                                    + "IVR";
                                        } else {
                                            selected = "IVR";
                                        }
                                    }
                                }

                                // Shows the rebuilt summary; with every channel off it becomes
                                // empty.
                                tv_billingdetail.setText(selected);

                                // Updates the BillingText, BillingEmail, BillingPushNotification
                                // and BillingIVR entries that the next save sends.
                                for (int j = 0; j < set_notification_type.size(); j++) {

                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("BillingText")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(billing_smsText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(billing_text));
                                    }

                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("BillingEmail")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(billing_emailText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(billing_email));
                                    }

                                    if (set_notification_type
                                            .get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase(
                                                    "BillingPushNotification")) {
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(billing_push));
                                    }

                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("BillingIVR")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(billing_ivrText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(billing_ivr));
                                    }

                                }
                            }

                            // Connect-me follows the same steps, matched by the localized
                            // connect-me label.
                            if (modulename
                                    .equalsIgnoreCase(DBNew.getLabelText("ML_ConnectMe_LBL_ConnectMe", languageCode))) {

                                connect_text = extras.getBoolean("TEXT");
                                connect_email = extras.getBoolean("EMAIL");
                                connect_push = extras.getBoolean("PUSH");
                                connect_ivr = extras.getBoolean("IVR");

                                connect_smsText = extras.getString("TextNumber");
                                connect_emailText = extras.getString("EmailText");
                                connect_ivrText = extras.getString("IVRText");

                                System.out.println("connect : " + connect_smsText + " " + connect_emailText + " " + connect_ivrText);

                                String selected = "";

                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.Text")) {
                                    if (connect_text) {
                                        selected = "SMS/Text";
                                    }
                                }
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.Email")) {
                                    if (connect_email) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        }
                                    }
                                }
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.PushNotification")) {
                                    if (connect_push) {

                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        }
                                    }
                                }

                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.IVR")) {
                                    if (connect_ivr) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected + ", "
                                                    + "IVR";
                                        } else {
                                            selected = "IVR";
                                        }
                                    }
                                }

                                tv_connectdetail.setText(selected);

                                // Updates the ConnectMe entries by the same rules: contact and
                                // flag for text, email and IVR, flag only for push.
                                for (int j = 0; j < set_notification_type.size(); j++) {

                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("ConnectMeText")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(connect_smsText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(connect_text));
                                    }

                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("ConnectMeEmail")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(connect_emailText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(connect_email));
                                    }
                                    if (set_notification_type
                                            .get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase(
                                                    "ConnectMePushNotification")) {
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(connect_push));
                                    }
                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("ConnectMeIVR")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(connect_ivrText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(connect_ivr));
                                    }

                                }

                            }

                            // Service is matched by the fixed name that the service row sends, not
                            // by a label.
                            if (modulename
                                    .equalsIgnoreCase("Service")) {
                                service_text = extras.getBoolean("TEXT");
                                service_email = extras.getBoolean("EMAIL");
                                service_push = extras.getBoolean("PUSH");
                                service_ivr = extras.getBoolean("IVR");

                                service_smsText = extras.getString("TextNumber");
                                service_emailText = extras.getString("EmailText");
                                service_ivrText = extras.getString("IVRText");

                                System.out.println("service : " + service_smsText + " " + service_emailText + " " + service_ivrText);

                                String selected = "";
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.Text")) {
                                    if (service_text) {
                                        selected = "SMS/Text";
                                    }
                                }
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.Email")) {
                                    if (service_email) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        }
                                    }
                                }
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.PushNotification")) {
                                    if (service_push) {

                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        }
                                    }
                                }

                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.IVR")) {
                                    if (service_ivr) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected + ", "
                                                    + "IVR";
                                        } else {
                                            selected = "IVR";
                                        }
                                    }
                                }

                                tv_servicedetail.setText(selected);

                                // Updates the Service entries; an entry whose type name matches
                                // none of the four is left untouched.
                                for (int j = 0; j < set_notification_type.size(); j++) {

                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("ServiceText")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(service_smsText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(service_text));
                                    }

                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("ServiceEmail")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(service_emailText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(service_email));
                                    }
                                    if (set_notification_type
                                            .get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase(
                                                    "ServicePushNotification")) {
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(service_push));
                                    }
                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("ServiceIVR")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(service_ivrText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(service_ivr));
                                    }

                                }
                            }

                            // Budget notifications are matched by the localized budget label that
                            // the budget row sends.
                            if (modulename
                                    .equalsIgnoreCase(DBNew.getLabelText("ML_BILLING_Lbl_Budget", languageCode))) {
                                budget_text = extras.getBoolean("TEXT");
                                budget_email = extras.getBoolean("EMAIL");
                                budget_push = extras.getBoolean("PUSH");
                                budget_ivr = extras.getBoolean("IVR");
                                budget_smsText = extras.getString("TextNumber");
                                budget_emailText = extras.getString("EmailText");
                                budget_ivrText = extras.getString("IVRText");

                                System.out.println("Budget : " + budget_smsText + " " + budget_emailText + " " + budget_ivrText);

                                String selected = "";
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.Text")) {
                                    if (budget_text) {
                                        selected = "SMS/Text";
                                    }
                                }
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.Email")) {
                                    if (budget_email) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        }
                                    }
                                }
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.PushNotification")) {
                                    if (budget_push) {

                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        }
                                    }
                                }

                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.IVR")) {
                                    if (budget_ivr) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected + ", "
                                                    + "IVR";
                                        } else {
                                            selected = "IVR";
                                        }
                                    }
                                }

                                tv_budgetnotificationdetail.setText(selected);

                                // Updates the Budget entries sent with the next save.
                                for (int j = 0; j < set_notification_type.size(); j++) {

                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("BudgetText")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(budget_smsText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(budget_text));
                                    }

                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("BudgetEmail")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(budget_emailText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(budget_email));
                                    }
                                    if (set_notification_type
                                            .get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase(
                                                    "BudgetPushNotification")) {
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(budget_push));
                                    }
                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("BudgetIVR")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(budget_ivrText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(budget_ivr));
                                    }

                                }
                            }

                            // Leak alerts are matched by the fixed name "Leak Alerts".
                            if (modulename
                                    .equalsIgnoreCase("Leak Alerts")) {
                                leak_text = extras.getBoolean("TEXT");
                                leak_email = extras.getBoolean("EMAIL");
                                leak_push = extras.getBoolean("PUSH");
                                leak_ivr = extras.getBoolean("IVR");
                                leak_smsText = extras.getString("TextNumber");
                                leak_emailText = extras.getString("EmailText");
                                leak_ivrText = extras.getString("IVRText");

                                System.out.println("leak : " + leak_smsText + " " + leak_emailText + " " + leak_ivrText);

                                String selected = "";
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.Text")) {
                                    if (leak_text) {
                                        selected = "SMS/Text";
                                    }
                                }
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.Email")) {
                                    if (leak_email) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        }
                                    }
                                }
                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.PushNotification")) {
                                    if (leak_push) {

                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        }
                                    }
                                }

                                if (DBNew
                                        .getFeatureShowStatus("MyAccount.Settings.IVR")) {
                                    if (leak_ivr) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected + ", "
                                                    + "IVR";
                                        } else {
                                            selected = "IVR";
                                        }
                                    }
                                }

                                tv_leaknotificationdetail.setText(selected);

                                // The leak entries use type names beginning with LeakAlert, not
                                // Leak.
                                for (int j = 0; j < set_notification_type.size(); j++) {

                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("LeakAlertText")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(leak_smsText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(leak_text));
                                    }

                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("LeakAlertEmail")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(leak_emailText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(leak_email));
                                    }
                                    if (set_notification_type
                                            .get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase(
                                                    "LeakAlertPushNotification")) {
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(leak_push));
                                    }
                                    if (set_notification_type.get(j)
                                            .getAccountNotificationType()
                                            .equalsIgnoreCase("LeakAlertIVR")) {
                                        set_notification_type.get(j)
                                                .setEmailORPhone(leak_ivrText);
                                        set_notification_type.get(j)
                                                .setIsNotify(
                                                        String.valueOf(leak_ivr));
                                    }

                                }
                            }

                            // The threshold result reads the key "FiFTY" with this exact spelling.
                            // Bundle keys are case-sensitive, so the child screen must use the
                            // same spelling.
                            if (modulename
                                    .equalsIgnoreCase("BudgetLimit")) {

                                budget_fifty = extras.getBoolean("FiFTY");

                                budget_seventyfive = extras
                                        .getBoolean("SEVENTYFIVE");

                                budget_ninety = extras.getBoolean("NINETY");

                                others = extras.getString("OTHERS");

                                // Thresholds are listed in the fixed order 50%, 75%, 90%; for
                                // example, fifty and ninety on give "50%, 90%".
                                String selected = "";
                                if (budget_fifty) {
                                    selected = "50%";
                                }

                                if (budget_seventyfive) {
                                    if (!selected.equalsIgnoreCase("")) {
                                        selected = selected + ", 75%";
                                    } else {
                                        selected = "75%";
                                    }
                                }

                                if (budget_ninety) {
                                    if (!selected.equalsIgnoreCase("")) {
                                        selected = selected + ", 90%";
                                    } else {
                                        selected = "90%";
                                    }
                                }

                                // The custom value is appended with a percent sign. For example
                                // seventy-five on with "60" gives "75%, 60%", and only "60" gives
                                // "60%". An empty value or "0.0" (no custom limit) is left out.
                                if (!others.equalsIgnoreCase("") && !others.equalsIgnoreCase("0.0")) {
                                    if (!selected.equalsIgnoreCase("")) {
                                        selected = selected + ", " + others
                                                + "%";
                                    } else {
                                        selected = others + "%";
                                    }
                                }

                                tv_budgetlimitdetail.setText(selected);

                            }

                        } else if (extras.containsKey("CCF")) {

                            // Both unit flags replace the current ones. The label becomes "CCF",
                            // "Gallon", "CCF, Gallon", or empty when both are off.
                            water_hcf = extras.getBoolean("CCF");
                            water_gallon = extras.getBoolean("GALLON");

                            Log.v(String.valueOf(water_hcf), String.valueOf(water_gallon));

                            String selected = "";
                            if (water_hcf) {
                                selected = "CCF";
                            }

                            if (water_gallon) {
                                if (!selected.equalsIgnoreCase("")) {
                                    selected = selected + ", Gallon";
                                } else {
                                    selected = "Gallon";
                                }
                            }

                            tv_selectedunitdetail.setText(selected);

                        }

                        else if (extras.containsKey("viewtype")) {
                            // A null view type leaves both the label and Viewtype unchanged.
                            if(extras.getString("viewtype")==null)
                            {

                            } else {
                                tv_landscapegraph_detail.setText(extras.getString("viewtype"));
                                // Viewtype reaches preferences only in the success dialog of
                                // sendsettingtask.
                                Viewtype=extras.getString("viewtype");
                            }

                        }
                        else if (extras.containsKey("BILLREMINDER")) {
                            // The index updates the global that sendsettingtask sends and also
                            // picks the label; for example, 1 shows "10 days".
                            payremindervalue = extras.getInt("BILLREMINDER");
                            globalvariables.BILLREMINDER = payremindervalue;
                            tv_billpayreminderdetail.setText(billreminder_array[payremindervalue]);
                        }


                }

            }
        });// end of runonUIThread


    }

    /**
     * Save action. With quiet hours switched on, both times must be non-blank after trimming, or
     * an alert is shown and nothing is sent. For example, switch on with from "10:00 PM" and to
     * blank gives the alert; switch off skips the check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_editmode:
                if (sw_quiethours.isChecked() && (et_hoursfrom.getText().toString().trim().equalsIgnoreCase("") || et_hoursto.getText().toString().trim().equalsIgnoreCase("") )
                        )
                {
                    globalvariables.showAlert(getActivity(), DBNew
                                    .getLabelText("ML_Common_spn_Message",
                                            languageCode), "Please enter valid Quite hours",
                            1, DBNew.getLabelText("ML_Others_Span_OK", languageCode),
                            "");
                }else
                {
                    // The save needs a network connection; otherwise only the network alert is
                    // shown and the edited values stay in memory.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        sendsettingtask task = new sendsettingtask();
                        task.applicationContext = getActivity();
                        task.execute();
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }

                break;

        }

    }

    /**
     * Re-enables every row that a tap disabled, plus ll_ev and the quiet-hours block. The row
     * listeners disable their rows but never enable them, so a tapped row stays unresponsive until
     * this runs.
     */
    public void setlayoutEanbled() {
        ll_language.setEnabled(true);
        ll_ev.setEnabled(true);
        ll_usageconfig.setEnabled(true);
        ll_payment_config.setEnabled(true);
        ll_billpayreminder.setEnabled(true);
        ll_language.setEnabled(true);
        ll_outagelayout.setEnabled(true);
        ll_billinglayout.setEnabled(true);
        ll_connectmelayout.setEnabled(true);
        ll_servicelayout.setEnabled(true);
        ll_Leaklayout.setEnabled(true);
        ll_Budgetlayout.setEnabled(true);
        ll_budegtlimitlayout.setEnabled(true);
        rel_quiethoursset.setEnabled(true);
        ll_waterlayout.setEnabled(true);
        ll_landscapegraph_layout.setEnabled(true);
        cv_electric_vehicle.setEnabled(true);
    }

    // Load Settings task
    private class loadseetingtask extends
            AsyncTask<Void, Void, Integer> {
        /**
         * Shown in onPreExecute and cancelled at the start of onPostExecute's try.
         */
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            // Indeterminate dialog shown while the settings are fetched.
            progressdialog = ProgressDialog.show(applicationContext,
                    globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
                    true);
        }

        /**
         * Fetches the settings for the account with the customer ID, login token and session code
         * from preferences. It always returns 1, so onPostExecute decides what to show from the
         * list size, not from the result.
         */
        @Override
        protected Integer doInBackground(Void... params) {

            // The old shared list is emptied before the field is pointed at the new result.
            if (!Arraysetting.isEmpty()) {
                Arraysetting.clear();
            }


            String custid = sharedpref.loadPreferences(Constant.CUSTID);
            Arraysetting = WebServicesPost.loadsettinginfo(accountnumber,
                    custid, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));

            return 1;
        }

        /**
         * SetHideShow runs first because it sets the text, email, pushnotification and ivr flags
         * that the notification parsing below checks. An empty result shows the no-information
         * alert instead of filling the screen.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            SetHideShow();
            try {

                progressdialog.cancel();

                if (Arraysetting.size() > 0) {
                    // Each entry overwrites the same fields and labels, so with several entries
                    // the last one decides. Usage, payment, reminder and language always read
                    // entry 0.
                    for (int i = 0; i < Arraysetting.size(); i++) {

                        tv_powerplandetail.setText(Arraysetting.get(i)
                                .getPowerPlan());

                        tv_waterplandetail.setText(Arraysetting.get(i)
                                .getWaterPlanName());

                        tv_gasplandetail.setText(Arraysetting.get(i)
                                .getGasPlanName());

                        // Phone and email go to preferences as user_primary_phone and
                        // user_email_id. An empty email keeps the previous defaultemail, which is
                        // saved again.
                        defaultPhone = Arraysetting.get(i).getHomePhone();
                        sharedpref.savePreferences("user_primary_phone", defaultPhone);

                        ArrayEV = Arraysetting.get(i)
                                .getCustomerCarDetailsList();

                        if (!Arraysetting.get(i).getEmailID()
                                .equalsIgnoreCase("")) {
                            defaultemail = Arraysetting.get(i).getEmailID();
                        }
                        sharedpref.savePreferences("user_email_id", defaultemail);

                        System.out.println(
                                "ARAAY EV SIZE : :" + ArrayEV.size());

                        // Paperless and quiet hours are on only when the value's text is "true",
                        // ignoring case; any other text turns them off.
                        if (Arraysetting.get(i).getPaperless().toString().equalsIgnoreCase("true")) {
                            sw_papaerlessbill.setChecked(true);
                        } else {
                            sw_papaerlessbill.setChecked(false);
                        }

                        if (Arraysetting.get(i).getIsQuietHours().toString().equalsIgnoreCase("true")) {
                            sw_quiethours.setChecked(true);
                            rel_quiethoursset.setVisibility(View.VISIBLE);
                            // With quiet hours on, the server's bounds are shown unchanged;
                            // TimePickerFragment normalises them only when it compares them.
                            et_hoursfrom.setText(Arraysetting.get(i).getHoursFrom());
                            et_hoursto.setText(Arraysetting.get(i).getHoursTo());

                        } else {
                            sw_quiethours.setChecked(false);
                            // With quiet hours off the fields get 10:00 PM and 8:00 AM, so
                            // switching on later shows times that already pass onClick's blank
                            // check.
                            et_hoursfrom.setText("10:00 PM");
                            et_hoursto.setText("8:00 AM");
                            rel_quiethoursset.setVisibility(View.GONE);
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_ev_detail
                                .getLayoutParams();
                        // Same sizing as a CARLIST result: no cars give one row height, and 2 cars
                        // give 3.
                        params.height = (ArrayEV.size() + 1) * Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                                getResources().getDimension(R.dimen.setting_ev_list_height));

                        ll_ev_detail.setLayoutParams(params);
                        EVAdapter = new EvehicleAdapter(getActivity(), ArrayEV);
                        lv_cardetails.setAdapter(EVAdapter);
                        lv_cardetails.invalidate();

                        String selected = "";


                        // Any usage value other than "0" maps to 1, net usage. Payment follows the
                        // same rule: "0" is prepayment and anything else is monthly payment.
                        if (Arraysetting.get(0).getUsageConfig().equalsIgnoreCase("0")) {
                            globalvariables.USAGESCONFIG = 0;
                            tv_usagedetail.setText(DBNew.getLabelText("ML_SETTING_Lbl_Usage", languageCode));
                        } else {
                            globalvariables.USAGESCONFIG = 1;
                            tv_usagedetail.setText(DBNew.getLabelText("ML_SETTING_Lbl_Net_Usage", languageCode));
                        }

                        if (Arraysetting.get(0).getPaymentConfig().equalsIgnoreCase("0")) {
                            globalvariables.PAYMENTCONFIG = 0;
                            tv_paymentdetail.setText(DBNew.getLabelText("ML_SETTING_Lbl_PrePayment", languageCode));
                        } else {
                            globalvariables.PAYMENTCONFIG = 1;
                            tv_paymentdetail.setText(DBNew.getLabelText("ML_SETTING_Lbl_Monthly_Payment", languageCode));
                        }

                        // The bill pay reminder is the lead time whose flag is on, 7 days when
                        // none is.
                        if (Arraysetting.get(0).getPayFourteenNotify().equalsIgnoreCase("true")) {
                            // When both the fourteen-day and ten-day flags are "true", fourteen
                            // days wins with index 2.
                            globalvariables.BILLREMINDER = 2;
                        } else if (Arraysetting.get(0).getPayTenNotify().equalsIgnoreCase("true")) {
                            globalvariables.BILLREMINDER = 1;
                        } else {
                            globalvariables.BILLREMINDER = 0;
                        }
                        tv_billpayreminderdetail.setText(billreminder_array[globalvariables.BILLREMINDER]);

                        // Shows the name of the language whose code matches languageCode, ignoring
                        // case; without a match the label keeps its layout text.
                        if (Arraysetting.get(0).getLanguageList().size() > 0) {
                            for (int j = 0; j < Arraysetting.get(0)
                                    .getLanguageList().size(); j++) {

                                if (languageCode
                                        .equalsIgnoreCase(Arraysetting.get(0)
                                                .getLanguageList()
                                                .get(j)
                                                .getLanguageCode())) {

                                    tv_languauedetail
                                            .setText(Arraysetting
                                                    .get(0)
                                                    .getLanguageList()
                                                    .get(j)
                                                    .getLanguageName());
                                    break;
                                }
                            }
                        }

                        // Unit flags are parsed only from non-empty strings. Boolean.parseBoolean
                        // gives true only for "true" in any case, so "1" yields false. An
                        // exception here is ignored and leaves the unit label as it was.
                        try {

                        if (!Arraysetting.get(i).getIsShowHCF()
                                .equalsIgnoreCase("")) {
                            water_hcf = Boolean.parseBoolean(Arraysetting.get(i).getIsShowHCF());
                        }

                        if (water_hcf) {
                            selected = "CCF";
                        }
                        if (!Arraysetting.get(i).getIsShowGallon()
                                .equalsIgnoreCase("")) {
                            water_gallon = Boolean.parseBoolean(Arraysetting.get(i).getIsShowGallon());
                        }

                        if (water_gallon) {
                            if (!selected.equalsIgnoreCase("")) {
                                selected = selected + ", Gallon";
                            } else {
                                selected = "Gallon";
                            }
                        }

                        tv_selectedunitdetail.setText(selected);
                    } catch (Exception e)
                    {

                    }

                        // Both fields receive the same list object, so later edits through
                        // set_notification_type are what ConvertStringToXml sends.
                        notification = Arraysetting.get(i)
                                .getNotification_type_list();

                        set_notification_type = Arraysetting.get(i)
                                .getNotification_type_list();

                        selected = "";
                    // Each module is parsed in its own try, so an exception in one, such as a null
                    // contact reaching toString, leaves that module's label unset without stopping
                    // the rest.
                    try {
                        for (int j = 0; j < notification.size(); j++) {

                            // A channel whose SetHideShow flag is false is not read, so its choice
                            // and contact keep their current values. The summary follows the order
                            // of entries in the list, and the text case assigns "SMS/Text" instead
                            // of appending.
                            if (text) {
                                if (notification.get(j)
                                        .getAccountNotificationType()
                                        .equalsIgnoreCase("OutageText")) {
                                    outage_text = Boolean
                                            .parseBoolean(notification
                                                    .get(j).getIsNotify());

                                    if (outage_text) {
                                        selected = "SMS/Text";
                                    }

                                    outage_smsText = notification.get(j).getEmailORPhone().toString();
                                }
                            }

                            if (email) {
                                if (notification.get(j)
                                        .getAccountNotificationType()
                                        .equalsIgnoreCase("OutageEmail")) {
                                    outage_email = Boolean
                                            .parseBoolean(notification
                                                    .get(j).getIsNotify());

                                    if (outage_email) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_MyAccount_chkbx_Email",
                                                    languageCode);
                                        }
                                    }
                                    outage_emailText = notification.get(j).getEmailORPhone().toString();
                                }
                            }

                            if (pushnotification) {
                                if (notification
                                        .get(j)
                                        .getAccountNotificationType()
                                        .equalsIgnoreCase(
                                                "OutagePushNotification")) {
                                    outage_push = Boolean
                                            .parseBoolean(notification
                                                    .get(j).getIsNotify());

                                    if (outage_push) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected
                                                    + ", "
                                                    + DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        } else {
                                            selected = DBNew.getLabelText(
                                                    "ML_SETTING_Lbl_Push_Notification",
                                                    languageCode);
                                        }
                                    }
                                }
                            }
                            if (ivr) {
                                if (notification.get(j)
                                        .getAccountNotificationType()
                                        .equalsIgnoreCase("OutageIVR")) {
                                    outage_ivr = Boolean
                                            .parseBoolean(notification
                                                    .get(j).getIsNotify());

                                    if (outage_ivr) {
                                        if (!selected.equalsIgnoreCase("")) {
                                            selected = selected + ", "
                                                    + "IVR";
                                        } else {
                                            selected = "IVR";
                                        }
                                    }
                                    outage_ivrText = notification.get(j).getEmailORPhone().toString();
                                }
                            }
                        }
                        // The label is set only after the whole list has been scanned.
                        tv_outagedetail.setText(selected);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Billing uses the same rules as outage, building selected1 from the Billing
                    // entries.
                    try {
                        String selected1 = "";
                            for (int j = 0; j < notification.size(); j++) {

                            if (text && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("BillingText")) {
                                billing_text = Boolean.parseBoolean(
                                        notification.get(j).getIsNotify());

                                if (billing_text) {
                                    selected1 = "SMS/Text";
                                }
                                billing_smsText = notification.get(j).getEmailORPhone().toString();
                            }
                            if (email && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("BillingEmail")) {
                                billing_email = Boolean
                                        .parseBoolean(notification
                                                .get(j).getIsNotify());

                                if (billing_email) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1
                                                + ", "
                                                + DBNew.getLabelText(
                                                "ML_MyAccount_chkbx_Email",
                                                languageCode);
                                    } else {
                                        selected1 = DBNew.getLabelText(
                                                "ML_MyAccount_chkbx_Email",
                                                languageCode);
                                    }
                                }
                                billing_emailText = notification.get(j).getEmailORPhone().toString();
                            }
                            if (pushnotification && notification
                                    .get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase(
                                            "BillingPushNotification")) {
                                billing_push = Boolean
                                        .parseBoolean(notification
                                                .get(j).getIsNotify());

                                if (billing_push) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1
                                                + ", "
                                                + DBNew.getLabelText(
                                                "ML_SETTING_Lbl_Push_Notification",
                                                languageCode);
                                    } else {
                                        selected1 = DBNew.getLabelText(
                                                "ML_SETTING_Lbl_Push_Notification",
                                                languageCode);
                                    }
                                }
                            }
                            if (ivr && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("BillingIVR")) {
                                billing_ivr = Boolean.parseBoolean(
                                        notification.get(j).getIsNotify());

                                if (billing_ivr) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1 + ", IVR";
                                    } else {
                                        selected1 = "IVR";
                                    }
                                }
                                billing_ivrText = notification.get(j).getEmailORPhone().toString();
                            }
                        }
                            tv_billingdetail.setText(selected1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Connect-me entries are parsed the same way into connect_ fields and
                    // tv_connectdetail.
                    try {
                        String selected1 = "";
                        for (int j = 0; j < notification.size(); j++) {

                            if (text && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("ConnectMeText")) {
                                connect_text = Boolean.parseBoolean(
                                        notification.get(j).getIsNotify());

                                if (connect_text) {
                                    selected1 = "SMS/Text";
                                }
                                connect_smsText = notification.get(j).getEmailORPhone().toString();
                            }
                            if (email && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("ConnectMeEmail")) {
                                connect_email = Boolean
                                        .parseBoolean(notification
                                                .get(j).getIsNotify());

                                if (connect_email) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1
                                                + ", "
                                                + DBNew.getLabelText(
                                                "ML_MyAccount_chkbx_Email",
                                                languageCode);
                                    } else {
                                        selected1 = DBNew.getLabelText(
                                                "ML_MyAccount_chkbx_Email",
                                                languageCode);
                                    }
                                }
                                connect_emailText = notification.get(j).getEmailORPhone().toString();
                            }
                            if (pushnotification && notification
                                    .get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase(
                                            "ConnectMePushNotification")) {
                                connect_push = Boolean
                                        .parseBoolean(notification
                                                .get(j).getIsNotify());

                                if (connect_push) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1
                                                + ", "
                                                + DBNew.getLabelText(
                                                "ML_SETTING_Lbl_Push_Notification",
                                                languageCode);
                                    } else {
                                        selected1 = DBNew.getLabelText(
                                                "ML_SETTING_Lbl_Push_Notification",
                                                languageCode);
                                    }
                                }
                            }
                            if (ivr && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("ConnectMeIVR")) {
                                connect_ivr = Boolean.parseBoolean(
                                        notification.get(j).getIsNotify());

                                if (connect_ivr) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1 + ", IVR";
                                    } else {
                                        selected1 = "IVR";
                                    }
                                }
                                connect_ivrText = notification.get(j).getEmailORPhone().toString();
                            }
                        }
                        tv_connectdetail
                                .setText(selected1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Service entries are parsed the same way into service_ fields and
                    // tv_servicedetail.
                    try {
                        String selected1 = "";
                        for (int j = 0; j < notification.size(); j++) {

                            if (text && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("ServiceText")) {
                                service_text = Boolean.parseBoolean(
                                        notification.get(j).getIsNotify());

                                if (service_text) {
                                    selected1 = "SMS/Text";
                                }
                                service_smsText = notification.get(j).getEmailORPhone().toString();
                            }
                            if (email && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("ServiceEmail")) {
                                service_email = Boolean
                                        .parseBoolean(notification
                                                .get(j).getIsNotify());

                                if (service_email) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1
                                                + ", "
                                                + DBNew.getLabelText(
                                                "ML_MyAccount_chkbx_Email",
                                                languageCode);
                                    } else {
                                        selected1 = DBNew.getLabelText(
                                                "ML_MyAccount_chkbx_Email",
                                                languageCode);
                                    }
                                }
                                service_emailText = notification.get(j).getEmailORPhone().toString();
                            }
                            if (pushnotification && notification
                                    .get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase(
                                            "ServicePushNotification")) {
                                service_push = Boolean
                                        .parseBoolean(notification
                                                .get(j).getIsNotify());

                                if (service_push) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1
                                                + ", "
                                                + DBNew.getLabelText(
                                                "ML_SETTING_Lbl_Push_Notification",
                                                languageCode);
                                    } else {
                                        selected1 = DBNew.getLabelText(
                                                "ML_SETTING_Lbl_Push_Notification",
                                                languageCode);
                                    }
                                }
                            }
                            if (ivr && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("ServiceIVR")) {
                                service_ivr = Boolean.parseBoolean(
                                        notification.get(j).getIsNotify());

                                if (service_ivr) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1 + ", IVR";
                                    } else {
                                        selected1 = "IVR";
                                    }
                                }
                                service_ivrText = notification.get(j).getEmailORPhone().toString();
                            }
                        }
                        tv_servicedetail
                                .setText(selected1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Budget notification entries are parsed the same way; these are channels,
                    // separate from the thresholds below.
                    try {
                        String selected1 = "";
                        for (int j = 0; j < notification.size(); j++) {

                            if (text && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("BudgetText")) {
                                budget_text = Boolean.parseBoolean(
                                        notification.get(j).getIsNotify());

                                if (budget_text) {
                                    selected1 = "SMS/Text";
                                }
                                budget_smsText = notification.get(j).getEmailORPhone().toString();
                            }
                            if (email && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("BudgetEmail")) {
                                budget_email = Boolean
                                        .parseBoolean(notification
                                                .get(j).getIsNotify());

                                if (budget_email) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1
                                                + ", "
                                                + DBNew.getLabelText(
                                                "ML_MyAccount_chkbx_Email",
                                                languageCode);
                                    } else {
                                        selected1 = DBNew.getLabelText(
                                                "ML_MyAccount_chkbx_Email",
                                                languageCode);
                                    }
                                }
                                budget_emailText = notification.get(j).getEmailORPhone().toString();
                            }
                            if (pushnotification && notification
                                    .get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase(
                                            "BudgetPushNotification")) {
                                budget_push = Boolean
                                        .parseBoolean(notification
                                                .get(j).getIsNotify());

                                if (budget_push) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1
                                                + ", "
                                                + DBNew.getLabelText(
                                                "ML_SETTING_Lbl_Push_Notification",
                                                languageCode);
                                    } else {
                                        selected1 = DBNew.getLabelText(
                                                "ML_SETTING_Lbl_Push_Notification",
                                                languageCode);
                                    }
                                }
                            }
                            if (ivr && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("BudgetIVR")) {
                                budget_ivr = Boolean.parseBoolean(
                                        notification.get(j).getIsNotify());

                                if (budget_ivr) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1 + ", IVR";
                                    } else {
                                        selected1 = "IVR";
                                    }
                                }
                                budget_ivrText = notification.get(j).getEmailORPhone().toString();
                            }
                        }
                        tv_budgetnotificationdetail
                                .setText(selected1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Leak entries are parsed the same way from the LeakAlert type names.
                    try {
                        String selected1 = "";
                        for (int j = 0; j < notification.size(); j++) {

                            if (text && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("LeakAlertText")) {
                                leak_text = Boolean.parseBoolean(
                                        notification.get(j).getIsNotify());

                                if (leak_text) {
                                    selected1 = "SMS/Text";
                                }
                                leak_smsText = notification.get(j).getEmailORPhone().toString();
                            }
                            if (email && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("LeakAlertEmail")) {
                                leak_email = Boolean
                                        .parseBoolean(notification
                                                .get(j).getIsNotify());

                                if (leak_email) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1
                                                + ", "
                                                + DBNew.getLabelText(
                                                "ML_MyAccount_chkbx_Email",
                                                languageCode);
                                    } else {
                                        selected1 = DBNew.getLabelText(
                                                "ML_MyAccount_chkbx_Email",
                                                languageCode);
                                    }
                                }
                                leak_emailText = notification.get(j).getEmailORPhone().toString();
                            }
                            if (pushnotification && notification
                                    .get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase(
                                            "LeakAlertPushNotification")) {
                                leak_push = Boolean
                                        .parseBoolean(notification
                                                .get(j).getIsNotify());

                                if (leak_push) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1
                                                + ", "
                                                + DBNew.getLabelText(
                                                "ML_SETTING_Lbl_Push_Notification",
                                                languageCode);
                                    } else {
                                        selected1 = DBNew.getLabelText(
                                                "ML_SETTING_Lbl_Push_Notification",
                                                languageCode);
                                    }
                                }
                            }
                            if (ivr && notification.get(j)
                                    .getAccountNotificationType()
                                    .equalsIgnoreCase("LeakAlertIVR")) {
                                leak_ivr = Boolean.parseBoolean(
                                        notification.get(j).getIsNotify());

                                if (leak_ivr) {
                                    if (!selected1.equalsIgnoreCase("")) {
                                        selected1 = selected1 + ", IVR";
                                    } else {
                                        selected1 = "IVR";
                                    }
                                }
                                leak_ivrText = notification.get(j).getEmailORPhone().toString();
                            }
                        }
                        tv_leaknotificationdetail
                                .setText(selected1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A threshold string that is empty leaves its flag as it was, and an empty
                    // custom value keeps others at its previous value, "0.0" at first. For
                    // example, fifty "true", ninety "true" and other "20" give "50%, 90%, 20%".
                    try {
                        String selected1 = "";

                        if (!Arraysetting.get(i).getBudgetFiftyNotify()
                                .equalsIgnoreCase("")) {

                            budget_fifty = Boolean.parseBoolean(Arraysetting
                                    .get(i).getBudgetFiftyNotify());
                        }

                        if (budget_fifty) {
                            selected1 = "50%";
                        }

                        if (!Arraysetting.get(i).getBudgetSeventyFiveNotify()
                                .equalsIgnoreCase("")) {
                            budget_seventyfive = Boolean.parseBoolean(Arraysetting.get(
                                    i).getBudgetSeventyFiveNotify());
                        }

                        if (budget_seventyfive) {
                            if (!selected1.equalsIgnoreCase("")) {
                                selected1 = selected1 + ", 75%";
                            } else {
                                selected1 = "75%";
                            }
                        }

                        if (!Arraysetting.get(i).getBudgetNinetyNotify()
                                .equalsIgnoreCase("")) {
                            budget_ninety = Boolean.parseBoolean(Arraysetting
                                    .get(i).getBudgetNinetyNotify());

                        }

                        if (budget_ninety) {
                            if (!selected1.equalsIgnoreCase("")) {
                                selected1 = selected1 + ", 90%";
                            } else {
                                selected1 = "90%";
                            }
                        }

                        if (!Arraysetting.get(i).getBudgetOtherNotify()
                                .equalsIgnoreCase("")) {

                            others = String.valueOf(Arraysetting.get(i)
                                    .getBudgetOtherNotify());
                        }

                        // The custom value is left out when it is empty or the default "0.0".
                        if (!others.equalsIgnoreCase("") && !others.equalsIgnoreCase("0.0")) {
                            if (!selected1.equalsIgnoreCase("")) {
                                selected1 = selected1 + ", " + others + "%";
                            } else {
                                selected1 = others + "%";
                            }
                        }

                        tv_budgetlimitdetail.setText(selected1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                } else {
                    // No entries came back, so a localized no-information alert is shown instead
                    // of settings.
                    globalvariables
                            .showAlert(getActivity(),
                                    DBNew.getLabelText(
                                            "ML_Common_spn_Message",
                                            languageCode),
                                    DBNew.getLabelText(
                                            "ML_MY Account_Span_ErrMsg_No_Informtion",
                                            languageCode), 1,
                                    AlertMessages.OK, "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Lists each car's name in lv_cardetails. Rows are display-only: each row's checkbox is
     * disabled and hidden.
     */
    public class EvehicleAdapter extends BaseAdapter {

        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;

        private Context context;
        /**
         * Keeps the list passed in as its reference, so a new adapter is needed whenever ArrayEV
         * is reassigned.
         */
        private ArrayList<Setting_Customer_Carlist_Dataset> deviceList = new ArrayList<Setting_Customer_Carlist_Dataset>();

        public EvehicleAdapter(Context context,
                               ArrayList<Setting_Customer_Carlist_Dataset> deviceList) {
            this.context = context;
            this.deviceList = deviceList;
        }

        @Override
        public int getCount() {

            // A null or empty list gives 0 rows.
            return deviceList != null && deviceList.size() > 0 ? deviceList.size()
                    : 0;

        }

        @Override
        public Setting_Customer_Carlist_Dataset getItem(int position) {
            return deviceList.get(position);

        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listview = convertView;
            // Runs on every row bind and sets the activity's soft input to always hidden, so
            // building the list keeps the keyboard closed.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ViewHolder holder;
            if (listview == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent. The holder is stored as the row's tag, and the
                // checkbox is also stored under its own ID key.
                listview = inflater.inflate(
                        R.layout.myaccount_electricvehicallistview, null);

                holder = new ViewHolder();

                holder.vehicletextview1 = (TextView) listview
                        .findViewById(R.id.vehicletextview1);

                holder.vehiclecheckbox = (CheckBox) listview
                        .findViewById(R.id.vehiclecheckbox);
                holder.vehiclecheckbox.setEnabled(false);

                listview.setTag(holder);
                listview.setTag(R.id.vehiclecheckbox, holder.vehiclecheckbox);

                holder.vehiclecheckbox.setVisibility(View.GONE);

            } else {
                holder = (ViewHolder) listview.getTag();
            }

            try {
                // The current item goes into the outer EVehicledata field, which therefore holds
                // whichever row was bound last.
                EVehicledata = getItem(position);

                // The checkbox is tagged with the row position on each bind, so a recycled row
                // carries its new position.
                holder.vehiclecheckbox.setTag(position);

                if (EVehicledata != null) {

                    holder.vehicletextview1.setText(""
                            + EVehicledata.getCustomerCarName());

                    holder.vehiclecheckbox.setChecked(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            listview.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            return listview;
        }

        public class ViewHolder {
            public TextView vehicletextview1;
            public CheckBox vehiclecheckbox;
        }

    }

    /**
     * Builds the notification payload: one NotificationType element per set_notification_type
     * entry, with its type ID, an IsNotify of 1 or 0 when the flag text is non-empty, and an
     * EmailORPhone holding the contact or two double quotes when it is empty. The whole text is
     * then percent-encoded for <, >, space, = and /. Any exception yields "".
     */
    public String ConvertStringToXml() {

        String result;
        try {
            StringBuilder sb = new StringBuilder();

            sb.append("<NotificationDetail>");

            for (int i = 0; i < set_notification_type.size(); i++) {

                sb.append("<NotificationType ");
                // The attribute quotes are written as %22 directly because the later replacements
                // do not touch quotes. For example, ID 12 becomes id=%2212%22, and after encoding
                // id%3D%2212%22.
                sb.append("id=%22"
                        + set_notification_type.get(i)
                        .getAccountNotificationTypeID());
                sb.append("%22>");
                if (!set_notification_type.get(i).getIsNotify()
                        .equalsIgnoreCase("")) {

                    sb.append("<IsNotify>");
                    // "true" in any case gives 1; any other non-empty text, such as "false", gives
                    // 0. An empty flag leaves out the IsNotify element.
                    if (set_notification_type.get(i).getIsNotify()
                            .equalsIgnoreCase("true")) {
                        sb.append("1");
                    } else
                        sb.append("0");
                    sb.append("</IsNotify>");
                }

                if (!set_notification_type.get(i).getEmailORPhone()
                        .equalsIgnoreCase("")) {

                    sb.append("<EmailORPhone>");
                    sb.append(""
                            + set_notification_type.get(i)
                            .getEmailORPhone());
                    sb.append("</EmailORPhone>");
                } else {
                    sb.append("<EmailORPhone>");
                    // An empty contact is sent as two literal double quotes, which the encoding
                    // leaves as they are.
                    sb.append("\"\"");
                    sb.append("</EmailORPhone>");
                }

                sb.append("</NotificationType>");

            }

            sb.append("</NotificationDetail>");

            // The order of replacements does not matter because none of the codes contains a
            // replaced character. For example, </IsNotify> becomes %3C%2FIsNotify%3E, and a space
            // inside a contact becomes %20.
            result = sb.toString().replaceAll("<", "%3C").replaceAll(">", "%3E")
                    .replaceAll(" ", "%20").replaceAll("=", "%3D")
                    .replaceAll("/", "%2F");

            System.out.println("result XML : " + result);

        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Saves the whole screen in one post. The notification XML is built on the UI thread, then
     * everything else is sent from the background.
     */
    private class sendsettingtask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;
        String result;
        String xml = "";

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext,
                    globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
                    true);

            // The XML reflects set_notification_type as it stands when the task starts.
            xml = ConvertStringToXml();
        }

        @Override
        protected String doInBackground(Void... passing) {
            StringBuilder listofcar = new StringBuilder();
            String finallistofcar = "";


            // Car IDs are joined with commas: IDs 3 and 7 give "3,7,", and the trailing comma is
            // cut below to leave "3,7". No cars give "".
            for (int i = 0; i < ArrayEV.size(); i++) {
                listofcar = listofcar.append(ArrayEV.get(i).getCustomerCarId()
                        + ",");
            }

            if (listofcar.length() > 0) {
                finallistofcar = listofcar.substring(0,
                        listofcar.length() - 1);
            }

            String custid = sharedpref.loadPreferences(Constant.CUSTID);

            // Quiet-hour texts are sent as shown even when the switch is off; the switch state is
            // sent separately.
            HoursFrom = et_hoursfrom.getText().toString();
            HoursTo = et_hoursto.getText().toString();


            Log.v("accountnumber", accountnumber);
            Log.v("globalvariables.USAGESCONFIG", Integer.toString(globalvariables.USAGESCONFIG));
            Log.v("globalvariables.PAYMENTCONFIG", Integer.toString(globalvariables.PAYMENTCONFIG));
            Log.v("sw_papaerlessbill.isChecked()", Boolean.toString(sw_papaerlessbill.isChecked()));
            Log.v("languageCode", languageCode);
            Log.v("others", others);


            // Usage and payment configuration and the reminder index come from globalvariables.
            // The budget, paperless, quiet-hours and water flags are sent as "true" or "false"
            // text, together with the language code, the custom percentage, the car IDs and the
            // encoded XML.
            result = WebServicesPost.sendsettinginfo(custid, accountnumber,
                    globalvariables.USAGESCONFIG, globalvariables.PAYMENTCONFIG, sw_papaerlessbill.isChecked()+"",
                    budget_fifty + "", budget_seventyfive + "", budget_ninety + "",
                    languageCode, others, finallistofcar,HoursFrom,HoursTo,sw_quiethours.isChecked()+"",sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"),water_hcf+"",water_gallon+"",xml,globalvariables.BILLREMINDER);

            return result;

        }

        /**
         * Expects a JSON array whose first object has Status and Message; Status "1" counts as
         * saved. The progress dialog is cancelled first, so any parse error is caught after it
         * closes and no message follows.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                progressdialog.cancel();

                JSONArray jarray = new JSONArray(result);

                String Success = jarray.optJSONObject(0).optString("Status");
                String msg = jarray.optJSONObject(0).optString("Message");
                if (Success.equalsIgnoreCase("1")) {

                    // Water unit choices reach preferences only after the server accepts them.
                    sharedpref.savePreferences("showgallon", water_gallon);
                    sharedpref.savePreferences("showhcf", water_hcf);

                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            getActivity());
                    alert.setTitle(Html
                            .fromHtml("<font color='#000000'>"
                                    + DBNew.getLabelText(
                                    "ML_Common_spn_Message", languageCode)
                                    + "</font>"));
                    // Shows the server's own message rather than a localized label.
                    alert.setMessage(msg);

                    alert.setPositiveButton(
                            DBNew.getLabelText("ML_Others_Span_OK",
                                    languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.dismiss();

                                    System.out.println("//////////////////////SAVING PREF:" + Viewtype );
                                    // The graph view label is stored only when the user confirms
                                    // the success dialog.
                                    sharedpref.savePreferences(Constant.LANDSCAPE_GRAPH_KEY,Viewtype);


                                    // After a confirmed language change, the new code is stored,
                                    // this activity finishes and the login screen is started with
                                    // FLAG_ACTIVITY_CLEAR_TOP.
                                    if (moduletype == 4) {


                                        sharedpref.savePreferences(
                                                Constant.LANGUAGE_CODE,
                                                languageCode);

                                        getActivity().finish();

                                        Intent i = new Intent(getActivity(),
                                                Login_Screen.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    }
                                }
                            });
                    alert.show();

                } else {
                    // A non-success status shows the localized not-saved alert. The fields keep
                    // their edited values, so the save can be tried again.
                    globalvariables.showAlert(
                            getActivity(),
                            DBNew.getLabelText("ML_Common_spn_Message",
                                    languageCode), DBNew.getLabelText(
                                    "ML_Msg_SettingNotSaved", languageCode), 1,
                            globalvariables.OK, "");
                }
            } catch (Exception e) {

            }

        }

    }

    /**
     * Reveals the power, water and gas plan rows for the codes in a comma-separated meter string.
     * A code counts only when it is exactly E, W or G after trimming: "E, W" shows power and
     * water, while "e" matches nothing. Rows are only made visible, and an empty string does
     * nothing at all.
     */
    public void dynamiclayout(String metertype) {

        Boolean power = false, water = false, gas = false;

        if (!metertype.equalsIgnoreCase("")) {
            String[] MeterTypeValues = metertype.split(",");

            for (int j = 0; j < MeterTypeValues.length; j++) {
                Log.v("meter type ", MeterTypeValues[j]);
                if (MeterTypeValues[j].trim().contentEquals("E")) {
                    power = true;
                }
                if (MeterTypeValues[j].trim().contentEquals("W")) {
                    water = true;
                }
                if (MeterTypeValues[j].trim().contentEquals("G")) {
                    gas = true;
                }

            }

            // The plan title and card are hidden when none of the Power, Water and Gas feature
            // statuses is true, whatever the meter codes.
            if (!DBNew.getFeatureShowStatus("Power") && !DBNew.getFeatureShowStatus("Water") && !DBNew.getFeatureShowStatus("Gas")) {
                tv_utility_plan.setVisibility(View.GONE);
                cv_utility_bill.setVisibility(View.GONE);
            }

            // A plan row needs both its feature status and a matching meter code.
            if (DBNew.getFeatureShowStatus("Power") && power ) {
                ll_userdetail.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Water") && water ) {
                ll_waterdetail.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Gas") && gas ) {
                ll_gasdetail.setVisibility(View.VISIBLE);
            }


        }

    }

    /**
     * Shows rows according to getFeatureShowStatus keys, and also sets the four channel flags that
     * loadseetingtask reads. It must run before the notification entries are parsed. Most rows are
     * only made visible; the connect-me and service rows are also set GONE when their keys are
     * off.
     */
    public void SetHideShow() {
        if (DBNew
                .getFeatureShowStatus("MyAccount.Settings.ConfigPayment")) {
            ll_payment_config.setVisibility(View.VISIBLE);
        }

        // Usage configuration needs both ConfigUsage and Power.
        if (DBNew
                .getFeatureShowStatus("MyAccount.Settings.ConfigUsage")&&DBNew

                .getFeatureShowStatus("Power")

                ) {
            ll_usageconfig.setVisibility(View.VISIBLE);
        }

        // The water unit row needs both Water.GAL and Water.HCF. Either this row or the language
        // row reveals the global settings card.
        if(DBNew
                .getFeatureShowStatus("Water.GAL")&&DBNew.getFeatureShowStatus("Water.HCF")) {
            ll_waterlayout.setVisibility(View.VISIBLE);
            cv_global_settings.setVisibility(View.VISIBLE);
        }


        if(DBNew
                .getFeatureShowStatus("MyAccount.Settings.Language")) {
            ll_language.setVisibility(View.VISIBLE);
            cv_global_settings.setVisibility(View.VISIBLE);
        }




        // The budget limit row needs both keys, while budget notifications need only
        // Billing.BudgetMyBill.
        if(DBNew
                .getFeatureShowStatus("MyAccount.BudgetLimit")&&DBNew
                .getFeatureShowStatus("Billing.BudgetMyBill")

                ) {
            ll_budegtlimitlayout.setVisibility(View.VISIBLE);
        }

        if(DBNew
                .getFeatureShowStatus("Billing.BudgetMyBill")) {
            ll_Budgetlayout.setVisibility(View.VISIBLE);
        }

        if(DBNew
                .getFeatureShowStatus("Notification.LeakAlert")) {
            ll_Leaklayout.setVisibility(View.VISIBLE);
        }

        if(DBNew
                .getFeatureShowStatus("Notification.Outages")) {
            ll_outagelayout.setVisibility(View.VISIBLE);
            view_outage.setVisibility(View.VISIBLE);
        }

        if(DBNew
                .getFeatureShowStatus("Notification.Billing")) {
            ll_billinglayout.setVisibility(View.VISIBLE);
        }

        if(DBNew
                .getFeatureShowStatus("Notification.ConnectMe")) {
            ll_connectmelayout.setVisibility(View.VISIBLE);
            view_connectme.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_connectmelayout.setVisibility(View.GONE);
        }

        if(DBNew
                .getFeatureShowStatus("Notification.Services")) {
            ll_servicelayout.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_servicelayout.setVisibility(View.GONE);
        }


        if(DBNew
                .getFeatureShowStatus("MyAccount.QuiteHours")) {
            ll_quiet.setVisibility(View.VISIBLE);
        }

        if(DBNew
                .getFeatureShowStatus("MyAccount.Settings.PaperlessBill")) {
            ll_paperlessbill.setVisibility(View.VISIBLE);
            view_paperless.setVisibility(View.VISIBLE);
        }

        // These flags are only ever set to true here and start false, so a key that is off leaves
        // its channel's entries unread during the load.
        if(DBNew
                .getFeatureShowStatus("MyAccount.Settings.Email")) {
            email=true;
        }

        if(DBNew
                .getFeatureShowStatus("MyAccount.Settings.IVR")) {
            ivr=true;
        }

        if(DBNew
                .getFeatureShowStatus("MyAccount.Settings.PushNotification")) {
            pushnotification=true;
        }

        if(DBNew
                .getFeatureShowStatus("MyAccount.Settings.Text")) {
            text=true;
        }

        if (DBNew
                .getFeatureShowStatus("MyAccount.Settings.EV")) {
            cv_electric_vehicle.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Dialog for choosing one quiet-hours bound. Static, so the system can re-create it; it
     * reaches the fragment's fields through the static et_hoursfrom, et_hoursto, fragmentview and
     * selectedviewid, and the labels through its target fragment. onCreateView and the field's
     * click listener must set those before the dialog is shown.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        /**
         * The dialog opens in 12-hour mode and does not start from the field's current text.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    false);
        }

        /**
         * Turns the picked 24-hour time into an "hh:mm AM/PM" label and refuses it when it equals
         * the other bound, so the picker cannot set the start and end of quiet hours to the same
         * time.
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            Setting_fragment target = (Setting_fragment) getTargetFragment();
            String timeSet = "";
            // Hours are mapped to the 12-hour clock: 22 becomes 10 PM, 12 stays 12 PM, 0 stays 0
            // AM and 9 stays 9 AM.
            if (hourOfDay > 12) {
                hourOfDay -= 12;
                timeSet = "PM";
            } else if (hourOfDay == 0) {
                timeSet = "AM";
            } else if (hourOfDay == 12)
                timeSet = "PM";
            else
                timeSet = "AM";

            String aTime = "";
            // Hour and minute are zero-padded: 13:05 gives "01:05 PM", 22:30 gives "10:30 PM" and
            // 9:45 gives "09:45 AM".
            if (minute < 10 && hourOfDay < 10) {

                aTime = new StringBuilder().append("0").append(hourOfDay)
                        .append(":").append("0").append(minute).append(" ")
                        .append(timeSet).toString();
            } else if (minute < 10){
                aTime = new StringBuilder().append(hourOfDay)
                        .append(":").append("0").append(minute).append(" ")
                        .append(timeSet).toString();
            }
            else if (hourOfDay < 10)
            {

                aTime = new StringBuilder().append("0").append(hourOfDay).append(":")
                        .append(minute).append(" ").append(timeSet).toString();
            }else
            {

                aTime = new StringBuilder().append(hourOfDay).append(":")
                        .append(minute).append(" ").append(timeSet).toString();

            }


            // 12-hour time format
            SimpleDateFormat sf = new SimpleDateFormat("hh:mm aa", Locale.US);
            String et_hoursfrm=null,et_hourstoo=null;
            try {
                // Parsing and formatting with sf put the label in the same hh:mm aa form as the
                // field values below. For example, the loaded default "8:00 AM" and a picked 8:00
                // both compare as "08:00 AM".
                Date dt = sf.parse(aTime);
                aTime = sf.format(dt);


                // Each non-empty field is normalised the same way. Field text that cannot be
                // parsed throws ParseException, which is caught below and leaves both fields
                // unchanged.
                if(!et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    Date dt1 = sf.parse(et_hoursfrom.getText().toString());
                    et_hoursfrm = sf.format(dt1);
                    Date dt2 = sf.parse(et_hoursto.getText().toString());
                    et_hourstoo = sf.format(dt2);
                }else if(!et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase(""))
                {
                    Date dt1 = sf.parse(et_hoursfrom.getText().toString());
                    et_hoursfrm = sf.format(dt1);
                }else if(et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase(""))
                {
                    Date dt2 = sf.parse(et_hoursto.getText().toString());
                    et_hourstoo = sf.format(dt2);
                }

                if(!et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase(""))
                {
                    Log.v("from",et_hoursfrm);
                    Log.v("To",et_hourstoo);
                    Log.v("Atime",aTime);

                    // Setting the start is refused when it equals the end, and the reverse. A
                    // refusal shows the quiet-hours alert, and the field keeps its old value.
                    if (selectedviewid == R.id.et_hoursfrom) {
                        if (!et_hourstoo.equalsIgnoreCase(aTime)) {
                            ((EditText) fragmentview.findViewById(selectedviewid))
                                    .setText(aTime);
                        }else
                        {
                            // Alert text comes from the target fragment's DBNew and languageCode,
                            // which is why the click listeners call setTargetFragment.
                            Constant.showAlert(getActivity(), target.DBNew.getLabelText("ML_Common_spn_Message", target.languageCode), target.DBNew.getLabelText("ML_My Account_Span_ErrMsg_QuietHours", target.languageCode), 1, AlertMessages.OK, target.DBNew.getLabelText("ML_Default_Button_Cancel", target.languageCode));
                        }

                    } else if (selectedviewid == R.id.et_hoursto) {
                        if (!et_hoursfrm.equalsIgnoreCase(aTime)) {
                            ((EditText) fragmentview.findViewById(selectedviewid))
                                    .setText(aTime);
                        }else
                        {
                            Constant.showAlert(getActivity(), target.DBNew.getLabelText("ML_Common_spn_Message", target.languageCode), target.DBNew.getLabelText("ML_My Account_Span_ErrMsg_QuietHours", target.languageCode), 1, AlertMessages.OK, target.DBNew.getLabelText("ML_Default_Button_Cancel", target.languageCode));
                        }
                    }


                }else if(et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase(""))
                {
                    ((EditText) fragmentview.findViewById(selectedviewid))
                            .setText(aTime);
                }else if(et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase("")){
                    // With only one field filled, the picked time is compared with that field
                    // whichever field is being set. For example, with the end at "08:00 AM" and
                    // the start empty, picking 8:00 for either field shows the alert.
                    if (!et_hourstoo.equalsIgnoreCase(aTime)) {
                        ((EditText) fragmentview.findViewById(selectedviewid))
                                .setText(aTime);
                    }else
                    {
                        Constant.showAlert(getActivity(), target.DBNew.getLabelText("ML_Common_spn_Message", target.languageCode), target.DBNew.getLabelText("ML_My Account_Span_ErrMsg_QuietHours", target.languageCode), 1, AlertMessages.OK, target.DBNew.getLabelText("ML_Default_Button_Cancel", target.languageCode));
                    }
                }else if(!et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase("")){
                    if (!et_hoursfrm.equalsIgnoreCase(aTime)) {
                        ((EditText) fragmentview.findViewById(selectedviewid))
                                .setText(aTime);
                    }else
                    {
                        Constant.showAlert(getActivity(), target.DBNew.getLabelText("ML_Common_spn_Message", target.languageCode), target.DBNew.getLabelText("ML_My Account_Span_ErrMsg_QuietHours", target.languageCode), 1, AlertMessages.OK, target.DBNew.getLabelText("ML_Default_Button_Cancel", target.languageCode));
                    }
                }
            } catch (final ParseException e) {
                // A parse failure is only printed; no field changes.
                e.printStackTrace();
            }
        }
    }
}

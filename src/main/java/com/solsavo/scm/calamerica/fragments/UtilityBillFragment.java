/*
 * Shows one account's bill summary from the static list
 * Billing_Selection_Screen_Fragment.billingdatarray, with tabs that switch a single ListView
 * between the power, water, gas and solid-waste charge rows. It also lets the user split a payment
 * across utilities, ask for a payment extension or open the bill as a PDF. The host activity must
 * implement paybill_Utilitybillfragment_Listener, because onAttach casts it; paying, opening the
 * payment list and rate information all go back through that callback. onCreateView fills the
 * views and, when a network is present, starts two tasks: one reads payment limits and label
 * on/off flags, the other loads rate pop-up data into static lists. setHideShow turns those flags
 * and the local feature switches into modulecount and the show flags, which dynamicTabs reads to
 * shape the tab bar.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm.calamerica.dataset.Billing_detail_dataset;
import com.solsavo.scm.calamerica.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.InputFilterMinMax;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilityBillFragment extends Fragment {

    /**
     * Static, so every instance shares it. DatePickerFragment sets it when it builds the picker,
     * and onDateSet clears it, so only the first onDateSet after a picker opens stores a date.
     */
    public static boolean datesetflag = false;

    /**
     * Set in onAttach from the host activity. The pay dialog, the payments row and each row's rate
     * icon call it, so those handlers work only while the fragment is attached.
     */
    paybill_Utilitybillfragment_Listener mCallback;

    SharedprefStorage sharedpref;
    TextView tv_current_charges_detail, tv_unpaid_charges_detail,
            tv_total_balence_due_detail, tv_recurringbill, tv_requestquery,
            tv_duedate_detail, tv_paymentscount, tv_actno_detail,
            tv_billingperiod_detail, tv_amountpaid_detail,
            tv_late_penalty_charges_detail, tv_total_amount_due_detail,
            tv_remainingbalance_detail, tv_billingperiod;
    TextView tv_modulename, tv_editmode, tv_total_amount, tv_dialog_title,
            tv_gas_tab, tv_water_tab, tv_power_tab, tv_all_tab,
            tv_solid_waste_tab, tv_power_payment, tv_water_payment,
            tv_gas_payment, tv_solidwaste_payment, tv_due_days, tv_due_text;
    Button bt_done, bt_done_dialog, bt_cancel, bt_cancel_dialog,
            bt_requestquery;
    String languageCode;
    /**
     * Supplies label text by key and language code, and the feature on/off switches. It is
     * assigned in onCreateView, so nothing may use it before that.
     */
    DBHelper DBNew = null;
    /**
     * Label flags start true and change only when the hide-show task finds an IsActive value for
     * the matching label. setHideShow needs all five power flags true to show power. The show*
     * flags are outputs of setHideShow, not inputs.
     */
    Boolean powermeter = true, powercurrent = true, powerprior = true,
            powerusage = true, powertotal = true, showpower = false;
    /**
     * Both water flags must be true for setHideShow to set showwater.
     */
    Boolean waterusage = true, watercharges = true, showwater = false;
    /**
     * Both gas flags must be true for setHideShow to set showgas.
     */
    Boolean gasusage = true, gascharges = true, showgas = false;
    /**
     * All three solid-waste flags must be true for showsolid. budgetmybill comes from the one
     * Billing History record the hide-show task matches.
     */
    Boolean solidwastefee = true, solidwastetax = true,
            solidwasterecycle = true, showsolid = false, budgetmybill = true;
    Button buttonclose;
    /**
     * Default account number read from shared preferences in onCreateView. Both the rate task and
     * the extension task send it, and it is shown in tv_actno_detail.
     */
    String accountnumber = "";
    //Solid waste charge values
    String value1 = "0.0", value2 = "0.0", value3 = "0.0";
    /**
     * Number of tabs to draw: 1 for the All tab plus one for each utility that is shown.
     * setHideShow recomputes it. dynamicTabs has cases only for values 2 to 5.
     */
    int modulecount = 1;
    /**
     * A new adapter is built from the matching list on every tab click. Only the latest one is
     * attached to lv_powerbill.
     */
    private DynamicChargesAdapter otherchargesadapter, electricadapter,
            wateradapter, gaschargesadapter;
    String custid = "";
    /**
     * Shared by loadhideshowservicetask and loadratepopupdatatask. Each onPreExecute creates a
     * dialog only if none is showing, so the two tasks started together in onCreateView use one
     * dialog. The hide-show task cancels it on its normal path.
     */
    private ProgressDialog progressdialog;
    /**
     * Amount checked by the extension request. onCreateView sets it from TotalPayable and then,
     * when that is non-empty, from TotalRemainingAmount, so the later value is the one checked.
     */
    double billvalue = 0.0;
    /**
     * DatePickerFragment writes transactiondate as month/day/year without zero padding.
     */
    String transactiondate = "", duedate = "";
    String radiobutton = "";
    float total_distinct_bill_entered = 0.0f;
    /**
     * The application object, cast in onCreateView. Values written to it, such as the payment
     * limits and the amounts entered in the pay dialog, outlive this fragment.
     */
    GlobalAccess globalvariables;

    FragmentManager manager = getFragmentManager();
    FragmentTransaction transaction;
    public Button bt_paybill;

    /**
     * Each call to PayBillDialog points these at the fields of the new dialog.
     */
    EditText et_power_payment, et_water_payment, et_gas_payment,
            et_solidwaste_payment;
    boolean iselectricvisible = false, iswatervisible = false,
            isothervisible = false, isgasvisible = false;
    /**
     * Every tab reuses this one list. Each setAdapter is followed by
     * GlobalAccess.setListViewHeightBasedOnChildren and invalidate.
     */
    ListView lv_powerbill;
    CardView cv_power_list, cv_total_value, cv_btn_pay_bill, cv_utility_info, cv_credit;
    /**
     * The rel_payments click listener is attached while onCreateView fills the bill summary, so it
     * exists only when billingdatarray has records.
     */
    public RelativeLayout rel_payments, rel_pdfview;

    public LinearLayout li_all_tab, li_power_tab, li_water_tab, li_solid_waste_tab,
            li_gas_tab;
    LinearLayout tabbarlayout;
    //For pdf
    File f;
    /**
     * onConfigurationChanged resizes it to the full display when it is set and showing.
     */
    Dialog pdfdialog = null;

    ImageView iv_cross, iv_scheduledate;
    RadioGroup rg_payschedule;
    RadioButton rb_scheduledate, rb_now, rb_dd;
    LinearLayout ll_power, ll_water, ll_gas, ll_solid, ll_electric_charges;

    //Contains bill details.
    ArrayList<Billing_detail_dataset> ElectricdataList = new ArrayList<>();
    /**
     * onCreateView replaces each list with the matching list of a billingdatarray record, the last
     * one when there are several. The tab handlers read these fields at click time and pass them
     * to DynamicChargesAdapter.
     */
    ArrayList<Billing_detail_dataset> WaterdataList = new ArrayList<>();
    ArrayList<Billing_detail_dataset> OtherchargesList = new ArrayList<>();
    ArrayList<Billing_detail_dataset> GaschargesList = new ArrayList<>();

    //rate popup list
    public static ArrayList<Billing_Ratepopup_dataset> billingratepopupdatarray = new ArrayList<>();

    /**
     * Static, so they outlive the fragment. loadratepopupdatatask overwrites them with the last
     * record it receives, whatever an earlier load left.
     */
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupElectricdataList = new ArrayList<>();
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupWaterdataList = new ArrayList<>();
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupGaschargesList = new ArrayList<>();

    /**
     * getView overwrites this holder with the row it is drawing, so it carries nothing from one
     * row to the next.
     */
    Billing_detail_dataset powerchargesdata = new Billing_detail_dataset();

    /**
     * Reads payment configuration and label flags on a worker thread, then reruns setHideShow on
     * the UI thread. applicationContext must be set before execute, because onPreExecute builds
     * the progress dialog on it.
     */
    private class loadhideshowservicetask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            // A new dialog is created only when none is on screen, so a second task started right
            // after the first reuses the first task's dialog.
            if (progressdialog != null) {
                // For check if already showing
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(applicationContext,
                            globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
                }
            } else // For check if already null
            {
                progressdialog = ProgressDialog.show(applicationContext,
                        globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
            }


        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                String temp = "3", temp2 = "1";
                JSONArray showhide = WebServicesPost.loadhideshow(temp), paymenthide = WebServicesPost
                        .paymentloadhideshow(temp2);

                // A JSONException from a missing key ends both loops at that record. Other
                // exceptions, such as paymenthide being null or a non-numeric value, go to the
                // outer catch. In both cases the flags set so far are kept.
                try {


                    // Each record names a setting in ConfigType and its value in ConfigValue.
                    // Types are matched ignoring case, and a type that appears twice keeps the
                    // later value.
                    for (int z = 0; z < paymenthide.length(); z++) {
                        if (paymenthide.getJSONObject(z).optString("ConfigType")
                                .toString().equalsIgnoreCase("Payment Deferred Days")) {
                            // The value is parsed as a float and truncated to int: "30" gives 30
                            // and "7.9" gives 7. A NumberFormatException here jumps to the outer
                            // catch and skips the whole label loop.
                            globalvariables.validdays = (int) Float
                                    .parseFloat(paymenthide.getJSONObject(z)
                                            .optString("ConfigValue").toString());

                        }
                        if (paymenthide.getJSONObject(z).optString("ConfigType")
                                .toString().equalsIgnoreCase("Maximum Payment Amount")) {
                            // Kept as a float. The pay dialog accepts a total only when it is
                            // strictly below this value.
                            globalvariables.validmaxamount = Float.parseFloat(paymenthide
                                    .getJSONObject(z).optString("ConfigValue")
                                    .toString());

                        }
                        if (paymenthide.getJSONObject(z).optString("ConfigType")
                                .toString().equalsIgnoreCase("Processing Fee")) {
                            // Stored as the raw string, without parsing.
                            globalvariables.processingfee = paymenthide
                                    .getJSONObject(z).optString("ConfigValue")
                                    .toString();

                        }
                    }


                    // Each record is matched on SubModule, Section and Label, ignoring case.
                    // IsActive "FALSE" clears the flag, "TRUE" sets it, and any other value leaves
                    // it unchanged. getString throws on a missing key, which ends the loop at that
                    // record.
                    if (showhide != null && showhide.length() > 0) {
                        for (int i = 0; i < showhide.length(); i++) {

                            JSONObject hideshowObject = showhide.getJSONObject(i);

                            // The five Power Bill labels under Billing DashBoard each drive one
                            // power flag, and setHideShow shows power only when all five are true.
                            if (hideshowObject.getString("SubModule").equalsIgnoreCase(
                                    "Billing DashBoard")
                                    && hideshowObject.getString("Section").equalsIgnoreCase(
                                    "Power Bill")
                                    && hideshowObject.getString("Label")
                                    .equalsIgnoreCase("Meter Number")) {
                                if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("FALSE")) {
                                    powermeter = false;
                                } else if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("TRUE")) {
                                    powermeter = true;
                                }
                            }
                            if (hideshowObject.getString("SubModule").equalsIgnoreCase(
                                    "Billing DashBoard")
                                    && hideshowObject.getString("Section").equalsIgnoreCase(
                                    "Power Bill")
                                    && hideshowObject.getString("Label")
                                    .equalsIgnoreCase("Current Meter Reading")) {
                                if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("FALSE")) {
                                    powercurrent = false;
                                } else if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("TRUE")) {
                                    powercurrent = true;
                                }
                            }
                            if (hideshowObject.getString("SubModule").equalsIgnoreCase(
                                    "Billing DashBoard")
                                    && hideshowObject.getString("Section").equalsIgnoreCase(
                                    "Power Bill")
                                    && hideshowObject.getString("Label")
                                    .equalsIgnoreCase("Prior Meter Reading")) {
                                if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("FALSE")) {
                                    powerprior = false;
                                } else if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("TRUE")) {
                                    powerprior = true;
                                }
                            }
                            if (hideshowObject.getString("SubModule").equalsIgnoreCase(
                                    "Billing DashBoard")
                                    && hideshowObject.getString("Section").equalsIgnoreCase(
                                    "Power Bill")
                                    && hideshowObject.getString("Label")
                                    .equalsIgnoreCase("Power Usage This Period")) {
                                if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("FALSE")) {
                                    powerusage = false;
                                } else if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("TRUE")) {
                                    powerusage = true;
                                }
                            }
                            if (hideshowObject.getString("SubModule").equalsIgnoreCase(
                                    "Billing DashBoard")
                                    && hideshowObject.getString("Section").equalsIgnoreCase(
                                    "Power Bill")
                                    && hideshowObject.getString("Label")
                                    .equalsIgnoreCase("Total Power Charges")) {
                                if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("FALSE")) {
                                    powertotal = false;
                                } else if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("TRUE")) {
                                    powertotal = true;
                                }
                            }

                            if (hideshowObject.getString("SubModule").equalsIgnoreCase(
                                    "Billing DashBoard")
                                    && hideshowObject.getString("Section").equalsIgnoreCase(
                                    "Water Bill")
                                    && hideshowObject.getString("Label").equalsIgnoreCase(
                                    "Total Usage")) {
                                if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("FALSE")) {
                                    waterusage = false;
                                } else if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("TRUE")) {
                                    waterusage = true;
                                }
                            }
                            if (hideshowObject.getString("SubModule").equalsIgnoreCase(
                                    "Billing DashBoard")
                                    && hideshowObject.getString("Section").equalsIgnoreCase(
                                    "Water Bill")
                                    && hideshowObject.getString("Label").equalsIgnoreCase(
                                    "Total Water Charges")) {
                                if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("FALSE")) {
                                    watercharges = false;
                                } else if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("TRUE")) {
                                    watercharges = true;
                                }
                            }

                            if (hideshowObject.getString("SubModule").equalsIgnoreCase(
                                    "Billing DashBoard")
                                    && hideshowObject.getString("Section").equalsIgnoreCase(
                                    "Gas Bill")
                                    && hideshowObject.getString("Label")
                                    .equalsIgnoreCase("Total Gas Usage")) {
                                if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("FALSE")) {
                                    gasusage = false;
                                } else if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("TRUE")) {
                                    gasusage = true;
                                }
                            }
                            if (hideshowObject.getString("SubModule").equalsIgnoreCase(
                                    "Billing DashBoard")
                                    && hideshowObject.getString("Section").equalsIgnoreCase(
                                    "Gas Bill")
                                    && hideshowObject.getString("Label").equalsIgnoreCase(
                                    "Total Gas Charges")) {
                                if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("FALSE")) {
                                    gascharges = false;
                                } else if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("TRUE")) {
                                    gascharges = true;
                                }
                            }
                            // The three Solid Waste Bill labels map to solidwastetax,
                            // solidwasterecycle and solidwastefee, and showsolid needs all three
                            // to be true.
                            if (hideshowObject.getString("SubModule").equalsIgnoreCase(
                                    "Billing DashBoard")
                                    && hideshowObject.getString("Section").equalsIgnoreCase(
                                    "Solid Waste Bill")
                                    && hideshowObject.getString("Label")
                                    .equalsIgnoreCase("Solid Waste Tax")) {
                                if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("FALSE")) {
                                    solidwastetax = false;
                                } else if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("TRUE")) {
                                    solidwastetax = true;
                                }
                            }
                            if (hideshowObject.getString("SubModule").equalsIgnoreCase(
                                    "Billing DashBoard")
                                    && hideshowObject.getString("Section").equalsIgnoreCase(
                                    "Solid Waste Bill")
                                    && hideshowObject.getString("Label")
                                    .equalsIgnoreCase("Recycle Charges")) {
                                if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("FALSE")) {
                                    solidwasterecycle = false;
                                } else if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("TRUE")) {
                                    solidwasterecycle = true;
                                }
                            }
                            if (hideshowObject.getString("SubModule").equalsIgnoreCase(
                                    "Billing DashBoard")
                                    && hideshowObject.getString("Section").equalsIgnoreCase(
                                    "Solid Waste Bill")
                                    && hideshowObject.getString("Label")
                                    .equalsIgnoreCase("Solid Resource Fee (Trash Fee)")) {
                                if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("FALSE")) {
                                    solidwastefee = false;
                                } else if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("TRUE")) {
                                    solidwastefee = true;
                                }
                            }
                            // The only record matched under a different SubModule; it sets
                            // budgetmybill.
                            if (hideshowObject.getString("SubModule").equalsIgnoreCase(
                                    "Billing History")
                                    && hideshowObject.getString("Section").equalsIgnoreCase(
                                    "Budget My Bill")
                                    && hideshowObject.getString("Label").equalsIgnoreCase(
                                    "Budget My Bill")) {
                                if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("FALSE")) {
                                    budgetmybill = false;
                                } else if (hideshowObject.getString("IsActive")
                                        .equalsIgnoreCase("TRUE")) {
                                    budgetmybill = true;
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Results go straight into fields and globalvariables, so the returned value carries
            // nothing.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                // Runs on the UI thread and recounts the tabs from the flags just read. The
                // earlier setHideShow call in onCreateView used the flags as they stood before
                // this task finished.
                setHideShow();
                progressdialog.cancel();
            } catch (Exception e) {
                // The dialog is cancelled on both paths, so an exception in setHideShow does not
                // leave it on screen.
                progressdialog.cancel();
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the payment extension request for accountnumber. The reply is not read and
     * doInBackground always returns 1. This task keeps its own progress dialog, separate from the
     * shared field.
     */
    private class loadrequestpaymentextensiondatatask extends
            AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {

            progressdialog = ProgressDialog.show(applicationContext,
                    globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);

        }

        @Override
        protected Integer doInBackground(Void... params) {
            // onPostExecute only closes the dialog, so this task shows the user no result message.
            WebServicesPost
                    .loadrequestpaymentextensiondatatask(accountnumber);

            return 1;

        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {

                progressdialog.cancel();

            } catch (Exception e) {
            }
        }

    }

    /**
     * Asynctask to fetch data from the server for rate popup
     */
    private class loadratepopupdatatask extends
            AsyncTask<Void, Void, Integer> {
        /**
         * Must be set before execute, because onPreExecute builds the progress dialog on it.
         */
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            if (progressdialog != null) {
                // for check if already showing
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(applicationContext,
                            globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
                }
            } else // for check if already null
            {
                progressdialog = ProgressDialog.show(applicationContext,
                        globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The static list is emptied in place and then the field is replaced by the returned
            // list. Any other code still holding the old list sees it empty.
            if (!billingratepopupdatarray.isEmpty()) {
                billingratepopupdatarray.clear();
            }
            // Runs on the worker thread. The UI thread reads the field only in onPostExecute,
            // after this method returns.
            billingratepopupdatarray = WebServicesPost
                    .loadratepopupbilling(
                            accountnumber, sharedpref.loadPreferences("logintoken"));

            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            try {

                // Each pass overwrites the three static rate lists, so after the loop they hold
                // the last record's lists. With no records they keep their earlier contents.
                for (int i = 0; i < billingratepopupdatarray.size(); i++) {
                    RatepopupElectricdataList = billingratepopupdatarray.get(i).getPowerList();
                    RatepopupWaterdataList = billingratepopupdatarray.get(i).getWaterList();
                    RatepopupGaschargesList = billingratepopupdatarray.get(i).getGasList();
                }

                // After the rate data loads, the bill's water rows (not the rate lists) are
                // attached to lv_powerbill again, using the same steps as the All tab.
                wateradapter = new DynamicChargesAdapter(getActivity(),
                        WaterdataList);
                // An empty water list shows the alert and hides the list and total cards, but the
                // empty adapter is still attached.
                if (WaterdataList.size() == 0) {
                    globalvariables.showAlert(getActivity(), "Error",
                            "Data not Available", 1, DBNew.getLabelText
                            ("ML_Others_Span_OK", languageCode), "");
                    cv_power_list.setVisibility(View.GONE);
                    cv_total_value.setVisibility(View.GONE);
                }

                if (wateradapter != null) {
                    // After setAdapter, the list height is recomputed from its rows and the list
                    // is redrawn. Every tab handler uses these same three steps.
                    lv_powerbill.setAdapter(wateradapter);
                    GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
                    lv_powerbill.invalidate();

                }
            } catch (Exception e) {
                // The only place this task cancels the shared dialog. On the normal path the
                // hide-show task cancels it.
                progressdialog.cancel();
            }


        }

    }

    /**
     * Adapter for the rows of a bill's charges
     */

    public class DynamicChargesAdapter extends BaseAdapter {

        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;
        private ArrayList<Billing_detail_dataset> deviceList = new ArrayList<Billing_detail_dataset>();
        private Context context;

        /**
         * Keeps the list it is given. A null list counts as zero rows, so getItem is never reached
         * for it.
         */
        public DynamicChargesAdapter(Context context, ArrayList<Billing_detail_dataset> deviceList) {
            this.context = context;
            this.deviceList = deviceList;

        }

        @Override
        public int getCount() {
            if (deviceList != null && deviceList.size() > 0) {
                return deviceList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Billing_detail_dataset getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Every row drawn forces the activity's soft keyboard to stay hidden.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            ViewHolder holder;
            // Rows are recycled. A view is inflated and its holder stored in the tag only when
            // convertView is null; otherwise the holder is taken from the tag.
            if (v == null) {
                LayoutInflater vi =
                        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so layout parameters on the row layout's root element
                // are not applied.
                v = vi.inflate(R.layout.listview_utilitybill_detail, null);

                holder = new ViewHolder();
                holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
                holder.tv_value = (TextView) v.findViewById(R.id.tv_value);

                holder.iv_totalchargesicon = (ButtonAwesome) v.findViewById(R.id.iv_totalchargesicon);

                v.setTag(holder);

            } else
                holder = (ViewHolder) v.getTag();

            try {
                // The item is stored in the outer field powerchargesdata, which is overwritten for
                // each row drawn.
                powerchargesdata = getItem(position);
                if (powerchargesdata != null) {
                    // Two keys get a title from DBNew, "Total Usage" and "Total Water Charges".
                    // Every other key is shown as its own title.
                    if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Usage")) {
                        holder.tv_title.setText("" + DBNew.getLabelText("ML_BILLDASHBOARD_H3_TotalUsage", languageCode));
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Water Charges")) {
                        holder.tv_title.setText("" + DBNew.getLabelText("ML_BILLDASHBOARD_H3_TotalCharges", languageCode));
                    } else {
                        holder.tv_title.setText("" + powerchargesdata.getKey().
                                toString());
                    }

                    // The total rows for power, water and gas get a "$" prefix, show the rate icon
                    // tagged with their utility, and rewrite tv_total_amount. The power and gas
                    // totals use the row's own value.
                    if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Power Charges") || powerchargesdata.getKey().toString().equalsIgnoreCase("Total de Gastos de energ\ufffda")) {
                        holder.tv_value.setText("$" + powerchargesdata.getValue().
                                toString());
                        holder.iv_totalchargesicon.setVisibility(View.VISIBLE);
                        holder.iv_totalchargesicon.setContentDescription("Power Icon");
                        tv_total_amount.setText("$" + powerchargesdata.getValue());
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Water Charges") || powerchargesdata.getKey().toString().equalsIgnoreCase("Los cargos totales de agua") || powerchargesdata.getKey().toString().equalsIgnoreCase(DBNew.getLabelText("ML_BILLDASHBOARD_H3_TotalCharges", languageCode))) {
                        // The water total also matches the label text for
                        // ML_BILLDASHBOARD_H3_TotalCharges. It fills tv_total_amount with record
                        // 0's TotalRemainingAmount rather than the row's value.
                        holder.tv_value.setText("$" + powerchargesdata.getValue().
                                toString());
                        holder.iv_totalchargesicon.setVisibility(View.VISIBLE);
                        holder.iv_totalchargesicon.setContentDescription("Water Icon");
                        tv_total_amount.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalRemainingAmount());
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Total Gas Charges") || powerchargesdata.getKey().toString().equalsIgnoreCase("Los cargos totales de gas")) {
                        holder.tv_value.setText("$" + powerchargesdata.getValue().
                                toString());
                        holder.iv_totalchargesicon.setVisibility(View.VISIBLE);
                        holder.iv_totalchargesicon.setContentDescription("Gas Icon");
                        tv_total_amount.setText("$" + powerchargesdata.getValue());
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Solid Resource Fee (Trash Fee)") || powerchargesdata.getKey().toString().equalsIgnoreCase("Cargos de reciclaje")) {
                        holder.tv_value.setText("$" + powerchargesdata.getValue().
                                toString());
                        // The three solid-waste rows store their raw values in value1, value2 and
                        // value3, which the solid waste tab adds up. These fields change only when
                        // such a row is drawn.
                        value1 = powerchargesdata.getValue();
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Solid Waste Tax")) {
                        holder.tv_value.setText("$" + powerchargesdata.getValue().
                                toString());
                        value2 = powerchargesdata.getValue();
                    } else if (powerchargesdata.getKey().toString().equalsIgnoreCase("Recycle Charges")) {
                        holder.tv_value.setText("$" + powerchargesdata.getValue().
                                toString());
                        value3 = powerchargesdata.getValue();
                    } else {
                        // Any other key shows its value with no "$" prefix.
                        holder.tv_value.setText("" + powerchargesdata.getValue().
                                toString());
                    }

                } else {
                    // A null item blanks both texts, so a recycled row shows nothing left over
                    // from its last use.
                    holder.tv_title.setText("");
                    holder.tv_value.setText("");
                }
                // Alternate row colours
                if (position % 2 == 1) {
                    v.setBackgroundColor(Color.parseColor("#EEEEEE"));
                } else {
                    v.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                // The icon's description ("Power Icon", "Water Icon" or "Gas Icon") tells the host
                // which utility's rate pop-up to open.
                holder.iv_totalchargesicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            mCallback.onRateInfoClick(arg0.getContentDescription().toString());
                        } catch (Exception e) {
                        }

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


            return v;
        }

        /**
         * Holds the row's views, so a recycled row skips findViewById.
         */
        public class ViewHolder {
            public ButtonAwesome iv_totalchargesicon;
            public TextView tv_title, tv_value;
        }
    }

    /**
     * Callbacks the host activity must provide; without them onAttach throws ClassCastException.
     */
    public interface paybill_Utilitybillfragment_Listener {
        void onPaybill_history_selected(int pos);

        void onPaybill_Budgetmybill_selected(int pos);

        void onPaybill_Utility_Button_selected();

        void onRecurringbill_selected();

        void onPaybill_Payment_credit_selected(int pos);
        /**
         * Receives the tapped icon's content description: "Power Icon", "Water Icon" or "Gas
         * Icon".
         */
        void onRateInfoClick(String detail);
    }

    /**
     * Runs before onCreateView, so mCallback is set before any listener can fire. A host that does
     * not implement the interface stops attachment with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (paybill_Utilitybillfragment_Listener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Filled from the ML_BILLING_Seg_Title label in onCreateView; the three names below come from
     * splitting it.
     */
    String tabskey = "";
    String UtilityBill = "", History = "", BudgetMyBill = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set-up order matters. Preferences, DBNew, languageCode and globalvariables are loaded
        // first because every label lookup, setHideShow and both tasks below use them.
        final ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_utilitybill, container, false);

        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        globalvariables = (GlobalAccess) getActivity()
                .getApplicationContext();

        cv_total_value = (CardView) rootView.findViewById(R.id.cv_total_value);
        cv_credit = (CardView) rootView.findViewById(R.id.cv_credit);

        tv_recurringbill = (TextView) rootView
                .findViewById(R.id.tv_recurringbill);
        tv_requestquery = (TextView) rootView.findViewById(R.id.tv_requestquery);

        tv_solid_waste_tab = (TextView) rootView
                .findViewById(R.id.tv_solid_waste_tab);
        tv_gas_tab = (TextView) rootView.findViewById(R.id.tv_gas_tab);
        tv_water_tab = (TextView) rootView.findViewById(R.id.tv_water_tab);
        tv_power_tab = (TextView) rootView.findViewById(R.id.tv_power_tab);
        tv_all_tab = (TextView) rootView.findViewById(R.id.tv_all_tab);

        tv_total_amount = (TextView) rootView
                .findViewById(R.id.tv_total_amount);
        tv_billingperiod = (TextView) rootView
                .findViewById(R.id.tv_billingperiod);

        // The four utility tab texts start in greentext_color. tv_all_tab keeps its layout colour
        // until dynamicTabs runs.
        tv_solid_waste_tab.setTextColor(getResources().getColor(
                R.color.greentext_color));
        tv_gas_tab.setTextColor(getResources().getColor(
                R.color.greentext_color));
        tv_water_tab.setTextColor(getResources()
                .getColor(R.color.greentext_color));
        tv_power_tab.setTextColor(getResources().getColor(
                R.color.greentext_color));

        tv_due_days = (TextView) rootView
                .findViewById(R.id.tv_due_days);
        tv_due_text = (TextView) rootView
                .findViewById(R.id.tv_due_text);

        //tabs seg

        tabskey = DBNew.getLabelText("ML_BILLING_Seg_Title", languageCode);
        // A label that contains a comma is split into three tab names and must have at least three
        // parts. For example, "A,B,C" gives UtilityBill "A", History "B" and BudgetMyBill "C". An
        // empty label or one without a comma leaves all three empty.
        if (!tabskey.equalsIgnoreCase("")) {
            if (tabskey.contains(",")) {
                String[] tabarray = tabskey.split(",");
                UtilityBill = tabarray[0];
                History = tabarray[1];
                BudgetMyBill = tabarray[2];

            }
        }

        ll_electric_charges = (LinearLayout) rootView
                .findViewById(R.id.ll_electric_charges);

        rel_payments = (RelativeLayout) rootView
                .findViewById(R.id.rel_payments);

        li_all_tab = (LinearLayout) rootView.findViewById(R.id.li_all_tab);
        li_power_tab = (LinearLayout) rootView.findViewById(R.id.li_power_tab);
        li_water_tab = (LinearLayout) rootView.findViewById(R.id.li_water_tab);
        li_gas_tab = (LinearLayout) rootView.findViewById(R.id.li_gas_tab);
        li_solid_waste_tab = (LinearLayout) rootView
                .findViewById(R.id.li_solid_waste_tab);

        tabbarlayout = (LinearLayout) rootView.findViewById(R.id.tabbarlayout);

        rel_pdfview = (RelativeLayout) rootView.findViewById(R.id.rel_pdfview);
        cv_power_list = (CardView) rootView.findViewById(R.id.cv_power_list);
        cv_btn_pay_bill = (CardView) rootView.findViewById(R.id.cv_btn_pay_bill);
        cv_utility_info = (CardView) rootView.findViewById(R.id.cv_utility_info);

        tv_current_charges_detail = (TextView) rootView
                .findViewById(R.id.tv_current_charges_detail);
        tv_unpaid_charges_detail = (TextView) rootView
                .findViewById(R.id.tv_unpaid_charges_detail);
        tv_total_balence_due_detail = (TextView) rootView
                .findViewById(R.id.tv_total_balence_due_detail);
        tv_duedate_detail = (TextView) rootView
                .findViewById(R.id.tv_duedate_detail);
        tv_paymentscount = (TextView) rootView
                .findViewById(R.id.tv_paymentscount);
        tv_actno_detail = (TextView) rootView
                .findViewById(R.id.tv_actno_detail);
        tv_billingperiod_detail = (TextView) rootView
                .findViewById(R.id.tv_billingperiod_detail);
        tv_amountpaid_detail = (TextView) rootView
                .findViewById(R.id.tv_amountpaid_detail);
        tv_late_penalty_charges_detail = (TextView) rootView
                .findViewById(R.id.tv_late_penalty_charges_detail);
        tv_total_amount_due_detail = (TextView) rootView
                .findViewById(R.id.tv_total_amount_due_detail);
        tv_remainingbalance_detail = (TextView) rootView
                .findViewById(R.id.tv_remainingbalance_detail);

        // These two views are looked up in the host activity's layout, not rootView, so the
        // activity must contain them.
        tv_modulename = (TextView) getActivity().findViewById(
                R.id.tv_modulename);
        tv_editmode = (TextView) getActivity().findViewById(
                R.id.tv_editmode);

        bt_paybill = (Button) rootView.findViewById(R.id.bt_paybill);
        bt_requestquery = (Button) rootView.findViewById(R.id.bt_requestquery);

        sharedpref = SharedprefStorage.getInstance(getActivity());
        // Read before the tasks start, since both tasks send it.
        accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        custid = sharedpref.loadPreferences(Constant.CUSTID);

        lv_powerbill = (ListView) rootView.findViewById(R.id.lv_powerbill);
        tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Navigation_BillDashboard", languageCode));
        tv_editmode.setVisibility(View.GONE);

        // Both tasks run only when a network is present. execute runs onPreExecute at once on this
        // thread, so the hide-show task's dialog is already showing when the rate task checks it.
        if (globalvariables.haveNetworkConnection(getActivity())) {
            loadhideshowservicetask task = new loadhideshowservicetask();
            task.applicationContext = getActivity();
            task.execute();

            loadratepopupdatatask task11 = new loadratepopupdatatask();
            task11.applicationContext = getActivity();
            task11.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
        // Runs with the flags' current values, all true on a new fragment, so the tab count can
        // change once the hide-show task finishes.
        setHideShow();

        tv_billingperiod.setText(DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_BillingPeriod", languageCode) + ": ");

        cv_power_list.setVisibility(View.VISIBLE);

        // Shows every card, including utility info and credit, attaches the water rows again and
        // sets the total to record 0's TotalRemainingAmount. Any exception, such as from an empty
        // billingdatarray, is swallowed after the steps already done.
        li_all_tab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    cv_power_list.setVisibility(View.VISIBLE);
                    cv_total_value.setVisibility(View.VISIBLE);
                    cv_utility_info.setVisibility(View.VISIBLE);
                    cv_credit.setVisibility(View.VISIBLE);
                    dynamicTabs(li_all_tab);
                    // Replaces the white text that dynamicTabs just set with the selected-tab
                    // colour.
                    tv_all_tab.setTextColor(getResources().getColor(
                            R.color.usagebutton_selected_textcolor));

                    wateradapter = new DynamicChargesAdapter(
                            getActivity(),
                            WaterdataList);
                    if (WaterdataList.size() == 0) {
                        globalvariables.showAlert(getActivity(), "Error",
                                "Data not Available", 1, DBNew.getLabelText
                                ("ML_Others_Span_OK", languageCode), "");
                        cv_power_list.setVisibility(View.GONE);
                        cv_total_value.setVisibility(View.GONE);
                    }
                    if (wateradapter != null) {
                        lv_powerbill.setAdapter(wateradapter);
                        GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
                        lv_powerbill.invalidate();
                    }
                    // With an empty billingdatarray, get(0) throws here; the adapter is already
                    // set and the catch swallows the exception.
                    tv_total_amount.setText("$"
                            + Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalRemainingAmount());

                } catch (Exception e) {
                }

            }
        });

        // Each utility tab hides the pay button, utility info and credit cards, clears
        // tv_total_amount and attaches its own list. getView then rewrites the total when it draws
        // a total row.
        li_gas_tab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                cv_power_list.setVisibility(View.VISIBLE);
                cv_total_value.setVisibility(View.VISIBLE);
                cv_btn_pay_bill.setVisibility(View.GONE);
                cv_utility_info.setVisibility(View.GONE);
                cv_credit.setVisibility(View.GONE);
                dynamicTabs(li_gas_tab);
                tv_total_amount.setText("");

                gaschargesadapter = new DynamicChargesAdapter(
                        getActivity(),
                        GaschargesList);
                // An empty list shows an alert and hides the list and total cards. The empty
                // adapter is still set, so no earlier rows remain.
                if (GaschargesList.size() == 0) {
                    globalvariables.showAlert(getActivity(), "Error",
                            "Data not Available", 1, DBNew.getLabelText
                            ("ML_Others_Span_OK", languageCode), "");
                    cv_power_list.setVisibility(View.GONE);
                    cv_total_value.setVisibility(View.GONE);
                }
                if (gaschargesadapter != null) {
                    lv_powerbill.setAdapter(gaschargesadapter);
                    GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
                    lv_powerbill.invalidate();
                }
            }
        });
        // Same steps as the gas tab with ElectricdataList. Drawing the power total row puts that
        // row's value into tv_total_amount.
        li_power_tab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                cv_power_list.setVisibility(View.VISIBLE);
                cv_btn_pay_bill.setVisibility(View.GONE);
                cv_utility_info.setVisibility(View.GONE);
                cv_total_value.setVisibility(View.VISIBLE);
                cv_credit.setVisibility(View.GONE);
                dynamicTabs(li_power_tab);
                tv_total_amount.setText("");

                electricadapter = new DynamicChargesAdapter(
                        getActivity(),
                        ElectricdataList);
                if (ElectricdataList.size() == 0) {
                    globalvariables.showAlert(getActivity(), "Error",
                            "Data not Available", 1, DBNew.getLabelText
                            ("ML_Others_Span_OK", languageCode), "");
                    cv_power_list.setVisibility(View.GONE);
                    cv_total_value.setVisibility(View.GONE);
                }
                if (electricadapter != null) {
                    lv_powerbill.setAdapter(electricadapter);
                    GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
                    lv_powerbill.invalidate();
                }
            }
        });
        // Same steps with WaterdataList. Drawing its total row puts record 0's
        // TotalRemainingAmount, not the water charge, into tv_total_amount.
        li_water_tab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                cv_power_list.setVisibility(View.VISIBLE);
                cv_btn_pay_bill.setVisibility(View.GONE);
                cv_utility_info.setVisibility(View.GONE);
                cv_total_value.setVisibility(View.VISIBLE);
                cv_credit.setVisibility(View.GONE);
                dynamicTabs(li_water_tab);
                tv_total_amount.setText("");

                wateradapter = new DynamicChargesAdapter(
                        getActivity(),
                        WaterdataList);
                if (WaterdataList.size() == 0) {
                    globalvariables.showAlert(getActivity(), "Error",
                            "Data not Available", 1, DBNew.getLabelText
                            ("ML_Others_Span_OK", languageCode), "");
                    cv_power_list.setVisibility(View.GONE);
                    cv_total_value.setVisibility(View.GONE);
                }
                if (wateradapter != null) {
                    lv_powerbill.setAdapter(wateradapter);
                    GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
                    lv_powerbill.invalidate();
                }
            }
        });
        // Unlike the other utility tabs, this one does not clear tv_total_amount first. It sets
        // the total from the stored solid-waste values instead.
        li_solid_waste_tab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                cv_power_list.setVisibility(View.VISIBLE);
                cv_btn_pay_bill.setVisibility(View.GONE);
                cv_utility_info.setVisibility(View.GONE);
                cv_total_value.setVisibility(View.VISIBLE);
                cv_credit.setVisibility(View.GONE);
                dynamicTabs(li_solid_waste_tab);

                // The sum is shown only when the list has rows. It adds value1 to value3 as
                // getView last stored them, each starting at "0.0". For example, "12.5", "1.25"
                // and "3.0" show "$16.75".
                if (OtherchargesList.size() != 0) {
                    Double rate1 = Double.parseDouble(value1);
                    Double rate2 = Double.parseDouble(value2);
                    Double rate3 = Double.parseDouble(value3);

                    Double sum = rate1 + rate2 + rate3;
                    tv_total_amount.setText("$" + sum);

                }

                otherchargesadapter = new DynamicChargesAdapter(
                        getActivity(),
                        OtherchargesList);
                if (OtherchargesList.size() == 0) {
                    globalvariables.showAlert(getActivity(), "Error",
                            "Data not Available", 1, DBNew.getLabelText
                            ("ML_Others_Span_OK", languageCode), "");
                    cv_power_list.setVisibility(View.GONE);
                    cv_total_value.setVisibility(View.GONE);
                }
                if (otherchargesadapter != null) {
                    lv_powerbill.setAdapter(otherchargesadapter);
                    GlobalAccess.setListViewHeightBasedOnChildren(lv_powerbill);
                    lv_powerbill.invalidate();
                }
            }
        });

        // Any failure in this block, such as an empty billingdatarray, is swallowed and leaves
        // tv_due_days as it was.
        try {
            Date current_date = new Date();
            int day = current_date.getDate();
            int month = current_date.getMonth() + 1;
            int year = current_date.getYear() + 1900;

            String datetodisplay = "";
            String due_date = Billing_Selection_Screen_Fragment.billingdatarray.get(0).getBillDueDate();

            // The month is the text before the first slash, the day is between the first and last
            // slash, and the year is the rest. A due date without slashes makes substring throw.
            int due_month = Integer.parseInt(due_date.substring(0, due_date.indexOf('/')));
            int due_day = Integer.parseInt(due_date.substring(due_date.indexOf('/') + 1, due_date.lastIndexOf('/')));
            int due_year = Integer.parseInt(due_date.substring(due_date.lastIndexOf('/') + 1, due_date.length()));

            SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");

            Date dt = null;

            try {
                // The parts are joined again as "dd MM yyyy" text, which parses without zero
                // padding. The result is shown as the full month name in the default locale, a
                // space, the day, a comma and the year. Month 3 and day 5 give that month's name,
                // then " 5, " and the year.
                dt = sdf.parse(due_day + " " + due_month + " " + due_year);
                datetodisplay = new SimpleDateFormat("MMMM").format(dt) + " " + due_day + ", " + due_year;
                System.out.println("date " + dt);
                System.out.println("datetodisplay " + datetodisplay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // After a ParseException, datetodisplay is still empty, so the due-days text is
            // cleared.
            tv_due_days.setText(datetodisplay);
        } catch (Exception e) {
        }


        // Only shows the payment-extension notice; the request itself is sent from
        // tv_requestquery.
        bt_requestquery.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                globalvariables
                        .showAlert(getActivity(),
                                DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode),
                                globalvariables.MSG_REQUEST_PAYMENT_EXTENSION_QUERY,
                                1, globalvariables.OK, "");

            }
        });
        tv_requestquery.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Asks for confirmation, then checks billvalue before sending the extension
                // request.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        getActivity());


                // set title
                alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode) + "</font>"));

                // set dialog message
                alertDialogBuilder.setMessage(DBNew.getLabelText("ML_Billing_Alert_PaymentExtensionForSelectedBills", languageCode)).setCancelable(false)
                        .setPositiveButton(globalvariables.OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // billvalue must be between 1.0 and 500.00 inclusive. 0.75 shows
                                // the below-one message, 500.00 sends the request and 500.01 shows
                                // the over-limit message.
                                if (billvalue < 1.0) {
                                    globalvariables
                                            .showAlert(getActivity(),
                                                    DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode),
                                                    globalvariables.MSG_REQUEST_PAYMENT_EXTENSION_LESSTHANONE,
                                                    1, globalvariables.OK, "");
                                } else if (billvalue > 500.00) {
                                    globalvariables
                                            .showAlert(getActivity(),
                                                    DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode),
                                                    globalvariables.MSG_REQUEST_PAYMENT_EXTENSION_MORETHANFIVEH,
                                                    1, globalvariables.OK, "");
                                } else {
                                    // applicationContext is set before execute because
                                    // onPreExecute uses it straight away.
                                    loadrequestpaymentextensiondatatask task = new loadrequestpaymentextensiondatatask();
                                    task.applicationContext = getActivity();
                                    task.execute();
                                }


                            }
                        });

                alertDialogBuilder.setNegativeButton(DBNew.getLabelText("ML_Default_Button_Cancel", languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // if this button is clicked, just close
                                        // the dialog box and do nothing
                                        dialog.dismiss();
                                    }
                                }
                );

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

            }
        });

        bt_paybill.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PayBillDialog(v);
            }
        });

        rel_pdfview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("Inside PDF Layout");
                // The PDF URL is Constant.PdfBillUrl followed by the default account number, read
                // again from preferences at tap time.
                String pdfURL = Constant.PdfBillUrl + sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                System.out.println("pdf url: " + pdfURL);
                // The download starts only with a network. Downloadpdf shows its own progress
                // dialog on getActivity().
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    Downloadpdf download = new Downloadpdf();
                    download.execute(pdfURL);

                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        });


        // Every record in billingdatarray is written to the same views, so the last record's
        // values are the ones shown and stored. rel_payments, the All tab and the due-date text
        // read record 0.
        if (Billing_Selection_Screen_Fragment.billingdatarray.size() > 0
                && !Billing_Selection_Screen_Fragment.billingdatarray.toString()
                .equalsIgnoreCase("null")) {
            for (int i = 0; i < Billing_Selection_Screen_Fragment.billingdatarray.size(); i++) {
                System.out.println("current charges detail" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPerviousBalanceAmount());
                tv_current_charges_detail.setText(("$"
                        + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getBillAmountThisPeriod()));
                // A negative previous balance is shown as a positive credit with " CR" in the
                // credit colour: "-25.5" becomes "$25.5 CR". A zero balance uses the same colour,
                // and a positive balance is shown in red.
                if (Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPerviousBalanceAmount()) < 0) {
                    double balancebillvalue = Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPerviousBalanceAmount()) * -1;
                    tv_unpaid_charges_detail.setText("$" + balancebillvalue + " CR");
                    tv_unpaid_charges_detail.setTextColor(Color.parseColor("#99CC00"));
                } else if (Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPerviousBalanceAmount()) == 0) {
                    tv_unpaid_charges_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPerviousBalanceAmount());
                    tv_unpaid_charges_detail.setTextColor(Color.parseColor("#99CC00"));
                } else {
                    tv_unpaid_charges_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPerviousBalanceAmount());
                    tv_unpaid_charges_detail.setTextColor(Color.RED);
                }

                Calendar calenderview = Calendar.getInstance();
                int year = calenderview.get(Calendar.YEAR);
                int month = calenderview.get(Calendar.MONTH) + 1; // Note that month is 0-based in calendar
                int day = calenderview.get(Calendar.DAY_OF_MONTH);

                // Today's date is built unpadded as month/day/year so that it goes through the
                // same MM/dd/yyyy parser as the due date. Both values then compare at midnight.
                String currentdate = Integer.toString(month) + "/" + Integer.toString(day)
                        + "/" + Integer.toString(year);
                duedate = Billing_Selection_Screen_Fragment.billingdatarray.get(i).getBillDueDate();

                SimpleDateFormat dateformatter = new SimpleDateFormat("MM/dd/yyyy");
                Date DateObj = null, CurrDateObj = null;
                try {
                    // A parse failure leaves one of the dates null, which sends the due date to
                    // the pink branch below.
                    DateObj = dateformatter.parse(duedate);
                    CurrDateObj = dateformatter.parse(currentdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // after() is strict, so a bill due today takes the pink colour, like an overdue
                // one. Only a later due date takes the credit colour.
                if (DateObj != null && CurrDateObj != null && DateObj.after(CurrDateObj)) {
                    tv_duedate_detail.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getBillDueDate());
                    tv_duedate_detail.setTextColor(Color.parseColor("#99CC00"));
                } else {
                    tv_duedate_detail.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getBillDueDate());
                    tv_duedate_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
                }
                // The payment count is shown as the raw string. rel_payments treats "0" or empty
                // as no payments.
                tv_paymentscount.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalTransations());
                tv_amountpaid_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getCurrentBillPaid());

                // An empty TotalPayable is skipped. Otherwise it sets billvalue and the
                // remaining-balance text, using the same credit rule as the previous balance.
                if (!Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable().equalsIgnoreCase("")) {
                    billvalue = Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable());
                    if (Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable()) < 0) {
                        double billvalue_credit = billvalue * -1;
                        tv_remainingbalance_detail.setText("$" + billvalue_credit + " CR");
                        tv_remainingbalance_detail.setTextColor(Color.parseColor("#99CC00"));
                    } else {
                        tv_remainingbalance_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable());
                        tv_remainingbalance_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
                    }
                    Log.v("***********", Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable());
                }

                // A non-empty TotalRemainingAmount replaces billvalue, so the extension check uses
                // it rather than TotalPayable.
                if (!Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalRemainingAmount().equalsIgnoreCase("")) {
                    billvalue = Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalRemainingAmount());
                    if (Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalRemainingAmount()) < 0) {
                        double billvalue_credit = billvalue * -1;
                        tv_total_amount_due_detail.setText("$" + billvalue_credit + " CR");
                        tv_total_amount_due_detail.setTextColor(Color.parseColor("#99CC00"));
                    } else {
                        tv_total_amount_due_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalRemainingAmount());
                        tv_total_amount_due_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
                    }
                    Log.v("***********", Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalRemainingAmount());
                }


                tv_late_penalty_charges_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getLatePayment());
                tv_actno_detail.setText(accountnumber);
                tv_billingperiod_detail.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i)
                        .getBillingPeriod());
                // tv_total_balence_due_detail shows TotalPayable again, with the same credit rule.
                if (!Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable().equalsIgnoreCase("")) {
                    if (Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable()) < 0) {
                        double billvalue_credit = Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable()) * -1;
                        tv_total_balence_due_detail.setText("$" + billvalue_credit + " CR");
                        tv_total_balence_due_detail.setTextColor(Color.parseColor("#99CC00"));
                    } else {
                        tv_total_balence_due_detail.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable());
                        tv_total_balence_due_detail.setTextColor(getActivity().getResources().getColor(R.color.pink));
                    }
                }
                // Stored on the application object, so they outlive this fragment. With several
                // records, the last record's IDs are kept.
                globalvariables.BILLINGID = Billing_Selection_Screen_Fragment.billingdatarray.get(i).getBillingId();
                globalvariables.DEFAULT_PAYMENT_ID = Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPaymentTypeid();

                System.out.println("payments count details" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalTransations());
                // The tab listeners above read these fields when clicked, so replacing the lists
                // here still reaches them.
                ElectricdataList = Billing_Selection_Screen_Fragment.billingdatarray.get(i).getPowerList();
                WaterdataList = Billing_Selection_Screen_Fragment.billingdatarray.get(i).getWaterList();
                OtherchargesList = Billing_Selection_Screen_Fragment.billingdatarray.get(i).getOtherchargeList();
                GaschargesList = Billing_Selection_Screen_Fragment.billingdatarray.get(i).getGasList();

                // Opens the payment list through the host only when record 0 reports a payment
                // count other than "0" or empty.
                rel_payments.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalTransations().equalsIgnoreCase("0") || Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalTransations().equalsIgnoreCase(""))) {
                            mCallback.onPaybill_Payment_credit_selected(0);
                        }
                    }
                });
            }
        } else {
            // With no bill records, the pay button is disabled and a no-information message is
            // shown. The four lists keep their empty initial values.
            bt_paybill.setEnabled(false);
            globalvariables.showAlert(getActivity(),
                    DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                    DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode),
                    1, globalvariables.OK, "");
        }

        globalvariables.findAlltexts(rootView);

        return rootView;

    }


    /**
     * Counts the tabs to draw. modulecount starts at 1 for the All tab and gains one per utility
     * shown, so it ranges from 1 to 5, and dynamicTabs chooses its shapes from it. A utility is
     * shown only when its feature switch is on and every one of its label flags is true. The show
     * flags are cleared and then set again on each call.
     */
    public void setHideShow() {

        // The count and show flags are reset so that a repeated call starts afresh.
        modulecount = 1;
        showsolid = false;
        showpower = false;
        showwater = false;
        showgas = false;

        // The pay-bill card and PDF row are only made visible here, never hidden by this method.
        if (DBNew.getFeatureShowStatus("Billing.PayBill")) {
            cv_btn_pay_bill.setVisibility(View.VISIBLE);
        }

        if (DBNew.getFeatureShowStatus("Billing.ViewBill")) {
            rel_pdfview.setVisibility(View.VISIBLE);
        }


        // Example: solid waste off and power, water and gas on with all their flags true gives
        // modulecount 4, with showsolid false and the other three show flags true.
        if (DBNew.getFeatureShowStatus("Billing.SolidWasteBill") && solidwastefee && solidwasterecycle && solidwastetax) {
            showsolid = true;
            modulecount += 1;
        }
        if (DBNew.getFeatureShowStatus("Power") && powermeter && powercurrent && powerprior && powerusage && powertotal) {
            showpower = true;
            modulecount += 1;
        }
        if (DBNew.getFeatureShowStatus("Water") && waterusage && watercharges) {
            showwater = true;
            modulecount += 1;
        }

        if (DBNew.getFeatureShowStatus("Gas") && gasusage && gascharges) {
            showgas = true;
            modulecount += 1;
        }
    }

    /**
     * Repaints the tab bar for the tapped tab v from modulecount and the show flags. Tabs run All,
     * Power, Water, Gas, Solid waste from left to right. All takes the left shape, the last shown
     * tab the right shape and the others the middle shape. The selected tab is filled with white
     * text, the rest are blank with greentext_color. Only backgrounds and text colours change,
     * never visibility.
     */
    public void dynamicTabs(View v) {
        if (v == li_all_tab) {
            li_all_tab.setBackgroundResource(R.drawable.leftfilledshape);
            tv_all_tab.setTextColor(Color.WHITE);

            // Two tabs: the single utility shown takes the right blank shape.
            if (modulecount == 2) {
                if (showpower) {
                    li_power_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                }
                if (showwater) {
                    li_water_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                }
                if (showgas) {
                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                }
                if (showsolid) {
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                }
            } else if (modulecount == 3) {
                // count tracks each tab's position, starting at 1 for All, so whichever of water
                // or gas reaches 3 is rightmost. With power and water shown, power is middle and
                // water right. With water and gas shown, water is middle and gas right. Solid
                // waste, when shown, is always rightmost.
                int count = 1;
                if (showpower) {
                    count += 1;
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                }
                if (showwater) {
                    tv_water_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    count += 1;
                    if (count == 3) {
                        li_water_tab
                                .setBackgroundResource(R.drawable.rightblankshape);
                    } else {
                        li_water_tab
                                .setBackgroundResource(R.drawable.middleblankshape);
                    }
                }
                if (showgas) {
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    count += 1;
                    if (count == 3) {
                        li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    } else {
                        li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    }
                }
                if (showsolid) {
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                }
            } else if (modulecount == 4) {

                // Four tabs means exactly one utility is hidden. The power check stands apart from
                // the chain below, which only does anything when power is shown. Each block puts
                // solid waste on the right, or gas when solid waste is the hidden one.
                if (!showpower) {
                    li_water_tab
                            .setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab
                            .setBackgroundResource(R.drawable.rightblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_water_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                }
                if (!showgas) {
                    li_water_tab
                            .setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab
                            .setBackgroundResource(R.drawable.rightblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_water_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                } else if (!showwater) {
                    li_solid_waste_tab
                            .setBackgroundResource(R.drawable.rightblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                } else if (!showsolid) {
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_water_tab
                            .setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_water_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                }
            } else if (modulecount == 5) {
                // Five tabs: all four utilities show, in the order power, water, gas, solid waste.
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab
                        .setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_solid_waste_tab
                        .setBackgroundResource(R.drawable.rightblankshape);
                tv_power_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
                tv_water_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
                tv_solid_waste_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
                tv_gas_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));

            }
        } else if (v == li_power_tab) {

            // Power is filled with the right shape when it is the only utility. Otherwise it takes
            // the middle shape, because another tab lies to its right.
            if (modulecount == 2) {
                li_power_tab.setBackgroundResource(R.drawable.rightfilledshape);
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_power_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
            } else if (modulecount == 3) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));

                li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
                tv_power_tab.setTextColor(Color.WHITE);

                if (showwater) {
                    li_water_tab
                            .setBackgroundResource(R.drawable.rightblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                } else if (showgas) {
                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                } else if (showsolid) {
                    li_solid_waste_tab
                            .setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                }
            } else if (modulecount == 4) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));

                li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
                tv_power_tab.setTextColor(Color.WHITE);

                if (!showgas) {
                    li_water_tab
                            .setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab
                            .setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_water_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                } else if (!showwater) {
                    li_solid_waste_tab
                            .setBackgroundResource(R.drawable.rightblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                } else if (!showsolid) {
                    li_water_tab
                            .setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_water_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                }
            } else if (modulecount == 5) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middlefilledshape);
                li_water_tab
                        .setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_solid_waste_tab
                        .setBackgroundResource(R.drawable.rightblankshape);
                tv_power_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
                tv_water_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
                tv_solid_waste_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
                tv_gas_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));

            }
        } else if (v == li_water_tab) {
            if (modulecount == 2) {
                li_water_tab.setBackgroundResource(R.drawable.rightfilledshape);
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_water_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));

            } else if (modulecount == 3) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));

                li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
                tv_water_tab.setTextColor(Color.WHITE);

                // Power lies left of water, so when power is the other utility shown, water
                // becomes rightmost and is drawn again with the right filled shape.
                if (showpower) {
                    li_water_tab.setBackgroundResource(R.drawable.rightfilledshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                } else if (showgas) {
                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                } else if (showsolid) {
                    li_solid_waste_tab
                            .setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                }
            } else if (modulecount == 4) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));

                li_water_tab.setBackgroundResource(R.drawable.middlefilledshape);
                tv_water_tab.setTextColor(Color.WHITE);

                if (!showgas) {
                    li_power_tab
                            .setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab
                            .setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_power_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                } else if (!showpower) {
                    li_solid_waste_tab
                            .setBackgroundResource(R.drawable.rightblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                } else if (!showsolid) {
                    li_power_tab
                            .setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_power_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                }
            } else if (modulecount == 5) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab
                        .setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab
                        .setBackgroundResource(R.drawable.middlefilledshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_solid_waste_tab
                        .setBackgroundResource(R.drawable.rightblankshape);
                tv_water_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
                tv_power_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
                tv_solid_waste_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
                tv_gas_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));

            }
        } else if (v == li_gas_tab) {
            if (modulecount == 2) {
                li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_gas_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(R.color.greentext_color));

            } else if (modulecount == 3) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(R.color.greentext_color));

                li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
                tv_gas_tab.setTextColor(Color.WHITE);
                if (showpower) {
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(R.color.greentext_color));
                } else if (showwater) {
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(R.color.greentext_color));

                } else if (showsolid) {
                    // When solid waste is the other utility, gas goes back to the middle filled
                    // shape, because solid waste lies to its right.
                    li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
                    li_solid_waste_tab
                            .setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.greentext_color));
                }
            } else if (modulecount == 4) {

                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(R.color.greentext_color));

                li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
                tv_gas_tab.setTextColor(Color.WHITE);
                if (!showwater) {
                    li_power_tab
                            .setBackgroundResource(R.drawable.middleblankshape);
                    li_solid_waste_tab.setBackgroundResource(R.drawable.rightblankshape);
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.greentext_color));
                    tv_power_tab.setTextColor(getResources().getColor(R.color.greentext_color));

                } else if (!showpower) {
                    li_solid_waste_tab
                            .setBackgroundResource(R.drawable.rightblankshape);
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(R.color.greentext_color));
                    tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.greentext_color));

                } else if (!showsolid) {
                    // With solid waste hidden, gas is rightmost, so it takes the right filled
                    // shape.
                    li_gas_tab.setBackgroundResource(R.drawable.rightfilledshape);
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(R.color.greentext_color));
                    tv_power_tab.setTextColor(getResources().getColor(R.color.greentext_color));

                }
            } else if (modulecount == 5) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middlefilledshape);
                li_solid_waste_tab
                        .setBackgroundResource(R.drawable.rightblankshape);
                tv_gas_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(R.color.greentext_color));
                tv_power_tab.setTextColor(getResources().getColor(R.color.greentext_color));
                tv_solid_waste_tab.setTextColor(getResources().getColor(R.color.greentext_color));
                tv_water_tab.setTextColor(getResources().getColor(R.color.greentext_color));

            }
        } else if (v == li_solid_waste_tab) {
            // Solid waste is always rightmost when shown, so it takes the right filled shape
            // before the steps for each count.
            li_solid_waste_tab.setBackgroundResource(R.drawable.rightfilledshape);
            tv_solid_waste_tab.setTextColor(Color.WHITE);

            if (modulecount == 2) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
            } else if (modulecount == 3) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));


                if (showpower) {
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_power_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                } else if (showwater) {
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                } else if (showgas) {
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                }
            } else if (modulecount == 4) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                tv_all_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));


                if (!showwater) {
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_power_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                } else if (!showpower) {
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_gas_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_water_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                } else if (!showgas) {
                    li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                    li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                    tv_water_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));
                    tv_power_tab.setTextColor(getResources().getColor(
                            R.color.greentext_color));

                }
            } else if (modulecount == 5) {
                li_all_tab.setBackgroundResource(R.drawable.leftblankshape);
                li_power_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_water_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_gas_tab.setBackgroundResource(R.drawable.middleblankshape);
                li_solid_waste_tab
                        .setBackgroundResource(R.drawable.rightfilledshape);
                tv_solid_waste_tab.setTextColor(Color.WHITE);
                tv_all_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
                tv_power_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
                tv_gas_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));
                tv_water_tab.setTextColor(getResources().getColor(
                        R.color.greentext_color));

            }
        }
    }

    /**
     * After a configuration change such as rotation, a pdfdialog that is showing is resized to the
     * display's current width and height and made full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (pdfdialog != null) {

            if (pdfdialog.isShowing()) {
                WindowManager manager = (WindowManager) getActivity()
                        .getSystemService(Activity.WINDOW_SERVICE);
                int width, height;
                // Above API level 8, the display's getWidth and getHeight are read; at 8 or below,
                // getSize fills a Point.
                if (android.os.Build.VERSION.SDK_INT > 8) {
                    width = manager.getDefaultDisplay().getWidth();
                    height = manager.getDefaultDisplay().getHeight();
                } else {
                    Point point = new Point();
                    manager.getDefaultDisplay().getSize(point);
                    width = point.x;
                    height = point.y;
                }

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // The window's current attributes are copied first, so only the width and height
                // change when they are applied.
                lp.copyFrom(pdfdialog.getWindow().getAttributes());
                lp.width = width;
                lp.height = height;
                pdfdialog.getWindow().setAttributes(lp);
                pdfdialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }
        }
    }

    /**
     * Builds a new split-payment dialog on each call. It shows a row for each enabled utility and
     * prefills the amounts from record 0 of billingdatarray. On Next it stores the amounts and
     * their total in globalvariables before handing off to the host.
     */
    public void PayBillDialog(View v) {
        final LayoutInflater factory = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View layout = factory.inflate(R.layout.dialog_paydistinct_bill,
                null);
        tv_dialog_title = (TextView) layout.findViewById(R.id.tv_dialog_title);

        tv_power_payment = (TextView) layout.findViewById(R.id.tv_power_payment);
        tv_water_payment = (TextView) layout.findViewById(R.id.tv_water_payment);
        tv_gas_payment = (TextView) layout.findViewById(R.id.tv_gas_payment);
        tv_solidwaste_payment = (TextView) layout.findViewById(R.id.tv_solidwaste_payment);
        et_gas_payment = (EditText) layout.findViewById(R.id.et_gas_payment);
        et_solidwaste_payment = (EditText) layout
                .findViewById(R.id.et_solidwaste_payment);
        et_power_payment = (EditText) layout
                .findViewById(R.id.et_power_payment);
        et_water_payment = (EditText) layout
                .findViewById(R.id.et_water_payment);


        ll_power = (LinearLayout) layout.findViewById(R.id.ll_power);
        ll_water = (LinearLayout) layout.findViewById(R.id.ll_water);
        ll_gas = (LinearLayout) layout.findViewById(R.id.ll_gas);
        ll_solid = (LinearLayout) layout.findViewById(R.id.ll_solid);

        iv_cross = (ImageView) layout.findViewById(R.id.iv_cross);

        tv_dialog_title.setText(DBNew.getLabelText(
                "ML_Billing_Ttl_EnterPmtDetails", languageCode));

        tv_power_payment.setText(DBNew.getLabelText(
                "ML_Billing_Lbl_PowerPayment", languageCode));

        tv_gas_payment.setText(DBNew.getLabelText(
                "ML_Billing_Lbl_GasPayment", languageCode));

        tv_solidwaste_payment.setText(DBNew.getLabelText(
                "ML_Billing_Lbl_SolidWastePayment", languageCode));

        // Rows are shown by feature switch alone; the label flags that setHideShow checks do not
        // affect this dialog.
        if (DBNew.getFeatureShowStatus("Billing.SolidWasteBill")) {
            ll_solid.setVisibility(View.VISIBLE);

        }
        if (DBNew.getFeatureShowStatus("Power")) {
            ll_power.setVisibility(View.VISIBLE);

        }
        if (DBNew.getFeatureShowStatus("Water")) {
            ll_water.setVisibility(View.VISIBLE);

        }
        if (DBNew.getFeatureShowStatus("Gas")) {
            ll_gas.setVisibility(View.VISIBLE);

        }

        // A plain Dialog with its title bar removed holds the inflated layout.
        final Dialog builder = new Dialog(getActivity());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(layout);

        // autocomplete amounts

        if (Billing_Selection_Screen_Fragment.billingdatarray.size() > 0
                && !Billing_Selection_Screen_Fragment.billingdatarray.toString()
                .equalsIgnoreCase("null")) {

            // Each field gets two filters. DecimalDigitsInputFilter(6, 2) caps the typed format.
            // InputFilterMinMax receives 0.0 and that utility's amount for the period as its
            // bounds. The filters are set before the prefill, so setText also runs the prefill
            // through them.
            InputFilter[] FilterArray = new InputFilter[2];
            FilterArray[0] = new DecimalDigitsInputFilter(6, 2);
            FilterArray[1] = new InputFilterMinMax("0.0", Billing_Selection_Screen_Fragment.billingdatarray.get(0).getBillGasAmountThisPeriod());
            et_gas_payment.setFilters(FilterArray);
            et_gas_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getBillGasAmountThisPeriod());

            InputFilter[] FilterArray1 = new InputFilter[2];
            FilterArray1[0] = new DecimalDigitsInputFilter(6, 2);
            FilterArray1[1] = new InputFilterMinMax("0.0", Billing_Selection_Screen_Fragment.billingdatarray.get(0).getOtherCharges());
            et_solidwaste_payment.setFilters(FilterArray1);
            et_solidwaste_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getOtherCharges());

            InputFilter[] FilterArray2 = new InputFilter[2];
            FilterArray2[0] = new DecimalDigitsInputFilter(6, 2);
            FilterArray2[1] = new InputFilterMinMax("0.0", Billing_Selection_Screen_Fragment.billingdatarray.get(0).getElectricCharges());
            et_power_payment.setFilters(FilterArray2);
            et_power_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getElectricCharges());

            InputFilter[] FilterArray3 = new InputFilter[2];
            FilterArray3[0] = new DecimalDigitsInputFilter(6, 2);
            FilterArray3[1] = new InputFilterMinMax("0.0", Billing_Selection_Screen_Fragment.billingdatarray.get(0).getWaterCharges());
            et_water_payment.setFilters(FilterArray3);
            et_water_payment.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getWaterCharges());
        }

        bt_done = (Button) layout.findViewById(R.id.bt_done);
        bt_cancel = (Button) layout.findViewById(R.id.bt_cancel);
        // bt_cancel is relabelled Clear: it empties the four fields and keeps the dialog open. In
        // code, only the cross icon and a successful Next dismiss the dialog.
        bt_cancel.setText(DBNew.getLabelText("ML_Billing_Lbl_Clear", languageCode));
        bt_done.setText(DBNew.getLabelText("ML_BillPayment_Button_Next", languageCode));
        iv_cross.setOnClickListener(new OnClickListener() {


            public void onClick(View v) {

                builder.dismiss();

            }
        });
        bt_done.setOnClickListener(new OnClickListener() {


            public void onClick(View v) {

                // If all four fields are empty, the valid-amount message is shown. A field left
                // empty while others have values counts as 0.00.
                if (et_power_payment.getText().toString()
                        .equalsIgnoreCase("")
                        && et_water_payment.getText().toString()
                        .equalsIgnoreCase("")
                        && et_gas_payment.getText().toString()
                        .equalsIgnoreCase("")
                        && et_solidwaste_payment.getText().toString()
                        .equalsIgnoreCase("")
                        ) {
                    globalvariables
                            .showAlert(
                                    getActivity(),
                                    DBNew.getLabelText("ML_Common_spn_Message",
                                            languageCode),
                                    DBNew.getLabelText("ML_Msg_ValidAmount",
                                            languageCode), 1, globalvariables.OK,
                                    "");
                } else {

                    if (!et_power_payment.getText().toString()
                            .equalsIgnoreCase("")) {
                        // Each field is trimmed and parsed as a float. The two input filters set
                        // above limit what can be typed.
                        globalvariables.electric_bill = Float
                                .parseFloat(et_power_payment.getText()
                                        .toString().trim());
                    } else {
                        globalvariables.electric_bill = 0.00f;
                    }

                    if (!et_water_payment.getText().toString()
                            .equalsIgnoreCase("")) {
                        globalvariables.water_bill = Float
                                .parseFloat(et_water_payment.getText()
                                        .toString().trim());
                    } else {
                        globalvariables.water_bill = 0.00f;
                    }

                    if (!et_gas_payment.getText().toString()
                            .equalsIgnoreCase("")) {
                        globalvariables.gas_bill = Float
                                .parseFloat(et_gas_payment.getText().toString()
                                        .trim());
                    } else {
                        globalvariables.gas_bill = 0.00f;
                    }

                    if (!et_solidwaste_payment.getText().toString()
                            .equalsIgnoreCase("")) {
                        globalvariables.others_bill = Float
                                .parseFloat(et_solidwaste_payment.getText()
                                        .toString().trim());
                    } else {
                        globalvariables.others_bill = 0.00f;
                    }

                    // Example: 45.50 for power, 20 for water and empty gas and solid waste give a
                    // total of 65.5.
                    globalvariables.total_distinct_bill_entered = (globalvariables.electric_bill)
                            + (globalvariables.water_bill)
                            + (globalvariables.gas_bill)
                            + (globalvariables.others_bill);

                    // A total of zero, for example every field "0", gets the valid-amount message.
                    if (globalvariables.total_distinct_bill_entered > 0) {

                        System.out
                                .println("payable amount : "
                                        + globalvariables.total_distinct_bill_entered);

                        // The total must be strictly below validmaxamount, which the hide-show
                        // task loaded. With a maximum of 1000, a total of 1000 is refused with
                        // "Please pay amount less than $1000.0".
                        if (globalvariables.validmaxamount > globalvariables.total_distinct_bill_entered) {
                            builder.dismiss();
                            mCallback.onPaybill_Utility_Button_selected();

                        } else {
                            globalvariables.showAlert(
                                    getActivity(),
                                    DBNew.getLabelText("ML_Common_spn_Message",
                                            languageCode),
                                    "Please pay amount less than $"
                                            + Float.toString(globalvariables.validmaxamount), 1,
                                    globalvariables.OK, "");

                        }
                    } else {
                        globalvariables
                                .showAlert(
                                        getActivity(),
                                        DBNew.getLabelText("ML_Common_spn_Message",
                                                languageCode),
                                        DBNew.getLabelText("ML_Msg_ValidAmount",
                                                languageCode), 1,
                                        globalvariables.OK, "");
                    }
                }
            }
        });

        // Clearing leaves every field empty, so pressing Next straight afterwards shows the
        // valid-amount message.
        bt_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                et_power_payment.setText("");
                et_water_payment.setText("");
                et_gas_payment.setText("");
                et_solidwaste_payment.setText("");
            }
        });
        builder.show();
    }

    /**
     * Rejects any edit whose resulting text does not match the pattern built in the constructor.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // For (6, 2) the pattern is [0-9]{0,6}+((\.[0-9]{0,2})?)||(\.)?. The
            // empty middle alternative lets an empty field match, and the last alternative lets a
            // lone point match.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // The match runs on the text the edit would produce: at most six digits before the
            // point and two after, the numbers the constructor received.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            // matches() needs the whole text to fit, not just a prefix. Returning "" drops the
            // typed characters and returning null keeps them. With "123.4" in the field, typing
            // "5" gives "123.45" and is kept; one more digit would give "123.456" and is dropped.
            // "1234567" is dropped for its seventh digit.
            Matcher matcher = mPattern.matcher(result);
            if (!matcher.matches())
                return "";
            return null;
        }

    }

    /**
     * Date picker that stores the chosen day in the outer fragment's transactiondate. The
     * ValidFragment lint check is suppressed because it is an inner, non-static fragment class.
     */
    @SuppressLint("ValidFragment")
    public class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH), day = c
                    .get(Calendar.DAY_OF_MONTH);
            // Set before the dialog exists, so the next onDateSet is accepted.
            datesetflag = true;
            DatePickerDialog datepicker = new DatePickerDialog(getActivity(),
                    this, year, month, day);
            DatePicker dp = datepicker.getDatePicker();
            try {
                // Allowed range: from tomorrow up to four years ahead
                int maxYear = year + 4;
                // The maximum is January 1 of the year four ahead at 00:00:01, with month 0
                // meaning January. If the current year is Y, the last day that can be picked is
                // January 1 of Y+4.
                c.set(maxYear, 0, 1, 0, 0, 1);
                // The minimum is now plus 86,400,000 ms, which is 24 hours, so the earliest day is
                // tomorrow. If either call throws, the exception is swallowed and any limit not
                // yet set stays unset.
                dp.setMinDate(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
                dp.setMaxDate(c.getTimeInMillis());
            } catch (Exception e) {
            }
            // Hides the calendar view part of the picker.
            dp.setCalendarViewShown(false);
            return datepicker;
        }

        public void onDateSet(DatePicker view, int yr, int monthOfYear,
                              int dayOfMonth) {
            // Only the first call after the picker opens is kept; later calls are ignored until
            // onCreateDialog sets the flag again.
            if (datesetflag) {
                datesetflag = false;
                int year = yr, month = monthOfYear, day = dayOfMonth;
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

                try {
                    // The parse only checks the text, and its result is discarded. monthOfYear
                    // counts from 0 and is stored unpadded: month index 8 and day 5 give "9/5/"
                    // followed by the year.
                    formatter.parse((month + 1) + "/" + day + "/" + year);
                    transactiondate = "";

                    transactiondate = Integer.toString(month + 1) + "/"
                            + Integer.toString(day) + "/" + Integer.toString(year);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * WebViewClient that loads every requested URL in the same WebView and returns true to handle
     * it there.
     */
    private class Callback extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Downloads the URL given to execute into download.pdf in the app cache directory, then offers
     * to open it as a PDF through a chooser. The file goes into the outer field f, which
     * onPostExecute reads; f is null after a failed download.
     */
    public class Downloadpdf extends AsyncTask<String, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getActivity(), AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT);
        }

        @Override
        protected Void doInBackground(String... strings) {
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                // strings[0] is the URL passed to execute; any further arguments are ignored.
                URL url = new URL(strings[0]);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.connect();
                System.setProperty("http.keepAlive", "false");
                inputStream = httpURLConnection.getInputStream();
                // Every download writes to the same cache file and replaces the previous one.
                f = new File(getActivity().getCacheDir() + "/download.pdf");
                fileOutputStream = new FileOutputStream(f);
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
                fileOutputStream.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing f on any failure makes onPostExecute show the error instead of opening
                // an incomplete file.
                f = null;
            } finally {
                // Closes whatever a failure left open, ignores errors from closing, and
                // disconnects the connection on every path.
                try {
                    if (fileOutputStream != null) fileOutputStream.close();
                } catch (Exception e) {
                }
                try {
                    if (inputStream != null) inputStream.close();
                } catch (Exception e) {
                }
                if (httpURLConnection != null) httpURLConnection.disconnect();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // f is null exactly when this download threw, so the error alert is shown and nothing
            // is opened.
            if (f == null) {
                globalvariables.showAlert(getActivity(), "Message",
                        "Unable to download the file", 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                return;
            }
            try {
                System.out.print("File path " + f.getAbsolutePath());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The content URI is a fixed authority prefix followed by the file's path.
                Uri path = Uri.parse("content://com.solsavo.scm.calamerica.utilities/" + f.getPath());
                intent.setDataAndType(path, "application/pdf");
                // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack once the user
                // leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                Intent intent11 = Intent.createChooser(intent, "Open File Using");
                try {
                    startActivity(intent11);
                } catch (Exception e) {
                    // No application to view, ask to install one
                    globalvariables.showAlert(getActivity(), "Message",
                            "Install a suitable pdf viewer", 1, DBNew.getLabelText("ML_Others_Span_OK", languageCode), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

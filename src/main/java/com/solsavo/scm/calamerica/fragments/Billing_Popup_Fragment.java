/*
 * Shows a dialog listing the rate tiers for one utility, chosen by the "icon value" argument:
 * "Power Icon", "Water Icon" or "Gas Icon". onCreateView reads localized header labels from
 * DBHelper for the saved language code. It then binds the matching static rate list held by
 * UtilityBillFragment to a RatePopupDataListAdapter, which inflates one row per rate entry. That
 * list must already be filled before the dialog is shown, because this class reads it but never
 * loads it. The close icon dismisses the dialog.
 */
package com.solsavo.scm.calamerica.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

/** This is a dialog fragment where the user can view the rate charges of power, water or gas usage
 */
public class Billing_Popup_Fragment extends DialogFragment {

    DBHelper DBNew = null;
    /**
     * Used as scratch space by the adapter. Each getView call overwrites it with that row's entry,
     * so after rendering it holds whichever row was drawn last.
     */
    Billing_ratepopup_detail_dataset ratechargesdata = new Billing_ratepopup_detail_dataset();
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    TextView tv_rate_formula, tv_tier_title, tv_range_title, tv_rate_title,tv_header;
    String languageCode;
    /**
     * Defaults to empty, so a missing argument bundle skips all three branches and leaves the list
     * without an adapter.
     */
    String type = "";
    ImageView iv_crossicon;
    ListView lv_ratelist;
    /**
     * Only one of these three is assigned per dialog, matching the type argument.
     */
    private RatePopupDataListAdapter powerratepopupadapter;
    private RatePopupDataListAdapter waterratepopupadapter;
    private RatePopupDataListAdapter gasratepopupadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.activity_popup, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        // Runs before the dialog's content is set, as requestFeature requires. With the title bar
        // removed, tv_header is the only heading.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        lv_ratelist = (ListView) rootView.findViewById(R.id.lv_ratelist);
        tv_rate_formula = (TextView) rootView.findViewById(R.id.tv_rate_formula);
        tv_tier_title = (TextView) rootView.findViewById(R.id.tv_tier_title);
        tv_range_title = (TextView) rootView.findViewById(R.id.tv_range_title);
        tv_rate_title = (TextView) rootView.findViewById(R.id.tv_rate_title);
        tv_header=(TextView)rootView.findViewById(R.id.tv_header);
        // Each label is looked up by key for languageCode. The tier title set here may be replaced
        // below for hourly plans.
        tv_header.setText(DBNew.getLabelText("ML_BILLDASHBOARD_h4_H1Calculation", languageCode));
        tv_tier_title.setText(DBNew.getLabelText("ML_Billing_Header_TierName", languageCode));
        tv_range_title.setText(DBNew.getLabelText("ML_Billing_Header_Range", languageCode));
        tv_rate_title.setText(DBNew.getLabelText("ML_Billing_Header_Rate", languageCode));
        Bundle extras = getArguments();
        if (extras != null) {
            // The value is compared case-insensitively below, so "power icon" selects the same
            // branch as "Power Icon".
            type = extras.getString("icon value");
        }
        Log.e("type value",type+"aa");
        if (!type.equalsIgnoreCase("")) {
            if (type.equalsIgnoreCase("Power Icon")) {
                tv_rate_formula.setText("");
                tv_rate_formula.setText(DBNew.getLabelText("ML_Billing_Popup_Formula", languageCode));
                // Only the first entry's plan type decides the column title: if it is "Hourly",
                // the tier column reads "RangeType". get(0) needs at least one entry, otherwise it
                // throws IndexOutOfBoundsException.
                if (UtilityBillFragment.RatepopupElectricdataList.get(0).getPlanType().equalsIgnoreCase("Hourly"))
                    tv_tier_title.setText("RangeType");
                powerratepopupadapter = new RatePopupDataListAdapter(getActivity(),
                        UtilityBillFragment.RatepopupElectricdataList);
                lv_ratelist.setAdapter(powerratepopupadapter);
            }
            // Same steps as the power branch, using the water formula label and the water rate
            // list.
            if (type.equalsIgnoreCase("Water Icon")) {
                tv_rate_formula.setText("");
                tv_rate_formula.setText(DBNew.getLabelText("ML_Billing_Popup_Water", languageCode));
                if (UtilityBillFragment.RatepopupWaterdataList.get(0).getPlanType().equalsIgnoreCase("Hourly"))
                    tv_tier_title.setText("RangeType");
                waterratepopupadapter = new RatePopupDataListAdapter(getActivity(),
                        UtilityBillFragment.RatepopupWaterdataList);
                lv_ratelist.setAdapter(waterratepopupadapter);
            }
            // Same steps as the power branch, using the gas formula label and the gas charges
            // list.
            if (type.equalsIgnoreCase("Gas Icon")) {
                tv_rate_formula.setText("");
                tv_rate_formula.setText(DBNew.getLabelText("ML_Billing_Popup_Gas", languageCode));
                if (UtilityBillFragment.RatepopupGaschargesList.get(0).getPlanType().equalsIgnoreCase("Hourly"))
                    tv_tier_title.setText("RangeType");
                gasratepopupadapter = new RatePopupDataListAdapter(getActivity(),
                        UtilityBillFragment.RatepopupGaschargesList);
                lv_ratelist.setAdapter(gasratepopupadapter);
            }
        }
        // The header reuses the row layout popuplistview. Passing false as isSelectable keeps taps
        // on it from being reported as item clicks, though ListView still counts it as position 0
        // in click callbacks.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.popuplistview, lv_ratelist, false);
        lv_ratelist.addHeaderView(header, null, false);
        iv_crossicon = (ImageView) rootView.findViewById(R.id.iv_crossicon);
        iv_crossicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();

            }
        });
        // Called last, once every label in the view tree has its text.
        globalvariables.findAlltexts((ViewGroup) rootView);
        return rootView;
    }

    /**
     * Adapts a list of rate entries to ListView rows. The list reference is kept as passed, so the
     * adapter reads the same static list that UtilityBillFragment holds.
     */
    class RatePopupDataListAdapter extends BaseAdapter {
        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;
        private Context context;

        private ArrayList<Billing_ratepopup_detail_dataset> deviceList = new ArrayList<>();

        public RatePopupDataListAdapter(Context ctx, ArrayList<Billing_ratepopup_detail_dataset> masterList) {
            this.context = ctx;
            this.deviceList = masterList;
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero rows, so the ListView shows only its header.
            return (deviceList != null && deviceList.size() > 0)
                    ? deviceList.size() : 0;
        }

        @Override
        public Billing_ratepopup_detail_dataset getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }


        @Override
        public View getView(int position, View vw, ViewGroup parent) {
            // A new row is inflated on every call and vw is not consulted. The holder is not
            // attached to the row, so it only groups the three views for this call.
            View row = getActivity().getLayoutInflater().inflate(R.layout.popuplistview, null);
            ViewHolder holder = new ViewHolder();

            ratechargesdata = getItem(position);

            holder.tv_tier_value = (TextView) row.findViewById(R.id.tv_tier_value);
            holder.tv_range_value = (TextView) row.findViewById(R.id.tv_range_value);
            holder.tv_rate_value = (TextView) row.findViewById(R.id.tv_rate_value);
            if (ratechargesdata != null) {
                holder.tv_tier_value.setVisibility(View.VISIBLE);
                holder.tv_range_value.setVisibility(View.VISIBLE);
                holder.tv_rate_value.setVisibility(View.VISIBLE);
                // An empty tier name falls back to the plan type in the first column.
                if (!ratechargesdata.getTierName().equalsIgnoreCase("")) {
                    holder.tv_tier_value.setText("" + ratechargesdata.getTierName());
                } else {
                    holder.tv_tier_value.setText("" + ratechargesdata.getPlanType());
                }
                // When tierFrom is filled, the range reads tierFrom-tierTo, so 0 and 500 give
                // "0-500". Otherwise the range text is shown as is. A null field makes toString
                // throw NullPointerException.
                if (!ratechargesdata.getTierFrom().toString().equalsIgnoreCase("")) {
                    holder.tv_range_value.setText(ratechargesdata.getTierFrom().toString() + "-" + ratechargesdata.getTierTo().toString());
                } else {
                    holder.tv_range_value.setText("" + ratechargesdata.getRange().toString());
                }
                // Rates get at least one integer digit and exactly two decimals after a dollar
                // sign: 2.5 becomes "$2.50" and 0.1 becomes "$0.10". An empty rate leaves the cell
                // blank, and a non-numeric one makes parseDouble throw NumberFormatException.
                DecimalFormat noFormat = new DecimalFormat("#0.00");
                if (!ratechargesdata.getRate().toString().equalsIgnoreCase("")) {
                    Double ftvalue = Double.parseDouble(ratechargesdata.getRate().toString());
                    String finalvalue = noFormat.format(ftvalue);
                    holder.tv_rate_value.setText("$" + finalvalue);
                } else {
                    holder.tv_rate_value.setText("");
                }
            }
            return row;

        }

        public class ViewHolder {
            public TextView tv_tier_value;
            public TextView tv_range_value;
            public TextView tv_rate_value;
        }
    }
}

/*
 * Builds the account menu screen: it labels the host's title from the local database, shows the
 * marketing-preference and about-my-home cards when their features are enabled, and passes each
 * card tap to the host activity through the listener. When a network connection exists, a
 * background task fetches show/hide rows and sets the card and bank flags. Only when that task
 * finishes can the payment card be made visible, which needs either flag true and the payment
 * feature enabled. The flags start true and travel with the payment tap, so a tap before the task
 * ends sends those defaults.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Account_Fragment extends Fragment {
    /**
     * Set in onAttach; stays null when the host activity does not implement the listener, because
     * the cast failure is caught and ignored.
     */
    MyAccount_fragment_listener mCallback;
    public LinearLayout profile, marketing_pref;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    String languageCode;
    TextView tv_modulename;
    CardView cv_preference, cv_aboutmyhome;
    CardView cv_payment_mode;
    /**
     * Both flags start true and change only when a matching row has IsActive equal to TRUE or
     * FALSE, ignoring case; any other value leaves them as they were.
     */
    Boolean card = true;
    Boolean bank = true;
    private ProgressDialog progressdialog;

    /**
     * The host activity implements this, and each method is called from exactly one click handler
     * below.
     */
    public interface MyAccount_fragment_listener {
        public void onMyaccount_profile_selected();

        public void onMyaccount_marketingpref_selected();

        public void onMyaccount_about_my_home_selected();

        /**
         * This fragment always calls it with selected_subfrag 0 and an empty date.
         */
        public void onMyaccount_payment_selected(int selected_subfrag, String pos,
                                                 String paymethod, Boolean bankaccount, Boolean creditcard,String date);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast is the only link to the host; without it every click handler has no target.
        try {
            mCallback = (MyAccount_fragment_listener) activity;
        } catch (ClassCastException e) {
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myaccount, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        profile = (LinearLayout) view.findViewById(R.id.ll_profile);
        marketing_pref = (LinearLayout) view.findViewById(R.id.ll_marketing_preferences);
        // Looked up in the activity's view tree rather than the fragment's, since the title bar
        // belongs to the host.
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        cv_preference = (CardView) view.findViewById(R.id.cv_preference);
        cv_aboutmyhome = (CardView) view.findViewById(R.id.cv_aboutmyhome);
        cv_payment_mode = (CardView) view.findViewById(R.id.cv_payment_mode);
        tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_Navigation_Myaccount", languageCode));
        // Cards are only ever made visible here, never hidden, so when a feature is disabled the
        // layout's own visibility applies.
        if (DBNew.getFeatureShowStatus("MyAccount.MarketingPreference")) {
            cv_preference.setVisibility(View.VISIBLE);
        }
        if ((DBNew.getFeatureShowStatus("MyAccount.AboutMyHome"))) {
            cv_aboutmyhome.setVisibility(View.VISIBLE);
        }
        // Offline, only the alert is shown and the payment card is never made visible by this
        // code.
        if (globalvariables.haveNetworkConnection(getActivity())) {
            loadhideshowservicetask task = new loadhideshowservicetask();
            // The activity is used as the context because the progress dialog needs a window to
            // attach to.
            task.applicationContext = getActivity();
            task.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onMyaccount_profile_selected();

            }
        });
        cv_payment_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the flags as they are at tap time, so with no network both stay true.
                mCallback.onMyaccount_payment_selected(0, globalvariables.DEFAULT_PAY_ID, globalvariables.DEFAULT_PAYMENT_ID, bank, card,"");

            }
        });

        marketing_pref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onMyaccount_marketingpref_selected();

            }
        });

        cv_aboutmyhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCallback.onMyaccount_about_my_home_selected();
            }
        });
        // Runs over the whole inflated tree after the listeners are attached.
        globalvariables.findAlltexts((ViewGroup)view);
        return view;
    }

    /**
     * Writes the outer card and bank fields from a background thread; onPostExecute reads them
     * afterwards on the main thread.
     */
    private class loadhideshowservicetask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            // Shows a new dialog unless one from an earlier run is still showing, in which case
            // that one is kept.
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {

                    progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
                }
            } else {
                progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                JSONArray showhide = WebServicesPost.loadhideshow("3");
                if (showhide != null && showhide.length() > 0) {
                    for (int i = 0; i < showhide.length(); i++) {
                        try {
                            JSONObject hideshowObject = showhide.getJSONObject(i);

                            // All three fields must match, ignoring case; for example SubModule
                            // payment options, Section Configure Payment Mode, Label credit card
                            // with IsActive False sets card to false. A later matching row
                            // overrides an earlier one.
                            if ((hideshowObject.getString("SubModule").equalsIgnoreCase("Payment Options")) && (hideshowObject.getString("Section").equalsIgnoreCase("Configure Payment Mode")) && (hideshowObject.getString("Label").equalsIgnoreCase(("Credit Card")))) {

                                if (hideshowObject.getString("IsActive").equalsIgnoreCase("FALSE")) {

                                    card = false;

                                } else if ((hideshowObject.getString("IsActive").equalsIgnoreCase("TRUE"))) {
                                    card = true;
                                }
                            }

                            if ((hideshowObject.getString("SubModule").equalsIgnoreCase("Payment Options")) && (hideshowObject.getString("Section").equalsIgnoreCase("Configure Payment Mode")) && (hideshowObject.getString("Label").equalsIgnoreCase(("Bank Account")))) {

                                if (hideshowObject.getString("IsActive").equalsIgnoreCase("FALSE")) {

                                    bank = false;

                                } else if ((hideshowObject.getString("IsActive").equalsIgnoreCase("TRUE"))) {
                                    bank = true;
                                }
                            }


                        } catch (JSONException e) {
                            // A malformed row is skipped and the loop moves on to the next row.
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // If the fetch itself fails, the flags keep their current values.
                e.printStackTrace();
            }
            // The result is always null; onPostExecute reads the flag fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressdialog.cancel();
            try {

                // With bank false and card true the card is still shown if PaymentInfo is enabled;
                // only when both are false does it stay as the layout sets it.
                if (bank || card) {
                    if (DBNew.getFeatureShowStatus("MyAccount.PaymentInfo")) {
                        cv_payment_mode.setVisibility(View.VISIBLE);
                    }
                }


            } catch (Exception e) {
                // The dialog was already cancelled above, so an exception from the visibility
                // check just cancels it again.
                progressdialog.cancel();
            }

        }
    }

}

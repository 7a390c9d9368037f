/*
 * Shows water, power and gas cards, each shown when its database feature flag is on, and passes a
 * tap to the host activity through Compare_Fragment_Listener. onAttach stores the activity as the
 * callback. onCreateView loads the language code and database helper, then calls SetHideShow to
 * show the enabled cards and count them. When exactly one module is enabled, its callback fires at
 * once, so the user skips this screen. The solar card is always hidden.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Compare_Fragment extends Fragment {

    CardView cv_power, cv_gas, cv_water, cv_solar;

    Compare_Fragment_Listener mCallback;
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    String languageCode;

    TextView tv_editmode, tv_modulename;

    /**
     * Set to true by SetHideShow for each enabled module. Nothing in this class sets them back to
     * false.
     */
    boolean hideshowsolarusage = false;
    boolean hideshowelectricusage = false;
    boolean hideshowwaterusage = false;
    boolean hideshowgasusage = false;
    /**
     * Number of enabled modules, rebuilt on each SetHideShow call.
     */
    int modulecount = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallback = (Compare_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usage_screen, container,
                false);
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);


        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        cv_water = (CardView) view.findViewById(R.id.cv_water);
        cv_power = (CardView) view.findViewById(R.id.cv_power);
        cv_gas = (CardView) view.findViewById(R.id.cv_gas);
        cv_solar = (CardView) view.findViewById(R.id.cv_solar);
        cv_solar.setVisibility(View.GONE);

        // Must run after the cards are found, because it sets their visibility through those
        // fields.
        SetHideShow();
        // with a single module, open it directly
        if (modulecount == 1) {
            if (hideshowelectricusage) {
                mCallback.onCompare_Power();
            }
            if (hideshowwaterusage) {
                mCallback.onCompare_Water();
            }
            if (hideshowgasusage) {
                mCallback.onCompare_Gas();
            }
        }

        cv_water.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hides any open keyboard before the host switches screens.
                keyboardhide();
                mCallback.onCompare_Water();

            }
        });
        // cardview containing power then used to show electric usage fragment
        cv_power.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyboardhide();
                mCallback.onCompare_Power();

            }
        });
        cv_gas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyboardhide();
                mCallback.onCompare_Gas();

            }
        });

        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    private void SetHideShow() {

        // Reset so repeated calls do not add to the previous count.
        modulecount = 0;

        // SetHideShow only ever makes cards visible. A disabled module's card keeps the visibility
        // set in the layout.
        if (DBNew.getFeatureShowStatus("Water")) {
            cv_water.setVisibility(View.VISIBLE);
            modulecount++;
            hideshowwaterusage = true;
        }
        // Electric
        if (DBNew.getFeatureShowStatus("Power")) {
            cv_power.setVisibility(View.VISIBLE);
            modulecount++;
            hideshowelectricusage = true;
        }
        // Gas
        if (DBNew.getFeatureShowStatus("Gas")) {
            cv_gas.setVisibility(View.VISIBLE);
            modulecount++;
            hideshowgasusage = true;
        }

    }

    public void keyboardhide() {
        // The decor view's window token lets this hide the keyboard whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    /**
     * Implemented by the host activity, which opens the chosen comparison screen.
     */
    public interface Compare_Fragment_Listener {
        public void onCompare_Water();

        public void onCompare_Power();

        public void onCompare_Gas();

    }
}

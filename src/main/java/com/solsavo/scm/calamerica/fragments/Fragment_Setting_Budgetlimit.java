/*
 * Shows a budget-limit settings form: three checkboxes and a numeric field are filled from
 * fragment arguments. When the activity's edit-mode text is tapped, the form is read back and
 * reported to the host activity through Setting_budgetlimit_fragment_Listener. The host must
 * implement that interface, because onAttach stores it in mCallback and the click handler calls
 * it. The settings fragment tagged "Setting_Fragment" must be in the fragment manager when that
 * tap happens.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.InputFilterMinMax;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fragment_Setting_Budgetlimit extends Fragment{

    Setting_budgetlimit_fragment_Listener mCallback;
    SharedprefStorage sharedpref;
    String languageCode;
    DBHelper DBNew = null;
    String others;
    /**
     * Cached form state: set from the arguments in onCreateView, then overwritten from the
     * checkboxes on each edit-mode click before being passed to the callback.
     */
    boolean fifty,seventyfive,ninety;
    public TextView tv_editmode;
    TextView tv_modulename;
    EditText et_others;
    CheckBox cb_fiftypercent;
    CheckBox cb_seventyfivepercent;
    CheckBox cb_ninetypercent;
    String module;
    GlobalAccess globalvariables;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallback = (Fragment_Setting_Budgetlimit.Setting_budgetlimit_fragment_Listener) activity;
        } catch (ClassCastException e) {

        }
    }


    public interface Setting_budgetlimit_fragment_Listener {
        void onsetting_Budgetlimit_selected(String module, boolean fifty, boolean seventyfive, boolean ninety, String others);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(
                R.layout.fragment_setting_budgetlimit, container, false);

        globalvariables = (GlobalAccess)getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());

        DBNew = DBHelper.getInstance(getActivity());
        languageCode =sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        // Both views come from the activity's layout, not this fragment's. If the host layout
        // lacks them, findViewById returns null and the listener setup below throws.
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        et_others = (EditText) view.findViewById(R.id.et_others);

        cb_fiftypercent = (CheckBox)view.findViewById(R.id.cb_fiftypercent);
        cb_seventyfivepercent = (CheckBox)view.findViewById(R.id.cb_seventyfivepercent);
        cb_ninetypercent = (CheckBox)view.findViewById(R.id.cb_ninetypercent);
        et_others = (EditText)view.findViewById(R.id.et_others);
        String[] rangeName={"0.1", "100.00"};
        // Android applies filters in array order, so an edit must first fit the digit pattern
        // before the range filter, given the bounds "0.1" and "100.00", sees it.
        et_others.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(5, 2),new InputFilterMinMax(rangeName[0], rangeName[1])
        });

        Bundle extras = this.getArguments();
        if(extras!=null)
        {
            module = extras.getString("MODULENAME");
            // getBoolean yields false for an absent key, so a missing flag leaves its checkbox
            // unchecked.
            fifty = extras.getBoolean("FiFTY");
            seventyfive = extras.getBoolean("SEVENTYFIVE");
            ninety = extras.getBoolean("NINETY");
            others = extras.getString("OTHERS");

            if(fifty)
                cb_fiftypercent.setChecked(true);
            else
                cb_fiftypercent.setChecked(false);

            if(seventyfive)
                cb_seventyfivepercent.setChecked(true);
            else
                cb_seventyfivepercent.setChecked(false);

            if(ninety)
                cb_ninetypercent.setChecked(true);
            else
                cb_ninetypercent.setChecked(false);

            et_others.setText(others);
            // others takes the displayed text only when it is non-blank; otherwise it keeps the
            // argument value as read.
            if(!et_others.getText().toString().trim().equalsIgnoreCase(""))
                others=et_others.getText().toString();
        }

        // Tapping the shared edit-mode text hides the keyboard, re-enables the settings layout,
        // then sends the current form. Setting this listener replaces any listener that view held
        // before.
        tv_editmode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tv_editmode.getWindowToken(), 0);

                Setting_fragment settingfragment = (Setting_fragment) getFragmentManager().findFragmentByTag("Setting_Fragment");

                settingfragment.setlayoutEanbled();

                fifty=cb_fiftypercent.isChecked();
                seventyfive=cb_seventyfivepercent.isChecked();
                ninety=cb_ninetypercent.isChecked();

                // An empty field is reported as "0.0", so the callback always receives a non-empty
                // limit string.
                if(et_others.getText().toString().equalsIgnoreCase(""))
                {
                    others="0.0";
                    mCallback.onsetting_Budgetlimit_selected(module, fifty, seventyfive, ninety, others);
                }
                else
                {
                    others=et_others.getText().toString();
                    mCallback.onsetting_Budgetlimit_selected(module, fifty, seventyfive, ninety, others);
                }


            }
        });

        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    /**
     * This filter tests the text that would result from the edit.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With (5, 2) the pattern becomes [0-9]{0,5}+((\.[0-9]{0,2})?)||(\.)?, which allows up
            // to 5 integer digits and 2 decimal digits. The "||" adds an empty alternative, so
            // empty text also matches.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text the field would hold after the edit: dest before dstart, the
            // inserted slice of source, then dest from dend on. For dest "12.3" with "45" typed at
            // the end this is "12.345", which fails the two-decimal limit.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            Matcher matcher = mPattern.matcher(result);
            // Returning "" drops the inserted text and leaves dest unchanged; returning null
            // accepts the edit as typed.
            if (!matcher.matches())
                return "";
            return null;
        }

    }
}

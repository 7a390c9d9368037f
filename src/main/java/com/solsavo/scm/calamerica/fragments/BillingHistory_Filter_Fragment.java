/*
 * Lets the user pick a billing-history period, either a preset span of one, two or three years
 * back from today or an explicit from/to pair of dates, and then opens the billing history results
 * screen for that range. Tapping the period field opens a popup list, and choosing its fourth
 * entry reveals the from/to row, whose two fields each open the nested date picker. The picker
 * writes the chosen date back into this fragment's text views and date fields through its target
 * fragment. The activity's edit-mode view is relabelled as done; tapping it validates the choice,
 * computes low and high dates as MM/dd/yyyy strings and swaps in the results fragment.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BillingHistory_Filter_Fragment extends Fragment implements View.OnClickListener {

    TextView tv_tofromdate, tv_fromdate, tv_todate,tv_editmode;
    ButtonAwesome tv_back;
    ListView lv_period;
    GlobalAccess globalvariables;
    ImageView iv_cross;
    LinearLayout ll_fromto;
    RelativeLayout rel_period;
    private String[] period_array;
    Calendar maxDateCalender, minDateCalender;
    /**
     * Index of the checked row in the period popup; it survives between popup openings, so
     * reopening the list shows the last choice checked.
     */
    int paymentpostion = 0;
    /**
     * Set when a date picker dialog is built and cleared by the first onDateSet that follows, so
     * only one date-set call per dialog writes back.
     */
    boolean dateSetFlag = false;
    /**
     * lowDueDate and highDueDate hold the range start and end as MM/dd/yyyy strings;
     * selectedTabName is copied from the arguments and handed unchanged to the results screen.
     */
    String lowDueDate = "", highDueDate = "", selectedTabName = "";

    SharedprefStorage sharedpref;
    String languageCode;
    /**
     * Never changed in this class, so the results screen always receives true.
     */
    boolean IsFiltered = true;

    DBHelper DBNew = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_billinghistory_filter, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        tv_tofromdate = (TextView) view.findViewById(R.id.tv_tofromdate);
        tv_fromdate = (TextView) view.findViewById(R.id.tv_fromdate);
        tv_todate = (TextView) view.findViewById(R.id.tv_todate);
        // The edit-mode view belongs to the activity's layout and is reused here as the done
        // button, which is why it is made visible and relabelled.
        tv_editmode = (TextView)getActivity().findViewById(R.id.tv_editmode);

        tv_back = (ButtonAwesome)getActivity().findViewById(R.id.tv_back);


        ll_fromto = (LinearLayout) view.findViewById(R.id.ll_fromto);
        tv_editmode.setVisibility(View.VISIBLE);

        tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
        tv_tofromdate.setOnClickListener(this);
        tv_fromdate.setOnClickListener(this);
        tv_todate.setOnClickListener(this);
        tv_editmode.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedTabName = bundle.getString("selectedTabName");
        }

        // The from/to row starts hidden and appears only when the fourth period entry is picked.
        ll_fromto.setVisibility(View.GONE);

        ViewGroup viewGroup = (ViewGroup) view;
        globalvariables.findAlltexts(viewGroup);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tofromdate: {
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                // The popup is inflated afresh on every tap, so its list and close icon are looked
                // up again each time.
                View calloutContent = layoutInflater.inflate(R.layout.fragment_billinghistory_filter_popup, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(calloutContent);
                iv_cross = (ImageView) calloutContent.findViewById(R.id.iv_cross);
                lv_period = (ListView) calloutContent.findViewById(R.id.lv_period);

                final AlertDialog alert = builder.create();
                alert.setCancelable(true);
                alert.show();
                // The order is fixed: positions 0 to 2 are one, two and three years, and position
                // 3 is from/to; the item listener tests index 3, and the done check compares
                // against these label texts.
                period_array = new String[4];
                period_array[0] = DBNew.getLabelText("ML_Billing_Span_Last1Year", languageCode);
                period_array[1] = DBNew.getLabelText("ML_Billing_Span_Last2Years", languageCode);
                period_array[2] = DBNew.getLabelText("ML_Billing_Span_Last3Years", languageCode);
                period_array[3] = DBNew.getLabelText("ML_Billing_Span_ToFrom", languageCode);


                lv_period.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, period_array);
                lv_period.setAdapter(topicListAdapter);
                lv_period.setItemChecked(paymentpostion, true);
                topicListAdapter.notifyDataSetChanged();
                iv_cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });


                AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                        paymentpostion = position;
                        tv_tofromdate.setText(period_array[position]);
                        // Only the from/to entry needs explicit dates; picking a preset span hides
                        // the row again.
                        if (position == 3) {
                            ll_fromto.setVisibility(View.VISIBLE);

                        } else {
                            ll_fromto.setVisibility(View.GONE);
                        }

                        alert.dismiss();

                    }
                };
                lv_period.setOnItemClickListener(itemClickListener);
                break;

            }
            case R.id.tv_fromdate: {
                BillingHistory_Filter_Fragment.DatePickerFragment newFragment1 = new BillingHistory_Filter_Fragment.DatePickerFragment();
                newFragment1.setTargetFragment(this, R.id.tv_fromdate);
                newFragment1.show(getFragmentManager(), "datePicker");
                break;
            }
            case R.id.tv_todate: {

                BillingHistory_Filter_Fragment.DatePickerFragment newFragment2 = new BillingHistory_Filter_Fragment.DatePickerFragment();
                newFragment2.setTargetFragment(this, R.id.tv_todate);
                newFragment2.show(getFragmentManager(), "datePicker");
                break;
            }

            case R.id.tv_editmode: {

                // Rejects a period still showing the select placeholder, or from/to with either
                // date field empty. All comparisons are case-insensitive against localized labels,
                // so the texts must match the label table for the saved language.
                if (tv_tofromdate.getText().toString().equalsIgnoreCase(DBNew.getLabelText("ML_CONNECTME_Place_Select", languageCode)) || (tv_tofromdate.getText().toString().equalsIgnoreCase(DBNew.getLabelText("ML_Billing_Span_ToFrom", languageCode)) && (tv_todate.getText().toString().equalsIgnoreCase("")||tv_fromdate.getText().toString().equalsIgnoreCase("")))) {
                    globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, DBNew.getLabelText("ML_Msg_Billing_Filter_Period", languageCode), 1, AlertMessages.OK, "");
                }  else if (tv_tofromdate.getText().toString().equalsIgnoreCase(DBNew.getLabelText("ML_Billing_Span_ToFrom",languageCode)) && (tv_todate.getText().toString().equalsIgnoreCase(DBNew.getLabelText("ML_CONNECTME_Place_Select",languageCode)) ||tv_fromdate.getText().toString().equalsIgnoreCase(DBNew.getLabelText("ML_CONNECTME_Place_Select",languageCode)))) {
                    globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, DBNew.getLabelText("ML_ValidationMsg_Billing_History_Date",languageCode), 1, AlertMessages.OK, "");

                } else {
                    FragmentManager manager = getFragmentManager();
                    Bundle bundle = new Bundle();
                    String period = tv_tofromdate.getText().toString();

                    // Each preset label computes its range from today. The one-year and three-year
                    // branches also replace the period text with a fixed English string, and the
                    // final else labels everything else "From/To".
                    if (period.equalsIgnoreCase(DBNew.getLabelText("ML_Billing_Span_Last2Years", languageCode))) {
                        setDateStringInCaseLastYears(2);
                    }
                    else if (period.equalsIgnoreCase(DBNew.getLabelText("ML_Billing_Span_Last1Year", languageCode))) {
                        period = "Last 1 Year";
                        setDateStringInCaseLastYears(1);
                    }
                    else if (period.equalsIgnoreCase(DBNew.getLabelText("ML_Billing_Span_Last3Years", languageCode))) {
                        period = "Last 3 Years";
                        setDateStringInCaseLastYears(3);
                    }   else {
                        period = "From/To";
                        // For from/to, both dates are re-read from the text views here, so this
                        // overrides whatever onDateSet stored in the two date fields.
                        setDateStringIfnOtSet();
                    }

                    // The results screen opens only when this check on the low/high pair passes;
                    // otherwise an alert is shown and the filter stays on screen.
                    if (globalvariables.CheckDatesOnly(lowDueDate,highDueDate))
                    {
                        System.out.println("On Done..............");
                        bundle.putString("PAYMENT_STATUS_STRING", period);
                        bundle.putString("PAYMENT_MODE_HIGH_DUE_DATE", highDueDate);
                        bundle.putString("PAYMENT_MODE_LOW_DUE_DATE", lowDueDate);
                        bundle.putString("selectedTabName", selectedTabName);
                        bundle.putBoolean("IsFiltered", IsFiltered);


                        System.out.println(" low date : " + lowDueDate);
                        BillingHistory_All_Fragment billingHistoryResult = new BillingHistory_All_Fragment();
                        billingHistoryResult.setArguments(bundle);
                        FragmentTransaction transaction = manager.beginTransaction();
                        // Replaces whatever occupies the activity's fragment container and records
                        // the change on the back stack, so back returns to this filter.
                        transaction.replace(R.id.li_fragmentlayout, billingHistoryResult, "billingHistory_All_Fragment");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack("billingHistory_All_Fragment");
                        transaction.commit();
                    } else {
                        globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, DBNew.getLabelText("ML_Billing_alert_BillingHistory",languageCode), 1, AlertMessages.OK, "");
                    }

                }
                break;
            }
        }
    }


    /**
     * Low date is today minus yearcount years and high date is today, both as MM/dd/yyyy. For
     * example, yearcount 2 on 06/15 of year Y gives low 06/15 of Y-2 and high 06/15 of Y.
     */
    private void setDateStringInCaseLastYears(int yearcount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -yearcount);
        Date last2yearsDate = calendar.getTime();
        Date currDate = Calendar.getInstance().getTime();
        new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat formatterWebservice = new SimpleDateFormat("MM/dd/yyyy");
        lowDueDate = formatterWebservice.format(last2yearsDate);
        highDueDate = formatterWebservice.format(currDate);
        System.out.println("high date : " + highDueDate + " low: " + lowDueDate);

    }


    /**
     * Both texts are parsed before either field is assigned, so if either one fails to parse as
     * MM/dd/yyyy, the exception is printed and both fields keep their earlier values.
     */
    private void setDateStringIfnOtSet() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat formatterWebservice = new SimpleDateFormat("MM/dd/yyyy");
        try {

            Date lowDuedateobj = formatter.parse(tv_fromdate.getText().toString());
            Date highDueDateObj = formatter.parse(tv_todate.getText().toString());
            lowDueDate = formatterWebservice.format(lowDuedateobj);
            highDueDate = formatterWebservice.format(highDueDateObj);

        } catch (ParseException e) {
            e.printStackTrace();
        }


    }


    /**
     * Static, so the system can re-create it; onDateSet writes the text views and date fields of
     * its target fragment. The target request code is the id of the date field that opened it.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The cast requires the dialog to have been opened with one of these filter fragments
            // as its target.
            BillingHistory_Filter_Fragment target = (BillingHistory_Filter_Fragment) getTargetFragment();
            // Use the current date as the default date in the picker

            final Calendar calenderview = Calendar.getInstance();


            int year = calenderview.get(Calendar.YEAR);
            int month = calenderview.get(Calendar.MONTH);
            int day = calenderview.get(Calendar.DAY_OF_MONTH);

            // Creating the dialog also sets the target's date bounds: the maximum is the current
            // moment, and the minimum is the same month and day three years earlier.
            target.dateSetFlag = true;
            target.maxDateCalender = Calendar.getInstance();
            target.minDateCalender = Calendar.getInstance();


            target.minDateCalender.set(Calendar.YEAR, year - 3);


            final DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this, year, month, day);

            try {
                // Searches the dialog class's own declared fields for one named mDatePicker. If
                // none matches, or any step throws, the exception is swallowed and the dialog
                // shows without the date bounds or the spinner changes.
                Field f[] = datepicker.getClass().getDeclaredFields();
                for (Field field : f) {

                    if (field.getName().equals("mDatePicker")) {
                        field.setAccessible(true);
                        DatePicker datePicker = (DatePicker) field.get(datepicker);
                        datePicker.setMinDate(target.minDateCalender.getTimeInMillis());
                        datePicker.setMaxDate(target.maxDateCalender.getTimeInMillis());

                        // Hides the calendar view and makes the day spinner visible on the inner
                        // picker found by the same field-name search.
                        datePicker.setCalendarViewShown(false);
                        Field datePickerFields[] = field.getType().getDeclaredFields();
                        for (Field datePickerField : datePickerFields) {

                            if ("mDaySpinner"
                                    .equals(datePickerField.getName())) {
                                datePickerField.setAccessible(true);

                                Object dayPicker = new Object();
                                dayPicker = (View) datePickerField.get(datePicker);
                                ((View) dayPicker).setVisibility(View.VISIBLE);

                            }
                        }

                    }
                }
            } catch (Exception ex) {
            }

            return datepicker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            BillingHistory_Filter_Fragment target = (BillingHistory_Filter_Fragment) getTargetFragment();
            if (target.dateSetFlag) {
                target.dateSetFlag = false;
                Calendar c1 = Calendar.getInstance();

                // Only the date parts are replaced, so c1 keeps the current time of day;
                // formatting to MM/dd/yyyy drops it again.
                c1.set(year, monthOfYear, dayOfMonth);

                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat formatterWebservice = new SimpleDateFormat("MM/dd/yyyy");

                Date startDate = c1.getTime();
                String starttimeofwork = formatter.format(startDate);
                String dateForWebservice = formatterWebservice.format(startDate);

                // The from field stores its date in highDueDate and the to field in lowDueDate.
                // For the from/to period, both fields are recomputed from the text views when done
                // is tapped.
                switch (getTargetRequestCode()) {
                    case R.id.tv_fromdate:
                        target.tv_fromdate.setText("" + starttimeofwork);
                        target.highDueDate = dateForWebservice;
                        break;

                    case R.id.tv_todate:
                        target.tv_todate.setText("" + starttimeofwork);
                        target.lowDueDate = dateForWebservice;
                        break;
                }
            }
        }
    }

}

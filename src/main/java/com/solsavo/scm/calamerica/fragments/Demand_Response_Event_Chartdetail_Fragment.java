/*
 * Loads one demand response event, chosen by the PromotionEventId argument, and shows its peak
 * day, earnings, energy saved, duration and status. onCreateView hides the host activity's shared
 * edit label. It starts the fetch task only when the argument is present and a connection exists.
 * The task fetches detail rows for the default account off the UI thread, and only the first row
 * is displayed. The static getDoublePoints and compare helpers, which hold no state, split a
 * positive number into at most six rising two-decimal steps of about a fifth of its value.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.Demand_Response_Chartdetail_Dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Demand_Response_Event_Chartdetail_Fragment extends Fragment
{

    GlobalAccess globalvariables;
    RelativeLayout li_usageschart;
    SharedprefStorage sharedpref;
    TextView tv_editmode, tv_peakday_details, tv_youearned_details, tv_yousaved_details, tv_duration_details, tv_status_details;

    /**
     * Replaced by the web service result in the task; only index 0 is read.
     */
    ArrayList<Demand_Response_Chartdetail_Dataset> array_demandresponse_chart_detail = new ArrayList<Demand_Response_Chartdetail_Dataset>();
    /**
     * Sent with the default account number so the service returns rows for this one event.
     */
    String PromotionEventId = "";

    public interface paybill_budgetmybillRankfragment_Listener
    {

        public void onPaybill_budgetmybill_fromrank_anually_selected(int Position);

        public void onPaybill_budgetmybill_fromrank_monthly_selected(int Position);
    }

    paybill_budgetmybillRankfragment_Listener mCallback;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // An activity that does not implement this listener leaves mCallback null.
            mCallback = (paybill_budgetmybillRankfragment_Listener) activity;
        }
        catch (ClassCastException ex)
        {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_demandresponse_event_chartdetails, container, false);
        globalvariables = (GlobalAccess) (getActivity().getApplicationContext());
        li_usageschart = (RelativeLayout) rootView.findViewById(R.id.li_usageschart);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_peakday_details = (TextView) rootView.findViewById(R.id.tv_peakday_details);
        tv_youearned_details = (TextView) rootView.findViewById(R.id.tv_youearned_details);
        tv_yousaved_details = (TextView) rootView.findViewById(R.id.tv_yousaved_details);
        tv_duration_details = (TextView) rootView.findViewById(R.id.tv_duration_details);
        tv_status_details = (TextView) rootView.findViewById(R.id.tv_status_details);

        // Hidden because this screen has no Done action; the label belongs to the activity, so
        // whichever fragment shows next sets its own visibility.
        tv_editmode.setVisibility(View.GONE);

        sharedpref = SharedprefStorage.getInstance(getActivity());
        Bundle args = getArguments();
        // Without a PromotionEventId argument nothing is loaded and the labels keep their layout
        // text.
        if (args != null && args.containsKey("PromotionEventId"))
        {
            PromotionEventId = args.getString("PromotionEventId");
            System.out.println("PROMOTION ID>>>>>>>>>>>>>" + PromotionEventId);
            if (globalvariables.haveNetworkConnection(getActivity()))
            {
                loaddemandresponsechartdatatask task = new loaddemandresponsechartdatatask();
                // Assigned before execute because onPreExecute needs it to show the progress
                // dialog.
                task.applicationContext = getActivity();
                task.execute();
            }
            else
            {
                globalvariables.Networkalertmessage(getActivity());
            }

        }

        return rootView;
    }

    private class loaddemandresponsechartdatatask extends AsyncTask<Void, Void, Integer>
    {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute()
        {
            progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,
                    AlertMessages.PLEASE_WAIT, true);
        }

        @Override
        protected Integer doInBackground(Void... params)
        {

            String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            // Runs off the UI thread; the returned 1 is not checked, and onPostExecute looks at
            // the list size instead.
            array_demandresponse_chart_detail = WebServicesPost.loaddemandresponseeventchartdata(accountnumber,
                    PromotionEventId);
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            try
            {
                progressdialog.cancel();

                // Only the first row is shown; a saving amount of 12.5 and a saving of 40 display
                // as $12.5 and 40 kWh.
                if (array_demandresponse_chart_detail.size() > 0)
                {
                    tv_peakday_details.setText(array_demandresponse_chart_detail.get(0).getPeakDay());
                    tv_youearned_details.setText("$" + array_demandresponse_chart_detail.get(0).getSavingAmount());
                    tv_yousaved_details.setText(array_demandresponse_chart_detail.get(0).getSaving() + " kWh");
                    tv_duration_details.setText(array_demandresponse_chart_detail.get(0).getDuration());
                    tv_status_details.setText(array_demandresponse_chart_detail.get(0).getEventOption());
                }
                // Called whether or not any rows came back.
                DemandresponseEventusagechart();
            }
            catch (Exception e)
            {
            }
        }
    }

    public void DemandresponseEventusagechart()
    {

    }

    public static ArrayList<String> getDoublePoints(double number, int decimalplaces)
    {
        int rem;
        double[] result = new double[6];
        ArrayList<String> doubleresult = new ArrayList<String>();
        if (!doubleresult.isEmpty())
        {
            doubleresult.clear();
        }
        
        int i = 0;
        double fraction;
        DecimalFormat df = new DecimalFormat("#0.00");
        // Zero skips all the work and returns an empty list.
        if (number != 0)
        {
            double d = 100 * number;

            d = Math.round(d);

            rem = (int) (d % 5);
            System.out.println("rem is " + rem);
            fraction = d / 5;
            System.out.println("fraction is " + fraction);
            System.out.println("fraction is " + fraction * 5);
            double firstPart = fraction;
            // Works in hundredths: 0.23 gives d = 23 and step 4.6, and the loop yields 0.05, 0.10,
            // 0.15 and 0.20 before 24.6 passes 23. A negative number gives an empty list, since
            // its first step d/5 already lies above d.
            while (compare(fraction, d) && i < result.length)
            {
                // Because the rounded total is carried forward, the values can drift from exact
                // multiples: 0.07 gives step 1.4 and values 0.01 to 0.06, and the six-slot result
                // array is what ends the loop.
                fraction = Math.round(fraction);
                result[i] = fraction / 100;
                fraction += firstPart;
                i++;
            }

            if (decimalplaces == 2)
            {
                for (int l = 0; l < i; l++)
                {
                    System.out.println("number " + l + " " + result[l]);

                    // %.2f uses the default locale, so the decimal separator can be a comma on
                    // some devices.
                    String twodeciamlvalue = String.format("%.2f", result[l]);
                    doubleresult.add(twodeciamlvalue);
                    System.out.println("format number " + l + " " + df.format(result[l]));
                }
            }
            else
            {
                for (int k = 0; k < i; k++)
                {
                    // Other decimalplaces values use plain double-to-string text, so 0.10 comes
                    // out as 0.1.
                    doubleresult.add("" + result[k]);
                }
            }
        }
        return doubleresult;
    }

    /**
     * True when fraction is at or below number, so a step that lands exactly on d is kept: 0.20
     * yields 0.04, 0.08, 0.12, 0.16 and 0.20.
     */
    public static boolean compare(double fraction, double number)
    {
        if (fraction <= number)
            return true;
        else
            return false;
    }
}

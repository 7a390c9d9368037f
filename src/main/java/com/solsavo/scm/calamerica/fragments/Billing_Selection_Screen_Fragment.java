/*
 * Shows the billing menu, whose cards forward taps to the host activity through
 * Billing_Selection_Screen_Fragment_Listener. Cards are switched on per feature flag read from
 * DBHelper. When a network is available, onCreateView starts loadbillingdatatask. The task
 * replaces the static billingdatarray with the account's billing records from WebServicesPost,
 * then writes the due date into the label, in pink when it is not after today. The host activity
 * must implement the listener and contain the tv_editmode and tv_modulename views.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.Billing_dataset;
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

public class Billing_Selection_Screen_Fragment extends Fragment {

	CardView cv_utilitybill, cv_budgetmybill, cv_payment_history, cv_recurring_bill;
	public CardView cv_budget;
	/**
	 * Set in onAttach from the host activity; all four card taps go through it.
	 */
	Billing_Selection_Screen_Fragment_Listener mCallback;
	Boolean budgetmybill = true;
	GlobalAccess globalvariables;
	/**
	 * Static, so it is shared across instances of this fragment. Each load replaces the whole
	 * list.
	 */
	public static ArrayList<Billing_dataset> billingdatarray = new ArrayList<Billing_dataset>();
	SharedprefStorage sharedpref;
	TextView tv_due_date_label,tv_due_date_value,tv_modulename,tv_editmode;
	String accountnumber = "",duedate = "";
	ProgressDialog progressdialog;
	String languageCode;
	DBHelper DBNew = null;


	public interface Billing_Selection_Screen_Fragment_Listener {
		public void onPaybill_utlitybill_selected(int val);
		public void onPaybill_Budgetmybill_selected(int val);
		public void onPaybill_history_selected(int val);
		public void onRecurringbill_selected();
	}

	@Override
	public void onAttach(Activity activity) {
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails here, at attach time, rather than
			// on the first card tap.
			mCallback = (Billing_Selection_Screen_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_billing_selection_screen, container, false);

		tv_due_date_label = (TextView) view.findViewById(R.id.tv_due_date_label);
		tv_due_date_value = (TextView) view.findViewById(R.id.tv_due_date_value);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode=	sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		cv_utilitybill = (CardView) view.findViewById(R.id.cv_utility);
		cv_payment_history = (CardView) view.findViewById(R.id.cv_payment);
		cv_budgetmybill = (CardView) view.findViewById(R.id.cv_budget);
		cv_recurring_bill = (CardView) view.findViewById(R.id.cv_recurring_bill);
		// These views are looked up on the activity, not on the fragment's view, so the host
		// layout must provide both or the calls below throw NullPointerException.
		tv_editmode=(TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_modulename=(TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_editmode.setVisibility(View.GONE);
		tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Navigation_Billing",languageCode));
		// Needs the four CardView fields, so it must follow their lookups.
		setHideShow();

		sharedpref = SharedprefStorage.getInstance(getActivity());
		// The default account number is read once here and then used by the background task.
		accountnumber =	sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction();
		cv_utilitybill.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallback.onPaybill_utlitybill_selected(0);

			}
		});
		cv_payment_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallback.onPaybill_history_selected(0);
			}
		});
		cv_budgetmybill.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallback.onPaybill_Budgetmybill_selected(0);
			}
		});
		cv_recurring_bill.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallback.onRecurringbill_selected();
			}
		});

		// Without a network no task runs and the due date label keeps its layout text. A progress
		// dialog is cancelled only if one is left from an earlier load, and an alert is shown.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadbillingdatatask billtask = new loadbillingdatatask();
			billtask.applicationContext = getActivity();
			billtask.execute();


		} else {

			if (progressdialog != null)
				progressdialog.cancel();

			globalvariables.Networkalertmessage(getActivity());
		}
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}
	
	//fetch billing data with loadbilling from WebServicesPost using the login token
		private class loadbillingdatatask extends AsyncTask<Void, Void, Integer> {

			/**
			 * Set to the activity before execute(). It is used only to show the progress dialog.
			 */
			protected Context applicationContext;

			@Override
			protected void onPreExecute() {
				// Shows a new progress dialog unless a previous one is still on screen. The dialog
				// is stored in the fragment field so that onPostExecute and the offline branch can
				// cancel it.
				if (Billing_Selection_Screen_Fragment.this.progressdialog != null) {
					if (!Billing_Selection_Screen_Fragment.this.progressdialog
							.isShowing()) {
						Billing_Selection_Screen_Fragment.this.progressdialog = ProgressDialog
								.show(applicationContext, AlertMessages.LOADING_DATA,
										AlertMessages.PLEASE_WAIT, true);

					}

				} else {

					Billing_Selection_Screen_Fragment.this.progressdialog = ProgressDialog
							.show(applicationContext, AlertMessages.LOADING_DATA,
									AlertMessages.PLEASE_WAIT, true);

				}
			}

			@Override
			protected Integer doInBackground(Void... params) {

				// Clears the shared list, then replaces the reference with the list returned for
				// accountnumber and the saved login token. This runs off the main thread, so views
				// are only touched in onPostExecute.
				if (!billingdatarray.isEmpty())
					billingdatarray.clear();
				billingdatarray = WebServicesPost.loadbilling(accountnumber, sharedpref.loadPreferences("logintoken"));

				// The result is always 1, and onPostExecute does not inspect it.
				return (Integer) 1;
			}

			@Override
			protected void onPostExecute(Integer result) {

				super.onPostExecute(result);
				// Cancelled before any parsing, so the dialog closes even when the date handling
				// below throws.
				progressdialog.cancel();

				try {
					// Records are processed in order and each one overwrites the label, so the
					// last record's due date is the one shown. The label's color is saved first so
					// that future due dates can restore it.
					if (billingdatarray.size() > 0 && !billingdatarray.toString().equalsIgnoreCase("null"))
					{
						ColorStateList defaultduecolor = tv_due_date_value.getTextColors();
						for (int i = 0; i < billingdatarray.size(); i++)
						{
							// Builds today's date as month/day/year without zero padding. Parsing
							// with "MM/dd/yyyy" accepts one-digit fields, so both strings become
							// midnight dates that compare by day only.
							Calendar calenderview = Calendar.getInstance();
							int year = calenderview.get(Calendar.YEAR);
							int month = calenderview.get(Calendar.MONTH) + 1;
							int day = calenderview.get(Calendar.DAY_OF_MONTH);
							String currentdate = Integer.toString(month) + "/"
									+Integer.toString(day) + "/" + Integer.toString(year);

							duedate = billingdatarray.get(i).getBillDueDate();
							System.out.println("duedate is>>>>>>>"+duedate);

							//Checking the due date against the current date
							SimpleDateFormat dateformatter = new SimpleDateFormat("MM/dd/yyyy");
							// If either parse fails, that Date stays null and after() below
							// throws. The outer catch absorbs the exception, ending the loop
							// without updating the label for this record.
							Date DateObj = null,CurrDateObj = null;
							try {
								DateObj = dateformatter.parse(duedate);
								CurrDateObj = dateformatter.parse(currentdate);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							String datetodisplay = "";


//TO change the date format mm/dd/yyyy to Month Day,Year
							int due_month = Integer.parseInt((duedate.substring(0, duedate.indexOf('/'))));
							int due_day = Integer.parseInt((duedate.substring(duedate.indexOf('/') + 1, duedate.lastIndexOf('/'))));
							int due_year = Integer.parseInt((duedate.substring(duedate.lastIndexOf('/') + 1, duedate.length())));
							SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
							try {
								Date dt = sdf.parse(due_day+" "+due_month+" "+due_year);
								// The month name comes from the device's default locale.
								datetodisplay = new SimpleDateFormat("MMMM").format(dt) + " " + due_day+ ", "+ due_year;
								System.out.println("date "+dt);
								System.out.println("datetodisplay "+datetodisplay);
							} catch (ParseException e) {
								e.printStackTrace();
							}


							// A due date equal to today is not after it, so bills due today are
							// shown in pink like overdue ones. Later dates keep the color saved
							// before the loop.
							if (DateObj.after(CurrDateObj)) {
								tv_due_date_value.setText(datetodisplay);
								tv_due_date_value.setTextColor(defaultduecolor);
							} else {
								tv_due_date_value.setText(datetodisplay);
								tv_due_date_value.setTextColor(getResources().getColor(R.color.pink));
							}
						}

					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

		}



	public void setHideShow(){

		// Each card is only ever switched to VISIBLE here. A card whose feature is off keeps the
		// visibility given in the layout.
		if(DBNew.getFeatureShowStatus("Billing.UtilityBill")){
			cv_utilitybill.setVisibility(View.VISIBLE);
		}
		if(DBNew.getFeatureShowStatus("Billing.History")){
			cv_payment_history.setVisibility(View.VISIBLE);
		}
		if(DBNew.getFeatureShowStatus("Billing.BudgetMyBill")){
			cv_budgetmybill.setVisibility(View.VISIBLE);
		}
		if(DBNew.getFeatureShowStatus("Billing.RecurringBill")){
			cv_recurring_bill.setVisibility(View.VISIBLE);
		}
	}
}

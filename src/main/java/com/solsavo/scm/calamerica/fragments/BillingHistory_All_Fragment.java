/*
 * Shows an account's billing history as one list with three tabs (All, Billing and Payment) and a
 * date range label above it. Rows live in three lists on the application object (GlobalAccess):
 * bill rows, payment rows, and resultBillData, which is what the list view shows. Each task here
 * sorts resultBillData newest first. With no arguments the fragment downloads the history and
 * merges both kinds. With arguments it narrows the list to a date range and reselects the named
 * tab. Tapping the activity's filter label hands the current tab name to the host activity, which
 * must implement the listener.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.calamerica.adapters.BillingHistoryResultAdapter;
import com.solsavo.scm.calamerica.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm.calamerica.dataset.BillHistory_Dataset;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

@SuppressLint("ValidFragment")
public class BillingHistory_All_Fragment extends Fragment implements
		View.OnClickListener {

	TextView tv_billing, tv_payment, tv_all, tv_billperiod_value;
	/**
	 * Belongs to the host activity's layout, not this fragment's. It serves here as the filter
	 * button, and its click is routed to onClick.
	 */
	public TextView tv_editmode;
	public LinearLayout ll_billing, ll_payment, ll_all;
	LinearLayout ll_paymentsAndcharges;
	LinearLayout ll_fromto;
	ListView lv_histroiesResult;
	int selectedWidget;
	boolean dateSetFlag = false;

	BillingHistoryResultAdapter billingHistoryResultAdapter = null;
	/**
	 * lowDueDate and highDueDate hold the shown range as MM/dd/yyyy strings. Because lists are
	 * sorted newest first, high comes from the first row and low from the last. An empty pair
	 * means no range is set yet, and the next task takes both ends from the list.
	 */
	String accountnumber = "", lowDueDate= "", highDueDate = "",
			languageCode, period = "", tabskey = "";
	/**
	 * All, Billing and Payment hold the localized tab captions for display only. onClick sets
	 * selectedTabName only to the fixed names All, Billing or Payment, which are what
	 * loadFilteredData and the listener receive.
	 */
	String All = "", Billing = "", Payment = "", selectedTabName = "All";
	/**
	 * Set only from the arguments. While true, onClick and the tab tasks keep resultBillData as
	 * loadFilteredData left it instead of reloading it. A tab task clears it when it settles the
	 * range outside its first branch, so later tab taps reload the full lists.
	 */
	boolean IsFiltered = false;
	Bundle args = null;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	TextView tv_modulename;
	/**
	 * Rows kept by the last loadFilteredData run. The tab tasks read its size to tell whether a
	 * filter matched anything; it stays empty when no filter ran in this instance.
	 */
	ArrayList<BillHistory_Dataset> FilterBillingData = new ArrayList<BillHistory_Dataset>();

	/**
	 * The host activity, cast in onAttach. It receives the tab name when the filter label is
	 * tapped.
	 */
	BillingHistory_All_Fragment_Listener mCallback;

	/**
	 * Receives selectedTabName from the filter label's click. The arguments read in initView carry
	 * a tab name back under the key selectedTabName.
	 */
	public interface BillingHistory_All_Fragment_Listener {
		// Container activity must implement this interface
		public void onBillinghistoryFilter_selected(String tabname);
	}

	public BillingHistory_All_Fragment() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// A host that does not implement the listener fails here at attach time, rather than
			// later on the first filter tap.
			mCallback = (BillingHistory_All_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_history_findresult, container, false);
		// The application context is cast to GlobalAccess; the three row lists shared with every
		// task live there.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		tv_billing = (TextView) rootView.findViewById(R.id.tv_billing);
		tv_all = (TextView) rootView.findViewById(R.id.tv_all);
		tv_payment = (TextView) rootView.findViewById(R.id.tv_payment);

		// The label holds the three captions as one comma-separated string in All, Billing,
		// Payment order, so it needs at least three parts once it contains a comma. Without a
		// comma the layout's own captions stay.
		tabskey = DBNew.getLabelText("ML_Billing_History_Btn_SegCntrl_Programs",
				languageCode);
		if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
			String[] tabarray = tabskey.split(",");
			All = tabarray[0];
			Billing = tabarray[1];
			Payment = tabarray[2];
			tv_all.setText(All);
			tv_billing.setText(Billing);
			tv_payment.setText(Payment);
		}
		initView(rootView);

		globalvariables.findAlltexts(rootView);
		return rootView;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Every task builds a fresh adapter in onPostExecute, so nothing from the old view is
		// reused.
		billingHistoryResultAdapter = null;
	}

	/**
	 * Finds the tab views and list, sets the activity's title and filter label, then either
	 * applies a filter from the arguments or downloads the history.
	 */
	private void initView(ViewGroup rootView) {

		ll_all = (LinearLayout) rootView.findViewById(R.id.ll_all);
		ll_payment = (LinearLayout) rootView.findViewById(R.id.ll_payment);
		ll_billing = (LinearLayout) rootView.findViewById(R.id.ll_billing);

		lv_histroiesResult = (ListView) rootView
				.findViewById(R.id.lv_histroiesResult);

		ll_paymentsAndcharges = (LinearLayout) rootView
				.findViewById(R.id.ll_paymentsAndcharges);
		// Both views are looked up in the activity, not in rootView, so the activity's layout must
		// contain these ids or the calls below throw.
		tv_modulename = (TextView) getActivity()
				.findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_billperiod_value = (TextView) rootView
				.findViewById(R.id.tv_billperiod_value);
		ll_billing.setOnClickListener(this);
		ll_payment.setOnClickListener(this);
		ll_all.setOnClickListener(this);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_modulename.setText(DBNew.getLabelText(
				"ML_BILLING_Navigation_BillingHistory", languageCode));
		tv_editmode.setText(DBNew.getLabelText("ML_History_Lbl_Filter",
				languageCode));
		tv_editmode.setOnClickListener(this);

		args = this.getArguments();

		// Arguments are present only when returning from the filter screen. loadFilteredData
		// narrows the shared list to the passed date range, then the saved tab is reselected,
		// which starts that tab's task; while the filter is on, the task keeps the narrowed list.
		if (args != null) {
			// Both bounds are MM/dd/yyyy strings; loadFilteredData parses them with that pattern.
			lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
			highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
			IsFiltered = args.getBoolean("IsFiltered");
			selectedTabName = args.getString("selectedTabName");
			// Must run before the tab click below. With IsFiltered set, onClick and the tab task
			// keep what this leaves in resultBillData instead of reloading it.
			loadFilteredData();
			
			// Restores the tab named in the arguments; any name but All or Billing selects
			// Payment.
			if (selectedTabName.equalsIgnoreCase("All")) {
				onClick(ll_all);
			} else if (selectedTabName.equalsIgnoreCase("Billing")) {
				onClick(ll_billing);
			} else
			{
				onClick(ll_payment);
			}

			System.out.println("low date received : " + lowDueDate);
			period = args.getString("PAYMENT_STATUS_STRING");
			// The tab task started above runs asynchronously. This adapter over the filtered list
			// is shown first, and the task's onPostExecute replaces it when done.
			billingHistoryResultAdapter = null;
			Log.e("filtered final list size", ""
					+ globalvariables.resultBillData.size());
			billingHistoryResultAdapter = new BillingHistoryResultAdapter(
					getActivity(), globalvariables.resultBillData,
					languageCode);
			lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
		} else {
			System.out.println("Bundle is null.....");
			try {
				
					Log.e("first time hit list size", ""
							+ globalvariables.resultBillData.size());
					billingHistoryResultAdapter = null;
					// Without a network connection nothing is loaded and only an alert is shown;
					// the list view gets no adapter.
					if (globalvariables.haveNetworkConnection(getActivity())) {

						GetPaymentDataHistoryAsync getPaymentDataHistoryAsync = new GetPaymentDataHistoryAsync();
						getPaymentDataHistoryAsync.execute();

					}

					else {

						globalvariables.Networkalertmessage(getActivity());

					}

			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onClick(View arg0) {
		// Each tab case colours the chosen caption white and the others green, fills only the
		// chosen segment's background, records selectedTabName and starts that tab's task.
		switch (arg0.getId()) {
		case R.id.ll_all:
			try {
				tv_billing
						.setTextColor(getResources().getColor(
								R.color.greentext_color));
				tv_all.setTextColor(Color.WHITE);
				tv_payment.setTextColor(getResources().getColor(
						R.color.greentext_color));
				selectedTabName = "All";
				ll_payment.setBackgroundResource(R.drawable.rightblankshape);
				ll_all.setBackgroundResource(R.drawable.leftfilledshape);
				ll_billing.setBackgroundResource(R.drawable.middleblankshape);

				// Skipped while a filter is active, so the narrowed list is not replaced by the
				// full lists.
				if (!IsFiltered) {
					globalvariables.resultBillData.clear();
					globalvariables.resultBillData
							.addAll(globalvariables.billTransactionData);
					globalvariables.resultBillData
							.addAll(globalvariables.paymentTransactionData);
				}

				// The task repeats this reload off the UI thread, then sorts and sets the range;
				// the list view changes only in its onPostExecute.
				GetAllBilldataAsync getallbilldataAsync = new GetAllBilldataAsync();
				getallbilldataAsync.execute();
			} catch (Exception e) {

			}

			break;
		case R.id.ll_billing:
			try {

				tv_billing.setTextColor(Color.WHITE);
				tv_all.setTextColor(getResources().getColor(
						R.color.greentext_color));
				tv_payment.setTextColor(getResources().getColor(
						R.color.greentext_color));
				selectedTabName = "Billing";

				ll_payment.setBackgroundResource(R.drawable.rightblankshape);
				ll_all.setBackgroundResource(R.drawable.leftblankshape);
				ll_billing.setBackgroundResource(R.drawable.middlefilledshape);

				if (!IsFiltered) {
					globalvariables.resultBillData.clear();
					globalvariables.resultBillData
							.addAll(globalvariables.billTransactionData);
				}
				GetBilldataAsync getbilldataAsync = new GetBilldataAsync();
				getbilldataAsync.execute();
			} catch (Exception e) {

			}

			break;
		case R.id.ll_payment:
			try {
				tv_billing
						.setTextColor(getResources().getColor(
								R.color.greentext_color));
				tv_all.setTextColor(getResources().getColor(
						R.color.greentext_color));
				tv_payment.setTextColor(Color.WHITE);
				selectedTabName = "Payment";

				ll_payment
						.setBackgroundResource(R.drawable.rightfilledshape);
				ll_all.setBackgroundResource(R.drawable.leftblankshape);
				ll_billing
						.setBackgroundResource(R.drawable.middleblankshape);

				if (!IsFiltered) {
					globalvariables.resultBillData.clear();
					System.out.println("Lenght of result array : "
							+ Integer.toString(globalvariables.resultBillData
									.size()));
					globalvariables.resultBillData
							.addAll(globalvariables.paymentTransactionData);
					System.out
							.println("Lenght of result array : "
									+ Integer
											.toString(globalvariables.resultBillData
													.size()));
					System.out.println("Lenght of Payment array : "
							+ Integer
									.toString(globalvariables.paymentTransactionData
											.size()));

					// paymentTransactionData is sorted too because GetPaymentdataAsync can take
					// the shown range from its first and last rows.
					sortbillingHistoryDatawithDate(globalvariables.resultBillData);
					sortbillingHistoryDatawithDate(globalvariables.paymentTransactionData);
				}

				GetPaymentdataAsync getpaymentdataAsync = new GetPaymentdataAsync();
				getpaymentdataAsync.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.tv_editmode:
			// Passes the fixed tab name, not the localized caption, so the name coming back in the
			// arguments matches the checks in initView.
			mCallback.onBillinghistoryFilter_selected(selectedTabName);
			break;
		}

	}

	/**
	 * Orders rows by transaction date, newest first. f1 is the right-hand date and f2 the left, so
	 * when lhs parses to an earlier day than rhs, f1 > f2, the result is 1 and lhs moves after
	 * rhs. A date that fails to parse as MM/dd/yyyy makes the pair compare equal instead of
	 * throwing.
	 */
	public class BillingDataComparator implements Comparator<BillHistory_Dataset> {
		@Override
		public int compare(BillHistory_Dataset lhs, BillHistory_Dataset rhs) {

			int result = 0;
			try {
				// date copmarision
				SimpleDateFormat sdf_billdate = new SimpleDateFormat(
						"MM/dd/yyyy");
				long f1 = sdf_billdate.parse(rhs.getTransactionDate())
						.getTime();
				long f2 = sdf_billdate.parse(lhs.getTransactionDate())
						.getTime();
				if (f1 > f2) {
					result = 1;
				} else if (f1 < f2) {
					result = -1;
				}

			} catch (Exception e) {

			}

			return result;
		}
	}

	/**
	 * Sorts the given list in place with BillingDataComparator; any exception from the sort is
	 * swallowed.
	 */
	private void sortbillingHistoryDatawithDate(
			ArrayList<BillHistory_Dataset> odds) {
		try {
			Collections.sort(odds, new BillingDataComparator());
		} catch (Exception e) {
		}
	}

	/**
	 * Fills the period label as low to high. If no range is set yet, high is taken from the first
	 * row and low from the last, which on the newest-first list are the latest and earliest dates;
	 * the list then needs at least one row. Both strings are parsed first, so a bound that is not
	 * MM/dd/yyyy leaves the label unchanged.
	 */
	private void initDateTextViews() {

		if (highDueDate.equalsIgnoreCase("")
				&& lowDueDate.equalsIgnoreCase("")) {
			highDueDate = globalvariables.resultBillData.get(0)
					.getTransactionDate();
			lowDueDate = globalvariables.resultBillData
					.get(globalvariables.resultBillData.size() - 1)
					.getTransactionDate();
		}
		String highdueDateString = highDueDate;
		String lowDueDateString = lowDueDate;

		SimpleDateFormat formatterWebservice = new SimpleDateFormat(
				"MM/dd/yyyy");
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

		try {

			Date lowDueDateObj = formatterWebservice.parse(lowDueDateString);
			Date HighDueDateObj = formatterWebservice.parse(highdueDateString);

			lowDueDateString = formatter.format(lowDueDateObj);
			highdueDateString = formatter.format(HighDueDateObj);

			System.out.println("From " + lowDueDateString + " To "
					+ highdueDateString);

			tv_billperiod_value.setText(" " + lowDueDate + " to "
					+ highDueDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	// Filter code started

	public void loadFilteredData() {
		// Starts empty on each call and filters the selected tab's rows as its task fills them (any
		// name other than All or Billing is Payment), never what an earlier filter kept.
		FilterBillingData.clear();
		// All gets bills then payments, Billing only bills. The sort then makes row 0 the latest
		// date.
		globalvariables.resultBillData.clear();
		if (selectedTabName.equalsIgnoreCase("All") || selectedTabName.equalsIgnoreCase("Billing")) {
			globalvariables.resultBillData.addAll(globalvariables.billTransactionData);
		}
		if (!selectedTabName.equalsIgnoreCase("Billing")) {
			globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
		}
		sortbillingHistoryDatawithDate(globalvariables.resultBillData);
		// default if only dates are empty
		try {
			// An empty pair falls back to the whole list's span, so every row passes. On an empty
			// list get(0) throws, and the catch leaves both bounds empty; they then fail to parse
			// and stay null.
			if (highDueDate.equalsIgnoreCase("")
					&& lowDueDate.equalsIgnoreCase("")) {
				highDueDate = globalvariables.resultBillData.get(0)
						.getTransactionDate();
				lowDueDate = globalvariables.resultBillData
						.get(globalvariables.resultBillData.size() - 1)
						.getTransactionDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String filter_highdueDateString = highDueDate;
		String filter_lowDueDateString = lowDueDate;

		SimpleDateFormat formatterWebservice = new SimpleDateFormat(
				"MM/dd/yyyy");
		SimpleDateFormat transactionformatter = new SimpleDateFormat(
				"MM/dd/yyyy");

		Date lowDueDateObj = null;
		Date HighDueDateObj = null;

		try {

			lowDueDateObj = formatterWebservice
					.parse(filter_lowDueDateString);
			HighDueDateObj = formatterWebservice
					.parse(filter_highdueDateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// filtering result and payment data for specified date range
		Log.v("result zise",
				Integer.toString(globalvariables.resultBillData.size()));
		// Keeps a row when its date equals either bound or lies strictly between them, so both
		// ends are inclusive. With bounds L and H, a row on L passes the first test, one after L
		// and before H passes the second, and one before L passes neither. A row whose date fails
		// to parse, or a bound that stayed null, throws inside the per-row catch, and that row is
		// dropped.
		for (int j = 0; j < globalvariables.resultBillData.size(); j++) {
			try {
				String TransactionDateString;
				TransactionDateString = globalvariables.resultBillData.get(j)
						.getTransactionDate().toString();
				transactionformatter = new SimpleDateFormat("MM/dd/yyyy");
				Date transactionDateObj = null;
				try {
					transactionDateObj = transactionformatter
							.parse(TransactionDateString);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				if (transactionDateObj.equals(HighDueDateObj)
						|| transactionDateObj.equals(lowDueDateObj)) {
					System.out.println("Date compared" + TransactionDateString);
					System.out
							.println("Check which data is added"
									+ globalvariables.resultBillData.get(j)
											.getTransactionDate());
					FilterBillingData.add(globalvariables.resultBillData
							.get(j));
					System.out.println("date is equal");
					System.out.println("Filler aray Check which data is added"
							+ FilterBillingData.get(0).getTransactionDate());

				} else if (transactionDateObj.after(lowDueDateObj)
						&& transactionDateObj.before(HighDueDateObj)) {

					FilterBillingData.add(globalvariables.resultBillData
							.get(j));
					System.out.println("date is between");
				} else {
					// need to remove if bill date not in between to and
					// from date
					System.out.println("no data removed");

				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		// Only a non-empty match replaces resultBillData. With no match the rebuilt full list
		// stays and an alert is shown; the tab tasks then see an empty FilterBillingData and take
		// the range from the list ends.
		if (FilterBillingData.size() > 0) {
			// refresh mobject tnsx data with result array

			globalvariables.resultBillData.clear();
			globalvariables.resultBillData.addAll(FilterBillingData);
			System.out
					.println("Check which data is added121212"
							+ globalvariables.resultBillData.get(0)
									.getTransactionDate());

		} else {
			// Alert : on execute complete display no data available
			globalvariables.showAlert(getActivity(),
					AlertMessages.MESSAGE, AlertMessages.NODATATODISPLAY,
					1, AlertMessages.OK, "");

		}

	}

	

	/**
	 * Payment tab task. Off the UI thread it reloads payment rows unless filtered, sorts them and
	 * picks the range; on the UI thread it shows the list and the range label. Its first branch
	 * reads the ends of paymentTransactionData, not resultBillData.
	 */
	private class GetPaymentdataAsync extends
			AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before doInBackground and cancelled in onPostExecute. The
			// true argument makes the progress indeterminate.
			progressdialog = ProgressDialog.show(getActivity(), "",
					AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
					if (!IsFiltered) {
					globalvariables.resultBillData.clear();
					globalvariables.resultBillData
							.addAll(globalvariables.paymentTransactionData);
					}
					sortbillingHistoryDatawithDate(globalvariables.resultBillData);

					if (globalvariables.resultBillData != null) {

						// && binds tighter than ||, so this branch runs when both bounds are empty
						// or when the last filter kept no rows. When no filter ran in this
						// instance, FilterBillingData is empty and this branch always runs.
						// IsFiltered is not cleared here.
						if (highDueDate.equalsIgnoreCase("")
								&& lowDueDate.equalsIgnoreCase("")
								|| FilterBillingData.size() <= 0) {

							highDueDate = globalvariables.paymentTransactionData
									.get(0).getTransactionDate();
							lowDueDate = globalvariables.paymentTransactionData
									.get(globalvariables.paymentTransactionData
											.size() - 1)
									.getTransactionDate();
						} else if (IsFiltered) {

							// Reached only after a filter matched rows. The range shown is the one
							// requested rather than the span of the matches, and clearing
							// IsFiltered makes the next tab tap reload the full lists.
							highDueDate = args
									.getString("PAYMENT_MODE_HIGH_DUE_DATE");
							lowDueDate = args
									.getString("PAYMENT_MODE_LOW_DUE_DATE");
							IsFiltered = false;
						} else {
							
							// Reached when a filter matched rows but an earlier task already
							// cleared IsFiltered; the range becomes the ends of the current list.
							highDueDate = globalvariables.resultBillData
									.get(0).getTransactionDate();
							lowDueDate = globalvariables.resultBillData
									.get(globalvariables.resultBillData.size() - 1)
									.getTransactionDate();

							IsFiltered = false;
						}

					} 
					else 
					{
						IsFiltered = false;
					}

			} catch (Exception e) {
				e.printStackTrace();

			}
			// Always returns 1, so the null check in onPostExecute always passes; failures surface
			// only as logged stack traces.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				progressdialog.cancel();
				if (result != null) {

					Log.e("Payment list size", ""
							+ globalvariables.resultBillData.size());
					billingHistoryResultAdapter = null;
					billingHistoryResultAdapter = new BillingHistoryResultAdapter(
							getActivity(), globalvariables.resultBillData,
							languageCode);
					lv_histroiesResult.setAdapter(billingHistoryResultAdapter);

					// Normally finds the range already set by doInBackground, so it only parses
					// the bounds and writes the label.
					initDateTextViews();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	

	/**
	 * Billing tab task. It works like the payment task but over bill rows, and each of its range
	 * branches reads resultBillData.
	 */
	private class GetBilldataAsync extends AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(getActivity(), "",
					AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
					if (!IsFiltered) {
					globalvariables.resultBillData.clear();
					globalvariables.resultBillData
							.addAll(globalvariables.billTransactionData);
					}
					sortbillingHistoryDatawithDate(globalvariables.resultBillData);

					if (globalvariables.resultBillData != null) {

						// Same three-way range choice as the payment task. resultBillData here
						// holds either the sorted bill rows or the rows loadFilteredData kept.
						if (highDueDate.equalsIgnoreCase("")
								&& lowDueDate.equalsIgnoreCase("")
								|| FilterBillingData.size() <= 0) {

							highDueDate = globalvariables.resultBillData
									.get(0).getTransactionDate();
							lowDueDate = globalvariables.resultBillData
									.get(globalvariables.resultBillData.size() - 1)
									.getTransactionDate();
						} else if (IsFiltered) {

							highDueDate = args
									.getString("PAYMENT_MODE_HIGH_DUE_DATE");
							lowDueDate = args
									.getString("PAYMENT_MODE_LOW_DUE_DATE");
							IsFiltered = false;
						} else {
							
							highDueDate = globalvariables.resultBillData
									.get(0).getTransactionDate();
							lowDueDate = globalvariables.resultBillData
									.get(globalvariables.resultBillData.size() - 1)
									.getTransactionDate();

							IsFiltered = false;
						}

					} else {
						IsFiltered = false;
					}

			} catch (Exception e) {
				e.printStackTrace();

			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				progressdialog.cancel();
				if (result != null) {

					Log.e("Billing list size", ""
							+ globalvariables.resultBillData.size());
					billingHistoryResultAdapter = null;
					billingHistoryResultAdapter = new BillingHistoryResultAdapter(
							getActivity(), globalvariables.resultBillData,
							languageCode);
					lv_histroiesResult.setAdapter(billingHistoryResultAdapter);

					initDateTextViews();
					progressdialog.cancel();

				}
			} catch (Exception e) {
				e.printStackTrace();
				progressdialog.cancel();
			}

		}

	}

	/**
	 * All tab task. It merges bills then payments unless filtered and sorts them, so the two kinds
	 * interleave by date. It checks that the list is non-empty before reading its ends; an empty
	 * list only clears IsFiltered.
	 */
	private class GetAllBilldataAsync extends
			AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(getActivity(), "",
					AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {

			if (!IsFiltered) {
			globalvariables.resultBillData.clear();
			globalvariables.resultBillData
					.addAll(globalvariables.billTransactionData);
			globalvariables.resultBillData
					.addAll(globalvariables.paymentTransactionData);
			}

			sortbillingHistoryDatawithDate(globalvariables.resultBillData);

			if (globalvariables.resultBillData != null
					&& globalvariables.resultBillData.size() > 0) {

				// Empty bounds or an unmatched filter reset the range to the merged list's newest
				// and oldest rows.
				if (highDueDate.equalsIgnoreCase("")
						&& lowDueDate.equalsIgnoreCase("")
						|| FilterBillingData.size() <= 0) {

					highDueDate = globalvariables.resultBillData.get(0)
							.getTransactionDate();
					lowDueDate = globalvariables.resultBillData
							.get(globalvariables.resultBillData.size() - 1)
							.getTransactionDate();
				} else if (IsFiltered) {

					highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
					lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
					IsFiltered = false;
				} else {
					
					highDueDate = globalvariables.resultBillData.get(0)
							.getTransactionDate();
					lowDueDate = globalvariables.resultBillData
							.get(globalvariables.resultBillData.size() - 1)
							.getTransactionDate();

					IsFiltered = false;
				}

			} else {
				IsFiltered = false;
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				progressdialog.cancel();
				if (result != null) {

					Log.e("All list size", ""
							+ globalvariables.resultBillData.size());
					billingHistoryResultAdapter = null;
					billingHistoryResultAdapter = new BillingHistoryResultAdapter(
							getActivity(), globalvariables.resultBillData,
							languageCode);
					lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
					initDateTextViews();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	// Filter code ends

	
	private class GetPaymentDataHistoryAsync extends AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(getActivity(), "",
					AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// Runs off the UI thread and fetches the full history for the stored default account
			// with the saved login token. The shared lists are replaced before onPostExecute reads
			// them.
			String LoginToken = sharedpref
					.loadPreferences("logintoken");

			BillHistoryAll_Dataset result = WebServicesPost.GetBillingHistory(
					sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
					LoginToken);
			
			// The old lists are cleared before the references are swapped. If the result is null
			// or its getters throw, the catch leaves the bill and payment lists empty rather than
			// stale.
			globalvariables.resultBillData.clear();
			globalvariables.billTransactionData.clear();
			globalvariables.paymentTransactionData.clear();
			
			try{
				
				globalvariables.billTransactionData = result.getBillTransaction_Dataset();
				globalvariables.paymentTransactionData = result.getPaymentTransaction_Dataset();
				
			}catch (Exception e) {
			}
			
			
			// Bills go in first and payments after; the sort then interleaves them newest first,
			// the same order the All tab builds.
			globalvariables.resultBillData
			.addAll(globalvariables.billTransactionData);
			globalvariables.resultBillData
					.addAll(globalvariables.paymentTransactionData);
			
			sortbillingHistoryDatawithDate(globalvariables.resultBillData);

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (result != null) {
				try {
					// A non-empty list sets the label from its ends, since no range is set on this
					// path. An empty one still gets an adapter, so the view shows no rows, and
					// then an alert.
					if (globalvariables.resultBillData.size() > 0) {

						Log.e("billing size", ""
								+ globalvariables.billTransactionData.size());
						Log.e("payment size", ""
								+ globalvariables.paymentTransactionData.size());
						Log.e("Service all list size", ""
								+ globalvariables.resultBillData.size());

						billingHistoryResultAdapter = null;
						billingHistoryResultAdapter = new BillingHistoryResultAdapter(
								getActivity(), globalvariables.resultBillData,
								languageCode);
						lv_histroiesResult
								.setAdapter(billingHistoryResultAdapter);

						initDateTextViews();
						progressdialog.cancel();
					} else {

						billingHistoryResultAdapter = null;
						billingHistoryResultAdapter = new BillingHistoryResultAdapter(
								getActivity(), globalvariables.resultBillData,
								languageCode);
						lv_histroiesResult
								.setAdapter(billingHistoryResultAdapter);

						globalvariables.showAlert(getActivity(),
								AlertMessages.MESSAGE,
								AlertMessages.NODATATODISPLAY, 1,
								AlertMessages.OK, "");
						progressdialog.cancel();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
	

}

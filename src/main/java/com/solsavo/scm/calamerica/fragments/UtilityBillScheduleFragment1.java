/*
 * Runs the first step of paying a utility bill. It shows the billing period, due date, total
 * payable and requested amount from shared state, and loads the account's default card or bank in
 * the background to show it masked. onCreateView wires the views, starts loadmyaccounttask and
 * fills the amounts from GlobalAccess and Billing_Selection_Screen_Fragment.billingdatarray. The
 * task's onPostExecute later writes the payment-method views and the global default pay ids. The
 * radio buttons choose which displayed amount string goes into amount_authorised, and Next checks
 * it before passing it to the host activity through the listener interface.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.MyAccountdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UtilityBillScheduleFragment1 extends Fragment {

	Button btn_next;
	Button btn_cancel;

	TextView tv_billing_period_value;
	TextView tv_due_date_value;
	TextView tv_minimum_amount_due_value;
	TextView tv_amount_requested_value;

	TextView tv_cardandbanknumber_details_label;
	TextView tv_cardandbankname_details;
	TextView tv_cardandbanknumber_details;
	TextView tv_cardexpiraydate_details_label;
	TextView tv_cardexpiraydate_details;

	
	RadioButton rb_amount_requested;
	RadioButton rb_minimum_amount_due_label;

	LinearLayout ll_payment;

	/**
	 * Static, so one list is shared by every instance and by other classes; each completed load
	 * replaces it.
	 */
	public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();

	UtilityBillScheduleFragment1_Listener mCallback;
	SharedprefStorage sharedpref;
	String languageCode;
	DBHelper DBNew = null;

	String accountnumber = "";

	GlobalAccess globalvariables;
	/**
	 * Holds the exact text of the selected amount label, including the "$" prefix and possibly "
	 * CR". It starts as the requested amount because that radio button is checked first.
	 */
	String amount_authorised = "";

	/**
	 * Kept so onDestroyView can cancel the request and dismiss its dialog.
	 */
	loadmyaccounttask loadtask;

	/**
	 * Both flags start true and nothing in this class changes them; they are forwarded unchanged
	 * when the payment area is tapped.
	 */
	Boolean card = true;
	Boolean bank = true;

	// Container Activity must implement this interface
	public interface UtilityBillScheduleFragment1_Listener {
		/**
		 * Every call in this fragment passes 0 as the position, both here and for
		 * onBilling_payment_selected.
		 */
		public void onPaybill_schedulepayment_cancel_selected(int position);

		/**
		 * Receives amount_authorised as displayed, for example "$12.5", so the "$" is still in the
		 * string.
		 */
		public void onUtility_step2(String amount);

		public void onBilling_payment_selected(int position, String payid, String paymentid, Boolean bank, Boolean card);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (UtilityBillScheduleFragment1_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_pay_amount_step1, container, false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

		btn_next = (Button) view.findViewById(R.id.btn_next);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		tv_billing_period_value = (TextView) view.findViewById(R.id.tv_billing_period_value);
		tv_due_date_value = (TextView) view.findViewById(R.id.tv_due_date_value);

		tv_minimum_amount_due_value = (TextView) view.findViewById(R.id.tv_minimum_amount_due_value);
		tv_amount_requested_value = (TextView) view.findViewById(R.id.tv_amount_requested_value);

		tv_cardandbankname_details = (TextView) view.findViewById(R.id.tv_cardandbankname_details);

		tv_cardandbankname_details = (TextView) view.findViewById(R.id.tv_cardandbankname_details);
		tv_cardandbanknumber_details = (TextView) view.findViewById(R.id.tv_cardandbanknumber_details);
		tv_cardexpiraydate_details_label = (TextView) view.findViewById(R.id.tv_cardexpiraydate_details_label);
		tv_cardexpiraydate_details = (TextView) view.findViewById(R.id.tv_cardexpiraydate_details);
		tv_cardandbanknumber_details_label = (TextView) view.findViewById(R.id.tv_cardandbanknumber_details_label);

		rb_minimum_amount_due_label = (RadioButton) view.findViewById(R.id.rb_minimum_amount_due_label);
		rb_amount_requested = (RadioButton) view.findViewById(R.id.rb_amount_requested);

		// This default selection matches amount_authorised being taken from the requested-amount
		// view below.
		rb_amount_requested.setChecked(true);

		ll_payment = (LinearLayout) view.findViewById(R.id.ll_payment);

		Constant.keyboardhide(getActivity());

		// The task runs while the rest of this method continues. Its results arrive later on the
		// main thread and overwrite the card and bank views.
		loadmyaccounttask task = new loadmyaccounttask();
		task.applicationContext = getActivity();
		task.execute();
		loadtask = task;

		DecimalFormat noFormat = new DecimalFormat("#0.00");
		// The global total is converted to a String first, so any numeric type it holds can be
		// parsed.
		Double ftvalue = Double.parseDouble(String.valueOf(globalvariables.total_distinct_bill_entered));

		String finalvalue = noFormat.format(ftvalue);

		// For example, a total of 12.5 is formatted as "12.50", parsed back to the float 12.5 and
		// shown as "$12.5", so the two-decimal form does not reach the screen.
		tv_amount_requested_value.setText("$" + Float.parseFloat(finalvalue));
		amount_authorised = tv_amount_requested_value.getText().toString();

		// Each pass writes to the same views, so the last entry's period, due date and amount are
		// what stay visible.
		for (int i = 0; i < Billing_Selection_Screen_Fragment.billingdatarray.size(); i++) {

			tv_billing_period_value.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getBillingPeriod());
			tv_due_date_value.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getBillDueDate());

			if (!Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable().equalsIgnoreCase("")) {
				// A negative total is shown as a credit: "-25.5" becomes "$25.5 CR" in green. A
				// non-negative total keeps its raw string in red. An empty total leaves this view
				// as the layout set it.
				if (Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable()) < 0) {
					double billvalue = Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable()) * -1;
					tv_minimum_amount_due_value.setText("$" + billvalue + " CR");
					tv_minimum_amount_due_value.setTextColor(getResources().getColor(R.color.greentext_color));
				} else {
					tv_minimum_amount_due_value.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable());
					tv_minimum_amount_due_value.setTextColor(Color.RED);
				}
			}
		}

		ll_payment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the global default ids as the load task last set them. Before the task
				// finishes, they hold whatever earlier code stored.
				mCallback.onBilling_payment_selected(0, globalvariables.DEFAULT_PAY_ID, globalvariables.DEFAULT_PAYMENT_ID, bank, card);
			}
		});

		btn_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("amount authorised : " + amount_authorised);

				try {

					// Only the load task fills this view, and its no-default branches blank it, so
					// empty text means no usable default card or bank was found.
					if (!tv_cardandbanknumber_details.getText().toString().equalsIgnoreCase("")) {
						// Only the minimum-due text can carry "CR", so choosing a credit balance
						// is blocked here.
						if (!amount_authorised.contains("CR")) {
							// The "$" is stripped before parsing, and the comparison is strict, so
							// an amount equal to validmaxamount is rejected. Text that fails to
							// parse lands in the catch and shows the valid-amount alert.
							if (globalvariables.validmaxamount > Float.parseFloat(amount_authorised.replace("$", ""))) {
								mCallback.onUtility_step2(amount_authorised);
							} else {
								globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), "Please pay amount less than " + Float.toString(globalvariables.validmaxamount) + "$", 1, globalvariables.OK, "");
							}
						} else {
							globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), "Credited amount cannot be paid.Choose Amount Requested Option. ", 1, globalvariables.OK, "");
						}// end of if
					} else {
						globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), "Please choose a Default Card/Bank Account. ", 1, globalvariables.OK, "");
					}
				} catch (Exception e) {
					System.out.println(String.valueOf(e.getMessage()));
					globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), "Please choose a valid amount. ", 1, globalvariables.OK, "");
				}// end of catch
			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("amount authorised : " + amount_authorised);
				mCallback.onPaybill_schedulepayment_cancel_selected(0);
			}
		});

		rb_minimum_amount_due_label.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The handlers keep the two buttons exclusive by hand and copy the matching label
				// text into amount_authorised.
				rb_minimum_amount_due_label.setChecked(true);
				rb_amount_requested.setChecked(false);
				amount_authorised = tv_minimum_amount_due_value.getText().toString();

			}
		});

		rb_amount_requested.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rb_minimum_amount_due_label.setChecked(false);
				rb_amount_requested.setChecked(true);
				amount_authorised = tv_amount_requested_value.getText().toString();
			}
		});

		globalvariables.findAlltexts(view);
		return view;
	}// end of onCreateView

	@Override
	public void onDestroyView() {
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the result never
		// touches the views of a destroyed fragment. The dialog is dismissed separately because it
		// belongs to the activity window.
		if (loadtask != null) {
			loadtask.cancel(true);
			if (loadtask.progressdialog != null && loadtask.progressdialog.isShowing()) {
				loadtask.progressdialog.dismiss();
			}
			loadtask = null;
		}
		super.onDestroyView();
	}

	public class loadmyaccounttask extends AsyncTask<Void, Void, Integer> {

		private ProgressDialog progressdialog;
		private ArrayList<MyAccountdataset> loaded;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// Shows an indeterminate dialog on the main thread before the request starts;
			// onPostExecute closes it.
			progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// Runs off the main thread and only stores the result, because views may be changed
			// only in onPostExecute. The login token and session code are read from shared
			// preferences.
			loaded = WebServicesPost.loadmyaccount(accountnumber, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));

			// The constant result is ignored by onPostExecute.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel(); // dismiss dialog box and release all reseource
			try {
				// Clearing first empties the previous list object itself, not just this reference,
				// before it is replaced by the new load.
				if (!Arrayaccount.isEmpty()) {
					Arrayaccount.clear();
				}
				Arrayaccount = loaded;

				if (Arrayaccount.size() > 0) {

					// Every entry is processed in turn, so both the global ids and the views end
					// up holding the last entry's values.
					for (int i = 0; i < Arrayaccount.size(); i++) {

						// The pay type ("1" card, "2" bank) is stored in DEFAULT_PAYMENT_ID, and
						// the pay id in DEFAULT_PAY_ID. These are the values the payment-area tap
						// forwards.
						globalvariables.DEFAULT_PAYMENT_ID = Arrayaccount.get(i).getDefaultPayType();
						globalvariables.DEFAULT_PAY_ID = Arrayaccount.get(i).getDefaultPayId();

						if (Arrayaccount.get(i).getDefaultPayType().equalsIgnoreCase("1")) {
							if ((Arrayaccount.get(i).getCreditCardId() != null) && (!Arrayaccount.get(i).getCreditCardId().equalsIgnoreCase(""))) {

								tv_cardandbanknumber_details_label.setText(DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Txt_Card", languageCode) + " ");
								tv_cardexpiraydate_details_label.setText(DBNew.getLabelText("ML_MYACCOUNT_lbl_ExpiryDate", languageCode) + " ");
								tv_cardandbankname_details.setText(Arrayaccount.get(i).getCardType());
								tv_cardexpiraydate_details.setText(" " + Arrayaccount.get(i).getExpiryDate());
								// Keeps at most the last four digits: "4111111111111234" gives
								// "1234", while "56" stays "56".
								String numbers = Arrayaccount.get(i).getCardnumber().substring(Math.max(0, Arrayaccount.get(i).getCardnumber().length() - 4));
								System.out.println("card number in schedule payment : " + numbers);

								// A short tail is zero-padded to four digits, so "56" is shown as
								// "************0056".
								if (numbers.length() == 4) {
									tv_cardandbanknumber_details.setText("************" + numbers);
								} else {
									StringBuilder finalnumberstring = new StringBuilder();
									for (int j = numbers.length(); j < 4; j++) {
										finalnumberstring.append("0");
									}
									finalnumberstring.append(numbers);
									tv_cardandbanknumber_details.setText("************" + finalnumberstring);
								}
							} else {
								tv_cardandbankname_details.setText("No Default Card or Bank Account");
								tv_cardandbanknumber_details.setText("");
							}

						} else if (Arrayaccount.get(i).getDefaultPayType().equalsIgnoreCase("2"))// 2 for Bank
						{
							if ((Arrayaccount.get(i).getBankRoutingNumber() != null) && (!Arrayaccount.get(i).getBankRoutingNumber().equalsIgnoreCase(""))) {
								// DEFAULT_PAY_ID was just set from this same entry's default pay
								// id, so the bank is shown only when its account id equals that
								// id. Otherwise the views are left as they were.
								if (Arrayaccount.get(i).getBankAccountID().equalsIgnoreCase(globalvariables.DEFAULT_PAY_ID)) {

									tv_cardandbankname_details.setText(Arrayaccount.get(i).getBankName());
									tv_cardexpiraydate_details.setText(" " + Arrayaccount.get(i).getBankRoutingNumber());
									tv_cardandbanknumber_details_label.setText("Account # ");
									tv_cardexpiraydate_details_label.setText("Routing #");
									if (!Arrayaccount.get(i).getBankAccount().trim().equalsIgnoreCase("")) {
										int bankaccountlength = Arrayaccount.get(i).getBankAccount().length();
										String appendstring = "";
										// Writes one star per digit beyond the last four:
										// "123456789" gives five stars and displays " *****6789".
										// For an account of four digits or fewer, the loop does
										// not run.
										for (int j = 0; j < bankaccountlength - 4; j++) {
											appendstring = appendstring + "*";
										}

										String numbers = Arrayaccount.get(i).getBankAccount().substring(Math.max(0, Arrayaccount.get(i).getBankAccount().length() - 4));

										// For example, "12" has no stars and is padded to " 0012".
										if (numbers.length() == 4) {

											tv_cardandbanknumber_details.setText(" " + appendstring + numbers);
										} else {
											StringBuilder finalnumberstring = new StringBuilder();
											for (int j = numbers.length(); j < 4; j++) {
												finalnumberstring.append("0");
											}
											finalnumberstring.append(numbers);

											tv_cardandbanknumber_details.setText(" " + appendstring + finalnumberstring);
										}
									}

								}
							} else {
								tv_cardandbankname_details.setText("No Default Card or Bank Account");
								tv_cardandbanknumber_details.setText("");
							}
						} else {
							tv_cardandbankname_details.setText("No Default Card or Bank Account");
							tv_cardandbanknumber_details.setText("");
						}
					}
				} else {
					// Shown when the service returned no account records.
					globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1, globalvariables.OK, "");
				}
			} catch (Exception e) {
			}
		}
	}

}

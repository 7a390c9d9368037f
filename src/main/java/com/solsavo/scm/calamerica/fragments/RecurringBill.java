/*
 * Shows and changes one account's recurring-bill enrolment, which is paid either by card or by
 * bank account. With no fragment arguments, onCreateView starts loadrecurringservicetask to fetch
 * any existing enrolment. With arguments, the view is rebuilt from the passed card/bank flags,
 * number, date, authorisation and payid, and nothing is fetched. The card, bank, cardnumber, payid
 * and recurringdata fields, plus the text of bt_saveall, carry state between the click handlers
 * and the three AsyncTasks. A successful save or delete is reported to the host activity through
 * RecurringBill_Listener.onRecurringbill_selected.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.Recurring_detail_dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

/**
 * Fragment holding the recurring-bill form; its host activity must implement
 * RecurringBill_Listener.
 */
public class RecurringBill extends Fragment {

	/**
	 * Host activity, set in onAttach; every later callback goes through it, so it must be set
	 * before any click or task finishes.
	 */
	RecurringBill_Listener mCallback;
	public LinearLayout li_selectcardbank, li_reccuring_payment, li_recurringbank,
			li_recurringcredit, ll_cardbankselectedlayout, li_authorize;
	TextView tv_selectcardbank, tv_recurringbank, tv_recurringcredit,
			tv_selectedcardbank, tv_selectedcardbankname,
			tv_selectedcardbanknumber, tv_selecteddate,
			tv_selectedrecurringdate;
	ImageView iv_selectdate;
	public Button bt_saveall;
	CheckBox rb_authorize;
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	/**
	 * card and bank choose the payment mode; in the handlers shown they are set as opposite pairs,
	 * and setrecurringservicetask maps them to a pay type id.
	 */
	Boolean card = true;
	Boolean bank = false;
	String languageCode;
	/**
	 * Raw card or account number from the arguments; only its masked form from hidebankcardnumber
	 * is displayed.
	 */
	String cardnumber = "";
	/**
	 * Identifier of the chosen card or bank, taken from the arguments and sent unchanged by
	 * setrecurringservicetask.
	 */
	String payid = "";
	/**
	 * Filled only by loadrecurringservicetask; entry 0 is the enrolment shown and the one
	 * deleterecurringservicetask removes.
	 */
	ArrayList<Recurring_detail_dataset> recurringdata = null;

	/**
	 * Contract the host activity implements: one method for a finished save or delete, one for a
	 * request to pick a card or bank.
	 */
	public interface RecurringBill_Listener {
		public void onRecurringbill_selected();

		public void onCard_selected(Boolean card, Boolean bank, String cardno,
				Boolean authorized);
	}

	/**
	 * Casts the activity to the listener type so that a host lacking the interface fails at attach
	 * time, not at the first callback.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A ClassCastException here is rethrown with the activity's toString prepended to the
			// message.
			mCallback = (RecurringBill_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	
    /**
     * Inflates the form, looks up every view, restores state from the arguments or starts the load
     * task, and wires all click handlers. The handlers read bt_saveall's text to find out whether
     * an enrolment already exists. When that text equals the ML_Billing_Recurring_Msg_Existing
     * label, changes are refused until the enrolment is deleted.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_recurringbill,container, false);
        
        // These two views are looked up in the activity's layout, not the fragment's, so the host
        // layout must contain both ids.
        TextView tv_editmode=(TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		TextView tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		tv_modulename.setText("Recurring Bill");
		sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		li_selectcardbank = (LinearLayout) view
				.findViewById(R.id.li_selectcardbank);
		li_recurringbank = (LinearLayout) view
				.findViewById(R.id.li_recurringbank);
		li_recurringcredit = (LinearLayout) view
				.findViewById(R.id.li_recurringcredit);
		ll_cardbankselectedlayout = (LinearLayout) view
				.findViewById(R.id.ll_cardbankselectedlayout);
		li_reccuring_payment = (LinearLayout) view
				.findViewById(R.id.li_reccuring_payment);
		li_authorize = (LinearLayout) view.findViewById(R.id.li_authorize);
		tv_recurringbank = (TextView) view.findViewById(R.id.tv_recurringbank);
		tv_recurringcredit = (TextView) view
				.findViewById(R.id.tv_recurringcredit);
		tv_selectcardbank = (TextView) view.findViewById(R.id.tv_selectcardbank);
		tv_selecteddate = (TextView) view.findViewById(R.id.tv_selecteddate);
		tv_selectedcardbank = (TextView) view
				.findViewById(R.id.tv_selectedcardbank);
		tv_selectedcardbankname = (TextView) view
				.findViewById(R.id.tv_selectedcardbankname);
		tv_selectedcardbanknumber = (TextView) view
				.findViewById(R.id.tv_selectedcardbanknumber);
		tv_selectedrecurringdate = (TextView) view
				.findViewById(R.id.tv_selectedrecurringdate);
		bt_saveall = (Button) view.findViewById(R.id.bt_saveall);
		rb_authorize = (CheckBox) view.findViewById(R.id.rb_authorize);
		iv_selectdate = (ImageView) view.findViewById(R.id.iv_selectdate);
		// Arguments, if present, carry a state back into a freshly created fragment. The keys are
		// card, bank, cardnumber, recurringdate, authorizestate and payid.
		Bundle extras = getArguments();
		if (extras != null) {
			card = extras.getBoolean("card");
			bank = extras.getBoolean("bank");
			cardnumber = extras.getString("cardnumber");
			tv_selecteddate.setText(extras.getString("recurringdate"));
			rb_authorize.setChecked(extras.getBoolean("authorizestate"));
			payid = extras.getString("payid");
			// Both ifs run in turn, so if both flags were true the bank styling, applied second,
			// would be the one left on screen.
			if (card) {
				li_recurringcredit
						.setBackgroundResource(R.drawable.leftfilledshape);
				li_recurringbank.setBackgroundResource(R.drawable.rightblankshape);
				tv_recurringcredit.setTextColor(getResources().getColor(
						R.color.white));
				tv_recurringbank.setTextColor(getResources().getColor(
						R.color.greentext_color));
				tv_selectcardbank.setText(DBNew.getLabelText(
						"ML_BILLING_Header_SelectCreditNumber", languageCode));
				// Showing the masked number makes the later save check pass, since that check
				// looks for the twelve-asterisk prefix.
				tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));
				li_reccuring_payment.setVisibility(View.GONE);
				ll_cardbankselectedlayout.setVisibility(View.GONE);
			}
			if (bank) {
				li_recurringcredit.setBackgroundResource(R.drawable.leftblankshape);
				li_recurringbank
						.setBackgroundResource(R.drawable.rightfilledshape);
				tv_recurringcredit.setTextColor(getResources().getColor(
						R.color.greentext_color));
				tv_recurringbank.setTextColor(getResources().getColor(
						R.color.white));
				tv_selectcardbank.setText(DBNew.getLabelText(
						"ML_BILLING_Header_SelectBankNumber", languageCode));
				tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));
				li_reccuring_payment.setVisibility(View.GONE);
				ll_cardbankselectedlayout.setVisibility(View.GONE);
			}

		} else {
			// No arguments: fetch the existing enrolment when online; otherwise only the network
			// alert is shown and the form keeps its layout defaults.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadrecurringservicetask task = new loadrecurringservicetask();
				task.applicationContext = getActivity();
				task.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		}
		// While the button reads exactly "Already Enrolled" (any case), a tap is undone by
		// re-checking the box and an alert is shown; any other text lets the tap toggle normally.
		rb_authorize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (bt_saveall.getText().toString()
						.equalsIgnoreCase("Already Enrolled")) {
					rb_authorize.setChecked(true);
					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											"ML_Default_Lbl_Alert",
											languageCode),
									DBNew.getLabelText(
											"ML_Billing_alert_BillingRecurringBillCardDeleted",
											languageCode), 1,
									globalvariables.OK, "");
				}
			}
		});

		// A long press on the enrolled-summary block opens the delete confirmation.
		ll_cardbankselectedlayout
				.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View arg0) {
						deletepaymode();
						return false;
					}
				});

		// Asks the host to pick a card or bank, passing the current mode flags, the chosen date
		// text and the authorisation state so they can be handed back as arguments.
		li_selectcardbank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bt_saveall
						.getText()
						.toString()
						.equalsIgnoreCase(
								DBNew.getLabelText(
										"ML_Billing_Recurring_Msg_Existing",
										languageCode))) {
					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											"ML_Default_Lbl_Alert",
											languageCode),
									"Please delete already selected recurring payment mode to continue.",
									1, globalvariables.OK, "");
				} else {

					// The third argument carries the selected date text, not a card number.
					mCallback.onCard_selected(card, bank, tv_selecteddate
							.getText().toString(), rb_authorize.isChecked());
				}

			}
		});

		// Switches the form to card mode unless an enrolment exists. It resets the selected text
		// to the card placeholder label, so any earlier masked number is cleared.
		li_recurringcredit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bt_saveall
						.getText()
						.toString()
						.equalsIgnoreCase(
								DBNew.getLabelText(
										"ML_Billing_Recurring_Msg_Existing",
										languageCode))) {
					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											"ML_Default_Lbl_Alert",
											languageCode),
									"Please delete already selected recurring payment mode to continue.",
									1, globalvariables.OK, "");
				} else {
					li_recurringcredit
							.setBackgroundResource(R.drawable.leftfilledshape);
					li_recurringbank
							.setBackgroundResource(R.drawable.rightblankshape);
					tv_recurringcredit.setTextColor(getResources().getColor(
							R.color.white));
					tv_recurringbank.setTextColor(getResources().getColor(
							R.color.greentext_color));

					tv_selectcardbank.setText(DBNew.getLabelText(
							"ML_BILLING_Header_SelectCreditNumber",
							languageCode));
					tv_selectedcardbank.setText(DBNew.getLabelText(
							"ML_BILLING_Header_CreditNumber", languageCode));
					// Mode flags change only after the visuals, and only on this non-enrolled
					// path.
					card = true;
					bank = false;
				}

			}
		});

		// Mirror of the card handler for bank mode: bank-side styling, bank placeholder label, and
		// bank set true with card false.
		li_recurringbank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bt_saveall
						.getText()
						.toString()
						.equalsIgnoreCase(
								DBNew.getLabelText(
										"ML_Billing_Recurring_Msg_Existing",
										languageCode))) {
					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											"ML_Default_Lbl_Alert",
											languageCode),
									"Please delete already selected recurring payment mode to continue.",
									1, globalvariables.OK, "");
				} else {
					li_recurringcredit
							.setBackgroundResource(R.drawable.leftblankshape);
					li_recurringbank
							.setBackgroundResource(R.drawable.rightfilledshape);
					tv_recurringcredit.setTextColor(getResources().getColor(
							R.color.greentext_color));
					tv_recurringbank.setTextColor(getResources().getColor(
							R.color.white));

					tv_selectcardbank.setText(DBNew.getLabelText(
							"ML_BILLING_Header_SelectBankNumber", languageCode));
					tv_selectedcardbank.setText(DBNew.getLabelText(
							"ML_BILLING_Header_BankNumber", languageCode));
					card = false;
					bank = true;
				}
			}
		});

		// Validates the form and then posts the enrolment; the posting task runs only when no
		// enrolment is shown, the box is checked, a masked number is present, the date is set and
		// the device is online.
		bt_saveall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bt_saveall
						.getText()
						.toString()
						.equalsIgnoreCase(
								DBNew.getLabelText(
										"ML_Billing_Recurring_Msg_Existing",
										languageCode))) {
					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											"ML_Default_Lbl_Alert",
											languageCode),
									"Please delete already selected recurring payment mode to continue.",
									1, globalvariables.OK, "");
				} else {
					// count is the number of missing inputs: the authorisation box, the card/bank,
					// and the date.
					int count = 0;
					if (!rb_authorize.isChecked()) {
						count++;
					}
					// A masked value from hidebankcardnumber holds only asterisks and digits, so
					// text without the twelve-asterisk prefix is treated as no card or bank chosen yet.
					if (!tv_selectedcardbank.getText().toString()
							.startsWith("************")) {
						count++;
					}
					if (tv_selecteddate.getText().toString()
							.equalsIgnoreCase("")) {
						count++;
					}
					// Two or more gaps give one general message. Example: box unchecked and date
					// empty gives count 2, so "Please fill all the details." Only the date empty
					// gives count 1, so the date message below.
					if (count > 1) {
						globalvariables
								.showAlert(
										getActivity(),
										DBNew.getLabelText(
												"ML_Default_Lbl_Alert",
												languageCode),
										"Please fill all the details.", 1,
										globalvariables.OK, "");
					} else {
						// With at most one gap the specific checks run in fixed order,
						// authorisation, then card/bank, then date, so the first missing item is
						// the one reported.
						if (!rb_authorize.isChecked()) {
							globalvariables
									.showAlert(
											getActivity(),
											DBNew.getLabelText(
													"ML_Default_Lbl_Alert",
													languageCode),
											"Please Authorize by checking the box.",
											1, globalvariables.OK, "");

						} else {
							if (!tv_selectedcardbank.getText().toString()
									.startsWith("************")) {
								globalvariables
										.showAlert(
												getActivity(),
												DBNew.getLabelText(
														"ML_Default_Lbl_Alert",
														languageCode),
												"Please select a Card/Bank.",
												1, globalvariables.OK, "");
							} else {
								if (tv_selecteddate.getText().toString()
										.equalsIgnoreCase("")) {
									globalvariables
											.showAlert(
													getActivity(),
													DBNew.getLabelText(
															"ML_Default_Lbl_Alert",
															languageCode),
													"Please select a payment date.",
													1, globalvariables.OK, "");
								} else {
									// setrecurringservicetask reads card, bank, payid and the date
									// text when it runs, so those must already hold the values to
									// submit.
									if (globalvariables
											.haveNetworkConnection(getActivity())) {
										setrecurringservicetask task = new setrecurringservicetask();
										task.applicationContext = getActivity();
										task.execute();
										// li_authorize stops taking clicks once a save starts;
										// deletepaymode makes it clickable again.
										li_authorize.setClickable(false);
									} else {
										globalvariables
												.Networkalertmessage(getActivity());
									}
								}
							}
						}
					}

				}

			}
		});

		// Opens a day-of-month picker, guarded by two checks: the literal "Already Enrolled" text
		// and the localized existing-enrolment label.
		iv_selectdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This literal comparison matches the one in the authorize checkbox handler, not
				// the localized label used elsewhere.
				if (bt_saveall
						.getText()
						.toString()
						.equalsIgnoreCase(
								"Already Enrolled")){
					globalvariables
					.showAlert(
							getActivity(),
							DBNew.getLabelText(
									"ML_Default_Lbl_Alert",
									languageCode),
							"Please delete already selected recurring payment mode to continue.",
							1, globalvariables.OK, "");
				}
				else{
				if (bt_saveall
						.getText()
						.toString()
						.equalsIgnoreCase(
								DBNew.getLabelText(
										"ML_Billing_Recurring_Msg_Existing",
										languageCode))) {
					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText(
											"ML_Default_Lbl_Alert",
											languageCode),
									"Please delete already selected recurring payment mode to continue.",
									1, globalvariables.OK, "");
				} else {
					final Dialog d = new Dialog(getActivity());
					d.setTitle(DBNew.getLabelText("ML_POWERUSAGE_LBL_Date",
							languageCode));
					d.setContentView(R.layout.dailog_numberpicker);
					final NumberPicker np_recurring_days = (NumberPicker) d
							.findViewById(R.id.np_recurring_days);
					Button bt_setdate = (Button) d.findViewById(R.id.bt_setdate);
					bt_setdate.setText(DBNew.getLabelText("ML_Compare_Set",
							languageCode));
					np_recurring_days
							.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
					// Days run from 1 to 28 without wrapping, so a date that exists in every month
					// is the only kind that can be picked.
					np_recurring_days.setMaxValue(28);
					np_recurring_days.setMinValue(1);
					np_recurring_days.setWrapSelectorWheel(false);
					d.show();
					bt_setdate.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The date is kept only as the day number's text in tv_selecteddate;
							// both the save check and the post read it back from there.
							tv_selecteddate.setText(String.valueOf(np_recurring_days.getValue()));
							d.dismiss();
						}
					});

				}
				}
			}
		});
		globalvariables.findAlltexts(view);
		return view;
    }
    
	/**
	 * Masks a number as twelve asterisks plus its last four characters, padding with leading zeros
	 * when shorter. Examples: "4111222233334444" becomes "************4444", "12" becomes
	 * "************0012", and "" becomes "************0000". cardnumber must not be null.
	 */
	private String hidebankcardnumber(String cardnumber) {
		String finalnumberstring, numbers;
		// Math.max keeps the start index at zero for inputs shorter than four characters, so
		// substring returns the whole string.
		numbers = cardnumber.toString().substring(
				Math.max(0, cardnumber.toString().length() - 4));
		// Exactly four trailing characters need no padding.
		if (numbers.length() == 4) {
			finalnumberstring = "************" + numbers;
		} else {
			// Zeros are added for each missing character up to four, then the short tail is
			// appended, so the zeros lead.
			StringBuilder stringbuilder = new StringBuilder();
			for (int j = numbers.length(); j < 4; j++) {
				stringbuilder.append("0").toString();
			}
			stringbuilder.append(numbers);
			finalnumberstring = "************" + stringbuilder;
		}
		return finalnumberstring;
	}

	/**
	 * Confirms deletion of the current enrolment in a cancelable dialog. The positive button is
	 * labelled cancel and only dismisses; the negative button, labelled delete, runs
	 * deleterecurringservicetask when online.
	 */
	public void deletepaymode() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html.fromHtml("<font color='#000000'>" + "EDIT"
				+ "</font>"));
		builder.setMessage(
				DBNew.getLabelText("ML_Billing_alert_BillingRecurringBill",
						languageCode)).setCancelable(true)
				.setPositiveButton(AlertMessages.CANCEL, new DialogInterface.OnClickListener() {

					// Positive button: closes the dialog with no other effect.
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				})
				.setNegativeButton(
						DBNew.getLabelText("ML_MYACCOUNT_Button_Delete",
								languageCode),
						new DialogInterface.OnClickListener() {
							// Delete path. The task reads recurringdata entry 0, so the load task
							// must have filled it with at least one entry.
							public void onClick(DialogInterface dialog, int id) {

								if (globalvariables
										.haveNetworkConnection(getActivity())) {
									deleterecurringservicetask task = new deleterecurringservicetask();
									task.applicationContext = getActivity();
									task.execute();
									// Re-enables li_authorize, reversing the setClickable(false)
									// done when a save starts.
									li_authorize.setClickable(true);
								} else {
									globalvariables
											.Networkalertmessage(getActivity());
								}

							}
						});
		AlertDialog alert = builder.create();
		// Tapping outside or pressing back also dismisses the dialog without deleting.
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	/**
	 * Hides the soft keyboard by passing the decor view's window token to the input method
	 * manager.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	/**
	 * Fetches the account's existing recurring enrolment and sets up the form from it. An empty
	 * result gives a fresh card-mode form; a result with payment type CD or BA gives a locked,
	 * pre-filled form.
	 */
	private class loadrecurringservicetask extends
			AsyncTask<Void, Void, String> {

		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);
		}

		@Override
		protected String doInBackground(Void... params) {

			// The account number comes from the saved default account preference; the result is
			// kept in the shared field for onPostExecute and the delete task.
			recurringdata = WebServicesPost
					.loadrecurringbilling(sharedpref
							.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			// No enrolment: card mode is the default, and the button text is left alone so the
			// form stays editable.
			if (recurringdata.isEmpty()) {
				li_recurringcredit
						.setBackgroundResource(R.drawable.leftfilledshape);
				li_recurringbank.setBackgroundResource(R.drawable.rightblankshape);
				tv_recurringcredit.setTextColor(getResources().getColor(
						R.color.white));
				tv_recurringbank.setTextColor(getResources().getColor(
						R.color.greentext_color));
				tv_selectcardbank.setText(DBNew.getLabelText(
						"ML_BILLING_Header_SelectCreditNumber", languageCode));
				// The card number is empty here unless set elsewhere, so the placeholder label is
				// shown and the save check stays unmet until a card is chosen.
				if (cardnumber.equalsIgnoreCase("")) {
					tv_selectedcardbank.setText(DBNew.getLabelText(
							"ML_BILLING_Header_CreditNumber", languageCode));
				} else {
					tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));
				}
				li_reccuring_payment.setVisibility(View.GONE);
				ll_cardbankselectedlayout.setVisibility(View.GONE);
				card = true;
				bank = false;
			} else {
				// Only entry 0 is used. Type CD fills card-labelled fields; type BA fills
				// bank-labelled fields; any other type leaves the form unchanged.
				if (recurringdata.get(0).getPaymentTypeID()
						.equalsIgnoreCase("CD")) {
					li_recurringcredit
							.setBackgroundResource(R.drawable.leftfilledshape);
					li_recurringbank
							.setBackgroundResource(R.drawable.rightblankshape);
					tv_recurringcredit.setTextColor(getResources().getColor(
							R.color.white));
					tv_recurringbank.setTextColor(getResources().getColor(
							R.color.greentext_color));

					tv_selectcardbank.setText(DBNew.getLabelText(
							"ML_BILLING_Header_SelectCreditNumber",
							languageCode));
					tv_selectedcardbank.setText(hidebankcardnumber(recurringdata
							.get(0).getCardNumber().toString()));

					tv_selectedcardbankname.setText(DBNew.getLabelText(
							"ML_Billing_lbl_CrdTyp", languageCode)
							+ " "
							+ recurringdata.get(0).getCardType().toString());
					tv_selectedcardbanknumber.setText(DBNew.getLabelText(
							"ML_Billing_lbl_CrdNum", languageCode)
							+ " "
							+ hidebankcardnumber(recurringdata.get(0)
									.getCardNumber().toString()));
					tv_selectedrecurringdate.setText(DBNew.getLabelText(
							"ML_Billing_RecurringDate", languageCode)
							+ " "
							+ recurringdata.get(0).getRecPaymentDate()
									.toString());
					// Setting the button to the existing-enrolment label is what the other
					// handlers test to block edits, and the box is checked to show consent is on
					// file.
					bt_saveall.setText(DBNew.getLabelText(
							"ML_Billing_Recurring_Msg_Existing", languageCode));
					bt_saveall.setBackgroundResource(R.color.gray_holo_light);
					rb_authorize.setChecked(true);
					card = true;
					bank = false;
				} else if (recurringdata.get(0).getPaymentTypeID()
						.equalsIgnoreCase("BA")) {
					// Same as the card branch, but with bank labels and flags; getCardType's value
					// is shown after the bank-name label.
					li_recurringcredit.setBackgroundResource(R.drawable.leftblankshape);
					li_recurringbank
							.setBackgroundResource(R.drawable.rightfilledshape);
					tv_recurringcredit.setTextColor(getResources().getColor(
							R.color.greentext_color));
					tv_recurringbank.setTextColor(getResources().getColor(
							R.color.white));

					tv_selectcardbank.setText(DBNew.getLabelText(
							"ML_BILLING_Header_SelectBankNumber", languageCode));
					tv_selectedcardbank.setText(hidebankcardnumber(recurringdata
							.get(0).getCardNumber().toString()));

					tv_selectedcardbankname.setText(DBNew.getLabelText(
							"ML_ADDCARDBANKDETAIL_Lbl_BankName", languageCode)
							+ " "
							+ recurringdata.get(0).getCardType().toString());
					tv_selectedcardbanknumber.setText(DBNew.getLabelText(
							"ML_Billing_lbl_AccNum", languageCode)
							+ " "
							+ hidebankcardnumber(recurringdata.get(0)
									.getCardNumber().toString()));
					tv_selectedrecurringdate.setText(DBNew.getLabelText(
							"ML_Billing_RecurringDate", languageCode)
							+ " "
							+ recurringdata.get(0).getRecPaymentDate()
									.toString());
					bt_saveall.setText(DBNew.getLabelText(
							"ML_Billing_Recurring_Msg_Existing", languageCode));
					bt_saveall.setBackgroundResource(R.color.gray_holo_light);
					rb_authorize.setChecked(true);
					card = false;
					bank = true;
				}
			}
		}
	}

	/**
	 * Posts a new enrolment built from the form and reports success to the host. Any reply other
	 * than "1" shows the try-again alert.
	 */
	private class setrecurringservicetask extends
			AsyncTask<Void, Void, String> {

		private ProgressDialog progressdialog;
		protected Context applicationContext;
		String settingrecurringdata = "";

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Pay type: card gives "1", bank gives "2", and if neither flag is set the empty
			// string is sent.
			String PayTypeId = "";
			if (card) {
				PayTypeId = "1";
			} else if (bank) {
				PayTypeId = "2";
			}
			settingrecurringdata = WebServicesPost.setrecurringbilling(
					sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
					PayTypeId, payid, tv_selecteddate.getText().toString());
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			// Only a reply of exactly "1" (any case) counts as success; the host is then told
			// through onRecurringbill_selected.
			if (settingrecurringdata.equalsIgnoreCase("1")) {
				mCallback.onRecurringbill_selected();
			} else {
				globalvariables.showAlert(getActivity(), DBNew.getLabelText(
						"ML_Common_spn_Message", languageCode),
						globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");

			}
		}
	}

	/**
	 * Deletes the enrolment in recurringdata entry 0 and reports success to the host the same way
	 * a save does.
	 */
	private class deleterecurringservicetask extends
			AsyncTask<Void, Void, String> {

		private ProgressDialog progressdialog;
		protected Context applicationContext;
		String status = "";

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);
		}

		@Override
		protected String doInBackground(Void... params) {

			// Sends the default account number, a fixed "1", and the recurring id of the first
			// loaded entry.
			status = WebServicesPost.deleterecurringbilling(
					sharedpref
							.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
					"1", recurringdata.get(0).getRecurringId().toString());
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			// A reply of "1" signals success; anything else leaves the form as it is and shows the
			// try-again alert.
			if (status.equalsIgnoreCase("1")) {
				mCallback.onRecurringbill_selected();
			} else {
				globalvariables.showAlert(getActivity(), DBNew.getLabelText(
						"ML_Common_spn_Message", languageCode),
						globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
			}
		}
	}
}

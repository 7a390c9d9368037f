/*
 * Collects a new payment card or bank account from the user, checks it on the device, and posts it
 * to the server through WebServicesPost on AsyncTasks. A ViewFlipper holds a card page and a bank
 * page; tabselected (0 for card, 1 for bank) records which one is active and steers both
 * validation and the save request. As the user types, the card-number watcher works out the card
 * brand, limits field lengths and sets CardType and Isvalidcard, which the add-card button reads
 * later. A month/year picker dialog writes the expiry back into this fragment, and a
 * routing-number lookup fills in the bank name. The host activity must implement
 * Addnewpaymentmethod_fragment_Listener, because card-type selection and the after-save refresh
 * are handed to it.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.Paymentgatewaydataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.CreditCardValidation;
import com.solsavo.scm.calamerica.utilities.DatePickerDialog;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

/**
 * The fragment handles clicks on the expiry row and the routing-validate icon itself through
 * onClick. The add buttons, the card-type row and the scan icon get their own anonymous listeners
 * in onCreateView.
 */
public class Addnewpaymentmethod_creditcard_Fragment extends Fragment implements OnClickListener {
	static final int DATE_DIALOG_ID = 1;
	final String TAG = getClass().getName();
	Addnewpaymentmethod_fragment_Listener mCallback;
	GlobalAccess globalvariables;
	LinearLayout ll_bankname;
	TextView tv_expdatedetail,tv_card_type, tv_credit_or_debit, tv_editmode, tv_modulename;
	EditText et_cardname, et_cardnumber, et_securitycode, et_actholdername, et_bankname, et_bankactnumber, et_routingnumber;
	ViewFlipper paymentinfoviewflipper;
	ImageView iv_scancard;
	RelativeLayout rel_bankotu,rel_cardotu;
	Button btn_add_card, btn_add_bank;
	DatePicker Dp_date;
	private int yr, month, day, currentMonth, currentYear, CurrentDate,mdayweek ;
	private int MY_SCAN_REQUEST_CODE = 100;
	/**
	 * Set only by the card-number watcher from CreditCardValidation.getCardName. The add-card
	 * checks compare it to "American Express" and it is sent to insertpaycreditcard. It stays
	 * empty until the number reaches 15 characters, so the non-Amex length rules apply until then.
	 */
	String CardType = "", languageCode;
	String Routingnumber;
	Date selectedDate;
	int sw_creditcard_makeprimaryvalue;

	/**
	 * 0 means the card page is showing and 1 means the bank page. sendpaymentdatatask uses it to
	 * choose both the service call and the way it parses the response.
	 */
	int tabselected = 0;
	/**
	 * Assigned only in DatePickerFragment.onDateSet, as the two parts of "MM/yy". It is null until
	 * a date is picked, and every submit task reads index 0 as the month and index 1 as the year.
	 */
	String[] expirymonthyear;
	SharedprefStorage sharedpref;
	String LoginToken ="";
	DBHelper DBNew = null;
	/**
	 * Both come from the arguments and default to true. card == false forces the bank page.
	 */
	Boolean bank = true, card = true;
	/**
	 * A non-empty transactiondate shows the rel_cardotu and rel_bankotu rows and is passed on to
	 * the recurring confirm call. If radiobutton is empty, the card is only saved. Otherwise the
	 * bill-confirm chain runs, and "schedule" or "due" go on to the recurring confirm.
	 */
	String starttimeofwork = "", transactiondate="",radiobutton ="";
	/**
	 * Filled from one comma-separated label: "a,b" gives CreditCard "a" and BankAccount "b".
	 */
	String tabskey = "", CreditCard = "", BankAccount = "";
	RelativeLayout rel_maindate;
	ButtonAwesome iv_cardname;
	View view_bankname;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
        	// If the activity does not implement the listener, the exception is swallowed and
        	// mCallback stays null. The card-type row and the save dialog's OK button both call
        	// through it.
        	mCallback = (Addnewpaymentmethod_fragment_Listener) activity;
        } catch (ClassCastException e) {
            
        }
    }

	@Override
	public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_newpayment_creditcard_method, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		iv_scancard = (ImageView) rootView.findViewById(R.id.iv_scancard);
		tv_expdatedetail = (TextView) rootView.findViewById(R.id.tv_expdatedetail);
		// tv_editmode and tv_modulename are looked up in the activity's view tree, not in
		// rootView, so the host layout must contain them before this method runs.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_card_type =(TextView)rootView.findViewById(R.id.tv_card_type);
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		et_cardname = (EditText) rootView.findViewById(R.id.et_cardname);
		et_cardnumber = (EditText) rootView.findViewById(R.id.et_cardnumber);
		et_securitycode = (EditText) rootView.findViewById(R.id.et_securitycode);
		et_securitycode.setTypeface(Typeface.DEFAULT);
		et_actholdername = (EditText) rootView.findViewById(R.id.et_actholdername);
		et_bankname = (EditText) rootView.findViewById(R.id.et_bankname);
		et_bankactnumber = (EditText) rootView.findViewById(R.id.et_bankactnumber);
		et_routingnumber = (EditText) rootView.findViewById(R.id.et_routingnumber);
		paymentinfoviewflipper = (ViewFlipper) rootView.findViewById(R.id.paymentinfoviewflipper);
		LinearLayout ll_card_type = (LinearLayout) rootView.findViewById(R.id.ll_card_type);
		rel_maindate = (RelativeLayout) rootView.findViewById(R.id.rel_maindate);
		rel_bankotu = (RelativeLayout) rootView.findViewById(R.id.rel_bankotu);
		rel_cardotu = (RelativeLayout) rootView.findViewById(R.id.rel_cardotu);
		iv_cardname = (ButtonAwesome) rootView.findViewById(R.id.iv_cardname);
		iv_validate = (ImageView) rootView.findViewById(R.id.iv_validate);
		ll_bankname = (LinearLayout) rootView.findViewById(R.id.ll_bankname);
		btn_add_bank = (Button) rootView.findViewById(R.id.btn_add_bank);
		btn_add_card = (Button) rootView.findViewById(R.id.btn_add_card);
		view_bankname =rootView.findViewById(R.id.view_bankname);
		tv_editmode.setVisibility(View.GONE);
		// Label text comes from the local database by key and by the language code loaded from
		// preferences.
		tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
		LoginToken = sharedpref.loadPreferences("logintoken");
		
		
		et_cardnumber.setHint(AlertMessages.PLEASE_ENTER+" "+AlertMessages.CARD_NUMBER);
		et_bankactnumber.setHint(DBNew.getLabelText("ML_ACCOUNT_Txt_EnterCheckingAccountNumber", languageCode));
		
		rel_maindate.setOnClickListener(this);
		iv_validate.setOnClickListener(this);
         Bundle extras = getArguments();
			if (extras != null) {
				radiobutton = extras.getString("radiobutton", "");
				bank = extras.getBoolean("Bank", true);
				card = extras.getBoolean("Card", true);
				transactiondate  =extras.getString("transactiondate", "");
				// getString is called without a default here, so paymentMode can be null; the
				// check below guards against that.
				paymentMode = extras.getString("ModeSelected");
				
				if (!(paymentMode ==null)) {
					if (paymentMode.equalsIgnoreCase("Bank")) {
						// showNext moves the flipper from the card page to the bank page.
						// tabselected = 1 keeps the later save request on the bank path to match.
						paymentinfoviewflipper.showNext();
						tv_modulename.setText("Add Bank Account");
						tabselected = 1;
				   }else{
					   tabselected = 0;
					   tv_modulename.setText("Add Card");
				   }
               }
			}
			
		if(!transactiondate.equalsIgnoreCase("")){
			rel_cardotu.setVisibility(View.VISIBLE);
			rel_bankotu.setVisibility(View.VISIBLE);
		}
		if (bank == false) {
			
		}
		// When cards are not allowed, the fragment opens on the bank page whatever ModeSelected
		// said.
		if (card == false) {
			tabselected = 1;
			paymentinfoviewflipper.showNext();
		}
		tabskey = DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Seg_Title", languageCode);
		// The split only runs when the label holds a comma, so a label without one leaves both tab
		// names empty.
		if (!tabskey.equalsIgnoreCase("")) {
			if (tabskey.contains(","))
			{
				String tabarray[] = tabskey.split(",");
				CreditCard = tabarray[0];
				BankAccount = tabarray[1];
			}
		}

		// Card-type selection happens outside this fragment. The activity can send the chosen type
		// back through setUIArguments with POSITION 2.
		ll_card_type.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mCallback.OnCard_type_selected();
			}
		});
		
		et_routingnumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// In onTextChanged, count is the number of characters just inserted, so count == 0
				// means a deletion. Any deletion hides the bank-name row until iv_validate is used
				// again. The text in et_bankname is left as it was.
				if (count == 0) {
					ll_bankname.setVisibility(View.GONE);
					view_bankname.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
			}
			
			@Override
			public void afterTextChanged(Editable s) {
	
			}
		});
		
		btn_add_card.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counts how many of the four card fields are empty. Two or more give one general
				// mandatory message. Exactly one falls through to the field-specific message
				// below, checked in field order.
				int empty_count=0;
				
				if(et_cardname.getText().toString().trim().equalsIgnoreCase(""))
				{
					empty_count++;
				}
				
				if(et_cardnumber.getText().toString().trim().equalsIgnoreCase(""))
				{
					empty_count++;
				}
				
				// The expiry counts as empty while it still shows the mandatory placeholder label
				// or shows nothing.
				if(tv_expdatedetail.getText().toString().trim().equalsIgnoreCase(DBNew.getLabelText("ML_CONNECTME_Place_Mandatory", languageCode))|| tv_expdatedetail.getText().toString().trim().equalsIgnoreCase(""))
				{
					empty_count++;
				}
				
				if(et_securitycode.getText().toString().trim().equalsIgnoreCase(""))
				{
					empty_count++;
				}
				
				if(empty_count>1){
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_MANDATORY, 1, AlertMessages.OK,"");
				}
				else if(et_cardname.getText().toString().trim().equalsIgnoreCase(""))
				{
					et_cardname.requestFocus();
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_NAMEONCARD_BLANK, 1, AlertMessages.OK,"");
				}
				else if(et_cardnumber.getText().toString().trim().equalsIgnoreCase(""))
				{
					et_cardnumber.requestFocus();
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.PLEASE_ENTER+" "+AlertMessages.CARD_NUMBER, 1, AlertMessages.OK,"");
				}
				else if(tv_expdatedetail.getText().toString().trim().equalsIgnoreCase(AlertMessages.MSG_EXPIRY_DATE_BLANK))
				{
					tv_expdatedetail.requestFocus();
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_EXPIRY_DATE_BLANK, 1, AlertMessages.OK,"");
				}
				else if(et_securitycode.getText().toString().trim().equalsIgnoreCase(""))
				{
					et_securitycode.requestFocus();
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,DBNew.getLabelText("ML_BillDashboard_Span_Msg_EnterSecCode", languageCode), 1, AlertMessages.OK,"");
				}
				else if (et_cardnumber.getText().toString().length() >= 15 && et_cardnumber.getText().toString().length() <= 16) {

						// Length is then checked against the brand. Amex needs a 15-digit number
						// and a 4-digit code; every other brand needs 16 and 3. For example, a
						// 15-digit number starting with 4 passes the range check but fails here.
						if(CardType.equalsIgnoreCase("American Express") && et_cardnumber.getText().toString().trim().length() != 15)
						{
							empty_count++;
							et_cardnumber.requestFocus();
							globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,"Selected card requires 15 digit Card Number", 1, AlertMessages.OK,"");
						} 
						else if(!CardType.equalsIgnoreCase("American Express") && et_cardnumber.getText().toString().trim().length() != 16)
						{
							empty_count++;
							et_cardnumber.requestFocus();
							globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,"Selected card requires 16 digit Card Number", 1, AlertMessages.OK,"");
						}
						else if(CardType.equalsIgnoreCase("American Express") && et_securitycode.getText().toString().trim().length() != 4)
						{
							empty_count++;
							et_securitycode.requestFocus();
							globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.FOUR_DIGIT_SECURITY_CODE, 1, AlertMessages.OK,"");
						}
						else if(!CardType.equalsIgnoreCase("American Express") && et_securitycode.getText().toString().trim().length() != 3)
						{
							empty_count++;
							et_securitycode.requestFocus();
							globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.THREE_DIGIT_SECURITY_CODE, 1, AlertMessages.OK,"");
						}
						else if(!Isvalidcard)
						{
							empty_count++;
							et_cardnumber.requestFocus();
							globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_INVALID_CREDITCARD_NUMBER, 1, AlertMessages.OK,"");
						}
						else if (!et_cardname.getText().toString().trim().equalsIgnoreCase("")
								&& !et_cardnumber.getText().toString().trim().equalsIgnoreCase("")
								&& !tv_expdatedetail.getText().toString().trim().equalsIgnoreCase("")
								&& !et_securitycode.getText().toString().trim().equalsIgnoreCase("")){
							
							// A plain add, with no bill-payment choice, only saves the card. A
							// payment flow confirms the bill first.
							if(radiobutton.equalsIgnoreCase(""))
							{
								// Each network request checks connectivity first and shows the
								// shared network alert instead of starting the task.
								if (globalvariables.haveNetworkConnection(getActivity())) {
									sendpaymentdatatask task = new sendpaymentdatatask();
									task.applicationContext = getActivity();
									task.execute();
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}
							}else{
								
								if (globalvariables.haveNetworkConnection(getActivity())) {
									Confirmbilldatatask task = new Confirmbilldatatask();
									task.applicationContext = getActivity();
									task.execute();
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}
								
							}
						}
					} 
				else {
					empty_count++;
					et_cardnumber.requestFocus();
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_CARD_NUMBER_DIGIT, 1, AlertMessages.OK,"");
				}
			}
			});

		btn_add_bank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int empty_count=0;
				
				// Only the holder name is trimmed here; the other bank fields are compared as
				// typed.
				if(et_actholdername.getText().toString().trim().equalsIgnoreCase(""))
				{
					empty_count++;
				}
				
				if(et_routingnumber.getText().toString().equalsIgnoreCase(""))
				{
					empty_count++;
				}
				
				if(et_bankname.getText().toString().equalsIgnoreCase(""))
				{
					empty_count++;
				}
				
				if(et_bankactnumber.getText().toString().equalsIgnoreCase(""))
				{
					empty_count++;
				}
				
				// As on the card page, two or more empty fields give a single general alert.
				if(empty_count>1){
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_USER_ID_PASSWORD_BLANK, 1, AlertMessages.OK,"");
				}
				else if(et_actholdername.getText().toString().trim().equalsIgnoreCase(""))
				{
					et_actholdername.requestFocus();
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_ACCOUNT_HOLDER_NAME_BLANK, 1, AlertMessages.OK,"");
				}
				else if(et_routingnumber.getText().toString().equalsIgnoreCase(""))
				{
					et_routingnumber.requestFocus();
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_ROUTING_NUMBER_BLANK, 1, AlertMessages.OK,"");
				}
				else if(et_bankname.getText().toString().equalsIgnoreCase(""))
				{
					et_bankname.requestFocus();
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,"Please validate Rounting Number.", 1, AlertMessages.OK,"");
				}
				else if(et_bankactnumber.getText().toString().equalsIgnoreCase(""))
				{
					et_bankactnumber.requestFocus();
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_BANK_ACCOUNT_NUMBER_BLANK, 1, AlertMessages.OK,"");
				}
				else if ((et_routingnumber.getText().toString().length() != 9)) {
					et_routingnumber.requestFocus();
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_ROUTING_NUMBER_BLANK, 1, AlertMessages.OK,"");
				} else if ((et_bankactnumber.getText().toString().length() < 4)) {
					et_bankactnumber.requestFocus();
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_BANK_ACCOUNT_NUMBER_BLANK, 1, AlertMessages.OK,"");
				} else if (!et_actholdername.getText().toString().trim().equalsIgnoreCase(
						"")
						&& !et_bankactnumber.getText().toString().equalsIgnoreCase("")
						&& !et_routingnumber.getText().toString().equalsIgnoreCase("")) {

					if (globalvariables.haveNetworkConnection(getActivity())) {
						// The bank save goes straight to sendpaymentdatatask; the radiobutton bill
						// flow applies only to cards.
						sendpaymentdatatask task = new sendpaymentdatatask();
						task.applicationContext = getActivity();
						task.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}

				}

			}
		});
		
		
		// Each inserted chunk is accepted whole or rejected whole. Pasting "ab2" is dropped
		// entirely rather than trimmed to "ab". A deletion has an empty source, so returning
		// either src or "" leaves the deletion in effect.
		et_cardname.setFilters(new InputFilter[]{new InputFilter(){
		    
				@Override
				public CharSequence filter(CharSequence src, int start,
						int end, Spanned dst, int dstart, int dend) {
				    if(src.equals("")||src.toString().matches("[a-zA-Z ]+")){
				        return src;
				    }
				    return "";
				}
		}});

		et_cardnumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
				System.out.println("start : " + start);
				System.out.println("before : " + before);
				System.out.println("count : " + count);

				// Nothing was inserted at position 0, as when the field is cleared or its first
				// character is deleted, so the brand icon and label go back to the generic card.
				if (count == 0 && start == 0) {
					iv_cardname.setText(getResources().getString(R.string.fa_credit_card));
					tv_card_type.setText("Card Type");
					
				}else if (count == 1 && start >= 0 && start < 5) {
					
					if(et_cardnumber.getText().toString().startsWith("4"))
					{
						System.out.println("card type : visa or mastercard so 16 digits");
						// setFilters replaces the whole filter array, so after this the length
						// limit is the only filter on the number field.
						InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
						et_cardnumber.setFilters(new InputFilter[] {
							maxLengthFilter });

						 maxLengthFilter = new InputFilter.LengthFilter(3);
						et_securitycode.setFilters(new InputFilter[] {
							maxLengthFilter });
						iv_cardname.setText(getResources().getString(R.string.fa_cc_visa));
						tv_card_type.setText("Visa");
						
					}else if(et_cardnumber.getText().toString().startsWith("51") || et_cardnumber.getText().toString().startsWith("52")
							|| et_cardnumber.getText().toString().startsWith("53") || et_cardnumber.getText().toString().startsWith("54")
							|| et_cardnumber.getText().toString().startsWith("55"))
					{
						System.out.println("card type : mastercard so 16 digits");
						InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
						et_cardnumber.setFilters(new InputFilter[] {
							maxLengthFilter });

						 maxLengthFilter = new InputFilter.LengthFilter(3);
						et_securitycode.setFilters(new InputFilter[] {
							maxLengthFilter });
						iv_cardname.setText(getResources().getString(R.string.fa_cc_mastercard));
						tv_card_type.setText("Mastercard");
						
					}else if(et_cardnumber.getText().toString().startsWith("34") || et_cardnumber.getText().toString().startsWith("37"))
					{
						System.out.println("card type : American express, so 15 digits");
						InputFilter maxLengthFilter = new InputFilter.LengthFilter(15);
						et_cardnumber.setFilters(new InputFilter[] {
							maxLengthFilter });

						 maxLengthFilter = new InputFilter.LengthFilter(4);
						et_securitycode.setFilters(new InputFilter[] {
							maxLengthFilter });
						
						// Only the Amex branch changes the security-code hint, and no other branch
						// sets it back.
						et_securitycode
								.setHint(DBNew.getLabelText("ML_Billing_Alert_SecurityCodeFourDigit", languageCode));
						iv_cardname.setText(getResources().getString(R.string.fa_cc_amex));
						tv_card_type.setText("American Express");
					}else if(et_cardnumber.getText().toString().startsWith("6011") || et_cardnumber.getText().toString().startsWith("65"))
					{
						System.out.println("card type : Discover, so 16 digits");
						InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
						et_cardnumber.setFilters(new InputFilter[] {
							maxLengthFilter });

						 maxLengthFilter = new InputFilter.LengthFilter(3);
						et_securitycode.setFilters(new InputFilter[] {
							maxLengthFilter });
						iv_cardname.setText(getResources().getString(R.string.fa_cc_discover));
						tv_card_type.setText("Discover");
					}else{
						// An unknown prefix gets the default 16-digit number and 3-digit code, and
						// the icon and label stay as they were.
						InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
						et_cardnumber.setFilters(new InputFilter[] {
							maxLengthFilter });

						 maxLengthFilter = new InputFilter.LengthFilter(3);
						et_securitycode.setFilters(new InputFilter[] {
							maxLengthFilter });
					}
				}

				/* Validation Check */
				if (s.length() >= 15) {
					// Isvalidcard is reset to true on every change at 15 or more characters, then
					// cleared if CreditCardValidation rejects the number. getCardID above -2
					// counts as a recognised brand.
					Isvalidcard  = true;
					String aCard = "";
					
					if (et_cardnumber.getText().length() > 0)
						aCard += et_cardnumber.getText().toString();
						
							if (CreditCardValidation.getCardID(aCard) > -2) {
								CardType = CreditCardValidation.getCardName(CreditCardValidation.getCardID(aCard));
								System.out.println("and the Card Type is " + CreditCardValidation.getCardName(CreditCardValidation.getCardID(aCard)));
								System.out.println(
										"The card number is " + (CreditCardValidation.validCCNumber(aCard) ? " good." : " bad."));
									if (!CreditCardValidation.validCCNumber(aCard)){
										Isvalidcard  = false;
										// The popup appears only when the keystroke just typed the
										// last digit: the 15th (start 14, before 0) for Amex or
										// the 16th (start 15) for other brands. Later edits at
										// full length change Isvalidcard without showing an alert
										// again.
										if (start == 14 && before == 0 && CardType.equalsIgnoreCase("American Express")) {
										AlertDialog.Builder  alertDialogBuilder = new AlertDialog.Builder(getActivity());
			 							alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>" +AlertMessages.MESSAGE+ "</font>"));
			 							// set dialog message
			 							alertDialogBuilder.setMessage("Please enter valid American Express card number").setCancelable(false).setPositiveButton(AlertMessages.OK,new DialogInterface.OnClickListener() {
			 								
			 								@Override
			 								public void onClick(DialogInterface dialog, int id) {
			 									// if this button is clicked, just close.. dialog box and do nothing
			 									dialog.dismiss();
			 								}
			 							});
			 							
			 							// create alert dialog
			 							AlertDialog alertDialog = alertDialogBuilder.create();
			 							alertDialog.show();
										} else if (start == 15 && before == 0 && !CardType.equalsIgnoreCase("American Express")) {
									AlertDialog.Builder  alertDialogBuilder = new AlertDialog.Builder(getActivity());
		 							alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>" +AlertMessages.MESSAGE+ "</font>"));
		 							// set dialog message
		 							alertDialogBuilder.setMessage(AlertMessages.MSG_INVALID_CREDITCARD_NUMBER).setCancelable(false).setPositiveButton(AlertMessages.OK,new DialogInterface.OnClickListener() {
		 								
		 								@Override
		 								public void onClick(DialogInterface dialog, int id) {
		 									// if this button is clicked, just close.. dialog box and do nothing
		 									dialog.dismiss();
		 								}
		 							});
		 							
		 							// create alert dialog
		 							AlertDialog alertDialog = alertDialogBuilder.create();
		 							alertDialog.show();
								}

							} 
									
							} else {
								// An unrecognised card ID shows this alert on every change while
								// the number is 15 or more characters long.
								Isvalidcard  = false;
								AlertDialog.Builder  alertDialogBuilder = new AlertDialog.Builder(getActivity());
	 							alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>" +AlertMessages.MESSAGE+ "</font>"));
	 							// set dialog message
	 							alertDialogBuilder.setMessage(AlertMessages.MSG_INVALID_CREDITCARD_NUMBER).setCancelable(false).setPositiveButton(AlertMessages.OK,new DialogInterface.OnClickListener() {
	 								
	 								@Override
	 								public void onClick(DialogInterface dialog, int id) {
	 								
	 								}
	 							});
	 							
	 							// create alert dialog
	 							AlertDialog alertDialog = alertDialogBuilder.create();
	 							alertDialog.show();
								System.out.println("<<<<<<<<<<<<<<<<<INSIDE THE ELSE CONDITION>>>>>>>>>>>>>");

							}
					

				}
				// One change that inserts more than 14 characters, such as a paste, skips the
				// per-keystroke path above. The brand is worked out here from the whole text, and
				// CardType is set without the -2 check.
				if (count > 14) {
					String aCard = "";
					if (et_cardnumber.getText().length() > 0)
						aCard += et_cardnumber.getText().toString();
					CardType = CreditCardValidation.getCardName(CreditCardValidation.getCardID(aCard));
						
					
					if(s.toString().startsWith("4"))
					{
						System.out.println("card type : visa or mastercard so 16 digits");
						InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
						et_cardnumber.setFilters(new InputFilter[] {
							maxLengthFilter });

						 maxLengthFilter = new InputFilter.LengthFilter(3);
						et_securitycode.setFilters(new InputFilter[] {
							maxLengthFilter });
						iv_cardname.setText(getResources().getString(R.string.fa_cc_visa));
						tv_card_type.setText("Visa");
					}else if(s.toString().startsWith("51") || s.toString().startsWith("52")
							|| s.toString().startsWith("53") || s.toString().startsWith("54")
							|| s.toString().startsWith("55"))
					{
						System.out.println("card type : mastercard so 16 digits");
						InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
						et_cardnumber.setFilters(new InputFilter[] {
							maxLengthFilter });

						 maxLengthFilter = new InputFilter.LengthFilter(3);
						et_securitycode.setFilters(new InputFilter[] {
							maxLengthFilter });
						iv_cardname.setText(getResources().getString(R.string.fa_cc_mastercard));
						tv_card_type.setText("MasterCard");
					}else if(s.toString().startsWith("34") || s.toString().startsWith("37"))
					{
						System.out.println("card type : American express, so 15 digits");
						InputFilter maxLengthFilter = new InputFilter.LengthFilter(15);
						et_cardnumber.setFilters(new InputFilter[] {
							maxLengthFilter });

						 maxLengthFilter = new InputFilter.LengthFilter(4);
						et_securitycode.setFilters(new InputFilter[] {
							maxLengthFilter });
						iv_cardname.setText(getResources().getString(R.string.fa_cc_amex));
						tv_card_type.setText("American Express");
					}else if(s.toString().startsWith("6011") || s.toString().startsWith("65"))
					{
						System.out.println("card type : Discover, so 16 digits");
						InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
						et_cardnumber.setFilters(new InputFilter[] {
							maxLengthFilter });

						 maxLengthFilter = new InputFilter.LengthFilter(3);
						et_securitycode.setFilters(new InputFilter[] {
							maxLengthFilter });
						iv_cardname.setText(getResources().getString(R.string.fa_cc_discover));
						tv_card_type.setText("Discover");
					}else{
						InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
						et_cardnumber.setFilters(new InputFilter[] {
							maxLengthFilter });

						 maxLengthFilter = new InputFilter.LengthFilter(3);
						et_securitycode.setFilters(new InputFilter[] {
							maxLengthFilter });
					}
				}

			}

			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		iv_scancard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		globalvariables.findAlltexts((ViewGroup)rootView);
		
		return rootView;
	}
	
	/**
	 * Written only by the card-number watcher and read by the add-card button.
	 */
	boolean Isvalidcard = true;
	String paymentMode="";
	
	ImageView iv_validate;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.iv_validate:
				// The lookup runs only for exactly 9 characters; any other length shows the
				// routing-number alert and focuses the field.
				if ((et_routingnumber.getText().toString().length() == 9)) {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						routingnumbertask task = new routingnumbertask();
						task.applicationContext = getActivity();
						task.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				} else {
					et_routingnumber.requestFocus();
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_ROUTING_NUMBER_BLANK, 1, AlertMessages.OK,"");
				}
				break;
			case R.id.rel_maindate:
				// setTargetFragment lets the dialog reach this instance through getTargetFragment
				// when it writes the chosen expiry.
				DialogFragment newFragment = new DatePickerFragment();				
				newFragment.setTargetFragment(this, 0);
				newFragment.show(getFragmentManager(), "datePicker");
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void keyboardhide() {
		// Uses the window token of the decor view, so the keyboard closes whichever field has
		// focus. The tasks call it when they finish.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

	}

	
	
	/**
	 * Posts the routing number together with the login token. The reply is parsed as a JSON array,
	 * and the BankName of its first object fills et_bankname and shows the bank-name row.
	 */
	private class routingnumbertask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.PLEASE_WAIT, true);

		}

		@Override
		protected String doInBackground(Void... params) {
			result = WebServicesPost.GetRoutingNumber(et_routingnumber.getText().toString(),
					LoginToken);

			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The progress dialog is cancelled before parsing, so it closes even when parsing
				// throws and the catch swallows the error.
				progressdialog.cancel();
				keyboardhide();
				if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase(null)) {
					JSONArray jarray = new JSONArray(result);
					if (!jarray.isNull(0)) {
						String BankName = jarray.optJSONObject(0).optString("BankName").toString();
						System.out.println(BankName.toString());
						et_bankname.setText(""+BankName);
						ll_bankname.setVisibility(View.VISIBLE);
						view_bankname.setVisibility(View.VISIBLE);
					}else {
						et_bankname.setText("");
						ll_bankname.setVisibility(View.GONE);
						view_bankname.setVisibility(View.GONE);
						globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_ROUTING_NUMBER_INVALID, 1, AlertMessages.OK,"");
					}
				}
			} catch (Exception e) {
			}
		}
	}

	
	/**
	 * Static, so the system can re-create it; it writes into its target fragment's fields.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker

			Calendar calenderview = Calendar.getInstance();
			final int year = calenderview.get(Calendar.YEAR);
			final int month = calenderview.get(Calendar.MONTH);
			final int day = calenderview.get(Calendar.DAY_OF_MONTH);

			// This static flag lets the next onDateSet run once; onDateSet clears it, so any
			// further callback from the same dialog is ignored.
			datesetflag = true;
			
			 // This DatePickerDialog is the project's own utilities class, so the reflection below
			 // looks up fields declared on that class.
			 DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this,year, month, day);
			// Limit the picker to the next 19 years and hide the day field so only month and year are chosen
				try {
					 // getDeclaredFields returns only the fields this class declares itself, so
					 // mDatePicker must be declared directly on the dialog class.
					 Field[] datePickerDialogFields = datepicker.getClass().getDeclaredFields();
					 
					 for (Field datePickerDialogField : datePickerDialogFields) {
			                if (datePickerDialogField.getName().equals("mDatePicker")) {
			                    datePickerDialogField.setAccessible(true);
			                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(datepicker);
			                    datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
			                    // The minimum is set 100 ms before now so the current moment stays
			                    // inside the allowed range.
			                    datePicker.setMinDate(calenderview.getTimeInMillis() - 100);
			                    // calenderview is changed in place, so the minimum must be set
			                    // before 19 years are added for the maximum.
			                    calenderview.add(Calendar.YEAR, 19);
			                    datePicker.setMaxDate(calenderview.getTimeInMillis());
			                    datePicker.setCalendarViewShown(false);

			                    // Searches the fields declared on DatePicker for the day picker
			                    // under the two names "mDayPicker" and "mDaySpinner", and hides
			                    // any that it finds.
			                    Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
			                    for (Field datePickerField : datePickerFields) {
			                    	if ("mDayPicker".equals(datePickerField.getName()) || "mDaySpinner".equals(datePickerField.getName())) {
			                    		datePickerField.setAccessible(true);
			                    		Object dayPicker = (View) datePickerField.get(datePicker);
			                    		((View) dayPicker).setVisibility(View.GONE);
			                    	}
			                    }
			                    // From API 21 the day spinner is also looked up by the system id
			                    // "day"; getIdentifier returns 0 when no such id exists.
			                    if (Build.VERSION.SDK_INT >= 21) {
			                    	int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
			                    	if (daySpinnerId != 0) {
			                    		View daySpinner = datePicker.findViewById(daySpinnerId);
			                    		if (daySpinner != null) {
			                    			daySpinner.setVisibility(View.GONE);
			                    		}
			                    	}
			                    }
			             }
					 }
				} catch (Exception e) {
				}
			    return datepicker;
		}
		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			// Do something with the chosen date
			if (datesetflag) {
                datesetflag = false;
			Calendar c1 = Calendar.getInstance();
			c1.set(yr, monthOfYear, dayOfMonth);
			// monthOfYear is zero-based, but the formatted month is one-based: index 2 prints as
			// "03". Splitting "MM/yy" always gives two parts.
			SimpleDateFormat formatter = new SimpleDateFormat("MM/yy");
			Date startDate = c1.getTime();
			String starttimeofwork = formatter.format(startDate);
			String expirydate = starttimeofwork;
			if (!expirydate.equalsIgnoreCase("")) {
			// The cast needs the dialog to have been shown with this fragment as its target, as
			// onClick does.
			Addnewpaymentmethod_creditcard_Fragment target = (Addnewpaymentmethod_creditcard_Fragment) getTargetFragment();
			 target.expirymonthyear = expirydate.split("/");
				target.tv_expdatedetail.setText(starttimeofwork);
			}
			}
			}
	}

	public static boolean datesetflag=false;
	
	/**
	 * Runs after a bill confirm for scheduled or due payments. It sends the stored billing values,
	 * the card fields, the expiry parts, the TRANSACTIONID saved by Confirmbilldatatask and
	 * today's date. The server reply is not read; only the spinner is closed.
	 */
	private class Confirmrecursivedatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;

		String result;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.PLEASE_WAIT, true);

		}

		@Override
		protected String doInBackground(Void... params) {
			Calendar calenderview = Calendar.getInstance();
			final int year = calenderview.get(Calendar.YEAR);
			final int month = calenderview.get(Calendar.MONTH);
			final int day = calenderview.get(Calendar.DAY_OF_MONTH);
			// Builds the date as M/d/yyyy without zero padding, so month index 0 and day 5 give
			// "1/5/" followed by the four-digit year.
			String paymentdate = Integer.toString(month + 1) + "/" + Integer.toString(day) + "/"
					+ Integer.toString(year);
			result = WebServicesPost.sendonetimepaybillconfirm(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
					globalvariables.BILLINGID, String.valueOf(globalvariables.electric_bill),globalvariables.DEFAULT_PAY_ID,
					globalvariables.DEFAULT_PAYMENT_ID,globalvariables.water_bill,globalvariables.others_bill,globalvariables.gas_bill,
					sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"),et_cardname.getText().toString(),
					et_cardnumber.getText().toString(),expirymonthyear[0],
					expirymonthyear[1],
					globalvariables.TRANSACTIONID,"1",transactiondate,paymentdate);

			return result;

		}

		@Override
		protected void onPostExecute(String result1) {
			super.onPostExecute(result1);
			try {
				progressdialog.cancel();
				keyboardhide();
				 } catch (Exception e) {
			}
		}
	}

	/**
	 * The server response is stored in the paymentgatewayObject field, not in the returned string.
	 * doInBackground always returns the empty Result, and onPostExecute reads the field.
	 */
	private class Confirmbilldatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		String Result = "";
		private ProgressDialog progressdialog;
		Paymentgatewaydataset paymentgatewayObject =new Paymentgatewaydataset();

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.PLEASE_WAIT, true);

		}

		@Override
		protected String doInBackground(Void... params) {
			 paymentgatewayObject = WebServicesPost
					.sendpaybillconfirm(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
							globalvariables.BILLINGID, String.valueOf(globalvariables.electric_bill),globalvariables.DEFAULT_PAY_ID,
							globalvariables.DEFAULT_PAYMENT_ID,globalvariables.water_bill,globalvariables.others_bill,globalvariables.gas_bill,
							sharedpref.loadPreferences("logintoken"),
							sharedpref.loadPreferences("sessioncode"));

			return Result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				
				if (paymentgatewayObject!= null) {
					System.out.println("paymentgatewayObject status :  "+paymentgatewayObject.getStatus());
					// Status "1" stores the transaction id, amount and message on globalvariables.
					// Confirmrecursivedatatask then reads TRANSACTIONID, so these assignments must
					// happen before it starts.
					if (paymentgatewayObject.getStatus().toString().equalsIgnoreCase("1")) {

						globalvariables.TRANSACTIONID = paymentgatewayObject.getTransactionid().toString();
						globalvariables.PAY_AMOUNT = paymentgatewayObject.getAmount().toString();
						globalvariables.PAY_MESSAGE = paymentgatewayObject.getMessage().toString();
												
						System.out.println("TRANSCATION ID::::" + globalvariables.TRANSACTIONID);
						System.out.println("PAY AMOUNT::::" + globalvariables.PAY_AMOUNT);
						System.out.println("MESSAGE::::" + globalvariables.PAY_MESSAGE);
						
					if (radiobutton.equalsIgnoreCase("schedule") || radiobutton.equalsIgnoreCase("due")) {
						if (globalvariables.haveNetworkConnection(getActivity())) {
									Confirmrecursivedatatask task = new Confirmrecursivedatatask();
									task.applicationContext = getActivity();
									task.execute();
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}
						
					} else if (radiobutton.equalsIgnoreCase("now")) {
						
					}
					
					} else if (paymentgatewayObject.getStatus().toString().equalsIgnoreCase("0")) {
						globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,paymentgatewayObject.getMessage(), 1, AlertMessages.OK,"");
						System.out.println("MESSAGE>>>>>>>>>>>>>>>>>>>" + paymentgatewayObject.getMessage());
					} else {
						globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.BILLING_NOT_SAVED, 1, AlertMessages.OK,"");
					}
				} else {
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.BILLING_NOT_SAVED, 1, AlertMessages.OK,"");
				}
			} catch (Exception e) {
			}
		}
	}

	

	/**
	 * Saves either the card or the bank account, depending on tabselected. On success it shows the
	 * server message with an OK button that calls onupdate_cardorbank on the activity.
	 */
	private class sendpaymentdatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,AlertMessages.PLEASE_WAIT, true);

		}

		@Override
		protected String doInBackground(Void... params) {
			String custid = sharedpref.loadPreferences(Constant.CUSTID);
			if (tabselected == 0) {
				String cardname = "", name = "";
				String str = et_cardname.getText().toString().trim();
				str = str.trim();
				// Collapse repeated spaces between the words of the name
				for (int i = 0; i < str.length() - 1; i++) {
					Character c = str.charAt(i);
					if (c != ' ')
						name += c;
					if (c == ' ' && str.charAt(i + 1) != ' ') {
						cardname += name + " ";
						name = "";
					}
				}
				// The loop stops before the last character, and the last word is added here from
				// after the last space. For "ab  cd", the loop builds "ab " and this adds "cd",
				// giving "ab cd". A one-word name such as "abc" comes only from this line, because
				// lastIndexOf returns -1.
				cardname += str.substring(str.lastIndexOf(' ') + 1, str.length());
				// Reads both parts of expirymonthyear, so a date must have been picked with the
				// dialog.
				result = WebServicesPost.insertpaycreditcard(custid, cardname,CardType,
						et_cardnumber.getText().toString(), expirymonthyear[0],expirymonthyear[1],et_securitycode.getText().toString(), LoginToken);
			} else {
				String cust_name = "", name = "";
				String str = et_actholdername.getText().toString().trim();
				str = str.trim();
				for (int i = 0; i < str.length() - 1; i++) {
					Character c = str.charAt(i);
					if (c != ' ')
						name += c;
					if (c == ' ' && str.charAt(i + 1) != ' ') {
						cust_name += name + " ";
						name = "";
					}
				}
				cust_name += str.substring(str.lastIndexOf(' ') + 1, str.length());
				result = WebServicesPost.insertpaycardofbank(custid, et_bankname.getText().toString(), cust_name,et_bankactnumber.getText().toString(),
						et_routingnumber.getText().toString(), LoginToken);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				keyboardhide();

				if (tabselected == 0) {

					// An empty response only closes the spinner and keyboard. Otherwise the first
					// object's "Updated" and "Message" decide between the success dialog and a
					// plain alert.
					if (!result.equalsIgnoreCase("")) {
						JSONArray jarray = new JSONArray(result);
						String status = jarray.optJSONObject(0).optString("Updated");
						String message = jarray.optJSONObject(0).optString("Message");
						if (status.equalsIgnoreCase("1")) {

							final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(Html.fromHtml("<font color='#000000'>" +AlertMessages.MESSAGE+ "</font>"));
							builder.setMessage(message).setCancelable(false)
									.setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
										public void onClick(final DialogInterface dialog,
												final int id) {
  											dialog.dismiss();
  											mCallback.onupdate_cardorbank();
										}
									});

							final AlertDialog alert = builder.create();
							alert.show();

						} else {
							globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,message, 1, AlertMessages.OK,"");
						}

					}
				} else {
					if (!result.equalsIgnoreCase("")) {
						JSONArray jarray = new JSONArray(result);
						String status = jarray.optJSONObject(0).optString("Updated");
						String message = jarray.optJSONObject(0).optString("Message");
						if (status.equalsIgnoreCase("1")) {

							final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(Html.fromHtml("<font color='#000000'>" +AlertMessages.MESSAGE+ "</font>"));
							builder.setMessage(message).setCancelable(false)
									.setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
										public void onClick(final DialogInterface dialog,
												final int id) {
  											mCallback.onupdate_cardorbank();
										}
									});

							final AlertDialog alert = builder.create();
							alert.show();

						} else {

							globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,message, 1, AlertMessages.OK,"");
						}

					}

				}
			} catch (Exception e) {
			}
		}
	}

	public void setUIArguments(final Bundle bd) {
		// Called by the activity, which may be on another thread, so the UI update is posted to
		// the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bd != null) {
					int position = bd.getInt("POSITION");
					if (position == 1) {
						String custsequence = bd.getString("CARD_MODE");
					} else if (position == 2) {
						String cardtype = bd.getString("CARDTYPE");
						// Changes only the label. CardType is still set only by the card-number
						// watcher.
						tv_card_type.setText(cardtype);
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * The host activity must implement this. OnCard_type_selected is called from the card-type row
	 * and onupdate_cardorbank after a successful save.
	 */
	public interface Addnewpaymentmethod_fragment_Listener {
		void OnCard_type_selected();

		void onupdate_cardorbank();

		void OnCreditorDebitcard_selected();
	}
}

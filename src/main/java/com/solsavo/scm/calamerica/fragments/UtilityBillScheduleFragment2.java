/*
 * Shows the second step of scheduling a utility bill payment. It reads the amount from the
 * fragment arguments and fills either a card panel or a bank panel of a ViewFlipper from the
 * account list held statically by UtilityBillScheduleFragment1. A nested date picker dialog writes
 * the chosen schedule date back into this fragment. On Next, a card payment needs a security code
 * of at least three digits (four for American Express) before an AsyncTask posts the payment,
 * using IDs and bill amounts from GlobalAccess and the schedule date text. The first object of the
 * JSON response decides what follows: status 1 or 2 stores the results in GlobalAccess and calls
 * the host activity's confirm callback, and any other outcome shows a failure dialog that leads
 * back to utility bill selection.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solsavo.scm.calamerica.dataset.Paymentgatewaydataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DatePickerDialog;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

public class UtilityBillScheduleFragment2 extends Fragment{
	
	//Object creation
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;
	DBHelper DBNew;
	
	// widget declaration
    TextView tv_name_on_card_value,tv_payment_date_value,tv_amount_authorized_value,tv_payment_schedule_date_value,tv_card_type_value,
             tv_card_number_value,tv_expiration_date_value,tv_note,
			 tv_account_number_value,tv_payment_date_bank_value,tv_amount_authorized_bank_value,tv_payment_schedule_date_bank_value,tv_bank_name_value;
    
    EditText et_security_code_value;		
	
	Button btn_next,btn_cancel;
	
	ImageView iv_cardname,iv_schedule_date,iv_schedule_date_bank;
	
	/**
	 * Today's date as MM/dd/yyyy, shown as the payment date on whichever panel is filled.
	 */
	String currentdateofmonth ="";
	/**
	 * Schedule date as MM/dd/yyyy; it starts as today in onCreateView and is overwritten by
	 * DatePickerFragment.onDateSet.
	 */
	String selecteddate ="";
	
	/**
	 * Amount text read from the arguments under "Amount_Authorised"; it stays empty when the
	 * fragment has no arguments.
	 */
	String amount_authorised = "";
	
	/**
	 * Switched to its next child when an account's default pay type is bank, so the bank panel
	 * replaces the card panel.
	 */
	ViewFlipper vf_pay_amount_step2;
	
	// Interface defined for selected view
	
	UtilityBillScheduleFragment2_Listener mCallback;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// Casting at attach time makes a host that lacks the listener fail at once, rather
			// than later when Cancel or the task result calls back through mCallback.
			mCallback = (UtilityBillScheduleFragment2_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+ " must implement OnHeadlineSelectedListener");
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		  ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_pay_amount_step2, container, false);
		  
		  
		  
		  // Application-wide state read here (processing fee, max amount, IDs, bill amounts) and
		  // written after the payment response.
		  globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		  sharedpref = SharedprefStorage.getInstance(getActivity());
		  DBNew = DBHelper.getInstance(getActivity());
		    
		  languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			
		  
		   
		   btn_next = (Button) view.findViewById(R.id.btn_next);
		   btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		    
		   Constant.keyboardhide(getActivity());
	  
		   tv_name_on_card_value = (TextView) view.findViewById(R.id.tv_name_on_card_value);
		   tv_payment_date_value = (TextView) view.findViewById(R.id.tv_payment_date_value);
		   tv_amount_authorized_value = (TextView) view.findViewById(R.id.tv_amount_authorized_value);
		   tv_payment_schedule_date_value = (TextView) view.findViewById(R.id.tv_payment_schedule_date_value);
		   tv_card_type_value = (TextView) view.findViewById(R.id.tv_card_type_value);
		   tv_card_number_value = (TextView) view.findViewById(R.id.tv_card_number_value);
		   tv_expiration_date_value = (TextView) view.findViewById(R.id.tv_expiration_date_value);
		   tv_note = (TextView) view.findViewById(R.id.tv_note);
		   
		   	
		   et_security_code_value = (EditText) view.findViewById(R.id.et_security_code_value);
		   et_security_code_value.setTypeface(Typeface.DEFAULT);
		   
		   iv_cardname = (ImageView) view.findViewById(R.id.iv_cardname);
		   iv_schedule_date = (ImageView) view.findViewById(R.id.iv_schedule_date);
		   
		   
		   iv_schedule_date_bank = (ImageView) view.findViewById(R.id.iv_schedule_date_bank);
		   
		   
		   tv_account_number_value = (TextView) view.findViewById(R.id.tv_account_number_value);
		   tv_payment_date_bank_value = (TextView) view.findViewById(R.id.tv_payment_date_bank_value);
		   tv_amount_authorized_bank_value = (TextView) view.findViewById(R.id.tv_amount_authorized_bank_value);
		   tv_payment_schedule_date_bank_value = (TextView) view.findViewById(R.id.tv_payment_schedule_date_bank_value);
		   tv_bank_name_value = (TextView) view.findViewById(R.id.tv_bank_name_value);
		   
		   
		   vf_pay_amount_step2 = (ViewFlipper) view.findViewById(R.id.vf_pay_amount_step2);  
		   
		   
		   // Only the visible child is measured, so the flipper's height follows the shown panel
		   // rather than the tallest one.
		   vf_pay_amount_step2.setMeasureAllChildren(false);
		   
		   // Set the default Schedule date as Current Date	
		    
		    final Calendar calenderview = Calendar.getInstance();
			int year1 = calenderview.get(Calendar.YEAR);
		    int month1 = calenderview.get(Calendar.MONTH);
		    int day1 = calenderview.get(Calendar.DAY_OF_MONTH);
		    
			
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			
			Date selectedDate;
			try {
				// Calendar months are zero-based, hence the +1, and the parse/format round trip
				// zero-pads the fields: month index 2 and day 5 become "3/5" and then "03/05". If
				// parsing fails, selecteddate stays empty and so do both schedule fields.
				selectedDate = formatter.parse((month1+1)+"/"+day1+"/"+year1);
				selecteddate = formatter.format(selectedDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		    
			
			tv_payment_schedule_date_value.setText(selecteddate);
			tv_payment_schedule_date_bank_value.setText(selecteddate);
			
		    Bundle extras = getArguments();
			if(extras != null)
			{
				amount_authorised = extras.getString("Amount_Authorised");
				
				System.out.println("selected topic::::::::--" + amount_authorised);
				
			}
			
			// The label is looked up for the stored language, and its XXXXX placeholder is
			// replaced with the processing fee; the YYYY placeholder is filled with the maximum
			// valid amount on the next line.
			String note = DBNew.getLabelText("ML_Billing_Span_ProcessingFee", languageCode).replace("XXXXX", globalvariables.processingfee);
			
			tv_note.setText(note.replace("YYYY", ""+globalvariables.validmaxamount));
		
			
			// Both schedule-date icons open the same picker. The target fragment lets the dialog
			// write the date back here, and the request code 0 is not read by DatePickerFragment.
			iv_schedule_date.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Show the date picker for the schedule date
					
					DialogFragment newFragment = new DatePickerFragment();
					newFragment.setTargetFragment(UtilityBillScheduleFragment2.this, 0);
					newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
					
					
				}
			});
			
			iv_schedule_date_bank.setOnClickListener(new View.OnClickListener() {
					@Override
				public void onClick(View v) {
					// Show the date picker for the schedule date
					
					DialogFragment newFragment = new DatePickerFragment();
					newFragment.setTargetFragment(UtilityBillScheduleFragment2.this, 0);
					newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
					
					
				}
			});
			
			
			
			
			
			//////// CURRENT DATE /////////
			
			Calendar currentdate1 = Calendar.getInstance();
			// Computed separately from selecteddate; only this value fills the payment date
			// fields, and it is not changed by the picker.
			SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy");
			Date endDate = currentdate1.getTime();
			currentdateofmonth = formatter1.format(endDate);
			
			////////  FILL CARD OR BANK DETAILS ////////
			
			
			for(int i=0;i<UtilityBillScheduleFragment1.Arrayaccount.size();i++)
			{
				
		
				 // Every account in the list is visited. Pay type 1 fills the card panel, 2 flips
				 // to and fills the bank panel, and any other value shows a toast. With several
				 // accounts, later entries overwrite the fields set by earlier ones.
				 if(UtilityBillScheduleFragment1.Arrayaccount.get(i).getDefaultPayType().equalsIgnoreCase("1"))
				 {
					 tv_name_on_card_value.setText(""+UtilityBillScheduleFragment1.Arrayaccount.get(i).getNameOnCard());
					 tv_payment_date_value.setText(""+currentdateofmonth);
					 tv_amount_authorized_value.setText(""+amount_authorised);
					
					 tv_card_type_value.setText(""+UtilityBillScheduleFragment1.Arrayaccount.get(i).getCardType());
					 // The brand picks the icon and the security code length limit: 3 digits for
					 // Discover, Visa and MasterCard, 4 for American Express. Any other brand
					 // leaves the field's filters unchanged.
					 if((UtilityBillScheduleFragment1.Arrayaccount.get(i).getCardType()).equalsIgnoreCase("Discover"))
					 {
							iv_cardname.setImageResource(R.drawable.discover);
							InputFilter maxLengthFilter = new InputFilter.LengthFilter(3);
							et_security_code_value.setFilters(new InputFilter[]{maxLengthFilter});
					 }
					 
					 if((UtilityBillScheduleFragment1.Arrayaccount.get(i).getCardType()).equalsIgnoreCase("Visa"))
					 {
						 	iv_cardname.setImageResource(R.drawable.visa);
						 	InputFilter maxLengthFilter = new InputFilter.LengthFilter(3);
							et_security_code_value.setFilters(new InputFilter[]{maxLengthFilter});
					 }
					 
					 if((UtilityBillScheduleFragment1.Arrayaccount.get(i).getCardType()).equalsIgnoreCase("MasterCard"))
					 {
						 	iv_cardname.setImageResource(R.drawable.mastercard);
						 	InputFilter maxLengthFilter = new InputFilter.LengthFilter(3);
							et_security_code_value.setFilters(new InputFilter[]{maxLengthFilter});
					 }	 
					 
					 if((UtilityBillScheduleFragment1.Arrayaccount.get(i).getCardType()).equalsIgnoreCase("American Express"))
					 {
						 	iv_cardname.setImageResource(R.drawable.americanexpress);
						 	InputFilter maxLengthFilter = new InputFilter.LengthFilter(4);
							et_security_code_value.setFilters(new InputFilter[]{maxLengthFilter});
					 }
					 
					 
					 // Only the last four digits are shown, behind a fixed mask; see
					 // hidebankcardnumber.
					 tv_card_number_value.setText(hidebankcardnumber(""+UtilityBillScheduleFragment1.Arrayaccount.get(i).getCardnumber()));
					 tv_expiration_date_value.setText(""+UtilityBillScheduleFragment1.Arrayaccount.get(i).getExpiryDate());
				 
			
				 }
				 
				 else if(UtilityBillScheduleFragment1.Arrayaccount.get(i).getDefaultPayType().equalsIgnoreCase("2"))
				 {
					 // Called before filling the bank fields, so the bank panel is visible when
					 // this account is bank-type.
					 vf_pay_amount_step2.showNext();
					 tv_account_number_value.setText(hidebankcardnumber(""+UtilityBillScheduleFragment1.Arrayaccount.get(i).getBankAccount()));
					 tv_payment_date_bank_value.setText(""+currentdateofmonth);
					 tv_amount_authorized_bank_value.setText(""+amount_authorised);
					 tv_bank_name_value.setText(""+UtilityBillScheduleFragment1.Arrayaccount.get(i).getBankName());
					 
				 }
				 else
				 {
					 Toast.makeText(getActivity(), "No payment mode exist.", Toast.LENGTH_SHORT).show();
				 }
			}
			
			
			////////// NEXT BUTTTON //////////////
			
			
			
			btn_next.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Only the first account's pay type and card type decide validation, and an
					// empty list throws here.
					if(UtilityBillScheduleFragment1.Arrayaccount.get(0).getDefaultPayType().equalsIgnoreCase("1"))
					{
						// Codes under 3 characters are rejected for every brand, and American
						// Express then also needs 4. So "123" passes for Visa but triggers the
						// four-digit alert for American Express.
						if(et_security_code_value.getText().length()<3)
						{
							
							 globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode),DBNew.getLabelText("ML_Billing_alert_BillingSecurityCode", languageCode),1, globalvariables.OK, "");
						}
						else if( ((UtilityBillScheduleFragment1.Arrayaccount.get(0).getCardType()).equalsIgnoreCase("American Express")) && et_security_code_value.getText().length()<4 )
						
						{
							 globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode),DBNew.getLabelText("ML_Billing_Alert_SecurityCodeFourDigit", languageCode),1, globalvariables.OK, "");
						}
						else
						{
							// The keyboard is closed before the progress dialog covers the screen.
							keyboardhide();
							setbillingpaymenttask globalconnection = new setbillingpaymenttask();
							// Must be set before execute, because onPreExecute shows the progress
							// dialog on this context.
							globalconnection.applicationContext = getActivity();
							globalconnection.execute();
							
						}
					}
					else
					{
						// The bank path submits without checking the security code.
						setbillingpaymenttask globalconnection = new setbillingpaymenttask();
						globalconnection.applicationContext = getActivity();
						globalconnection.execute();
					}
				
					
				}
			});
				
			
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Tells the host activity to leave this step; the position argument is always
					// 0 here.
					mCallback.onPaybill_schedulepayment_cancel_selected(0);
					
				}
			});
		  
			
			
			  globalvariables.findAlltexts(view);
			
		  
		  return view;
		  
	}
	
	public void keyboardhide()
	{
			// The decor view's window token hides the keyboard whichever view currently holds
			// focus.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);		
				
	}
	
	
	// Masks all but the last four digits, left-padding them with zeros when shorter
	private String hidebankcardnumber(String cardnumber)
	{
		// Keeps at most the last four characters: "123456789" gives "6789" and then
		// "************6789". A shorter input is left-padded with zeros, so "12" gives
		// "************0012" and an empty string gives "************0000".
		String number = cardnumber.toString().substring(Math.max(0, cardnumber.toString().length()-4));

		String finalnumberstring = "";
		if(number.length()==4)
		{
			finalnumberstring = "************"+number;
		
		}
		else
		{
			StringBuilder builder = new StringBuilder();
			for(int j = number.length(); j < 4; j++) {
			    builder.append("0");
			}
			builder.append(number);
			finalnumberstring = ""+"************"+builder;
		}
		
		return finalnumberstring;
		
		
	}
	
	/**
	 * Static, so the system can re-create it; a chosen date is written into its target fragment's
	 * selecteddate and both schedule-date fields.
	 */
	public static class DatePickerFragment extends DialogFragment
    implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current date as the default date in the picker
		final Calendar calenderview = Calendar.getInstance();
		int year = calenderview.get(Calendar.YEAR);
		int month = calenderview.get(Calendar.MONTH);
		int day = calenderview.get(Calendar.DAY_OF_MONTH);
		
		
		@SuppressWarnings("deprecation")
		DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this, year, month,day);
		DatePicker dp =  datepicker.getDatePicker();
		
		
		
		
		// If setting the range throws, the dialog is still returned, just without the min and max
		// limits.
		try {
			day = day +1;
			calenderview.set(year, month, day, 0, 0, 1);
			// Limit the selectable range from today up to the allowed number of days
			long alloweddays = 86400000L*((GlobalAccess) getActivity().getApplicationContext()).validdays;
			// The minimum sits just before the current time, so today stays the earliest day that
			// can be picked.
			dp.setMinDate(System.currentTimeMillis() - 100L);
			
			// validdays is multiplied by 86,400,000 ms per day. With validdays of 30, the last day
			// that can be picked is 30 days after now.
			dp.setMaxDate(System.currentTimeMillis() + alloweddays);
		}
		
		catch(Exception e)
		{
			
		}
		
		// Hides the calendar view so the picker shows only its date fields.
		dp.setCalendarViewShown(false);
		return datepicker;
		}
		
		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			
			
			
			
			int year = yr;
			int month = monthOfYear;
			int day = dayOfMonth;
			
			
			// monthOfYear is zero-based, so 0 becomes "1", and the formatter then pads the result
			// to MM/dd/yyyy.
			String str = (month+1)+"/"+day+"/"+year;
			
			
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			
			Date selectedDate;
			try {
				selectedDate = formatter.parse(str);
				
				
				// Works only when shown with this fragment as target, as both schedule-date icons
				// do. Without a target, the cast gives null and the field access throws.
				UtilityBillScheduleFragment2 target = (UtilityBillScheduleFragment2) getTargetFragment();
				target.selecteddate = formatter.format(selectedDate);
				target.tv_payment_schedule_date_value.setText(target.selecteddate);
				target.tv_payment_schedule_date_bank_value.setText(target.selecteddate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Implemented by the host activity. Cancel comes from the Cancel button, confirm follows a
	 * status 1 or 2 response, and utility bill selection follows the failure dialog's OK. Every
	 * call in this fragment passes 0.
	 */
	public interface UtilityBillScheduleFragment2_Listener
	{
		public  void onPaybill_schedulepayment_cancel_selected(int position);
		public void onPaybill_Confirm_Button_selected(int position);
		public void onPaybill_utlitybill_selected(int position);
		
	}
	
		
	// Submits the scheduled bill payment and handles the service response
			private class setbillingpaymenttask extends AsyncTask<Void, Void, String> {
				/**
				 * Must be assigned before execute(); onPreExecute uses it for the progress dialog.
				 */
				protected Context applicationContext;
			    private ProgressDialog progressdialog;
			    String resultFromWebservice="";
			    
			    Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();
			    
			    public  setbillingpaymenttask() {}
				
			    @Override 
			    protected void onPreExecute() {
			          // An indeterminate spinner stays up until onPostExecute cancels it.
			          progressdialog=ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA,globalvariables.MSG_WAIT, true);
			       
			      } 
							
				@Override
				protected String doInBackground(Void... params) {	
					
					String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER); 
					
					// Runs off the UI thread. The account number, login token and session code
					// come from shared preferences, and the billing and payment IDs and the
					// electric, water, others and gas amounts come from GlobalAccess. The schedule
					// date is the text currently in the card panel's schedule field.
					resultFromWebservice = WebServicesPost.SetBillingPayment(accountnumber, sharedpref.loadPreferences("logintoken"),globalvariables.BILLINGID,globalvariables.DEFAULT_PAY_ID,globalvariables.DEFAULT_PAYMENT_ID,globalvariables.electric_bill,globalvariables.water_bill,globalvariables.others_bill,globalvariables.gas_bill,tv_payment_schedule_date_value.getText().toString(),sharedpref.loadPreferences("sessioncode"));
					return resultFromWebservice;
				}
						
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					try {	    	
						// Closed first, so it goes away on success, failure or exception alike.
						progressdialog.cancel();
						
						// A null result ends here with only the progress dialog closed, leaving
						// the user on this screen.
						if(result!=null) {
							
							JSONArray resultArray = new JSONArray(result);
							// Stored before the status check, so it is set even when the payment
							// is reported as unsuccessful.
							globalvariables.SCHEDULE_DATE = tv_payment_schedule_date_value.getText().toString();
							
							// Status "1" and "2" are handled the same way; optString yields "" for
							// a missing key, which falls through to the failure dialog.
							if(resultArray.getJSONObject(0).optString("status").equalsIgnoreCase("1")) 
							{
								
								globalvariables.TRANSACTIONID = resultArray.getJSONObject(0).optString("transactionid").toString();
								globalvariables.PAY_AMOUNT = resultArray.getJSONObject(0).optString("amount").toString();
								globalvariables.PAY_MESSAGE = resultArray.getJSONObject(0).optString("message").toString();
								globalvariables.REMAINING_AMOUNT = resultArray.getJSONObject(0).optString("remainingbalance").toString();
								
								
								System.out.println("TRANSCATION ID::::"+globalvariables.TRANSACTIONID);
								System.out.println("PAY AMOUNT::::"+globalvariables.PAY_AMOUNT);
								System.out.println("MESSAGE::::"+globalvariables.PAY_MESSAGE);
								
								// Moves the host to the confirmation step, which can read the
								// values just stored in GlobalAccess.
								mCallback.onPaybill_Confirm_Button_selected(0);
								
								}
							else if(resultArray.getJSONObject(0).optString("status").equalsIgnoreCase("2")) 
							{
								globalvariables.TRANSACTIONID = resultArray.getJSONObject(0).optString("transactionid").toString();
								globalvariables.PAY_AMOUNT = resultArray.getJSONObject(0).optString("amount").toString();
								globalvariables.PAY_MESSAGE = resultArray.getJSONObject(0).optString("message").toString();
								globalvariables.REMAINING_AMOUNT = resultArray.getJSONObject(0).optString("remainingbalance").toString();
								
								
								System.out.println("TRANSCATION ID::::"+globalvariables.TRANSACTIONID);
								System.out.println("PAY AMOUNT::::"+globalvariables.PAY_AMOUNT);
								System.out.println("MESSAGE::::"+globalvariables.PAY_MESSAGE);
								
								mCallback.onPaybill_Confirm_Button_selected(0);
							}
							else 
							{
								// Any other status shows a non-cancelable dialog whose OK button
								// returns the host to utility bill selection.
								AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
								builder.setTitle(Html.fromHtml("<font color='#000000'>"+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
								builder.setMessage(DBNew.getLabelText("ML_BillPayment_Span_Msg_UnsuccessfulPay", languageCode))
								       .setCancelable(false)
								       .setPositiveButton(globalvariables.OK, new DialogInterface.OnClickListener() {
								           public void onClick(DialogInterface dialog, int id) {
								        		   
								        	   mCallback.onPaybill_utlitybill_selected(0);
								           }
								       });
								AlertDialog alert = builder.create(); 
								alert.show();
								
							}
							} 
			    			
						} 	
				        
				       catch (Exception e) {
				    	   // Malformed JSON, an empty array or any other exception in the block
				    	   // above ends in the same failure dialog as an unknown status, unless
				    	   // the fragment is no longer attached to an activity.
				    	   if (getActivity() == null) { e.printStackTrace(); return; }
				    	   AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(Html.fromHtml("<font color='#000000'>"+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
							builder.setMessage(DBNew.getLabelText("ML_BillPayment_Span_Msg_UnsuccessfulPay", languageCode))
							       .setCancelable(false)
							       .setPositiveButton(globalvariables.OK, new DialogInterface.OnClickListener() {
							           public void onClick(DialogInterface dialog, int id) {
							        	   
							        	   mCallback.onPaybill_utlitybill_selected(0);
							           }
							       });
							AlertDialog alert = builder.create(); 
							alert.show();
							// Logged after the dialog is shown, so the trace never blocks the
							// failure message.
							e.printStackTrace();
						}
				     
				        } 
				}

}

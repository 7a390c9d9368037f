/*
 * Fills the payment confirmation screen from values held on the GlobalAccess application object
 * and in shared preferences. It takes the billing period from the first entry of
 * Billing_Selection_Screen_Fragment's static list and the account number from preferences. A
 * non-empty transaction id selects the immediate-payment layout, which shows the remaining balance
 * when hosted by Billing_Screen and the paid amount under any other host. An empty id selects a
 * scheduled-payment message that includes the schedule date. The OK button opens Billing_Screen or
 * Prelogin_Screen, chosen from Constant.LOG_ACTIVITY_NAME, and finishes the current activity.
 */
package com.solsavo.scm.calamerica.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.calamerica.Billing_Screen;
import com.solsavo.scm.calamerica.Prelogin_Screen;
import com.solsavo.scm.calamerica.dataset.Paymentgatewaydataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Paybill_thanksdetail_Fragment extends Fragment {

	//Global
	SharedprefStorage sharedpref;
	
	/**
	 * Container rows that are shown or hidden depending on which payment case applies.
	 */
	LinearLayout ll_transaction_detail,ll_transactionamount, ll_transactionamountremaining;
	
	TextView  tv_amountowed,tv_amountowed_detail,tv_transactionid,tv_transactionid_detail,tv_actno_detail,tv_billingperiod_detail,tv_thanks,
	tv_remainingbalance_detail, tv_remainingbalance, tv_modulename,tv_editmode;
	Paymentgatewaydataset paymentgatewayObject;
	 
	
	Button btn_ok;

	GlobalAccess globalvariables;
	
	DBHelper DBNew = null;
	String languageCode;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_paybill_thanks_detail,
				container, false);
		
		
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

			tv_billingperiod_detail = (TextView) view.findViewById(R.id.tv_billingperiod_detail);
			tv_actno_detail = (TextView) view.findViewById(R.id.tv_actno_detail);
			tv_transactionid_detail = (TextView) view.findViewById(R.id.tv_transactionid_detail);
			tv_amountowed_detail = (TextView) view.findViewById(R.id.tv_amountowed_detail);
			
			tv_thanks = (TextView) view.findViewById(R.id.tv_thanks);
			tv_transactionid= (TextView) view.findViewById(R.id.tv_transactionid);
			tv_amountowed = (TextView) view.findViewById(R.id.tv_amountowed);
			tv_remainingbalance_detail =(TextView) view.findViewById(R.id.tv_remainingbalance_detail);
			tv_remainingbalance =(TextView) view.findViewById(R.id.tv_remainingbalance);

			// Both labels are found in the host activity's layout, so that activity must provide
			// these ids.
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			
			Constant.keyboardhide(getActivity());
			
			ll_transaction_detail = (LinearLayout) view.findViewById(R.id.ll_transaction_detail);
			ll_transactionamount = (LinearLayout) view.findViewById(R.id.ll_transactionamount);
			ll_transactionamountremaining = (LinearLayout) view.findViewById(R.id.ll_transactionamountremaining);
			btn_ok = (Button) view.findViewById(R.id.btn_ok);
			
		
			// The screen header comes from the label database in the stored language, and the
			// edit-mode label is cleared.
			tv_modulename.setText( DBNew.getLabelText("ML_DASHBOARD_Lbl_Billing", languageCode));
			tv_editmode.setText("");
			
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			try
							{
							// Reads index 0 of another fragment's static list; if that list is
							// empty the exception is printed and the label keeps its layout text.
							tv_billingperiod_detail.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getBillingPeriod());
							}catch(Exception e)
							{e.printStackTrace();}
							tv_actno_detail.setText(accountnumber);
					// The branch is chosen by whether the id has any characters: "TX123" takes the
					// immediate branch and "" takes the scheduled one. A null id would throw at
					// isEmpty().
					if( !(globalvariables.TRANSACTIONID.isEmpty()) && !(globalvariables.TRANSACTIONID.equalsIgnoreCase("")) ) { 
					tv_transactionid_detail.setText(globalvariables.TRANSACTIONID);
					tv_thanks.setText(globalvariables.PAY_MESSAGE);
					
					// The host activity's type decides whether to show the remaining balance or
					// the amount paid.
					if(getActivity() instanceof  Billing_Screen)
					{
						ll_transaction_detail.setVisibility(View.VISIBLE);
						ll_transactionamountremaining.setVisibility(View.VISIBLE);
						ll_transactionamount.setVisibility(View.GONE);
						tv_remainingbalance.setVisibility(View.VISIBLE);
						// Prefixes the value with "$"; a REMAINING_AMOUNT of 40.5 is shown as
						// "$40.5".
						tv_remainingbalance_detail.setText("$"+globalvariables.REMAINING_AMOUNT);
					}
					else
					{
						ll_transactionamountremaining.setVisibility(View.GONE);
						ll_transactionamount.setVisibility(View.VISIBLE);
						tv_amountowed_detail.setText("$"+globalvariables.PAY_AMOUNT);
					}
					
					}else {
					
						// In the scheduled case the detail block is hidden and the texts are fixed
						// English strings, not database labels.
						ll_transaction_detail.setVisibility(View.GONE);
						tv_thanks.setText("Thank you. We are Processing your Payment.");
						tv_transactionid_detail.setText(globalvariables.TRANSACTIONID);
						tv_transactionid.setText(globalvariables.PAY_MESSAGE + "\nA confirmation email has been sent to your Email ID.");
						tv_remainingbalance.setVisibility(View.GONE);
						// The schedule date is appended directly after "date." with no space
						// between them.
						tv_remainingbalance_detail.setText("Your payment has been successfully scheduled for date."+globalvariables.SCHEDULE_DATE);
					}

					
						btn_ok.setOnClickListener(new View.OnClickListener() {
						
						@Override
							public void onClick(View v) {
								
								// Compares the stored activity name case-insensitively; any value
								// other than these two leaves the button with no effect.
								if (Constant.LOG_ACTIVITY_NAME.equalsIgnoreCase("Billing_Screen")){
									Intent i = new Intent(getActivity(),Billing_Screen.class);
				    				startActivity(i);
				    				// Finishing the activity keeps the confirmation screen off the
				    				// back stack once the next screen opens.
				    				getActivity().finish();
								}else if (Constant.LOG_ACTIVITY_NAME.equalsIgnoreCase("Prelogin_Screen")) {
									
									Intent i = new Intent(getActivity(),Prelogin_Screen.class);
				    				startActivity(i);
				    				getActivity().finish();
								}
								
							}
						});
						
						// Writes the transaction values to standard output.
						System.out.println("TRANSACTION ID::::::::" +globalvariables.TRANSACTIONID);
						System.out.println("TRANSACTION MESSAGE::::::::" +globalvariables.PAY_MESSAGE);
						System.out.println("TRANSACTION PAYAMOUNT::::::::" +globalvariables.PAY_AMOUNT);
						
							
		// Runs last, once every view on this screen has been given its text and visibility.
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

}

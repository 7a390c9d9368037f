/*
 * Lets the user edit one saved payment method, either a card or a bank account, and send the
 * change to the server. onCreateView reads "ID" and "bankIDorcardID" from the fragment arguments.
 * It then picks the card page or flips to the bank page and fills the fields from the matching
 * entry in the payment list held by GlobalAccess. A text watcher on the card number sets length
 * limits, the icon, CardType and the Isvalidcard flag, which the update button's checks read
 * later. The activity's tv_editmode view acts as the submit button: its listener validates the
 * visible page and starts sendpaymentdatatask, whose success dialog calls the host through
 * Update_CardOrbank_fragment_Listener. A nested DatePickerFragment, targeted at this fragment,
 * writes the chosen month and year back into tv_expdatedetail.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.CreditCardValidation;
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

@SuppressLint("ShowToast") public class PaymentInfo_Update_CardorBank_Fragment extends Fragment implements View.OnClickListener {
	final String TAG = getClass().getName();
	/**
	 * Static so the nested static DatePickerFragment can reach it. It is set when that dialog is
	 * built and cleared by the first onDateSet, and every instance of both classes shares it.
	 */
	public static boolean datesetflag = false;
	GlobalAccess globalvariables;
	/**
	 * Host callback, set in onAttach only when the activity implements the interface; the success
	 * dialog of sendpaymentdatatask invokes it.
	 */
	Update_CardOrbank_fragment_Listener mCallback;
	ImageView iv_scancard;
	TextView tv_expdatedetail,tv_editmode,tv_card_type ;
	EditText et_cardnumber,et_securitycode,et_bankactnumber,et_routingnumber,et_cardname,et_actholdername;
    ButtonAwesome iv_cardname;
	DatePicker Dp_date;
	Switch sw_creditcard_makeprimary,sw_bankcard_makeprimary ;
	/**
	 * Passed as the make-primary argument of the card and bank update calls; nothing in this class
	 * assigns them after their initial 0.
	 */
	int sw_creditcard_makeprimaryvalue =0,sw_bankcard_makeprimaryvalue=0; 
	ImageView iv_validate;
	/**
	 * Only CardType gets an initial value, "", so the equalsIgnoreCase checks on it in the watcher
	 * and the update listener work before any type has been found; the other strings start null.
	 */
	String CardName,CardNumber,SecurityCode,ExpiryMonth,ExpiryYear,BankName,BankAccount,BankRouting,AccountHolderName,PayTypeId,languageCode,CardType = "" ;
	/**
	 * Month and year parts of the expiry text, split on "/"; onDateSet fills it, and
	 * sendpaymentdatatask fills it again from the label before the card update.
	 */
	String[] expirymonthyear ;
	CardView  ll_addbutton,ll_addbank_button ;
	ViewFlipper paymentinfoviewflipper ;
	/**
	 * 0 while the card page is shown and 1 for the bank page; it decides which checks the update
	 * listener runs and which web call the task makes.
	 */
	int tabselected = 0 ;
	RelativeLayout rel_maindate;
	LinearLayout ll_credit_or_debit ;
	Date selectedDate;
	SharedprefStorage sharedpref;
	 DBHelper DBNew =null;
	/**
	 * ID and bankIDorcardID start as "", so with no argument bundle ID matches neither "1" nor "2"
	 * and no page is filled.
	 */
	String starttimeofwork = "", ID="",bankIDorcardID="",tabskey="",CreditCard="",Bank_Account="";
	static final int DATE_DIALOG_ID = 1;

	/**
	 * Implemented by the host activity; onupdate_cardorbank is called after the server reports the
	 * update and the user taps OK.
	 */
	public interface Update_CardOrbank_fragment_Listener
	{
		public void onupdate_cardorbank();
	}
	/**
	 * Starts true. The watcher sets it false on a failed check and true again when a later check
	 * finds a card ID, so a number loaded with setText keeps whatever value it already had.
	 */
	boolean Isvalidcard = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keep a reference to the container activity's callback, if it implements it
		try {
			// A ClassCastException is caught and ignored, which leaves mCallback null.
			mCallback = (Update_CardOrbank_fragment_Listener) activity;
		} catch (ClassCastException e) {

		}
	}

	/**
	 * Builds the view, wires its listeners, and then fills the fields from the arguments. The fill
	 * comes last, so the watcher and filters are already in place when the saved values are set.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.paymentinfo_update_cardorbank_fragment, container, false);
		// The cast needs the application object to be a GlobalAccess, which holds the shared
		// payment list and the alert helpers used throughout.
		globalvariables = (GlobalAccess)getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		iv_scancard = (ImageView)view.findViewById(R.id.iv_scancard);
		tv_expdatedetail = (TextView)view.findViewById(R.id.tv_expdatedetail);
		// Looked up in the activity's layout, not in this fragment's view, so the host must
		// contain it; it is shown and relabeled as the update action.
		tv_editmode =  (TextView)getActivity().findViewById(R.id.tv_editmode);
		tv_card_type = (TextView)view.findViewById(R.id.tv_card_type);
		et_cardname = (EditText)view.findViewById(R.id.et_cardname);
		et_cardnumber = (EditText)view.findViewById(R.id.et_cardnumber);
		et_securitycode = (EditText) view.findViewById(R.id.et_securitycode);
		et_actholdername =(EditText)view.findViewById(R.id.et_actholdername);
		et_bankactnumber = (EditText)view.findViewById(R.id.et_bankactnumber);
		et_routingnumber = (EditText)view.findViewById(R.id.et_routingnumber);
		paymentinfoviewflipper = (ViewFlipper)view.findViewById(R.id.paymentinfoviewflipper);
		rel_maindate = (RelativeLayout)view.findViewById(R.id.rel_maindate);
		ll_addbutton = (CardView) view.findViewById(R.id.ll_addbutton);
		ll_addbank_button = (CardView) view.findViewById(R.id.ll_addbank_button);
		iv_cardname = (ButtonAwesome) view.findViewById(R.id.iv_cardname) ;

		iv_validate = (ImageView)view.findViewById(R.id.iv_validate);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_update",languageCode));
		// The saved card number cannot be edited here, and scanning and both add buttons are
		// hidden because this screen only changes an existing entry.
		et_cardnumber.setEnabled(false);
		iv_scancard.setVisibility(View.GONE);
		rel_maindate.setOnClickListener(this);
		iv_validate.setOnClickListener(this);
		ll_addbutton.setVisibility(View.GONE);
		ll_addbank_button.setVisibility(View.GONE);
		
		// Accepts an inserted chunk only when it is empty or made solely of letters and spaces.
		// Otherwise the chunk becomes "" and nothing is inserted, so pasting "Ab2" inserts none of
		// its three characters.
		InputFilter cardfilter = new InputFilter() { 
            public CharSequence filter(CharSequence src, int start, 
                    int end, Spanned dst, int dstart, int dend) { 
                if(src.equals("") || src.toString().matches("[a-zA-Z ]+")){ return src; } 
                return "";
            } 
        }; 
        et_cardname.setFilters(new InputFilter[] { cardfilter });
	
        // In onTextChanged, start is the edit position, before the length replaced and count the
        // length inserted; three independent blocks below react to different shapes of edit.
        et_cardnumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               System.out.println("start : "+start);
               System.out.println("before : "+before);
               System.out.println("count : "+count);
            	// A zero-length insertion at position 0, as when deleting from the front or
            	// clearing the field, restores the generic card icon.
            	if(count == 0 && start ==0)
            		iv_cardname.setText(getResources().getString(R.string.fa_credit_card)) ;
               else if(count == 1 && start >= 0 && start < 5){
                    if(et_cardnumber.getText().toString().startsWith("4")){
                        System.out.println("card type : visa or mastercard so 16 digits");

                        // Each branch sets both the card number limit and the security code limit;
                        // setFilters replaces the whole filter array, so the length limit is the
                        // only filter left on each field.
                        InputFilter FilterArray = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[] { FilterArray });

                        InputFilter FilterArray1 = new InputFilter.LengthFilter(3);
                        et_securitycode.setFilters(new InputFilter[] { FilterArray1 });
                        iv_cardname.setText(getResources().getString(R.string.fa_cc_visa)) ;

                    }
                    else if(et_cardnumber.getText().toString().startsWith("51")
                    		|| et_cardnumber.getText().toString().startsWith("52")
                    		|| et_cardnumber.getText().toString().startsWith("53")
                    		|| et_cardnumber.getText().toString().startsWith("54")
                    		|| et_cardnumber.getText().toString().startsWith("55")){

                        System.out.println("card type : mastercard so 16 digits");

                        InputFilter FilterArray = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[] { FilterArray });
                        InputFilter FilterArray1 = new InputFilter.LengthFilter(3);
                        et_securitycode.setFilters(new InputFilter[] { FilterArray1 });
                        iv_cardname.setText(getResources().getString(R.string.fa_cc_mastercard)) ;

                    }
                    else if(et_cardnumber.getText().toString().startsWith("34")
                    		|| et_cardnumber.getText().toString().startsWith("37")){
                    	 System.out.println("card type : American express, so 15 digits");

                          InputFilter FilterArray = new InputFilter.LengthFilter(15);
                          et_cardnumber.setFilters(new InputFilter[] { FilterArray });
                          InputFilter FilterArray1 = new InputFilter.LengthFilter(4);
                          et_securitycode.setFilters(new InputFilter[] { FilterArray1 });
                          iv_cardname.setText(getResources().getString(R.string.fa_cc_amex)) ;

                    }
                    else if(et_cardnumber.getText().toString().startsWith("6011")
                    		|| et_cardnumber.getText().toString().startsWith("65")){
                    	System.out.println("card type : Discover, so 16 digits");

                        InputFilter FilterArray = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[] { FilterArray });
                        InputFilter FilterArray1 = new InputFilter.LengthFilter(3);
                        et_securitycode.setFilters(new InputFilter[] { FilterArray1 });
                        iv_cardname.setText(getResources().getString(R.string.fa_cc_discover)) ;

                    }
                    else{

                        InputFilter FilterArray = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[] { FilterArray });

                        InputFilter FilterArray1 = new InputFilter.LengthFilter(3);
                        et_securitycode.setFilters(new InputFilter[] { FilterArray1 });

                    }
               }
                
                // In Java, && binds tighter than ||, so this block runs when one character lands
                // at index 14, or on any edit that starts at index 15. These are the positions of
                // the last digit of a 15-digit and a 16-digit number.
                if(count == 1 && start == 14 || start == 15){
                
                    // acard stays "" when the field is empty; otherwise it holds the whole current
                    // number, not just the new character.
                    String acard = "";
            		if(et_cardnumber.getText().length() > 0){
            			acard =  ""+et_cardnumber.getText().toString();
            		}
            		
                	// A card ID above -2 is mapped to a name in CardType and then checked with
                	// validCCNumber; any other ID goes to the invalid-number alert below.
                	if (CreditCardValidation.getCardID(acard)>-2){
            			Isvalidcard = true;
            			 CardType = CreditCardValidation.getCardName(CreditCardValidation.getCardID(acard)) ;
            
            			System.out.println("and the Card Type is "+CreditCardValidation.getCardName(CreditCardValidation.getCardID(acard)));
                		System.out.println("The card number is "+(CreditCardValidation.validCCNumber(acard)?" good." :" bad."));

                		// A failed check clears Isvalidcard. A popup appears only when the
                		// character just typed completes the length expected for CardType: index
                		// 14 for the 15-digit type, index 15 for the others. before == 0 limits it
                		// to plain insertions, not replacements.
                		if(CreditCardValidation.validCCNumber(acard) == false){
                			Isvalidcard = false; 
                			      
                		if(start == 14 && before == 0 && CardType.equalsIgnoreCase("American Express")){
                			AlertDialog.Builder alertDialogBuilder =  new AlertDialog.Builder(getActivity());
                			alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
                			
                			
                			// set dialog message
                			alertDialogBuilder
                				.setMessage("Please enter valid American Express card number")
                				.setCancelable(false)
                				.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK",languageCode),new DialogInterface.OnClickListener() {
                					public void onClick(DialogInterface dialog,int id) {	
                						dialog.dismiss();								
                					}
                				  });
                			
                			AlertDialog alertDialog = alertDialogBuilder.create();
                			alertDialog.show();
                			}
                		else if(start == 15 && before == 0 && !CardType.equalsIgnoreCase("American Express")){
                			AlertDialog.Builder alertDialogBuilder =  new AlertDialog.Builder(getActivity());
                			alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
                			
                			
                			// set dialog message
                			alertDialogBuilder
                				.setMessage("Invalid "+CardType+" card # entered! Please provide a valid card #")
                				.setCancelable(false)
                				.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK",languageCode),new DialogInterface.OnClickListener() {
                					public void onClick(DialogInterface dialog,int id) {	
                						dialog.dismiss();								
                					}
                				  });
                			
                			AlertDialog alertDialog = alertDialogBuilder.create();
                			alertDialog.show();
                		
                			}
                		}
                		
                	}else{
                    			
                			// Here the number gets no card ID. The flag is cleared and a localized
                			// alert is shown; its OK handler is empty, and the dialog closes on
                			// the button's default dismissal.
                			Isvalidcard = false; 
                			AlertDialog.Builder alertDialogBuilder =  new AlertDialog.Builder(getActivity());
                			alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
                			
                			
                			// set dialog message
                			alertDialogBuilder
                				.setMessage(DBNew.getLabelText("ML_MY Account_Span_ErrMsg_Invalid_CardNumber",languageCode))
                				.setCancelable(false)
                				.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK",languageCode),new DialogInterface.OnClickListener() {
                					public void onClick(DialogInterface dialog,int id) {	
                						
                					}
                				  });
                			
                			AlertDialog alertDialog = alertDialogBuilder.create();
                			alertDialog.show();
                			System.out.println("<<<<<<<<<<<<<<<<<INSIDE THE ELSE CONDITION>>>>>>>>>>>>>");
                    }
                	
                }
                
                
                
                // An insertion of more than 14 characters at once, such as the setText of the
                // saved number in onCreateView, takes this path. It sets CardType, the limits and
                // the icon from the whole string, and leaves Isvalidcard alone.
                if(count > 14) {
                	String acard = "";
            		if(et_cardnumber.getText().length() > 0){
            			acard =  ""+et_cardnumber.getText().toString();
            		}
            		
            		CardType = CreditCardValidation.getCardName(CreditCardValidation.getCardID(acard)) ;
                	// Same prefix rules as the typing block above, tested on the watcher's
                	// CharSequence instead of the field text.
                	if(s.toString().startsWith("4")){
                        System.out.println("card type : visa or mastercard so 16 digits");

                        InputFilter FilterArray = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[] { FilterArray });

                        InputFilter FilterArray1 = new InputFilter.LengthFilter(3);
                        et_securitycode.setFilters(new InputFilter[] { FilterArray1 });
                        iv_cardname.setText(getResources().getString(R.string.fa_cc_visa)) ;
                    }

                    else if(s.toString().startsWith("51")
                    		|| s.toString().startsWith("52")
                    		|| s.toString().startsWith("53")
                    		|| s.toString().startsWith("54")
                    		|| s.toString().startsWith("55")){

                        System.out.println("card type : mastercard so 16 digits");

                        InputFilter FilterArray = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[] { FilterArray });
                        InputFilter FilterArray1 = new InputFilter.LengthFilter(3);
                        et_securitycode.setFilters(new InputFilter[] { FilterArray1 });
                        iv_cardname.setText(getResources().getString(R.string.fa_cc_mastercard)) ;
                    }

                    else if(s.toString().startsWith("34")
                    		|| s.toString().startsWith("37")){
                    	 System.out.println("card type : American express, so 15 digits");

                          InputFilter FilterArray = new InputFilter.LengthFilter(15);
                          et_cardnumber.setFilters(new InputFilter[] { FilterArray });
                          InputFilter FilterArray1 = new InputFilter.LengthFilter(4);
                          et_securitycode.setFilters(new InputFilter[] { FilterArray1 });
                          iv_cardname.setText(getResources().getString(R.string.fa_cc_amex)) ;

                    }
                    else if(s.toString().startsWith("6011")
                    		|| s.toString().startsWith("65")){
                    	System.out.println("card type : Discover, so 16 digits");

                        InputFilter FilterArray = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[] { FilterArray });
                        InputFilter FilterArray1 = new InputFilter.LengthFilter(3);
                        et_securitycode.setFilters(new InputFilter[] { FilterArray1 });
                        iv_cardname.setText(getResources().getString(R.string.fa_cc_discover)) ;

                    }

                    else{

                        InputFilter FilterArray = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[] { FilterArray });

                        InputFilter FilterArray1 = new InputFilter.LengthFilter(3);
                        et_securitycode.setFilters(new InputFilter[] { FilterArray1 });

                    }
                	
                }
            }
            public void afterTextChanged(Editable s) {
            }
        });
        
		// Checks run from top to bottom and stop at the first failure, which focuses the field and
		// shows an alert. Only when every check passes is the network checked and
		// sendpaymentdatatask started.
		tv_editmode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// tabselected picks the card checks for 0 and the bank checks otherwise, matching
				// the page chosen from the arguments.
				if(tabselected==0){
					System.out.println("cardtype: "+CardType);

					if(et_cardname.getText().toString().trim().equalsIgnoreCase("")){
						et_cardname.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),DBNew.getLabelText("ML_Msg_NameOnCard",languageCode),1,globalvariables.OK,"");

					}
					else if (et_cardnumber.getText().toString().trim().equalsIgnoreCase("")) {
						et_cardnumber.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),globalvariables.MSG_CARD_NUMBER_BLANK,1,globalvariables.OK,"");

					}
					else if(tv_expdatedetail.getText().toString().trim().equalsIgnoreCase("") || tv_expdatedetail.getText().toString().trim().equalsIgnoreCase(DBNew.getLabelText("ML_SERVICE_Place_Mandatory",languageCode))){
						tv_expdatedetail.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),DBNew.getLabelText("ML_ACCOUNT_Txt_ExpiryDate",languageCode),1,globalvariables.OK,"");

					}
					else if(et_securitycode.getText().toString().trim().equalsIgnoreCase("")){
				    	et_securitycode.requestFocus();
				    	globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),DBNew.getLabelText("ML_BillDashboard_Span_Msg_EnterSecCode",languageCode),1,globalvariables.OK,"");

				    }
					else if(et_cardnumber.getText().toString().length() < 15 || et_cardnumber.getText().toString().length() >16){
						et_cardnumber.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),DBNew.getLabelText("ML_Msg_ErrCardNumber",languageCode),1,globalvariables.OK,"");

					}
					else if(CardType.equalsIgnoreCase("American Express") && et_cardnumber.getText().toString().trim().length() != 15){
						et_cardnumber.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),"Selected card requires 15 digit Card Number",1,globalvariables.OK,"");

					}
					else if(!CardType.equalsIgnoreCase("American Express") && et_cardnumber.getText().toString().trim().length() != 16){
						et_cardnumber.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),"Selected card requires 16 digit Card Number",1,globalvariables.OK,"");

					}
					else if(CardType.equalsIgnoreCase("American Express") && et_securitycode.getText().toString().trim().length() != 4){
						et_securitycode.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),"Selected Card requires 4 digit CVV Number",1,globalvariables.OK,"");

					}
					else if(!CardType.equalsIgnoreCase("American Express") && et_securitycode.getText().toString().trim().length() != 3){
						et_securitycode.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),"Selected Card requires 3 digit CVV Number",1,globalvariables.OK,"");

					}
					
					else if (Isvalidcard == false) {
						et_cardnumber.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),"Invalid "+CardType+" card # entered! Please provide a valid card #",1,globalvariables.OK,"");

					}
					else if (!et_cardname.getText().toString().trim().equalsIgnoreCase("") && !et_cardnumber.getText().toString().trim().equalsIgnoreCase("") 
							&& !tv_expdatedetail.getText().toString().trim().equalsIgnoreCase("") && !et_securitycode.getText().toString().trim().equalsIgnoreCase("")) {
						if(globalvariables.haveNetworkConnection(getActivity())){
							sendpaymentdatatask task = new sendpaymentdatatask();
							task.applicationContext = getActivity();
							task.execute();
						}
						else{
							globalvariables.Networkalertmessage(getActivity());
						}
					}
				}
				else{

					// Bank page rules: a holder name, an account number of at least 4 characters,
					// and a routing number of exactly 9. The two numbers are checked untrimmed,
					// while the name is trimmed.
					if(et_actholdername.getText().toString().trim().equalsIgnoreCase("")){
						et_actholdername.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),DBNew.getLabelText("ML_MyAccount_Lbl_EnterAccountHolderName",languageCode),1,globalvariables.OK,"");

					}
					else if ((et_bankactnumber.getText().toString().equalsIgnoreCase(""))) {
						et_bankactnumber.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),globalvariables.MSG_BANK_ACCOUNT_NUMBER_BLANK,1,globalvariables.OK,"");

					} 
					else if ((et_bankactnumber.getText().toString().length() < 4)) {
						et_bankactnumber.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),globalvariables.MSG_BANK_NUMBER_DIGIT,1,globalvariables.OK,"");

					} 
					else if (et_routingnumber.getText().toString().equalsIgnoreCase("")) {
						et_routingnumber.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),globalvariables.MSG_ROUTING_NUMBER_BLANK,1,globalvariables.OK,"");

					} 
					else if (et_routingnumber.getText().toString().length() != 9) {
						et_routingnumber.requestFocus();
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),globalvariables.MSG_BANK_ROUTINGNUMBER_DIGIT,1,globalvariables.OK,"");

					} 
					else if (!et_actholdername.getText().toString().trim().equalsIgnoreCase("") && !et_bankactnumber.getText().toString().equalsIgnoreCase("") 
							&& !et_routingnumber.getText().toString().equalsIgnoreCase("") ) {
						if(globalvariables.haveNetworkConnection(getActivity())){
							sendpaymentdatatask task = new sendpaymentdatatask();
							task.applicationContext = getActivity();
							task.execute();
						}
						else{
							globalvariables.Networkalertmessage(getActivity());
						}
					}
				}
			}
		});


		// The arguments supply "ID", which selects card or bank, and "bankIDorcardID", which
		// selects the list entry to edit.
		Bundle extras = getArguments();
		if(extras != null){
			ID = extras.getString("ID");
			bankIDorcardID = extras.getString("bankIDorcardID");
		}
		// ID "1" selects the card page. The loop fills from every entry whose card ID matches, so
		// if IDs repeat the last match wins. Setting the number here fires the watcher's
		// bulk-insert path, which sets CardType.
		if(ID.equalsIgnoreCase("1")){
			tabselected = 0 ;
			for(int i=0; i<globalvariables.ArraypaymentList.size();i++){
				if (globalvariables.getArraypaymentList().get(i).getCreditCardId().equalsIgnoreCase(bankIDorcardID)) {
					et_cardname.setText(globalvariables.getArraypaymentList().get(i).getNameOfCard());
					et_cardnumber.setText(globalvariables.getArraypaymentList().get(i).getCardNumber());
					tv_expdatedetail.setText(globalvariables.getArraypaymentList().get(i).getExpiryDate());
					// Any saved type other than Visa or Master Card is labelled with the saved type itself.
					if (globalvariables.getArraypaymentList().get(i).getCardType().equalsIgnoreCase("Visa")) {
						tv_card_type.setText("Visa");
					}else if(globalvariables.getArraypaymentList().get(i).getCardType().equalsIgnoreCase("Master Card")){
						tv_card_type.setText("Master Card");
					}else{
						tv_card_type.setText(globalvariables.getArraypaymentList().get(i).getCardType());
					}
				}
			}
		}
		else if(ID.equalsIgnoreCase("2")){
			tabselected = 1 ;
			paymentinfoviewflipper.showNext();
			for(int i=0; i<globalvariables.getArraypaymentList().size();i++){
				if (globalvariables.getArraypaymentList().get(i).getBankAccountID().equalsIgnoreCase(bankIDorcardID)) {
					et_actholdername.setText(globalvariables.getArraypaymentList().get(i).getAccountHolderName());
					if(!globalvariables.getArraypaymentList().get(i).getBankAccount().equalsIgnoreCase("null")){
						et_bankactnumber.setText(globalvariables.getArraypaymentList().get(i).getBankAccount().trim());
					}
					et_routingnumber.setText(globalvariables.getArraypaymentList().get(i).getBankRoutingNumber());
				}
			}
		}


		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Handles the two views given this listener in onCreateView: the routing check icon and the
	 * expiry row.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_validate:
			// The lookup starts only for exactly 9 characters, the same rule the update check
			// applies; otherwise the field is focused and the digit-count alert is shown.
			if (et_routingnumber.getText().toString().length() == 9) {

				if (globalvariables.haveNetworkConnection(getActivity())) {
					routingnumbertask task = new routingnumbertask();
					task.applicationContext = getActivity();
					task.execute();
				}
				else {
					globalvariables.Networkalertmessage(getActivity());
				}
			} else {
				et_routingnumber.requestFocus();
				globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),globalvariables.MSG_BANK_ROUTINGNUMBER_DIGIT,1,globalvariables.OK,"");

			}
			break;

		case R.id.rel_maindate:
			DialogFragment newFragment = new DatePickerFragment();
			// The target fragment lets DatePickerFragment reach this instance in onDateSet and
			// write the expiry back.
			newFragment.setTargetFragment(this, 0);
			newFragment.show(getFragmentManager(), "datePicker");
			break;

		default:
			break;
		}
	}

	/**
	 * Hides the soft keyboard using the window's decor view token; both tasks call it once their
	 * request has finished.
	 */
	public void keyboardhide()
	{
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Sends the routing number with the stored login token and keeps a modal progress dialog up
	 * until the reply arrives.
	 */
	private class routingnumbertask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result;

		@Override 
		protected void onPreExecute() {

			// applicationContext must be set by the caller before execute(), because the progress
			// dialog is built from it.
			progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA,globalvariables.MSG_WAIT, true);
		}

		@Override 
		protected String doInBackground(Void... params) {

			// Runs off the main thread; the raw reply string becomes onPostExecute's argument.
			result = WebServicesPost.GetRoutingNumber(et_routingnumber.getText().toString(),sharedpref.loadPreferences("logintoken"));

			return result;
		}

		@Override 
		protected void onPostExecute(String result) {
			super.onPostExecute(result); 
			// Cancelling the dialog comes first inside the try, so it closes before parsing; any
			// exception, such as from a reply that is not a JSON array, is caught and ignored.
			try {
				progressdialog.cancel();
				keyboardhide();
				if(!result.equalsIgnoreCase("") && !result.equalsIgnoreCase(null))  {

					JSONArray jarray = new JSONArray(result);
					// JSONArray.isNull is true for a null element and for an index past the end,
					// so an empty array also shows the toast; otherwise the first object's
					// BankName is read and logged.
					if(!jarray.isNull(0)){
					String BankName = jarray.optJSONObject(0).optString("BankName");
					System.out.println(BankName.toString());
					}
					else{
						Toast.makeText(getActivity(), "Invalid RoutingId",Toast.LENGTH_LONG).show();
					}

				}
			} catch(Exception ex) {

			}
		}
	}

	/**
	 * Static and public so the fragment manager can recreate it; it reaches the editing fragment
	 * only through getTargetFragment.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The dialog opens on the current day.
			final Calendar calenderview = Calendar.getInstance();
			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);
			// Raised each time the dialog is built, so onDateSet applies at most one date per
			// opening.
			datesetflag = true;

			DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this,  year,  month,  day);
			// Reach the dialog's inner DatePicker to limit the range and hide the day spinner
							 try {
			        // Finds the private fields "mDatePicker" and "mDaySpinner" by name through
			        // reflection. Where they are absent or access fails, the empty catch leaves
			        // the dialog with no range limits and with its day spinner visible.
			        Field[] datePickerDialogFields = datepicker.getClass().getDeclaredFields();

			         for (Field datePickerDialogField : datePickerDialogFields) {
			          if(datePickerDialogField.getName().equals("mDatePicker")) {
			           datePickerDialogField.setAccessible(true);
			           DatePicker datePicker = (DatePicker) datePickerDialogField.get(datepicker);
			          
							// The minimum is now minus 100 ms, so today stays selectable. The
							// maximum is read only after the same Calendar is moved 19 years
							// ahead, so the two calls must stay in this order.
							datePicker.setMinDate(calenderview.getTimeInMillis()-100);
							calenderview.add(Calendar.YEAR, 19);
							datePicker.setMaxDate(calenderview.getTimeInMillis());
							datePicker.setCalendarViewShown(false);
							
			           Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
			           for(Field datePickerField : datePickerFields) {
			            if("mDaySpinner".equals(datePickerField.getName())) {
			             datePickerField.setAccessible(true);
			             Object dayPicker = new Object();
			             // Hiding the day spinner leaves only month and year, which is all the
			             // expiry format keeps.
			             dayPicker = datePickerField.get(datePicker);
			             ((View) dayPicker).setVisibility(View.GONE);
			          
			            }
			           }
			       
			          }
			         }
			       
			  } catch (Exception e) {
			  }
			   return datepicker;
			  
		}

		/**
		 * Ignores the call once the flag has been cleared, then formats the chosen date and writes
		 * it into the target fragment.
		 */
		public void onDateSet(DatePicker view, int yr, int monthOfYear,int dayOfMonth) {
			if(datesetflag){
				
				datesetflag=false;
				Calendar c1 = Calendar.getInstance();
				c1.set(yr, monthOfYear, dayOfMonth);
				// "MM/yy" drops the day. For example, monthOfYear 2 gives "03", because Calendar
				// months start at 0, and the year keeps its last two digits; splitting gives month
				// then year.
				SimpleDateFormat formatter = new SimpleDateFormat("MM/yy");
				Date startDate = c1.getTime();
				String starttimeofwork = formatter.format(startDate);

				String expirydate = starttimeofwork;

				if(!expirydate.equalsIgnoreCase("")){
					// The cast relies on the target set in onClick; no target would make this a
					// null reference.
					PaymentInfo_Update_CardorBank_Fragment target = (PaymentInfo_Update_CardorBank_Fragment) getTargetFragment();
					target.expirymonthyear = expirydate.split("/");

					target.tv_expdatedetail.setText(starttimeofwork);
				}
			}
		}
	}

	/**
	 * Sends the edited card or bank details for the entry bankIDorcardID, using the page given by
	 * tabselected, and reports the server's reply in a dialog.
	 */
	private class sendpaymentdatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result ;
		@Override 
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA,globalvariables.MSG_WAIT, true);
		}
		@Override 
		protected String doInBackground(Void... params) {
			
			// The customer ID and login token come from shared preferences and go with either
			// request.
			String custid = sharedpref.loadPreferences(Constant.CUSTID);
			String IsBankAccount = "";
			if(tabselected == 0){
                IsBankAccount = "0";
                CardName =  et_cardname.getText().toString().trim();
                CardNumber = et_cardnumber.getText().toString();
                SecurityCode = et_securitycode.getText().toString();
                // The expiry is split again from the label, so the sent parts always match the
                // text shown; parts [0] and [1] become month and year.
                expirymonthyear = tv_expdatedetail.getText().toString().split("/");

                // Collapses runs of inner spaces into one. For "AB  CD", the loop builds "AB " at
                // the second space and ends with the partial "C". The last word is then taken in
                // full from after the last space, which gives "AB CD".
                String str = et_cardname.getText().toString().trim();

                str = str.trim();
                String item = "";
                String card_name = "";
                for(int i = 0;i < (str.length()-1); i++) {
                    Character ch = str.charAt(i);
                    if (ch != ' ') {
                        item = item + ch;
                    }
                    if(ch == ' ' && str.charAt(i+1) != ' '){
                        card_name = card_name + item + " ";
                        item = "";
                    }
                }
                // For a single word, lastIndexOf gives -1, so the whole string is taken; an empty
                // name stays "".
                card_name = card_name + str.substring(str.lastIndexOf(' ')+1,str.length());

                if(expirymonthyear != null){
				// Sends the constant "1", the cleaned name, CardType from the watcher, the number,
				// the code and both expiry parts.
				result =WebServicesPost.UpdatePaymentInfoCard(custid,bankIDorcardID,IsBankAccount, "1" , card_name ,CardType,
						CardNumber,SecurityCode,expirymonthyear[0],expirymonthyear[1],sw_creditcard_makeprimaryvalue,
						sharedpref.loadPreferences("logintoken"));
                }
			}
			else{
                // Bank branch: BankName is always sent empty, and this call also sends the stored
                // session code.
                IsBankAccount = "1";
                BankName = "";
                BankAccount= et_bankactnumber.getText().toString();
                BankRouting = et_routingnumber.getText().toString();
                AccountHolderName = et_actholdername.getText().toString().trim();
                String str = et_actholdername.getText().toString().trim();

                str = str.trim();
                String item = "";
                String cust_name = "";
                // Same space collapsing as the card name, applied to the account holder name.
                for(int i = 0;i < (str.length()-1); i++) {
                    Character ch = str.charAt(i);
                    if (ch != ' ') {
                        item = item + ch;
                    }
                    if(ch == ' ' && str.charAt(i+1) != ' '){
                        cust_name = cust_name + item + " ";
                        item = "";
                    }
                }
                cust_name = cust_name + str.substring(str.lastIndexOf(' ')+1,str.length());
				
				result =WebServicesPost.UpdatePaymentInfoBank(custid,bankIDorcardID,IsBankAccount, "1" , BankName ,BankAccount,BankRouting,
						cust_name,sw_bankcard_makeprimaryvalue,sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"));
				
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			// Reads "Updated" and "Message" from the first object of the reply array.
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				keyboardhide();
				JSONArray jarray = new JSONArray(result);

				String Success = jarray.optJSONObject(0).optString("Updated");
				String msg = jarray.optJSONObject(0).optString("Message");

				// "1" shows the server message in a dialog whose OK button calls the host
				// callback. "0" shows the server message in the shared alert, and any other value
				// shows the generic retry message.
				if (Success.equalsIgnoreCase("1")) {

					AlertDialog.Builder alertDialogBuilder =  new AlertDialog.Builder(getActivity());
					alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message",languageCode)+"</font>"));
					
					
					// set dialog message
					alertDialogBuilder
						.setMessage(msg)
						.setCancelable(false)
						.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK",languageCode),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// This notifies the host only after the user taps OK, not as soon
								// as the reply arrives.
								mCallback.onupdate_cardorbank();
							}
						  });
					
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
				else if(Success.equalsIgnoreCase("0")){
					// Both pages show the same alert with the server's message.
					if(tabselected == 0){
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),msg,1,globalvariables.OK,"");
					}
					else{
						globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),msg,1,globalvariables.OK,"");
					}
				}
				else {
					globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),globalvariables.MSG_TRY_AGAIN,1,globalvariables.OK,"");
				}
			} 
			catch (Exception e ) {
				
			}
		}
	}
}

/*
 * Second step of a pay-bill flow used before login. A form is prefilled from the first record of
 * GlobalAccess.Arraypaybilldata and collects billing contact details, an amount and card details.
 * Text watchers format the phone number as it is typed, and adapt the card and CVV length limits
 * and the card image to the number's prefix; they also record CardType and Isvalidcard, which the
 * submit handler reads later. A nested dialog fragment writes the chosen expiry as MM/yy into
 * tv_expdatedetail and expirymonthyear. On submit, when the save box is checked,
 * sendpaymentdatatask stores the card first and starts PreloginpaybillTask only when the server
 * reports success; otherwise PreloginpaybillTask runs directly. The host activity must implement
 * Fragment_prelogin_step2_Listener, through which the fragment goes back or moves on to
 * confirmation.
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.Paymentgatewaydataset;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class Prelogin_Paybill_step2 extends Fragment implements android.view.View.OnClickListener {
    ButtonAwesome iv_searchicon;
    TextView tv_editmode, tv_expdatedetail;
    /**
     * Set when the expiry picker dialog is created and cleared by the first onDateSet that
     * follows, so only one date is taken for each opening. Because it is static, every instance of
     * this fragment shares it.
     */
    public static boolean datesetflag;
    /**
     * Month and year parts of the chosen expiry, split from MM/yy text. It stays null until a date
     * is picked, and sendpaymentdatatask reads both elements.
     */
    String[] expirymonthyear;
    /**
     * Application object, cast in onCreateView, holding shared strings, billing ids, payment
     * results and the network check.
     */
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Label lookup: getLabelText(key, languageCode) supplies the localized alert texts and button
     * labels used throughout.
     */
    DBHelper DBNew = null;
    public Button btn_make_payment, btn_cancel;
    ImageView iv_cardname, iv_scancard;
    CheckBox cb_store_for_next_payment;
    EditText et_firstname, et_lastname, et_account_address, et_city, et_state,
            et_zipcode, et_phone_number, et_email_address,
            et_total_payment_amount, et_cardnumber, et_cvv_code;
    RelativeLayout rel_maindate;
    String languageCode;
    /**
     * Host activity as the listener interface, assigned in onAttach before any view exists.
     */
    Fragment_prelogin_step2_Listener mCallback;
    /**
     * Filled only when the stored name contains a space; see the split in onCreateView.
     */
    String firstname = "";
    String lastname = "";

    final String TAG = getClass().getName();
    public static ArrayList<String> Arrayfootprintdata = new ArrayList<String>();

    private int MY_SCAN_REQUEST_CODE = 100;
    /**
     * Working buffer for the phone formatter. It is a field so that the text built in
     * onTextChanged is still available when the posted Runnable writes it back into the field.
     */
    StringBuilder sb = new StringBuilder();
    /**
     * Becomes 1 after a delete key press on the phone field and is reset to 0 by the next
     * onTextChanged that reads it.
     */
    int contactkeyDel = 0;
    /**
     * Card type name from CreditCardValidation. The card-number watcher sets it once the field
     * holds 15 or more characters, and it stays empty until then. The submit checks compare it
     * with the name of the 15-digit type to pick the required number and CVV lengths.
     */
    String CardType = "";
    /**
     * Starts true and is recalculated by the card watcher on every change that leaves 15 or more
     * characters. A false value blocks the submit.
     */
    boolean Isvalidcard = true;

    /**
     * Contract for the host activity: onPrelogin_Fragment goes back, after cancel or a failed
     * response, and onPreloginPaybill_Confirm_Button_selected moves on after a successful payment
     * whose details were left in globalvariables.
     */
    public interface Fragment_prelogin_step2_Listener {
        public void onPrelogin_Fragment();

        public void onPreloginPaybill_Confirm_Button_selected();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time for a host that does not implement the listener, so
            // problems show up here rather than later inside a click or task callback.
            mCallback = (Fragment_prelogin_step2_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the form, hides two activity-level widgets, prefills from the stored bill data,
        // wires the watchers and click handlers, and finally passes the tree to
        // globalvariables.findAlltexts before returning it.
        View view = inflater.inflate(R.layout.fragment_prelogin_paybill_screen2, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        // Language code read once here and passed to every DBNew.getLabelText call in this
        // fragment.
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        // These two widgets belong to the activity's layout, not this fragment's, so they are
        // looked up through getActivity and hidden while this step is shown.
        iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.GONE);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.GONE);

        tv_expdatedetail = (TextView) view.findViewById(R.id.tv_expdatedetail);
        rel_maindate = (RelativeLayout) view.findViewById(R.id.rel_maindate);

        et_firstname = (EditText) view.findViewById(R.id.et_firstname);
        et_lastname = (EditText) view.findViewById(R.id.et_lastname);
        et_account_address = (EditText) view.findViewById(R.id.et_account_address);
        et_city = (EditText) view.findViewById(R.id.et_city);
        et_state = (EditText) view.findViewById(R.id.et_state);
        et_zipcode = (EditText) view.findViewById(R.id.et_zipcode);
        et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
        et_email_address = (EditText) view.findViewById(R.id.et_email_address);
        et_total_payment_amount = (EditText) view.findViewById(R.id.et_total_payment_amount);
        et_cardnumber = (EditText) view.findViewById(R.id.et_cardnumber);
        et_cvv_code = (EditText) view.findViewById(R.id.et_cvv_code);
        iv_cardname = (ImageView) view.findViewById(R.id.iv_cardname);
        iv_scancard = (ImageView) view.findViewById(R.id.iv_scancard);
        btn_make_payment = (Button) view.findViewById(R.id.btn_make_payment);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        cb_store_for_next_payment = (CheckBox) view.findViewById(R.id.cb_store_for_next_payment);

        // setFilters replaces any filters from the layout; the name fields get Constant.filter
        // plus a 50-character cap.
        et_firstname.setFilters(new InputFilter[]{Constant.filter, new InputFilter.LengthFilter(50)});
        et_lastname.setFilters(new InputFilter[]{Constant.filter, new InputFilter.LengthFilter(50)});

        // Only record 0 of the shared bill data is used. Any exception in this block is swallowed:
        // fields already set keep their text and the remaining ones stay empty.
        try {
            if (GlobalAccess.Arraypaybilldata != null && GlobalAccess.Arraypaybilldata.size() > 0) {

                String Name = GlobalAccess.Arraypaybilldata.get(0).getName().toString().trim();
                if (!Name.equalsIgnoreCase("")) {
                    // The name is split on runs of whitespace: the first token becomes the first
                    // name and the last token the last name, and middle tokens are dropped, so "A
                    // B C" fills A and C. A name with no space leaves both fields empty.
                    if (Name.contains(" ")) {
                        String[] tabarray1 = Name.split("\\s+");
                        firstname = tabarray1[0];
                        lastname = tabarray1[tabarray1.length - 1];
                        et_firstname.setText(firstname.toString().trim());
                        et_lastname.setText(lastname.toString().trim());
                    }
                }
                // Each getter result is trimmed before display; a null from any getter ends the
                // block through the catch below.
                et_account_address.setText(GlobalAccess.Arraypaybilldata.get(0).getAddress().toString().trim());
                et_city.setText(GlobalAccess.Arraypaybilldata.get(0).getCityName().toString().trim());
                et_state.setText(GlobalAccess.Arraypaybilldata.get(0).getStateName().toString().trim());
                et_zipcode.setText(GlobalAccess.Arraypaybilldata.get(0).getZipCode().toString().trim());
                et_email_address.setText(GlobalAccess.Arraypaybilldata.get(0).getEmailID().toString().trim());
                et_phone_number.setText(GlobalAccess.Arraypaybilldata.get(0).getPhoneNumber().toString().trim());
            }
        } catch (Exception e) {

        }

        // Inserts dashes into the phone number while typing (XXX-XXX-XXXX)
        et_phone_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A fresh key listener is installed on every text change. It only records the
                // delete key in contactkeyDel and returns false, so the key is still processed
                // normally.
                et_phone_number.setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            contactkeyDel = 1;
                        }
                        return false;
                    }
                });
                System.out.println("contactkeyDel: " + contactkeyDel + " start: " + start + " count: " + count);
                // A lone "0" as the whole text is cleared, so the number cannot begin with 0. The
                // setText is posted so that it runs after this callback returns.
                if (start == 0) {
                    if (et_phone_number.getText().toString().equalsIgnoreCase("0")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                et_phone_number.setText("");
                            }
                        });
                    }
                }

                // Normal typing path, worked with 5551234567 typed digit by digit. The fourth
                // digit arrives at start 3, so s "5551" gets a dash at index 3, giving "555-1"
                // with the cursor at 5. The seventh digit arrives at start 7 with s "555-1234",
                // giving "555-123-4" with the cursor at 9. The finished text "555-123-4567" has 12
                // characters, the length the submit check requires.
                if (contactkeyDel == 0) {

                    // Changes in the first three positions reset the buffer, so the first-dash
                    // case below starts from an empty buffer before appending s.
                    if (start < 3) {

                        sb = new StringBuilder();


                    }
                    // count > 0 limits the formatting to insertions; deletions at positions 3 or 7
                    // pass through unchanged.
                    if (start == 3 && count > 0) {
                        sb = sb.append(s);
                        sb.insert(3, "-");
                        // The posted setText triggers onTextChanged again, with start 0, which
                        // resets sb; the text shown comes from the buffer built here.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                et_phone_number.setText(sb.toString());
                                et_phone_number.setSelection(5);
                            }
                        });
                    } else if (start == 7 && count > 0) {
                        // A fresh buffer is used because s already contains the first dash at
                        // index 3; the second dash goes in at index 7.
                        sb = new StringBuilder();
                        sb = sb.append(s);
                        sb.insert(7, "-");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                et_phone_number.setText(sb.toString());
                                et_phone_number.setSelection(9);
                            }
                        });
                    }

                } else {

                    // After a delete key press the flag is consumed and the same two insertion
                    // rules apply, but without the start < 3 buffer reset of the normal path.
                    contactkeyDel = 0;
                    if (start == 3 && count > 0) {
                        sb = sb.append(s);
                        sb.insert(3, "-");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                et_phone_number.setText(sb.toString());
                                et_phone_number.setSelection(5);
                            }
                        });

                    } else if (start == 7 && count > 0) {
                        sb = new StringBuilder();
                        sb = sb.append(s);
                        sb.insert(7, "-");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                et_phone_number.setText(sb.toString());
                                et_phone_number.setSelection(9);
                            }
                        });
                    }
                }
            }
        });

        // This fragment's own onClick handles both the submit button and the expiry row, told
        // apart by view id.
        btn_make_payment.setOnClickListener(this);
        rel_maindate.setOnClickListener(this);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancel hides the keyboard and hands control back to the host through the
                // listener; nothing is sent.
                Constant.keyboardhide(getActivity());
                mCallback.onPrelogin_Fragment();
            }
        });
        // Detects the card type from the number's leading digits. It sets the maximum length of
        // the card and CVV fields, swaps the card image, and from 15 characters on runs
        // CreditCardValidation to set CardType and Isvalidcard.
        et_cardnumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                System.out.println("start : " + start);
                System.out.println("before : " + before);
                System.out.println("count : " + count);
                // A change at position 0 that adds nothing, as when the field is cleared, restores
                // the generic card image.
                if (count == 0 && start == 0) {

                    iv_cardname.setImageResource(R.drawable.creditcard);


                } else if (count == 1 && start >= 0 && start < 5) {
                    if (et_cardnumber.getText().toString().startsWith("4"))
                    // visa 16 digits
                    {
                        System.out.println("card type : visa or mastercard so 16 digits");
                        InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                        // setFilters replaces the whole filter array, so from here on this length
                        // filter is the only filter on the card field, and likewise on the CVV
                        // field.
                        et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                        InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                        et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});


                        iv_cardname.setImageResource(R.drawable.visa);
                    } else if (et_cardnumber.getText().toString().startsWith("51") || et_cardnumber.getText().toString().startsWith("52") || et_cardnumber.getText().toString().startsWith("53") || et_cardnumber.getText().toString().startsWith("54") || et_cardnumber.getText().toString().startsWith("55"))
                    // Mastercard 16 digits
                    {
                        System.out.println("card type : mastercard so 16 digits");
                        InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                        InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                        et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                        iv_cardname.setImageResource(R.drawable.mastercard);
                    } else if (et_cardnumber.getText().toString().startsWith("34") || et_cardnumber.getText().toString().startsWith("37"))
                    // American express 15 digits
                    {
                        System.out.println("card type : American express, so 15 digits");
                        // Prefixes 34 and 37 are the only case limited to a 15-character number
                        // and a 4-character CVV; every other branch uses 16 and 3.
                        InputFilter maxLengthFilter = new InputFilter.LengthFilter(15);
                        et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                        InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(4);
                        et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                        iv_cardname.setImageResource(R.drawable.americanexpress);
                    } else if (et_cardnumber.getText().toString().startsWith("6011") || et_cardnumber.getText().toString().startsWith("65"))
                    // Discover Card 16 digits
                    {
                        System.out.println("card type : Discover, so 16 digits");
                        InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                        InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                        et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                        iv_cardname.setImageResource(R.drawable.discover);
                    } else {
                        // Unknown prefix: default limits only, and the card image stays unchanged.
                        InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                        InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                        et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});

                    }

                }


                // This runs on any change that leaves at least 15 characters, whether typed,
                // pasted or edited. It recomputes CardType and Isvalidcard from the whole field,
                // and the submit handler relies on both.
                if (s.length() >= 15) {
                    Isvalidcard = true;
                    String aCard = "";

                    // aCard is the field's full text, the same characters as s at this point.
                    if (et_cardnumber.getText().length() > 0) {
                        aCard += et_cardnumber.getText().toString();
                    }
                    // An id above -2 leads to type naming and number checking. An id of -2 or
                    // below jumps to the generic invalid-number alert further down, which clears
                    // Isvalidcard.
                    if (CreditCardValidation.getCardID(aCard) > -2) {
                        CardType = CreditCardValidation.getCardName(CreditCardValidation.getCardID(aCard));
                        System.out.println("and the Card Type is " + CreditCardValidation.getCardName(CreditCardValidation.getCardID(aCard)));
                        System.out.println("The card number is " + (CreditCardValidation.validCCNumber(aCard) ? " good." : " bad."));

                        // A failed validCCNumber clears Isvalidcard on every qualifying change. An
                        // alert appears only when the last digit is typed with nothing removed:
                        // start 14 for the 15-digit type, start 15 for the others. For example,
                        // typing the 16th digit of a 16-digit number gives start 15 and before 0.
                        if (CreditCardValidation.validCCNumber(aCard) == false) {
                            Isvalidcard = false;
                            if (start == 14 && before == 0 && CardType.equalsIgnoreCase("American Express")) {
                                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        getActivity());


                                alertDialogBuilder
                                        .setTitle(Html
                                                .fromHtml("<font color='#000000'>Alert</font>"));
                                alertDialogBuilder
                                        .setMessage(
                                                "Please enter valid American Express card number")
                                        .setCancelable(false)
                                        .setPositiveButton(
                                                DBNew.getLabelText("ML_Others_Span_OK", languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } else if (start == 15 && before == 0 && !CardType.equalsIgnoreCase("American Express")) {
                                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        getActivity());


                                alertDialogBuilder
                                        .setTitle(Html
                                                .fromHtml("<font color='#000000'>Alert</font>"));
                                alertDialogBuilder
                                        .setMessage(
                                                "Invalid " + CardType + " card # entered! Please provide a valid card #")
                                        .setCancelable(false)
                                        .setPositiveButton(
                                                DBNew.getLabelText("ML_Others_Span_OK", languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        }
                    } else {
                        // In this branch an alert is shown on every change that leaves 15 or more
                        // characters. Its OK listener is empty, but an AlertDialog button still
                        // dismisses the dialog by default.
                        Isvalidcard = false;
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                getActivity());


                        alertDialogBuilder
                                .setTitle(Html
                                        .fromHtml("<font color='#000000'>Alert</font>"));
                        alertDialogBuilder
                                .setMessage(

                                        DBNew.getLabelText("ML_MY Account_Span_ErrMsg_Invalid_CardNumber", languageCode))
                                .setCancelable(false)
                                .setPositiveButton(
                                        DBNew.getLabelText("ML_Others_Span_OK", languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {

                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        System.out.println("<<<<<<<<<<<<<<<<<INSIDE THE ELSE CONDITION>>>>>>>>>>>>>");
                    }

                }


                // count > 14 means at least 15 characters arrived in a single change, as with a
                // paste or setText. The single-character prefix block above did not run for such a
                // change, so the type and limits are set here from the whole text.
                if (count > 14) {

                    String aCard = "";
                    if (et_cardnumber.getText().length() > 0) {
                        aCard += et_cardnumber.getText().toString();

                    }
                    // CardType is assigned here whatever id getCardID returns; Isvalidcard was
                    // already set by the block above, since s then has 15 or more characters.
                    CardType = CreditCardValidation.getCardName(CreditCardValidation.getCardID(aCard));

                    // The same prefix order and limits as the single-character block, tested on s
                    // instead of the field text.
                    if (s.toString().startsWith("4")) {
                        System.out.println("card type : visa or mastercard so 16 digits");

                        InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                        InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                        et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                        iv_cardname.setImageResource(R.drawable.visa);

                    } else if (s.toString().startsWith("51") || s.toString().startsWith("52") || s.toString().startsWith("53") || s.toString().startsWith("54") || s.toString().startsWith("55")) {
                        System.out.println("card type : mastercard so 16 digits");
                        InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                        InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                        et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                        iv_cardname.setImageResource(R.drawable.mastercard);

                    } else if (s.toString().startsWith("34") || s.toString().startsWith("37")) {
                        System.out.println("card type : American express, so 15 digits");
                        InputFilter maxLengthFilter = new InputFilter.LengthFilter(15);
                        et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                        InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(4);
                        et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                        iv_cardname.setImageResource(R.drawable.americanexpress);

                    } else if (s.toString().startsWith("6011") || s.toString().startsWith("65")) {
                        System.out.println("card type : Discover, so 16 digits");
                        InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                        InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                        et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
                        iv_cardname.setImageResource(R.drawable.discover);
                    } else {
                        InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
                        et_cardnumber.setFilters(new InputFilter[]{maxLengthFilter});
                        InputFilter maxLengthFilter1 = new InputFilter.LengthFilter(3);
                        et_cvv_code.setFilters(new InputFilter[]{maxLengthFilter1});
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


        iv_scancard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // All views are set up before the inflated tree is passed to findAlltexts and returned.
        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    /**
     * True for anything Float.parseFloat accepts, after it trims surrounding whitespace: "12.50"
     * and "1e3" pass, while "12,50" and "" fail. The value itself is discarded.
     */
    private boolean isValidAmount(String amount) {
        try {
            Float.parseFloat(amount);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean validateEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+" + "(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+" + "(\\.[A-Za-z0-9-]+)*" + "(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Non-cancelable alert with a single button labelled from the label database; it needs an
     * attached activity to build on.
     */
    public void alertmessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
        builder.setMessage("" + msg)
                .setCancelable(false)
                .setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Saves the card with the server before the payment. The caller must set applicationContext
     * before execute, because onPreExecute shows the progress dialog on it. The task reads form
     * fields, CardType and expirymonthyear when it runs.
     */
    private class sendpaymentdatatask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result;

        @Override
        protected void onPreExecute() {

            progressdialog = ProgressDialog.show(applicationContext,
                    globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
        }

        @Override
        protected String doInBackground(Void... params) {

            // Customer id and token come from static fields of Prelogin_paybill_step1. Only the
            // first-name field is sent as the name, and expiry month and year go as the two split
            // parts.
            result = WebServicesPost.insertpaycreditcard(Prelogin_paybill_step1.CustId, et_firstname.getText().toString(), CardType, et_cardnumber.getText().toString(), expirymonthyear[0], expirymonthyear[1], et_cvv_code.getText().toString(), Prelogin_paybill_step1.Token);
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // Status defaults to "0". An empty response closes the progress dialog and shows
            // nothing further, while a null response throws in equalsIgnoreCase and reaches the
            // catch below.
            String status = "0";
            String statusmessage = "";
            try {
                progressdialog.cancel();
                Constant.keyboardhide(getActivity());
                if (!result.equalsIgnoreCase("")) {
                    JSONArray jarray = new JSONArray(result);
                    // Only the first object of the returned array is read: Updated "1" means the
                    // card was stored, and Message is shown in either case.
                    status = jarray.optJSONObject(0).optString("Updated");
                    statusmessage = jarray.optJSONObject(0).optString("Message");

                    if (status.equalsIgnoreCase("1")) {
                        // On success the payment task starts at once and the server message is
                        // shown alongside its progress dialog; the payment amount is passed as
                        // text.
                        PreloginpaybillTask preloginpaybillTask = new PreloginpaybillTask();
                        preloginpaybillTask.applicationContext = getActivity();
                        preloginpaybillTask.execute(et_total_payment_amount.getText().toString());
                        System.out.println("/////////PreloginpaybillTask CHECKED CASE");

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                        builder.setMessage(statusmessage)
                                .setCancelable(false)
                                .setPositiveButton(globalvariables.OK,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                dialog.dismiss();


                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // Any other status shows the server message, with the card mask handled as
                        // below.
                        String message = "";
                        // A run of x characters in the server message is treated as a card mask
                        // and swapped for x characters plus the last four characters of the
                        // entered number, so 4111222233334444 gives 4444.
                        if (statusmessage.contains("xxxxxxxxxxxx")) {
                            String encryptedcard = "xxxxxxxxxxxx" + et_cardnumber.getText()
                                    .toString()
                                    .substring(et_cardnumber.getText().length() - 4);
                            message = statusmessage.trim().replace("xxxxxxxxxxxxxxxx", encryptedcard);

                        } else {
                            message = statusmessage;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                        builder.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton(globalvariables.OK,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                dialog.dismiss();
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // JSON errors and a null response land here; the alert is skipped once the
                // fragment has no activity.
                if (getActivity() == null) return;
                alertmessage(Constant.ACCOUNT_DATA_NOT_AVL);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_maindate:
                // The picker targets this fragment so that onDateSet can write the expiry straight
                // into its fields.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setTargetFragment(this, 0);
                newFragment.show(getFragmentManager(), "datePicker");
                break;
            case R.id.btn_make_payment:

                // count tallies empty required fields across all twelve inputs, including the
                // expiry text. More than one empty field gives the single mandatory-fields
                // message; exactly one falls through to the chain below, which names that field.
                int count = 0;
                if (et_firstname.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }

                if (et_lastname.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_account_address.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_city.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_state.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_zipcode.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_phone_number.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_email_address.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_total_payment_amount.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_cardnumber.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (tv_expdatedetail.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (et_cvv_code.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                }
                if (count > 1) {
                    alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_Mandatory", languageCode));
                } else if (et_firstname.getText().toString().trim().equalsIgnoreCase("")) {
                    et_firstname.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_FirstName", languageCode));
                } else if (et_lastname.getText().toString().trim().equalsIgnoreCase("")) {
                    et_lastname.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Registration_txt_LastName", languageCode));
                } else if (et_account_address.getText().toString().trim().equalsIgnoreCase("")) {
                    et_account_address.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_AddressDetails", languageCode));
                } else if (et_city.getText().toString().trim().equalsIgnoreCase("")) {
                    et_city.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_CityName", languageCode));
                } else if (et_state.getText().toString().trim().equalsIgnoreCase("")) {
                    et_state.requestFocus();
                    alertmessage("Please enter State code.");
                } else if (et_zipcode.getText().toString().trim().equalsIgnoreCase("")) {
                    et_zipcode.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_CustomerRegistration_Msg_ZipCode", languageCode));
                } else if (et_phone_number.getText().toString().trim().equalsIgnoreCase("")) {
                    et_phone_number.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Registeration_Msg_ValidMNum", languageCode));
                } else if (et_email_address.getText().toString().trim()
                        .equalsIgnoreCase("")) {
                    et_email_address.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_Connectme_ErrMsg_ValidEmailID", languageCode));
                } else if (et_total_payment_amount.getText().toString().trim().equalsIgnoreCase("")) {
                    et_total_payment_amount.requestFocus();
                    alertmessage("Please enter payment amount");
                } else if (et_cardnumber.getText().toString().trim().equalsIgnoreCase("")) {
                    et_cardnumber.requestFocus();
                    alertmessage(globalvariables.MSG_CARD_NUMBER_BLANK);
                } else if (tv_expdatedetail.getText().toString().trim().equalsIgnoreCase("")) {
                    // The expiry is a clickable row rather than an EditText, so only the message
                    // is shown and nothing is focused.
                    alertmessage(DBNew.getLabelText("ML_ACCOUNT_Txt_ExpiryDate", languageCode));
                } else if (et_cvv_code.getText().toString().trim()
                        .equalsIgnoreCase("")) {
                    et_cvv_code.requestFocus();
                    alertmessage(DBNew.getLabelText("ML_MYACCOUNT_alert_securitycode", languageCode));
                } else {
                    // Format checks run only once every field is filled, in this order: phone
                    // length, email, amount, card length window, length for the type, CVV length
                    // for the type, then the watcher's validity flag. The first failure focuses
                    // its field and stops.
                    Boolean emailvalidation = validateEmail(et_email_address
                            .getText().toString());
                    // 12 characters is the length of a fully dashed number such as 555-123-4567 as
                    // built by the phone watcher, so ten digits without dashes are rejected.
                    if (et_phone_number.getText().toString().trim().length() < 12) {
                        et_phone_number.requestFocus();
                        alertmessage(DBNew.getLabelText("ML_Registeration_Msg_ValidMNum", languageCode));
                    } else if (!emailvalidation) {
                        et_email_address.requestFocus();
                        alertmessage(DBNew.getLabelText("ML_Connectme_ErrMsg_ValidEmailID", languageCode));
                    } else if (!isValidAmount(et_total_payment_amount.getText().toString())) {
                        et_total_payment_amount.requestFocus();
                        alertmessage("Please enter payment amount");
                    } else if (et_cardnumber.getText().toString().length() < 15 || et_cardnumber.getText().toString().length() > 16) {
                        et_cardnumber.requestFocus();
                        globalvariables.showAlert(getActivity(),
                                DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                                DBNew.getLabelText("ML_Msg_ErrCardNumber", languageCode), 1,
                                globalvariables.OK, "");
                    } else if (CardType.equalsIgnoreCase("American Express") && et_cardnumber.getText().toString().trim().length() != 15) {
                        et_cardnumber.requestFocus();
                        globalvariables.showAlert(getActivity(),
                                DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                                "Selected card requires 15 digit Card Number", 1,
                                globalvariables.OK, "");
                    } else if (!CardType.equalsIgnoreCase("American Express") && et_cardnumber.getText().toString().trim().length() != 16) {
                        et_cardnumber.requestFocus();
                        globalvariables.showAlert(getActivity(),
                                DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                                "Selected card requires 16 digit Card Number", 1,
                                globalvariables.OK, "");
                    } else if (CardType.equalsIgnoreCase("American Express") && et_cvv_code.getText().toString().trim().length() != 4) {
                        et_cvv_code.requestFocus();
                        globalvariables.showAlert(getActivity(),
                                DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                                "Selected Card requires 4 digit CVV Number", 1,
                                globalvariables.OK, "");
                    } else if (!CardType.equalsIgnoreCase("American Express") && et_cvv_code.getText().toString().trim().length() != 3) {
                        et_cvv_code.requestFocus();
                        globalvariables.showAlert(getActivity(),
                                DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                                "Selected Card requires 3 digit CVV Number", 1,
                                globalvariables.OK, "");
                    } else if (Isvalidcard == false) {
                        et_cardnumber.requestFocus();
                        globalvariables.showAlert(getActivity(),
                                DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                                "Invalid " + CardType + " card # entered! Please provide a valid card #", 1,
                                globalvariables.OK, "");
                    } else {
                        // The network is checked before either task starts. When the box is
                        // checked, the card-storing task goes first and starts the payment itself
                        // only when the server reports success.
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            if (cb_store_for_next_payment.isChecked()) {

                                sendpaymentdatatask signTask = new sendpaymentdatatask();
                                signTask.applicationContext = getActivity();
                                signTask.execute();
                            } else {
                                PreloginpaybillTask preloginpaybillTask = new PreloginpaybillTask();
                                preloginpaybillTask.applicationContext = getActivity();
                                preloginpaybillTask.execute(et_total_payment_amount.getText().toString());
                                System.out.println("/////////PreloginpaybillTask UNCHECKED CASE");
                            }
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Month/year picker for the card expiry. Static, so the system can re-create it; onDateSet
     * writes the expiry fields of its target fragment.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        /**
         * Opens on today's date and sets datesetflag so that the next onDateSet is accepted. The
         * reflection below acts only if the dialog class declares a field named mDatePicker; any
         * exception in it is ignored and the unrestricted picker is still returned.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calenderview = Calendar.getInstance();
            int year = calenderview.get(Calendar.YEAR);
            int month = calenderview.get(Calendar.MONTH);
            int day = calenderview.get(Calendar.DAY_OF_MONTH);
            datesetflag = true;

            DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this, year, month, day);


            // Limit the range to the next 19 years and hide the day spinner so only month/year can be picked
            try {


                Field[] datePickerDialogFields = datepicker.getClass().getDeclaredFields();

                for (Field datePickerDialogField : datePickerDialogFields) {
                    if (datePickerDialogField.getName().equals("mDatePicker")) {
                        datePickerDialogField.setAccessible(true);
                        DatePicker datePicker = (DatePicker) datePickerDialogField.get(datepicker);
                        // The minimum is now minus 100 ms, so today stays selectable; the maximum
                        // is the same moment 19 years later, after the add below.
                        datePicker.setMinDate(calenderview.getTimeInMillis() - 100);
                        calenderview.add(Calendar.YEAR, 19);
                        datePicker.setMaxDate(calenderview.getTimeInMillis());
                        datePicker.setCalendarViewShown(false);
                        // Two routes hide the day column: a field named mDaySpinner declared on
                        // the picker's class, and, on API 21 and later, a view found by the system
                        // id named day. Whichever is present takes effect.
                        Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                        for (Field datePickerField : datePickerFields) {
                            if ("mDaySpinner".equals(datePickerField.getName())) {
                                datePickerField.setAccessible(true);
                                Object dayPicker = new Object();
                                dayPicker = datePickerField.get(datePicker);
                                ((View) dayPicker).setVisibility(View.GONE);
                            }
                        }
                        if (android.os.Build.VERSION.SDK_INT >= 21) {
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


            } catch (Exception ex) {
            }


            return datepicker;
        }

        /**
         * Only the first call after the dialog opens is handled, because the flag is cleared here.
         * The chosen date is formatted as MM/yy; monthOfYear is zero-based, so index 0 formats as
         * 01.
         */
        @Override
        public void onDateSet(DatePicker view, int yr, int monthOfYear,
                              int dayOfMonth) {

            if (datesetflag) {

                datesetflag = false;
                Calendar c1 = Calendar.getInstance();
                c1.set(yr, monthOfYear, dayOfMonth);

                SimpleDateFormat formatter = new SimpleDateFormat("MM/yy");
                Date startDate = c1.getTime();
                String starttimeofwork = formatter.format(startDate);
                String expirydate = starttimeofwork;

                if (!expirydate.equalsIgnoreCase("")) {
                    // The target is the fragment set in onClick. Both the split parts used by
                    // sendpaymentdatatask and the text checked on submit are written.
                    Prelogin_Paybill_step2 target = (Prelogin_Paybill_step2) getTargetFragment();
                    target.expirymonthyear = expirydate.split("/");
                    target.tv_expdatedetail.setText(starttimeofwork);
                }
            }


        }
    }

    /**
     * Posts the payment. execute takes the amount text as its single parameter, and
     * applicationContext must be set first because onPreExecute shows the progress dialog on it.
     */
    private class PreloginpaybillTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String resultFromWebservice = "";
        Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext,
                    globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
        }

        @Override
        protected String doInBackground(String... params) {
            // The amount is parsed again here; the submit path has already checked it with
            // isValidAmount. The account number comes from record 0 of the shared bill data, the
            // token and session code from shared preferences, and the billing ids and per-utility
            // amounts from globalvariables.
            float total_power_payment_amount = Float.parseFloat(params[0]);
            String accountnumber = GlobalAccess.Arraypaybilldata.get(0).getAccountNumber().toString().trim();
            resultFromWebservice = WebServicesPost.PreloginPaybill(accountnumber, sharedpref.loadPreferences("logintoken"),
                    globalvariables.BILLINGID, globalvariables.DEFAULT_PAY_ID,
                    globalvariables.DEFAULT_PAYMENT_ID,
                    total_power_payment_amount,
                    globalvariables.water_bill, globalvariables.others_bill,
                    globalvariables.gas_bill,
                    sharedpref.loadPreferences("sessioncode"));
            return resultFromWebservice;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // A null response gives the generic alert and keeps the user on this screen;
                // unparseable text goes to the catch, whose OK returns to the previous screen.
                if (result != null) {

                    JSONArray resultArray = new JSONArray(result);
                    // A response without a status key also gives the generic alert without leaving
                    // the screen.
                    if (resultArray.getJSONObject(0).has("status")) {
                        if (resultArray.getJSONObject(0).optString("status").equalsIgnoreCase("1")) {
                            // On status "1" the transaction id, amount and message are stored in
                            // globalvariables for the next screen before the host is told to move
                            // on.
                            globalvariables.TRANSACTIONID = resultArray.getJSONObject(0).optString("transactionid").toString();
                            globalvariables.PAY_AMOUNT = resultArray.getJSONObject(0).optString("amount").toString();
                            globalvariables.PAY_MESSAGE = resultArray.getJSONObject(0).optString("message").toString();
                            System.out.println("TRANSCATION ID::::" + globalvariables.TRANSACTIONID);
                            System.out.println("PAY AMOUNT::::" + globalvariables.PAY_AMOUNT);
                            System.out.println("MESSAGE::::" + globalvariables.PAY_MESSAGE);
                            mCallback.onPreloginPaybill_Confirm_Button_selected();

                        } else {
                            String message = "";
                            // Here a run of twelve x characters is replaced by eight x characters
                            // plus the last four characters of the entered number, so a number
                            // ending 4444 gives xxxxxxxx4444.
                            if (resultArray.getJSONObject(0).optString("message").toString().contains("xxxxxxxxxxxx")) {
                                String encryptedcard = "xxxxxxxx" + et_cardnumber.getText()
                                        .toString()
                                        .substring(et_cardnumber.getText().length() - 4);
                                message = resultArray.getJSONObject(0).optString("message").toString().replace("xxxxxxxxxxxx", encryptedcard);

                            } else {
                                message = resultArray.getJSONObject(0).optString("message").toString();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                            builder.setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton(globalvariables.OK,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    } else {
                        globalvariables.showAlert(getActivity(),
                                DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                                Constant.ACCOUNT_DATA_NOT_AVL, 1, globalvariables.OK, "");
                    }

                } else {
                    globalvariables.showAlert(getActivity(),
                            DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                            Constant.ACCOUNT_DATA_NOT_AVL, 1, globalvariables.OK, "");
                }

            } catch (Exception e) {

                // Any failure while reading the response ends here. This dialog's OK returns to
                // the previous screen through onPrelogin_Fragment. No dialog is shown once the
                // fragment is no longer attached to an activity.
                e.printStackTrace();
                if (getActivity() == null) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                builder.setMessage(Constant.ACCOUNT_DATA_NOT_AVL)
                        .setCancelable(false)
                        .setPositiveButton(globalvariables.OK,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        mCallback.onPrelogin_Fragment();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                e.printStackTrace();
            }

        }
    }

    /**
     * Only forwards to the superclass; this fragment handles no request code here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}

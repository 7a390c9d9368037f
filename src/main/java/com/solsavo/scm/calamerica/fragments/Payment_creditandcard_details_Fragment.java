/*
 * Shows the customer's saved credit cards and bank accounts in a list, lets them pick one as the
 * default payment method, and lets them update or delete an entry. onCreateView reads the fragment
 * arguments and either asks for the password first or starts loadpaymentdatatask straight away.
 * That task stores the server list in globalvariables.ArraypaymentList and binds it through
 * AllpaymentAdapter. A row tap first writes the chosen ids into global state, then runs
 * loadmyaccounttask, which chains into sendprofiletask to save the profile with the new default.
 * On success the selected position goes back to the host through the listener interface. A long
 * press opens the update/delete dialogs, and a confirmed delete runs deletebankorcardtask, which
 * reads the tabselected field and reloads the list afterwards.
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
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.MyAccountdataset;
import com.solsavo.scm.calamerica.dataset.Payment_detail_Dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class Payment_creditandcard_details_Fragment extends Fragment {

    /**
     * Host activity, cast in onAttach. Every selection, add, update and cancel result from this
     * screen is reported through it. It stays null when the host does not implement the interface,
     * because the ClassCastException is swallowed.
     */
    Payment_creditandcard_detail_fragment_Listener mCallback;

    GlobalAccess globalvariables;
    /**
     * Static, so it is shared by every instance of this fragment. loadmyaccounttask fills it and
     * sendprofiletask reads its first record to resubmit the profile.
     */
    public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();
    TextView tv_headerdetail, tv_modulename, tv_editmode;
    ListView lv_payment_detail, lv_paymentunverified_detail;
    LinearLayout ll_paymentmethod;
    String languageCode;
    /**
     * Read from preferences in onCreateView and passed to loadmyaccount as the account to fetch.
     */
    String accountnumber = "", addressid = "";
    AllpaymentAdapter paymentadapter;
    Payment_detail_Dataset Paymentdatarow;
    /**
     * One spinner shared by loadmyaccounttask, sendprofiletask and loadpaymentdatatask. Each task
     * opens a new one only when none is showing, so the two chained save tasks keep a single
     * spinner until the last step cancels it.
     */
    ProgressDialog progressdialog;
    /**
     * Filters sent to loadpaymentdatatask and passed on to onnewpmentmethod. They stay true when
     * the fragment has no arguments.
     */
    Boolean bank = true, card = true;
    SharedprefStorage sharedpref;
    CardView cv_paymentmethod;
    /**
     * Chooses which listener method receives a selection or a cancel. It also turns the long-press
     * edit/delete menu off.
     */
    Boolean billing = false;
    DBHelper DBNew = null;
    EditText et_password;
    Button bt_cancel, bt_submit;
    TextView tv_dialog_title, tv_enter_password;
    ImageView iv_cross;
    /**
     * 0 means a card delete and 1 means a bank delete. It is set in the delete confirmation just
     * before deletebankorcardtask runs, and that task reads it in doInBackground to build its
     * IsBankAccount flag.
     */
    int tabselected = 0;


    /**
     * Captures the host as the listener before any view exists, so the click handlers wired in
     * onCreateView can call it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Payment_creditandcard_detail_fragment_Listener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_creditandcard_details, container,
                false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        tv_headerdetail = (TextView) view.findViewById(R.id.tv_headerdetail);
        // These two header views come from the activity's layout, not the fragment's own view, so
        // they must exist in the host's hierarchy.
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        lv_payment_detail = (ListView) view.findViewById(R.id.lv_payment_detail);
        ll_paymentmethod = (LinearLayout) view.findViewById(R.id.ll_paymentmethod);
        cv_paymentmethod = (CardView) view.findViewById(R.id.cv_paymentmethod);
        accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
        tv_editmode.setVisibility(View.GONE);
        tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
        tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_PaymentMethods", languageCode));
        Bundle b = this.getArguments();
        // Without arguments no load is started at all, and bank/card keep their true defaults.
        // With arguments, the default ids are copied into global state so the adapter can tick the
        // matching row.
        if (b != null) {

            globalvariables.DEFAULT_PAY_ID = b.getString("DEFAULT_PAY_ID");
            globalvariables.DEFAULT_PAYMENT_ID = b.getString("DEFAULT_PAY_TYPE");

            bank = b.getBoolean("Bank");
            card = b.getBoolean("Card");
            billing = b.getBoolean("Billing", false);

            // The password gate defers the list load until the password matches. The flag is reset
            // inside the fragment's own argument bundle, so a later view recreation loads directly
            // without asking again.
            if (b.getBoolean("showPasswordDialog", false)) {
                showPasswordDialog();
                b.putBoolean("showPasswordDialog", false);
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadpaymentdatatask resume_satatus = new loadpaymentdatatask();
                    resume_satatus.applicationContext = getActivity();
                    resume_satatus.execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }
        Constant.keyboardhide(getActivity());
        ll_paymentmethod.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Always passes position 0 together with the current bank/card filters.
                mCallback.onnewpmentmethod(0, bank, card);
            }
        });
        lv_payment_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v,
                                    int Position, long n) {
                // Paytype "1" is a card, so its card id becomes the default. Paytype "2" is a
                // bank, so its bank account id is used. Any other paytype leaves the previous
                // defaults in place, but the save chain below still runs.
                if (globalvariables.ArraypaymentList.get(Position).getPaytypeId().equalsIgnoreCase("1")) {
                    globalvariables.DEFAULT_PAY_ID = globalvariables.ArraypaymentList.get(Position).getCreditCardId();
                    globalvariables.DEFAULT_PAYMENT_ID = globalvariables.ArraypaymentList.get(Position).getPaytypeId();

                    System.out.println("PAY ID For Credit Card:::::::::" + globalvariables.DEFAULT_PAY_ID);
                    System.out.println("PAYMENT ID For Credit Card :::::::::" + globalvariables.DEFAULT_PAYMENT_ID);
                } else if (globalvariables.ArraypaymentList.get(Position).getPaytypeId().equalsIgnoreCase("2")) {
                    globalvariables.DEFAULT_PAY_ID = globalvariables.ArraypaymentList.get(Position).getBankAccountID();
                    globalvariables.DEFAULT_PAYMENT_ID = globalvariables.ArraypaymentList.get(Position).getPaytypeId();
                    System.out.println("PAY ID For baNK:::::::::" + globalvariables.DEFAULT_PAY_ID);
                    System.out.println("PAYMENT ID For bANK :::::::::" + globalvariables.DEFAULT_PAYMENT_ID);
                }
                // Saving the default takes two network steps: loadmyaccounttask fetches the
                // current profile, then sendprofiletask resubmits that profile with the new
                // payment ids.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadmyaccounttask sendserviceobj = new loadmyaccounttask();
                    sendserviceobj.applicationContext = getActivity();
                    sendserviceobj.execute(Position);
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        });
        lv_payment_detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v,
                                           final int position, long id) {
                // Returning true consumes the long press, so the normal item click (which would
                // change the default) is not delivered as well. In billing mode nothing else
                // happens.
                if (!billing)
                {
                    deletepaymode(position);
                }

                return true;
            }
        });
        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    /**
     * Builds a password prompt that the user must answer before the list is fetched. Cross and
     * cancel report position 0 to the host, using the billing or non-billing callback. Submit
     * compares the input with globalvariables.LASTPASSWORD and starts loadpaymentdatatask on a
     * match.
     */
    private void showPasswordDialog() {
        final Dialog passwordDialog = new Dialog(getActivity());
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        passwordDialog.setContentView(R.layout.dialog_enter_password);
        // Because it is not cancelable, the back key cannot close it. The only ways out are the
        // cross, cancel or submit handlers.
        passwordDialog.setCancelable(false);
        et_password = (EditText) passwordDialog.findViewById(R.id.et_password);
        bt_cancel = (Button) passwordDialog.findViewById(R.id.bt_cancel);
        bt_submit = (Button) passwordDialog.findViewById(R.id.bt_submit);
        iv_cross = (ImageView) passwordDialog.findViewById(R.id.iv_cross);
        tv_enter_password = (TextView) passwordDialog.findViewById(R.id.tv_enter_password);
        tv_dialog_title = (TextView) passwordDialog.findViewById(R.id.tv_dialog_title);
        et_password.setTypeface(Typeface.DEFAULT);
        // Hides the typed characters. The default typeface is set first so the hint font does not
        // change with the transformation.
        et_password.setTransformationMethod(new PasswordTransformationMethod());
        et_password.setHint(DBNew.getLabelText("ML_SERVICE_Place_Mandatory", languageCode));
        bt_cancel.setText(DBNew.getLabelText("ML_OTP_Btn_Cancel", languageCode));
        bt_submit.setText(DBNew.getLabelText("ML_OTP_Btn_Submit", languageCode));
        tv_dialog_title.setText(DBNew.getLabelText("Ml_MyAccount_EnterPassword", languageCode));
        tv_enter_password.setText(DBNew.getLabelText("ML_CustomerRegistration_Lbl_Password", languageCode));
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.keyboardhide(getActivity());
                Constant.keyboardhideonDialog(getActivity(), passwordDialog);

                passwordDialog.dismiss();

                // Leaving without a password tells the host position 0 was chosen. The cancel
                // button below does the same.
                if (billing) {
                    mCallback.billing_onpaymengt_creditandbank_radiobutton_selected(0);
                } else {
                    mCallback.onpaymengt_creditandbank_radiobutton_selected(0);
                }
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.keyboardhide(getActivity());
                Constant.keyboardhideonDialog(getActivity(), passwordDialog);

                passwordDialog.dismiss();

                if (billing) {
                    mCallback.billing_onpaymengt_creditandbank_radiobutton_selected(0);
                } else {
                    mCallback.onpaymengt_creditandbank_radiobutton_selected(0);
                }
            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.keyboardhide(getActivity());
                Constant.keyboardhideonDialog(getActivity(), passwordDialog);

                // The comparison is case-insensitive, so "Secret" and "secret" both match a stored
                // "secret".
                if (globalvariables.LASTPASSWORD.equalsIgnoreCase(et_password.getText().toString())) {
                    Constant.keyboardhide(getActivity());
                    passwordDialog.dismiss();
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadpaymentdatatask resume_satatus = new loadpaymentdatatask();
                        resume_satatus.applicationContext = getActivity();
                        resume_satatus.execute();
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } else {
                    // On a mismatch the dialog stays open, so the user can try again.
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), "Invalid Password", 1, globalvariables.OK, "");
                }
            }
        });
        passwordDialog.show();
    }


    /**
     * First step of saving a default: fetches the account profile into Arrayaccount, then hands
     * the list position on to sendprofiletask.
     */
    public class loadmyaccounttask extends AsyncTask<Integer, Void, Integer> {
        protected Context applicationContext;
        /**
         * Carries the tapped list position from execute() through to sendprofiletask.
         */
        int selectedposition = 0;
        @Override
        protected void onPreExecute() {
            // Opens a new spinner only when the shared one is absent or already closed.
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA,
                            globalvariables.MSG_WAIT, true);
                }
            } else {
                progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA,
                        globalvariables.MSG_WAIT, true);
            }
        }

        protected Integer doInBackground(Integer... params) {
            selectedposition=params[0];
            // Empties the old list, then replaces the static reference with whatever the service
            // returns.
            if (!Arrayaccount.isEmpty()) {
                Arrayaccount.clear();
            }
            Arrayaccount = WebServicesPost.loadmyaccount(accountnumber,sharedpref.loadPreferences("logintoken"),"");
            // The constant result is ignored by onPostExecute.
            return 1;
        }

        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            try {
                // The network is checked again before chaining. When it is gone, this step cancels
                // the spinner itself, because sendprofiletask will never run to do it.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    sendprofiletask sendServerobj = new sendprofiletask();
                    sendServerobj.applicationContext = getActivity();
                    sendServerobj.execute(selectedposition);
                } else {
                    progressdialog.cancel();
                    globalvariables.Networkalertmessage(getActivity());
                }
            }catch (Exception e){}
        }
    }

    /**
     * Second step of saving a default: posts the profile with the payment ids from global state,
     * then reports the position to the host on success.
     */
    private class sendprofiletask extends AsyncTask<Integer, Void, String> {
        protected Context applicationContext;
        String result;
        int selectedposition = 0;

        @Override
        protected void onPreExecute() {
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA,
                            globalvariables.MSG_WAIT, true);
                }
            } else {
                progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA,
                        globalvariables.MSG_WAIT, true);
            }
        }

        protected String doInBackground(Integer... params) {
            selectedposition = params[0];
            Log.e("Position", Integer.toString(selectedposition));
            String custid = sharedpref.loadPreferences(Constant.CUSTID);
            // This local copy shadows the field and is read from preferences again.
            String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

            // Only the two payment ids are new. Name, emails and phones are copied from
            // Arrayaccount's first record, so loadmyaccounttask must have filled it before this
            // runs, and the last four arguments are empty strings.
            result = WebServicesPost.saveprofile(accountnumber, custid, Arrayaccount.get(0).getEmailID(), Arrayaccount.get(0).getAlternateEmailID(),
                    Arrayaccount.get(0).getMobilePhone(), Arrayaccount.get(0).getHomePhone(), globalvariables.DEFAULT_PAYMENT_ID, globalvariables.DEFAULT_PAY_ID,sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"),Arrayaccount.get(0).getFullName(),"","","","");


            return result;
        }

        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                // Closes the spinner shared with loadmyaccounttask, ending the two-step chain.
                progressdialog.cancel();
                Log.e("Result", result);
                // The reply is a JSON array whose first object carries Status and Message. A
                // Status of "1", in any case, means the save worked.
                JSONArray jarray = new JSONArray(result);
                String Success = jarray.optJSONObject(0).optString("Status");
                String msg = jarray.optJSONObject(0).optString("Message");
                if (Success.equalsIgnoreCase("1")) {
                    if(billing)
                    {
                        mCallback.billing_onpaymengt_creditandbank_radiobutton_selected(selectedposition);
                    }
                    else
                    {
                        mCallback.onpaymengt_creditandbank_radiobutton_selected(selectedposition);
                    }
                    System.out.println("DEFAULT PAY ID WHEN SENDING DATA" + globalvariables.DEFAULT_PAY_ID);
                    System.out.println("Selected Position" + selectedposition);
                } else {
                    // On failure the server's message is shown. The global default ids keep the
                    // values written by the row tap.
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), msg, 1, globalvariables.OK, "");
                }
            }catch (Exception e){}
        }
    }

    /**
     * Opens a two-level dialog for one list row. "Update" resolves the row's paytype and id and
     * calls onPaymentInfo_paymode_update. "Delete" opens a confirmation, and its "Yes" starts
     * deletebankorcardtask.
     */
    public void deletepaymode(int position) {


        // A final copy of the position, so the nested dialog listeners can read it.
        final int pos = position;
        AlertDialog.Builder alertDialog_confirm = new AlertDialog.Builder(getActivity());
        alertDialog_confirm.setTitle(Html.fromHtml("<font color='#000000'>EDIT</font>"));

        alertDialog_confirm.setMessage("Choose Your Option?").setCancelable(true).setPositiveButton(DBNew.getLabelText("ML_Common_Navigation_update", languageCode),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String id_key = "", ID = "";
                        // Only paytype "1" is read as a card here. Every other paytype uses the
                        // bank account id.
                        ID = globalvariables.ArraypaymentList.get(pos).getPaytypeId().toString();
                        if (ID.equalsIgnoreCase("1")) {
                            id_key = globalvariables.ArraypaymentList.get(pos).getCreditCardId();
                            System.out.println("id value" + ID);
                        } else {
                            id_key = globalvariables.ArraypaymentList.get(pos).getBankAccountID();
                            System.out.println("id value" + ID);
                        }
                        mCallback.onPaymentInfo_paymode_update(ID, id_key);
                    }
                }).setNegativeButton(DBNew.getLabelText("ML_MYACCOUNT_Button_Delete", languageCode), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                AlertDialog.Builder alertDialog_message = new AlertDialog.Builder(getActivity());
                alertDialog_message.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
                String msg = "";

                // This test is on "2": bank rows get the bank message and every other paytype gets
                // the card message.
                if (globalvariables.ArraypaymentList.get(pos).getPaytypeId().toString().equalsIgnoreCase("2")) {
                    msg = DBNew.getLabelText("ML_MY Account_Span_ErrMsg_Delete_BankDetails", languageCode);
                } else {
                    msg = DBNew.getLabelText("ML_MY Account_Span_ErrMsg_Delete_CardDetails", languageCode);
                }
                alertDialog_message.setMessage(msg).setCancelable(false).setPositiveButton(DBNew.getLabelText("ML_CONNECTME_ListItem_DamageYes", languageCode),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String bankIDorcardID = "";
                                // tabselected must be set before execute(), because the task reads
                                // this field instead of receiving the type as a parameter. For
                                // example, a bank row sets it to 1, and the task then sends
                                // IsBankAccount "1".
                                if(globalvariables.ArraypaymentList.get(pos).getPaytypeId().toString().equalsIgnoreCase("2")) {
                                    tabselected = 1;
                                    bankIDorcardID = globalvariables.ArraypaymentList.get(pos).getBankAccountID();
                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                        deletebankorcardtask sendserviceobj = new deletebankorcardtask();
                                        sendserviceobj.applicationContext = getActivity();
                                        sendserviceobj.execute(bankIDorcardID);
                                    } else {
                                        globalvariables.Networkalertmessage(getActivity());
                                    }
                                }
                                else
                                {
                                    tabselected = 0;
                                    bankIDorcardID = globalvariables.ArraypaymentList.get(pos).getCreditCardId();
                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                        deletebankorcardtask sendserviceobj = new deletebankorcardtask();
                                        sendserviceobj.applicationContext = getActivity();
                                        sendserviceobj.execute(bankIDorcardID);
                                    } else {
                                        globalvariables.Networkalertmessage(getActivity());
                                    }
                                }

                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = alertDialog_message.create();
                alert.show();
            }
        });
        // The outer choice dialog closes on back or on an outside touch. The inner delete
        // confirmation was made non-cancelable.
        AlertDialog alert = alertDialog_confirm.create();
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * Deletes one card or bank entry and, once the success message is acknowledged, reloads the
     * list.
     */
    private class deletebankorcardtask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        /**
         * This spinner shadows the shared field, so it is independent of the spinner used by the
         * load and save tasks.
         */
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext, null, globalvariables.MSG_WAIT, true);
        }

        @Override
        protected String doInBackground(String... params) {

            String custid = sharedpref.loadPreferences(Constant.CUSTID);
            String IsBankAccount="";
            // With tabselected 0 it sends IsBankAccount "0" (card); any other value sends "1"
            // (bank).
            if(tabselected==0)
            {
                IsBankAccount="0";
            }
            else
            {
                IsBankAccount="1";
            }
            // params[0] is the card id or bank account id chosen in the confirmation handler.
            String result = WebServicesPost.DeletePaymentInfo_CardorBank(custid,params[0],IsBankAccount,"2",sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"));
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                JSONArray jarray = new JSONArray(result);
                // This service reports success under the key "Updated", not "Status" as the
                // profile save does.
                String Success=jarray.optJSONObject(0).optString("Updated");
                String msg=jarray.optJSONObject(0).optString("Message");
                if(Success.equalsIgnoreCase("1"))
                {
                    // Shows the server message only while the network is up. Its OK button starts
                    // loadpaymentdatatask, so the deleted row leaves the list.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        AlertDialog.Builder alertDialog_message = new AlertDialog.Builder(getActivity());
                        alertDialog_message.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
                        alertDialog_message.setMessage(msg).setCancelable(false).setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        loadpaymentdatatask obj = new loadpaymentdatatask();
                                        obj.applicationContext = getActivity();
                                        obj.execute();

                                    }
                                });

                        AlertDialog alert = alertDialog_message.create();

                        alert.show();
                    } else {
                        globalvariables.Networkalertmessage(getActivity());

                    }
                }
                else
                {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), msg, 1, globalvariables.OK, "");
                }
            }catch (Exception e){}
        }

    }
    /**
     * Binds the payment list to rows showing a name, a masked number, expiry or routing text, and
     * a default-marker radio button. It holds the list reference it is given, which is the global
     * list, not a copy.
     */
    public class AllpaymentAdapter extends BaseAdapter {
        public static final String LOG_TAG = "BI::CA";


        /**
         * Replaced by the constructor argument, so the empty list is never used once the adapter
         * exists.
         */
        private ArrayList<Payment_detail_Dataset> deviceList = new ArrayList<Payment_detail_Dataset>();
        private Context context;
        public AllpaymentAdapter(Context context, ArrayList<Payment_detail_Dataset> arraypaymentList) {
            this.context = context;
            this.deviceList = arraypaymentList;
        }
        public int getCount() {
            return deviceList.size();
        }

        public Payment_detail_Dataset getItem(int pos) {
            return deviceList.get(pos);
        }

        /**
         * The row position doubles as the item id.
         */
        public long getItemId(int pos) {
            return pos;
        }

        public View getView(final int position, View view, ViewGroup parent) {
            View listview = view;
            // Runs on every row bind, keeping the soft keyboard hidden while the list scrolls.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ViewHolder holder;
            // Inflates only when there is no recycled view. Otherwise the holder stored in the tag
            // is reused.
            if (listview == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                listview = inflater.inflate(R.layout.lstview_payents_details, null);
                holder.tv_cardname_details = (TextView) listview
                        .findViewById(R.id.tv_cardname_details);
                holder.tv_cardnumber_detail = (TextView) listview
                        .findViewById(R.id.tv_cardnumber_detail);
                holder.tv_expdate_detail = (TextView) listview.findViewById(R.id.tv_expdate_detail);
                holder.rb_payment = (RadioButton) listview.findViewById(R.id.rb_payment);
                listview.setTag(holder);
                // Also stores the radio button under its own id key, next to the holder in the
                // default tag.
                listview.setTag(R.id.rb_payment, holder.rb_payment);
            } else {
                holder = (ViewHolder) listview.getTag();
            }
            try {
                // This is a fragment field, so after a layout pass it holds the last row that was
                // bound.
                Paymentdatarow = getItem(position);
                holder.rb_payment.setTag(position);

                if (Paymentdatarow != null) {

                    if (Paymentdatarow.getPaytypeId().equalsIgnoreCase("1")) {
                        holder.tv_cardname_details.setText("" + Paymentdatarow.getCardType());
                        holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_MYACCOUNT_lbl_ExpiryDate", languageCode) + " " + Paymentdatarow.getExpiryDate());
                        // Show only the last four digits, left-padded with zeros when shorter
                        String numbers = Paymentdatarow.getCardNumber().substring(Math.max(0, Paymentdatarow.getCardNumber().length() - 4));
                        // For "1234567812345678" the last four are "5678", giving
                        // "************5678". For "12" the padding gives "0012", so the display is
                        // "************0012".
                        if (numbers.length() == 4) {
                            holder.tv_cardnumber_detail.setText("************" + numbers);
                        } else {
                            StringBuilder finalnumberstring = new StringBuilder();
                            for (int j = numbers.length(); j < 4; j++) {
                                finalnumberstring.append("0");
                            }
                            finalnumberstring.append(numbers);
                            holder.tv_cardnumber_detail.setText("************" + finalnumberstring);
                        }
                        // The radio is ticked only for the row whose card id equals the global
                        // default id, compared ignoring case.
                        if (Paymentdatarow.getCreditCardId().equalsIgnoreCase(globalvariables.DEFAULT_PAY_ID)) {
                            holder.rb_payment.setChecked(true);
                        } else {
                            holder.rb_payment.setChecked(false);
                        }
                    }

                    else {
                        // Every paytype other than "1" is drawn as a bank row.
                        holder.tv_cardname_details.setText("" + Paymentdatarow.getBankName());
                        holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_Routing", languageCode) + " " + Paymentdatarow.getBankRoutingNumber());

                        // A blank or whitespace-only account number skips the masking, and the
                        // number field is cleared for this row.
                        if(!Paymentdatarow.getBankAccount().trim().equalsIgnoreCase(""))
                        {
                            // For "123456789" (length 9) there are 5 stars, then "6789", giving
                            // "*****6789". For "123" the star loop runs zero times and padding
                            // makes "0123".
                            int bankaccountlength=Paymentdatarow.getBankAccount().length();
                            String appendstring="";
                            for(int j=0;j<(bankaccountlength-4);j++){
                                appendstring=appendstring+"*";
                            }

                            String numbers = Paymentdatarow.getBankAccount().substring(Math.max(0, Paymentdatarow.getBankAccount().length() - 4));
                            if (numbers.length() == 4) {
                                holder.tv_cardnumber_detail.setText(appendstring + numbers);
                            } else {
                                StringBuilder finalnumberstring = new StringBuilder();
                                for (int j = numbers.length(); j < 4; j++) {
                                    finalnumberstring.append("0");
                                }
                                finalnumberstring.append(numbers);
                                holder.tv_cardnumber_detail.setText(appendstring + finalnumberstring);
                            }
                        } else {
                            holder.tv_cardnumber_detail.setText("");
                        }

                        if (Paymentdatarow.getBankAccountID().equalsIgnoreCase(globalvariables.DEFAULT_PAY_ID)) {
                            holder.rb_payment.setChecked(true);
                        } else {
                            holder.rb_payment.setChecked(false);
                        }
                    }

                    // Only the text "False", in any case, hides the radio. INVISIBLE keeps its
                    // space so the row layout does not shift. Any other value shows it.
                    if (Paymentdatarow.getIsVerified().equalsIgnoreCase("False")) {
                        holder.rb_payment.setVisibility(View.INVISIBLE);
                    } else {
                        holder.rb_payment.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

            return listview;
        }

        public class ViewHolder {

            public TextView tv_cardname_details, tv_cardnumber_detail, tv_expdate_detail;

            public RadioButton rb_payment;

        }



    }
    /**
     * Fetches the customer's payment entries using the bank/card filters and the login token, then
     * builds a fresh adapter over them.
     */
    private class loadpaymentdatatask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;


        @Override
        protected void onPreExecute() {
            if (progressdialog != null) {
                if (!progressdialog.isShowing()) {
                    progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA,
                            globalvariables.MSG_WAIT, true);
                }
            } else {
                progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA,
                        globalvariables.MSG_WAIT, true);
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {

            String custid = sharedpref.loadPreferences(Constant.CUSTID);

            // Stored globally so the row click and long-press handlers index the same list the
            // adapter shows.
            globalvariables.ArraypaymentList = WebServicesPost.loadpaymentdetail(custid, bank, card,sharedpref.loadPreferences("logintoken"));

            return 1;
        }
        @Override
        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            try {
                // Closes the shared spinner, whether it was opened here or earlier.
                progressdialog.cancel();
                paymentadapter = new AllpaymentAdapter(getActivity(), globalvariables.ArraypaymentList);
                lv_payment_detail.setAdapter(paymentadapter);
                // Forces a redraw with the new adapter.
                lv_payment_detail.invalidate();

            }catch (Exception e){}
        }
    }

    /**
     * Contract the host activity implements. The fragment does no navigation itself; every outcome
     * is passed out through these calls.
     */
    public interface Payment_creditandcard_detail_fragment_Listener {

        /**
         * Receives the tapped row index after a successful save, or 0 when the password prompt is
         * closed.
         */
        public void onpaymengt_creditandbank_radiobutton_selected(int position);
        public void billing_onpaymengt_creditandbank_radiobutton_selected(int position);
        /**
         * Called by the add-method row with position 0 and the current bank/card filters.
         */
        public void onnewpmentmethod(int position, Boolean bank, Boolean card);
        /**
         * paymode is the row's paytype id, and credit_bank_id is its card id or bank account id.
         */
        public void onPaymentInfo_paymode_update(String paymode,
                                                 String credit_bank_id);
    }
    /**
     * Hides the soft keyboard each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        Constant.keyboardhide(getActivity());
    }
}

/*
 * Lists the saved bank accounts or cards fetched for the stored customer id and reports the tapped
 * one to the host activity. onCreateView reads the bank, card, recurringdate and authorizestate
 * arguments. When a network connection exists, it starts loadpaymentdatatask, which posts the
 * customer id, both flags and the login token through WebServicesPost and has
 * Payment_details_Handler split the reply into cardresult and bankresult. onPostExecute binds one
 * of those lists through AllpaymentAdapter, which masks each number down to its last four digits.
 * A row tap passes that row's number and id, with the flags and date unchanged, to the listener
 * captured in onAttach.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm.calamerica.Handler.Payment_details_Handler;
import com.solsavo.scm.calamerica.dataset.MyAccountdataset;
import com.solsavo.scm.calamerica.dataset.Payment_detail_Dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

public class Billing_Payment_details_Fragment extends Fragment {

    String languageCode;
    SharedprefStorage sharedpref;
    LinearLayout ll_paymentmethod;

    Payment_detail_Dataset Paymentdatarow;
    public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();
    TextView tv_editmode, tv_modulename;
    GlobalAccess globalvariables;
    AllpaymentAdapter paymentadapter;
    String accountnumber = "", addressid = "";
    ListView lv_payment_detail, lv_paymentunverified_detail;
    Billing_Payment_details_Fragment_Listener mCallback;
    /**
     * bank and card default to true, so with no arguments both kinds are requested and the bank
     * list is the one shown. authorizestate has no default and is passed on as null in that case.
     */
    Boolean bank = true, card = true, billing = false, authorizestate;
    DBHelper DBNew = null;
    /**
     * Both lists are assigned on the background thread in doInBackground and read in onPostExecute
     * and the item click handler. They stay null until the task finishes.
     */
    ArrayList<Payment_detail_Dataset> cardresult = null;
    ArrayList<Payment_detail_Dataset> bankresult = null;
    int tabselected = 0;
    String recurringdate="";

    /**
     * Implemented by the host activity. It receives the tapped row's display number and id, plus
     * the flags, date and authorize state as read from the arguments.
     */
    public interface Billing_Payment_details_Fragment_Listener {
        public void onRecurringbill_selected(String methodname, String seleccreditID, Boolean bank, Boolean card, String date, Boolean authorizestates);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Billing_Payment_details_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_creditandcard_details,
                container, false);

        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());

        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        lv_payment_detail = (ListView) view.findViewById(R.id.lv_payment_detail);
        ll_paymentmethod = (LinearLayout) view.findViewById(R.id.ll_paymentmethod);

        ll_paymentmethod.setVisibility(View.GONE);


        // In a non-null bundle, a missing key reads as false from getBoolean or null from
        // getString, overriding the field defaults.
        final Bundle extras = getArguments();

        if (extras != null) {
            bank = extras.getBoolean("bank");
            card = extras.getBoolean("card");
            recurringdate = extras.getString("recurringdate");
            authorizestate=extras.getBoolean("authorizestate");
        }

        // Without a connection only the network alert appears, and the list never gets an adapter.
        if (globalvariables.haveNetworkConnection(getActivity())) {
            loadpaymentdatatask task = new loadpaymentdatatask();
            // Must be set before execute(), because onPreExecute runs inside execute() and needs
            // this activity context to show the dialog.
            task.applicationContext = getActivity();
            task.execute();
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }

        lv_payment_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // bank is checked first, so when both flags are set the tapped row is read from
                // bankresult, matching the adapter left on the list.
                if (bank) {
                    mCallback.onRecurringbill_selected(bankresult.get(position).getBankAccount().toString(), bankresult.get(position).getBankAccountID().toString(), bank, card, recurringdate, authorizestate);
                } else if (card) {
                    mCallback.onRecurringbill_selected(cardresult.get(position).getCardNumber().toString(), cardresult.get(position).getCreditCardId().toString(), bank, card, recurringdate, authorizestate);
                }

            }
        });

        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    private class loadpaymentdatatask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {

            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);

        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Runs off the UI thread. AsyncTask makes the two list assignments visible to
            // onPostExecute, which does not look at the returned 1.
            Payment_details_Handler jobsParser = new Payment_details_Handler();
            String custid = sharedpref.loadPreferences(Constant.CUSTID);
            // The same bank and card flags go to both the request and the parser, so the parser
            // handles the same kinds that were requested.
            String l_string = WebServicesPost.billingloadpaymentdetail(custid, bank, card, sharedpref.loadPreferences("logintoken"));
            jobsParser.setParserObjIntoObj(l_string, bank, card);
            cardresult = jobsParser.fetchCardList();
            bankresult = jobsParser.fetchBankList();


            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {

            super.onPostExecute(result);
            // Any exception while cancelling the dialog or binding an adapter is caught and
            // dropped, leaving the list as it was.
            try {
                progressdialog.cancel();
                if (card) {
                    paymentadapter = new AllpaymentAdapter(getActivity(), cardresult);
                    lv_payment_detail.setAdapter(paymentadapter);
                    lv_payment_detail.invalidate();

                }
                // Because this runs after the card branch, when both flags are set the bank
                // adapter replaces the card adapter just set.
                if (bank) {
                    paymentadapter = new AllpaymentAdapter(getActivity(), bankresult);
                    lv_payment_detail.setAdapter(paymentadapter);
                    lv_payment_detail.invalidate();

                }
            } catch (Exception e) {
            }


        }
    }

    /**
     * Binds each Payment_detail_Dataset to a lstview_payents_details row. deviceList refers to the
     * caller's list itself rather than a copy, so getCount and getItem follow that list.
     */
    public class AllpaymentAdapter extends BaseAdapter {

        private ArrayList<Payment_detail_Dataset> deviceList = new ArrayList<Payment_detail_Dataset>();
        private Context context;
        public static final String LOG_TAG = "BI::CA";

        public AllpaymentAdapter(Context context2, ArrayList<Payment_detail_Dataset> inline_content) {

            this.context = context2;
            deviceList = inline_content;

        }

        @Override
        public int getCount() {
            return deviceList.size();
        }

        @Override
        public Payment_detail_Dataset getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Reuses convertView and its ViewHolder when one is given. Anything set for one row
         * therefore lingers into the next unless it is reassigned, which is why the radio button's
         * visibility and checked state are set on every call.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View listview = convertView;
            ViewHolder holder;

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (listview == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                listview = inflater.inflate(R.layout.lstview_payents_details, null);
                holder.tv_cardname_details = (TextView) listview.findViewById(R.id.tv_cardname_details);
                holder.tv_cardnumber_detail = (TextView) listview.findViewById(R.id.tv_cardnumber_detail);
                holder.tv_expdate_detail = (TextView) listview.findViewById(R.id.tv_expdate_detail);
                holder.rb_payment = (RadioButton) listview.findViewById(R.id.rb_payment);
                listview.setTag(holder);
                // The radio button is also stored under the key R.id.rb_payment, next to the
                // holder kept in the default tag.
                listview.setTag(R.id.rb_payment, holder.rb_payment);


            } else {
                holder = (ViewHolder) listview.getTag();

            }
            try {
                // Paymentdatarow is a fragment field overwritten by each bind, so it holds only
                // the row being drawn during this call.
                Paymentdatarow = getItem(position);
                holder.rb_payment.setTag(position);

                if (Paymentdatarow != null) {



                    // Pay type "1" is drawn as a card, showing type, expiry and masked number. Any
                    // other value takes the bank branch, showing bank name and routing number.
                    if (Paymentdatarow.getPaytypeId().equalsIgnoreCase("1")) {

                        holder.tv_cardname_details.setText(Paymentdatarow.getCardType() + "");
                        holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_MYACCOUNT_lbl_ExpiryDate",languageCode) + " " + Paymentdatarow.getExpiryDate());
                        // Only the last four digits are shown, zero-padded when shorter
                        String numbers=Paymentdatarow.getCardNumber().substring(Math.max(0, Paymentdatarow.getCardNumber().length() - 4));
                        // For "4111111111111111", numbers is "1111" and the text is the label, a
                        // space, twelve stars and 1111. The twelve stars stay fixed whatever the
                        // card number's length.
                        if(numbers.length()==4){
                            holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_Lbl_CardNum",languageCode)+ " "+"************" + numbers);
                        }
                        else{
                            // For a two-digit number "42", the loop runs twice and the result is
                            // "0042".
                            StringBuilder finalnumberstring= new StringBuilder();
                            for(int j=numbers.length();j<4;j++){
                                finalnumberstring.append("0");
                            }
                            finalnumberstring.append(numbers);
                            holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_Lbl_CardNum",languageCode)+ " "+"************" + finalnumberstring);
                        }

                    } else {


                        holder.tv_cardname_details.setText(Paymentdatarow.getBankName() + "");
                        holder.tv_expdate_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_Routing",languageCode) + " " + Paymentdatarow.getBankRoutingNumber());
                        // A blank or whitespace-only account clears the number line.
                        if(!Paymentdatarow.getBankAccount().trim().equalsIgnoreCase("")) {
                            // The star count follows the full length. For "123456789", five stars
                            // precede "6789"; at four characters or fewer the loop adds no stars.
                            int bankaccountlength = Paymentdatarow.getBankAccount().length();
                            String appendstring = "";
                            for (int j = 0; j < bankaccountlength - 4; j++) {
                                appendstring = appendstring + "*";
                            }

                            String numbers=Paymentdatarow.getBankAccount().substring(Math.max(0, Paymentdatarow.getBankAccount().length() - 4));
                            if(numbers.length()==4) {

                                holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_BAnkAccount", languageCode) + " " + appendstring +numbers);
                            }
                            else {
                                // Short accounts are padded the same way as cards: "12" becomes
                                // "0012" with no stars before it.
                                StringBuilder finalnumberstring= new StringBuilder();
                                for(int j=numbers.length();j<4;j++){
                                    finalnumberstring.append("0");
                                }
                                finalnumberstring.append(numbers);
                                holder.tv_cardnumber_detail.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_BAnkAccount", languageCode) + " " + appendstring +finalnumberstring );
                            }
                        } else {
                            holder.tv_cardnumber_detail.setText("");
                        }
                    }

                    // Only the text "False", in any case, hides the radio button, and INVISIBLE
                    // still keeps its layout space. Any other value, including an empty one, shows
                    // it.
                    if (Paymentdatarow.getIsVerified().equalsIgnoreCase("False")) {
                        holder.rb_payment.setVisibility(View.INVISIBLE);
                    } else {
                        holder.rb_payment.setVisibility(View.VISIBLE);
                    }

                    // Reset on every bind so a recycled row never carries over a checked state.
                    holder.rb_payment.setChecked(false);


                }

            } catch (Exception exception) {
                // A failure partway through binding is only logged. The row is still returned with
                // whatever was set before the exception.
                exception.printStackTrace();

            }
            return listview;
        }

        /**
         * Holds the row's views so a recycled row skips the findViewById lookups.
         */
        public class ViewHolder {
            public TextView tv_cardname_details, tv_cardnumber_detail,
                    tv_expdate_detail;
            public RadioButton rb_payment;
        }

    }


}

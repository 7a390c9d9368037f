/*
 * Shows a choice between paying by card and by bank account, hides either option when the
 * arguments ask for it, and reports the tapped option to the host activity. onAttach keeps the
 * activity as the listener. onCreateView builds the views and wires the two taps, and each tap
 * passes the fixed string "Card" or "Bank" to that listener. The activity's title view is also set
 * from two localized labels joined by a space.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import org.jetbrains.annotations.Nullable;

public class Add_Payment_Method_Fragment extends Fragment {

    CardView cv_creditcard,cv_bankaccount;
    LinearLayout ll_credit,ll_bank_account;
    TextView tv_credit,tv_modulename;
    /**
     * Both options show by default; only an argument bundle carrying "Bank" or "Card" set to false
     * hides the matching card, and a missing bundle or missing key keeps true.
     */
    Boolean bank = true,card = true;
    Addpaymentmethod_fragment_Listener mCallback;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    String languageCode;

    DBHelper DBNew = null;

    public interface Addpaymentmethod_fragment_Listener {
        public void onCreditDebit_Card_option_selected(String option);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Taps are delivered only through this reference, so the host activity is expected to
            // implement the listener interface.
            mCallback = (Addpaymentmethod_fragment_Listener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view= inflater.inflate(R.layout.fragment_add_payment_method, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        cv_creditcard = (CardView) view.findViewById(R.id.cv_creditcard);
        cv_bankaccount = (CardView) view.findViewById(R.id.cv_bankaccount);
        ll_credit=(LinearLayout)view.findViewById(R.id.ll_credit);
        ll_bank_account=(LinearLayout)view.findViewById(R.id.ll_bank_account);
        tv_credit = (TextView)view.findViewById(R.id.tv_credit);
        // This title view is looked up in the activity's layout rather than in this fragment's
        // inflated view.
        tv_modulename =(TextView)getActivity().findViewById(R.id.tv_modulename);

        Bundle bundle = getArguments();
        if(bundle!=null) {
            bank = bundle.getBoolean("Bank", true);
            card = bundle.getBoolean("Card", true);

        }

        if(!bank){
            cv_bankaccount.setVisibility(View.GONE);
        }
        if(!card){
            cv_creditcard.setVisibility(View.GONE);
        }

        ll_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two literals, "Card" here and "Bank" below, are the only values this
                // fragment ever sends to the listener.
                mCallback.onCreditDebit_Card_option_selected("Card");
            }
        });

        ll_bank_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onCreditDebit_Card_option_selected("Bank");
            }
        });

        // The title is the localized add/update label and the payment-methods label, joined by one
        // space and looked up for the saved language code.
        String text = DBNew.getLabelText("ML_ACCOUNT_Button_AddUpdate",languageCode)+ " " + DBNew.getLabelText("ML_ACCOUNT_Txt_PaymentMethods",languageCode);
        tv_modulename.setText(text);

        ViewGroup viewGroup = (ViewGroup) view;
        globalvariables.findAlltexts(viewGroup);
        return view;
    }
}

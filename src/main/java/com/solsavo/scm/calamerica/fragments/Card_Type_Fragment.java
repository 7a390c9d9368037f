/*
 * Lets the user pick a card type from three rows and reports the choice to the hosting activity.
 * onAttach casts the activity to card_type_fragment_listener, so the host must implement it before
 * the view is created. Each row click then calls onCredit_type_option_selected with the card's
 * display name and type 2.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solsavo.scm.calamerican.R;

import org.jetbrains.annotations.Nullable;

public class Card_Type_Fragment extends Fragment {

    @Nullable
    Card_Type_Fragment.card_type_fragment_listener mCallback;
    LinearLayout ll_mastercard, ll_visa, ll_american_express;

    /**
     * A host that does not implement the listener gets a ClassCastException whose message includes
     * the activity's toString text.
     */
    @Override
    public void onAttach( Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (card_type_fragment_listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.card_type_select, container,
                false);
        ll_mastercard = (LinearLayout) view.findViewById(R.id.ll_mastercard);
        ll_visa = (LinearLayout) view.findViewById(R.id.ll_visa);
        ll_american_express = (LinearLayout) view
                .findViewById(R.id.ll_american_express);


        // All three rows pass 2 as optionType, so the host can tell them apart only by the name
        // string.
        ll_mastercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mCallback.onCredit_type_option_selected(
                        "Master Card", 2);
            }
        });
        ll_visa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mCallback.onCredit_type_option_selected(
                        "Visa", 2);
            }
        });
        ll_american_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mCallback.onCredit_type_option_selected(
                        "American Express", 2);
            }
        });

        return view;
    }

    /**
     * This is the callback the host activity implements. It receives the chosen option's display
     * name and a numeric option type.
     */
    public interface card_type_fragment_listener {
        public void onCredit_type_option_selected( String optionName,
                                                   int optionType);


    }
}

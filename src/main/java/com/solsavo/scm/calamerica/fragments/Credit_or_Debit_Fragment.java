/*
 * Offers a debit and a credit choice as two tappable layouts and reports the choice to the host
 * activity through Credit_debit_fragment_listener. onAttach must store the listener before a tap
 * arrives, since both click handlers call mCallback directly.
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

public class Credit_or_Debit_Fragment extends Fragment {
	@Nullable
	Credit_debit_fragment_listener mCallback;
	public interface Credit_debit_fragment_listener {
		public void onCredit_debit_option_selected(String message,int id);
	}


	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Credit_debit_fragment_listener) activity;

		} catch (ClassCastException e) {
			// Any host activity must implement Credit_debit_fragment_listener; otherwise the cast
			// fails and a ClassCastException naming the activity is thrown.
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.credit_or_debit, container, false);
		LinearLayout ll_debit=(LinearLayout)v.findViewById(R.id.ll_debit);
		LinearLayout ll_credit=(LinearLayout)v.findViewById(R.id.ll_credit);
		ll_debit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both options pass 1 as the id, so the "Debit" or "Credit" string is the only
				// value that tells them apart.
				mCallback.onCredit_debit_option_selected("Debit",1);
			}
		});
		ll_credit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mCallback.onCredit_debit_option_selected("Credit",1);
			}
		});

		return v;
	}

}

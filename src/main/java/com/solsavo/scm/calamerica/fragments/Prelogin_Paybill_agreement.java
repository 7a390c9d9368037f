/*
 * Shows a pre-login payment agreement with two buttons. Making the payment hands control to the
 * host's onPreLogin_PayBill2, while cancelling starts Prelogin_Screen and finishes the current
 * activity. On creation it hides the host's search icon and edit-mode label, so the host layout
 * must contain both views.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.Prelogin_Screen;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Prelogin_Paybill_agreement extends Fragment {

	public Button btn_make_payment, btn_cancel;

	GlobalAccess globalvariables;

	ButtonAwesome iv_searchicon;
	TextView tv_editmode;

	DBHelper DBNew = null;
	String languageCode;

	SharedprefStorage sharedpref;

	Prelogin_Paybill_agreement_Listener mCallback;

	public interface Prelogin_Paybill_agreement_Listener {
		public void onPreLogin_PayBill2();

		public void onPreLogin_PayBill();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The cast failure is rethrown with a message, so a host that does not implement the
		// listener fails at attach rather than on the first click.
		try {

			mCallback = (Prelogin_Paybill_agreement_Listener) activity;

		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.popup_prelogin_license_agreement, container, false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		iv_searchicon = (ButtonAwesome) getActivity().findViewById(
				R.id.iv_searchicon);
		iv_searchicon.setVisibility(View.GONE);

		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);

		btn_make_payment = (Button) view.findViewById(R.id.btn_make_payment);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		globalvariables.findAlltexts((ViewGroup) view);

		btn_make_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mCallback.onPreLogin_PayBill2();

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Cancelling opens a new pre-login screen and finishes the host, so pressing back
				// from there does not return to the agreement.
				Intent i = new Intent(getActivity(), Prelogin_Screen.class);
				startActivity(i);
				getActivity().finish();

			}
		});

		return view;
	}

}

/*
 * Shows three tappable login-support rows and reports which one was tapped to the hosting activity
 * through the listener interface. onAttach stores the activity as that listener, so the host must
 * implement it. If it doesn't, the cast failure is swallowed and mCallback stays null.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Fragment_Login_Support extends Fragment implements
		View.OnClickListener {

	Login_support_Fragment_Listener mCallback;
	RelativeLayout rel_forgotuserid, rel_forgotpassowrd, rel_otherloginproblem;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast only succeeds when the host implements Login_support_Fragment_Listener. On
			// failure nothing is logged, and mCallback keeps its previous value.
			mCallback = (Login_support_Fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_login_support,
				container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		sharedpref = SharedprefStorage.getInstance(getActivity());
		rel_forgotpassowrd = (RelativeLayout) view
				.findViewById(R.id.rel_forgotpassowrd);
		rel_forgotuserid = (RelativeLayout) view
				.findViewById(R.id.rel_forgotuserid);
		rel_otherloginproblem = (RelativeLayout) view
				.findViewById(R.id.rel_otherloginproblem);

		rel_forgotpassowrd.setOnClickListener(this);
		rel_forgotuserid.setOnClickListener(this);
		rel_otherloginproblem.setOnClickListener(this);
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Receives 0 for rel_forgotuserid, 1 for rel_forgotpassowrd and 2 for rel_otherloginproblem,
	 * so the host decides which screen follows.
	 */
	public interface Login_support_Fragment_Listener {
		public void LoginSupport_Typeselected(int position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_forgotuserid:
			// Each tap calls mCallback directly, so a tap before onAttach or with a host that is
			// not a listener throws.
			mCallback.LoginSupport_Typeselected(0);
			break;

		case R.id.rel_forgotpassowrd:
			mCallback.LoginSupport_Typeselected(1);
			break;

		case R.id.rel_otherloginproblem:
			mCallback.LoginSupport_Typeselected(2);
			break;

		default:
			break;
		}

	}

}

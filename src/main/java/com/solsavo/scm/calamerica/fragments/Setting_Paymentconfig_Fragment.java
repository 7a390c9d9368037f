/*
 * Shows a single-choice list of two translated payment options inside the settings screen and
 * reports the tapped one to the host activity, which is expected to implement
 * Setting_payment_fragment_Listener. The preselected row comes from the PAYMENTPOSTION argument. A
 * tap first re-enables the settings layout through the fragment tagged "Setting_Fragment", then
 * passes 2 and the tapped row to the listener.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Setting_Paymentconfig_Fragment extends Fragment {
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	TextView tv_headerdetail;
	TextView tv_modulename;
	TextView tv_editmode;
	Setting_payment_fragment_Listener mCallback;
	ListView lv_common;
	private String[] payment_array;
	int paymentpostion=0;
	DBHelper DBNew=null;
	String languageCode;
	public interface  Setting_payment_fragment_Listener{
		public void onsetting_payment_selected(int position,int value);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement the listener, the cast fails and mCallback stays
			// null.
			mCallback=(Setting_payment_fragment_Listener)activity;
		} catch (ClassCastException e) {
			// Host activity does not implement the listener; ignored
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.setting_paymentconfig_fragment, container, false);
		globalvariables=(GlobalAccess)getActivity().getApplicationContext();
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew=DBHelper.getInstance(getActivity());
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		tv_headerdetail=(TextView)view.findViewById(R.id.tv_headerdetail);
		// These two views belong to the host activity's layout, not this fragment's; the edit-mode
		// label is hidden while this list is shown.
		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		lv_common=(ListView)view.findViewById(R.id.lv_common);
		tv_editmode.setVisibility(View.INVISIBLE);	

		Bundle extras=getArguments();
		if(extras!=null){
			// Without arguments the field keeps 0, which preselects the prepayment row.
			paymentpostion=extras.getInt("PAYMENTPOSTION");
			System.out.println("Current Payment Value :"+paymentpostion);
		}
		// The options and click handling are set up only when the shared settings list in
		// Setting_fragment is non-empty; otherwise the list stays empty.
		if(Setting_fragment.Arraysetting.size()>0){
			payment_array=new String[2];
			// Row order fixes the reported value: 0 is prepayment, 1 is monthly payment.
			payment_array[0]=DBNew.getLabelText("ML_SETTING_Lbl_PrePayment", languageCode);
			payment_array[1]=DBNew.getLabelText("ML_SETTING_Lbl_Monthly_Payment", languageCode);
			lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			ArrayAdapter<String>topiclistadapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_single_choice,payment_array);
			lv_common.setAdapter(topiclistadapter);
			lv_common.setItemChecked(paymentpostion, true);
			topiclistadapter.notifyDataSetChanged();
			AdapterView.OnItemClickListener itemclicklistener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long id) {
					Setting_fragment settingfragment=(Setting_fragment)getFragmentManager().findFragmentByTag("Setting_Fragment");
					settingfragment.setlayoutEanbled();
					// The first argument is 2 on every tap and the second is the tapped row, so
					// choosing monthly payment sends (2, 1).
					mCallback.onsetting_payment_selected(2, position);
				}
			};
			lv_common.setOnItemClickListener(itemclicklistener);
		}
		globalvariables.findAlltexts((ViewGroup)view);
		return view;
	}

}

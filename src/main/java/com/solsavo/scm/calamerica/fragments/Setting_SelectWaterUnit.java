/*
 * Shows a two-row multiple-choice list of water units, CCF and Gallon, whose initial checks come
 * from the fragment arguments. A click on the shared edit control in the host activity reads the
 * checked rows back into the Hcf and Gallon fields. At least one unit must be checked before the
 * pair is passed to the host activity through the listener cast in onAttach. The validation text
 * comes from DBHelper in the language code stored in shared preferences.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Setting_SelectWaterUnit extends Fragment {
	GlobalAccess globalvariables;
	ListView lv_common;
	private String[] waterunit_array;
	/**
	 * Host activity cast in onAttach; it stays null if the activity does not implement the
	 * listener.
	 */
	Setting_selectwaterunit_fragment_Listener mCallback;
	public TextView tv_editmode;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode = "";
	/**
	 * Current unit flags; seeded from the arguments and overwritten from the list on each confirm
	 * click.
	 */
	boolean Hcf, Gallon;

	// Interface
	public interface Setting_selectwaterunit_fragment_Listener {
		public void onsetting_waterunittype_selected(boolean _hcf,
				boolean _gallon);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keep the host activity as callback if it implements the interface
		try {
			mCallback = (Setting_selectwaterunit_fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.setting_selectwaterunit, container, false);
        // Looked up in the activity layout, not in this fragment's view, so the edit control is
        // shared with other settings fragments; the click listener set below replaces whichever
        // one was set before.
        tv_editmode = (TextView)getActivity().findViewById(R.id.tv_editmode);
        sharedpref= SharedprefStorage.getInstance(getActivity());
        globalvariables= (GlobalAccess) getActivity().getApplicationContext();
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        lv_common = (ListView) view.findViewById(R.id.lv_common);
        tv_editmode.setVisibility(View.VISIBLE);
        Bundle extras = getArguments();

		if (extras != null) {
			// Missing keys read as false; for example, arguments holding only CCF=true check row 0
			// and leave row 1 unchecked.
			Hcf = extras.getBoolean("CCF");
			Gallon = extras.getBoolean("GALLON");
			waterunit_array = new String[2];
            waterunit_array[0]="CCF";
            waterunit_array[1]="Gallon";
			
			// Multiple choice lets both units be on at once. Each row's check state is then set
			// explicitly, true or false, so both positions get an entry in the checked-positions
			// array.
			lv_common.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
					getActivity(),
					android.R.layout.simple_list_item_multiple_choice,
					waterunit_array);
			lv_common.setAdapter(topicListAdapter);
			if (  Hcf) {
				lv_common.setItemChecked(0, true);

			} else {
				lv_common.setItemChecked(0, false);
			}
			if ( Gallon) {
				lv_common.setItemChecked(1, true);

			} else {

				lv_common.setItemChecked(1, false);
			}
		}
        tv_editmode.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
				Setting_fragment fragment = (Setting_fragment) getFragmentManager()
						.findFragmentByTag("Setting_Fragment");
				fragment.setlayoutEanbled();
				SparseBooleanArray checked = lv_common.getCheckedItemPositions();
				System.out.println("checkd item size: " + checked.size());
				// Entry 0 of the sparse array updates Hcf and entry 1 updates Gallon; any further
				// entries are ignored.
				for (int i = 0; i < checked.size(); ++i) {
					if (i == 0) {
						 Hcf = checked.valueAt(i);
					}
					if (i == 1) {
						Gallon = checked.valueAt(i);
					}
				}
				// At least one unit must stay selected. With both unchecked, the localized
				// validation message is shown in an alert and the listener is not called.
				if (!(  Hcf) && !(  Gallon)) {
					Constant.showAlert(
							getActivity(),
							AlertMessages.MESSAGE,
							DBNew.getLabelText("ML_ValidationMsg_Settings_WaterUnit", languageCode),
							1,
							AlertMessages.OK, "");

				} else {
					// For example, with only Gallon checked the host receives (false, true).
					mCallback.onsetting_waterunittype_selected( Hcf,
							  Gallon);

				}
			}
		});
        globalvariables.findAlltexts((ViewGroup) view);
        return view;

    }

}

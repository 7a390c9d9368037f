/*
 * Lets the user choose between a full view and a graph view for the landscape graph, using two
 * radio buttons that each sit inside a clickable row. The current choice is read from shared
 * preferences, where it is stored as the localized label text rather than a fixed code, so
 * matching depends on the saved language code. The row click handlers keep the two buttons
 * mutually exclusive by hand. The shared edit control in the host activity reports the checked
 * choice's label to the host through the listener cast in onAttach.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Setting_landscapegraph_fragment extends Fragment {
	GlobalAccess globalvariables;
	public TextView tv_editmode;
	SharedprefStorage sharedpref;
	Setting_landscapegraph_fragment_Listener mCallback;
	RadioButton rb_fullview, rb_graphview;
	RelativeLayout rel_graphview, rel_fullview;
	/**
	 * viewtype holds the stored label; languageCode selects which translation of the labels
	 * DBHelper returns.
	 */
	String viewtype = "",languageCode;
	DBHelper DBNew = null;

	// Interface
	public interface Setting_landscapegraph_fragment_Listener {
		public void onsetting_landscapegraph_selected(String _viewtype);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keep the host activity as callback if it implements the interface
		try {
			mCallback = (Setting_landscapegraph_fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_setting_landscapegraph, container, false);
        globalvariables= (GlobalAccess) getActivity().getApplicationContext();
        sharedpref= SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        // Found in the activity layout and shared with the other settings fragments; the listener
        // set below replaces any earlier one.
        tv_editmode = (TextView)getActivity().findViewById(R.id.tv_editmode);
        rb_fullview = (RadioButton) view.findViewById(R.id.rb_fullview);
        rb_graphview = (RadioButton) view.findViewById(R.id.rb_graphview);
        rel_graphview = (RelativeLayout) view
				.findViewById(R.id.rel_graphview); 
        rel_fullview =  (RelativeLayout) view
				.findViewById(R.id.rel_fullview);
        
      
        tv_editmode.setVisibility(View.VISIBLE);
        viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
        // On first use no value is saved, so full view is checked and its label is saved as the
        // default.
        if (viewtype.equalsIgnoreCase("")) {
            rb_fullview.setChecked(true);
            sharedpref.savePreferences(Constant.LANDSCAPE_GRAPH_KEY,
                    DBNew.getLabelText("ML_Settings_FullView", languageCode));
		} else {
			
			// A saved label that matches neither translation in the current language, for example
			// one saved under another language code, leaves both buttons unchecked.
			if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {
				rb_fullview.setChecked(true);
			} else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
				rb_graphview.setChecked(true);
			}
		}
        tv_editmode.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
				Setting_fragment fragment = (Setting_fragment) getFragmentManager()
						.findFragmentByTag("Setting_Fragment");
				fragment.setlayoutEanbled();
				// This local variable shadows the field. An empty string is sent when neither
				// button is checked.
				String viewtype ="";
				if (rb_fullview.isChecked()) {
					viewtype = DBNew.getLabelText("ML_Settings_FullView", languageCode);

				} 
				
				// This check runs after the full-view check, so if both buttons were checked the
				// graph label would be sent.
				if (rb_graphview.isChecked()) {
					viewtype = DBNew.getLabelText("ML_Settings_GraphView", languageCode);
				}
				mCallback.onsetting_landscapegraph_selected(viewtype);
				
			}
		});
        // The rows are not in a RadioGroup, so each row click checks its own button and clears the
        // other.
        rel_fullview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rb_fullview.setChecked(true);
				if (rb_graphview.isChecked()) {
					rb_graphview.setChecked(false);

				}

			}

		});
        rel_graphview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rb_graphview.setChecked(true);
				if (rb_fullview.isChecked()) {
					rb_fullview.setChecked(false);
				}
			}
		});
        return view;
    }

	}

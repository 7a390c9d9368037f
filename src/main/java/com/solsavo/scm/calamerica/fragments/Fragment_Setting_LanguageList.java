/*
 * Lists language names as a single-choice list built from the language lists stored in
 * Setting_fragment.Arraysetting, with the row whose code matches the LANGUAGECODE argument
 * pre-checked. Tapping a row reports that row's language code to the host activity through
 * Setting_language_fragment_Listener. It then re-enables the layout of the fragment tagged
 * "Setting_Fragment". The host activity must implement the listener, and Arraysetting must be
 * filled before this view is created.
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

import com.solsavo.scm.calamerica.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Setting_LanguageList extends Fragment {

    Setting_language_fragment_Listener mCallback;
    SharedprefStorage sharedpref;
    String languageCode;
    DBHelper DBNew = null;
    List<Setting_Laguage_Dataset> languageList = new ArrayList<Setting_Laguage_Dataset>();
    private String[] languagelistarray;
    String languagecode = "";
    TextView tv_headerdetail;
    TextView tv_modulename;
    /**
     * Row to pre-check. It starts at 0 and is only changed when a language code matches the
     * argument.
     */
    int languageposition = 0;
    TextView tv_editmode;
    ListView lv_common;
    GlobalAccess globalvariables;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallback = (Fragment_Setting_LanguageList.Setting_language_fragment_Listener) activity;
        } catch (ClassCastException e) {

        }
    }


    public interface Setting_language_fragment_Listener {
        void onsetting_language_selected(int position, String languageCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(
                R.layout.fragment_setting_languagelist, container, false);

        globalvariables = (GlobalAccess)getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());

        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_headerdetail = (TextView) view.findViewById(R.id.tv_headerdetail);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);

        lv_common = (ListView) view.findViewById(R.id.lv_common);
        // The edit-mode text is hidden because tapping a row already sends the choice.
        tv_editmode.setVisibility(View.INVISIBLE);


        Bundle extras = this.getArguments();
        if(extras!=null)
        {
            languagecode = extras.getString("LANGUAGECODE");
            System.out.println("language code: "+languagecode);
        }

        // Each Arraysetting entry with a non-empty language list rebuilds the array, adapter and
        // click listener, so the last such entry is the one the list ends up showing.
        if (Setting_fragment.Arraysetting.size() > 0) {
            for (int i = 0; i < Setting_fragment.Arraysetting.size(); i++) {
                // This reassigns the field the click listener reads, so at tap time languageList
                // refers to the list from the final loop pass.
                languageList = Setting_fragment.Arraysetting.get(i).getLanguageList();
                if (languageList.size() > 0) {
                    languagelistarray = new String[languageList.size()];
                    for (int j = 0; j < languageList.size(); j++) {
                        languagelistarray[j] = languageList.get(j).getLanguageName().toString();

                        // Matching ignores case. For codes en and es with the argument ES, row 1
                        // is checked; with no match, languageposition keeps its earlier value, so
                        // a fresh fragment checks row 0.
                        if (languagecode.equalsIgnoreCase(languageList.get(j).getLanguageCode())) {
                            languageposition = j;
                        }
                    }


                    // Single choice mode with simple_list_item_single_choice rows shows a radio
                    // mark on the one checked position.
                    lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
                            getActivity(), android.R.layout.simple_list_item_single_choice,
                            languagelistarray);
                    lv_common.setAdapter(topicListAdapter);

                    lv_common.setItemChecked(languageposition, true);
                    topicListAdapter.notifyDataSetChanged();

                    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            languagecode = languageList.get(position)
                                    .getLanguageCode();
                            // The first argument is the fixed value 4, not the tapped position;
                            // only the language code varies between taps.
                            mCallback.onsetting_language_selected(4,
                                    languagecode);

                            Setting_fragment settingfragment = (Setting_fragment) getFragmentManager().findFragmentByTag("Setting_Fragment");

                            settingfragment.setlayoutEanbled();

                        }
                    };
                    lv_common.setOnItemClickListener(itemClickListener);
                }
            }
        }

        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }
}

/*
 * Lets the user pick one thermostat setting from a single-choice list chosen by the "TYPE" extra:
 * "1" lists the thermostats held in GlobalAccess.revisionList, "2" lists the system mode, "3" the
 * fan mode and "4" the hold action. Each branch checks the row that matches the value now stored
 * in GlobalAccess. A tap stores the new choice there, sets the matching public static change flag
 * and closes the screen. The fixed lists store a row index, while the thermostat list stores the
 * chosen entry's attribute key and value.
 */
package com.solsavo.scm.calamerica;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm_crashhandler.ExceptionHandler;

import java.util.ArrayList;

public class Ecobee_thermostat_system_details_Screen extends Activity implements
        OnClickListener {
    ListView lv_common;
    TextView tv_modulename, tv_title;
    ButtonAwesome tv_back;
    FragmentTransaction transaction;
    FragmentManager manager = getFragmentManager();
    /**
     * Empty by default, so with no extras none of the branches below match and the list stays
     * without an adapter.
     */
    String TYPE = "";
    /**
     * Row to pre-check in the thermostat list. It stays 0 when no entry's key matches the current
     * thermostat id.
     */
    int selectionposition = 0;
    /**
     * Filled from revisionList with one label per entry in the same order, so a row position can
     * index revisionList directly.
     */
    ArrayList<String> topic_array = new ArrayList<String>();
    private String[] system_type_array;
    private String[] FanType_Array;
    private String[] holdaction_array;
    GlobalAccess globalvariables;
    SharedPreferences sharedpreferences;
    /**
     * Each of these flags is set to true in this class only when its list gets a tap, and nothing
     * in this class clears them.
     */
    public static boolean isthermostatchanged = false;
    public static boolean issystemtypechanged = false;
    public static boolean isfantypechanged = false;
    public static boolean isholdactionchanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ecobee_thermostat_systemdetail_screen);

        final GlobalAccess globalvariables = (GlobalAccess) getApplicationContext();
        lv_common = (ListView) findViewById(R.id.lv_common);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);

        // Replaces the uncaught exception handler for every thread in the process each time this
        // screen is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                Ecobee_thermostat_system_details_Screen.this));

        sharedpreferences = getSharedPreferences("sharedpreferences",
                Context.MODE_PRIVATE);

        tv_modulename.setText("Thermostat");
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            TYPE = extras.getString("TYPE");

        }

        if (TYPE.equalsIgnoreCase("1")) {
            tv_title.setText("Thermostat");

            // An empty revisionList skips the loop and leaves the list with no rows.
            if (globalvariables.revisionList.size() > 0) {
                for (int j = 0; j < globalvariables.revisionList.size(); j++) {
                    // These lines print to standard output only and have no effect on the list.
                    System.out.println("ATTRibute Value"
                            + globalvariables.revisionList.get(j)
                            .getAttributeValue());
                    System.out.println("ATTRIBUE KEY"
                            + Constant.ECOBEE_ATTRIBUTEKEY);
                    topic_array.add(globalvariables.revisionList.get(j)
                            .getAttributeValue());
                    // Keys are compared ignoring case, and the last match wins. For example, keys
                    // A, B, C with THERMOSTAT_ID "b" give selectionposition 1.
                    if (globalvariables.revisionList.get(j).getAttributeKey()
                            .equalsIgnoreCase(globalvariables.THERMOSTAT_ID)) {
                        selectionposition = j;
                    }
                }
            }

            lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            final ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
                    this, android.R.layout.simple_list_item_single_choice,
                    topic_array);
            lv_common.setAdapter(topicListAdapter);
            lv_common.setItemChecked(selectionposition, true);
            topicListAdapter.notifyDataSetChanged();
            OnItemClickListener itemClickListener = new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long id) {
                    isthermostatchanged = true;
                    // The key goes to both Constant.ECOBEE_ATTRIBUTEKEY and THERMOSTAT_ID, and the
                    // label goes to THERMOSTAT_NAME, so the matching loop above pre-checks this
                    // entry the next time the screen opens.
                    Constant.ECOBEE_ATTRIBUTEKEY = globalvariables.revisionList
                            .get(position).getAttributeKey();
                    globalvariables.THERMOSTAT_ID = globalvariables.revisionList
                            .get(position).getAttributeKey();
                    globalvariables.THERMOSTAT_NAME = globalvariables.revisionList
                            .get(position).getAttributeValue();
                    Ecobee_thermostat_system_details_Screen.this.finish();
                }
            };

            lv_common.setOnItemClickListener(itemClickListener);

        } else if (TYPE.equalsIgnoreCase("2")) {
            tv_title.setText("System");
            // Rows 0 to 3 stand for Off, Auto, Cool and Heat, and SYSTEM_TYPE holds that index;
            // for example, 2 pre-checks Cool.
            system_type_array = new String[4];
            system_type_array[0] = "Off";
            system_type_array[1] = "Auto";
            system_type_array[2] = "Cool";
            system_type_array[3] = "Heat";

            lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            final ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
                    this, android.R.layout.simple_list_item_single_choice,
                    system_type_array);
            lv_common.setAdapter(topicListAdapter);
            lv_common.setItemChecked(globalvariables.SYSTEM_TYPE,
                    true);
            topicListAdapter.notifyDataSetChanged();
            OnItemClickListener itemClickListener = new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long id) {
                    // Setting the flag before the new index is stored keeps the two together,
                    // since the screen closes right after.
                    issystemtypechanged = true;

                    globalvariables.SYSTEM_TYPE = position;

                    Ecobee_thermostat_system_details_Screen.this.finish();
                }
            };

            lv_common.setOnItemClickListener(itemClickListener);

        } else if (TYPE.equalsIgnoreCase("3")) {
            tv_title.setText("Fan");
            // FAN_TYPE 0 means Auto and 1 means ON, following this row order.
            FanType_Array = new String[2];
            FanType_Array[0] = "Auto";
            FanType_Array[1] = "ON";

            lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            final ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
                    this, android.R.layout.simple_list_item_single_choice,
                    FanType_Array);
            lv_common.setAdapter(topicListAdapter);
            lv_common.setItemChecked(globalvariables.FAN_TYPE,
                    true);
            topicListAdapter.notifyDataSetChanged();
            OnItemClickListener itemClickListener = new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long id) {
                    isfantypechanged = true;
                    globalvariables.FAN_TYPE = position;

                    Ecobee_thermostat_system_details_Screen.this.finish();
                }
            };

            lv_common.setOnItemClickListener(itemClickListener);

        } else if (TYPE.equalsIgnoreCase("4")) {
            tv_title.setText("Hold Action");
            // Same four choices as the preference screen's hold action, but stored in
            // SYSTEM_DETAILSHOLDACTIONPOSITION, so the two screens hold independent values.
            holdaction_array = new String[4];
            holdaction_array[0] = "Hold 2 Hours";
            holdaction_array[1] = "Hold 4 Hours";
            holdaction_array[2] = "Until Next Transition";
            holdaction_array[3] = "Indefinite";

            lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            final ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
                    this, android.R.layout.simple_list_item_single_choice,
                    holdaction_array);
            lv_common.setAdapter(topicListAdapter);
            lv_common.setItemChecked(
                    globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION,
                    true);
            topicListAdapter.notifyDataSetChanged();
            OnItemClickListener itemClickListener = new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long id) {
                    isholdactionchanged = true;
                    globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION = position;

                    Ecobee_thermostat_system_details_Screen.this.finish();
                }
            };

            lv_common.setOnItemClickListener(itemClickListener);

        }
        // Finishing here leaves every stored value and change flag as it was.
        tv_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Ecobee_thermostat_system_details_Screen.this.finish();

            }
        });

    }

    @Override
    public void onClick(View v) {
    }

}

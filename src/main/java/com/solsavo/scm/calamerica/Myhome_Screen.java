/*
 * Collects details about a customer's home and sends them to a web service: home type, residents,
 * size, floors, year built, bathrooms, appliances, lot and landscape areas, solar panels, electric
 * vehicle, pool and two yes/no questions. onCreate reads which of the Water, Power and Gas
 * features are enabled, shows or hides form rows to match, binds views and listeners, then starts
 * loadpropertiesMemberdatatask. That task fetches the member's addresses and home types, fills the
 * spinners and, in My Account mode, prefills the form for the default account number. Picking an
 * address copies that address's saved values into the form. Submit validates, collects the field
 * texts and the "1"/"0" flags kept in fields, and runs registermyhometask, whose reply shows a
 * success or failure dialog; the boolean "fromMyAccount" extra decides whether success moves on
 * through callIntent or closes the screen.
 */
package com.solsavo.scm.calamerica;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.Handler.MyHomeHandler;
import com.solsavo.scm.calamerica.dataset.AddressDetail_dataset;
import com.solsavo.scm.calamerica.dataset.HomeTypes_dataset;
import com.solsavo.scm.calamerica.dataset.Logindataset;
import com.solsavo.scm.calamerica.fragments.LoginAysnc_Fragment;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.BidirectionalMap;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fields fall into three groups: views bound in onCreate, String snapshots of the form taken on
 * submit, and the lists and flags filled by the load task and the listeners.
 */
public class Myhome_Screen extends BaseActivity {

	/**
	 * Input fields whose text is read straight into the matching String fields when Submit is
	 * pressed; the load task and the address listener write saved values back into them.
	 */
	EditText et_solarpanelscount, et_noofresidence, et_homesize,
			et_floors, et_Yearbuilt, et_Numberofbathrooms, et_Numberofhighefficiencyappliances, et_LotSize, et_LandscapeArea,
			et_SpecialLandscapeArea, et_Pool;

	Button bt_submit, bt_cancel;

	Spinner sp_address, sp_hometpye, sp_solarpanels;

	/**
	 * Row containers whose visibility viewVisible sets from the enabled features; rel_hometype and
	 * rel_hometype_address also open their spinner when tapped.
	 */
	LinearLayout rel_hometype, rel_hometype_address, rel_solarpanels, rel_accountnumber, rel_noofresidence, rel_homesize, rel_floor, rel_electricVehicle, rel_year_built,
			rel_no_of_bathroom, rel_no_of_high_eff_appliances, rel_landScape_area, rel_spl_landSpace_area, rel_do_have_pool, rel_lot_size;


	/**
	 * Views shown and hidden together with their rows in viewVisible.
	 */
	View vb_homesize, vb_floor, vb_electricVehicle, vb_year_built, vb_no_of_bathroom, vb_no_of_high_eff_appliances, vb_landScape_area,
			vb_spl_landSpace_area, vb_solar_panel, vb_do_have_pool, vb_lot_size, vb_noofresidence, vb_solarpanels, vb_accountnumber;

	/**
	 * cb_electric_vehicle and cb_do_have_pool mirror their state into electricVehicle and
	 * havePool; cb_solor only shows or hides the solar panel count row.
	 */
	SwitchButton cb_solor, cb_electric_vehicle, cb_do_have_pool;

	/**
	 * Text of the form fields, captured on submit and passed to registermyhometask by position.
	 */
	String AreaDefined, NoOfResidents, Floors, Yearbuilt, Numberofbathrooms, LotSize, LandscapeArea, SpecialLandscapeArea, Numberofhighefficiencyappliances;
	/**
	 * HomeType holds the id of the chosen home type as text, set either on submit by matching the
	 * spinner's name against homelist, or from the saved address during My Account prefill.
	 * SolarPanels is set to "1" or "0" during prefill but replaced by the count field's text on
	 * submit. accountnumber comes from the DEFAULTACCOUNTNUMBER preference.
	 */
	String HomeType, SolarPanels, accountnumber;
	SharedprefStorage sharedprefStorage;
	LinearLayout ll_bottom_bar;

	CheckBox ck_skipaddress;
	Button closebutton;
	GlobalAccess globalvariables;
	DBHelper DBNew;
	LinearLayout ll_detail, ll_checkbox;
	/**
	 * Request code handed to startActivityForResult when the speech recognizer is launched.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	ButtonAwesome iv_microphone;
	String noofsolarpanels, moduleName;
	TextView  tv_accountnumbervalue,tv_back;
	LinearLayout li_solarpanelscount;
	Logindataset logindataset= new Logindataset();
	String languageCode;
	/**
	 * Feature flags, false until hidehowModule sets them; viewVisible reads them, so they must be
	 * set first.
	 */
	boolean power,gas,water;
	/**
	 * Sent to the service as "1" or "0"; both the switch listeners and the prefill code keep them
	 * in step with the switches.
	 */
	String electricVehicle = "0", havePool="0";

	/**
	 * Taken from the "fromMyAccount" extra; it drives which controls are visible, what Cancel and
	 * a successful save do, and is passed to the load web service.
	 */
	Boolean MyAccount = false;
	/**
	 * Parsed addresses; address_array is built from this list in the same order, so a spinner
	 * position is also an index into it.
	 */
	ArrayList<AddressDetail_dataset> addresslist = new ArrayList<AddressDetail_dataset>();
	/**
	 * Empty until the load task replaces it with the parsed home types; Submit looks up the
	 * selected name here to get the id.
	 */
	ArrayList<HomeTypes_dataset> homelist;
	/**
	 * Backing list for the home type spinner, appended to once per load.
	 */
	ArrayList<String> hometype_array = new ArrayList<String>();
	/**
	 * Holds the two entries added in onCreate and backs the adapter built in the load task.
	 */
	ArrayList<String> solarpanel_array = new ArrayList<String>();
	ArrayList<String> address_array = new ArrayList<String>();

	BidirectionalMap<String, String> Adressbimap = new BidirectionalMap<String, String>();
	BidirectionalMap<Integer, String> Adressbimap_count = new BidirectionalMap<Integer, String>();
	/**
	 * Set on submit to "1" when the matching Yes radio is checked and "0" otherwise.
	 */
	String isawareness="", isReplaceTurf="";
	RadioButton rb_awareness_yes, rb_awareness_no,rb_turfgrass_yes,rb_turfgrass_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because window features cannot be
		// requested once content is set.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myhome);
		// Installs ExceptionHandler as the default handler for uncaught exceptions on every thread
		// of the process.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

		sharedprefStorage = SharedprefStorage.getInstance(Myhome_Screen.this);
		globalvariables = (GlobalAccess) getApplicationContext();
		DBNew = DBHelper.getInstance(Myhome_Screen.this);
		// languageCode is the key for every DBNew.getLabelText lookup on this screen, so labels
		// and dialogs follow the stored language.
		languageCode = sharedprefStorage
				.loadPreferences(Constant.LANGUAGE_CODE);

		// Must run before viewVisible below, which only reads the flags this sets.
		hidehowModule();

		// Binds every view used later; viewVisible and the listeners assume all of these are
		// assigned.
		bt_submit = (Button) findViewById(R.id.bt_submit);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);

		closebutton = (Button) findViewById(R.id.closebutton);

		sp_address = (Spinner) findViewById(R.id.sp_address);
		sp_hometpye = (Spinner) findViewById(R.id.sp_hometpye);

		et_solarpanelscount = (EditText) findViewById(R.id.et_solarpanelscount);
		et_noofresidence = (EditText) findViewById(R.id.et_noofresidence);
		et_homesize = (EditText) findViewById(R.id.et_homesize);
		et_floors = (EditText) findViewById(R.id.et_floor);
		et_Yearbuilt = (EditText) findViewById(R.id.et_year_built);
		et_Numberofbathrooms = (EditText) findViewById(R.id.et_no_of_bathroom);
		et_Numberofhighefficiencyappliances = (EditText) findViewById(R.id.et_no_of_high_eff_appliances);
		et_LotSize = (EditText) findViewById(R.id.et_lot_size);
		et_LandscapeArea = (EditText) findViewById(R.id.et_landScape_area);
		et_SpecialLandscapeArea = (EditText) findViewById(R.id.et_spl_landSpace_area);

		ck_skipaddress = (CheckBox) findViewById(R.id.ck_skipaddress);
		tv_accountnumbervalue = (TextView) findViewById(R.id.tv_accountnumbervalue);
		tv_back = (TextView) findViewById(R.id.tv_back);

		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);

		rel_accountnumber = (LinearLayout) findViewById(R.id.rel_accountnumber);
		rel_noofresidence = (LinearLayout) findViewById(R.id.rel_noofresidence);
		rel_solarpanels = (LinearLayout) findViewById(R.id.rel_solarpanels);
		rel_homesize = (LinearLayout) findViewById(R.id.rel_homesize);
		rel_floor = (LinearLayout) findViewById(R.id.rel_floor);
		rel_electricVehicle = (LinearLayout) findViewById(R.id.rel_electricVehicle);
		rel_year_built = (LinearLayout) findViewById(R.id.rel_year_built);
		rel_no_of_bathroom = (LinearLayout) findViewById(R.id.rel_no_of_bathroom);
		rel_no_of_high_eff_appliances = (LinearLayout) findViewById(R.id.rel_no_of_high_eff_appliances);
		rel_lot_size = (LinearLayout) findViewById(R.id.rel_lot_size);
		rel_landScape_area = (LinearLayout) findViewById(R.id.rel_landScape_area);
		rel_spl_landSpace_area = (LinearLayout) findViewById(R.id.rel_spl_landSpace_area);
		rel_do_have_pool = (LinearLayout) findViewById(R.id.rel_do_have_pool);

		vb_noofresidence = findViewById(R.id.vb_noofresidence);
		vb_solarpanels = findViewById(R.id.vb_solarpanels);
		vb_homesize = findViewById(R.id.vb_homesize);
		vb_floor = findViewById(R.id.vb_floor);
		vb_electricVehicle = findViewById(R.id.vb_electricVehicle);
		vb_year_built = findViewById(R.id.vb_year_built);
		vb_no_of_bathroom = findViewById(R.id.vb_no_of_bathroom);
		vb_no_of_high_eff_appliances = findViewById(R.id.vb_no_of_high_eff_appliances);
		vb_lot_size = findViewById(R.id.vb_lot_size);
		vb_landScape_area = findViewById(R.id.vb_landScape_area);
		vb_spl_landSpace_area = findViewById(R.id.vb_spl_landSpace_area);

		li_solarpanelscount = (LinearLayout) findViewById(R.id.li_solarpanelscount);
		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
		ll_checkbox = (LinearLayout) findViewById(R.id.ll_checkbox);
		ll_bottom_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);

		rel_hometype_address = (LinearLayout) findViewById(R.id.rel_hometype_address);
		rel_hometype = (LinearLayout) findViewById(R.id.rel_hometype);
		rel_solarpanels = (LinearLayout) findViewById(R.id.rel_solarpanels);

		cb_solor = (SwitchButton) findViewById(R.id.cb_solor);
		cb_electric_vehicle= (SwitchButton) findViewById(R.id.cb_electric_vehicle);
		cb_do_have_pool = (SwitchButton) findViewById(R.id.cb_do_have_pool);
		vb_solar_panel = findViewById(R.id.vb_solar_panel);

		rb_awareness_yes = (RadioButton) findViewById(R.id.rb_awareness_yes);
		rb_awareness_no = (RadioButton) findViewById(R.id.rb_awareness_no);
		rb_turfgrass_yes = (RadioButton) findViewById(R.id.rb_turfgrass_yes);
		rb_turfgrass_no = (RadioButton) findViewById(R.id.rb_turfgrass_no);

		// Called only after all row and divider views are bound, since it calls setVisibility on
		// them.
		viewVisible();
		// The prompt is a localized label wrapped in HTML so the spinner title shows in black.
		sp_hometpye.setPrompt(Html.fromHtml("<font color='#000000'>" +
				DBNew.getLabelText("ML_AboutMyHome_Lbl_HomeType",
						languageCode) + "</font>" ));

		// Turning solar on shows the count row and focuses its field so the user can type right
		// away; turning it off only hides the row and leaves the typed count in place.
		cb_solor
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							li_solarpanelscount.setVisibility(View.VISIBLE);
							vb_solar_panel.setVisibility(View.VISIBLE);
							et_solarpanelscount.requestFocus();
						} else {
							li_solarpanelscount.setVisibility(View.GONE);
							vb_solar_panel.setVisibility(View.GONE);
						}
					}
				});


		// Keeps electricVehicle as the "1"/"0" text the service expects.
		cb_electric_vehicle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					electricVehicle = "1";
				} else {
					electricVehicle = "0";
				}
			}
		});

		// Same mapping for the pool switch into havePool.
		cb_do_have_pool
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							havePool = "1";
						} else {
							havePool = "0";
						}
					}
				});

		homelist = new ArrayList<HomeTypes_dataset>();
		accountnumber = sharedprefStorage
				.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		// setStatusBarColor exists only from API 21, hence the version check; the flags let the
		// window draw a translucent status bar behind the theme color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}
		// Defaults to false, so any launch without the extra runs the onboarding flow.
		MyAccount = getIntent().getBooleanExtra("fromMyAccount", false);
		Constant.keyboardhide(Myhome_Screen.this);

		// In My Account mode the skip checkbox, detail block and close button are hidden, Back is
		// shown and the stored utility account number is displayed; otherwise the bottom bar is
		// hidden instead.
		if (MyAccount) {
			ll_checkbox.setVisibility(View.GONE);
			ll_detail.setVisibility(View.GONE);
			closebutton.setVisibility(View.GONE);
			tv_back.setVisibility(View.VISIBLE);
			tv_accountnumbervalue.setText(sharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
		} else {
			ll_bottom_bar.setVisibility(View.GONE);

		}
		// Without a network the load task never runs, so the spinners stay empty and only the
		// network alert is shown.
		if(globalvariables.haveNetworkConnection(Myhome_Screen.this)) {
			loadpropertiesMemberdatatask loginasy = new loadpropertiesMemberdatatask();
			loginasy.applicationContext = Myhome_Screen.this;
			loginasy.execute();
		}else {
			globalvariables.Networkalertmessage(Myhome_Screen.this);
		}
		// These are added after the task starts, but onPostExecute runs on the main thread only
		// after onCreate returns, so the solar adapter always sees both entries.
		solarpanel_array.add("No, I don't have solar panels");
		solarpanel_array.add("Yes");
		
		// Tapping anywhere on the row opens the spinner's drop-down as if the spinner itself were
		// tapped.
		rel_hometype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sp_hometpye.performClick();
			}
		});

		rel_hometype_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sp_address.performClick();
			}
		});

		rel_solarpanels.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// Back simply closes this screen and returns to the caller.
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// arg2 is the selected position; it indexes addresslist because address_array was built
		// from it in order. The account number label changes only when the address at that index
		// equals the selected text, ignoring case. The flags are compared with "True" ignoring
		// case, so "true" checks a switch and anything else clears it. If a getter returns null,
		// the exception is printed and fields already filled keep their new values.
		sp_address.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				try {
					
					System.out.println("arg2-->"+arg2);
					{
					
					if(addresslist.get(arg2).getAddress().equalsIgnoreCase(arg0.getSelectedItem().toString()))
				 		
					{
											tv_accountnumbervalue
								.setText(addresslist.get(arg2)
										.getUtilityAccountNumber());
					}
					
					et_noofresidence.setText(addresslist.get(arg2)
							.getNoOfResidents());
					et_homesize.setText(addresslist.get(arg2).getAreaDefined());
					et_floors.setText(addresslist.get(arg2).getFloors());
					et_Yearbuilt.setText(addresslist.get(arg2).getYearbuilt());
					et_Numberofbathrooms.setText(addresslist.get(arg2)
							.getNumberofbathrooms());
					et_Numberofhighefficiencyappliances.setText(addresslist.get(arg2)
							.getNumberofhighefficiencyappliances());
					et_LotSize.setText(addresslist.get(arg2).getLotSize());
					et_LandscapeArea.setText(addresslist.get(arg2)
							.getLandscapeArea());
					et_SpecialLandscapeArea.setText(addresslist.get(arg2)
							.getSpecialLandscapeArea());
					et_solarpanelscount.setText(addresslist.get(arg2)
							.getSolarPanels());

					if (addresslist.get(arg2).getElectricVehicle()
							.equalsIgnoreCase("True")) {
						cb_electric_vehicle.setChecked(true);
						electricVehicle = "1";
					} else {
						cb_electric_vehicle.setChecked(false);
						electricVehicle = "0";
					}

					// The solar switch and SolarPanels come from getSolarPanels(), the same value
					// the count field just received.
					if (addresslist.get(arg2).getSolarPanels()
							.equalsIgnoreCase("True")) {
						cb_solor.setChecked(true);
						SolarPanels = "1";
					} else {
						cb_solor.setChecked(false);
						SolarPanels = "0";
					}

					if (addresslist.get(arg2).getPool()
							.equalsIgnoreCase("True")) {
						cb_do_have_pool.setChecked(true);
						havePool = "1";
					} else {
						cb_do_have_pool.setChecked(false);
						havePool = "0";
					}
					}
				} catch (Exception e) {

					e.printStackTrace();

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		iv_microphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});

		bt_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String HomeInfoStatus;
					// HomeInfoStatus is sent as the second parameter and, when "false", turns on
					// the residents check below.
					if (ck_skipaddress.isChecked()) {
						HomeInfoStatus = "true";
					} else {
						HomeInfoStatus = "false";
					}

					// A spinner showing "Select" (any case) counts as no home type chosen and
					// blocks the save with the mandatory-fields message.
					if (sp_hometpye.getSelectedItem().toString().equalsIgnoreCase("Select"))

					{
						alertmessage(DBNew.getLabelText(
								"ML_MyAccount_Msg_EnterAllMandatory",
								languageCode));

					} else {
                         int i=0;
						try {
						// Matches the selected name against homelist ignoring case; if several
						// match the last one wins, and if none match HomeType keeps whatever it
						// held before.
						for (i = 0; i < homelist.size(); i++) {
							if (sp_hometpye.getSelectedItem().toString().equalsIgnoreCase(homelist.get(i).getName())) {

								HomeType = ""+ homelist.get(i).getId();

							}
						}
					}
					catch (Exception e)
						{
							e.printStackTrace();
						}
						NoOfResidents = et_noofresidence.getText().toString();
						AreaDefined = et_homesize.getText().toString();
						// SolarPanels is overwritten here with the count text, so the service gets
						// the typed number, not the "1"/"0" from prefill.
						SolarPanels = et_solarpanelscount.getText().toString();
						Floors = et_floors.getText().toString();
						Yearbuilt = et_Yearbuilt.getText().toString();
						Numberofbathrooms = et_Numberofbathrooms.getText().toString();
						Numberofhighefficiencyappliances = et_Numberofhighefficiencyappliances.getText().toString();
						LotSize = et_LotSize.getText().toString();
						LandscapeArea = et_LandscapeArea.getText().toString();
						SpecialLandscapeArea = et_SpecialLandscapeArea.getText().toString();


						// With skip unchecked, the residents field must be non-blank after
						// trimming; if it is blank the NO_OF_RESIDENTS alert shows and nothing is
						// sent.
						if (HomeInfoStatus.equalsIgnoreCase("false")) {
							int count = 0;
							if (et_noofresidence.getText().toString().trim()
									.equalsIgnoreCase("")) {
								count++;
							}
							if (count > 1) {
								alertmessage(DBNew.getLabelText(
										"ML_Registration_Span_ErrMsg_Mandatory",
										languageCode));
							} else if (et_noofresidence.getText().toString().trim()
									.equalsIgnoreCase("")) {
								alertmessage(AlertMessages.NO_OF_RESIDENTS);
							} else {
								// The radios are read only at submit time; the Yes buttons alone
								// decide the flags, so if neither radio is checked the value is
								// "0".
								if(rb_awareness_yes.isChecked()){
									isawareness = "1";
								}
								else {
									isawareness = "0";
								}

								if(rb_turfgrass_yes.isChecked()){
									isReplaceTurf = "1";
								}
								else {
									isReplaceTurf = "0";
								}

								// Network is checked again at send time, since it may have changed
								// since the screen loaded.
								if (globalvariables
										.haveNetworkConnection(Myhome_Screen.this)) {

									System.out.println("value of hometype>>>>>>"+HomeType.toString());
									String customerid = sharedprefStorage.loadPreferences(Constant.CUSTID);
									registermyhometask loginasy = new registermyhometask();
									loginasy.applicationContext = Myhome_Screen.this;
									// Order matters: registermyhometask reads aurl[0] to aurl[17]
									// by position, so these 18 values must stay in this sequence,
									// from customerid at 0 to isReplaceTurf at 17.
									loginasy.execute(customerid, HomeInfoStatus, accountnumber, HomeType,NoOfResidents,
											AreaDefined, SolarPanels, Floors, Yearbuilt, Numberofbathrooms, Numberofhighefficiencyappliances,
											LotSize, LandscapeArea, SpecialLandscapeArea, electricVehicle, havePool, isawareness, isReplaceTurf);
								} else {
									globalvariables
											.Networkalertmessage(Myhome_Screen.this);


								}
							}
						} else {
							// With skip checked the same values are sent, but residents may be
							// blank.
							if(rb_awareness_yes.isChecked()){
								isawareness = "1";
							}
							else {
								isawareness = "0";
							}

							if(rb_turfgrass_yes.isChecked()){
								isReplaceTurf = "1";
							}
							else {
								isReplaceTurf = "0";
							}
							if (globalvariables
									.haveNetworkConnection(Myhome_Screen.this)) {

								String customerid = sharedprefStorage.loadPreferences(Constant.CUSTID);
								registermyhometask loginasy = new registermyhometask();
								loginasy.applicationContext = Myhome_Screen.this;
								loginasy.execute(customerid, HomeInfoStatus, accountnumber, HomeType,NoOfResidents,
										AreaDefined, SolarPanels, Floors, Yearbuilt, Numberofbathrooms, Numberofhighefficiencyappliances,
										LotSize, LandscapeArea, SpecialLandscapeArea, electricVehicle, havePool, isawareness, isReplaceTurf);
							} else {
								globalvariables
										.Networkalertmessage(Myhome_Screen.this);


							}
						}
					}


				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// In the onboarding flow Cancel moves on through callIntent, while in My Account it just
		// closes the screen.
		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!MyAccount) {
					callIntent();
				} else {
					finish();
				}
			}
		});
		// Always moves on through callIntent; the button is hidden in My Account mode.
		closebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				callIntent();
			}
		});
	}
	
	
	/**
	 * Sets row visibility from the three feature flags. All three on makes every row visible; none
	 * on leaves the layout's own visibility. Water alone hides home type and the bathroom,
	 * appliance, lot, landscape and pool rows. Power alone, or power with gas, shows the solar,
	 * size, floor, vehicle and year rows. Power with water shows those plus the water rows, gas
	 * with water shows only the water rows, and gas alone matches no branch, so the layout stays
	 * as inflated.
	 */
	private void viewVisible(){
		if (power && water && gas) {
			// Account number and home type rows are made visible only in this all-features case.
			rel_accountnumber.setVisibility(View.VISIBLE);
			rel_hometype.setVisibility(View.VISIBLE);
    		rel_noofresidence.setVisibility(View.VISIBLE);
    		rel_solarpanels.setVisibility(View.VISIBLE);
    		rel_homesize.setVisibility(View.VISIBLE);
    		rel_floor.setVisibility(View.VISIBLE);
    		rel_electricVehicle.setVisibility(View.VISIBLE);
    		rel_year_built.setVisibility(View.VISIBLE);
    		rel_no_of_bathroom.setVisibility(View.VISIBLE);
    		rel_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
    		rel_lot_size.setVisibility(View.VISIBLE);
    		rel_landScape_area.setVisibility(View.VISIBLE);
    		rel_spl_landSpace_area.setVisibility(View.VISIBLE);
    		rel_do_have_pool.setVisibility(View.VISIBLE);
    		
    		vb_homesize.setVisibility(View.VISIBLE);
    		vb_floor.setVisibility(View.VISIBLE);
    		vb_electricVehicle.setVisibility(View.VISIBLE);
    		vb_year_built.setVisibility(View.VISIBLE);
    		vb_no_of_bathroom.setVisibility(View.VISIBLE);
    		vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
    		vb_lot_size.setVisibility(View.VISIBLE);
    		vb_landScape_area.setVisibility(View.VISIBLE);
    		vb_landScape_area.setVisibility(View.VISIBLE);
    		vb_spl_landSpace_area.setVisibility(View.VISIBLE);
    		vb_solarpanels.setVisibility(View.VISIBLE);
		}
		else if (!gas && !power && !water) {
			// No module enabled: leave the layout as it is
		}
		else if (!gas && !power && water) {
			// Water-only case: the rows shown under power are left as the layout set them.
			rel_hometype.setVisibility(View.GONE);
			rel_no_of_bathroom.setVisibility(View.GONE);
			rel_no_of_high_eff_appliances.setVisibility(View.GONE);
			rel_lot_size.setVisibility(View.GONE);
			rel_landScape_area.setVisibility(View.GONE);
			rel_spl_landSpace_area.setVisibility(View.GONE);
			rel_do_have_pool.setVisibility(View.GONE);
			
			vb_no_of_bathroom.setVisibility(View.GONE);
			vb_no_of_high_eff_appliances.setVisibility(View.GONE);
			vb_lot_size.setVisibility(View.GONE);
			vb_landScape_area.setVisibility(View.GONE);
			vb_spl_landSpace_area.setVisibility(View.GONE);
		}
		else if (!gas && power && !water) {
			// Power-only case; the same rows are shown for gas with power below.
			rel_solarpanels.setVisibility(View.VISIBLE);
    		rel_homesize.setVisibility(View.VISIBLE);
    		rel_floor.setVisibility(View.VISIBLE);
    		rel_electricVehicle.setVisibility(View.VISIBLE);
    		rel_year_built.setVisibility(View.VISIBLE);
    		
    		vb_solarpanels.setVisibility(View.VISIBLE);
    		vb_homesize.setVisibility(View.VISIBLE);
    		vb_floor.setVisibility(View.VISIBLE);
    		vb_electricVehicle.setVisibility(View.VISIBLE);
    		vb_year_built.setVisibility(View.VISIBLE);
		}
		else if (!gas && power && water) {
			// Power and water together: the power rows and the water rows are both shown.
			rel_solarpanels.setVisibility(View.VISIBLE);
    		rel_homesize.setVisibility(View.VISIBLE);
    		rel_floor.setVisibility(View.VISIBLE);
    		rel_electricVehicle.setVisibility(View.VISIBLE);
    		rel_year_built.setVisibility(View.VISIBLE);
    		
    		vb_solarpanels.setVisibility(View.VISIBLE);
    		vb_homesize.setVisibility(View.VISIBLE);
    		vb_floor.setVisibility(View.VISIBLE);
    		vb_electricVehicle.setVisibility(View.VISIBLE);
    		vb_year_built.setVisibility(View.VISIBLE);
    		
    		rel_no_of_bathroom.setVisibility(View.VISIBLE);
    		rel_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
    		rel_lot_size.setVisibility(View.VISIBLE);
    		rel_landScape_area.setVisibility(View.VISIBLE);
    		rel_spl_landSpace_area.setVisibility(View.VISIBLE);
    		rel_do_have_pool.setVisibility(View.VISIBLE);
    		
    		vb_no_of_bathroom.setVisibility(View.VISIBLE);
    		vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
    		vb_lot_size.setVisibility(View.VISIBLE);
    		vb_landScape_area.setVisibility(View.VISIBLE);
    		vb_spl_landSpace_area.setVisibility(View.VISIBLE);
		}
		else if (gas && power && !water) {
			rel_solarpanels.setVisibility(View.VISIBLE);
    		rel_homesize.setVisibility(View.VISIBLE);
    		rel_floor.setVisibility(View.VISIBLE);
    		rel_electricVehicle.setVisibility(View.VISIBLE);
    		rel_year_built.setVisibility(View.VISIBLE);
    		
    		vb_solarpanels.setVisibility(View.VISIBLE);
    		vb_homesize.setVisibility(View.VISIBLE);
    		vb_floor.setVisibility(View.VISIBLE);
    		vb_electricVehicle.setVisibility(View.VISIBLE);
    		vb_year_built.setVisibility(View.VISIBLE);
		}
		else if (gas && !power && water) {
			// Gas and water without power: only the water rows are shown.
			rel_no_of_bathroom.setVisibility(View.VISIBLE);
    		rel_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
    		rel_lot_size.setVisibility(View.VISIBLE);
    		rel_landScape_area.setVisibility(View.VISIBLE);
    		rel_spl_landSpace_area.setVisibility(View.VISIBLE);
    		rel_do_have_pool.setVisibility(View.VISIBLE);
    		
    		vb_no_of_bathroom.setVisibility(View.VISIBLE);
    		vb_no_of_high_eff_appliances.setVisibility(View.VISIBLE);
    		vb_lot_size.setVisibility(View.VISIBLE);
    		vb_landScape_area.setVisibility(View.VISIBLE);
    		vb_spl_landSpace_area.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Each flag becomes true when the database reports that feature as shown; none is ever set
	 * false here, so a disabled feature relies on the field's default false.
	 */
	private void hidehowModule(){
		if(DBNew.getFeatureShowStatus("Water"))
			water= true;
		
		if(DBNew.getFeatureShowStatus("Power"))
			power= true;
		
		if(DBNew.getFeatureShowStatus("Gas"))
			gas= true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only the first show.
		setComponent(Myhome_Screen.this);

		Constant.keyboardhide(Myhome_Screen.this);
		// Keeps the soft keyboard hidden when the screen comes back into view, in addition to the
		// keyboardhide call above.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * Picks the next screen from the static LoginAysnc_Fragment.ispackageflag. When it is 1 the
	 * Dashboard_Screen opens. Any other value marks ISALREADYLOGGED true and opens
	 * Activity_Tutorial. This screen is not finished, so it stays on the back stack.
	 */
	public void callIntent() {
		sharedprefStorage
				.loadPreferencesBoolean(globalvariables.ISALREADYLOGGED);
		int ispackageflag = 0;

		if (LoginAysnc_Fragment.ispackageflag == 1) {
			ispackageflag = 1;

		}
		if (ispackageflag == 0) {
			sharedprefStorage.savePreferences(globalvariables.ISALREADYLOGGED,
					true);

			Intent intent = new Intent(Myhome_Screen.this,
					Activity_Tutorial.class);
			startActivity(intent);

		} else {

			Intent intent = new Intent(Myhome_Screen.this,
					Dashboard_Screen.class);
			startActivity(intent);

		}
	}

	/**
	 * Shows a dialog that cannot be dismissed by Back or an outside tap; only the localized OK
	 * closes it. Prefixing with an empty string turns a null message into the text "null".
	 */
	public void alertmessage(String msg) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(Myhome_Screen.this);
		builder.setTitle(Html.fromHtml("<font color='#000000'>" +
				DBNew.getLabelText("ML_Common_spn_Message",
				languageCode) + "</font>" ));
		builder.setMessage("" + msg)
				.setCancelable(false)
				.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									int id) {

								dialog.dismiss();
							}
						});
		final AlertDialog alert = builder.create();

		alert.show();
	}
	
	/**
	 * Launches the system speech recognizer in free-form mode for the device's default language.
	 * From API 21 the locale is sent as a language tag such as "en-US", and on older versions as
	 * Locale.toString() such as "en_US". With no recognizer installed, the exception is caught and
	 * a short toast shows instead.
	 */
	private void promptSpeechInput() {
		Intent intent = new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.speech_not_supported),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Loads the member's properties and home types. The caller must set applicationContext before
	 * execute, because onPreExecute uses it to show the progress dialog.
	 */
	private class loadpropertiesMemberdatatask extends
			AsyncTask<String, Void, String> {
		protected Context applicationContext;

		private ProgressDialog progressdialog;
		MyHomeHandler jobsParser = new MyHomeHandler();

		@Override
		protected void onPreExecute() {
			// Indeterminate progress dialog shown while the request runs; onPostExecute dismisses
			// it on success or failure.
			progressdialog = ProgressDialog.show(applicationContext, null, AlertMessages.MSG_WAIT, true);

		}

		@Override
		protected String doInBackground(String... aurl) {

			String getpropertiesbymemberresult = "";
			// Parameters passed to execute are ignored; the customer id and MyAccount flag are
			// read directly from outer state.
			getpropertiesbymemberresult = WebServicesPost
					.MyHomeloadpropertiesdetail(
							sharedprefStorage.loadPreferences(Constant.CUSTID),
							MyAccount);
			return getpropertiesbymemberresult;
		}

		@Override
		protected void onPostExecute(String unused) {
			super.onPostExecute(unused);
			try {

				// The parser takes the raw response, and its two lists then replace addresslist
				// and homelist.
				jobsParser.setParserObjIntoObj(unused);
				addresslist = jobsParser.fetchJobsList();
				homelist = jobsParser.fetchHomeList();
				System.out.println("home type" + homelist.size());

				// Names are appended rather than replacing earlier ones; this runs once per
				// onCreate, so each list is filled only once.
				for (int i = 0; i < homelist.size(); i++) {
					hometype_array.add(homelist.get(i).getName());
				}
				for (int i = 0; i < addresslist.size(); i++) {
					address_array.add(addresslist.get(i).getAddress());

				}
				// getView is overridden only to color the closed spinner's text; drop-down rows
				// keep the standard layout.
				ArrayAdapter<String> adapter_hometype = new ArrayAdapter<String>(
						Myhome_Screen.this,
						android.R.layout.simple_spinner_item, hometype_array) {

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						TextView textView = (TextView) super.getView(position, convertView, parent);
						textView.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));


						return textView;
					}
				};

				adapter_hometype
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				sp_hometpye.setAdapter(adapter_hometype);

				// Built for the solar panel Yes/No choices, but only looked up during prefill and
				// never attached to a spinner.
				final ArrayAdapter<String> adapter_solarpanel = new ArrayAdapter<String>(
						Myhome_Screen.this,
						android.R.layout.simple_spinner_item, solarpanel_array){

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						TextView textView = (TextView) super.getView(position, convertView, parent);
						textView.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));


						return textView;
					}
				};

				adapter_solarpanel
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				try {
					
				
				
				// With no addresses the address spinner gets no adapter and nothing is prefilled.
				if (address_array.size() > 0) {
					ArrayAdapter<String> adapter_address = new ArrayAdapter<String>(
							Myhome_Screen.this,
							android.R.layout.simple_spinner_item, address_array){

						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							TextView textView = (TextView) super.getView(position, convertView, parent);
							textView.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));


							return textView;
						}
					};

					adapter_address
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_address.setAdapter(adapter_address);
				     // In My Account mode the address whose account number equals accountnumber,
				     // ignoring case, supplies the saved values for every field, switch and radio.
				     // If several match, the last one's values stay.
				     if(MyAccount){
						 for (int i = 0; i < addresslist.size(); i++)
						 {
							 if (accountnumber.equalsIgnoreCase("" +addresslist.get(i).getAccountNumber()))
						 {
							 et_noofresidence.setText(addresslist.get(i)
									 .getNoOfResidents());
							 et_homesize.setText(addresslist.get(i)
									 .getAreaDefined());
							 et_floors.setText(addresslist.get(i).getFloors());
							 et_Yearbuilt.setText(addresslist.get(i)
									 .getYearbuilt());
							 et_Numberofbathrooms
									 .setText(addresslist.get(i).getNumberofbathrooms());
							 et_Numberofhighefficiencyappliances
									 .setText(addresslist.get(i).getNumberofhighefficiencyappliances());
							 et_LotSize.setText(addresslist.get(i).getLotSize());
							 et_LandscapeArea.setText(addresslist.get(i)
									 .getLandscapeArea());
							 et_SpecialLandscapeArea.setText(addresslist
									 .get(i).getSpecialLandscapeArea());
							 et_solarpanelscount.setText(addresslist.get(i)
									 .getSolarPanels());

							 if (addresslist.get(i).getElectricVehicle()
									 .equalsIgnoreCase("True")) {
								 cb_electric_vehicle.setChecked(true);
								 electricVehicle = "1";
							 } else {
								 cb_electric_vehicle.setChecked(false);
								 electricVehicle = "0";
							 }

							 if (addresslist.get(i).getSolarPanels()
									 .equalsIgnoreCase("True")) {
								 cb_solor.setChecked(true);
								 SolarPanels = "1";
							 } else {
								 cb_solor.setChecked(false);
								 SolarPanels = "0";
							 }

							 if (addresslist.get(i).getPool()
									 .equalsIgnoreCase("True")) {
								 cb_do_have_pool.setChecked(true);
								 havePool = "1";
							 } else {
								 cb_do_have_pool.setChecked(false);
								 havePool = "0";
							 }

							 // Awareness and turf answers are stored as "1" for yes; any other
							 // value checks the No button.
							 if (addresslist.get(i).getIsAwareness()
									 .equalsIgnoreCase("1")) {
								 rb_awareness_yes.setChecked(true);
							 } else {
								 rb_awareness_no.setChecked(true);
							 }

							 if (addresslist.get(i).getIsReplaceTurf()
									 .equalsIgnoreCase("1")) {
								 rb_turfgrass_yes.setChecked(true);
							 } else {
								 rb_turfgrass_no.setChecked(true);
							 }

							 // A non-numeric solar panel value throws here; the inner catch then
							 // skips the rest of the loop, including setting HomeType and
							 // selecting the home type.
							 if(Integer.parseInt(addresslist.get(i).getSolarPanels())>0) {
								 adapter_solarpanel.getPosition("Yes");
							 }

							 HomeType = addresslist.get(i).getHomeType();
						 }
						 }
					// Selects the home type whose id text equals HomeType. Example: if HomeType is
					// "3" and the entry with id 3 is named "Condo", the spinner moves to the
					// position of "Condo" in the adapter.
					for (int i = 0; i < homelist.size(); i++) {
						if (HomeType.equalsIgnoreCase("" + homelist.get(i).getId())) {

							String homevalue = homelist.get(i).getName();
							int pos = adapter_hometype.getPosition(homevalue);
							sp_hometpye.setSelection(pos);
							System.out.println("homevalue"+homevalue+", pos"+pos);
						}
					 }
				 }
				}
				} catch (Exception e) {

					e.printStackTrace();

				}

					// Reached even when filling the form fails, since that part has its own catch.
					// An exception while parsing or building the first adapters goes to the outer
					// catch, which dismisses the dialog too.
					progressdialog.dismiss();
					progressdialog = null;

			} catch (Exception e) {
				e.printStackTrace();
				if (progressdialog != null) {
					progressdialog.dismiss();
					progressdialog = null;
				}
			}
		}

	}

	/**
	 * Sends the home details. Like the load task, applicationContext must be set before execute
	 * because onPreExecute builds the progress dialog from it.
	 */
	private class registermyhometask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;

		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, null,
					AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... aurl) {

			String getpropertiesbymemberresult = "";
			// Passes the 18 values by position, in the order Submit supplied them, followed by the
			// stored session code.
			getpropertiesbymemberresult = WebServicesPost.SaveAbouthomeregister(aurl[0], aurl[1],
					aurl[2], aurl[3], aurl[4], aurl[5], aurl[6], aurl[7], aurl[8], aurl[9], aurl[10], aurl[11], aurl[12], aurl[13], aurl[14], aurl[15],
					aurl[16], aurl[17], sharedpref.loadPreferences("sessioncode"));


			return getpropertiesbymemberresult;
		}

		@Override
		protected void onPostExecute(String unused) {
			super.onPostExecute(unused);
			try {
				// The dialog is cancelled first so it is gone before any result dialog appears.
				progressdialog.cancel();
				Constant.keyboardhide(Myhome_Screen.this);
				// An empty reply goes straight to the failure dialog. Otherwise the reply is
				// parsed as a JSON array, and only the first object's "Status" decides the
				// outcome.
				if (!unused.equalsIgnoreCase("")) {
					try {
						JSONArray registerarray = new JSONArray(unused);

						if (registerarray != null && registerarray.length() > 0) {

							// A "Status" of "1" (ignoring case) is success; any other value shows
							// the failure dialog.
							if (registerarray.getJSONObject(0).getString("Status")
									.equalsIgnoreCase("1")) {
								AlertDialog.Builder alert = new AlertDialog.Builder(
										Myhome_Screen.this);
								alert.setTitle(Html
										.fromHtml("<font color='#000000'>"
												+ DBNew
												.getLabelText(
														"ML_Common_spn_Message",
														languageCode) + "</font>"));
								alert.setMessage(DBNew.getLabelText(
										"ML_AblouMyHome_SuccessMsg",
										languageCode));

								alert.setPositiveButton(DBNew.getLabelText(
										"ML_Others_Span_OK", languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												dialog.dismiss();
												// Outside My Account a success moves on to the next
												// screen; inside it the screen closes.
												if (!MyAccount) {
													callIntent();
												} else {
													finish();
												}
											}
										});

								alert.show();
							} else {
								AlertDialog.Builder alert = new AlertDialog.Builder(
										Myhome_Screen.this);
								alert.setTitle(Html
										.fromHtml("<font color='#000000'>"
												+ DBNew
												.getLabelText(
														"ML_Common_spn_Message",
														languageCode) + "</font>"));
								// On failure the user stays on the form with all entered values
								// intact.
								alert.setMessage(DBNew.getLabelText(
										"ML_AblouMyHome_FailureMsg",
										languageCode));

								alert.setPositiveButton(DBNew.getLabelText(
										"ML_Others_Span_OK", languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												dialog.dismiss();

											}
										});

								alert.show();
							}

						}
					} catch (JSONException e) {
						// A reply that is not a JSON array only prints the exception, so the user
						// sees no dialog. An empty array also shows none.
						e.printStackTrace();
					}
				}

				else {

					// Shows the same failure message as a non-"1" status.
					AlertDialog.Builder alert = new AlertDialog.Builder(
							Myhome_Screen.this);
					alert.setTitle(Html.fromHtml("<font color='#000000'>"
							+ DBNew.getLabelText("ML_Common_spn_Message",
							languageCode) + "</font>"));
					alert.setMessage(DBNew.getLabelText(
							"ML_AblouMyHome_FailureMsg", languageCode));

					alert.setPositiveButton(
							DBNew.getLabelText("ML_Others_Span_OK",
									languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();

								}
							});

					alert.show();

				}
			} catch (Exception e) {

			}
		}

	}

}

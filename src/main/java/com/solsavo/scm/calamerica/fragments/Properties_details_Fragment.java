/*
 * Shows a customer's properties, loaded from a web service, and either lets the user pick a
 * default service account or edit and validate the communication address. The "from" argument
 * chooses the mode: "my_account" shows a card with the first property's communication address and
 * an edit action in the host header, while any other value shows a list where each row's radio
 * button stores that row's account number in shared preferences and notifies the host activity.
 * Three AsyncTasks started in onCreateView fill the property, zip and state fields that the edit
 * dialog and the zip and state pickers read later. Saving runs a validation task first, and only a
 * response whose city, state and zip are present and whose state matches the selection leads to
 * the update task, after which the properties are reloaded.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.Properties_detail_dataset;
import com.solsavo.scm.calamerica.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm.calamerica.dataset.ZipCode_propertyaddrs_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.Constantmessage;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Fields are shared between the UI callbacks and the AsyncTask callbacks, so a task's result
 * becomes visible only through the field it overwrites, not through a return value.
 */
public class Properties_details_Fragment extends Fragment {
	GlobalAccess globalvariables;
	ListView lv_properties_detail;
	AllpropertiesAdapter propertiesadapter;
	SharedprefStorage sharedpref;
	Properties_detail_fragment_Listener mCallback;
	/**
	 * Static, so one list is shared by every instance and keeps the last loaded contents after the
	 * fragment is gone; loadpropertiesdatatask replaces it, index 0 supplies the communication
	 * address in my_account mode, and radio clicks look rows up here by position.
	 */
	public static ArrayList<Properties_detail_dataset> ArraypropertiesList = new ArrayList<Properties_detail_dataset>();
	Properties_detail_dataset Propertiesdatarow;
	TextView tv_headerdetail, tv_property_select, tv_mailing_address;
	String accountnumber = "";
	TextView tv_modulename;
	/**
	 * Used for every label lookup through getLabelText with a key and languageCode, so visible
	 * texts follow the language stored in preferences.
	 */
	DBHelper DBNew = null;
	TextView tv_editmode;
	String languageCode;

	/*
	 * Variables for update communication address
	 */
	public Dialog d;
	RelativeLayout li_state, li_zip_code;
	EditText et_address_line_1, et_address_line_2, et_city_name;
	TextView et_zip_code, et_state_detail;
	Button btn_update;
	/**
	 * Replaced by GetStatetask; each getStateId value holds two ids joined by "|", the first sent
	 * to the update service as State and the second compared against the state returned by
	 * validation.
	 */
	ArrayList<State_PropertyAddress_dataset> StateArray = new ArrayList<State_PropertyAddress_dataset>();
	ArrayList<ZipCode_propertyaddrs_dataset> ZipArray;
	/**
	 * SelectedStateId holds the first part of a state id, or a zip's state id;
	 * SelectedStateIdforvalidation holds the second part and is both sent to the validation
	 * service and compared against its returned State.
	 */
	String SelectedZipCityId = "", SelectedStateId = "",
			SelectedStateIdforvalidation = "";
	/**
	 * Filled from the validation response and then passed, in this order with addressid, to
	 * updatecommunicationaddresstask.
	 */
	String City = "", State = "", Zip = "", Address1 = "", Address2 = "";
	/*
	 * Variables for Dailog Box list
	 */
	ArrayList<ZipCode_propertyaddrs_dataset> zip_list_datasets = new ArrayList<ZipCode_propertyaddrs_dataset>();
	/**
	 * The three state arrays are parallel by index with StateArray: display names, raw
	 * "first|second" ids, and the second parts alone; ziplist_items is rebuilt from
	 * zip_list_datasets each time ZipDialog opens.
	 */
	String[] ziplist_items, statelist_items, stateIdList, stateIdListAlpha;
	String selectedState = "", selectedZip = "";

	TextView title, tv_state, tv_zip_code;
	TextView tv_address_line_1, tv_address_line_2, tv_city_name;
	ImageView iv_cross;
	/**
	 * Taken from the first property when the edit dialog opens and passed as the last execute
	 * argument of the update task.
	 */
	String addressid = "";
	/**
	 * Index preselected in the state picker; -1 tells setSingleChoiceItems to check nothing, and
	 * it keeps its last value when no state name matches.
	 */
	public int checkeditem = -1;
	CardView cv_property_detail;
	/**
	 * Mode flag read in onCreateView and again in loadpropertiesdatatask to decide between the
	 * card and the list.
	 */
	String strFrom = "";

	/**
	 * Implemented by the host activity, which is told through onradiobutton_selected after a new
	 * default account number has been written to preferences.
	 */
	public interface Properties_detail_fragment_Listener {
		public void onradiobutton_selected();
	}

	/**
	 * The catch lets the fragment attach to an activity that does not implement the listener,
	 * leaving mCallback null.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Properties_detail_fragment_Listener) activity;
		} catch (ClassCastException e) {
			// The activity does not implement the listener.
		}

	}

	/**
	 * Inflates the layout, reads the mode, wires the edit action, then starts the three loads when
	 * a network is present; the edit dialog depends on the state and zip lists those loads fill.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_properties_details,
				container, false);

		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_headerdetail = ((TextView) v.findViewById(R.id.tv_headerdetail));
		// These two views are looked up on the activity, not on this fragment's view, so the
		// fragment is changing the host's shared header.
		tv_modulename = ((TextView) getActivity().findViewById(
				R.id.tv_modulename));
		tv_editmode = ((TextView) getActivity().findViewById(R.id.tv_editmode));
		lv_properties_detail = (ListView) v
				.findViewById(R.id.lv_properties_detail);
		tv_property_select = (TextView) v
				.findViewById(R.id.tv_property_select);
		tv_mailing_address = (TextView) v
				.findViewById(R.id.tv_mailing_address);
		cv_property_detail = (CardView) v
				.findViewById(R.id.cv_property_detail);

		// The caller must pass arguments containing a "from" string; with no arguments or no key,
		// getString or the comparison below throws NullPointerException.
		Bundle args = getArguments();
		strFrom = args.getString("from");

		// In my_account mode the card and the edit action show and the list is hidden; otherwise
		// the edit action is hidden, the list is shown and the card keeps its layout visibility.
		if (strFrom.equalsIgnoreCase("my_account")) {

			tv_property_select.setText(DBNew.getLabelText(
					"ML_MyAccount_Msg_CommAdd", languageCode));
			tv_editmode.setVisibility(View.VISIBLE);
			tv_editmode.setText(DBNew.getLabelText(
					"ML_Common_Navigation_edit", languageCode));
			cv_property_detail.setVisibility(View.VISIBLE);
			lv_properties_detail.setVisibility(View.GONE);
		} else {
			tv_editmode.setVisibility(View.GONE);
			tv_property_select.setText(DBNew.getLabelText(
					"ML_MYACCOUNT_Lbl_PropertyAddress", languageCode));
			lv_properties_detail.setVisibility(View.VISIBLE);
		}

		// Every click builds a new dialog from its layout and stores it in d, which the update
		// task later dismisses after a successful save.
		tv_editmode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				d = new Dialog(getActivity());
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.setContentView(R.layout.dailog_update_communication_address);

				title = (TextView) d.findViewById(R.id.title);
				tv_address_line_1 = (TextView) d
						.findViewById(R.id.tv_address_line_1);
				tv_address_line_2 = (TextView) d
						.findViewById(R.id.tv_address_line_2);
				tv_city_name = (TextView) d.findViewById(R.id.tv_city_name);
				tv_state = (TextView) d.findViewById(R.id.tv_state);
				tv_zip_code = (TextView) d.findViewById(R.id.tv_zip_code);

				iv_cross = (ImageView) d.findViewById(R.id.iv_cross);

				et_zip_code = (TextView) d.findViewById(R.id.et_zip_code);
				et_address_line_2 = (EditText) d
						.findViewById(R.id.et_address_line_2);
				et_address_line_1 = (EditText) d
						.findViewById(R.id.et_address_line_1);
				et_city_name = (EditText) d.findViewById(R.id.et_city_name);
				et_state_detail = (TextView) d.findViewById(R.id.et_state_detail);
				btn_update = (Button) d.findViewById(R.id.btn_update);

				li_zip_code = (RelativeLayout) d.findViewById(R.id.li_zip_code);
				li_state = (RelativeLayout) d.findViewById(R.id.li_state);

				title.setText(DBNew.getLabelText("ML_MyAccount_Msg_EditCommAdd",
						languageCode));
				tv_address_line_1.setText(DBNew.getLabelText(
						"ML_MyAccount_Msg_AddLine1", languageCode));
				tv_address_line_2.setText(DBNew.getLabelText(
						"ML_MyAccount_Msg_AddLine2", languageCode));
				tv_city_name.setText(DBNew.getLabelText(
						"ML_CONNECTME_Lbl_City", languageCode));
				tv_zip_code.setText(DBNew.getLabelText("ML_MyAccount_Msg_Zip",
						languageCode));
				tv_state.setText(DBNew.getLabelText(
						"ML_MakeOTP_txt_State", languageCode));
				btn_update.setText(DBNew.getLabelText(
						"ML_MyAccount_btn_ValidateAndSave", languageCode));

				et_address_line_1.setHint(DBNew.getLabelText(
						"ML_Register_PlacHoldr_Mandatory", languageCode));
				et_address_line_2.setHint(DBNew.getLabelText(
						"ML_Register_Placehlder_Optional", languageCode));
				et_zip_code.setHint(DBNew.getLabelText(
						"ML_Register_PlacHoldr_Mandatory", languageCode));
				et_city_name.setHint(DBNew.getLabelText(
						"ML_Register_PlacHoldr_Mandatory", languageCode));
				et_state_detail.setHint(DBNew.getLabelText(
						"ML_Register_PlacHoldr_Mandatory", languageCode));

				// Prefills the dialog from the first property only; the city comes from the zip
				// list, so it stays empty when the zip list is not loaded yet or holds no matching
				// zip.
				if (ArraypropertiesList != null
						&& ArraypropertiesList.size() > 0) {
					et_address_line_1.setText(ArraypropertiesList.get(0)
							.getCommunicationAddress1());
					et_address_line_2.setText(ArraypropertiesList.get(0)
							.getCommunicationAddress2());
					et_zip_code.setText(ArraypropertiesList.get(0)
							.getCommunicationZipCode());
					for (int i = 0; i < zip_list_datasets.size(); i++) {
						if (zip_list_datasets.get(i).getZipcode().toString()
								.equalsIgnoreCase(ArraypropertiesList.get(0)
										.getCommunicationZipCode())) {
							et_city_name.setText(zip_list_datasets.get(i)
									.getCityName().toString());
							break;
						}
					}
					// Seeding the validation state id from the stored property lets Validate and
					// Save work even when the user never opens the state picker.
					addressid = ArraypropertiesList.get(0).getAddressid();
					SelectedStateIdforvalidation = ArraypropertiesList.get(0)
							.getCommunicationState();
				}
				// Splits each state id on "|" and compares its second part with the stored state,
				// so an id such as "12|XY" matches a stored "XY"; there is no break, so the last
				// match sets the text and checkeditem.
				if (StateArray != null) {
					for (int i = 0; i < StateArray.size(); i++) {
						String alphanumericid = StateArray.get(i).getStateId()
								.replace("|", ",").split(",")[1];
						if (SelectedStateIdforvalidation
								.equalsIgnoreCase(alphanumericid)) {
							et_state_detail
									.setText(StateArray.get(i).getStateName());
							checkeditem = i;
						}
					}
				}

				/*
				 * Action on X button
				 */
				iv_cross.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						/*
						 * Hide the keyboard
						 */
						Constant.keyboardhideonDialog(getActivity(), d);
						d.dismiss();
					}
				});
				/*
				 * Action on Validate and Save button
				 */
				btn_update.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int iCheckEmptyStatus = 0;
						if (et_zip_code.getText().toString().trim()
								.equalsIgnoreCase(""))
							iCheckEmptyStatus++;
						if (et_address_line_1.getText().toString().trim()
								.equalsIgnoreCase(""))
							iCheckEmptyStatus++;

						// Checks run in this order: address, zip empty, zip length, city, state;
						// for example a zip of "9021" has length 4 and gets the zip message before
						// city or state are looked at.
						if (iCheckEmptyStatus > 1) {
							alertmessage(DBNew.getLabelText(
									"ML_Registration_Span_ErrMsg_Mandatory",
									languageCode));
						} else if (et_address_line_1.getText().toString()
								.trim().equalsIgnoreCase("")) {
							alertmessage("Please enter Address");
						} else if (et_zip_code.getText().toString().trim()
								.equalsIgnoreCase("")) {
							alertmessage("Please enter a valid Zip Code");
						} else if (et_zip_code.getText().toString().trim()
								.length() != 5) {
							alertmessage("Please enter a valid Zip Code");
						} else if (et_city_name.getText().toString().trim()
								.equalsIgnoreCase("")) {
							alertmessage("Please enter a valid City");
						} else if (et_state_detail.getText().toString().trim()
								.equalsIgnoreCase("")) {
							alertmessage("Please enter a valid State");
						} else {
							// The task reads the field texts itself, so nothing is passed to
							// execute; applicationContext must be set first because onPreExecute
							// uses it for the progress dialog.
							Validateandgetaddresstask validateandgetaddress = new Validateandgetaddresstask();
							validateandgetaddress.applicationContext = getActivity();
							validateandgetaddress.execute();
						}
					}

				});
				/*
				 * Action on Zip DropDown
				 */
				li_zip_code.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passing et_zip_code itself matters: ZipDialog and its Done button
						// compare the view by identity to decide what to fill.
						ZipDialog(et_zip_code);

					}
				});
				/*
				 * Action on State DropDown
				 */
				li_state.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StateDialog(et_state_detail);
					}
				});

				d.show();
			}
		});

		/* Get Logged on user ACCOUNT NUMBER */
		sharedpref = SharedprefStorage.getInstance(getActivity());
		// Read again here because the adapter compares each row against this value to decide which
		// radio button is checked.
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		tv_modulename.setText(DBNew.getLabelText(
				"ML_MYACCOUNT_Navigation_Myaccount", languageCode));
		/*
		 * Load properties, zip codes and states
		 */

		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadpropertiesdatatask loadpropertiesdata = new loadpropertiesdatatask();
			loadpropertiesdata.applicationContext = getActivity();
			loadpropertiesdata.execute();

			GetZiptask getzip = new GetZiptask();
			getzip.applicationContext = getActivity();
			getzip.execute();

			GetStatetask getstate = new GetStatetask();
			getstate.applicationContext = getActivity();
			getstate.execute();

		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts((ViewGroup) v);
		return v;
	}

	/**
	 * Adapts a property list to rows with the property text, service account number, communication
	 * address and a radio button used to choose the default account.
	 */
	public class AllpropertiesAdapter extends BaseAdapter {

		public static final String LOG_TAG = "BI::CA";
		private ArrayList<Properties_detail_dataset> deviceList = new ArrayList<Properties_detail_dataset>();
		private Context context;
		GlobalAccess globalvariables;

		public AllpropertiesAdapter(Context context,
				ArrayList<Properties_detail_dataset> appItemlist) {
			this.context = context;
			deviceList = appItemlist;
		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public Properties_detail_dataset getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the row through a ViewHolder and tags the row and radio button with the current
		 * position; a click handler reads that tag so a recycled row reports its current position
		 * rather than the one it was first built for.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			getActivity()
					.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ViewHolder holder;
			// A null convertView means no row can be recycled, so one is inflated and its subviews
			// cached in a new holder stored as the view tag.
			if (v == null) {
				holder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.listview_properties_details, null);

				holder.ll_properties_details = (LinearLayout) v
						.findViewById(R.id.ll_properties_details);

				holder.tv_properties_details = (TextView) v
						.findViewById(R.id.tv_properties_details);

				holder.tv_service_actdetail = (TextView) v
						.findViewById(R.id.tv_service_actdetail);

				holder.tv_communication_details = (TextView) v
						.findViewById(R.id.tv_communication_details);

				holder.rb_properties = (RadioButton) v
						.findViewById(R.id.rb_properties);

				v.setTag(holder);
				v.setTag(R.id.rb_properties, holder.rb_properties);

			} else {
				holder = (ViewHolder) v.getTag();
			}

			try {
				Propertiesdatarow = getItem(position);
				holder.rb_properties.setTag(position);
				holder.ll_properties_details.setTag(position);

				System.out.println("ITEM POSTION ::" + position);
				System.out.println("ITEM program POSTION >>>"
						+ Propertiesdatarow);
				if (Propertiesdatarow != null) {

					holder.tv_properties_details.setText(Propertiesdatarow
							.getProperty());
					holder.tv_communication_details
							.setText(Propertiesdatarow
									.getCommunicationAddress());
					holder.tv_service_actdetail
							.setText(DBNew.getLabelText(
									"ML_MyAccount_Lbl_ServiceAccount",
									languageCode)
									+ " # "
									+ Propertiesdatarow.getAccountNumber());
					System.out.print("address; "
							+ Propertiesdatarow.getProperty());
					// Both branches set the checked state, so a recycled row never keeps the check
					// from the property it showed before.
					if (Propertiesdatarow.getAccountNumber().equalsIgnoreCase(
							accountnumber)) {
						holder.rb_properties.setChecked(true);
					} else {
						holder.rb_properties.setChecked(false);
					}
					// Looks up the clicked row in the static ArraypropertiesList, stores its
					// account number as the default in preferences and notifies the host; the
					// adapter's own list is the same object only while no reload has replaced the
					// static one.
					holder.rb_properties.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int getPosition = (Integer) v.getTag();
							/*
							 * Set the selected Account Number to Shared
							 * Preference
							 */
							accountnumber = ArraypropertiesList
									.get(getPosition).getAccountNumber();
							System.out.println("ACTNO :::" + accountnumber);
							sharedpref.savePreferences(
									Constant.DEFAULTACCOUNTNUMBER,
									accountnumber);
							mCallback.onradiobutton_selected();

						}
					});
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return v;
		}

		public class ViewHolder {
			public TextView tv_properties_details, tv_service_actdetail,
					tv_communication_details;
			public RadioButton rb_properties;
			public LinearLayout ll_properties_details;
		}
	}

	/**
	 * Builds a single-choice list of every loaded zip code, preselects the one equal to the
	 * current field text, and writes the chosen zip back only when Done is pressed with a
	 * non-empty selection. With an empty field a click records the zip's state id, with a filled
	 * field and v being et_zip_code it records the zip's city id, and with any other non-empty
	 * case no items are added. Item indexes line up with ZipArray because zip_list_datasets is the
	 * same list object after GetZiptask.
	 */
	public void ZipDialog(final View v) {

		// -1 means no item is preselected; in the empty-field branch the text being compared is
		// "", so it stays -1 unless a zip code is itself blank.
		int selectedquestionposition = -1;

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(DBNew.getLabelText("ML_CustomerRegistration_Lbl_ZipCode",
				languageCode));

		if (et_zip_code.getText().toString().equalsIgnoreCase("")) {
			ziplist_items = new String[zip_list_datasets.size()];
			for (int i = 0; i < zip_list_datasets.size(); i++) {
				ziplist_items[i] = zip_list_datasets.get(i).getZipcode()
						.toString();
			}
			for (int j = 0; j < ziplist_items.length; j++) {
				if (ziplist_items[j].equalsIgnoreCase(et_zip_code.getText()
						.toString())) {
					selectedquestionposition = j;
				}
			}

			builder.setSingleChoiceItems(ziplist_items, selectedquestionposition,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {

							selectedZip = ziplist_items[id].toString();
							SelectedStateId = ZipArray.get(id)
									.getStateID();

						}

					});

		} else if (!et_zip_code.getText().toString().equalsIgnoreCase("")
				&& v == et_zip_code) {
			// Same list as the first branch; the difference is that a click stores the city id of
			// the picked zip instead of its state id.
			ziplist_items = new String[zip_list_datasets.size()];
			for (int i = 0; i < zip_list_datasets.size(); i++) {
				ziplist_items[i] = zip_list_datasets.get(i).getZipcode()
						.toString();
				System.out.println("Zip:" + i + "1 " + ziplist_items[i]);
			}

			for (int j = 0; j < ziplist_items.length; j++) {
				if (ziplist_items[j].equalsIgnoreCase(et_zip_code.getText()
						.toString())) {
					selectedquestionposition = j;
				}
			}
			builder.setSingleChoiceItems(ziplist_items, selectedquestionposition,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {

							selectedZip = ziplist_items[id].toString();
							SelectedZipCityId = ZipArray.get(id)
									.getCityId();

						}

					});
		}

		// selectedZip is a field, so it survives between openings; pressing Done without a new
		// click writes the zip picked in an earlier opening.
		builder.setPositiveButton(DBNew.getLabelText(
				"ML_Common_Navigation_done", languageCode),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (v == et_zip_code) {

							if (!selectedZip.equalsIgnoreCase("")) {
								et_zip_code.setText(selectedZip);
							} else {
								selectedZip = "";
							}
						}

					}
				});

		builder.setNegativeButton(DBNew.getLabelText(
				"ML_Common_Navigation_cancel", languageCode),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/*
	 * State Dailog Box
	 */
	public void StateDialog(final View view) {

		// Shows the loaded state names as a single-choice list, or nothing at all while
		// GetStatetask has not yet filled statelist_items. A click stores the name for Done and
		// immediately splits the matching id into SelectedStateId and
		// SelectedStateIdforvalidation, so those ids change on click even if the user then cancels
		// and the text field keeps its old name.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (statelist_items == null) {
			return;
		}
		builder.setTitle(DBNew.getLabelText("ML_MyAccount_Msg_State",
				languageCode));
			// Preselects the state whose name matches the field text; with no match checkeditem
			// keeps its value from an earlier opening or from the edit dialog.
			for(int j = 0; j<statelist_items.length; j++){
				if(statelist_items[j].equalsIgnoreCase(et_state_detail.getText().toString())){
					checkeditem = j;
				}
			}

		builder.setSingleChoiceItems(statelist_items, checkeditem,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {

						// For an id "12|XY" the picked state gives SelectedStateId "12" and
						// SelectedStateIdforvalidation "XY".
						selectedState = statelist_items[id].toString();
						String str = stateIdList[id].toString().replace("|", ",");
						SelectedStateId = str.split(",")[0];
						SelectedStateIdforvalidation = str.split(",")[1];

					}

				});

		// Only the field passed in as view is written, and only when a state has been clicked at
		// some point.
		builder.setPositiveButton(DBNew.getLabelText(
				"ML_Common_Navigation_done", languageCode),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (view == et_state_detail
								&& !selectedState.equalsIgnoreCase("")) {
							et_state_detail.setText(selectedState);
						}
					}
				});
		builder.setNegativeButton(DBNew.getLabelText(
				"ML_Common_Navigation_cancel", languageCode),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Loads the customer's properties with the stored customer id and login token, replaces the
	 * static list, then fills the card address in my_account mode or attaches a new adapter to the
	 * list otherwise. An empty result shows a not-available alert; any exception in onPostExecute,
	 * including a null list from the service, is swallowed, so then neither the address nor the
	 * alert appears.
	 */
	private class loadpropertiesdatatask extends
			AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {

			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);

		}

		@Override
		protected Integer doInBackground(Void... obj) {

				String custid = sharedpref.loadPreferences(Constant.CUSTID);

				ArraypropertiesList = WebServicesPost.loadpropertiesdetail(
						custid, sharedpref.loadPreferences("logintoken"));

			// The constant 1 carries no meaning; onPostExecute decides everything from
			// ArraypropertiesList.
			return 1;
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				Constant.keyboardhide(getActivity());

				// In my_account mode only the first property's communication address is shown,
				// matching the entry the edit dialog prefills from.
				if (ArraypropertiesList.size() > 0) {
					if (strFrom.equalsIgnoreCase("my_account")) {
						tv_mailing_address.setText(ArraypropertiesList.get(0)
								.getCommunicationAddress());
					} else {

						propertiesadapter = new AllpropertiesAdapter(
								getActivity(), ArraypropertiesList);
						lv_properties_detail
								.setAdapter(propertiesadapter);
						lv_properties_detail.invalidate();

					}
				} else {
					globalvariables.showAlert(getActivity(), DBNew
							.getLabelText("ML_Common_spn_Message",
									languageCode),
							Constantmessage.ACCOUNT_DATA_NOT_AVL , 1,
							Constantmessage.OK, "");

				}
			} catch (Exception e) {
			}
		}

	}

	/*
	 * Get State Details
	 */
	private class GetStatetask extends AsyncTask<Void, Void, String> {
		/**
		 * Set by the caller before execute, because onPreExecute uses it to show the progress
		 * dialog on that context.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);
		}

		@Override
		protected String doInBackground(Void... obj) {

			// Runs on the background thread and overwrites the field; the edit dialog and pickers
			// see the new list only once this has finished.
			StateArray = WebServicesPost.GetStatePropertyAddress();

			return "";
		}

		/**
		 * Builds the three parallel state arrays from StateArray, so index i in names, raw ids and
		 * second parts always refers to the same state; an empty list shows a try-again alert
		 * instead.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				if (StateArray.size() > 0) {
					statelist_items = new String[StateArray.size()];
					stateIdList = new String[StateArray.size()];
					stateIdListAlpha = new String[StateArray.size()];
					for (int i = 0; i < StateArray.size(); i++) {
						statelist_items[i] = StateArray.get(i).getStateName()
								.toString();
						stateIdList[i] = StateArray.get(i).getStateId()
								.toString();
						String str = stateIdList[i].replace("|", ",");
						// Second part after turning "|" into "," and splitting, for example
						// "12|XY" gives "XY".
						stateIdListAlpha[i] = str.split(",")[1];
					}
				} else {

					globalvariables.showAlert(getActivity(), DBNew
							.getLabelText("ML_Common_spn_Message",
									languageCode),
							globalvariables.MSG_TRY_AGAIN, 1,
							globalvariables.OK, "");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * Get Zip Code Details
	 */
	private class GetZiptask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);
		}

		@Override
		protected String doInBackground(Void... obj) {

			// The zip list arrives here; GetZiptask's onPostExecute makes it the list the pickers
			// use.
			ZipArray = WebServicesPost.GetZipCodePropertyAddress();
			return "";
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				if (ZipArray.size() > 0) {
					// Aliasing rather than copying keeps ZipArray.get(i) and
					// zip_list_datasets.get(i) the same entry, which the zip picker's click
					// handlers rely on; ziplist_items is only sized here and filled in ZipDialog.
					zip_list_datasets = ZipArray;
					ziplist_items = new String[ZipArray.size()];
				} else {

					globalvariables.showAlert(getActivity(), DBNew
							.getLabelText("ML_Common_spn_Message",
									languageCode),
							globalvariables.MSG_TRY_AGAIN, 1,
							globalvariables.OK, "");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * Validate the entered address, then update the communication address
	 */
	private class Validateandgetaddresstask extends
			AsyncTask<String, Void, Integer> {

		/**
		 * Sends the dialog's address lines, zip, city and the selected second-part state id to the
		 * validation service, then checks the first object of the response. City, State and Zip
		 * must all be non-empty, since optString yields "" for missing keys, and State must equal
		 * SelectedStateIdforvalidation; otherwise an invalid-address or state-mismatch message is
		 * shown. On success the returned values are stored, the state is mapped back to its
		 * first-part id and the update task is started if a network is present.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		JSONArray statusresult = null;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);

		}

		/**
		 * Reads the EditText texts on the background thread, after the user pressed the button, so
		 * the values sent are whatever the fields held at that moment.
		 */
		@Override
		protected Integer doInBackground(String... strurl) {
			System.out.println("///////////////////////SelectedStateIdforvalidation: "
					+ SelectedStateIdforvalidation);
			statusresult = WebServicesPost.validateandgetaddress(
					et_address_line_1.getText().toString(),
					et_address_line_2.getText().toString(),
					et_zip_code.getText().toString(),
					et_city_name.getText().toString(),
					SelectedStateIdforvalidation);

			return 1;

		}

		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				Constant.keyboardhide(getActivity());
				Log.e("statusresult", statusresult.toString());
				// A null response makes toString throw before this point; the exception is printed
				// and no message is shown.
				if (!statusresult.getJSONObject(0).optString("City")
						.toString().equalsIgnoreCase("")) {
					if (!statusresult.getJSONObject(0).optString("State")
							.toString().equalsIgnoreCase("")) {
						if (!statusresult.getJSONObject(0).optString("Zip")
								.toString().equalsIgnoreCase("")) {

							if (statusresult
									.getJSONObject(0)
									.optString("State")
									.toString()
									.equalsIgnoreCase(
											SelectedStateIdforvalidation)) {

								/*
								 * Assign the Response
								 */
								Address1 = statusresult.getJSONObject(0)
										.optString("Address1");
								Address2 = statusresult.getJSONObject(0)
										.optString("Address2");
								City = statusresult.getJSONObject(0)
										.optString("City");
								String alphanumeric_state_id = statusresult
										.getJSONObject(0).optString("State");
								Zip = statusresult.getJSONObject(0)
										.optString("Zip");
								// Maps the returned second-part state back to its first part by
								// scanning every raw id, so "XY" against "12|XY" sets State to
								// "12"; with no match State keeps its earlier value.
								for (int i = 0; i < stateIdList.length; i++) {
									String str = stateIdList[i].replace("|",
											",");
									if (str.split(",")[1]
											.equalsIgnoreCase(alphanumeric_state_id)) {
										State = str.split(",")[0];
										System.out.print("///////////////////////StateId numeric:"
												+ State);
									}
								}

								if (globalvariables
										.haveNetworkConnection(getActivity())) {
									updatecommunicationaddresstask updatecommunicationaddress = new updatecommunicationaddresstask();
									updatecommunicationaddress.applicationContext = getActivity();
									// Argument order matters: the update task reads str[0] to
									// str[4] as address 1, address 2, city, state id and zip.
									updatecommunicationaddress
											.execute(Address1, Address2, City,
													State, Zip, addressid);

								} else {
									globalvariables
											.Networkalertmessage(getActivity());
								}

							} else {
								alertmessage("Entered Zip does not belong to this State");
							}

						} else {
							alertmessage(globalvariables.INVALIDADDRESS);
						}
					} else {
						alertmessage(globalvariables.INVALIDADDRESS);
					}
				} else {
					alertmessage(globalvariables.INVALIDADDRESS);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows a single non-cancelable message dialog whose OK button hides the keyboard before
	 * dismissing, so the user must press OK to leave it.
	 */
	public void alertmessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Html.fromHtml is used only so the title renders in black.
		builder.setTitle(Html.fromHtml("<font color='#000000'>" + "Message"
				+ "</font>"));

		builder.setMessage("" + message)
				.setCancelable(false)
				.setPositiveButton(
						DBNew.getLabelText("ML_Others_Span_OK", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Hide the keyboard.
								Constant.keyboardhide(getActivity());
								dialog.dismiss();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Sends the validated address with the stored customer id, login token and session code, then
	 * reads STATUS and Message from the response. Status "1" closes the edit dialog, shows the
	 * message and on OK reloads the properties so the new address appears; status "0" shows the
	 * message only; any other status shows nothing. A null or empty response shows the try-again
	 * message.
	 */
	private class updatecommunicationaddresstask extends
			AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		JSONArray statusresult = null;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);
		}

		@Override
		protected Integer doInBackground(String... str) {

			// Only str[0] to str[4] are sent; the three session values come from shared
			// preferences at call time.
			statusresult = WebServicesPost.updatecommunicationaddress(str[0],
					str[1], str[2], str[3], str[4],
					sharedpref.loadPreferences(Constant.CUSTID),
					sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"));

			return 1;
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				Constant.keyboardhide(getActivity());
				JSONArray root = statusresult;
				String status = "";
				String message = "";
				Log.e("statusresult", String.valueOf(statusresult));
				if (statusresult != null && statusresult.length() > 0) {
					// Every object is scanned and a later non-empty value overrides an earlier
					// one, so [{"STATUS":"1"},{"Message":"Done"}] yields status "1" and message
					// "Done".
					for (int i = 0; i < root.length(); i++) {

						if (!root.getJSONObject(i).optString("STATUS")
								.equalsIgnoreCase("")) {
							status = root.getJSONObject(i).optString("STATUS");
						}
						if (!root.getJSONObject(i).optString("Message")
								.equalsIgnoreCase("")) {
							message = root.getJSONObject(i)
									.optString("Message");
						}
					}

					// Network is rechecked before dismissing d, so without a network the edit
					// dialog stays open with the user's input.
					if (status.toString().equalsIgnoreCase("1")) {

						if (globalvariables
								.haveNetworkConnection(getActivity())) {
							d.dismiss();
							Constant.keyboardhide(getActivity());

							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());

							builder.setTitle(Html.fromHtml("<font color='#000000'>"
									+ DBNew.getLabelText(
											"ML_Common_spn_Message",
											languageCode) + "</font>"));

							builder.setMessage("" + message)
									.setCancelable(false)
									.setPositiveButton(
											DBNew.getLabelText(
													"ML_Others_Span_OK",
													languageCode),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();

													loadpropertiesdatatask loadpropertiesdata = new loadpropertiesdatatask();
													loadpropertiesdata.applicationContext = getActivity();
													loadpropertiesdata.execute();

												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}

					} else if (status.toString().equalsIgnoreCase("0")) {
						alertmessage(message);

					}
				} else {
					// Reached when the service gives null or an empty array.
					alertmessage(globalvariables.TRYAGAIN);
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Saves accountnumber through saveprofile with the other profile fields blank and the stored
	 * login token and session code; a result of "1" stores the number as the default account and
	 * notifies the host.
	 */
	private class addressupdatetask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);
		}

		@Override
		protected String doInBackground(Void... obj) {

			result = WebServicesPost.saveprofile(accountnumber, "", "", "", "",
					"", "", "", sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"), "", "", "", "",
					"");

			return result;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// A null result throws here and is swallowed, leaving the stored default account
				// unchanged.
				if (result.equalsIgnoreCase("1")) {
					sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER,
							accountnumber);
					mCallback.onradiobutton_selected();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Hides the soft keyboard each time the fragment starts, in addition to the hides after each
	 * task and dialog.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Constant.keyboardhide(getActivity());
	}

}

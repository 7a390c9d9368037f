/*
 * Hosts the electric-vehicle section: one container, li_fragmentlayout, shows one fragment at a
 * time, and the activity swaps fragments in answer to callbacks that the fragments raise through
 * the listener interfaces it implements. On a fresh start it shows either the vehicle fragment or
 * the charging-station map, depending on DBNew.getFeatureShowStatus("EV.Vehicle"). The hardware
 * back key and tv_back share the same logic: they look up fragments by tag and then either finish
 * the activity or pop the back stack, and they record in the static Islistmapclosed flag whether
 * the station detail list was the screen just left. A microphone button starts speech recognition,
 * and the top result is turned into a click on a matching control of the visible fragment.
 */
package com.solsavo.scm.calamerica;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.PevChargeStationdataset;
import com.solsavo.scm.calamerica.fragments.ChargingStation_detail_Fragment;
import com.solsavo.scm.calamerica.fragments.ChargingStation_googlemap_Fragment;
import com.solsavo.scm.calamerica.fragments.Chargingstation_listdetail_googlemapFragment;
import com.solsavo.scm.calamerica.fragments.ElectricVehicle_Fragment;
import com.solsavo.scm.calamerica.fragments.Electricvehical_Carlist_Fragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

public class Electricvehicle_Screen extends BaseActivity
	implements View.OnClickListener, ElectricVehicle_Fragment.EV_fragment_Listener,
	ChargingStation_googlemap_Fragment.EV_Choargingstation_fragment_Listener,
	ChargingStation_detail_Fragment.EV_ChargingStationdetailfragment_Listener,
	Electricvehical_Carlist_Fragment.Electricvehicel_car_list_fragment_Listener
{
	/**
	 * Shared by every navigation method, each of which begins a fresh transaction here before
	 * committing it, because a committed transaction cannot be reused.
	 */
	FragmentTransaction				transaction;
	int								tabselected	= 1;
	LinearLayout					li_fragmentlayout;
	ButtonAwesome							tv_back;
	TextView						tv_modulename;
	String							languageCode;
	SharedprefStorage				sharedpref;
	/**
	 * Static, so it is shared across instances of this activity and keeps its value after the
	 * activity finishes. It is set true only when back leaves the charging-station detail
	 * fragment; back from the map and the vehicle-selected callback reset it to false.
	 */
	public static boolean			Islistmapclosed	= false;
	/**
	 * The single manager used for every fragment transaction and tag lookup in the navigation
	 * callbacks.
	 */
	FragmentManager					manager			= getSupportFragmentManager();
	DBHelper						DBNew			= null;
	
	/**
	 * Request code that onActivityResult matches to recognise the reply from the speech recognizer
	 * started in promptSpeechInput.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	GlobalAccess					globalvariables;
	ImageView iv_microphone;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_electricvehicle);
		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(Electricvehicle_Screen.this);
		DBNew = DBHelper.getInstance(Electricvehicle_Screen.this);
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
	
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
	
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
		iv_microphone = (ImageView)findViewById(R.id.iv_microphone);
		if (Build.VERSION.SDK_INT >= 21)
		{
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}
		
		// The transaction is begun every time, but it is only committed when there is no saved
		// state. On recreation the fragment manager restores its own fragments, so adding a start
		// fragment again would stack a duplicate in the container.
		transaction = manager.beginTransaction();
		if (savedInstanceState == null)
		{
		// Chooses the start screen. When the "EV.Vehicle" status is false, the map is shown under
		// the tag "ChargingStation_googleMap_Fragment". Otherwise the vehicle fragment is shown.
		// Neither is put on the back stack, so back from either start screen finishes the
		// activity.
		if (!DBNew.getFeatureShowStatus("EV.Vehicle"))
		{
			
			transaction.add(R.id.li_fragmentlayout, new ChargingStation_googlemap_Fragment(),
							"ChargingStation_googleMap_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}
		else
		{
			
			transaction.add(R.id.li_fragmentlayout, new ElectricVehicle_Fragment(), "ElectricVehicle_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}
		}
		
		iv_microphone.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				promptSpeechInput();
				
			}
		});
		
		ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
		// Hands the activity's root content view to the application-wide GlobalAccess object,
		// after setContentView has built the layout.
		globalvariables.findAlltexts(vg);
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		setComponent(Electricvehicle_Screen.this);
	}
	
	@Override
	public void onClick(View v)
	{
		
		// Only tv_back is handled here. Its branches are the same as onBackPressed: the first
		// fragment found visible decides the result, and the checks run in a fixed order.
		if (v == tv_back)
		{
			Constant.keyboardhide(Electricvehicle_Screen.this);
			System.out.println("back fragment count :" + getSupportFragmentManager().getBackStackEntryCount());
			ElectricVehicle_Fragment elec_frag = (ElectricVehicle_Fragment) getSupportFragmentManager().findFragmentByTag("ElectricVehicle_Fragment");
			ChargingStation_googlemap_Fragment elec_station_frag = (ChargingStation_googlemap_Fragment) getSupportFragmentManager().findFragmentByTag("ChargingStation_googleMap_Fragment");
			ChargingStation_detail_Fragment list_station_frag = (ChargingStation_detail_Fragment) getSupportFragmentManager().findFragmentByTag("ChargingStation_detail_Fragment");
			if (elec_frag != null && elec_frag.isVisible())
			{
				finish();
			}
			else if (elec_station_frag != null && elec_station_frag.isVisible())
			{
				Islistmapclosed = false;
				finish();
				
			}
			else if (list_station_frag != null && list_station_frag.isVisible())
			{
				Islistmapclosed = true;
				getSupportFragmentManager().popBackStack();
			}
			else
				getSupportFragmentManager().popBackStack();
			
		}
	}
	
	/**
	 * Does not call super, so the default back handling never runs. Example: with the detail list
	 * visible, the flag becomes true and the back stack pops to the previous entry. With the map
	 * or vehicle screen visible, the activity finishes. Any other screen, such as the car list or
	 * the list-detail map, just pops.
	 */
	@Override
	public void onBackPressed()
	{
		Constant.keyboardhide(Electricvehicle_Screen.this);
		ElectricVehicle_Fragment elec_frag = (ElectricVehicle_Fragment) getSupportFragmentManager().findFragmentByTag("ElectricVehicle_Fragment");
		ChargingStation_googlemap_Fragment elec_station_frag = (ChargingStation_googlemap_Fragment) getSupportFragmentManager().findFragmentByTag("ChargingStation_googleMap_Fragment");
		ChargingStation_detail_Fragment list_station_frag = (ChargingStation_detail_Fragment) getSupportFragmentManager().findFragmentByTag("ChargingStation_detail_Fragment");
		if (elec_frag != null && elec_frag.isVisible())
		{
			finish();
		}
		else if (elec_station_frag != null && elec_station_frag.isVisible())
		{
			Islistmapclosed = false;
			finish();
		}
		else if (list_station_frag != null && list_station_frag.isVisible())
		{
			Islistmapclosed = true;
			getSupportFragmentManager().popBackStack();
		}
		else
		{
			getSupportFragmentManager().popBackStack();
		}
	}
	
	@Override
	public void onEV_chargingstation_selected(int position)
	{
		// Map fragments need Google Play services. SUCCESS opens the map,
		// SERVICE_VERSION_UPDATE_REQUIRED shows an update dialog, and every other status does
		// nothing.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(Electricvehicle_Screen.this);
		if (status == ConnectionResult.SUCCESS)
		{
			// The map reads the caller's position as POSITION: 1 (from the station list) redraws
			// the list's stations instead of asking for new ones.
			ChargingStation_googlemap_Fragment map = new ChargingStation_googlemap_Fragment();
			Bundle args = new Bundle();
			args.putInt("POSITION", position);
			map.setArguments(args);
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, map,
								"ChargingStation_googleMap_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Put on the back stack so that back from the map (which finishes the activity) or a
			// pop returns to the screen that asked for it.
			transaction.addToBackStack("ChargingStation_googleMap_Fragment");
			transaction.commit();
		}
		else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Electricvehicle_Screen.this);
			
			// set title
			alertDialogBuilder.setTitle("Update Google Play services");
			
			// set dialog message
			alertDialogBuilder.setMessage("SCM won't run unless you update Google Play services.").setCancelable(false)
							.setPositiveButton("Cancel", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int id)
								{
									dialog.dismiss();
								}
							}).setNegativeButton("Update", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int id)
						{
							
							try
							{
								GooglePlayServicesUtil.getErrorPendingIntent(status, Electricvehicle_Screen.this, 0).send();
							}
							catch (PendingIntent.CanceledException e)
							{
								e.printStackTrace();
							}
							
						}
					});
			
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			
			// show it
			alertDialog.show();
		}
	}
	
	@Override
	public void onEV_electricvehicle_selected(int position)
	{
		
		// The position argument is not used. The flag is reset because the user is moving from the
		// station side to the vehicle screen.
		Islistmapclosed = false;
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, new ElectricVehicle_Fragment(), "ElectricVehicle_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("ElectricVehicle_Fragment");
		transaction.commit();
	}
	
	@Override
	public void onEV_chargingstationdetail_selected(int position)
	{
		// The position argument is not used. The detail fragment's tag is what the back handlers
		// and onActivityResult look up to spot this screen.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, new ChargingStation_detail_Fragment(), "ChargingStation_detail_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("ChargingStation_detail_Fragment");
		transaction.commit();
		
	}
	
	@Override
	public void onChargingStaion_listview_selected(PevChargeStationdataset pevdataset, int position)
	{
		// transaction of google map
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		// The key here is lowercase "position", which differs from the "POSITION" key given to the
		// station map. The dataset argument is not forwarded.
		bundle.putInt("position", position);
		Chargingstation_listdetail_googlemapFragment listdetail = new Chargingstation_listdetail_googlemapFragment();
		listdetail.setArguments(bundle);
		// Added without a tag, so tag lookups never find this fragment. Back and speech treat it
		// as the fallback case: a plain pop, or a back/common speech command.
		transaction.replace(R.id.li_fragmentlayout, listdetail);
		transaction.addToBackStack("ChargingStation_listDetail_googlemapfragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
		
	}
	
	@Override
	public void onEV_carlist_selected(int position, String[] carnamearray)
	{
		transaction = manager.beginTransaction();
		// The vehicle fragment must already be in the manager under this tag, because it is hidden
		// rather than replaced. Hiding keeps its instance and state so it can be shown again when
		// a car is picked.
		ElectricVehicle_Fragment fragment = (ElectricVehicle_Fragment) manager.findFragmentByTag("ElectricVehicle_Fragment");
		Electricvehical_Carlist_Fragment list_fragment = new Electricvehical_Carlist_Fragment();
		Bundle carargruments = new Bundle();
		carargruments.putStringArray("CARNAME", carnamearray);
		carargruments.putInt("CARPOSTION", position);
		list_fragment.setArguments(carargruments);
		
		transaction.hide(fragment);
		transaction.add(R.id.li_fragmentlayout, list_fragment, "Electricvehical_Carlist_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The hide and the add are recorded together, so popping this entry removes the car list
		// and shows the vehicle fragment again.
		transaction.addToBackStack("Electricvehical_Carlist_Fragment");
		transaction.commit();
	}
	
	@Override
	public void onelectricvehicle_carlist_selected(int carid)
	{
		// Reverses onEV_carlist_selected by hand: the chosen car id goes straight to the live
		// vehicle fragment through setUIArguments, the list is removed, and the vehicle fragment
		// is shown. This transaction is not added to the back stack.
		transaction = manager.beginTransaction();
		ElectricVehicle_Fragment fragment = (ElectricVehicle_Fragment) manager.findFragmentByTag("ElectricVehicle_Fragment");
		Electricvehical_Carlist_Fragment list_fragment = (Electricvehical_Carlist_Fragment) manager.findFragmentByTag("Electricvehical_Carlist_Fragment");
		Bundle carargruments = new Bundle();
		carargruments.putInt("CARID", carid);
		System.out.println("POSTION OF LIST::::" + carid);
		fragment.setUIArguments(carargruments);
		transaction.remove(list_fragment);
		transaction.show(fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
		
	}
	private void promptSpeechInput()
	{
		// Free-form recognition in the device's default locale. From API 21 the locale is sent as
		// a BCP 47 tag such as "en-US"; older versions send Locale.toString(), such as "en_US".
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
		try
		{
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		}
		catch (ActivityNotFoundException a)
		{
			Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode)
		{
			case REQ_CODE_SPEECH_INPUT:
			{
				// A cancelled recognition or empty data changes nothing. Only the first,
				// highest-ranked transcript is used, after being lowercased.
				if (resultCode == RESULT_OK && null != data)
				{
					ElectricVehicle_Fragment elec_frag = (ElectricVehicle_Fragment) getSupportFragmentManager().findFragmentByTag("ElectricVehicle_Fragment");
					ChargingStation_googlemap_Fragment elec_station_frag = (ChargingStation_googlemap_Fragment) getSupportFragmentManager().findFragmentByTag("ChargingStation_googleMap_Fragment");
					ChargingStation_detail_Fragment list_station_frag = (ChargingStation_detail_Fragment) getSupportFragmentManager().findFragmentByTag("ChargingStation_detail_Fragment");
					
					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					
					String resultlowercase = result.get(0).toLowerCase();

					// Commands are matched with contains() in the order of the checks, so the
					// first phrase found wins. Example: on the vehicle screen, "save and go back"
					// clicks tv_editmode and never reaches the back check. "charging station" only
					// acts when the "EV.ChargingStations" status is true; otherwise the phrase
					// falls through to the later checks.
					if (elec_frag != null && elec_frag.isVisible())
					{
						if (resultlowercase.contains("charging station") && DBNew.getFeatureShowStatus("EV.ChargingStations"))
						{
							elec_frag.li_chargingstation.performClick();
						}
						else if (resultlowercase.contains("save"))
						{
							elec_frag.tv_editmode.performClick();
						}	else  if (resultlowercase.contains("back"))
						{
							onBackPressed();	
					
						}
						else
						{
							commonspeech(resultlowercase);
						}
					}
					else if (elec_station_frag != null && elec_station_frag.isVisible())
					{
						// Map controls are clicked only when they are visible, so asking for a
						// hidden control falls through to the later checks. Example: "show list"
						// with iv_list_display hidden ends in commonspeech. "search" only makes
						// the search bar visible and does not click anything.
						if (resultlowercase.contains("electric vehicle") && DBNew.getFeatureShowStatus("EV.Vehicle"))
						{
							elec_station_frag.li_electricvehicle.performClick();
						}

						else if (resultlowercase.contains("search"))
						{
							elec_station_frag.ll_search.setVisibility(View.VISIBLE);
						}
						else if (resultlowercase.contains("refresh") && elec_station_frag.iv_refresh.getVisibility() == View.VISIBLE)
						{
							elec_station_frag.iv_refresh.performClick();
						}
						else if (resultlowercase.contains("map type") && elec_station_frag.iv_map_type.getVisibility() == View.VISIBLE)
						{
							elec_station_frag.iv_map_type.performClick();
						}
						else if (resultlowercase.contains("current location") && elec_station_frag.iv_currentlocation.getVisibility() == View.VISIBLE)
						{
							elec_station_frag.iv_currentlocation.performClick();
						}
						else if (resultlowercase.contains("list") && elec_station_frag.iv_list_display.getVisibility() == View.VISIBLE)
						{
							elec_station_frag.iv_list_display.performClick();
						} else  if (resultlowercase.contains("back"))
						{
							onBackPressed();
						}
						else
						{
							commonspeech(resultlowercase);
						}
					}
					else if (list_station_frag != null && list_station_frag.isVisible())
					{
						
						// Detail list commands: "distance" and "rate" click the matching li_
						// controls, "search" reveals the search bar, and anything else is either
						// back or handed to commonspeech.
						if (resultlowercase.contains("distance"))
						{
							list_station_frag.li_distance.performClick();
						}
						else if (resultlowercase.contains("rate"))
						{
							list_station_frag.li_rate.performClick();
						}
						else if (resultlowercase.contains("search"))
						{
							list_station_frag.ll_search.setVisibility(View.VISIBLE);
						}
						else
						{
							if (resultlowercase.contains("back"))
							{
								onBackPressed();
							}
							else
							{
								commonspeech(resultlowercase);
							}
						}
					}
					else
					{

						
						// Screens found by no tag lookup, such as the car list or the untagged
						// list-detail map, accept only "back" here. Every other phrase goes to
						// commonspeech.
						if (resultlowercase.contains("back"))
						{
							onBackPressed();
							
						}
						else
						{
							commonspeech(resultlowercase);
						}
					}
				}
				break;
			}
			default:
				break;
		}
	}
	
}

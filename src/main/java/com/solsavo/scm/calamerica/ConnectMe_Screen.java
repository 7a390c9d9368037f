/*
 * Runs the Connect Me flow in one activity around a main Connectme_Fragment, tagged
 * "Connectme_fragment", that sits in the li_fragmentlayout container. Topic lists, outage type
 * lists and web views are added over it: the main fragment is hidden and a back-stack entry is
 * pushed. A list pick goes back to the main fragment through setUIArguments, then the list is
 * removed and the stack popped. Back handling sends the user to Myhome_Screen or Dashboard_Screen
 * depending on intent extras, and a microphone button turns the first speech result into clicks on
 * the main fragment's controls.
 */
package com.solsavo.scm.calamerica;

import android.content.ActivityNotFoundException;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.fragments.ConnectMe_Outage_Type_List_Fragment;
import com.solsavo.scm.calamerica.fragments.Connectme_Fragment;
import com.solsavo.scm.calamerica.fragments.Connectme_topic_list_fragment;
import com.solsavo.scm.calamerica.fragments.Connectme_webview_Fragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the four fragment listener interfaces, so selections made inside those fragments
 * arrive at the callbacks below, which do all fragment swapping for the screen.
 */
public class ConnectMe_Screen extends BaseActivity implements View.OnClickListener,Connectme_Fragment.Connectme_fragment_Listener,Connectme_topic_list_fragment.Connectme_listview_fragment_Listener,ConnectMe_Outage_Type_List_Fragment.ConnectMe_Outage_Type_List_Fragment_Listener,com.solsavo.scm.calamerica.fragments.Common_listview_fragment.Connectme_listview_fragment_Listener
{
	/**
	 * Reassigned at the start of every handler, so it only ever holds the most recent transaction.
	 */
	FragmentTransaction		transaction;
	/**
	 * Captured at construction; the handlers use it interchangeably with
	 * getSupportFragmentManager().
	 */
	FragmentManager			manager					= getSupportFragmentManager();
	String languageCode;
	TextView				tv_modulename, tv_editmode;
	GlobalAccess globalvariables;
	
	ButtonAwesome			tv_back;
	LinearLayout			li_fragmentlayout;
	ButtonAwesome iv_microphone;
	
	int connectMe_listview_selected_ID;

	DBHelper							DBNew = null;
	/**
	 * Taken from the launching intent; the value "false" (any case) makes back open Myhome_Screen
	 * instead of closing.
	 */
	String homeinfostatus;
	/**
	 * Tags the speech recognizer request so onActivityResult can recognise its reply.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	/**
	 * Taken from the launching intent and forwarded to the main fragment; "yes" (any case) makes
	 * back open Dashboard_Screen.
	 */
	String redirect;
	String connectMe_listview_selected_data = "";
	SharedprefStorage sharedpref;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The application object is a GlobalAccess; it supplies the list-selection bundle keys and
		// the findAlltexts pass at the end of onCreate.
		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(ConnectMe_Screen.this);
		DBNew = DBHelper.getInstance(ConnectMe_Screen.this);
		// Loaded before the header label lookup, which needs it to pick the label's language.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// Must run before setContentView, because the platform refuses window features once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_connectme);
		
		// Reset to empty so that, when no extras arrive, the back checks compare against empty
		// strings and fall through to default handling.
		redirect="";
		homeinfostatus="";
		iv_microphone=(ButtonAwesome)findViewById(R.id.iv_microphone);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_ConnectMe", languageCode));
		tv_editmode.setVisibility(View.GONE);
		
		
		// setStatusBarColor exists only from API 21. With the mask in setFlags,
		// DRAWS_SYSTEM_BAR_BACKGROUNDS is set while TRANSLUCENT_STATUS is cleared.
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(
					R.color.apptheme_color));
		}
		
		 Bundle extras = getIntent().getExtras();

			if (extras != null) 
			 {
				// getString returns null for a missing key, so both fields may become null here;
				// the back logic checks for null before comparing.
				redirect = extras.getString("redirect");	
				homeinfostatus = extras.getString("homeinfostatus");
			 	String selectedvalue = extras.getString("topic");
			 	String selectedtitle = extras.getString("Subject");
			 	String description = extras.getString("description");

			 	System.out.println("idvalue :"+selectedvalue);
			 	System.out.println("title selected>>>>>>>>>"+selectedtitle);
			 	// Only on first creation; after recreation the fragment manager restores the
			 	// existing fragment, and replacing here would discard its state.
			 	if (savedInstanceState == null) {
			 	transaction = manager.beginTransaction();

				Bundle args = new Bundle();
				args.putString("topic", selectedvalue);
				args.putString("Subject", selectedtitle);
				args.putString("description", description);
				args.putString("redirect", redirect);
				Connectme_Fragment connectme_Fragment = new Connectme_Fragment();
				connectme_Fragment.setArguments(args);
				
				// The tag "Connectme_fragment" is how every other method here finds the main form,
				// so it must stay in step with those lookups.
				transaction.replace(R.id.li_fragmentlayout, connectme_Fragment, "Connectme_fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.commit();
			 	}
				
				
			}
						
			 else if (savedInstanceState == null)
			 {
				// Without extras the main form is shown with no arguments.
				transaction = manager.beginTransaction();
				Connectme_Fragment connectme_Fragment = new Connectme_Fragment();
				
				transaction.replace(R.id.li_fragmentlayout, connectme_Fragment, "Connectme_fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.commit();
				
				 
			 }
		
		
		
		iv_microphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});
		
		// Passed after setContentView so that the inflated layout is in place under the content
		// root.
		View v2 = findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup)v2);
	}
	
	
	
	
	


	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		setComponent(ConnectMe_Screen.this);

	}
	/**
	 * Handles the header back button with the same checks, in the same order, as onBackPressed.
	 */
	@Override
	public void onClick(View view)
	{

		if (view == tv_back)
		{
			Connectme_Fragment connectme_fragment_detail = ((Connectme_Fragment) getSupportFragmentManager().findFragmentByTag("Connectme_fragment"));
			Connectme_webview_Fragment webview_fragment = ((Connectme_webview_Fragment) getSupportFragmentManager().findFragmentByTag("Connectme_webview_Fragment"));
			
			transaction = manager.beginTransaction();
			
			// A visible web view is closed first, before any screen-level navigation.
			if (webview_fragment != null && webview_fragment.isVisible())
			{
				transaction.remove(webview_fragment);
				transaction.show(connectme_fragment_detail);
				transaction.commit();
				// Popping to null with INCLUSIVE clears every back-stack entry, so no hidden list
				// or web-view state remains.
				getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				
			}
			else if (connectme_fragment_detail != null && connectme_fragment_detail.isVisible())
			{
				// With the main form on top, the extras decide where back goes; a "false"
				// home-info status wins over redirect.
				if(homeinfostatus != null && homeinfostatus.equalsIgnoreCase("false"))
				{
					Intent intent = new Intent(ConnectMe_Screen.this, Myhome_Screen.class);
					startActivity(intent);
				}
				else if(redirect != null && redirect.equalsIgnoreCase("yes"))
				{
					Intent intent = new Intent(ConnectMe_Screen.this, Dashboard_Screen.class);
					startActivity(intent);
				}
				else
				{
					super.onBackPressed();
				}
				
			}
			else
			{
				// Anything else on top, such as a topic or outage list, is closed by undoing its
				// own add-and-hide entry.
				getSupportFragmentManager().popBackStack();
			}

		}
	}
	/**
	 * Checks run in order: visible web view, then visible main form, then anything else. For
	 * example, with a topic list open the main form is hidden and so not visible, which leads to
	 * popBackStack and re-shows the form.
	 */
	@Override
	public void onBackPressed()
	{
		Connectme_Fragment connectme_fragment_detail = ((Connectme_Fragment) getSupportFragmentManager().findFragmentByTag("Connectme_fragment"));
		Connectme_webview_Fragment webview_fragment = ((Connectme_webview_Fragment) getSupportFragmentManager().findFragmentByTag("Connectme_webview_Fragment"));
		
		
		transaction = manager.beginTransaction();
		
		if (webview_fragment != null && webview_fragment.isVisible())
		{
			transaction.remove(webview_fragment);
			transaction.show(connectme_fragment_detail);
			transaction.commit();
			// Clears the whole back stack, including the web view's own entry.
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		else if (connectme_fragment_detail != null && connectme_fragment_detail.isVisible())
		{
			// Neither branch finishes this activity; the target screen is started over it.
			if(homeinfostatus != null && homeinfostatus.equalsIgnoreCase("false"))
			{
				Intent intent = new Intent(ConnectMe_Screen.this, Myhome_Screen.class);
				startActivity(intent);
			}
			else if(redirect != null && redirect.equalsIgnoreCase("yes"))
			{
				Intent intent = new Intent(ConnectMe_Screen.this, Dashboard_Screen.class);
				startActivity(intent);
			}
			else
			{
				// The main form itself is not on the back stack, so default handling here leaves
				// the screen.
				super.onBackPressed();
			}
			
		}
		else
		{
			// Reverses the newest add-and-hide transaction, which brings the hidden main form
			// back.
			getSupportFragmentManager().popBackStack();
		}
	    
	}

	/**
	 * Hides the main form and adds the list over it instead of replacing it, so the form keeps its
	 * entered data; the back-stack entry lets back undo the step.
	 */
	@Override
	public void onconnectme_topic_selected(int position, String selectedtopic)
	{
		System.out.println("selected topic: "+selectedtopic);
		transaction = manager.beginTransaction();
		// Relies on the main form having been added in onCreate under this tag.
		Connectme_Fragment Connectme_Fragment1 = (Connectme_Fragment) manager.findFragmentByTag("Connectme_fragment");
		Connectme_topic_list_fragment topiclist_Fragment = new Connectme_topic_list_fragment();
		Bundle bd = new Bundle();
		// The list fragment reads the chosen topic from the "TOPICNAME" argument.
		bd.putString("TOPICNAME", selectedtopic);
		topiclist_Fragment.setArguments(bd);
		transaction.hide(Connectme_Fragment1);
		transaction.add(R.id.li_fragmentlayout, topiclist_Fragment, "TopicList_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("TopicList_Fragment");
		transaction.commit();
		
	}




	/**
	 * Follows the topic-list pattern, passing the outage type text, its position and its id to the
	 * outage list.
	 */
	@Override
	public void onconnectme_outage_type_selected(int position, String selectedtopic,int id) {
		transaction = manager.beginTransaction();
		Connectme_Fragment Connectme_Fragment1 = (Connectme_Fragment) manager.findFragmentByTag("Connectme_fragment");
		ConnectMe_Outage_Type_List_Fragment connectMe_outage_type_list_fragment = new ConnectMe_Outage_Type_List_Fragment();
		Bundle bd = new Bundle();
		bd.putString("OutageType", selectedtopic);
		bd.putInt("position", position);
		bd.putInt("id", id);
		connectMe_outage_type_list_fragment.setArguments(bd);
		transaction.hide(Connectme_Fragment1);
		transaction.add(R.id.li_fragmentlayout, connectMe_outage_type_list_fragment, "ConnectMe_Outage_Type_List_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("ConnectMe_Outage_Type_List_Fragment");
		transaction.commit();
		
	}




	/**
	 * Sends the picked outage type back to the hidden main form, then removes the list and shows
	 * the form again.
	 */
	@Override
	public void onconnectme_outagetype_listitem_selected(int position,
			String value) {
	    transaction = manager.beginTransaction();
		Connectme_Fragment connectme_fragment = ((Connectme_Fragment) getSupportFragmentManager().findFragmentByTag("Connectme_fragment"));
		ConnectMe_Outage_Type_List_Fragment connectMe_outage_type_list_fragment = ((ConnectMe_Outage_Type_List_Fragment) getSupportFragmentManager().findFragmentByTag("ConnectMe_Outage_Type_List_Fragment"));
		
		Bundle bd = new Bundle();
		bd.putString("SelectedOutageType", value);
		// The "OUTAGE" marker tells the main form which kind of pick these arguments carry.
		bd.putString("OUTAGE", "OUTAGE");
		// The list position, not a separate id, is stored under "id".
		bd.putInt("id", position);
		connectme_fragment.setUIArguments(bd);
		transaction.remove(connectMe_outage_type_list_fragment);
		transaction.show(connectme_fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The pop is queued before the commit, and queued fragment actions run in order, so the
		// pop undoes the earlier add-and-hide first.
		getSupportFragmentManager().popBackStack();
		transaction.commit();
		
		
	}




	/**
	 * Returns a topic-list pick to the main form, keyed by GlobalAccess constants and marked
	 * "TOPICLIST", then closes the list in the same way as the outage pick.
	 */
	@Override
	public void onconnectme_topiclist_selected(int position, String value)
	{
		transaction = manager.beginTransaction();
		Connectme_Fragment connectme_fragment = ((Connectme_Fragment) getSupportFragmentManager().findFragmentByTag("Connectme_fragment"));
		Connectme_topic_list_fragment topiclist_Fragment = ((Connectme_topic_list_fragment) getSupportFragmentManager().findFragmentByTag("TopicList_Fragment"));
		Bundle bd = new Bundle();
		bd.putInt(globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_ID, position);
		bd.putString(globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_VALUE, value);
		bd.putString("TOPICLIST", "TOPICLIST");
		connectme_fragment.setUIArguments(bd);
		transaction.remove(topiclist_Fragment);
		transaction.show(connectme_fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		getSupportFragmentManager().popBackStack();
		transaction.commit();
		
		
	}




	/**
	 * Opens the web view over the hidden main form; the "CONNECT_ME" argument selects the source
	 * it shows.
	 */
	@Override
	public void onconnectme_facebook_selected(int position)
	{
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("CONNECT_ME", "FACEBOOK");
		Connectme_webview_Fragment fragment = new Connectme_webview_Fragment();
		Connectme_Fragment connectme_fragment = (Connectme_Fragment) getSupportFragmentManager().findFragmentByTag("Connectme_fragment");
		fragment.setArguments(bundle);
		
		// The "Connectme_webview_Fragment" tag is what the back logic looks for when it closes a
		// web view.
		transaction.add(R.id.li_fragmentlayout, fragment,"Connectme_webview_Fragment");
		transaction.hide(connectme_fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Connectme_webview_Fragment");
		transaction.commit();
	}


	/**
	 * Same add-and-hide pattern as Facebook, with "TWITTER" as the source.
	 */
	@Override
	public void onconnectme_twitter_selected(int position)
	{
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		Connectme_Fragment connectme_fragment = (Connectme_Fragment) getSupportFragmentManager().findFragmentByTag("Connectme_fragment");
		bundle.putString("CONNECT_ME", "TWITTER");
		Connectme_webview_Fragment webview_Fragment = new Connectme_webview_Fragment();
		webview_Fragment.setArguments(bundle);
		transaction.add(R.id.li_fragmentlayout, webview_Fragment, "Connectme_webview_Fragment");
		transaction.hide(connectme_fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Connectme_webview_Fragment");
		transaction.commit();
		
	}




	/**
	 * Same pattern again, with "LINKEDIN" as the source.
	 */
	@Override
	public void onconnectme_linkedin_selected(int position)
	{
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		Connectme_Fragment connectme_fragment = (Connectme_Fragment) getSupportFragmentManager().findFragmentByTag("Connectme_fragment");
		bundle.putString("CONNECT_ME", "LINKEDIN");
		Connectme_webview_Fragment webview_Fragment = new Connectme_webview_Fragment();
		
		webview_Fragment.setArguments(bundle);
		transaction.add(R.id.li_fragmentlayout, webview_Fragment, "Connectme_webview_Fragment");
		transaction.hide(connectme_fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Connectme_webview_Fragment");
		transaction.commit();
	}




	/**
	 * Unlike the other channels this uses replace with no tag, so the main form leaves the
	 * container. Back finds neither a tagged web view nor a visible main form and falls through to
	 * popBackStack, which reverses the replace.
	 */
	@Override
	public void onconnectme_call_selected(int position)
	{
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("CONNECT_ME", "CALL");
		Connectme_webview_Fragment fragment = new Connectme_webview_Fragment();
		fragment.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Connectme_webview_Fragment");
		transaction.commit();
		
	}




	/**
	 * Same add-and-hide pattern as Facebook, with "YOUTUBE" as the source.
	 */
	@Override
	public void onconnectme_youtube_selected(int position)
	{
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		Connectme_Fragment connectme_fragment = (Connectme_Fragment) getSupportFragmentManager().findFragmentByTag("Connectme_fragment");
		bundle.putString("CONNECT_ME", "YOUTUBE");
		Connectme_webview_Fragment fragment = new Connectme_webview_Fragment();
		fragment.setArguments(bundle);
		transaction.add(R.id.li_fragmentlayout, fragment,"Connectme_webview_Fragment");
		transaction.hide(connectme_fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Connectme_webview_Fragment");
		transaction.commit();
	
}

	/**
	 * Starts the platform speech recognizer in free-form mode for the device locale; the reply
	 * comes to onActivityResult.
	 */
	private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // toLanguageTag is used from API 21 on; for example, a US English locale gives "en-US"
        // there and "en_US" from toString on older versions.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
                ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
         try {
            // ActivityNotFoundException means no recognizer is installed, which is reported with a
            // short toast.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }
	/**
	 * Each result is matched to one command only: the keywords are tested in order and the first
	 * match wins. For example, "take camera then submit" clicks the photo icon, never submit.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                	Connectme_Fragment fragment1 = ((Connectme_Fragment) getSupportFragmentManager().findFragmentByTag("Connectme_fragment"));
                   ArrayList<String>result =  data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                   // Only the first returned candidate is used, lower-cased so that keyword
                   // matches ignore case.
                   String resultlowercase = result.get(0).toLowerCase();
                   // Voice commands trigger the matching controls of the visible form
                   if(fragment1 != null && fragment1.isVisible())
                   {
                	   // Substring checks, so "camera" also matches inside longer phrases.
                	   if(resultlowercase.contains("camera"))
                	   {
                		   fragment1.iv_photoicon.performClick();
                	   }
                	   else if(resultlowercase.contains("attachment"))
                	   {
                		   fragment1.iv_attachment.performClick();
                	   }
                	   else if(resultlowercase.contains("submit"))
                	   {
                		   fragment1.bt_submit.performClick();
                	   }
                	   else if(resultlowercase.contains("facebook") && DBNew.getFeatureShowStatus("ConnectMe.Facebook"))
                	   {
                		   fragment1.iv_facebook.performClick();
                	   }
                	   else if(resultlowercase.contains("youtube")&& DBNew.getFeatureShowStatus("ConnectMe.YouTube"))
                	   {
                		   fragment1.iv_youtube.performClick();
                	   }
                	   else if(resultlowercase.contains("twitter")&& DBNew.getFeatureShowStatus("ConnectMe.Twitter"))
                	   {
                		   fragment1.iv_twitter.performClick();
                	   }
                	   else if(resultlowercase.contains("call")&& DBNew.getFeatureShowStatus("ConnectMe.Call"))
                	   {
                		   fragment1.iv_call.performClick();
                	   }
                	   else  if(resultlowercase.contains("back")) {
                			onBackPressed();
                		}
                	   else
                	   {
                		   commonspeech(resultlowercase);
                	   }
                   }
                   else
                   {
                	   // While a list or web view covers the main form, only "back" acts directly;
                	   // other phrases go to commonspeech.
                	   if(resultlowercase.contains("back")) {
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
        }
    }
}

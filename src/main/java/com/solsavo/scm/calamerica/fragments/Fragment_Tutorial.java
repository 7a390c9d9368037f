/*
 * Shows one page of a four-step tutorial, loading the step's image from a file under
 * GlobalAccess.file_path. Each step has a portrait and a landscape image. The step name is set by
 * newInstance, saved in onSaveInstanceState and restored in onCreate, so it survives when the
 * fragment is recreated. onCreateView picks the image for the current orientation, and
 * onConfigurationChanged swaps it when the orientation changes without recreating the view. The
 * skip button opens Myhome_Screen or Dashboard_Screen depending on
 * Activity_Tutorial.homeinfostatus.
 */
package com.solsavo.scm.calamerica.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.solsavo.scm.calamerica.Activity_Tutorial;
import com.solsavo.scm.calamerica.Dashboard_Screen;
import com.solsavo.scm.calamerica.Myhome_Screen;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;

import java.io.File;

public class Fragment_Tutorial extends Fragment	{

	ImageView ll_tutorialimage;
	Button btn_skip;
	/**
	 * If the name matches none of STEP1 to STEP4, no image is set.
	 */
	private String submodulename = "";
	
	/**
	 * Bundle key under which the step name is saved and restored.
	 */
	private static final String KEY_CONTENT="Fragment_Tutorial:PAGER_CONTENT";
	
	/**
	 * The framework recreates fragments through this empty constructor, which is why the step name
	 * also has to be kept in saved state.
	 */
	public Fragment_Tutorial()	{

	}
	
	/**
	 * The step is stored straight in the field and not in an arguments Bundle, so after recreation
	 * only onSaveInstanceState and onCreate bring it back.
	 */
	public static Fragment_Tutorial newInstance(String content)	{
		
		Fragment_Tutorial fragtutorial=new Fragment_Tutorial();
		fragtutorial.submodulename = content;
		return fragtutorial;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)	{

		super.onCreate(savedInstanceState);
		
		// Restores the step that the empty constructor left as "".
		if(savedInstanceState!=null && savedInstanceState.containsKey(KEY_CONTENT))	{
			
			submodulename=savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)	{

		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, submodulename);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)	{
		
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial, container,false);
		
		ll_tutorialimage=(ImageView)rootView.findViewById(R.id.ll_tutorialimage);
		btn_skip = (Button)rootView.findViewById(R.id.btn_skip);
		
		File dir = new File(GlobalAccess.file_path);
		
		// For example, STEP2 in portrait gives scm_2.png, and in any other orientation it gives
		// scm_2_landscape.png.
		int orientation=getActivity().getResources().getConfiguration().orientation;
		   
        if (orientation == Configuration.ORIENTATION_PORTRAIT) 
		{
        	// Step names are compared ignoring case, so "step1" matches too.
        	if (submodulename.equalsIgnoreCase("STEP1")) 
        	{
				ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_1.png")));	
				System.out.println("tutorial image path: "+Uri.fromFile(new File(dir,"scm_1.png")).toString());
			}
			else if (submodulename.equalsIgnoreCase("STEP2")) 
			{
				ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_2.png")));	
			}
			else if (submodulename.equalsIgnoreCase("STEP3"))
		    	{
					ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_3.png")));
	    		}
			else if (submodulename.equalsIgnoreCase("STEP4"))
	    	{
				ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_4.png")));
    		}
	    }	else	{
	    	 
		   if (submodulename.equalsIgnoreCase("STEP1")) 
		   {
			   ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_1_landscape.png")));
		  }
		   else if (submodulename.equalsIgnoreCase("STEP2")) 
		   {
			   ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_2_landscape.png")));
		  }
		   else if (submodulename.equalsIgnoreCase("STEP3"))
	   {
		   ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_3_landscape.png")));
	}
		   else if (submodulename.equalsIgnoreCase("STEP4"))
	   {
		   ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_4_landscape.png")));
}
}
		
		btn_skip.setOnClickListener	(new View.OnClickListener()	{
			
			@Override
			public void onClick(View v)	{
				
					// A status of "0" or "false", in any case, goes to Myhome_Screen; any other
					// value goes to Dashboard_Screen.
					if(Activity_Tutorial.homeinfostatus.equalsIgnoreCase("0") || Activity_Tutorial.homeinfostatus.equalsIgnoreCase("false"))
					{
						Intent intent = new Intent(getActivity(),Myhome_Screen.class);
						startActivity(intent);	
					}
					else
					{
						Intent i = new Intent(getActivity(),Dashboard_Screen.class);
						startActivity(i);
						
					}
			}			
		});
		return rootView;	
	}
	   /**
	    * Here only landscape gets the landscape images; portrait and every other orientation get
	    * the portrait images, the reverse of the fallback in onCreateView.
	    */
	   @Override
	   public void onConfigurationChanged(Configuration newConfig)	{

		   super.onConfigurationChanged(newConfig);
		   
		   File dir = new File(GlobalAccess.file_path);
		   if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)	{
			   
			   if (submodulename.equalsIgnoreCase("STEP1"))	{
				   
				   ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_1_landscape.png")));
			   }	else if (submodulename.equalsIgnoreCase("STEP2"))	{
				   
				   ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_2_landscape.png")));
			   }	else if (submodulename.equalsIgnoreCase("STEP3"))	{
				   
			      ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_3_landscape.png")));
		       }	else if (submodulename.equalsIgnoreCase("STEP4"))	{
			   
			      ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_4_landscape.png")));
		       }
		       
		   }	else	{
		       
		   	if (submodulename.equalsIgnoreCase("STEP1")) 	{
		   		   
		   		ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_1.png")));
		   	}	else if (submodulename.equalsIgnoreCase("STEP2")) 	{
		   		
		   		ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_2.png")));	  
		   	}	else if (submodulename.equalsIgnoreCase("STEP3"))	{
		   		
		   		ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_3.png")));
		   			
		   	}	else if (submodulename.equalsIgnoreCase("STEP4"))	{
		   	    
		   		ll_tutorialimage.setImageURI(Uri.fromFile(new File(dir,"scm_4.png")));
		   	}
		   }	
	   }
}

/*
 * Collects lists of Zipcodelatlong_dataset entries in a map keyed by string; each set call adds
 * one key, and reusing a key replaces its list.
 */
package com.solsavo.scm.calamerica.dataset;

import java.util.ArrayList;
import java.util.HashMap;

public class OutageMapdataset {
	 HashMap<String,ArrayList<Zipcodelatlong_dataset>> latlongdata=new HashMap<String,ArrayList<Zipcodelatlong_dataset>>();
	

	public HashMap<String, ArrayList<Zipcodelatlong_dataset>> getLatlongdata() {
		return latlongdata;
	}


	public void setLatlongdata(String OutageID, ArrayList<Zipcodelatlong_dataset> latlongdata) {
		this.latlongdata.put(OutageID, latlongdata);
	}
}

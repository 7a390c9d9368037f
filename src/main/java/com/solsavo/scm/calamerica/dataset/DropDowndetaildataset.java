/*
 * Wraps a single dropdown reference name, held as a string that starts empty.
 */
package com.solsavo.scm.calamerica.dataset;

public class DropDowndetaildataset {

	public String getRefName() {
		return RefName;
	}


	public void setRefName(String refName) {
		RefName = refName;
	}

	public DropDowndetaildataset() {
		RefName="";
	}
	
	 public String RefName="";
	
}

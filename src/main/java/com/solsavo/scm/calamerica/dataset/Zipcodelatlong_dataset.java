/*
 * Holds a pair of coordinate values as plain strings, both starting empty, readable and writable
 * through the public fields or the matching getters and setters.
 */
package com.solsavo.scm.calamerica.dataset;

public class Zipcodelatlong_dataset {

	public String arealattitude ="";
	public String arealongitude = "";
	
	public String getArealattitude() {
		return arealattitude;
	}
	public void setArealattitude(String arealattitude) {
		this.arealattitude = arealattitude;
	}
	public String getArealongitude() {
		return arealongitude;
	}
	public void setArealongitude(String arealongitude) {
		this.arealongitude = arealongitude;
	}
}

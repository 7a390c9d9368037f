/*
 * Holds one state's id and name as public text fields with plain getters and setters; both start
 * as "".
 */
package com.solsavo.scm.calamerica.dataset;

/**
 * One state of the property address form.
 */
public class State_PropertyAddress_dataset {

	/**
	 * The id is text, so a state is matched by string comparison.
	 */
	public String StateId = "";
	public String StateName = "";

	public String getStateId() {
		return StateId;
	}

	public void setStateId(String stateId) {
		StateId = stateId;
	}

	public String getStateName() {
		return StateName;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
	}
}

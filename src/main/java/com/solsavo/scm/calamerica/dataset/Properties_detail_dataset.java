/*
 * Describes one property entry: account and service-plan identifiers, a communication address
 * split across several text fields, and a selected flag. Text fields start empty and
 * SelectedAddress starts false, so a fresh object returns no null until a caller stores one.
 * Accessors pass values straight through with no validation. The address parts are independent, so
 * updating CommunicationAddress1 does not rebuild CommunicationAddress or any other part.
 */
package com.solsavo.scm.calamerica.dataset;

public class Properties_detail_dataset {
	public String Property = "";
	public String AccountNumber = "";
	/**
	 * ServicePlanID and ServicePlanName are set separately, and nothing here checks that a name
	 * belongs to the id beside it.
	 */
	public String ServicePlanID = "";
	public String ServicePlanName = "";
	public String Addressid = "";
	/**
	 * CommunicationAddress is a field of its own. It is not derived from the numbered lines or
	 * from the city, state and zip fields below.
	 */
	public String CommunicationAddress = "";
	public String CommunicationAddress1 = "";
	public String CommunicationAddress2 = "";
	public String CommunicationZipCode = "";
	public String CommunicationCity ="";
	public String CommunicationState = "";
	/**
	 * False until set. Its getter uses the boolean is-prefix, isSelectedAddress, while the setter
	 * keeps the set prefix.
	 */
	public boolean SelectedAddress = false;
	
	
	
	public String getCommunicationCity() {
		return CommunicationCity;
	}

	public void setCommunicationCity(String communicationCity) {
		CommunicationCity = communicationCity;
	}

	public String getCommunicationState() {
		return CommunicationState;
	}

	public void setCommunicationState(String communicationState) {
		CommunicationState = communicationState;
	}

	public String getAddressid() {
		return Addressid;
	}

	public void setAddressid(String addressid) {
		Addressid = addressid;
	}

	public String getCommunicationAddress() {
		return CommunicationAddress;
	}

	public void setCommunicationAddress(String communicationAddress) {
		CommunicationAddress = communicationAddress;
	}

	public String getCommunicationAddress1() {
		return CommunicationAddress1;
	}

	public void setCommunicationAddress1(String communicationAddress1) {
		CommunicationAddress1 = communicationAddress1;
	}

	public String getCommunicationAddress2() {
		return CommunicationAddress2;
	}

	public void setCommunicationAddress2(String communicationAddress2) {
		CommunicationAddress2 = communicationAddress2;
	}

	public String getCommunicationZipCode() {
		return CommunicationZipCode;
	}

	public void setCommunicationZipCode(String communicationZipCode) {
		CommunicationZipCode = communicationZipCode;
	}

	public String getProperty() {
		return Property;
	}

	public void setProperty(String property) {
		Property = property;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}
    
    public String getServicePlanID() {
		return ServicePlanID;
	}
    public void setServicePlanID(String servicePlanID) {
		ServicePlanID = servicePlanID;
	}
    
    public String getServicePlanName() {
		return ServicePlanName;
	}
    public void setServicePlanName(String servicePlanName) {
		ServicePlanName = servicePlanName;
	}
    
    public boolean isSelectedAddress() {
		return SelectedAddress;
	}

	public void setSelectedAddress(boolean selectedAddress) {
		SelectedAddress = selectedAddress;
	}

	
	
	
}

/*
 * Holds one property address record with its ids, meter type, account numbers and map position.
 * The String fields start empty, Latitude and Longitude are doubles, and the accessors copy values
 * in and out with no checks.
 */
package com.solsavo.scm.calamerica.dataset;

public class PropertyDetaildataset {

	public String Custid = "";
	public String AddressId = "";
	public String AddressDetails = "";
	/**
	 * DefaultAddressId and DefaultAccountNumber sit beside AddressId and AccountNumber, but
	 * nothing here compares them. Deciding whether this record is the default is left to callers.
	 */
	public String DefaultAddressId = "";
	public String MeterType = "";
	public String DefaultAccountNumber = "";
	public String AccountNumber = "";
	public String ZipCode = "";
	/**
	 * Both coordinates default to 0.0, so a record whose position was never set reads as 0.0, 0.0.
	 */
	public double Latitude;
	public double Longitude;

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getCustid() {
		return Custid;
	}

	public void setCustid(String custid) {
		Custid = custid;
	}

	public String getAddressId() {
		return AddressId;
	}

	public void setAddressId(String addressId) {
		AddressId = addressId;
	}

	public String getAddressDetails() {
		return AddressDetails;
	}

	public void setAddressDetails(String addressDetails) {
		AddressDetails = addressDetails;
	}

	public String getDefaultAddressId() {
		return DefaultAddressId;
	}

	
	public void setDefaultAddressId(String defaultAddressId) {
		DefaultAddressId = defaultAddressId;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getDefaultAccountNumber() {
		return DefaultAccountNumber;
	}

	public void setDefaultAccountNumber(String defaultAccountNumber) {
		DefaultAccountNumber = defaultAccountNumber;
	}

	public String getMeterType() {
		return MeterType;
	}

	public void setMeterType(String meterType) {
		MeterType = meterType;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	

	

}

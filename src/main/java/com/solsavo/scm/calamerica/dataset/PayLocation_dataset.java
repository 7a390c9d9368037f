/*
 * Describes one payment location as strings: address, contact, city, zip, day and time ranges,
 * coordinates and website, each behind a get/set pair over a public field. No field is parsed or
 * checked, so every value keeps whatever text was stored, starting from "".
 */
package com.solsavo.scm.calamerica.dataset;

public class PayLocation_dataset {

	public String PayLocationId = "";
	public String LocationName = "";
	public String Address1 = "";
	public String Address2 = "";
	public String Emailid = "";
	public String ContactNo = "";
	/**
	 * CityId and Cityname are independent fields; setting one neither looks up nor changes the
	 * other.
	 */
	public String CityId = "";
	public String Cityname = "";
	public String ZipCode = "";
	/**
	 * The day range and the time range are two separate from/to pairs, and nothing checks that a
	 * from value comes before its to value.
	 */
	public String PaymentFromDay = "";
	public String PaymentToDay = "";
	public String PayTimeFrom = "";
	public String PayTimeTo = "";
	/**
	 * Latitude and longitude are text, so placing a location needs Double.parseDouble. "37.5"
	 * parses to 37.5, but an unset field's "" throws NumberFormatException.
	 */
	public String PaymentLatitude = "";
	public String PaymentLongitude = "";
	/**
	 * PaymentLocWebsite is stored as given, with no check of its scheme or format.
	 */
	public String PaymentLocWebsite = "";

	public String getPayLocationId() {
		return PayLocationId;
	}

	public void setPayLocationId(String payLocationId) {
		PayLocationId = payLocationId;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	public String getAddress1() {
		return Address1;
	}

	public void setAddress1(String address1) {
		Address1 = address1;
	}

	public String getAddress2() {
		return Address2;
	}

	public void setAddress2(String address2) {
		Address2 = address2;
	}

	public String getEmailid() {
		return Emailid;
	}

	public void setEmailid(String emailid) {
		Emailid = emailid;
	}

	public String getContactNo() {
		return ContactNo;
	}

	public void setContactNo(String contactNo) {
		ContactNo = contactNo;
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getCityname() {
		return Cityname;
	}

	public void setCityname(String cityname) {
		Cityname = cityname;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getPaymentFromDay() {
		return PaymentFromDay;
	}

	public void setPaymentFromDay(String paymentFromDay) {
		PaymentFromDay = paymentFromDay;
	}

	public String getPaymentToDay() {
		return PaymentToDay;
	}

	public void setPaymentToDay(String paymentToDay) {
		PaymentToDay = paymentToDay;
	}

	public String getPayTimeFrom() {
		return PayTimeFrom;
	}

	public void setPayTimeFrom(String payTimeFrom) {
		PayTimeFrom = payTimeFrom;
	}

	public String getPayTimeTo() {
		return PayTimeTo;
	}

	public void setPayTimeTo(String payTimeTo) {
		PayTimeTo = payTimeTo;
	}

	public String getPaymentLatitude() {
		return PaymentLatitude;
	}

	public void setPaymentLatitude(String paymentLatitude) {
		PaymentLatitude = paymentLatitude;
	}

	public String getPaymentLongitude() {
		return PaymentLongitude;
	}

	public void setPaymentLongitude(String paymentLongitude) {
		PaymentLongitude = paymentLongitude;
	}

	public String getPaymentLocWebsite() {
		return PaymentLocWebsite;
	}

	public void setPaymentLocWebsite(String paymentLocWebsite) {
		PaymentLocWebsite = paymentLocWebsite;
	}

}

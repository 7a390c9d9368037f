/*
 * Holds the profile and session values for one customer as plain text, read and written through
 * public fields or matching accessors. Unlike the neighbouring dataset classes, no field here has
 * an initializer, so every getter returns null until its setter or a direct assignment has run.
 * Nothing links one field to another: changing AccountNumber, for example, leaves Addressid,
 * ZipCode and the rest as they were.
 */
package com.solsavo.scm.calamerica.dataset;

public class PreloginPaybilldataset {

	/**
	 * Null by default. Code that calls a method such as equals or length on this field, or on any
	 * other field here, must first make sure it has been set.
	 */
	public String LoginToken;
    public String Name;
	public String PhoneNumber;
	public String Customerid;
	public String SwipScreen;
	public String CustomerType;
	public String DashboardOption;
	public String Address;
	public String MeterType;
	public String AccountNumber;
	public String CustomerTypeDesc;
	public String Addressid;
	/**
	 * Modules and DashboardSwapOrder are single strings. Any structure inside them is left to the
	 * code that fills and reads them.
	 */
	public String Modules;
	public String DashboardSwapOrder;
	/**
	 * Stored separately from LoginToken. Nothing here keeps the two in step, so each must be set
	 * on its own.
	 */
	public String TokenValue;
	public String ZipCode;
	public String EmailID;
	public String HomeInfoStatus;
	public String LanguageCode;
	public String UserFont;
	public String StateName;
	public String CityName;

	
	/**
	 * The accessors do not follow the field order. Each getter returns its field as it is, and
	 * each setter replaces it, null included.
	 */
	public String getPhoneNumber() {
		return PhoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getStateName() {
		return StateName;
	}
	public void setStateName(String stateName) {
		StateName = stateName;
	}
	public String getEmailID() {
		return EmailID;
	}
	public void setEmailID(String emailID) {
		EmailID = emailID;
	}
	public String getZipCode() {
		return ZipCode;
	}
	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}
	public String getAccountNumber() {
		return AccountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getAddressid() {
		return Addressid;
	}
	public void setAddressid(String addressid) {
		Addressid = addressid;
	}
	public String getCustomerType() {
		return CustomerType;
	}
	public void setCustomerType(String customerType) {
		CustomerType = customerType;
	}
	public String getCustomerTypeDesc() {
		return CustomerTypeDesc;
	}
	public void setCustomerTypeDesc(String customerTypeDesc) {
		CustomerTypeDesc = customerTypeDesc;
	}
	public String getCustomerid() {
		return Customerid;
	}
	public void setCustomerid(String customerid) {
		Customerid = customerid;
	}
	public String getDashboardOption() {
		return DashboardOption;
	}
	public void setDashboardOption(String dashboardOption) {
		DashboardOption = dashboardOption;
	}
	public String getDashboardSwapOrder() {
		return DashboardSwapOrder;
	}
	public void setDashboardSwapOrder(String dashboardSwapOrder) {
		DashboardSwapOrder = dashboardSwapOrder;
	}
	public String getHomeInfoStatus() {
		return HomeInfoStatus;
	}
	public void setHomeInfoStatus(String homeInfoStatus) {
		HomeInfoStatus = homeInfoStatus;
	}
	public String getLanguageCode() {
		return LanguageCode;
	}
	public void setLanguageCode(String languageCode) {
		LanguageCode = languageCode;
	}
	public String getLoginToken() {
		return LoginToken;
	}
	public void setLoginToken(String loginToken) {
		LoginToken = loginToken;
	}
	public String getMeterType() {
		return MeterType;
	}
	public void setMeterType(String meterType) {
		MeterType = meterType;
	}
	public String getModules() {
		return Modules;
	}
	public void setModules(String modules) {
		Modules = modules;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getSwipScreen() {
		return SwipScreen;
	}
	public void setSwipScreen(String swipScreen) {
		SwipScreen = swipScreen;
	}
	public String getTokenValue() {
		return TokenValue;
	}
	public void setTokenValue(String tokenValue) {
		TokenValue = tokenValue;
	}
	public String getUserFont() {
		return UserFont;
	}
	public void setUserFont(String userFont) {
		UserFont = userFont;
	}
	

}

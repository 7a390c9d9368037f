/*
 * Holds the values for one signed-in customer: identifiers, name, address, account number, two
 * token strings, meter type, status, language code and three display-flag strings. Every field is
 * a string that starts as "", and each accessor reads or writes one field with no validation.
 */
package com.solsavo.scm.calamerica.dataset;

public class Logindataset {

    public String CustomerId = "";
    public String Name = "";
    public String AddressID = "";
    public String Address = "";
    public String UtilityPackages = "";
    public String SwipScreen = "";
    public String AccountNumber = "";
    /**
     * TokenValue and LoginToken are separate fields with their own accessors, so setting one
     * leaves the other unchanged.
     */
    public String TokenValue = "";
    public String MeterType = "";
    public String HomeInfoStatus = "";
    public String LanguageCode = "";
    public String LoginToken = "";
    /**
     * Unlike the other fields, these two start with a lowercase letter, so their setters must use
     * this. to reach them.
     */
    public String isShowGallon = "";
    public String isShowHCF = "";
    public String IsEnableHideShow = "";

    public String getLoginToken() {
        return LoginToken;
    }

    public void setLoginToken(String loginToken) {
        LoginToken = loginToken;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddressID() {
        return AddressID;
    }

    public void setAddressID(String addressID) {
        AddressID = addressID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getUtilityPackages() {
        return UtilityPackages;
    }

    public void setUtilityPackages(String utilityPackages) {
        UtilityPackages = utilityPackages;
    }

    public String getSwipScreen() {
        return SwipScreen;
    }

    public void setSwipScreen(String swipScreen) {
        SwipScreen = swipScreen;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getTokenValue() {
        return TokenValue;
    }

    public void setTokenValue(String tokenValue) {
        TokenValue = tokenValue;
    }

    public String getMeterType() {
        return MeterType;
    }

    public void setMeterType(String meterType) {
        MeterType = meterType;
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

    public String getIsShowGallon() {
        return isShowGallon;
    }

    public void setIsShowGallon(String isShowGallon) {
        // The parameter has the same name as the field, so this. is required; without it the
        // assignment would write the parameter back to itself and the field would stay "".
        this.isShowGallon = isShowGallon;
    }

    public String getIsShowHCF() {
        return isShowHCF;
    }

    public void setIsShowHCF(String isShowHCF) {
        // The same shadowing applies as in setIsShowGallon: the this. qualifier is what makes this
        // setter take effect.
        this.isShowHCF = isShowHCF;
    }

    public String getIsEnableHideShow() {
        return IsEnableHideShow;
    }

    public void setIsEnableHideShow(String isEnableHideShow) {
        // No this. is needed here, because the field name starts with an uppercase letter and the
        // parameter does not.
        IsEnableHideShow = isEnableHideShow;
    }
}

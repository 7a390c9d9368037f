/*
 * Holds one account's address and home profile as public fields with matching getters and setters,
 * so code may read or change a value either way. Every text field starts as an empty string and
 * the account number as 0. No method validates or converts input, so number-like values such as
 * year built, lot size or residents stay text that callers must parse.
 */
package com.solsavo.scm.calamerica.dataset;

public class AddressDetail_dataset {

    /**
     * An int unlike the text fields below, so an unset account reads as 0 rather than as an empty
     * string.
     */
    public int AccountNumber;
    /**
     * All start as "" so getters return an empty string until set; a setter given null stores
     * null, and the getter then returns it.
     */
    public String Address = "", HomeType = "", SolarPanels = "", NoOfResidents = "", AreaDefined = "", ElectricVehicle = "", Floors = "", Yearbuilt = "", Pool = "", Numberofbathrooms = "", Numberofhighefficiencyappliances = "", LotSize = "", LandscapeArea = "", SpecialLandscapeArea = "", UtilityAccountNumber = "", IsAwareness = "", IsReplaceTurf = "";

    public String getElectricVehicle() {
        return ElectricVehicle;
    }

    public void setElectricVehicle(String electricVehicle) {
        ElectricVehicle = electricVehicle;
    }

    public String getFloors() {
        return Floors;
    }

    public void setFloors(String floors) {
        Floors = floors;
    }

    public String getYearbuilt() {
        return Yearbuilt;
    }

    public void setYearbuilt(String yearbuilt) {
        Yearbuilt = yearbuilt;
    }

    public String getPool() {
        return Pool;
    }

    public void setPool(String pool) {
        Pool = pool;
    }

    public String getNumberofbathrooms() {
        return Numberofbathrooms;
    }

    public void setNumberofbathrooms(String numberofbathrooms) {
        Numberofbathrooms = numberofbathrooms;
    }

    public String getNumberofhighefficiencyappliances() {
        return Numberofhighefficiencyappliances;
    }

    public void setNumberofhighefficiencyappliances(String numberofhighefficiencyappliances) {
        Numberofhighefficiencyappliances = numberofhighefficiencyappliances;
    }

    public String getLotSize() {
        return LotSize;
    }

    public void setLotSize(String lotSize) {
        LotSize = lotSize;
    }

    public String getLandscapeArea() {
        return LandscapeArea;
    }

    public void setLandscapeArea(String landscapeArea) {
        LandscapeArea = landscapeArea;
    }

    public String getSpecialLandscapeArea() {
        return SpecialLandscapeArea;
    }

    public void setSpecialLandscapeArea(String specialLandscapeArea) {
        SpecialLandscapeArea = specialLandscapeArea;
    }

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        UtilityAccountNumber = utilityAccountNumber;
    }

    public String getHomeType() {
        return HomeType;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself.
     */
    public void setHomeType(String HomeType) {
        this.HomeType = HomeType;
    }

    public String getSolarPanels() {
        return SolarPanels;
    }

    public void setSolarPanels(String SolarPanels) {
        this.SolarPanels = SolarPanels;
    }

    public String getNoOfResidents() {
        return NoOfResidents;
    }

    public void setNoOfResidents(String NoOfResidents) {
        this.NoOfResidents = NoOfResidents;
    }

    public String getAreaDefined() {
        return AreaDefined;
    }

    public void setAreaDefined(String AreaDefined) {
        this.AreaDefined = AreaDefined;
    }

    public int getAccountNumber() {
        return AccountNumber;
    }

    /**
     * Same shadowing as setHomeType, so this. must stay here too.
     */
    public void setAccountNumber(int AccountNumber) {
        this.AccountNumber = AccountNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getIsAwareness() {
        return IsAwareness;
    }

    /**
     * IsAwareness and IsReplaceTurf are strings, not booleans, so their accessors pass through
     * whatever text was set, with no true/false conversion.
     */
    public void setIsAwareness(String isAwareness) {
        IsAwareness = isAwareness;
    }

    public String getIsReplaceTurf() {
        return IsReplaceTurf;
    }

    public void setIsReplaceTurf(String isReplaceTurf) {
        IsReplaceTurf = isReplaceTurf;
    }


}

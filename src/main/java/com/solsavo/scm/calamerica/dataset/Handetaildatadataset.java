/*
 * Holds the state of one appliance record as plain values: identity and model strings, per-type
 * settings such as temperatures, lights and wash options, an integer active flag, and a growing
 * list of HanDetaildaysdataset entries. Every text field starts as an empty string and IsActive
 * starts as 0, so a new object reads as blank rather than null until a caller fills it in. Each
 * getter and setter reads or writes one field directly, with no checking or conversion. The one
 * exception is the list setter, which appends instead of replacing. The fields are public, so
 * callers can also assign them directly with the same effect.
 */
package com.solsavo.scm.calamerica.dataset;

import java.util.ArrayList;

public class Handetaildatadataset {

    /**
     * The empty-string defaults mean a blank test must compare against "" rather than null,
     * although a setter given null will store null.
     */
    public String UserApplianceId = "";
    public String SmartApplianceId = "";
    public String SmartApplianceName = "";
    public String ModelNumber = "";
    public String TemperatureMode = "";
    public String LoadType = "";
    /**
     * This is the only numeric field here; it holds whatever int the caller sets, starts at 0, and
     * nothing limits it to 0 or 1.
     */
    public int IsActive = 0;
    public String TypeOfWash = "";

    public String Brightness = "";
    public String Mode = "";
    public String RoomTemprature = "";
    public String SetTemprature = "";
    public String AutoOrFan = "";
    public String FridgeTemp = "";
    public String FreezerTemp = "";
    public String RefrigeratorLight = "";
    public String WaterFilterStatus = "";

    public String Temperature = "";
    public String JacuzziLight = "";
    public String JacuzziAuto = "";

    /**
     * The list is package-private and created along with the object, so it is never null unless
     * code in this package reassigns the field; entries accumulate only through
     * setDaysdetailarray.
     */
    ArrayList<HanDetaildaysdataset> daysdetailarray = new ArrayList<HanDetaildaysdataset>();

    public String getUserApplianceId() {
        return UserApplianceId;
    }

    public void setUserApplianceId(String userApplianceId) {
        UserApplianceId = userApplianceId;
    }

    public String getSmartApplianceId() {
        return SmartApplianceId;
    }

    public void setSmartApplianceId(String smartApplianceId) {
        SmartApplianceId = smartApplianceId;
    }

    public String getSmartApplianceName() {
        return SmartApplianceName;
    }

    public void setSmartApplianceName(String smartApplianceName) {
        SmartApplianceName = smartApplianceName;
    }

    public String getModelNumber() {
        return ModelNumber;
    }

    public void setModelNumber(String modelNumber) {
        ModelNumber = modelNumber;
    }

    public String getTemperatureMode() {
        return TemperatureMode;
    }

    public void setTemperatureMode(String temperatureMode) {
        TemperatureMode = temperatureMode;
    }

    public String getLoadType() {
        return LoadType;
    }

    public void setLoadType(String loadType) {
        LoadType = loadType;
    }

    public String getBrightness() {
        return Brightness;
    }

    public void setBrightness(String brightness) {
        Brightness = brightness;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getRoomTemprature() {
        return RoomTemprature;
    }

    public void setRoomTemprature(String roomTemprature) {
        RoomTemprature = roomTemprature;
    }

    public String getSetTemprature() {
        return SetTemprature;
    }

    public void setSetTemprature(String setTemprature) {
        SetTemprature = setTemprature;
    }

    public String getAutoOrFan() {
        return AutoOrFan;
    }

    public void setAutoOrFan(String autoOrFan) {
        AutoOrFan = autoOrFan;
    }

    public String getFridgeTemp() {
        return FridgeTemp;
    }

    public void setFridgeTemp(String fridgeTemp) {
        FridgeTemp = fridgeTemp;
    }

    public String getFreezerTemp() {
        return FreezerTemp;
    }

    public void setFreezerTemp(String freezerTemp) {
        FreezerTemp = freezerTemp;
    }

    public String getRefrigeratorLight() {
        return RefrigeratorLight;
    }

    public void setRefrigeratorLight(String refrigeratorLight) {
        RefrigeratorLight = refrigeratorLight;
    }

    public String getWaterFilterStatus() {
        return WaterFilterStatus;
    }

    public void setWaterFilterStatus(String waterFilterStatus) {
        WaterFilterStatus = waterFilterStatus;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public String getJacuzziLight() {
        return JacuzziLight;
    }

    public void setJacuzziLight(String jacuzziLight) {
        JacuzziLight = jacuzziLight;
    }

    public String getJacuzziAuto() {
        return JacuzziAuto;
    }

    public void setJacuzziAuto(String jacuzziAuto) {
        JacuzziAuto = jacuzziAuto;
    }

    /**
     * Returns the list object this instance holds, not a copy, so adding to or clearing the
     * returned list changes what later calls see.
     */
    public ArrayList<HanDetaildaysdataset> getDaysdetailarray() {
        return daysdetailarray;
    }

    /**
     * Appends rather than replaces, despite the setter name: calling it with a and then b leaves
     * the list as [a, b], and passing the same object twice stores it twice. Nothing here removes
     * entries or resets the list.
     */
    public void setDaysdetailarray(HanDetaildaysdataset daysdetail) {
        this.daysdetailarray.add(daysdetail);
    }

    public int getIsActive() {
        return IsActive;
    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setIsActive(int isActive) {
        IsActive = isActive;
    }

    public String getTypeOfWash() {
        return TypeOfWash;
    }

    public void setTypeOfWash(String typeOfWash) {
        TypeOfWash = typeOfWash;
    }

}

/*
 * Collects the settings for a smart-home request as text, each value held in its own field with a
 * matching getter and setter. Every field starts as the empty string, so a getter returns null
 * only if null has been stored. No setter checks or converts its value, and no field affects
 * another. For example, Temperature, TemperatureMode, RoomTemparture, TempProgress, FreezerTemp
 * and FridgeTemp are each set on their own.
 */
package com.solsavo.scm.calamerica.dataset;

/**
 * Settings sent for smart-home devices. The fields have package access, so code outside
 * com.solsavo.scm.calamerica.dataset must use the accessors.
 */
public class SendSmartHomedataset {
	String TypeOfWash = "";
	/**
	 * Stored as text. Any day numbering is decided by callers.
	 */
	String DayId = "";
	/**
	 * OnTime and OffTime are separate strings. Nothing here orders them or checks their format.
	 */
	String OnTime = "";
	String Brightness = "";
	String OffTime = "";
	String TemperatureMode = "";
	String Temperature = "";
	String LoadType = "";
	String JacuzziLight = "";
	String JacuzziAuto = "";
	String FreezerTemp = "";
	String FridgeTemp = "";
	String RefrigeratorLight = "";
	String WaterFilterStatus = "";
	String Mode = "";
	/**
	 * A String rather than a boolean, so callers test it by comparing text.
	 */
	String IsActive="";
	/**
	 * RoomTemparture and Temperature are separate fields. Setting one leaves the other as it was.
	 */
	String RoomTemparture = "";
	String TempProgress = "";
	String tvMode = "";

	public String getTypeOfWash() {
		return TypeOfWash;
	}

	public void setTypeOfWash(String typeOfWash) {
		TypeOfWash = typeOfWash;
	}

	public String getDayId() {
		return DayId;
	}

	public void setDayId(String dayId) {
		DayId = dayId;
	}

	public String getOnTime() {
		return OnTime;
	}

	public void setOnTime(String onTime) {
		OnTime = onTime;
	}

	public String getBrightness() {
		return Brightness;
	}

	public void setBrightness(String brightness) {
		Brightness = brightness;
	}

	public String getOffTime() {
		return OffTime;
	}

	public void setOffTime(String offTime) {
		OffTime = offTime;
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

	public String getFreezerTemp() {
		return FreezerTemp;
	}

	public void setFreezerTemp(String freezerTemp) {
		FreezerTemp = freezerTemp;
	}

	public String getFridgeTemp() {
		return FridgeTemp;
	}

	public void setFridgeTemp(String fridgeTemp) {
		FridgeTemp = fridgeTemp;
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

	public String getMode() {
		return Mode;
	}

	public void setMode(String mode) {
		Mode = mode;
	}

	

	public String getRoomTemparture() {
		return RoomTemparture;
	}

	public void setRoomTemparture(String roomTemparture) {
		RoomTemparture = roomTemparture;
	}

	public String getTvMode() {
		return tvMode;
	}

	/**
	 * The parameter has the same name as the field, so this.tvMode is needed for the assignment to
	 * reach the field.
	 */
	public void setTvMode(String tvMode) {
		this.tvMode = tvMode;
	}

	public String getIsActive() {
		return IsActive;
	}

	public void setIsActive(String isActive) {
		IsActive = isActive;
	}

	public String getTempProgress() {
		return TempProgress;
	}

	public void setTempProgress(String tempProgress) {
		TempProgress = tempProgress;
	}

	public String getTemperature() {
		return Temperature;
	}

	public void setTemperature(String temperature) {
		Temperature = temperature;
	}

}

/*
 * Carries one vehicle's figures and descriptive text as a mutable bean. Every value except CarID
 * is a String that starts empty, and CarID starts at 0. Each getter returns its public field and
 * each setter overwrites it with no parsing, range check or null check, so whatever a caller
 * stores, null included, is handed back unchanged. Because the fields are public, direct field
 * writes and setter calls have the same effect and can be mixed.
 */
package com.solsavo.scm.calamerica.dataset;

public class Pevdataset {
	/**
	 * Zero until set, so an unset record cannot be told apart from one whose id really is 0.
	 */
	public int CarID = 0;
	/**
	 * The String fields below keep values as text exactly as supplied. Any numeric use needs the
	 * caller to parse them and to handle empty or malformed text.
	 */
	public String CurrentMonthCost = "";
	public String MonthlySavings = "";
	/**
	 * The accessor names repeat this field name letter for letter, as getRecomendChargeTime and
	 * setRecomendChargeTime do for RecomendChargeTime, so callers must use the names as written.
	 */
	public String InteriorTemprature = "";
	public String DrivingRange = "";
	public String BatteryStatus = "";
	public String ScheduleChargeTime = "";
	public String AvgDailykWh = "";
	public String CurrentAverage = "";
	public String ChargeOn = "";
	public String TimeRemainingCharge = "";
	public String RecomendChargeTime = "";
	public String CurrentChargeTime = "";
	public String CarName = "";
	public String CarImage = "";
	public String CurrentPlan = "";
	public String CurrentRate = "";
	public String URL = "";
	public String Description = "";
	
	
	
	/**
	 * The accessors are not in field order. Each pair touches only its own field.
	 */
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public int getCarID() {
		return CarID;
	}
	public void setCarID(int carID) {
		CarID = carID;
	}
	public String getCurrentMonthCost() {
		return CurrentMonthCost;
	}
	public void setCurrentMonthCost(String currentMonthCost) {
		CurrentMonthCost = currentMonthCost;
	}
	public String getMonthlySavings() {
		return MonthlySavings;
	}
	public void setMonthlySavings(String monthlySavings) {
		MonthlySavings = monthlySavings;
	}
	public String getInteriorTemprature() {
		return InteriorTemprature;
	}
	public void setInteriorTemprature(String interiorTemprature) {
		InteriorTemprature = interiorTemprature;
	}
	public String getDrivingRange() {
		return DrivingRange;
	}
	public void setDrivingRange(String drivingRange) {
		DrivingRange = drivingRange;
	}
	public String getBatteryStatus() {
		return BatteryStatus;
	}
	public void setBatteryStatus(String batteryStatus) {
		BatteryStatus = batteryStatus;
	}
	public String getScheduleChargeTime() {
		return ScheduleChargeTime;
	}
	public void setScheduleChargeTime(String scheduleChargeTime) {
		ScheduleChargeTime = scheduleChargeTime;
	}
	public String getAvgDailykWh() {
		return AvgDailykWh;
	}
	public void setAvgDailykWh(String avgDailykWh) {
		AvgDailykWh = avgDailykWh;
	}
	public String getCurrentAverage() {
		return CurrentAverage;
	}
	public void setCurrentAverage(String currentAverage) {
		CurrentAverage = currentAverage;
	}
	public String getChargeOn() {
		return ChargeOn;
	}
	public void setChargeOn(String chargeOn) {
		ChargeOn = chargeOn;
	}
	public String getTimeRemainingCharge() {
		return TimeRemainingCharge;
	}
	public void setTimeRemainingCharge(String timeRemainingCharge) {
		TimeRemainingCharge = timeRemainingCharge;
	}
	public String getRecomendChargeTime() {
		return RecomendChargeTime;
	}
	public void setRecomendChargeTime(String recomendChargeTime) {
		RecomendChargeTime = recomendChargeTime;
	}
	public String getCurrentChargeTime() {
		return CurrentChargeTime;
	}
	public void setCurrentChargeTime(String currentChargeTime) {
		CurrentChargeTime = currentChargeTime;
	}
	public String getCarName() {
		return CarName;
	}
	public void setCarName(String carName) {
		CarName = carName;
	}
	public String getCarImage() {
		return CarImage;
	}
	public void setCarImage(String carImage) {
		CarImage = carImage;
	}
	public String getCurrentPlan() {
		return CurrentPlan;
	}
	public void setCurrentPlan(String currentPlan) {
		CurrentPlan = currentPlan;
	}
	public String getCurrentRate() {
		return CurrentRate;
	}
	public void setCurrentRate(String currentRate) {
		CurrentRate = currentRate;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}

	
}

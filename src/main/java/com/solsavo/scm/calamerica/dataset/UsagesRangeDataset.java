/*
 * Describes one usage range: a text mode, type and usage type with numeric low and high bounds. It
 * also keeps static current-time and rate values for power and water. Instance fields belong to
 * each object, but each static field has one copy shared by all callers. A value set through the
 * class is therefore what every later reader sees, whichever range object they hold.
 */
package com.solsavo.scm.calamerica.dataset;

public class UsagesRangeDataset {

	
	public String RangeMode = "";
	public String Type = "";
	/**
	 * Both bounds start at 0.0, and the setters accept any double. Nothing here ensures that
	 * LowRange does not exceed HighRange.
	 */
	public double LowRange = 0.0;
	public double HighRange = 0.0;
	public String UsageType = "";
	
	
	
	
	
	public String getRangeMode() {
		return RangeMode;
	}
	public void setRangeMode(String rangeMode) {
		RangeMode = rangeMode;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public double getLowRange() {
		return LowRange;
	}
	public void setLowRange(double lowRange) {
		LowRange = lowRange;
	}
	public double getHighRange() {
		return HighRange;
	}
	public void setHighRange(double highRange) {
		HighRange = highRange;
	}
	public String getUsageType() {
		return UsageType;
	}
	public void setUsageType(String usageType) {
		UsageType = usageType;
	}
	
	
	
	
	
	
	/**
	 * Because these times are static, they live outside any range object and stay until
	 * overwritten.
	 */
	public static String powerCurrentTime ="";
	public static String waterCurrentTime ="";
	
	/**
	 * Rates default to 0, so a reader that runs before setPowerRate or setWaterRate gets zero.
	 */
	public static double powerRate = 0;
	public static double waterRate = 0;
	
	public static String getPowerCurrentTime() {
		return powerCurrentTime;
	}
	public static void setPowerCurrentTime(String powerCurrentTime) {
		UsagesRangeDataset.powerCurrentTime = powerCurrentTime;
	}
	public static double getPowerRate() {
		return powerRate;
	}
	public static void setPowerRate(double powerRate) {
		UsagesRangeDataset.powerRate = powerRate;
	}
	
	public static String getWaterCurrentTime() {
		return waterCurrentTime;
	}
	public static void setWaterCurrentTime(String waterCurrentTime) {
		UsagesRangeDataset.waterCurrentTime = waterCurrentTime;
	}
	public static double getWaterRate() {
		return waterRate;
	}
	public static void setWaterRate(double waterRate) {
		UsagesRangeDataset.waterRate = waterRate;
	}
	
	
	
	
	
	
	
	
}

/*
 * Holds one tier row of a water rate plan: plan, tier, minimum and maximum volume, index rate and
 * a total, all as public strings defaulting to empty. The accessors store and return values as
 * given. Callers must parse the volumes and rates, and nothing checks that MinVolume is at most
 * MaxVolume.
 */
package com.solsavo.scm.calamerica.dataset;

public class UsagesWaterAllRateDataset {
	
		public String WaterPlan = "";
		public String Tier = "";
		public String MinVolume = "";
		public String MaxVolume = "";
		public String IndexRate = "";
		public String TotalSum = "";
		



		public String getMinVolume() {
			return MinVolume;
		}
		public void setMinVolume(String minVolume) {
			MinVolume = minVolume;
		}
		public String getMaxVolume() {
			return MaxVolume;
		}
		public void setMaxVolume(String maxVolume) {
			MaxVolume = maxVolume;
		}
		
		public String getIndexRate() {
			return IndexRate;
		}
		public void setIndexRate(String indexRate) {
			IndexRate = indexRate;
		}
		public String getWaterPlan() {
			return WaterPlan;
		}
		public void setWaterPlan(String waterPlan) {
			WaterPlan = waterPlan;
		}
		public String getTier() {
			return Tier;
		}
		public void setTier(String tier) {
			Tier = tier;
		}
		public String getTotalSum() {
			return TotalSum;
		}
		public void setTotalSum(String totalSum) {
			TotalSum = totalSum;
		}

		
	
}

/*
 * Carries a dashboard summary for three groups (power, water and Co2), plus a shared usage type,
 * budget and projected next bill, all as public string fields. Each group repeats the same six
 * fields: account number, usage so far, expected usage, amount due and two unit values. Adding a
 * group therefore means copying six fields and their accessor pairs. All values start as empty
 * strings, and the accessors store and return them unchanged with no parsing or cross-field
 * checks. Nothing ties usage so far to expected usage or to the amount due.
 */
package com.solsavo.scm.calamerica.dataset;

public class UsagesDashboardDetailDataset {

	/**
	 * The power group uses the names PowerAccountNo and PowerDueAmt, while water and Co2 use
	 * AccountNumber and AmountDue. Code that builds accessor names from a prefix cannot use one
	 * pattern for all three groups.
	 */
	public String PowerAccountNo = "";	
	public String PowerUsageSoFar = "";
	public String PowerExpectedUsage = "";
	public String PowerDueAmt = "";
	/**
	 * UsageType and MyBudget belong to the whole object, not to one group.
	 */
	public String UsageType = "";
	public String MyBudget = "";
	/**
	 * The unit fields are separate from the usage figures. Storing PowerUsageSoFar does not fill
	 * Powerunitusagesofar, and the reverse also holds.
	 */
	public String Powerunitexpectedusage = "";
	public String Powerunitusagesofar = "";

	
	public String WaterAccountNumber = "";
	public String WaterUsageSoFar = "";
	public String WaterExpectedUsage = "";
	public String WaterAmountDue = "";
	public String Waterunitexpectedusage = "";
	public String Waterunitusagesofar = "";
	/**
	 * ProjectedNextBill is one value for the object. It is not kept per group, even though it is
	 * declared among the water fields.
	 */
	public String ProjectedNextBill = "";
	
	public String Co2AccountNumber = "";
	public String Co2UsageSoFar = "";
	public String Co2ExpectedUsage = "";
	public String Co2AmountDue = "";
	public String Co2unitexpectedusage = "";
	public String Co2unitusagesofar = "";
	
	

	public String getPowerAccountNo() {
		return PowerAccountNo;
	}
	/**
	 * The this. qualifier changes nothing here, because the parameter name differs in case from
	 * the field. It behaves the same as the unqualified assignments in the other setters.
	 */
	public void setPowerAccountNo(String powerAccountNo) {
		this.PowerAccountNo = powerAccountNo;
	}
	
	
	public String getPowerUsageSoFar() {
		return PowerUsageSoFar;
	}
	public void setPowerUsageSoFar(String powerUsageSoFar) {
		PowerUsageSoFar = powerUsageSoFar;
	}
	
	
	public String getPowerExpectedUsage() {
		return PowerExpectedUsage;
	}
	public void setPowerExpectedUsage(String powerExpectedUsage) {
		PowerExpectedUsage = powerExpectedUsage;
	}
	
	
	public String getPowerDueAmt() {
		return PowerDueAmt;
	}
	public void setPowerDueAmt(String powerDueAmt) {
		PowerDueAmt = powerDueAmt;
	}
	
	
	public String getUsageType() {
		return UsageType;
	}
	public void setUsageType(String usageType) {
		UsageType = usageType;
	}
	
	
	public String getWaterAccountNumber() {
		return WaterAccountNumber;
	}
	public void setWaterAccountNumber(String waterAccountNumber) {
		WaterAccountNumber = waterAccountNumber;
	}
	
	
	public String getWaterUsageSoFar() {
		return WaterUsageSoFar;
	}
	public void setWaterUsageSoFar(String waterUsageSoFar) {
		WaterUsageSoFar = waterUsageSoFar;
	}
	
	
	public String getWaterExpectedUsage() {
		return WaterExpectedUsage;
	}
	public void setWaterExpectedUsage(String waterExpectedUsage) {
		WaterExpectedUsage = waterExpectedUsage;
	}
	
	
	public String getWaterAmountDue() {
		return WaterAmountDue;
	}
	public void setWaterAmountDue(String waterAmountDue) {
		WaterAmountDue = waterAmountDue;
	}
	public String getProjectedNextBill() {
		return ProjectedNextBill;
	}
	public void setProjectedNextBill(String projectedNextBill) {
		ProjectedNextBill = projectedNextBill;
	}
	public String getMyBudget() {
		return MyBudget;
	}
	public void setMyBudget(String myBudget) {
		MyBudget = myBudget;
	}
	public String getCo2AccountNumber() {
		return Co2AccountNumber;
	}
	public void setCo2AccountNumber(String co2AccountNumber) {
		Co2AccountNumber = co2AccountNumber;
	}
	public String getCo2UsageSoFar() {
		return Co2UsageSoFar;
	}
	public void setCo2UsageSoFar(String co2UsageSoFar) {
		Co2UsageSoFar = co2UsageSoFar;
	}
	public String getCo2ExpectedUsage() {
		return Co2ExpectedUsage;
	}
	public void setCo2ExpectedUsage(String co2ExpectedUsage) {
		Co2ExpectedUsage = co2ExpectedUsage;
	}
	public String getCo2AmountDue() {
		return Co2AmountDue;
	}
	public void setCo2AmountDue(String co2AmountDue) {
		Co2AmountDue = co2AmountDue;
	}
	/**
	 * The unit accessors for all three groups are grouped here, apart from their groups' other
	 * accessors. Each one is still a plain read or overwrite of its own field.
	 */
	public String getPowerunitexpectedusage() {
		return Powerunitexpectedusage;
	}
	public void setPowerunitexpectedusage(String powerunitexpectedusage) {
		Powerunitexpectedusage = powerunitexpectedusage;
	}
	public String getPowerunitusagesofar() {
		return Powerunitusagesofar;
	}
	public void setPowerunitusagesofar(String powerunitusagesofar) {
		Powerunitusagesofar = powerunitusagesofar;
	}
	public String getWaterunitexpectedusage() {
		return Waterunitexpectedusage;
	}
	public void setWaterunitexpectedusage(String waterunitexpectedusage) {
		Waterunitexpectedusage = waterunitexpectedusage;
	}
	public String getWaterunitusagesofar() {
		return Waterunitusagesofar;
	}
	public void setWaterunitusagesofar(String waterunitusagesofar) {
		Waterunitusagesofar = waterunitusagesofar;
	}
	public String getCo2unitexpectedusage() {
		return Co2unitexpectedusage;
	}
	public void setCo2unitexpectedusage(String co2unitexpectedusage) {
		Co2unitexpectedusage = co2unitexpectedusage;
	}
	public String getCo2unitusagesofar() {
		return Co2unitusagesofar;
	}
	public void setCo2unitusagesofar(String co2unitusagesofar) {
		Co2unitusagesofar = co2unitusagesofar;
	}
}

/*
 * Carries one row of rate detail as plain string fields with getters and setters and no logic, so
 * every value, including tier bounds and the rate, stays as text and any numeric use needs parsing
 * by the caller.
 */
package com.solsavo.scm.calamerica.dataset;

public class Billing_ratepopup_detail_dataset {

    /**
     * Tier fields and rate start as empty strings, so unset values read back as "" rather than
     * null.
     */
    public String TierName = "", TierFrom = "", TierTo = "", Rate ="";
    /**
     * The plan, range, time and HexaCode fields follow the same empty-string default; nothing here
     * ties TimeMeridian to CurrentTime or checks that they agree.
     */
    public String PlanType = "", Range = "", RangeType = "", CurrentTime = "", TimeMeridian = "", HexaCode = "";

    public String getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(String currentTime) {
        CurrentTime = currentTime;
    }

    public String getTimeMeridian() {
        return TimeMeridian;
    }

    public void setTimeMeridian(String timeMeridian) {
        TimeMeridian = timeMeridian;
    }

    public String getHexaCode() {
        return HexaCode;
    }

    public void setHexaCode(String hexaCode) {
        HexaCode = hexaCode;
    }

    public String getRange() {
        return Range;
    }

    public void setRange(String range) {
        Range = range;
    }

    public String getRangeType() {
        return RangeType;
    }

    public void setRangeType(String rangeType) {
        RangeType = rangeType;
    }


    public String getPlanType() {
        return PlanType;
    }

    public void setPlanType(String planType) {
        PlanType = planType;
    }




    public String getTierName() {
        return TierName;
    }

    public void setTierName(String tierName) {
        TierName = tierName;
    }


    public String getTierFrom() {
        return TierFrom;
    }

    public void setTierFrom(String tierFrom) {
        TierFrom = tierFrom;
    }

    public String getTierTo() {
        return TierTo;
    }

    public void setTierTo(String tierTo) {
        TierTo = tierTo;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }




}

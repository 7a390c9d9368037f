/*
 * Holds one month's comparison figures as eight string fields with plain getters and setters;
 * nothing derives AboveMe or BelowMe from the home counts or checks that AboveMeHomes plus
 * BelowMeHomes relates to TotalHomes.
 */
package com.solsavo.scm.calamerica.dataset;

public class Budgetmybill_rank_lastmonth_dataset {

    /**
     * All eight fields start as "", so a getter never returns null unless a setter was given null;
     * MyDifference is stored as sent, with no sign or format applied.
     */
    public String MonthYear = "",AreaDefined="",TotalHomes="",AboveMeHomes="",
            BelowMeHomes="",AboveMe ="",BelowMe="",MyDifference ="";


    public String getMonthYear() {
        return MonthYear;
    }

    public void setMonthYear(String monthYear) {
        MonthYear = monthYear;
    }

    public String getAreaDefined() {
        return AreaDefined;
    }

    public void setAreaDefined(String areaDefined) {
        AreaDefined = areaDefined;
    }

    public String getTotalHomes() {
        return TotalHomes;
    }

    public void setTotalHomes(String totalHomes) {
        TotalHomes = totalHomes;
    }

    public String getAboveMeHomes() {
        return AboveMeHomes;
    }

    public void setAboveMeHomes(String aboveMeHomes) {
        AboveMeHomes = aboveMeHomes;
    }

    public String getBelowMeHomes() {
        return BelowMeHomes;
    }

    public void setBelowMeHomes(String belowMeHomes) {
        BelowMeHomes = belowMeHomes;
    }

    public String getAboveMe() {
        return AboveMe;
    }

    public void setAboveMe(String aboveMe) {
        AboveMe = aboveMe;
    }

    public String getBelowMe() {
        return BelowMe;
    }

    public void setBelowMe(String belowMe) {
        BelowMe = belowMe;
    }

    public String getMyDifference() {
        return MyDifference;
    }

    public void setMyDifference(String myDifference) {
        MyDifference = myDifference;
    }
}

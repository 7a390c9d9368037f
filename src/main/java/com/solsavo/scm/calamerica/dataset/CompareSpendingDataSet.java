/*
 * Holds one spending comparison point; setMOD is the only method that transforms its input,
 * turning a month number into a short month name before storing it.
 */
package com.solsavo.scm.calamerica.dataset;

public class CompareSpendingDataSet {
    public String Type = "";
    public String MOD = "";
    public String YOD = "";
    public String Consumed = "";

    /**
     * allocationValue is private and has no initializer, so unlike the public fields it reads back
     * null until setAllocationValue runs.
     */
    private String allocationValue;

    public String getAllocationValue() {
        return allocationValue;
    }

    public void setAllocationValue(String allocationValue) {
        this.allocationValue = allocationValue;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMOD() {
        return MOD;
    }

    /**
     * Maps exactly "1" through "12" to "Jan" through "Dec"; for example "7" is stored as "Jul",
     * while "07", "13" or "Jul" match no branch and are stored unchanged. A null argument throws
     * NullPointerException at the first comparison.
     */
    public void setMOD(String MOD) {

        if(MOD.equalsIgnoreCase("1"))
            MOD = "Jan";
        else if(MOD.equalsIgnoreCase("2"))
            MOD = "Feb";
        else if(MOD.equalsIgnoreCase("3"))
            MOD = "Mar";
        else if(MOD.equalsIgnoreCase("4"))
            MOD = "Apr";
        else if(MOD.equalsIgnoreCase("5"))
            MOD = "May";
        else if(MOD.equalsIgnoreCase("6"))
            MOD = "Jun";
        else if(MOD.equalsIgnoreCase("7"))
            MOD = "Jul";
        else if(MOD.equalsIgnoreCase("8"))
            MOD = "Aug";
        else if(MOD.equalsIgnoreCase("9"))
            MOD = "Sep";
        else if(MOD.equalsIgnoreCase("10"))
            MOD = "Oct";
        else if(MOD.equalsIgnoreCase("11"))
            MOD = "Nov";
        else if(MOD.equalsIgnoreCase("12"))
            MOD = "Dec";

        this.MOD = MOD;
    }

    public String getYOD() {
        return YOD;
    }

    public void setYOD(String YOD) {
        this.YOD = YOD;
    }

    public String getConsumed() {
        return Consumed;
    }

    public void setConsumed(String consumed) {
        Consumed = consumed;
    }
}

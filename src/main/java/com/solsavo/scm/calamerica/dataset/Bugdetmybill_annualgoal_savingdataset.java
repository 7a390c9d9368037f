/*
 * Pairs a Saving value with its SavingPeriod, both strings defaulting to "" and exposed through
 * simple getters and setters.
 */
package com.solsavo.scm.calamerica.dataset;

public class Bugdetmybill_annualgoal_savingdataset {

    public String Saving = "", SavingPeriod ="";

    public String getSaving() {
        return Saving;
    }

    public void setSaving(String saving) {
        Saving = saving;
    }

    public String getSavingPeriod() {
        return SavingPeriod;
    }

    public void setSavingPeriod(String savingPeriod) {
        SavingPeriod = savingPeriod;
    }
}

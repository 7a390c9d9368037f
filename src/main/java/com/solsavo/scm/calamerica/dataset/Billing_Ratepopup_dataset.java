/*
 * Groups rate detail entries into three lists, one each for power, water and gas.
 */
package com.solsavo.scm.calamerica.dataset;

import java.util.ArrayList;

public class Billing_Ratepopup_dataset {



    public ArrayList<Billing_ratepopup_detail_dataset> powerList;//Power
    public ArrayList<Billing_ratepopup_detail_dataset> waterList;//Water
    public ArrayList<Billing_ratepopup_detail_dataset> gasList;//Gas


    /**
     * Starting with empty lists means the getters return a list rather than null, unless a setter
     * later passes null.
     */
    public Billing_Ratepopup_dataset() {
        powerList = new ArrayList<Billing_ratepopup_detail_dataset>();
        waterList = new ArrayList<Billing_ratepopup_detail_dataset>();
        gasList = new ArrayList<Billing_ratepopup_detail_dataset>();
    }

    public ArrayList<Billing_ratepopup_detail_dataset> getPowerList() {
        return powerList;
    }


    /**
     * Replaces the list reference; a list obtained earlier from getPowerList keeps pointing at the
     * old one, and the water and gas setters behave the same way.
     */
    public void setPowerList(ArrayList<Billing_ratepopup_detail_dataset> powerList) {
        this.powerList = powerList;
    }


    public ArrayList<Billing_ratepopup_detail_dataset> getWaterList() {
        return waterList;
    }


    public void setWaterList(ArrayList<Billing_ratepopup_detail_dataset> waterList) {
        this.waterList = waterList;
    }


    public ArrayList<Billing_ratepopup_detail_dataset> getGasList() {
        return gasList;
    }


    public void setGasList(ArrayList<Billing_ratepopup_detail_dataset> gasList) {
        this.gasList = gasList;
    }
}

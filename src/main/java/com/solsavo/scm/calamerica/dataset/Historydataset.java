/*
 * Carries one billing-period entry: period and bill identifiers, amounts and totals kept as text,
 * a paid date, and three lists of Billing_detail_dataset rows. Because the amounts are strings,
 * nothing here parses, sums or compares them, and any link between the charge strings and the
 * detail lists is left to callers. Each accessor reads or writes one field directly, and the list
 * setters swap in the caller's list object.
 */
package com.solsavo.scm.calamerica.dataset;

import java.util.ArrayList;

public class Historydataset {

    /**
     * All text fields default to "", so an unset amount reads as an empty string rather than "0";
     * callers that parse these as numbers must handle the empty case.
     */
    public String BillingPeriod = "";
    public String BillAmountThisPeriod = "";
    public String PerviousBalanceAmount = "";
    public String TotalPayable = "";
    public String PaidDate = "";
    public String TotalDueAmount = "";
    public String TotalTransations = "";
    public String Billingid = "";
    public String ElectricCharges = "";
    public String WaterCharges = "";
    public String OtherCharges = "";
    public String CurrentBillPaid = "";
    /**
     * The three lists start empty and separate, so a caller can read them or add to them without
     * creating a list first.
     */
    public ArrayList<Billing_detail_dataset> powerList = new ArrayList<Billing_detail_dataset>();
    public ArrayList<Billing_detail_dataset> waterList = new ArrayList<Billing_detail_dataset>();
    public ArrayList<Billing_detail_dataset> otherchargeList = new ArrayList<Billing_detail_dataset>();

    public String getBillingPeriod() {
        return BillingPeriod;
    }

    public void setBillingPeriod(String billingPeriod) {
        BillingPeriod = billingPeriod;
    }

    public String getBillAmountThisPeriod() {
        return BillAmountThisPeriod;
    }

    public void setBillAmountThisPeriod(String billAmountThisPeriod) {
        BillAmountThisPeriod = billAmountThisPeriod;
    }

    public String getPerviousBalanceAmount() {
        return PerviousBalanceAmount;
    }

    public void setPerviousBalanceAmount(String perviousBalanceAmount) {
        PerviousBalanceAmount = perviousBalanceAmount;
    }

    public String getTotalPayable() {
        return TotalPayable;
    }

    public void setTotalPayable(String totalPayable) {
        TotalPayable = totalPayable;
    }

    public String getPaidDate() {
        return PaidDate;
    }

    public void setPaidDate(String paidDate) {
        PaidDate = paidDate;
    }

    /**
     * Returns the held list itself, so changes made through it show up in this object.
     */
    public ArrayList<Billing_detail_dataset> getPowerList() {
        return powerList;
    }

    /**
     * Replaces the reference rather than copying or merging, so this object then shares the
     * caller's list. Passing null makes later getPowerList calls return null.
     */
    public void setPowerList(ArrayList<Billing_detail_dataset> powerList) {
        this.powerList = powerList;
    }

    public ArrayList<Billing_detail_dataset> getWaterList() {
        return waterList;
    }

    /**
     * Like setPowerList, this shares the passed list instead of copying it, and null is stored as
     * given.
     */
    public void setWaterList(ArrayList<Billing_detail_dataset> waterList) {
        this.waterList = waterList;
    }

    public ArrayList<Billing_detail_dataset> getOtherchargeList() {
        return otherchargeList;
    }

    /**
     * Shares the caller's list in the same way as the other two list setters.
     */
    public void setOtherchargeList(ArrayList<Billing_detail_dataset> otherchargeList) {
        this.otherchargeList = otherchargeList;
    }

    public String getTotalDueAmount() {
        return TotalDueAmount;
    }

    public void setTotalDueAmount(String totalDueAmount) {
        TotalDueAmount = totalDueAmount;
    }

    public String getTotalTransations() {
        return TotalTransations;
    }

    public void setTotalTransations(String totalTransations) {
        TotalTransations = totalTransations;
    }

    public String getBillingid() {
        return Billingid;
    }

    public void setBillingid(String billingid) {
        Billingid = billingid;
    }

    public String getElectricCharges() {
        return ElectricCharges;
    }

    public void setElectricCharges(String electricCharges) {
        ElectricCharges = electricCharges;
    }

    public String getWaterCharges() {
        return WaterCharges;
    }

    public void setWaterCharges(String waterCharges) {
        WaterCharges = waterCharges;
    }

    public String getOtherCharges() {
        return OtherCharges;
    }

    public void setOtherCharges(String otherCharges) {
        OtherCharges = otherCharges;
    }

    public String getCurrentBillPaid() {
        return CurrentBillPaid;
    }

    public void setCurrentBillPaid(String currentBillPaid) {
        CurrentBillPaid = currentBillPaid;
    }
}

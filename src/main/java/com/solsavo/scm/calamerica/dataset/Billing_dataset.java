/*
 * Holds one billing record as a mutable bean. Scalar values such as account number, period,
 * amounts, due date and PDF path are kept as strings. Per-category line items sit in separate
 * lists of Billing_detail_dataset, and payments sit in a list of Billing_paymentsdetail_dataset.
 * Every field is public and also reachable through a getter and setter pair, so callers may read
 * or write either way with the same effect. No value is parsed, checked or totalled here, so
 * whoever fills the object must keep the amount strings consistent with the list contents.
 */
package com.solsavo.scm.calamerica.dataset;

import java.util.ArrayList;

public class Billing_dataset {

    /**
     * All scalar fields start as empty strings rather than null, so a getter on a record nobody
     * filled returns "" and callers can compare or concatenate without a null check; a setter
     * passed null does store null, though.
     */
    public String AccountNo="", TotalTransations ="", Address="", PaymentTypeid ="", paymentid ="", BillingPeriod="",BillAmountThisPeriod="",
            PerviousBalanceAmount ="",TotalRemainingAmount ="",BillDueDate="",Pdfpath ="";

    public String ElectricCharges ="";
    public String BillingId = "";
    public String TotalPayable = "";


    public String CompleteAddress = "",CurrentBillPaid="";

    public String WaterCharges ="";
    public String OtherCharges ="";
    public String BillGasAmountThisPeriod = "";
    public String LatePayment = "";



    /**
     * The lists are created empty at construction, so a freshly built record already accepts add
     * calls; the getters hand back this same list instance, so items a caller adds through
     * getPowerList() become part of the record.
     */
    public ArrayList<Billing_detail_dataset> powerList = new ArrayList<>();
    public ArrayList<Billing_detail_dataset> waterList = new ArrayList<>();
    public ArrayList<Billing_detail_dataset> otherchargeList = new ArrayList<>();

    /**
     * Unlike the charge lists, this one holds Billing_paymentsdetail_dataset entries.
     */
    public ArrayList<Billing_paymentsdetail_dataset> paymentList = new ArrayList<>();

    /**
     * gasList is declared apart from the other charge lists but behaves the same: empty at start
     * and returned by reference.
     */
    public ArrayList<Billing_detail_dataset> gasList = new ArrayList<>();


    public String getBillingId() {
        return BillingId;
    }

    public void setBillingId(String billingId) {
        BillingId = billingId;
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



    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public String getTotalTransations() {
        return TotalTransations;
    }

    public void setTotalTransations(String totalTransations) {
        TotalTransations = totalTransations;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPaymentTypeid() {
        return PaymentTypeid;
    }

    public void setPaymentTypeid(String paymentTypeid) {
        PaymentTypeid = paymentTypeid;
    }

    public String getPaymentid() {
        return paymentid;
    }

    public void setPaymentid(String paymentid) {
        // this. is needed here because the parameter has the field's exact name; the setters above
        // do without it because their fields start with a capital letter.
        this.paymentid = paymentid;
    }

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

    public String getTotalRemainingAmount() {
        return TotalRemainingAmount;
    }

    public void setTotalRemainingAmount(String totalRemainingAmount) {
        TotalRemainingAmount = totalRemainingAmount;
    }

    public String getBillDueDate() {
        return BillDueDate;
    }

    public void setBillDueDate(String billDueDate) {
        BillDueDate = billDueDate;
    }

    public String getPdfpath() {
        return Pdfpath;
    }

    public void setPdfpath(String pdfpath) {
        Pdfpath = pdfpath;
    }


    public ArrayList<Billing_detail_dataset> getPowerList() {
        return powerList;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to that list show up in this record; passing null leaves the field null, and a later
     * getPowerList().add would then throw NullPointerException.
     */
    public void setPowerList(ArrayList<Billing_detail_dataset> powerList) {
        this.powerList = powerList;
    }

    public ArrayList<Billing_detail_dataset> getWaterList() {
        return waterList;
    }

    public void setWaterList(ArrayList<Billing_detail_dataset> waterList) {
        this.waterList = waterList;
    }

    public ArrayList<Billing_detail_dataset> getOtherchargeList() {
        return otherchargeList;
    }

    public void setOtherchargeList(ArrayList<Billing_detail_dataset> otherchargeList) {
        this.otherchargeList = otherchargeList;
    }

    public ArrayList<Billing_paymentsdetail_dataset> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(ArrayList<Billing_paymentsdetail_dataset> paymentList) {
        this.paymentList = paymentList;
    }


    public String getTotalPayable() {
        return TotalPayable;
    }

    public void setTotalPayable(String totalPayable) {
        TotalPayable = totalPayable;
    }


    public String getCompleteAddress() {
        return CompleteAddress;
    }

    public void setCompleteAddress(String completeAddress) {
        CompleteAddress = completeAddress;
    }

    public String getCurrentBillPaid() {
        return CurrentBillPaid;
    }

    public void setCurrentBillPaid(String currentBillPaid) {
        CurrentBillPaid = currentBillPaid;
    }

    public ArrayList<Billing_detail_dataset> getGasList() {
        return gasList;
    }

    public void setGasList(ArrayList<Billing_detail_dataset> gasList) {
        this.gasList = gasList;
    }


    public String getBillGasAmountThisPeriod() {
        return BillGasAmountThisPeriod;
    }

    public void setBillGasAmountThisPeriod(String billGasAmountThisPeriod) {
        BillGasAmountThisPeriod = billGasAmountThisPeriod;
    }

    public String getLatePayment() {
        return LatePayment;
    }

    public void setLatePayment(String latePayment) {
        LatePayment = latePayment;
    }
}

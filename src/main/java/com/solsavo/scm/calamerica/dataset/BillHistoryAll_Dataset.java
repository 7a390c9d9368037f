/*
 * Groups a list of bill entries and a list of payment entries with a boolean flag; both lists stay
 * null until their setters are called.
 */
package com.solsavo.scm.calamerica.dataset;

import java.util.ArrayList;

public class BillHistoryAll_Dataset {


    boolean Ispayment;

    private ArrayList<BillHistory_Dataset> BillTransaction_Dataset;
    private ArrayList<BillHistory_Dataset> PaymentTransaction_Dataset;


    public ArrayList<BillHistory_Dataset> getBillTransaction_Dataset() {
        return BillTransaction_Dataset;
    }

    public void setBillTransaction_Dataset(
            ArrayList<BillHistory_Dataset> billTransaction_Dataset) {
        BillTransaction_Dataset = billTransaction_Dataset;
    }

    public ArrayList<BillHistory_Dataset> getPaymentTransaction_Dataset() {
        return PaymentTransaction_Dataset;
    }

    public void setPaymentTransaction_Dataset(
            ArrayList<BillHistory_Dataset> paymentTransaction_Dataset) {
        PaymentTransaction_Dataset = paymentTransaction_Dataset;
    }

    /**
     * Despite the set prefix, this no-argument overload returns the flag; the one-argument
     * overload below stores it.
     */
    public boolean setIspayment() {
        return Ispayment;
    }

    public void setIspayment(boolean Ispayment) {
        this.Ispayment = Ispayment;
    }
}

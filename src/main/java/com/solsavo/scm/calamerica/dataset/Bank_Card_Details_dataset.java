/*
 * Carries one payment method's details, with fields for both a bank account and a card in a single
 * object plus a boolean flag that starts as false. All text fields start as empty strings and
 * every setter stores its value unchanged. Implementing Serializable lets the whole object travel
 * in an Intent extra or Bundle.
 */
package com.solsavo.scm.calamerica.dataset;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding,
 * removing or renaming fields makes earlier serialized instances unreadable.
 */
public class Bank_Card_Details_dataset implements Serializable {

    public String Description = "", BankID = "", BankType = "", BankAccNumber = "";
    /**
     * OrignalBankAccNumber is separate from BankAccNumber; each has its own accessors and setting
     * one leaves the other unchanged.
     */
    public String BankRoutingNumber = "", AccountHolderName = "", OrignalBankAccNumber = "", HolderName = "";
    /**
     * The card fields sit beside the bank fields above; nothing here clears one group when the
     * other is filled.
     */
    public String CardID = "", CardType = "", CardNumber = "", ExpDate = "", SecureCode = "";
    public boolean IsbankType = false;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String BankID) {
        this.BankID = BankID;
    }

    public String getBankType() {
        return BankType;
    }

    public void setBankType(String BankType) {
        this.BankType = BankType;
    }

    public String getBankAccNumber() {
        return BankAccNumber;
    }

    public void setBankAccNumber(String BankAccNumber) {
        this.BankAccNumber = BankAccNumber;
    }

    public String getBankRoutingNumber() {
        return BankRoutingNumber;
    }

    public void setBankRoutingNumber(String BankRoutingNumber) {
        this.BankRoutingNumber = BankRoutingNumber;
    }

    public String getAccountHolderName() {
        return AccountHolderName;
    }

    public void setAccountHolderName(String AccountHolderName) {
        this.AccountHolderName = AccountHolderName;
    }

    public String getHolderName() {
        return HolderName;
    }

    public void setHolderName(String HolderName) {
        this.HolderName = HolderName;
    }

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String CardID) {
        this.CardID = CardID;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String CardType) {
        this.CardType = CardType;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    public String getExpDate() {
        return ExpDate;
    }

    public void setExpDate(String ExpDate) {
        this.ExpDate = ExpDate;
    }

    public String getSecureCode() {
        return SecureCode;
    }

    public void setSecureCode(String SecureCode) {
        this.SecureCode = SecureCode;
    }

    public boolean isIsbankType() {
        return IsbankType;
    }

    /**
     * The parameter differs from the field in case, so plain assignment reaches the field without
     * this.
     */
    public void setIsbankType(boolean isbankType) {
        IsbankType = isbankType;
    }

    public String getOrignalBankAccNumber() {
        return OrignalBankAccNumber;
    }

    public void setOrignalBankAccNumber(String orignalBankAccNumber) {
        OrignalBankAccNumber = orignalBankAccNumber;
    }
}

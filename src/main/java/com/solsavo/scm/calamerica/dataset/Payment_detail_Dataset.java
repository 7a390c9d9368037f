/*
 * Holds one stored payment method as strings: card fields (id, type, number, expiry, name) and
 * bank fields (account id, bank name, account, routing number, holder), plus verification and
 * primary flags. Accessors read and write the public fields with no checks, and every value starts
 * as "". One instance can hold card and bank values together, since setting one group never clears
 * the other.
 */
package com.solsavo.scm.calamerica.dataset;

public class Payment_detail_Dataset {

	public String CreditCardId = "";
	public String IsVerified = "";
	/**
	 * Makeprimary is text, not boolean, so whether a method counts as primary depends on the
	 * string a caller compares it against.
	 */
	public String Makeprimary = "";
	public String PaytypeId = "";
	public String CardType = "";
	/**
	 * The card number and expiry are kept exactly as set, with no masking, trimming or date
	 * parsing here.
	 */
	public String CardNumber = "";
	public String ExpiryDate = "";
	public String NameOfCard = "";
	public String BankAccountID = "";
	public String BankName = "";
	public String BankAccount = "";
	public String BankRoutingNumber = "";
	public String AccountHolderName = "";

	public String getCreditCardId() {
		return CreditCardId;
	}

	public void setCreditCardId(String creditCardId) {
		CreditCardId = creditCardId;
	}

	public String getIsVerified() {
		return IsVerified;
	}

	public void setIsVerified(String isVerified) {
		IsVerified = isVerified;
	}

	public String getMakeprimary() {
		return Makeprimary;
	}

	public void setMakeprimary(String makeprimary) {
		Makeprimary = makeprimary;
	}

	public String getPaytypeId() {
		return PaytypeId;
	}

	public void setPaytypeId(String paytypeId) {
		PaytypeId = paytypeId;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}

	public String getExpiryDate() {
		return ExpiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}

	public String getBankAccountID() {
		return BankAccountID;
	}

	public void setBankAccountID(String bankAccountID) {
		BankAccountID = bankAccountID;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getBankAccount() {
		return BankAccount;
	}

	public void setBankAccount(String bankAccount) {
		BankAccount = bankAccount;
	}

	public String getBankRoutingNumber() {
		return BankRoutingNumber;
	}

	public void setBankRoutingNumber(String bankRoutingNumber) {
		BankRoutingNumber = bankRoutingNumber;
	}

	public String getAccountHolderName() {
		return AccountHolderName;
	}

	public void setAccountHolderName(String accountHolderName) {
		AccountHolderName = accountHolderName;
	}
	

	/**
	 * The accessors for NameOfCard come after the bank accessors; their position has no effect.
	 * MyAccountdataset names the value NameOnCard, so a copy by name between the classes misses
	 * it.
	 */
	public String getNameOfCard() {
		return NameOfCard;
	}

	public void setNameOfCard(String nameOfCard) {
		NameOfCard = nameOfCard;
	}

}

/*
 * Holds one billing history row in public fields that start as empty strings and false, so a row
 * never filled reads as empty text rather than null; the getters and setters only read and write
 * those fields.
 */
package com.solsavo.scm.calamerica.dataset;

/**
 * One row of the billing history: a bill (Ispayment false) or a payment (Ispayment true).
 */
public class BillHistory_Dataset {

	public String AccountNumber = "";
	public String TransactionDate = "";
	/**
	 * Kept as text; nothing here parses it to a number.
	 */
	public String TransactionAmount = "";
	public boolean Ispayment = false;

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getTransactionDate() {
		return TransactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		TransactionDate = transactionDate;
	}

	public String getTransactionAmount() {
		return TransactionAmount;
	}

	public void setTransactionAmount(String transactionAmount) {
		TransactionAmount = transactionAmount;
	}

	public boolean isIspayment() {
		return Ispayment;
	}

	public void setIspayment(boolean ispayment) {
		Ispayment = ispayment;
	}
}

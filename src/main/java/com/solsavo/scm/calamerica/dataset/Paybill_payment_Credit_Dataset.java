/*
 * Holds one transaction's date and amount as text with plain getters and setters; both start as
 * "".
 */
package com.solsavo.scm.calamerica.dataset;

/**
 * One payment or credit made against a bill.
 */
public class Paybill_payment_Credit_Dataset {

	public String TransactionDate = "";
	/**
	 * The amount is text; parse it before adding amounts up.
	 */
	public String TransactionAmount = "";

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
}

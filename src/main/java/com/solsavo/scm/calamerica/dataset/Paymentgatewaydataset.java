package com.solsavo.scm.calamerica.dataset;

/**
 * The payment gateway's answer to a payment: status ("1" paid, "0" refused), its message,
 * the transaction id, the amount and the balance left.
 */
public class Paymentgatewaydataset {

	public String Status = "";
	public String Message = "";
	public String Transactionid = "";
	public String Amount = "";
	public String RemainingAmount = "";

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getTransactionid() {
		return Transactionid;
	}

	public void setTransactionid(String transactionid) {
		Transactionid = transactionid;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public void setRemainingAmount(String remainingAmount) {
		RemainingAmount = remainingAmount;
	}
}

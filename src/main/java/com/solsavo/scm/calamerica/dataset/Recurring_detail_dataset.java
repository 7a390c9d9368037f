/*
 * Holds one recurring payment setup as public text fields with getters and setters that store
 * values unchanged. Each field starts as "", so an account with no setup yet still yields text
 * from every getter.
 */
package com.solsavo.scm.calamerica.dataset;

/**
 * The recurring payment set up for the account: its id, the payment type, the card and
 * the payment date.
 */
public class Recurring_detail_dataset {

	public String RecurringId = "";
	public String PaymentTypeID = "";
	/**
	 * CardId has only a setter, so code reads it through the public field.
	 */
	public String CardId = "";
	public String CardType = "";
	public String NameOnCard = "";
	/**
	 * Stored exactly as given, with no masking or trimming in this class.
	 */
	public String CardNumber = "";
	/**
	 * The date is text in whatever form it was set; parse it before comparing dates.
	 */
	public String RecPaymentDate = "";

	public String getRecurringId() {
		return RecurringId;
	}

	public void setRecurringId(String recurringId) {
		RecurringId = recurringId;
	}

	public String getPaymentTypeID() {
		return PaymentTypeID;
	}

	public void setPaymentTypeID(String paymentTypeID) {
		PaymentTypeID = paymentTypeID;
	}

	public void setCardId(String cardId) {
		CardId = cardId;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public String getNameOnCard() {
		return NameOnCard;
	}

	public void setNameOnCard(String nameOnCard) {
		NameOnCard = nameOnCard;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}

	public String getRecPaymentDate() {
		return RecPaymentDate;
	}

	public void setRecPaymentDate(String recPaymentDate) {
		RecPaymentDate = recPaymentDate;
	}
}

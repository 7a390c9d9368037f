/*
 * Holds one demand-response event record as strings, with a getter and setter for each field: its
 * identifiers, start date, duration, description, chosen option, saving figures, account and
 * creation date.
 */
package com.solsavo.scm.calamerica.dataset;

public class Demandresponse_Event_Dataset {

	/**
	 * The fields are public, so direct writes bypass the setters and can store null.
	 */
	public String PromotionEventId;
	public String PromotionEventStartDate;
	public String Duration;
	public String EventDesc;
	public String EventOption;
	public String SavingAmount;
	public String PromotionEventUserId;
	public String AccountNumber;
	public String Saving;
	public String CreatedDate;

	/**
	 * Sets every field to an empty string, so a fresh instance never returns null from its
	 * getters. The field declarations have no initialisers, so this constructor is what supplies
	 * the defaults.
	 */
	public Demandresponse_Event_Dataset() {
		 PromotionEventId = "";
		 PromotionEventStartDate = "";
		 Duration = "";
		 EventDesc = "";
		 EventOption = "";
		 SavingAmount = "";
		 PromotionEventUserId = "";
		 AccountNumber = "";
		 Saving = "";
		 CreatedDate="";
	}

	public String getPromotionEventId() {
		return PromotionEventId;
	}

	public void setPromotionEventId(String promotionEventId) {
		PromotionEventId = promotionEventId;
	}

	public String getPromotionEventStartDate() {
		return PromotionEventStartDate;
	}

	public void setPromotionEventStartDate(String promotionEventStartDate) {
		PromotionEventStartDate = promotionEventStartDate;
	}

	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public String getEventDesc() {
		return EventDesc;
	}

	public void setEventDesc(String eventDesc) {
		EventDesc = eventDesc;
	}

	public String getEventOption() {
		return EventOption;
	}

	public void setEventOption(String eventOption) {
		EventOption = eventOption;
	}

	public String getSavingAmount() {
		return SavingAmount;
	}

	public void setSavingAmount(String savingAmount) {
		SavingAmount = savingAmount;
	}

	public String getPromotionEventUserId() {
		return PromotionEventUserId;
	}

	public void setPromotionEventUserId(String promotionEventUserId) {
		PromotionEventUserId = promotionEventUserId;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	/**
	 * Saving and SavingAmount are separate fields with no link between them, so updating one
	 * leaves the other unchanged.
	 */
	public String getSaving() {
		return Saving;
	}

	public void setSaving(String saving) {
		Saving = saving;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

}

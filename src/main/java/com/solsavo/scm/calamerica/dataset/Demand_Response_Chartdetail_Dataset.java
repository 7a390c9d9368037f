/*
 * Holds one row of demand-response chart detail as plain strings, with a getter and setter for
 * each public field. Nothing is parsed or validated here. Dates, durations, savings and usage
 * figures keep whatever text the caller stores, so callers that need numbers must convert them
 * themselves.
 */
package com.solsavo.scm.calamerica.dataset;

public class Demand_Response_Chartdetail_Dataset {
	
	 /**
	  * Every field starts as an empty string rather than null, so a getter called before its
	  * setter returns an empty string. The fields are also public, so code can read or write them
	  * directly and bypass the accessors.
	  */
	 public String PromotionEventStartDate = "",Duration="",PromotionEventUserId="",PromotionEventId="",AccountNumber="",EventOption="",Saving="",SavingAmount="",CreatedDate="",PeakDay="",
			 TypicalUsage="",ServiceUsage="",TimeDuration="";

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

	public String getPromotionEventUserId() {
		return PromotionEventUserId;
	}

	public void setPromotionEventUserId(String promotionEventUserId) {
		PromotionEventUserId = promotionEventUserId;
	}

	public String getPromotionEventId() {
		return PromotionEventId;
	}

	public void setPromotionEventId(String promotionEventId) {
		PromotionEventId = promotionEventId;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getEventOption() {
		return EventOption;
	}

	public void setEventOption(String eventOption) {
		EventOption = eventOption;
	}

	public String getSaving() {
		return Saving;
	}

	public void setSaving(String saving) {
		Saving = saving;
	}

	public String getSavingAmount() {
		return SavingAmount;
	}

	public void setSavingAmount(String savingAmount) {
		SavingAmount = savingAmount;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getPeakDay() {
		return PeakDay;
	}

	public void setPeakDay(String peakDay) {
		PeakDay = peakDay;
	}

	public String getTypicalUsage() {
		return TypicalUsage;
	}

	public void setTypicalUsage(String typicalUsage) {
		TypicalUsage = typicalUsage;
	}

	public String getServiceUsage() {
		return ServiceUsage;
	}

	public void setServiceUsage(String serviceUsage) {
		ServiceUsage = serviceUsage;
	}

	/**
	 * TimeDuration is stored apart from Duration, and nothing here keeps the two consistent.
	 */
	public String getTimeDuration() {
		return TimeDuration;
	}

	public void setTimeDuration(String timeDuration) {
		TimeDuration = timeDuration;
	}

}

/*
 * Holds one demand response program as public text fields, each with a getter and a setter that
 * store the value unchanged and unchecked. Every field starts as the empty string, so a field
 * never filled reads as "" rather than null, unless a setter is handed null.
 */
package com.solsavo.scm.calamerica.dataset;

/**
 * One demand response program with its contact details.
 */
public class Connectme_Demand_response_dataset {

	/**
	 * Title, description and disclaimer describe the program; the fields after them are its
	 * contact.
	 */
	public String Title = "";
	public String Description = "";
	public String PromotionDisclaimer = "";
	public String ContactName = "";
	public String EmailId = "";
	public String Phone = "";
	/**
	 * The mailing address, city, state and zip are kept as separate fields, so a screen that shows
	 * a full address has to join them itself.
	 */
	public String MailingAddress = "";
	public String City = "";
	public String State = "";
	public String Zip = "";

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getPromotionDisclaimer() {
		return PromotionDisclaimer;
	}

	public void setPromotionDisclaimer(String promotionDisclaimer) {
		PromotionDisclaimer = promotionDisclaimer;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getEmailId() {
		return EmailId;
	}

	public void setEmailId(String emailId) {
		EmailId = emailId;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getMailingAddress() {
		return MailingAddress;
	}

	public void setMailingAddress(String mailingAddress) {
		MailingAddress = mailingAddress;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getZip() {
		return Zip;
	}

	public void setZip(String zip) {
		Zip = zip;
	}
}

/*
 * Holds the prefilled details of a service request form as public text fields plus a list of
 * reasons. Most fields have a getter and a setter; middle name, request date and request time have
 * setters only and are read through the public fields. Every text field starts as "", and the list
 * starts empty rather than null.
 */
package com.solsavo.scm.calamerica.dataset;

import java.util.ArrayList;

/**
 * The customer details a service request form starts from, with the reasons it offers.
 */
public class ServiceRequestdataset {

	public String AccountNumber = "";
	public String FirstName = "";
	public String MiddleName = "";
	public String LastName = "";
	public String HomePhone = "";
	public String BusinessPhone = "";
	public String EmailId = "";
	public String RequestDate = "";
	public String RequestTime = "";
	/**
	 * Starts as an empty list so getTopicList can be iterated without a null check until
	 * setTopicList replaces it.
	 */
	public ArrayList<Service_reason_detail_dataset> TopicList = new ArrayList<Service_reason_detail_dataset>();

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public void setMiddleName(String middleName) {
		MiddleName = middleName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getHomePhone() {
		return HomePhone;
	}

	public void setHomePhone(String homePhone) {
		HomePhone = homePhone;
	}

	public String getBusinessPhone() {
		return BusinessPhone;
	}

	public void setBusinessPhone(String businessPhone) {
		BusinessPhone = businessPhone;
	}

	public String getEmailId() {
		return EmailId;
	}

	public void setEmailId(String emailId) {
		EmailId = emailId;
	}

	public void setRequestDate(String requestDate) {
		RequestDate = requestDate;
	}

	public void setRequestTime(String requestTime) {
		RequestTime = requestTime;
	}

	public ArrayList<Service_reason_detail_dataset> getTopicList() {
		return TopicList;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show here; passing
	 * null makes getTopicList return null.
	 */
	public void setTopicList(ArrayList<Service_reason_detail_dataset> topicList) {
		TopicList = topicList;
	}
}

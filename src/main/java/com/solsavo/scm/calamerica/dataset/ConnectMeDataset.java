/*
 * Gathers one account's contact details: name parts, phone and email strings, billing and support
 * contacts, an int account number, and lists of topic and outage entries. All members are public
 * with getter and setter pairs. No method validates or combines values, so building a full name or
 * choosing which contact to show is up to callers.
 */
package com.solsavo.scm.calamerica.dataset;

import java.util.ArrayList;

public class ConnectMeDataset {
    public String FirstName = "", MiddleName ="",LastName ="",HomePhone ="";
    public String BillingContact ="";
    public String BillingEmail ="";
    public String SupportContact ="";
    public String SupportEmail ="";
    /**
     * AccountNo is an int defaulting to 0 while the other scalar fields are strings defaulting to
     * "", so an unset account number reads as 0.
     */
    public int AccountNo = 0;

    public String BusinessPhone ="";
    public String EmailID ="";


    /**
     * Both lists start empty, so their getters return a usable list on a new object; the getters
     * return the live list, so additions by callers change this object.
     */
    public ArrayList<Connectme_topiclist_dataset> topicList = new ArrayList<>();
    public ArrayList<ConnectmeOutageType> outageList = new ArrayList<>();

    public ArrayList<ConnectmeOutageType> getOutageList() {
        return outageList;
    }

    public void setOutageList(ArrayList<ConnectmeOutageType> outageList) {
        this.outageList = outageList;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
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

    public String getSupportContact() {
        return SupportContact;
    }

    public void setSupportContact(String supportContact) {
        SupportContact = supportContact;
    }

    public String getSupportEmail() {
        return SupportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        SupportEmail = supportEmail;
    }

    public int getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(int accountNo) {
        AccountNo = accountNo;
    }

    public String getBillingContact() {
        return BillingContact;
    }

    public void setBillingContact(String billingContact) {
        BillingContact = billingContact;
    }

    public String getBillingEmail() {
        return BillingEmail;
    }

    public void setBillingEmail(String billingEmail) {
        BillingEmail = billingEmail;
    }

    public String getBusinessPhone() {
        return BusinessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        BusinessPhone = businessPhone;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public ArrayList<Connectme_topiclist_dataset> getTopicList() {
        return topicList;
    }

    /**
     * Writes the same topicList field as setTopicList, so whichever of the two is called last
     * decides what getTopicList returns.
     */
    public void setPowerBillList(ArrayList<Connectme_topiclist_dataset> topicList) {
        this.topicList = topicList;
    }

    public void setTopicList(ArrayList<Connectme_topiclist_dataset> topicList) {
        this.topicList = topicList;
    }
}

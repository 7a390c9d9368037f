/*
 * Collects the text of a form in public string fields, each starting empty and exposed through a
 * getter and setter that store and return the value without checks or conversion. The field names
 * fall into groups for names and phone, outage and location, theft, the sender's own details,
 * light and pole damage, and a capitalized set such as Term_Condition, Disclaimer and Title.
 * Nothing in the class links the groups, so whichever code fills the object decides which fields a
 * given form uses.
 */
package com.solsavo.scm.calamerica.dataset;

public class connectme_templatedataset {

	/**
	 * All defaults are empty strings rather than null, so a reader can call string methods on an
	 * untouched field, though any setter will still store null if given it.
	 */
	public String firstname = "";
	public String lastname = "";
	/**
	 * Separate from PhoneNumber further down; the two names differ only in letter case, and so do
	 * their getters and setters, so pick the right pair when mapping input.
	 */
	public String phonenumber = "";
	public String outagetype = "";
	public String outagedescribe = "";
	public String streetnumber = "";
	public String streetname = "";
	/**
	 * The underscore is part of the name and carries into getApt_unit and setApt_unit.
	 */
	public String apt_unit = "";
	public String city = "";
	/**
	 * Independent of Zipcode further down; setting one leaves the other at its own value.
	 */
	public String zip = "";
	public String neareststreet = "";
	public String locationdescription = "";
	public String theftaddress = "";
	public String theftdesc = "";
	/**
	 * Stored as given; no date format is parsed or enforced here.
	 */
	public String theftdate = "";
	public String theftperson = "";
	public String theftpersonaddress = "";
	public String theftpersonoccupation = "";
	public String otherinfo = "";
	public String yourname = "";
	public String youraddress = "";
	public String yourtelephonenumber = "";
	public String youremail = "";
	public String yourrelation = "";
	/**
	 * Unrelated in code to SuspectEmailT; each has its own accessor pair.
	 */
	public String suspectemail = "";
	public String lightstatus = "";
	public String lightdamagevisible = "";
	public String damagedescribe = "";
	/**
	 * Held as text, so leading zeros or letters in the value are kept exactly.
	 */
	public String polenumber = "";
	/**
	 * Fields from here down start with a capital letter, so their setters assign without this.,
	 * since the lower-case parameter names cannot shadow them.
	 */
	public String Term_Condition = "";
	public String Disclaimer = "";
	/**
	 * The names ending in T stand as given; like the rest they are plain strings with no tie to
	 * similarly named fields such as theftperson.
	 */
	public String PersonNameT = "";
	public String AddressPersonT = "";
	public String OtherT = "";
	public String Zipcode = "";
	public String PhoneNumber = "";
	public String Title = "";
	public String SuspectEmailT = "";

	public String getFirstname() {
		return firstname;
	}
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	public String getLastname() {
		return lastname;
	}
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public String getOutagetype() {
		return outagetype;
	}
	public void setOutagetype(String outagetype) {
		this.outagetype = outagetype;
	}
	public String getStreetnumber() {
		return streetnumber;
	}
	public void setStreetnumber(String streetnumber) {
		this.streetnumber = streetnumber;
	}
	public String getStreetname() {
		return streetname;
	}
	public void setStreetname(String streetname) {
		this.streetname = streetname;
	}
	public String getApt_unit() {
		return apt_unit;
	}
	public void setApt_unit(String apt_unit) {
		this.apt_unit = apt_unit;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
	public String getNeareststreet() {
		return neareststreet;
	}
	public void setNeareststreet(String neareststreet) {
		this.neareststreet = neareststreet;
	}
	public String getLocationdescription() {
		return locationdescription;
	}
	public void setLocationdescription(String locationdescription) {
		this.locationdescription = locationdescription;
	}
	public String getTheftaddress() {
		return theftaddress;
	}
	public void setTheftaddress(String theftaddress) {
		this.theftaddress = theftaddress;
	}
	public String getTheftdesc() {
		return theftdesc;
	}
	public void setTheftdesc(String theftdesc) {
		this.theftdesc = theftdesc;
	}
	public String getTheftdate() {
		return theftdate;
	}
	public void setTheftdate(String theftdate) {
		this.theftdate = theftdate;
	}
	public String getTheftperson() {
		return theftperson;
	}
	public void setTheftperson(String theftperson) {
		this.theftperson = theftperson;
	}
	public String getTheftpersonaddress() {
		return theftpersonaddress;
	}
	public void setTheftpersonaddress(String theftpersonaddress) {
		this.theftpersonaddress = theftpersonaddress;
	}
	public String getTheftpersonoccupation() {
		return theftpersonoccupation;
	}
	public void setTheftpersonoccupation(String theftpersonoccupation) {
		this.theftpersonoccupation = theftpersonoccupation;
	}
	public String getOtherinfo() {
		return otherinfo;
	}
	public void setOtherinfo(String otherinfo) {
		this.otherinfo = otherinfo;
	}
	public String getYourname() {
		return yourname;
	}
	public void setYourname(String yourname) {
		this.yourname = yourname;
	}
	public String getYouraddress() {
		return youraddress;
	}
	public void setYouraddress(String youraddress) {
		this.youraddress = youraddress;
	}
	public String getYourtelephonenumber() {
		return yourtelephonenumber;
	}
	public void setYourtelephonenumber(String yourtelephonenumber) {
		this.yourtelephonenumber = yourtelephonenumber;
	}
	public String getYouremail() {
		return youremail;
	}
	public void setYouremail(String youremail) {
		this.youremail = youremail;
	}
	public String getYourrelation() {
		return yourrelation;
	}
	public void setYourrelation(String yourrelation) {
		this.yourrelation = yourrelation;
	}
	/**
	 * The accessors for outagedescribe sit here rather than in field order; they behave like every
	 * other pair.
	 */
	public String getOutagedescribe() {
		return outagedescribe;
	}
	public void setOutagedescribe(String outagedescribe) {
		this.outagedescribe = outagedescribe;
	}
	public String getLightstatus() {
		return lightstatus;
	}
	public void setLightstatus(String lightstatus) {
		this.lightstatus = lightstatus;
	}
	public String getLightdamagevisible() {
		return lightdamagevisible;
	}
	public void setLightdamagevisible(String lightdamagevisible) {
		this.lightdamagevisible = lightdamagevisible;
	}
	public String getDamagedescribe() {
		return damagedescribe;
	}
	public void setDamagedescribe(String damagedescribe) {
		this.damagedescribe = damagedescribe;
	}
	public String getPolenumber() {
		return polenumber;
	}
	public void setPolenumber(String polenumber) {
		this.polenumber = polenumber;
	}	
	
	public String getSuspectemail() {
		return suspectemail;
	}
	public void setSuspectemail(String suspectemail) {
		this.suspectemail = suspectemail;
	}
	public String getTerm_Condition() {
		return Term_Condition;
	}
	public void setTerm_Condition(String term_Condition) {
		Term_Condition = term_Condition;
	}
	public String getDisclaimer() {
		return Disclaimer;
	}
	public void setDisclaimer(String disclaimer) {
		Disclaimer = disclaimer;
	}
	public String getPersonNameT() {
		return PersonNameT;
	}
	public void setPersonNameT(String personNameT) {
		PersonNameT = personNameT;
	}
	public String getAddressPersonT() {
		return AddressPersonT;
	}
	public void setAddressPersonT(String addressPersonT) {
		AddressPersonT = addressPersonT;
	}
	public String getOtherT() {
		return OtherT;
	}
	public void setOtherT(String otherT) {
		OtherT = otherT;
	}
	public String getZipcode() {
		return Zipcode;
	}
	public void setZipcode(String zipcode) {
		Zipcode = zipcode;
	}
	public String getPhoneNumber() {
		return PhoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getSuspectEmailT() {
		return SuspectEmailT;
	}
	public void setSuspectEmailT(String suspectEmailT) {
		SuspectEmailT = suspectEmailT;
	}	
}

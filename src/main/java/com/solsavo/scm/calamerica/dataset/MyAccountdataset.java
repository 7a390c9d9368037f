/*
 * Holds one account's profile, contact, security-question, card and bank values as plain strings.
 * Each value is reachable both as a public field and through a get/set pair over that same field.
 * Nothing is computed, checked or converted: a setter stores exactly the reference it receives,
 * null included, and the getter returns it. Every field starts as the empty string, so a new
 * instance reports "" everywhere until something is set. Direct field assignment and setter calls
 * change the same state.
 */
package com.solsavo.scm.calamerica.dataset;

public class MyAccountdataset {
	/**
	 * Fields start with a capital letter while the accessors follow bean naming. FullName is the
	 * field, but fullName is the property name derived from getFullName. A mapper keyed on fields
	 * and one keyed on accessors therefore expect different keys.
	 */
	public String FullName = "";
	public String MobilePhone = "";
	public String EmailID = "";
	/**
	 * CustomerID here and CustomerNo further down are separate fields with separate accessors;
	 * setting one leaves the other unchanged.
	 */
	public String CustomerID = "";
	public String AddressId = "";
	public String Properties = "";
	public String HomePhone = "";
	/**
	 * DefaultPayId and DefaultPayType are stored on their own; nothing here keeps them consistent
	 * with CreditCardId or BankAccountID below.
	 */
	public String DefaultPayId = "";
	public String DefaultPayType = "";
	public String AccountNumber = "";
	public String AlternateEmailID = "";
	public String CommunicationAddress = "";
	/**
	 * The address is spread over three independent strings plus a zip code, none of them joined or
	 * trimmed here.
	 */
	public String CommunicationAddress1 = "";
	public String CommunicationAddress2 = "";
	public String CommunicationZipCode = "";
	/**
	 * Each security question has its text, its answer and its id in separate fields, and the
	 * second set repeats the pattern with a 2 suffix. Nothing here ties a question text to its id.
	 */
	public String SecurityQuestion = "";
	public String SecurityQuestion2 = "";
	public String HintsAns = "";
	public String HintsAns2 = "";
	public String SecurityQuestionId = "";
	public String SecurityQuestionId2 = "";
	public String CustomerNo = "";
	/**
	 * Card fields and bank fields sit side by side, so one instance can carry both kinds at once.
	 * ExpiryDate and IsVerified are text, so any comparison needs the caller to parse them.
	 */
	public String PaymentTypeID = "";
	public String CreditCardId = "";
	public String CardType = "";
	/**
	 * The accessor pair is getCardnumber/setCardnumber with a lowercase n, so the derived property
	 * name is cardnumber.
	 */
	public String Cardnumber = "";
	public String ExpiryDate = "";
	public String IsVerified = "";
	/**
	 * Payment_detail_Dataset uses NameOfCard, CardNumber and PaytypeId where this class has
	 * NameOnCard, Cardnumber and PaymentTypeID, so copying between the two by name skips these
	 * fields.
	 */
	public String NameOnCard = "";
	public String BankAccountID = "";
	public String BankName = "";
	public String BankAccount = "";
	public String BankRoutingNumber = "";
	public String AccountHolderName = "";
	
	public String getSecurityQuestion() {
		return SecurityQuestion;
	}

	public void setSecurityQuestion(String securityQuestion) {
		SecurityQuestion = securityQuestion;
	}

	public String getSecurityQuestion2() {
		return SecurityQuestion2;
	}

	public void setSecurityQuestion2(String securityQuestion2) {
		SecurityQuestion2 = securityQuestion2;
	}

	public String getHintsAns() {
		return HintsAns;
	}

	public void setHintsAns(String hintsAns) {
		HintsAns = hintsAns;
	}

	public String getHintsAns2() {
		return HintsAns2;
	}

	public void setHintsAns2(String hintsAns2) {
		HintsAns2 = hintsAns2;
	}

	public String getSecurityQuestionId() {
		return SecurityQuestionId;
	}

	public void setSecurityQuestionId(String securityQuestionId) {
		SecurityQuestionId = securityQuestionId;
	}
	
	

	public String getSecurityQuestionId2() {
		return SecurityQuestionId2;
	}

	public void setSecurityQuestionId2(String securityQuestionId2) {
		SecurityQuestionId2 = securityQuestionId2;
	}

	public String getCustomerNo() {
		return CustomerNo;
	}

	public void setCustomerNo(String customerNo) {
		CustomerNo = customerNo;
	}

	public String getCommunicationAddress() {
		return CommunicationAddress;
	}

	public void setCommunicationAddress(String communicationAddress) {
		CommunicationAddress = communicationAddress;
	}

	public String getCommunicationAddress1() {
		return CommunicationAddress1;
	}

	public void setCommunicationAddress1(String communicationAddress1) {
		CommunicationAddress1 = communicationAddress1;
	}

	public String getCommunicationAddress2() {
		return CommunicationAddress2;
	}

	public void setCommunicationAddress2(String communicationAddress2) {
		CommunicationAddress2 = communicationAddress2;
	}

	public String getCommunicationZipCode() {
		return CommunicationZipCode;
	}

	public void setCommunicationZipCode(String communicationZipCode) {
		CommunicationZipCode = communicationZipCode;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public String getEmailID() {
		return EmailID;
	}

	public void setEmailID(String emailID) {
		EmailID = emailID;
	}

	public String getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}

	public String getAddressId() {
		return AddressId;
	}

	public void setAddressId(String addressId) {
		AddressId = addressId;
	}

	public String getProperties() {
		return Properties;
	}

	public void setProperties(String properties) {
		Properties = properties;
	}

	public String getHomePhone() {
		return HomePhone;
	}

	public void setHomePhone(String homePhone) {
		HomePhone = homePhone;
	}

	public String getDefaultPayId() {
		return DefaultPayId;
	}

	public void setDefaultPayId(String defaultPayId) {
		DefaultPayId = defaultPayId;
	}

	public String getDefaultPayType() {
		return DefaultPayType;
	}

	public void setDefaultPayType(String defaultPayType) {
		DefaultPayType = defaultPayType;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getPaymentTypeID() {
		return PaymentTypeID;
	}

	public void setPaymentTypeID(String paymentTypeID) {
		PaymentTypeID = paymentTypeID;
	}

	public String getCreditCardId() {
		return CreditCardId;
	}

	public void setCreditCardId(String creditCardId) {
		CreditCardId = creditCardId;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public String getCardnumber() {
		return Cardnumber;
	}

	public void setCardnumber(String cardnumber) {
		Cardnumber = cardnumber;
	}

	public String getExpiryDate() {
		return ExpiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}

	public String getIsVerified() {
		return IsVerified;
	}

	public void setIsVerified(String isVerified) {
		IsVerified = isVerified;
	}

	public String getNameOnCard() {
		return NameOnCard;
	}

	public void setNameOnCard(String nameOnCard) {
		NameOnCard = nameOnCard;
	}

	public String getBankAccountID() {
		return BankAccountID;
	}

	public void setBankAccountID(String bankAccountID) {
		BankAccountID = bankAccountID;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getBankAccount() {
		return BankAccount;
	}

	public void setBankAccount(String bankAccount) {
		BankAccount = bankAccount;
	}

	public String getBankRoutingNumber() {
		return BankRoutingNumber;
	}

	public void setBankRoutingNumber(String bankRoutingNumber) {
		BankRoutingNumber = bankRoutingNumber;
	}

	public String getAccountHolderName() {
		return AccountHolderName;
	}

	public void setAccountHolderName(String accountHolderName) {
		AccountHolderName = accountHolderName;
	}

	public String getAlternateEmailID() {
		return AlternateEmailID;
	}

	public void setAlternateEmailID(String alternateEmailID) {
		AlternateEmailID = alternateEmailID;
	}



}

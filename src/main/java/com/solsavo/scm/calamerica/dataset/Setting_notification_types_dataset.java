/*
 * Holds one notification-type entry for an account as five public String fields that start as
 * empty strings, read and written through plain getters and setters with no checks.
 */
package com.solsavo.scm.calamerica.dataset;

public class Setting_notification_types_dataset {

	public String AccountNotificationType = "";
	public String AccountNotificationTypeID = "";
	public String AccountNumber = "";
	/**
	 * Kept as text, not a boolean; nothing here parses it, so whatever string a setter or direct
	 * field write supplies is returned unchanged.
	 */
	public String IsNotify = "";
	public String EmailORPhone = "";
	
	public String getAccountNotificationType() {
		return AccountNotificationType;
	}
	public void setAccountNotificationType(String accountNotificationType) {
		AccountNotificationType = accountNotificationType;
	}
	public String getAccountNotificationTypeID() {
		return AccountNotificationTypeID;
	}
	public void setAccountNotificationTypeID(String accountNotificationTypeID) {
		AccountNotificationTypeID = accountNotificationTypeID;
	}
	public String getAccountNumber() {
		return AccountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}
	public String getIsNotify() {
		return IsNotify;
	}
	public void setIsNotify(String isNotify) {
		IsNotify = isNotify;
	}
	public String getEmailORPhone() {
		return EmailORPhone;
	}
	public void setEmailORPhone(String emailORPhone) {
		EmailORPhone = emailORPhone;
	}

}

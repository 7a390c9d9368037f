/*
 * Gathers one account's profile and settings values into a single object: dozens of public String
 * fields, each empty until set, plus four ArrayList fields holding nested records. Every method is
 * a plain getter or setter, so no value is parsed, checked or derived here. Callers may fill
 * fields directly, since they are public, or go through the setters, and read them back either
 * way. No call order is needed, and a fresh instance already returns empty strings and empty lists
 * rather than null.
 */
package com.solsavo.scm.calamerica.dataset;

import java.util.ArrayList;

public class Settingdataset {

	/**
	 * Empty string means not yet filled; setters do not check their argument, so one can also
	 * store null, which the getter then returns.
	 */
	public String FullName = "";
	public String HomePhone = "";
	public String EmailID = "";
	/**
	 * Flags, amounts and counts alike are stored as strings, so whatever reads them must parse
	 * them itself.
	 */
	public String EmailNotify = "";
	public String BudgetNotify = "";
	public String PowerPlan = "";
	public String ElectricVehiclePlan = "";
	public String UsageConfig = "";
	public String PaymentConfig = "";
	/**
	 * No numeric format is enforced here; a caller converting this must handle the empty default,
	 * for example Double.parseDouble("") throws NumberFormatException.
	 */
	public String PowerDueAmount = "";
	public String NoOfPowerConsumed = "";
	/**
	 * Held apart from NoOfPowerConsumed; nothing ties the two, so updating one leaves the other as
	 * it was.
	 */
	public String UOM = "";
	public String BillReminderConfig = "";
	/**
	 * Independent fields: setting one never touches the others, so any combination of these three
	 * can be stored.
	 */
	public String PayFourteenNotify = "";
	public String PaySevenNotify = "";
	public String PayTenNotify= "";
	/**
	 * The budget flags are likewise independent; BudgetOtherNotify is its own field and is not
	 * derived from the other three.
	 */
	public String BudgetFiftyNotify = "";
	public String BudgetNinetyNotify = "";
	public String BudgetOtherNotify = "";
	public String BudgetSeventyFiveNotify = "";
	public String Paperless = "";
	public String IsTextMsg = "";
	public String PushNotification = "";

	/**
	 * These email flags sit alongside the per-channel groups further down; no method copies values
	 * between the two sets or keeps them consistent.
	 */
	public String EmailBillingNotify = "";
	public String EmailOtherNotify = "";
	public String EmailOutageNotify = "";
	/**
	 * Amount and status are separate strings; setting the amount does not change the status.
	 */
	public String RecurringPayAmount ="";
	public String RecurringPayStatus ="";
	
	/**
	 * Gas and water plans each keep an id and a name side by side; nothing checks that a name
	 * matches its id.
	 */
	public String GasPlanId ="";
	public String GasPlanName ="";
	
	public String WaterPlanId ="";
	public String WaterPlanName ="";
	
	/**
	 * Outage, billing and budget each get one field per channel (email, Ivr, push, text), a
	 * three-by-four grid of twelve strings that are all set and read independently.
	 */
	public String OutageEmailNotify="";
	public String OutageIvrNotify="";
	public String OutagePushNotify="";
	public String OutageTextNotify="";
	
	public String BillingEmailNotify="";
	public String BillingIvrNotify="";
	public String BillingPushNotify="";
	public String BillingTextNotify="";
	
	public String BudgetEmailNotify="";
	public String BudgetIvrNotify="";
	public String BudgetPushNotify="";
	public String BudgetTextNotify="";
	
 /*water Leak */
	
	public String LeakAlertText = "";
	/**
	 * With LeakAlertText above, these follow the same per-channel layout but under their own
	 * names, so they are reached only through their own accessors.
	 */
	public String LeakAlertEmail = "";
	public String LeakAlertPushNotification = "";
	public String LeakAlertIVR = "";
	/**
	 * HoursFrom and HoursTo are free-form strings; no time format or ordering is checked, so a
	 * range whose start is later than its end is stored as given.
	 */
	public String HoursFrom = "";
	public String HoursTo = "";	
	public String LanguageCode = "";	
	/**
	 * Kept independently of the hour range; changing this flag does not reset HoursFrom or
	 * HoursTo.
	 */
	public String IsQuietHours = "";
	
	/**
	 * Two separate display flags; nothing stops both, or neither, from being set.
	 */
	public String IsShowHCF = "";
	public String IsShowGallon = "";
	
	/**
	 * Each list starts as a new empty ArrayList, so the getter on a fresh object returns an empty
	 * list rather than null.
	 */
	public ArrayList<Setting_notification_types_dataset> notification_type_list = new ArrayList<Setting_notification_types_dataset>();
	
	
	/**
	 * The car and customer-car lists are declared with different element types, so an entry added
	 * to one never appears in the other.
	 */
	public ArrayList<Seeting_Cardetail_list_Dataset> CarDetailsList = new ArrayList<Seeting_Cardetail_list_Dataset>();


	public ArrayList<Setting_Customer_Carlist_Dataset> CustomerCarDetailsList = new ArrayList<Setting_Customer_Carlist_Dataset>();

	/**
	 * LanguageList sits apart from LanguageCode; nothing here checks that the code matches any
	 * listed entry.
	 */
	public ArrayList<Setting_Laguage_Dataset> LanguageList = new ArrayList<Setting_Laguage_Dataset>();

	/**
	 * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
	 * object's contents.
	 */
	public ArrayList<Setting_Customer_Carlist_Dataset> getCustomerCarDetailsList() {
		return CustomerCarDetailsList;
	}

	/**
	 * Stores the caller's list reference directly; later changes to that list show through this
	 * object, and passing null makes the getter return null.
	 */
	public void setCustomerCarDetailsList(ArrayList<Setting_Customer_Carlist_Dataset> customerCarDetailsList) {
		CustomerCarDetailsList = customerCarDetailsList;
	}

	public ArrayList<Seeting_Cardetail_list_Dataset> getCarDetailsList() {
		return CarDetailsList;
	}

	/**
	 * Replaces the whole list rather than merging, so entries held in the previous list are no
	 * longer reachable from this object.
	 */
	public void setCarDetailsList(ArrayList<Seeting_Cardetail_list_Dataset> carDetailsList) {
		CarDetailsList = carDetailsList;
	}

	public ArrayList<Setting_Laguage_Dataset> getLanguageList() {
		return LanguageList;
	}

	/**
	 * Same reference rule as the other list setters: the caller's list becomes the shared one.
	 */
	public void setLanguageList(ArrayList<Setting_Laguage_Dataset> languageList) {
		LanguageList = languageList;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getHomePhone() {
		return HomePhone;
	}

	public void setHomePhone(String homePhone) {
		HomePhone = homePhone;
	}

	public String getEmailID() {
		return EmailID;
	}

	public void setEmailID(String emailID) {
		EmailID = emailID;
	}

	public String getEmailNotify() {
		return EmailNotify;
	}

	public void setEmailNotify(String emailNotify) {
		EmailNotify = emailNotify;
	}

	public String getBudgetNotify() {
		return BudgetNotify;
	}

	public void setBudgetNotify(String budgetNotify) {
		BudgetNotify = budgetNotify;
	}

	public String getPowerPlan() {
		return PowerPlan;
	}

	public void setPowerPlan(String powerPlan) {
		PowerPlan = powerPlan;
	}

	public String getElectricVehiclePlan() {
		return ElectricVehiclePlan;
	}

	public void setElectricVehiclePlan(String electricVehiclePlan) {
		ElectricVehiclePlan = electricVehiclePlan;
	}

	public String getUsageConfig() {
		return UsageConfig;
	}

	public void setUsageConfig(String usageConfig) {
		UsageConfig = usageConfig;
	}

	public String getPaymentConfig() {
		return PaymentConfig;
	}

	public void setPaymentConfig(String paymentConfig) {
		PaymentConfig = paymentConfig;
	}

	public String getPowerDueAmount() {
		return PowerDueAmount;
	}

	public void setPowerDueAmount(String powerDueAmount) {
		PowerDueAmount = powerDueAmount;
	}

	public String getNoOfPowerConsumed() {
		return NoOfPowerConsumed;
	}

	public void setNoOfPowerConsumed(String noOfPowerConsumed) {
		NoOfPowerConsumed = noOfPowerConsumed;
	}

	public String getUOM() {
		return UOM;
	}

	public void setUOM(String uOM) {
		UOM = uOM;
	}

	public String getBillReminderConfig() {
		return BillReminderConfig;
	}

	public void setBillReminderConfig(String billReminderConfig) {
		BillReminderConfig = billReminderConfig;
	}

	public String getPaperless() {
		return Paperless;
	}

	public void setPaperless(String paperless) {
		Paperless = paperless;
	}

	public String getIsTextMsg() {
		return IsTextMsg;
	}

	public void setIsTextMsg(String isTextMsg) {
		IsTextMsg = isTextMsg;
	}

	public String getPushNotification() {
		return PushNotification;
	}

	public void setPushNotification(String pushNotification) {
		PushNotification = pushNotification;
	}

	public String getPayFourteenNotify() {
		return PayFourteenNotify;
	}

	public void setPayFourteenNotify(String payFourteenNotify) {
		PayFourteenNotify = payFourteenNotify;
	}

	public String getPaySevenNotify() {
		return PaySevenNotify;
	}

	public void setPaySevenNotify(String paySevenNotify) {
		PaySevenNotify = paySevenNotify;
	}

	public String getPayTenNotify() {
		return PayTenNotify;
	}

	public void setPayTenNotify(String payTenNotify) {
		PayTenNotify = payTenNotify;
	}

	public String getBudgetFiftyNotify() {
		return BudgetFiftyNotify;
	}

	public void setBudgetFiftyNotify(String budgetFiftyNotify) {
		BudgetFiftyNotify = budgetFiftyNotify;
	}

	public String getBudgetSeventyFiveNotify() {
		return BudgetSeventyFiveNotify;
	}

	public void setBudgetSeventyFiveNotify(String budgetSeventyFiveNotify) {
		BudgetSeventyFiveNotify = budgetSeventyFiveNotify;
	}

	public String getBudgetNinetyNotify() {
		return BudgetNinetyNotify;
	}

	public void setBudgetNinetyNotify(String budgetNinetyNotify) {
		BudgetNinetyNotify = budgetNinetyNotify;
	}

	public String getBudgetOtherNotify() {
		return BudgetOtherNotify;
	}

	public void setBudgetOtherNotify(String budgetOtherNotify) {
		BudgetOtherNotify = budgetOtherNotify;
	}

	public String getEmailBillingNotify() {
		return EmailBillingNotify;
	}

	public void setEmailBillingNotify(String emailBillingNotify) {
		EmailBillingNotify = emailBillingNotify;
	}

	public String getEmailOtherNotify() {
		return EmailOtherNotify;
	}

	public void setEmailOtherNotify(String emailOtherNotify) {
		EmailOtherNotify = emailOtherNotify;
	}

	public String getEmailOutageNotify() {
		return EmailOutageNotify;
	}

	public void setEmailOutageNotify(String emailOutageNotify) {
		EmailOutageNotify = emailOutageNotify;
	}

	public String getRecurringPayAmount() {
		return RecurringPayAmount;
	}

	public void setRecurringPayAmount(String recurringPayAmount) {
		RecurringPayAmount = recurringPayAmount;
	}

	public String getRecurringPayStatus() {
		return RecurringPayStatus;
	}

	public void setRecurringPayStatus(String recurringPayStatus) {
		RecurringPayStatus = recurringPayStatus;
	}

	public String getGasPlanId() {
		return GasPlanId;
	}

	public void setGasPlanId(String gasPlanId) {
		GasPlanId = gasPlanId;
	}

	public String getGasPlanName() {
		return GasPlanName;
	}

	public void setGasPlanName(String gasPlanName) {
		GasPlanName = gasPlanName;
	}

	public String getWaterPlanId() {
		return WaterPlanId;
	}

	public void setWaterPlanId(String waterPlanId) {
		WaterPlanId = waterPlanId;
	}

	public String getWaterPlanName() {
		return WaterPlanName;
	}

	public void setWaterPlanName(String waterPlanName) {
		WaterPlanName = waterPlanName;
	}

	public String getOutageEmailNotify() {
		return OutageEmailNotify;
	}

	public void setOutageEmailNotify(String outageEmailNotify) {
		OutageEmailNotify = outageEmailNotify;
	}

	public String getOutageIvrNotify() {
		return OutageIvrNotify;
	}

	public void setOutageIvrNotify(String outageIvrNotify) {
		OutageIvrNotify = outageIvrNotify;
	}

	public String getOutagePushNotify() {
		return OutagePushNotify;
	}

	public void setOutagePushNotify(String outagePushNotify) {
		OutagePushNotify = outagePushNotify;
	}

	public String getOutageTextNotify() {
		return OutageTextNotify;
	}

	public void setOutageTextNotify(String outageTextNotify) {
		OutageTextNotify = outageTextNotify;
	}

	public String getBillingEmailNotify() {
		return BillingEmailNotify;
	}

	public void setBillingEmailNotify(String billingEmailNotify) {
		BillingEmailNotify = billingEmailNotify;
	}

	public String getBillingIvrNotify() {
		return BillingIvrNotify;
	}

	public void setBillingIvrNotify(String billingIvrNotify) {
		BillingIvrNotify = billingIvrNotify;
	}

	public String getBillingPushNotify() {
		return BillingPushNotify;
	}

	public void setBillingPushNotify(String billingPushNotify) {
		BillingPushNotify = billingPushNotify;
	}

	public String getBillingTextNotify() {
		return BillingTextNotify;
	}

	public void setBillingTextNotify(String billingTextNotify) {
		BillingTextNotify = billingTextNotify;
	}

	public String getBudgetEmailNotify() {
		return BudgetEmailNotify;
	}

	public void setBudgetEmailNotify(String budgetEmailNotify) {
		BudgetEmailNotify = budgetEmailNotify;
	}

	public String getBudgetIvrNotify() {
		return BudgetIvrNotify;
	}

	public void setBudgetIvrNotify(String budgetIvrNotify) {
		BudgetIvrNotify = budgetIvrNotify;
	}

	public String getBudgetPushNotify() {
		return BudgetPushNotify;
	}

	public void setBudgetPushNotify(String budgetPushNotify) {
		BudgetPushNotify = budgetPushNotify;
	}

	public String getBudgetTextNotify() {
		return BudgetTextNotify;
	}

	public void setBudgetTextNotify(String budgetTextNotify) {
		BudgetTextNotify = budgetTextNotify;
	}

	public String getLeakAlertText() {
		return LeakAlertText;
	}

	public void setLeakAlertText(String leakAlertText) {
		LeakAlertText = leakAlertText;
	}

	public String getLeakAlertEmail() {
		return LeakAlertEmail;
	}

	public void setLeakAlertEmail(String leakAlertEmail) {
		LeakAlertEmail = leakAlertEmail;
	}

	public String getLeakAlertPushNotification() {
		return LeakAlertPushNotification;
	}

	public void setLeakAlertPushNotification(String leakAlertPushNotification) {
		LeakAlertPushNotification = leakAlertPushNotification;
	}

	public String getLeakAlertIVR() {
		return LeakAlertIVR;
	}

	public void setLeakAlertIVR(String leakAlertIVR) {
		LeakAlertIVR = leakAlertIVR;
	}

	public String getHoursFrom() {
		return HoursFrom;
	}

	public void setHoursFrom(String hoursFrom) {
		HoursFrom = hoursFrom;
	}

	public String getHoursTo() {
		return HoursTo;
	}

	public void setHoursTo(String hoursTo) {
		HoursTo = hoursTo;
	}

	public String getLanguageCode() {
		return LanguageCode;
	}

	public void setLanguageCode(String languageCode) {
		LanguageCode = languageCode;
	}

	public String getIsQuietHours() {
		return IsQuietHours;
	}

	public void setIsQuietHours(String isQuietHours) {
		IsQuietHours = isQuietHours;
	}

	public String getIsShowHCF() {
		return IsShowHCF;
	}

	public void setIsShowHCF(String isShowHCF) {
		IsShowHCF = isShowHCF;
	}

	public String getIsShowGallon() {
		return IsShowGallon;
	}

	public void setIsShowGallon(String isShowGallon) {
		IsShowGallon = isShowGallon;
	}

	/**
	 * Like the other list getters, hands back the stored reference, so the caller and this object
	 * share one list.
	 */
	public ArrayList<Setting_notification_types_dataset> getNotification_type_list() {
		return notification_type_list;
	}

	/**
	 * Uses this. because the parameter has exactly the field's name; a bare assignment would only
	 * rewrite the parameter and leave the field unchanged.
	 */
	public void setNotification_type_list(
			ArrayList<Setting_notification_types_dataset> notification_type_list) {
		this.notification_type_list = notification_type_list;
	}
	
}

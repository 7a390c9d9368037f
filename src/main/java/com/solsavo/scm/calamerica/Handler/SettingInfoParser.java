/*
 * Turns an account-settings web-service response into Settingdataset records. setParserObjIntoObj
 * reads the GetMyAccountSettingMobResult text, decrypts it with DataEncryptDecrypt and
 * Constant.EncryptDecryptKey, parses the plaintext as a JSON array and builds one record per
 * element. Scalar fields are copied as strings, and the nested list fields are converted to typed
 * lists with Gson. Records are appended to a static list that each constructor call replaces, and
 * fetchJobsList returns that list, so callers construct, parse and then fetch. A JSONException is
 * printed and ends the parse, keeping records already appended, while a failed cast or a Gson
 * parse error leaves the method.
 */
package com.solsavo.scm.calamerica.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm.calamerica.dataset.Seeting_Cardetail_list_Dataset;
import com.solsavo.scm.calamerica.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm.calamerica.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm.calamerica.dataset.Setting_notification_types_dataset;
import com.solsavo.scm.calamerica.dataset.Settingdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class Settings Parser.
 *
 */
public class SettingInfoParser {
    /**
     * Static, so one list is shared by every instance: each constructor call swaps in a new empty
     * list, after which fetchJobsList on any instance returns that new list, and each parse
     * appends to it.
     */
    private static ArrayList<Settingdataset> jobsList = null;
    JSONObject wholedata = null;
    /**
     * Reassigned to a fresh record for each array element and left pointing at the last record
     * built; the records themselves are what end up in jobsList.
     */
    Settingdataset settinginfoObject = null;
    DataEncryptDecrypt dataDecrpyt;

    /**
     * Creates the decryptor the parse calls and resets the shared list, discarding records that
     * any earlier instance's parses had appended.
     */
    public SettingInfoParser() {
        jobsList = new ArrayList<Settingdataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    /**
     * Method setParserObjIntoObj is used to parse the obtained data
     *
     * @param p_string : String obtained from the web sevice
     */
    public void setParserObjIntoObj(String p_string) {
        // Only JSONException is caught by this try; a ClassCastException from the list casts or a
        // Gson parse exception passes out of this method to the caller.
        try {
            wholedata = new JSONObject(p_string);

            // optString yields an empty string when the key is missing, and empty text is not the
            // literal "null", so it passes the check below and goes to Decrypt.
            String wholeresult = wholedata
                    .optString("GetMyAccountSettingMobResult");

            // The service text "null", in any letter case, means there is nothing to parse; the
            // method then returns without adding records.
            if (!wholeresult.equalsIgnoreCase("null")) {

                try {

                    // Logging goes to standard output: the encrypted text in full here, then after
                    // decryption only the plaintext length.
                    System.out.println("wholeresult : " + wholeresult);

                    // Any decrypt failure, Errors included, is caught below and only printed, so
                    // wholeresult keeps the still-encrypted text and is passed on; unless that
                    // text is itself a JSON array, the JSONArray constructor then throws a
                    // JSONException handled by the outer catch.
                    wholeresult = dataDecrpyt.Decrypt(wholeresult,
                            Constant.EncryptDecryptKey);

                    System.out.println("decrypted result length : " + wholeresult.length());

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Checked again because the decrypted plaintext can itself be the text "null",
                // which would otherwise be handed to the JSONArray constructor.
                if (!wholeresult.equalsIgnoreCase("null")) {
                    // Text that is not a JSON array throws JSONException here, before any record
                    // from this call has been added.
                    JSONArray settinginfoArray = new JSONArray(wholeresult);

                    // A constructor result is never null, so only the length test matters: an
                    // empty array "[]" adds no records.
                    if (settinginfoArray != null
                            && settinginfoArray.length() > 0) {
                        // Elements are read with getJSONObject(i), so an element that is not an
                        // object throws JSONException and stops the loop; records from earlier
                        // elements stay in jobsList.
                        for (int i = 0; i < settinginfoArray.length(); i++) {
                            // Worked example: an element
                            // {"FullName":"A","CarDetailsList":"[]","CustomerCarDetailsList":"[]","LanguageList":"[]"}
                            // gives a record whose FullName setter gets "A", whose other scalar
                            // setters each get "", with three empty lists from Gson and no
                            // notification list, because AccountNotification is missing.
                            settinginfoObject = new Settingdataset();
                            // optString never returns null and String.equals(null) is false, so
                            // this test and each one like it below always passes: every scalar
                            // setter runs for every element, and a missing key hands it the empty
                            // string.
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("BudgetNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setBudgetNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "BudgetNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("IsTextMsg").toString()
                                    .equals(null)) {
                                settinginfoObject.setIsTextMsg(settinginfoArray
                                        .getJSONObject(i).optString("IsTextMsg"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("Paperless").toString()
                                    .equals(null)) {
                                settinginfoObject.setPaperless(settinginfoArray
                                        .getJSONObject(i).optString("Paperless"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("Paperless").toString()
                                    .equals(null)) {
                                settinginfoObject.setPaperless(settinginfoArray
                                        .getJSONObject(i).optString("Paperless"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("ElectricVehiclePlan")
                                    .toString().equals(null)) {
                                settinginfoObject
                                        .setElectricVehiclePlan(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "ElectricVehiclePlan"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("EmailID").toString()
                                    .equals(null)) {
                                settinginfoObject.setEmailID(settinginfoArray
                                        .getJSONObject(i).optString("EmailID"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("HomePhone").toString()
                                    .equals(null)) {
                                settinginfoObject.setHomePhone(settinginfoArray
                                        .getJSONObject(i).optString("HomePhone"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("EmailNotify").toString()
                                    .equals(null)) {
                                settinginfoObject.setEmailNotify(settinginfoArray
                                        .getJSONObject(i).optString("EmailNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("FullName").toString()
                                    .equals(null)) {
                                settinginfoObject.setFullName(settinginfoArray
                                        .getJSONObject(i).optString("FullName"));

                            }
                            // The payment and budget threshold flags are copied as raw text; no
                            // boolean or number conversion happens here, so any value the service
                            // sends is accepted.
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("PayFourteenNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setPayFourteenNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "PayFourteenNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("PaySevenNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setPaySevenNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "PaySevenNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("PayTenNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setPayTenNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "PayTenNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("BudgetFiftyNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setBudgetFiftyNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "BudgetFiftyNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("BudgetSeventyFiveNotify")
                                    .toString().equals(null)) {
                                settinginfoObject
                                        .setBudgetSeventyFiveNotify(settinginfoArray
                                                .getJSONObject(i)
                                                .optString(
                                                        "BudgetSeventyFiveNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("BudgetNinetyNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setBudgetNinetyNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "BudgetNinetyNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("BudgetOtherNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setBudgetOtherNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "BudgetOtherNotify"));

                            }
                            // getString throws JSONException when CarDetailsList is missing,
                            // ending the parse for this and every later element; the text is
                            // parsed once for this test and again inside the block for the cast.
                            if (new JsonParser().parse(settinginfoArray
                                    .getJSONObject(i).getString("CarDetailsList"))
                                    .isJsonArray()) {
                                // The value is read as text and parsed again with Gson. Only
                                // array text reaches the cast: JSON null, an object or a scalar
                                // leaves the record's empty list. Malformed text gives a Gson
                                // parse exception, which the JSONException handler does not catch.
                                JsonParser jsParser = new JsonParser();
                                // Parsed a second time because the test above kept no result; the
                                // resulting JsonArray goes to Gson directly, with no further
                                // string round trip.
                                JsonArray topicListjsonArray = (JsonArray) jsParser
                                        .parse(settinginfoArray
                                                .getJSONObject(i).getString(
                                                        "CarDetailsList"));
                                // The anonymous TypeToken subclass captures the generic element
                                // type, which Gson needs to build Seeting_Cardetail_list_Dataset
                                // objects instead of generic maps.
                                java.lang.reflect.Type listType = new TypeToken<List<Seeting_Cardetail_list_Dataset>>() {

                                }.getType();
                                // For a List target type Gson creates an ArrayList, which is what
                                // lets this cast succeed; an empty array "[]" gives an empty list.
                                ArrayList<Seeting_Cardetail_list_Dataset> setting_car_list = (ArrayList<Seeting_Cardetail_list_Dataset>) new Gson()
                                        .fromJson(topicListjsonArray, listType);
                                settinginfoObject
                                        .setCarDetailsList(setting_car_list);

                            }
                            // CustomerCarDetailsList is required in the same way as
                            // CarDetailsList. A missing key ends the parse, and a non-array value
                            // leaves the record's empty list.
                            if (new JsonParser().parse(settinginfoArray
                                    .getJSONObject(i).getString("CustomerCarDetailsList"))
                                    .isJsonArray()) {
                                JsonParser jsParser = new JsonParser();
                                // Same double parse as for the car details: the array text is
                                // parsed again here for the cast, then mapped to
                                // Setting_Customer_Carlist_Dataset objects.
                                JsonArray carListjsonArray = (JsonArray) jsParser
                                        .parse(settinginfoArray
                                                .getJSONObject(i)
                                                .getString(
                                                        "CustomerCarDetailsList"));
                                java.lang.reflect.Type listType = new TypeToken<List<Setting_Customer_Carlist_Dataset>>() {

                                }.getType();
                                // Gson maps each array element to one
                                // Setting_Customer_Carlist_Dataset by field name, so keys that
                                // match no field are ignored.
                                ArrayList<Setting_Customer_Carlist_Dataset> setting_customer_car_list = (ArrayList<Setting_Customer_Carlist_Dataset>) new Gson()
                                        .fromJson(carListjsonArray, listType);
                                settinginfoObject
                                        .setCustomerCarDetailsList(setting_customer_car_list);

                            }
                            // LanguageList is also read with getString, so it must be present. It
                            // must hold array text: any other value fails the cast.
                            if (!settinginfoArray.getJSONObject(i)
                                    .getString("LanguageList").toString()
                                    .equals(null)) {

                                JsonParser jsParser = new JsonParser();
                                JsonArray topicListjsonArray = (JsonArray) jsParser
                                        .parse(settinginfoArray
                                                .getJSONObject(i).getString(
                                                        "LanguageList"));
                                java.lang.reflect.Type listType = new TypeToken<List<Setting_Laguage_Dataset>>() {
                                }.getType();
                                // An empty array "[]" sets an empty language list rather than
                                // leaving the list unset.
                                ArrayList<Setting_Laguage_Dataset> setting_language_list = (ArrayList<Setting_Laguage_Dataset>) new Gson()
                                        .fromJson(topicListjsonArray, listType);
                                settinginfoObject
                                        .setLanguageList(setting_language_list);

                            }
                            // If the service sends an object or array for PaymentConfig or
                            // UsageConfig, optString stores its JSON text as a string rather than
                            // parsing it.
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("PaymentConfig").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setPaymentConfig(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "PaymentConfig"));

                            }
                            // Consumption and amount values stay as text: no number parsing
                            // happens, so a malformed number cannot throw here.
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("NoOfPowerConsumed").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setNoOfPowerConsumed(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "NoOfPowerConsumed"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("PowerDueAmount").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setPowerDueAmount(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "PowerDueAmount"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("PowerPlan").toString()
                                    .equals(null)) {
                                settinginfoObject.setPowerPlan(settinginfoArray
                                        .getJSONObject(i).optString("PowerPlan"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("UsageConfig").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setUsageConfig(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "UsageConfig"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("UOM").toString().equals(null)) {
                                settinginfoObject.setUOM(settinginfoArray
                                        .getJSONObject(i).optString("UOM"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("EmailBillingNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setEmailBillingNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "EmailBillingNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("EmailOtherNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setEmailOtherNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "EmailOtherNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("EmailOutageNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setEmailOutageNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "EmailOutageNotify"));

                            }
                            // The recurring payment amount and status are copied as text too; an
                            // absent key gives "" rather than zero.
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("RecurringPayAmount").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setRecurringPayAmount(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "RecurringPayAmount"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("RecurringPayStatus").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setRecurringPayStatus(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "RecurringPayStatus"));

                            }
                            // Plan ids and names are kept as strings even when the service sends
                            // numbers, because optString turns any value into its text form.
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("GasPlanId").toString()
                                    .equals(null)) {
                                settinginfoObject.setGasPlanId(settinginfoArray
                                        .getJSONObject(i).optString("GasPlanId"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("GasPlanName").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setGasPlanName(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "GasPlanName"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("WaterPlanId").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setWaterPlanId(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "WaterPlanId"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("WaterPlanName").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setWaterPlanName(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "WaterPlanName"));

                            }
                            // The outage, billing and budget flags come in one group per channel
                            // (email, IVR, push, text); each is copied on its own, so a missing
                            // one does not affect the others.
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("OutageEmailNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setOutageEmailNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "OutageEmailNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("OutageIvrNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setOutageIvrNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "OutageIvrNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("OutagePushNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setOutagePushNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "OutagePushNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("OutageTextNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setOutageTextNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "OutageTextNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("BillingEmailNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setBillingEmailNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "BillingEmailNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("BillingIvrNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setBillingIvrNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "BillingIvrNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("BillingPushNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setBillingPushNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "BillingPushNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("BillingTextNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setBillingTextNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "BillingTextNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("BudgetEmailNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setBudgetEmailNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "BudgetEmailNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("BudgetIvrNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setBudgetIvrNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "BudgetIvrNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("BudgetPushNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setBudgetPushNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "BudgetPushNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("BudgetTextNotify").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setBudgetTextNotify(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "BudgetTextNotify"));

                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("LeakAlertText").toString()
                                    .equals(null)) {
                                settinginfoObject.setLeakAlertText(settinginfoArray
                                        .getJSONObject(i).optString(
                                                "LeakAlertText"));
                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("LeakAlertEmail").toString()
                                    .equals(null)) {
                                settinginfoObject.setLeakAlertEmail(settinginfoArray
                                        .getJSONObject(i).optString(
                                                "LeakAlertEmail"));
                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("LeakAlertPushNotification").toString()
                                    .equals(null)) {
                                settinginfoObject.setLeakAlertPushNotification(settinginfoArray
                                        .getJSONObject(i).optString(
                                                "LeakAlertPushNotification"));
                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("LeakAlertIVR").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setLeakAlertIVR(settinginfoArray
                                                .getJSONObject(i).optString("LeakAlertIVR"));
                            }

                            // The quiet-hours bounds are copied as text without checking their
                            // format or that HoursFrom comes before HoursTo.
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("HoursFrom").toString()
                                    .equals(null)) {
                                settinginfoObject.setHoursFrom(settinginfoArray
                                        .getJSONObject(i).optString(
                                                "HoursFrom"));
                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("HoursTo").toString()
                                    .equals(null)) {
                                settinginfoObject.setHoursTo(settinginfoArray
                                        .getJSONObject(i).optString(
                                                "HoursTo"));
                            }
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("LanguageCode").toString()
                                    .equals(null)) {
                                settinginfoObject.setLanguageCode(settinginfoArray
                                        .getJSONObject(i).optString(
                                                "LanguageCode"));
                            }
                            // IsQuietHours, IsShowHCF and IsShowGallon are kept as text, unlike
                            // the smart-home handler's IsActive, which is read with getBoolean and
                            // stored as 1 or 0.
                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("IsQuietHours").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setIsQuietHours(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "IsQuietHours"));
                            }

                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("IsShowHCF").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setIsShowHCF(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "IsShowHCF"));
                            }

                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("IsShowGallon").toString()
                                    .equals(null)) {
                                settinginfoObject
                                        .setIsShowGallon(settinginfoArray
                                                .getJSONObject(i).optString(
                                                        "IsShowGallon"));
                            }

                            if (!settinginfoArray.getJSONObject(i)
                                    .optString("AccountNotification").toString()
                                    .isEmpty()) {

                                // The value is read with getString only when the check above found
                                // a non-empty AccountNotification, so a missing key leaves the
                                // notification list unset.
                                JsonParser jsParser = new JsonParser();
                                // Non-empty text that is not a JSON array fails this cast with a
                                // ClassCastException, and malformed text gives a Gson parse
                                // exception; the JSONException handler catches neither.
                                JsonArray accountNotificationArray = (JsonArray) jsParser
                                        .parse(settinginfoArray
                                                .getJSONObject(i).getString(
                                                        "AccountNotification"));
                                java.lang.reflect.Type notification_listType = new TypeToken<List<Setting_notification_types_dataset>>() {
                                }.getType();
                                ArrayList<Setting_notification_types_dataset> setting_customer_car_list = (ArrayList<Setting_notification_types_dataset>) new Gson()
                                        .fromJson(accountNotificationArray, notification_listType);
                                settinginfoObject.setNotification_type_list(setting_customer_car_list);

                            }

                            // A record is appended only after every field above has been read, so
                            // an element that throws partway through adds nothing.
                            jobsList.add(settinginfoObject);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Printed and swallowed: the method returns normally, and records appended before the
            // failing element, plus any from earlier calls, stay in jobsList.
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared static list itself, not a copy, so later parses and constructor calls
     * change what the caller sees through it.
     */
    public ArrayList<Settingdataset> fetchJobsList() {
        return jobsList;
    }

}

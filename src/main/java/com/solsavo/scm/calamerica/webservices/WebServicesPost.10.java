package com.solsavo.scm.calamerica.webservices;

import android.util.Log;
import com.solsavo.scm.calamerica.Handler.BillingRatepopupparser;
import com.solsavo.scm.calamerica.Handler.CustomerDashBoardorderDetail_Handler;
import com.solsavo.scm.calamerica.Handler.HideShowparser;
import com.solsavo.scm.calamerica.Handler.MarketPrefparser;
import com.solsavo.scm.calamerica.Handler.UsageRatepopupparser;
import com.solsavo.scm.calamerica.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm.calamerica.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm.calamerica.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm.calamerica.dataset.MarketPref_dataset;
import com.solsavo.scm.calamerica.dataset.Paymentgatewaydataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the mobile service calls. Each one puts form fields in a Hashtable, posts
 * them through executeMultipartPost or executeMultipartPost1 with a service and method name, and
 * reads the reply. Failures are printed and never thrown, so callers see only an empty string,
 * null or an empty list.
 */
public class WebServicesPost {

    /**
     * Returns the decrypted SetHomeInfoMobResult. It returns "" when the reply can't be read,
     * isn't JSON, lacks that key, holds the text "null", or fails to decrypt.
     */
    public static String SaveAbouthomeregister(String customerID, String homeinfostatus,
                                               String accountnumber, String HomeType, String NoOfResidents,
                                               String AreaDefined, String SolarPanels,
                                               String Floors, String Yearbuilt, String Numberofbathrooms,
                                               String Numberofhighefficiencyappliances, String LotSize,
                                               String LandscapeArea, String SpecialLandscapeArea, String ElectricVehicle,
                                               String Pool, String isAwareness, String isReplaceTurf, String sessioncode) {
        // Hashtable rejects null values with NullPointerException. Fields put directly
        // (CustomerId, HomeInfoStatus, accountnumber, isReplaceTurf, SessionCode) must not be
        // null. Fields built with "" + value send the text "null" instead.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("CustomerId", customerID);
        params.put("HomeInfoStatus", homeinfostatus);
        params.put("accountnumber", accountnumber);
        params.put("HomeType", "" + HomeType);
        params.put("NoOfResidents", "" + NoOfResidents);
        params.put("isAwareness", "" + isAwareness);
        params.put("isReplaceTurf", isReplaceTurf);
        params.put("Floors", "" + Floors);
        // An empty year is sent as "0", not as an empty field. Yearbuilt must not be null, because
        // equalsIgnoreCase is called on it.
        if (Yearbuilt.equalsIgnoreCase("")) {
            params.put("Yearbuilt", "0");
        } else {
            params.put("Yearbuilt", "" + Yearbuilt);
        }
        params.put("Numberofbathrooms", "" + Numberofbathrooms);
        params.put("Numberofhighefficiencyappliances", "" + Numberofhighefficiencyappliances);
        params.put("LotSize", "" + LotSize);
        params.put("LandscapeArea", "" + LandscapeArea);
        params.put("SpecialLandscapeArea", "" + SpecialLandscapeArea);
        params.put("ElectricVehicle", "0");
        params.put("Pool", "" + Pool);
        params.put("SessionCode", sessioncode);


        // An empty SolarPanels value is sent as "0". SolarPanels must not be null, because
        // equalsIgnoreCase is called on it.
        if (!SolarPanels.equalsIgnoreCase("") && !SolarPanels.equalsIgnoreCase(null)) {
            params.put("SolarPanels", SolarPanels);
        } else {
            params.put("SolarPanels", "0");
        }


        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "SetHomeInfoMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String l_string = "";
        try {
            l_string = convertStreamToString(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!l_string.equalsIgnoreCase("") && l_string != null) {


            try {
                JSONObject jsonObj = new JSONObject(l_string);
                String wholeresult = jsonObj.getString("SetHomeInfoMobResult");

                // The service may send the literal text "null" as its result. That text is not
                // decrypted, and the method returns "".
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        // result is set only after Decrypt returns. If decryption throws, the
                        // method still returns "" rather than the encrypted text.
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                        result = wholeresult;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the decrypted SetCustomerRegistrationMobResult. It returns "" on the same failures
     * as SaveAbouthomeregister.
     */
    public static String VerifyCustomerRegistrationStep1(String SSN, String Accountid, String ZipCode,
                                                         String Emailaddress, String sessioncode, String MeterId, String Phone, String StreetNumber, String DrivingLicense) {
        String result = "";
        InputStream response = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();
        // A put that throws, for example on a null sessioncode or IP address, skips the fields
        // after it. The request is still sent with the fields already added.
        try {
            params.put("UtilityAccountNumber", "" + Accountid);
            params.put("EmailId", "" + Emailaddress);
            params.put("PostalCode", "" + ZipCode);
            // Every call from here sends the verification flag as "1".
            params.put("IsVerfication", "1");
            params.put("SessionCode", sessioncode);
            params.put("IPAddress", Constant.getLocalIpAddress());
            params.put("MeterNumber", "" + MeterId);
            params.put("StreetNumber", "" + StreetNumber);
            params.put("DrivingLicence", "" + DrivingLicense);
            params.put("HomePhone", "" + Phone);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "SetCustomerRegistrationMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String l_string = "";
        try {
            l_string = convertStreamToString(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!l_string.equalsIgnoreCase("") && l_string != null) {


            try {
                JSONObject jsonObj = new JSONObject(l_string);
                String wholeresult = jsonObj.getString("SetCustomerRegistrationMobResult");

                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                        result = wholeresult;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Fetches the MobConfigureBilling settings for one module. It returns null if the reply can't
     * be read, otherwise whatever fetchJobsList gives.
     */
    public static JSONArray loadhideshow(String moduleid) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("ModuleID", moduleid);
        JSONArray result = null;
        HideShowparser valueParser = new HideShowparser();
        try {
            response = executeMultipartPost1(Constant.BASE_URLlocal, "AdminBilling",
                    "MobConfigureBilling", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String hide_string = convertStreamToString(response);
            System.out.println("return string : " + hide_string);
            valueParser.setParserObjIntoObj(hide_string);
            result = valueParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * Same request as loadhideshow, with the account number added.
     */
    public static JSONArray loadhideshowforusage(String moduleid, String accountnumber) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("ModuleID", moduleid);
        params.put("AccountNumber", accountnumber);
        JSONArray result = null;
        HideShowparser valueParser = new HideShowparser();
        try {
            response = executeMultipartPost1(Constant.BASE_URLlocal, "AdminBilling",
                    "MobConfigureBilling", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String hide_string = convertStreamToString(response);
            System.out.println("return string : " + hide_string);
            valueParser.setParserObjIntoObj(hide_string);
            result = valueParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * Same request as loadhideshow, but it returns the parser's payment array instead of its job
     * list.
     */
    public static JSONArray paymentloadhideshow(String moduleid) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("ModuleID", moduleid);
        JSONArray result = null;
        JSONArray paymentArray = null;
        HideShowparser valueParser = new HideShowparser();
        try {
            response = executeMultipartPost1(Constant.BASE_URLlocal, "AdminBilling",
                    "MobConfigureBilling", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String hide_string = convertStreamToString(response);
            System.out.println("return string : " + hide_string);
            valueParser.setParserObjIntoObj(hide_string);
            paymentArray = valueParser.fetchpaymentArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return paymentArray;
    }

    /**
     * Returns the parsed dashboard list, or null if the reply can't be read. The dashboard option
     * is always sent as "4".
     */
    public static ArrayList<CustomDashBoardorderDetail_Dataset> CustomerDashBoardorderDetail(
            String custid, String isUpdated, String ModuleOrder, String logintoken, String AccountNumber, String Zipcode) {
        InputStream response = null;
        Hashtable<String, String> params = new Hashtable<String, String>();
        CustomerDashBoardorderDetail_Handler customerDashBoardorderDetail_Handler = new CustomerDashBoardorderDetail_Handler();
        ArrayList<CustomDashBoardorderDetail_Dataset> CustomerDetailDashboard = null;
        params.put("CustomerID", custid);
        params.put("DashBoradOption", "4");
        params.put("IsUpdated", isUpdated);
        params.put("Token", logintoken);
        params.put("ModuleCode", ModuleOrder);
        params.put("AccountNumber", AccountNumber);
        params.put("zipcode", Zipcode);


        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
                    "CustomerDashBoardorderDetailMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String l_string = "";
        try {
            l_string = convertStreamToString(response);
            CustomerDetailDashboard = customerDashBoardorderDetail_Handler.setParserObjIntoObj(l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!l_string.equalsIgnoreCase("") && l_string != null) {


        }


        return CustomerDetailDashboard;
    }

    /**
     * If the reply can't be read, the empty list created here is returned instead of the parser's
     * list.
     */
    public static ArrayList<Billing_Ratepopup_dataset> loadratepopupbilling(String accountnumber, String logintoken) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("Token", logintoken);
        ArrayList<Billing_Ratepopup_dataset> result = new ArrayList<Billing_Ratepopup_dataset>();
        BillingRatepopupparser jobsParser = new BillingRatepopupparser();
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageRatePlanMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * Sends a request with the due-date extension flag set to "1". The reply is only printed and
     * the method always returns "", so callers can't tell the outcome from it.
     */
    public static String loadrequestpaymentextensiondatatask(String accountnumber) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("IsExtDueDate", "1");
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetRequestPaymentMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Same pattern as loadratepopupbilling, against GetCurrentRateMob, with a type field added.
     */
    public static ArrayList<Billing_ratepopup_detail_dataset> loadratepopupusage(String accountnumber, String type, String logintoken) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("Token", logintoken);
        params.put("type", type);
        ArrayList<Billing_ratepopup_detail_dataset> result = new ArrayList<Billing_ratepopup_detail_dataset>();
        UsageRatepopupparser jobsParser = new UsageRatepopupparser();
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetCurrentRateMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * Posts a one-time bill payment with card and transaction details. It always returns "". The
     * parsed reply rows are built but not passed back.
     */
    public static String sendonetimepaybillconfirm(String accountnumber,
                                                   String BillingId, String amountpaid, String PayId, String Paymenttypeid,
                                                   float WaterAmount, float SolidWasteAmount, float co2amount, String logintoken,
                                                   String sessioncode, String cardname, String cardnumber, String cardexpirymonth, String cardexpiryyear,
                                                   String transactionid, String transactionstatus, String transactiondate, String paymentdate) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("AccountNumber", "" + accountnumber);
        params.put("BillingId", BillingId);
        // amountpaid goes out unchanged as PowerAmount. It is also parsed below for the total.
        params.put("PowerAmount", amountpaid);
        params.put("WaterAmount", String.valueOf(WaterAmount));
        params.put("SolidWasteAmount", String.valueOf(SolidWasteAmount));
        params.put("co2amount", String.valueOf(co2amount));
        params.put("PayID", PayId);
        params.put("PaymentTypeId", "" + Paymenttypeid);
        params.put("Token", logintoken);
        params.put("SessionCode", sessioncode);
        params.put("NameOnCard", cardname);
        params.put("CardNumber", cardnumber);
        params.put("CardExpiryMonth", cardexpirymonth);
        params.put("CardExpiryYear", cardexpiryyear);
        params.put("TransactionID", transactionid);
        params.put("TransactionStatus", transactionstatus);
        params.put("TransactionDate", transactiondate);
        params.put("PaymentDate", paymentdate);
        // The total is the parsed amountpaid plus the three float amounts. For example, "12.50" +
        // 3.0 + 1.5 + 0.25 sends "17.25". amountpaid must be a decimal number string. A null or
        // non-numeric value throws here, before anything is sent, and that exception is not
        // caught.
        params.put("paymentAmount", String.valueOf(Float.parseFloat(amountpaid) + WaterAmount + SolidWasteAmount + co2amount));
        params.put("PaymentMode", "0");
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetPayRecursiveBillMob",
                    getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            JSONObject object;
            try {
                object = new JSONObject(l_string);
                String wholeresult = object.getString("SetPayRecursiveBillMobResult");
                // If Decrypt throws, wholeresult keeps the encrypted text. Parsing it as an array
                // below then fails with a JSONException, which the outer catch handles.
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (!wholeresult.equalsIgnoreCase("null")) {
                    JSONArray BillStatusarray = new JSONArray(wholeresult);
                    if (BillStatusarray != null) {
                        if (BillStatusarray.length() > 0) {
                            for (int i = 0; i < BillStatusarray.length(); i++) {
                                Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();
                                // optString returns "" for a missing key, so each field is set to
                                // "" when it is absent.
                                if (!BillStatusarray.getJSONObject(i).optString("amount").toString().equals(null)) {
                                    paymentgatewayObject.setAmount(BillStatusarray.getJSONObject(i).optString("amount"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("message").toString().equals(null)) {
                                    paymentgatewayObject.setMessage(BillStatusarray.getJSONObject(i).optString("message"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("status").toString().equals(null)) {
                                    paymentgatewayObject.setStatus(BillStatusarray.getJSONObject(i).optString("status"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("transactionid").toString().equals(null)) {
                                    paymentgatewayObject.setTransactionid(BillStatusarray.getJSONObject(i).optString("transactionid"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("RemainingAmount").toString().equals(null)) {
                                    paymentgatewayObject.setRemainingAmount(BillStatusarray.getJSONObject(i).optString("RemainingAmount"));
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads marketing preferences for a customer. It uses the same service method that
     * savemarketprefrence posts to. This call sends only the key "customerid".
     */
    public static ArrayList<MarketPref_dataset> marketprefrence(String CustomerId) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("customerid", CustomerId);
        InputStream response = null;
        ArrayList<MarketPref_dataset> result = new ArrayList<MarketPref_dataset>();
        MarketPrefparser marketprefParser = new MarketPrefparser();
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount",
                    "GetSetMarketingPreferenceMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            marketprefParser.setParserObjIntoObj(l_string);
            result = marketprefParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * Posts a preference id along with the customer id. It returns the STATUS array from the
     * decrypted result. It returns null if the reply can't be read or parsed, holds "null", fails
     * to decrypt, or lacks STATUS.
     */
    public static JSONArray savemarketprefrence(String CustomerId, String PrefrenceId) {
        JSONArray statusArray = null;
        JSONObject wholedata = null;
        Hashtable<String, String> params = new Hashtable<String, String>();
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("CustomerId", CustomerId);
        params.put("PreferenceId", PrefrenceId);
        InputStream response = null;
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetSetMarketingPreferenceMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            try {
                wholedata = new JSONObject(l_string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An unparsable response is treated like a "null" result
            String wholeresult = wholedata == null ? "null" : wholedata.optString("GetSetMarketingPreferenceMobResult");
            // Decryption, JSON parsing and the STATUS lookup share one catch. A failure at any
            // step leaves statusArray null.
            if (!wholeresult.equalsIgnoreCase("null")) {
                try {
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    JSONObject object = new JSONObject(wholeresult);
                    statusArray = object.getJSONArray("STATUS");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return statusArray;
    }

}

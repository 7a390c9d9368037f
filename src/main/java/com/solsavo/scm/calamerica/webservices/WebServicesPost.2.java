package com.solsavo.scm.calamerica.webservices;
import android.util.Log;
import com.solsavo.scm.calamerica.Handler.ConnectMeHandler;
import com.solsavo.scm.calamerica.Handler.Connectme_Demandresponse_handler;
import com.solsavo.scm.calamerica.Handler.Efficiency_Modules_Parser;
import com.solsavo.scm.calamerica.Handler.PreLoginPayBillhandler;
import com.solsavo.scm.calamerica.Handler.PreLoginSavingTipshandler;
import com.solsavo.scm.calamerica.Handler.Properties_detail_Handler;
import com.solsavo.scm.calamerica.Handler.SavingTipshandler;
import com.solsavo.scm.calamerica.dataset.ConnectMeDataset;
import com.solsavo.scm.calamerica.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm.calamerica.dataset.Efficiency_Module_Dataset;
import com.solsavo.scm.calamerica.dataset.Properties_detail_dataset;
import com.solsavo.scm.calamerica.dataset.Savingtipsdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static methods that build request parameters, send them to the server, and
 * parse the responses into datasets or strings.
 */
public class WebServicesPost {
    /**
     * This method is used to get all Properties details
     */
    public static ArrayList<Properties_detail_dataset> loadpropertiesdetail(String CustomerID,String logintoken) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;

        // Hashtable rejects null values, so a null CustomerID throws NullPointerException before
        // the request. logintoken is not added to the request here.
        params.put("CustomerId", CustomerID);

        ArrayList<Properties_detail_dataset> result = new ArrayList<Properties_detail_dataset>();
        Properties_detail_Handler jobsParser = new Properties_detail_Handler();

        try {
            // Any failure in executeMultipartPost is only printed. response then stays null and is
            // still passed to convertStreamToString.
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserBilling", "GetPropertiesMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);

            jobsParser.setParserObjIntoObj(l_string);
            // The parser's list replaces the initial empty list. If an IOException is thrown
            // first, the empty list is returned.
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }
    /**
     * This method is used to load all outages
     */
    public static String loadoutagemapdata(String AccountNumber, int IsPlannedOutage, String offset,String logintoken) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";

        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        // Hashtable.put throws NullPointerException for a null value. AccountNumber, offset and
        // logintoken must all be non-null.
        params.put("AccountNumber", AccountNumber);
        // The int is sent as its decimal text, for example 1 becomes "1".
        params.put("IsPlannedOutage", "" + IsPlannedOutage);
        params.put("offset", offset);
        // ismobile is always "1" for this call.
        params.put("ismobile", "1");
        params.put("Token", logintoken);

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Outage", "GetLatLongMob",
                    getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject object = new JSONObject(l_string);
            // getString throws JSONException when the key is absent, which leaves result at "".
            result = object.getString("GetLatLongMobResult");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A literal "null" from the server skips decryption and is returned as is. If the JSON
        // step failed, result is still "", and decryption is attempted on it.
        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }
    /**
     * This method is used to load all outages
     */
    public static String preloginloadoutagemapdata(int IsPlannedOutage, String offset,int mode) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";

        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("IsPlannedOutage", "" + IsPlannedOutage);
        params.put("offset", offset);
        params.put("Mode", "" + mode);

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Outage", "GetLatLongPreloginMob",
                    getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject object = new JSONObject(l_string);
            result = object.getString("GetLatLongPreloginMobResult");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }
    /**
     * This method is used to load all outages count in prelogin
     */
    public static String preloginloadoutagecount() {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        // Offset of the local time zone from GMT in minutes, with its sign
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = calendar.getTime();
        // SimpleDateFormat formats in the device's default time zone, not the GMT of the calendar.
        // The offset is therefore the local one at the current instant, daylight saving included.
        DateFormat date = new SimpleDateFormat("Z");
        String localTime = date.format(currentLocalTime);
        // The "Z" pattern always gives a sign, two hour digits and two minute digits, such as
        // "+0530" or "-0800", so fixed positions can cut it. "+0530" becomes 5*60+30 = 330 and is
        // sent as "+330". "-0800" becomes "-480", and "+0000" becomes "+0".
        String sign = localTime.substring(0, 1);
        String hours = localTime.substring(1, 3);
        String minutes = localTime.substring(3, 5);
        int intoffset = (Integer.parseInt(hours) * 60 + Integer.parseInt(minutes));
        String offset = sign + Integer.toString(intoffset);
        // With IsPlannedOutage and Mode fixed at 0, this sends the same request as
        // preloginloadoutagemapdata(0, offset, 0), but with an offset computed on the device.
        params.put("IsPlannedOutage", "0");
        params.put("offset", offset);
        params.put("Mode", "0");

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Outage", "GetLatLongPreloginMob",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject object = new JSONObject(l_string);
            result = object.getString("GetLatLongPreloginMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                // The value returned is the decrypted string, whether or not it parses as a JSON
                // array. A parse failure is caught by the Throwable handler below.
                JSONArray totaloutageArray = new JSONArray(result);
                if (totaloutageArray != null && totaloutageArray.length() > 0) {
                    for (int i = 0; i < totaloutageArray.length(); i++) {
                        if (!totaloutageArray.getJSONObject(i).optString("TotalOutage").toString().equals(null)) {
                            totaloutageArray.getJSONObject(i).optString("TotalOutage");
                        }

                    }
                }

                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }
    /**
     * This method is used to search outages
     */
    public static String searchoutagemapdata(String SearchString, String Custid, int IsPlannedOutage,String logintoken,String offset) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";

        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("offset", offset);
        // Only the search text is URL-encoded before getUrl. The other values are passed as given.
        // A null SearchString throws NullPointerException here, before any request is made.
        params.put("SearchString", URLEncoder.encode(SearchString));
        // Custid, offset and logintoken must be non-null, because Hashtable rejects null values.
        params.put("CustId", Custid);
        params.put("IsPlannedOutage", "" + IsPlannedOutage);
        params.put("Token", logintoken);

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Outage", "GetLocationSearchMob",
                    getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject object = new JSONObject(l_string);
            result = object.getString("GetLocationSearchMobResult");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }
    /**
     * This method is load saving tips in prelogin
     */
    public static ArrayList<Savingtipsdataset> loadpreloginsavingtipsdetail(int CategoryId) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;


        // CategoryId is sent as decimal text.
        params.put("CategoryId", ""+CategoryId);

        ArrayList<Savingtipsdataset> result = new ArrayList<Savingtipsdataset>();
        PreLoginSavingTipshandler jobsParser = new PreLoginSavingTipshandler();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "EnergyEfficiency", "GetEnergyEfficiencyPreloginMob",
                    getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);

            jobsParser.setParserObjIntoObj(l_string);
            // On an IOException, the empty list created above is returned.
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }
    /**
     * This method is used to validate a one-time bill payment in prelogin
     */
    public static String loadpreloginpaybill(String AccountNumber, String MobilePhone) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;


        // Concatenating with "" turns a null argument into the text "null" instead of throwing.
        // The server then receives "null" as the value.
        params.put("AccountNumber", ""+AccountNumber);
        params.put("MobilePhone", ""+MobilePhone);

        PreLoginPayBillhandler jobsParser = new PreLoginPayBillhandler();
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        String result="";
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserLogin", "ValidateOnetimepaymentMob",
                    getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String l_string="";
        try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);

            jobsParser.setParserObjIntoObj(l_string);
            // Besides returning the decrypted result string, this stores the parsed list in
            // GlobalAccess.Arraypaybilldata, so callers may read either. The same response text is
            // parsed twice, first by the handler and then as a JSONObject.
            GlobalAccess.Arraypaybilldata = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject object = new JSONObject(l_string);
            result = object.getString("ValidateOnetimepaymentMobResult");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * This method is used to load Efficiency module list
     */
    public static ArrayList<Efficiency_Module_Dataset> loadEfficiency_Module_List(String accountnumber) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;

        ArrayList<Efficiency_Module_Dataset> result = new ArrayList<Efficiency_Module_Dataset>();
        Efficiency_Modules_Parser jobsParser = new Efficiency_Modules_Parser();
        // Only the account number is sent. A null value throws NullPointerException in
        // Hashtable.put.
        params.put("AccountNumber", accountnumber);
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "EnergyEfficiency", "AddPromotionCategoryMob",
                    getUrl(params));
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
     * This method is used to load SAVING tips details
     */
    public static ArrayList<Savingtipsdataset> loadsavingtipsdetail(String accountnumber,int CategoryId,String logintoken) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;

        // ""+accountnumber sends "null" for a null account. logintoken has no such guard, and
        // Hashtable.put throws on null.
        params.put("AccountNumber", ""+accountnumber);
        params.put("CategoryId", ""+CategoryId);
        params.put("Token", logintoken);

        ArrayList<Savingtipsdataset> result = new ArrayList<Savingtipsdataset>();
        SavingTipshandler jobsParser = new SavingTipshandler();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "EnergyEfficiency", "GetEnergyEfficiencyMob",
                    getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);

            jobsParser.setParserObjIntoObj(l_string);
            // If reading the stream throws IOException, result stays the empty list.
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }
    /**
     * This method is used to add tips to goal
     */
    public static String addtipstogoal(String AccountNumber,String PromotionId,String logintoken,String sessioncode) {
        String wholeresult = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();
        // PromotionId, AccountNumber, sessioncode and logintoken must be non-null for
        // Hashtable.put.
        params.put("PromotionId", PromotionId);
        params.put("AccountNumber", AccountNumber);
        // IsDeleted "0" adds the tip to the goal. deletetipstogoal calls the same AddSavingTipsMob
        // endpoint with "1".
        params.put("IsDeleted","0");
        params.put("SessionCode",sessioncode);
        params.put("Token",logintoken);
        String result = "";
        InputStream response = null;

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "AddSavingTipsMob", getUrl(params));


        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            // A null or empty response skips all parsing and returns "".
            if(l_string != null && l_string.length() > 0){
                try {
                    JSONObject object = new JSONObject(l_string);
                    wholeresult = object.getString("AddSavingTipsMobResult");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    // Here decryption runs before the "null" check. If it fails, wholeresult keeps
                    // the encrypted text, the JSONArray parse then fails, and result stays "".
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result : " + wholeresult);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        JSONArray forgetpasswordarray = new JSONArray(wholeresult);
                        if (forgetpasswordarray != null && forgetpasswordarray.length() > 0) {
                            // Every element is checked and the last non-empty Status wins. With
                            // [{"Status":"A"},{"Status":""}] the result is "A".
                            for (int i = 0; i < forgetpasswordarray.length(); i++) {
                                if (!forgetpasswordarray.getJSONObject(i).optString("Status").equalsIgnoreCase("")) {
                                    result = forgetpasswordarray.getJSONObject(i).optString("Status");
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A "null" payload yields an empty status rather than the text "null".
                    result = "";
                }

            }



        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }
    /**
     * This method is used to delete the added tips to goal
     */
    public static String deletetipstogoal(String AccountNumber,String PromotionId,String logintoken,String sessioncode) {
        String wholeresult = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("PromotionId", PromotionId);
        params.put("AccountNumber", AccountNumber);
        // Only IsDeleted differs from addtipstogoal. The endpoint and the other parameters are the
        // same.
        params.put("IsDeleted","1");
        params.put("SessionCode",sessioncode);
        params.put("Token",logintoken);
        String result = "";
        InputStream response = null;

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "AddSavingTipsMob", getUrl(params));


        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            if(l_string != null && l_string.length() > 0){
                try {
                    JSONObject object = new JSONObject(l_string);
                    wholeresult = object.getString("AddSavingTipsMobResult");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result : " + wholeresult);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        JSONArray forgetpasswordarray = new JSONArray(wholeresult);
                        if (forgetpasswordarray != null && forgetpasswordarray.length() > 0) {
                            // As in addtipstogoal, the last non-empty Message in the array is kept
                            // in result.
                            for (int i = 0; i < forgetpasswordarray.length(); i++) {
                                if (!forgetpasswordarray.getJSONObject(i).optString("Message").equalsIgnoreCase("")) {
                                    result = forgetpasswordarray.getJSONObject(i).optString("Message");
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    result = "";
                }

            }



        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        // This returns the whole decrypted payload. The extracted Message is only logged.
        return wholeresult;
    }

    /**
     * This method is used to load connect details
     */
    public static ArrayList<ConnectMeDataset> loadconnectmedata(String accountnumber,String logintoken) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;

        // ""+accountnumber avoids the Hashtable null check. A null logintoken still throws.
        params.put("AccountNumber", ""+accountnumber);
        params.put("Token",logintoken);
        // IsShow and isPreLogin are fixed flags for the logged-in view.
        params.put("IsShow", "1");
        params.put("isPreLogin", "0");

        ArrayList<ConnectMeDataset> result = new ArrayList<ConnectMeDataset>();
        ConnectMeHandler jobsParser = new ConnectMeHandler();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Connectme", "GetConnectMeMob",
                    getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);

            jobsParser.setParserObjIntoObj(l_string);
            // If reading the stream throws IOException, result stays the empty list.
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }
    /**
     * This method is used to load connect demand response details
     */
    public static ArrayList<Connectme_Demand_response_dataset> loadconnectmedemandresponsedata(String PromotionId,String accountno) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;

        // Both values go through ""+, so nulls are sent as the text "null".
        params.put("PromotionId", ""+PromotionId);
        params.put("accountnumber",""+accountno);
        ArrayList<Connectme_Demand_response_dataset> result = new ArrayList<Connectme_Demand_response_dataset>();
        Connectme_Demandresponse_handler  jobsParser = new Connectme_Demandresponse_handler();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "DRProgram", "GetDRProgramMob",
                    getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);

            jobsParser.setParserObjIntoObj(l_string);
            // If reading the stream throws IOException, result stays the empty list.
            result = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

}

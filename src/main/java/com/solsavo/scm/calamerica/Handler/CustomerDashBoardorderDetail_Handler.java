/*
 * Builds the dashboard settings record from a service reply. The encrypted text under
 * CustomerDashBoardorderDetailMobResult is decrypted with the shared key and parsed as a JSON
 * array. Only the array's first element is read, into one CustomDashBoardorderDetail_Dataset
 * holding the module order and weather fields. Any exception along that path is caught and
 * replaced by a record with the default order 1 through 12 and empty weather strings. Results go
 * into a static list that the constructor resets and setParserObjIntoObj returns.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDashBoardorderDetail_Handler {

    /**
     * Shared across instances and reset by each constructor. Each call on one instance that does
     * not hit the null case adds one more record.
     */
    private static ArrayList<CustomDashBoardorderDetail_Dataset> dashBoardList = null;
    JSONObject wholedata = null;
    String[] module_array = null;
    /**
     * Begins empty and is only ever appended to by the parsing loop, so its content carries over
     * between calls on the same instance.
     */
    String dashboard_array = "";
    CustomDashBoardorderDetail_Dataset customDashBoardorderDetail_Dataset = null;
    DataEncryptDecrypt dataDecrpyt;

    public CustomerDashBoardorderDetail_Handler() {
        dashBoardList = new ArrayList<CustomDashBoardorderDetail_Dataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public ArrayList<CustomDashBoardorderDetail_Dataset> setParserObjIntoObj(
            String p_string) {
        try {
            // optString does not throw on a missing key, so that case goes on to decryption
            // instead of failing here.
            String wholeresult=new JSONObject(p_string).optString("CustomerDashBoardorderDetailMobResult");
            System.out.println("wholeresult : "+wholeresult);
            // Unlike the other handlers, a decryption failure is not caught locally. An exception
            // from Decrypt reaches the catch blocks below and produces the default record.
            wholeresult = dataDecrpyt.Decrypt(
                    wholeresult,
                    Constant.EncryptDecryptKey);
            System.out.println("decrypted result length : "+wholeresult.length());
            // A decrypted value of null in any letter case skips parsing and returns the list
            // without adding a record.
            if (!wholeresult.equalsIgnoreCase("null")) {

                JSONArray jArray = new JSONArray(wholeresult);


                // Only element 0 is read. getJSONObject(0) throws JSONException on an empty array,
                // which switches to the default record.
                customDashBoardorderDetail_Dataset = new CustomDashBoardorderDetail_Dataset();
                if (!jArray.getJSONObject(0).optString("order").toString().equalsIgnoreCase("")) {
                    String mm = null;
                    String moduleOrder = jArray.getJSONObject(0).optString("order").toString();

                    if (!moduleOrder.equalsIgnoreCase("")) {
                        module_array = moduleOrder.split(",");

                    }

                    // Strip the "Module" prefix and rebuild a comma-separated order
                    for (int i = 0; i < module_array.length; i++) {
                        // replace removes every occurrence of Module in the entry, so Module3
                        // becomes 3. Spaces after commas are kept, so "Module3, Module1" gives "3"
                        // and " 1".
                        module_array[i] = module_array[i].replace("Module", "");
                        mm = module_array[i];
                        {
                            // The last entry gets no trailing comma. For example,
                            // Module3,Module1,Module2 yields 3,1,2.
                            if (i == module_array.length - 1) {
                                dashboard_array = dashboard_array + mm ;
                            } else {
                                dashboard_array = dashboard_array + mm + ",";
                            }
                        }
                    }
                    customDashBoardorderDetail_Dataset.setOrder(dashboard_array);
                }
                // Each weather field is set only when its key is present and non-empty. Otherwise
                // the setter is skipped and that field keeps its unset value.
                if (!jArray.getJSONObject(0).optString("High_fahrenheit").toString().equalsIgnoreCase("")) {
                    customDashBoardorderDetail_Dataset.setHigh_fahrenheit(jArray.getJSONObject(0).optString("High_fahrenheit").toString());
                }
                if (!jArray.getJSONObject(0).optString("Low_fahrenheit").toString().equalsIgnoreCase("")) {
                    customDashBoardorderDetail_Dataset.setLow_fahrenheit(jArray.getJSONObject(0).optString("Low_fahrenheit").toString());
                }
                if (!jArray.getJSONObject(0).optString("Avg_fahrenheit").toString().equalsIgnoreCase("")) {
                    customDashBoardorderDetail_Dataset.setAvg_fahrenheit(jArray.getJSONObject(0).optString("Avg_fahrenheit").toString());
                }
                if (!jArray.getJSONObject(0).optString("Icon").toString().equalsIgnoreCase("")) {
                    customDashBoardorderDetail_Dataset.setIcon(jArray.getJSONObject(0).optString("Icon").toString());
                }
                if (!jArray.getJSONObject(0).optString("CityName").toString().equalsIgnoreCase("")) {
                    customDashBoardorderDetail_Dataset.setCityName(jArray.getJSONObject(0).optString("CityName").toString());
                }
                if (!jArray.getJSONObject(0).optString("Icon_url").toString().equalsIgnoreCase("")) {
                    customDashBoardorderDetail_Dataset.setIcon_url(jArray.getJSONObject(0).optString("Icon_url").toString());
                }
                // The record is added only after every field has been read, so an exception
                // earlier never leaves a half-filled record in the list.
                dashBoardList.add(customDashBoardorderDetail_Dataset);
            }
        } catch (JSONException e) {
            // Fall back to the default module order with empty weather data
            dashboard_array = "1,2,3,4,5,6,7,8,9,10,11,12";
            // The fallback sets every weather field to an empty string rather than leaving it
            // unset, and uses the fixed twelve-module order.
            customDashBoardorderDetail_Dataset = new CustomDashBoardorderDetail_Dataset();
            customDashBoardorderDetail_Dataset.setOrder(dashboard_array);
            customDashBoardorderDetail_Dataset.setHigh_fahrenheit("");
            customDashBoardorderDetail_Dataset.setLow_fahrenheit("");
            customDashBoardorderDetail_Dataset.setAvg_fahrenheit("");
            customDashBoardorderDetail_Dataset.setIcon("");
            customDashBoardorderDetail_Dataset.setCityName("");
            customDashBoardorderDetail_Dataset.setIcon_url("");
            dashBoardList.add(customDashBoardorderDetail_Dataset);
            e.printStackTrace();

        } catch (Exception e) {
            // Covers any other exception, including one from decryption, with the same default
            // record, but without printing the stack trace.
            dashboard_array = "1,2,3,4,5,6,7,8,9,10,11,12";
            customDashBoardorderDetail_Dataset = new CustomDashBoardorderDetail_Dataset();
            customDashBoardorderDetail_Dataset.setOrder(dashboard_array);
            customDashBoardorderDetail_Dataset.setHigh_fahrenheit("");
            customDashBoardorderDetail_Dataset.setLow_fahrenheit("");
            customDashBoardorderDetail_Dataset.setAvg_fahrenheit("");
            customDashBoardorderDetail_Dataset.setIcon("");
            customDashBoardorderDetail_Dataset.setCityName("");
            customDashBoardorderDetail_Dataset.setIcon_url("");
            dashBoardList.add(customDashBoardorderDetail_Dataset);
        }
        // Returns the shared static list object. After one call on a fresh instance it holds
        // exactly one record, or none when the decrypted value was null.
        return dashBoardList;
    }

}

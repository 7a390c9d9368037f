/*
 * Parses a server reply holding tiered water rates into a list of rate rows. The reply is a JSON
 * object whose GetWaterRateMobResult string is decrypted with the shared key from Constant and
 * then read as a JSON array, one row per element. Callers construct an instance, call
 * setParserObjIntoObj with each reply and then read the rows with fetchJobsList. The list sits in
 * a static field that every constructor replaces.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.solsavo.scm.calamerica.dataset.UsagesWaterAllRateDataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsagesWaterAllRateHandler {
    /**
     * Static, so creating another handler points this field, and with it every instance's
     * fetchJobsList, at a fresh empty list; a list fetched before that keeps its own rows.
     */
    private static ArrayList<UsagesWaterAllRateDataset> jobsList = null;
    JSONObject wholedata = null;
    JSONArray usageswaterallrateArray = null;
    UsagesWaterAllRateDataset usageswaterallrateObject = null;
    DataEncryptDecrypt dataDecrpyt;

    public UsagesWaterAllRateHandler() {
        /** Create ArrayList Object **/
        jobsList = new ArrayList<UsagesWaterAllRateDataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    /**
     * This method used to  sets Parser Object Into Object Which required Json Response Format using
     * */

    public void setParserObjIntoObj(String p_string) {
        try {
            wholedata = new JSONObject(p_string);
            // getString throws JSONException when the key is absent, which lands in the outer
            // catch and adds no rows; a JSON null comes back as the text "null".
            String wholeresult = wholedata.getString("GetWaterRateMobResult");

            // Covers both a JSON null and the literal text, so such a reply leaves the list
            // unchanged.
            if (!wholeresult.equalsIgnoreCase("null")) {

                try {
                    System.out.println("wholeresult : " + wholeresult);
                    // If decryption throws, the catch below only prints it, and the
                    // still-encrypted text goes on to the array parse.
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result length : " + wholeresult.length());
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // This local array hides the field of the same name, which stays null. Text that
                // is not a JSON array throws here and ends the call.
                JSONArray usageswaterallrateArray = new JSONArray(wholeresult);


                if (usageswaterallrateArray != null) {
                    for (int i = 0; i < usageswaterallrateArray.length(); i++) {
                        usageswaterallrateObject = new UsagesWaterAllRateDataset();

                        // getString throws for a missing key, so an element lacking any of the six
                        // keys stops the loop, and rows from earlier elements stay in the list.
                        if (!usageswaterallrateArray.getJSONObject(i).getString("IndexRate").toString()
                                .equals(null)) {
                            usageswaterallrateObject.setIndexRate(usageswaterallrateArray
                                    .getJSONObject(i).getString("IndexRate"));
                        }
                        if (!usageswaterallrateArray.getJSONObject(i).getString("MaxVolume").toString()
                                .equals(null)) {
                            usageswaterallrateObject.setMaxVolume(usageswaterallrateArray
                                    .getJSONObject(i).getString("MaxVolume"));
                        }
                        if (!usageswaterallrateArray.getJSONObject(i).getString("MinVolume").toString()
                                .equals(null)) {
                            usageswaterallrateObject.setMinVolume(usageswaterallrateArray
                                    .getJSONObject(i).getString("MinVolume"));
                        }
                        if (!usageswaterallrateArray.getJSONObject(i).getString("WaterPlan").toString()
                                .equals(null)) {
                            usageswaterallrateObject.setWaterPlan(usageswaterallrateArray
                                    .getJSONObject(i).getString("WaterPlan"));
                        }
                        if (!usageswaterallrateArray.getJSONObject(i).getString("Tier").toString()
                                .equals(null)) {
                            usageswaterallrateObject.setTier(usageswaterallrateArray.getJSONObject(i)
                                    .getString("Tier"));
                        }

                        if (!usageswaterallrateArray.getJSONObject(i).getString("TotalSum")
                                .toString().equals(null)) {
                            usageswaterallrateObject.setTotalSum(usageswaterallrateArray
                                    .getJSONObject(i).getString("TotalSum"));
                        }

                        Log.d("water id : ", ""+usageswaterallrateObject.getWaterPlan() );
                        // Rows are appended in array order, and a second call adds to the rows of
                        // the first.
                        jobsList.add(usageswaterallrateObject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared list itself, not a copy.
     */
    public ArrayList<UsagesWaterAllRateDataset> fetchJobsList() {

        return jobsList;
    }
}

/*
 * Turns an hourly water usage reply into UsageHourlydataset records. The text under
 * GetWaterUsageMobResult is decrypted and read as a JSON array, and each element becomes one
 * record appended to a list. That list is a static field that each constructor call replaces, so
 * all instances share the list made last, and fetchJobsList returns it. Call setParserObjIntoObj
 * before fetchJobsList. Repeated calls append to the same list rather than clearing it.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Usages_Water_Hourly_Parser {

    /**
     * Static, so every instance reads and writes the same list. Each constructor call assigns a
     * new empty list, which hides records gathered through an earlier instance.
     */
    private static ArrayList<UsageHourlydataset> jobsList = null;
    JSONObject wholedata = null;
    JSONArray UsageArray = null;
    UsageHourlydataset UsageObject = null;
    DataEncryptDecrypt dataDecrpyt;

    public Usages_Water_Hourly_Parser()
    {
        jobsList = new ArrayList<UsageHourlydataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }



    /**
     * Takes the raw reply text. A JSONException from the outer object, a missing
     * GetWaterUsageMobResult key or a malformed element is caught and printed. The caller then
     * sees only the records added before the failure.
     */
    public void setParserObjIntoObj(String p_string) {
        try {

            wholedata = new JSONObject(p_string);
            String wholeresult=wholedata.getString("GetWaterUsageMobResult");

            String decrytedString = "";
            // The reply carries the text "null" when there is no data. The comparison ignores
            // case, so "NULL" is skipped as well, and the list is left as it was.
            if (!wholeresult.equalsIgnoreCase("null")) {
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    // If decryption throws, parsing stops and nothing is added to the list.
                    decrytedString = dataDecrpyt.Decrypt(wholeresult,
                            Constant.EncryptDecryptKey);
                    wholeresult = decrytedString;
                    System.out.println("decrypted result length : " + wholeresult.length());
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
                // The decrypted text must form a JSON array. Anything else throws JSONException
                // before a single record from this reply is added.
                JSONArray UsageArray = new JSONArray(wholeresult);
                if (UsageArray != null && UsageArray.length() > 0) {

                    for (int i = 0; i < UsageArray.length(); i++) {
                        UsageObject = new UsageHourlydataset();

                        // get() throws when a key is absent, so each element must contain
                        // UsageDate, Hourly, TotalValue, AVERAGE and HIGHEST. A missing one ends
                        // the loop, and records already added stay in the list. A key that holds
                        // JSON null only leaves its setter uncalled.
                        if(!UsageArray.getJSONObject(i).get("UsageDate").equals(JSONObject.NULL))
                        {
                            UsageObject.setDateOfReading(UsageArray.getJSONObject(i).getString("UsageDate"));
                        }


                        if(!UsageArray.getJSONObject(i).get("Hourly").equals(JSONObject.NULL))
                        {

                            // The hour text goes through Constant.convert24to12hrs, and whatever
                            // string it returns is stored unchanged.
                            String timevalue= Constant.convert24to12hrs(UsageArray.getJSONObject(i).getString("Hourly"));
                            UsageObject.setHourly(timevalue);
                        }

                        if(!UsageArray.getJSONObject(i).get("TotalValue").equals(JSONObject.NULL))
                        {
                            UsageObject.setUnit(UsageArray.getJSONObject(i).getString("TotalValue"));
                        }

                        if(!UsageArray.getJSONObject(i).get("AVERAGE").equals(JSONObject.NULL))
                        {
                            // i is always within the array here, so optJSONObject(i) returns the
                            // same element that getJSONObject(i) would.
                            UsageObject.setAverage(UsageArray.optJSONObject(i).getString("AVERAGE"));
                        }

                        if(!UsageArray.getJSONObject(i).get("HIGHEST").equals(JSONObject.NULL))
                        {
                            UsageObject.setHighest(UsageArray.optJSONObject(i).getString("HIGHEST"));
                        }

                        // The weather fields below are optional. has() skips absent keys and
                        // leaves the setter uncalled. A key holding JSON null passes has() and is
                        // then skipped by the inner check.
                        if(UsageArray.getJSONObject(i).has("Low_fahrenheit"))
                        {
                            if(!UsageArray.getJSONObject(i).get("Low_fahrenheit").equals(JSONObject.NULL))
                            {
                                UsageObject.setLow_fahrenheit(UsageArray.getJSONObject(i).getString("Low_fahrenheit"));
                            }
                        }

                        if(UsageArray.getJSONObject(i).has("Maxhumidity"))
                        {
                            if(!UsageArray.getJSONObject(i).get("Maxhumidity").equals(JSONObject.NULL))
                            {
                                UsageObject.setMaxhumidity(UsageArray.getJSONObject(i).getString("Maxhumidity"));
                            }
                        }

                        if(UsageArray.getJSONObject(i).has("High_fahrenheit"))
                        {
                            if(!UsageArray.getJSONObject(i).get("High_fahrenheit").equals(JSONObject.NULL))
                            {
                                UsageObject.setHigh_fahrenheit(UsageArray.getJSONObject(i).getString("High_fahrenheit"));
                            }
                        }

                        if(UsageArray.getJSONObject(i).has("Minhumidity"))
                        {
                            if(!UsageArray.getJSONObject(i).get("Minhumidity").equals(JSONObject.NULL))
                            {
                                UsageObject.setMinhumidity(UsageArray.getJSONObject(i).getString("Minhumidity"));
                            }
                        }

                        if(UsageArray.getJSONObject(i).has("Icon"))
                        {
                            if(!UsageArray.getJSONObject(i).get("Icon").equals(JSONObject.NULL))
                            {
                                UsageObject.setIcon(UsageArray.getJSONObject(i).getString("Icon"));
                            }
                        }

                        if(UsageArray.getJSONObject(i).has("Icon_url"))
                        {
                            if(!UsageArray.getJSONObject(i).get("Icon_url").equals(JSONObject.NULL))
                            {
                                UsageObject.setIcon_url(UsageArray.getJSONObject(i).getString("Icon_url"));
                            }
                        }

                        if(UsageArray.getJSONObject(i).has("Avehumidity"))
                        {
                            if(!UsageArray.getJSONObject(i).get("Avehumidity").equals(JSONObject.NULL))
                            {
                                UsageObject.setAvehumidity(UsageArray.getJSONObject(i).getString("Avehumidity"));
                            }
                        }

                        if(UsageArray.getJSONObject(i).has("IsWeatherEnable")) {
                            if (!UsageArray.getJSONObject(i).get("IsWeatherEnable").equals(JSONObject.NULL)) {
                                UsageObject.setIsWeatherEnable(UsageArray.getJSONObject(i).getString("IsWeatherEnable"));
                            }
                        }
                        // Logs the stored unit text; a skipped TotalValue shows whatever the
                        // record holds by default.
                        Log.e("@@@@@",UsageObject.getUnit()+" | ");
                        // Every element that gets this far is added, even one whose optional
                        // fields were all skipped. The list therefore grows by one per element
                        // parsed.
                        jobsList.add(UsageObject);
                    }


                }

            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared static list itself. It is empty until a parse adds records.
     */
    public ArrayList<UsageHourlydataset> fetchJobsList() {
        return jobsList;
    }

    }

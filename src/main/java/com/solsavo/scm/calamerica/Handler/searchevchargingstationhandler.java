/*
 * Parses a charging-station search reply. The text under SearchChargingStationsMobResult is
 * decrypted and read as a JSON array, and each element becomes a PevChargeStationdataset added to
 * a static list. Because the constructor replaces that list, fetchJobsList returns the list of the
 * latest instance. That list holds the stations from every setParserObjIntoObj call made since.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.solsavo.scm.calamerica.dataset.PevChargeStationdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class searchevchargingstationhandler {
    /**
     * Static: one list shared by all instances, reset by each constructor call.
     */
    private static ArrayList<PevChargeStationdataset> jobsList = null;
    JSONObject wholedata = null;
	JSONArray pevArray = null;
	PevChargeStationdataset pevObject = null;
	DataEncryptDecrypt dataDecrpyt;

    public searchevchargingstationhandler()
    {
        jobsList = new ArrayList<PevChargeStationdataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    /**
     * Any JSONException, such as a missing SearchChargingStationsMobResult key or text that is not
     * an array, is printed. Stations added before it stay in the list.
     */
    public void setParserObjIntoObj(String p_string) {
        try {

            wholedata = new JSONObject(p_string);
            String wholeresult=wholedata.getString("SearchChargingStationsMobResult");
        	
            String decrytedString = "";
            if (!wholeresult.equalsIgnoreCase("null")) {
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    decrytedString = dataDecrpyt.Decrypt(wholeresult,
                            Constant.EncryptDecryptKey);
                    wholeresult = decrytedString;
                    System.out.println("decrypted result length : " + wholeresult.length());
                } catch (Throwable e) {
                    // A decryption failure is printed only. Parsing goes on with the text as
                    // received.
                    e.printStackTrace();
                }
                // Checked again after decryption, so a decrypted "null" also adds nothing.
                if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray pevArray = new JSONArray(wholeresult);
                if (pevArray != null && pevArray.length() >0) {

                    for (int i = 0; i < pevArray.length(); i++) {
                    	pevObject = new PevChargeStationdataset();
	 
						// Fields absent from a station entry are left unset; the station is
						// still added to the list.
						if(pevArray.getJSONObject(i).has("LocationName"))
						{
							// has() is true for a key holding JSON null. On Android, getString
							// then gives the text "null", and that text is stored.
							pevObject.setLocationName(pevArray.getJSONObject(i).getString("LocationName"));
						}
						if(pevArray.getJSONObject(i).has("Address1"))
						{
							pevObject.setAddress1(pevArray.getJSONObject(i).getString("Address1"));
						}

						if(pevArray.getJSONObject(i).has("Address2"))
						{
							pevObject.setAddress2(pevArray.getJSONObject(i).getString("Address2"));
						}

						if(pevArray.getJSONObject(i).has("Longitude"))
						{
							pevObject.setLongitude(pevArray.getJSONObject(i).getString("Longitude"));
						}

						if(pevArray.getJSONObject(i).has("Latitude"))
						{
							pevObject.setLatitude(pevArray.getJSONObject(i).getString("Latitude"));
						}

						if(pevArray.getJSONObject(i).has("Rate"))
						{
							pevObject.setRate(pevArray.getJSONObject(i).getString("Rate"));
						}

						if(pevArray.getJSONObject(i).has("UOM"))
						{
							pevObject.setUOM(pevArray.getJSONObject(i).getString("UOM"));
						}

						if(pevArray.getJSONObject(i).has("Distance"))
						{
							// Distance is rounded to two decimals: "3.14159" becomes "3.14", and
							// "2.5" becomes "2.50". A non-numeric value is printed and leaves the
							// distance unset.
							DecimalFormat df = new DecimalFormat("#0.00");
							try {
								pevObject.setDistance(df.format(Double.parseDouble(pevArray.getJSONObject(i).getString("Distance"))));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}

                		Log.e("@@@@@",pevObject.getLocationName()+" | ");
	                    // The station is added whether or not its distance parsed.
	                    jobsList.add(pevObject);
                    }
                }
}
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns the shared static list itself, not a copy.
     */
    public ArrayList<PevChargeStationdataset> fetchJobsList() {
		return jobsList;
    }

    }

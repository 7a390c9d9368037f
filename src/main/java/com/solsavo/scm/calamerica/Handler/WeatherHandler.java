/*
 * Turns a forecast reply into Whetherinfodataset records, one per day. The text under
 * GetWeatherCityNameMobResult is decrypted and parsed as a JSON array, and the "list" array inside
 * its first element supplies the days. Unix times become MM/dd/yyyy dates and Kelvin temperatures
 * become Fahrenheit text. Records are appended to a static list that each constructor replaces and
 * that fetchWeatherList returns, so setParserObjIntoObj must run before the list is read.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Whetherinfodataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherHandler {
	JSONArray weatherResult= null;
	JSONObject wholedata = null;
	/**
	 * Static: shared by every instance and reset by each constructor call.
	 */
	private static ArrayList<Whetherinfodataset> weatherList = null;
    Whetherinfodataset weatherObject = null;
    DataEncryptDecrypt dataDecrpyt;
    public WeatherHandler() {
		
		weatherList = new ArrayList<Whetherinfodataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}
    
    
    
       
	public void setParserObjIntoObj(String p_string) {
        try {
	            wholedata = new JSONObject(p_string);
		    	String wholeresult=wholedata.getString("GetWeatherCityNameMobResult");
		    	 
		String decrytedString = "";
		if (!wholeresult.equalsIgnoreCase("null")) {
		// If decryption throws, the error is printed and parsing continues. wholeresult then still
		// holds the text as received.
		try {
		System.out.println("wholeresult : " + wholeresult);
		decrytedString = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
		wholeresult = decrytedString;
		System.out.println("decrypted result length : " + wholeresult.length());
		} catch (Throwable e) {
		e.printStackTrace();
		}
		if(!wholeresult.equalsIgnoreCase("null")){
		
		 JSONArray jsonarray = new JSONArray(wholeresult);
		 // Only the first outer element is read. optJSONArray returns null for a missing "list",
		 // which makes the loop below skip.
		 JSONArray weatherArray = jsonarray.optJSONObject(0).optJSONArray("list");
		
		 
			if(weatherArray!=null && weatherArray.length()>0){
				    	int count=1;
						// Indexing starts at 1, so the first entry of "list" never becomes a
						// record.
						for(int i=1;i<weatherArray.length();i++){
								weatherObject = new Whetherinfodataset();
								if(!weatherArray.getJSONObject(i).getString("dt").toString().equals(null)){

									
									String datetime = weatherArray.getJSONObject(i).getString("dt");
									try{
									System.out.println("second to convert:"+datetime);
								
									
									 SimpleDateFormat comparedateformat = new SimpleDateFormat("MM/dd/yyyy");
									// dt is in seconds. Multiplying by 1000 gives the milliseconds
									// that Date expects, and the date is formatted in the device's
									// default time zone. A dt that is not numeric is swallowed by
									// the catch, and the date stays unset.
									String dateString  =comparedateformat.format(new Date(Long.parseLong(datetime)*1000L));
									System.out.println("date of weather after:>>>>>>>>>>>>>>>>>> "+dateString);
									weatherObject.setDate(dateString);

									count++;
									}catch(Exception e){
										
									}
								}
								String min_temp=weatherArray.optJSONObject(i).optJSONObject("temp").optString("min");
								if( !min_temp.equals(null) && !min_temp.equalsIgnoreCase("")) {
									// optString gives "" for a missing key, and the check above
									// skips that case. Example: "300" gives 9*300/5 = 540, and 540
									// − 459.67 = 80.33, so the stored text is "80.33".
									double fl_min_temp = Float.parseFloat(min_temp);
									// Kelvin to Fahrenheit
									fl_min_temp = (9 * fl_min_temp / 5) - 459.67;
									DecimalFormat formater = new DecimalFormat("#0.00");
									min_temp = formater.format(fl_min_temp);
									weatherObject.setMin(""+min_temp);
								}

								String max_temp=weatherArray.optJSONObject(i).optJSONObject("temp").optString("max");
								if( !max_temp.equals(null) && !max_temp.equalsIgnoreCase("")) {
									double fl_max_temp = Float.parseFloat(max_temp);
									// Kelvin to Fahrenheit
									fl_max_temp = (9 * fl_max_temp / 5) - 459.67;
									DecimalFormat formater = new DecimalFormat("#0.00");
									max_temp = formater.format(fl_max_temp);
									weatherObject.setMax(""+max_temp);
								}

									// getString throws when humidity is absent. The JSONException
									// ends the loop, and earlier days are kept.
									if(!weatherArray.getJSONObject(i).getString("humidity").toString().equals(null)){
										weatherObject.setHumidity(weatherArray.getJSONObject(i).getString("humidity"));
									}
									// The icon code is taken from the first entry of the element's
									// "weather" array.
									String icon=weatherArray.optJSONObject(i).optJSONArray("weather").optJSONObject(0).optString("icon");
									if(!icon.equals(null)){
										weatherObject.setIcon(icon);
									}
				                    

									
				
									weatherList.add(weatherObject);
									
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
    public ArrayList<Whetherinfodataset> fetchWeatherList() {
		return weatherList;
	}

}

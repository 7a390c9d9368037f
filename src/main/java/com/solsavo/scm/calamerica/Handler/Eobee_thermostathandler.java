/*
 * Turns the decrypted "GetThermostatMobResult" of a service reply into one
 * Ecobee_thermostatdataset per entry of the "thermostatList" array in its first element. For each
 * thermostat it copies settings, runtime, weather forecasts, devices and a joined location line,
 * then takes the fan value and event length from an "auto" event if there is one, and otherwise
 * takes the fan value from the program's current climate. Callers construct the handler, call
 * setParserObjIntoObj with the raw reply, then read fetchJobsList; the list is static and replaced
 * by each new handler. A missing required key raises JSONException, which is printed and stops the
 * parse, keeping the thermostats added so far.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.solsavo.scm.calamerica.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Eobee_thermostathandler {

	private static ArrayList<Ecobee_thermostatdataset> thermostateList = null;
	JSONObject wholedata = null;
	/**
	 * Holds the thermostat array between the decrypt step and the loop; it stays null when the
	 * reply carries "null", so the loop is skipped.
	 */
	JSONArray ecobee_thermolistdetailaraay = null;
	Ecobee_thermostatdataset EcobeethermostatObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Eobee_thermostathandler() {
		thermostateList = new ArrayList<Ecobee_thermostatdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {

		try {
			wholedata = new JSONObject(p_string);
			// optString gives "" for a missing key, so a reply without this key still goes on to
			// decryption and parsing.
			String wholeresult = wholedata.optString("GetThermostatMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					// A decryption failure is only printed; the undecrypted text then goes to the
					// JSON parse.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable t) {

					t.printStackTrace();
				}

				JSONArray EcobeethermostatArray = new JSONArray(wholeresult);

				// Only the first element of the decrypted array is read, and it must hold
				// "thermostatList" or getJSONArray throws.
				ecobee_thermolistdetailaraay = EcobeethermostatArray
						.getJSONObject(0).getJSONArray("thermostatList");
			}

			if (ecobee_thermolistdetailaraay != null) {
				for (int i = 0; i < ecobee_thermolistdetailaraay.length(); i++) {
					EcobeethermostatObject = new Ecobee_thermostatdataset();
						// getString throws when "settings" is absent, ending the whole parse; the
						// nested object is read as text and parsed again into its own JSONObject.
						if (!ecobee_thermolistdetailaraay.getJSONObject(i)
								.getString("settings").toString().equals(null)) {

							JSONObject settings = new JSONObject(
									ecobee_thermolistdetailaraay
											.getJSONObject(i).getString(
													"settings").toString());
							// This log reads "hvacMode" with getString, so settings without that
							// key also end the parse.
							Log.d("ecobe", "setting value"
									+ settings.getString("hvacMode"));
							EcobeethermostatObject
									.setThermostatSettings(settings);
					
						}
						if (!ecobee_thermolistdetailaraay.getJSONObject(i)
								.getString("runtime").toString().equals(null)) {

							JSONObject runtime = new JSONObject(
									ecobee_thermolistdetailaraay
											.getJSONObject(i).getString(
													"runtime").toString());
							// Likewise, runtime must contain "desiredHeat" or the parse stops
							// here.
							Log.d("ecobe", "setting value"
									+ runtime.getString("desiredHeat"));
							EcobeethermostatObject
									.setThermostatRuntime(runtime);
						}
						if (!ecobee_thermolistdetailaraay.getJSONObject(i)
								.getString("weather").toString().equals(null)) {
							JSONObject weatheronject = new JSONObject(
									ecobee_thermolistdetailaraay
											.getJSONObject(i).getString(
													"weather").toString());
							// Only the "forecasts" array of the weather object is kept.
							JSONArray weatherarray = weatheronject
									.getJSONArray("forecasts");
							EcobeethermostatObject
									.setThermostatWeather(weatherarray);
					
						}
						if (!ecobee_thermolistdetailaraay.getJSONObject(i)
								.getString("devices").toString().equals(null)) {
							// The devices array is turned to text and parsed again, so the dataset
							// receives a new JSONArray instance.
							JSONArray devicearray = new JSONArray(
									ecobee_thermolistdetailaraay
											.getJSONObject(i).getJSONArray(
													"devices").toString());
							EcobeethermostatObject
									.setThermostatdevices(devicearray);
					
						}
						if (!ecobee_thermolistdetailaraay.getJSONObject(i)
								.getString("location").toString().equals(null)) {
							JSONObject locationonject = new JSONObject(
									ecobee_thermolistdetailaraay
											.getJSONObject(i).getString(
													"location").toString());
							// Missing parts become empty strings, e.g. a location without
							// postalCode gives "city, state, " with the trailing separator kept.
							EcobeethermostatObject.setLocationname(locationonject.optString("city") + ", " + locationonject.optString("provinceState") + ", "+ locationonject.optString("postalCode"));
					
						}
						if (!ecobee_thermolistdetailaraay.getJSONObject(i)
								.getString("events").toString().equals(null)) {
							// Records whether any event named "auto" was found; when none is, the
							// fan value comes from the program's climates below.
							boolean fanautoflag = false;
							JSONArray eventarray = ecobee_thermolistdetailaraay
									.getJSONObject(i).getJSONArray("events");

							if (eventarray.length() > 0) {

								// Every "auto" event overwrites the fan and time difference, so
								// the last matching event wins.
								for (int j = 0; j < eventarray.length(); j++) {
									if (eventarray.getJSONObject(j)
											.optString("name")
											.equalsIgnoreCase("auto")) {
										fanautoflag = true;
										EcobeethermostatObject
												.setEvent_fan(ecobee_thermolistdetailaraay
														.getJSONObject(i)
														.getJSONArray("events")
														.getJSONObject(j)
														.optString("fan"));
					
								

										// Create Date object
										 
										   
										if(!ecobee_thermolistdetailaraay
														.getJSONObject(i)
														.getJSONArray("events")
														.getJSONObject(j)
														.optString("endTime").equalsIgnoreCase("00:00:00")){
										// Reached only when endTime is not "00:00:00"; date and
										// time are later joined as "date time" text for the
										// formatter.
										String Startdate= ecobee_thermolistdetailaraay
														.getJSONObject(i)
														.getJSONArray("events")
														.getJSONObject(j)
														.optString("startDate");
												
												String Starttime=ecobee_thermolistdetailaraay
														.getJSONObject(i)
														.getJSONArray("events")
														.getJSONObject(j)
														.optString("startTime");
												
												
												String enddate=ecobee_thermolistdetailaraay
														.getJSONObject(i)
														.getJSONArray("events")
														.getJSONObject(j)
														.optString("endDate");
												
												String endtime=ecobee_thermolistdetailaraay
														.getJSONObject(i)
														.getJSONArray("events")
														.getJSONObject(j)
														.optString("endTime");
												
											

												  // The pattern expects a "yyyy-MM-dd" date and an
												  // "HH:mm:ss" time; a parse failure is printed and
												  // leaves the dates null.
												  SimpleDateFormat  formatter   = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
												  Date startDTE= null;
												  Date endDTE=null;
												   
												try {
													startDTE = formatter.parse(Startdate + " " + Starttime);
													   
													   endDTE = formatter.parse(enddate + " " + endtime);
												} catch (ParseException e) {
													e.printStackTrace();
												}   
												   System.out.println("start date/time : " + startDTE);
												   System.out.println("end date/time : " + endDTE);
												   
												 
												  // If either date failed to parse, no time difference
												  // is stored for this event.
												  if (startDTE != null && endDTE != null) {
												  long starttimesec= startDTE.getTime();
												  long endtimesec=endDTE.getTime();
												  
												  
												  long timediff=endtimesec-starttimesec;
												  
												  // event length in whole hours
												  System.out.println("hours :"+timediff/(60 * 60 * 1000));
												  
												 
												   // Integer division truncates to whole hours: a start
												   // at 08:00:00 and an end at 11:30:00 on the same
												   // date give 12,600,000 ms, stored as "3".
												   String result = "" + (timediff/(60 * 60 * 1000));
												   
													EcobeethermostatObject.setEvent_timediff(result);
												  }
												   
									}else{
										// An "auto" event ending at "00:00:00" stores "0" instead
										// of a computed length.
										EcobeethermostatObject.setEvent_timediff("0");
									}
															

			
					}
							
								
								}

							}
							else{
								// An empty events array stores "2" as the time difference.
								EcobeethermostatObject.setEvent_timediff("2");
								
								
							}
							// Without an "auto" event the fan value is taken from the program;
							// getString throws and ends the parse if "program" is absent.
							if (fanautoflag == false) {
								if (!ecobee_thermolistdetailaraay
										.getJSONObject(i)
										.getString("program").toString()
										.equals(null)) {

									String currentClimateRefvalue=ecobee_thermolistdetailaraay
											.getJSONObject(i)
											.getJSONObject("program").optString("currentClimateRef");
									
									EcobeethermostatObject.setProgram_currentClimateRef(ecobee_thermolistdetailaraay
											.getJSONObject(i)
											.getJSONObject("program").optString("currentClimateRef"));
									
									
									// The climate is picked by position: wakeup reads climates[0],
									// home [1], away [2] and sleep [3], each taking its "heatFan";
									// any other reference leaves the fan unset, and an array too
									// short for the index throws and ends the parse.
									if(currentClimateRefvalue.equalsIgnoreCase("wakeup")){
										if (!ecobee_thermolistdetailaraay
												.getJSONObject(i)
												.getJSONObject("program")
												.getString("climates")
												.toString().equals(null)) {
											JSONArray climatearray = ecobee_thermolistdetailaraay
													.getJSONObject(i)
													.getJSONObject("program")
													.getJSONArray("climates");
											EcobeethermostatObject
											.setEvent_fan(climatearray
													.getJSONObject(0).optString("heatFan"));
								

										}
										
										
									}
									else if(currentClimateRefvalue.equalsIgnoreCase("home")){
										if (!ecobee_thermolistdetailaraay
												.getJSONObject(i)
												.getJSONObject("program")
												.getString("climates")
												.toString().equals(null)) {
											JSONArray climatearray = ecobee_thermolistdetailaraay
													.getJSONObject(i)
													.getJSONObject("program")
													.getJSONArray("climates");
											EcobeethermostatObject
											.setEvent_fan(climatearray
													.getJSONObject(1).optString("heatFan"));
								

										}
									}
									else if(currentClimateRefvalue.equalsIgnoreCase("away")){
										if (!ecobee_thermolistdetailaraay
												.getJSONObject(i)
												.getJSONObject("program")
												.getString("climates")
												.toString().equals(null)) {
											JSONArray climatearray = ecobee_thermolistdetailaraay
													.getJSONObject(i)
													.getJSONObject("program")
													.getJSONArray("climates");
											EcobeethermostatObject
											.setEvent_fan(climatearray
													.getJSONObject(2).optString("heatFan"));
								

										}
									}
									else if(currentClimateRefvalue.equalsIgnoreCase("sleep")){
										if (!ecobee_thermolistdetailaraay
												.getJSONObject(i)
												.getJSONObject("program")
												.getString("climates")
												.toString().equals(null)) {
											JSONArray climatearray = ecobee_thermolistdetailaraay
													.getJSONObject(i)
													.getJSONObject("program")
													.getJSONArray("climates");
											EcobeethermostatObject
											.setEvent_fan(climatearray
													.getJSONObject(3).optString("heatFan"));
								

										}
									}


									
								}
							}

						}
						// Each thermostat is added once all its fields are set, in the order of
						// thermostatList.
						thermostateList.add(EcobeethermostatObject);
						
						
					}

				}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<Ecobee_thermostatdataset> fetchJobsList() {
		return thermostateList;
	}
}

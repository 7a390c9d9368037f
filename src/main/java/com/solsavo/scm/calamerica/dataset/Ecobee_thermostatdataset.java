/*
 * Collects one thermostat's data for display. It holds plain strings for settings, runtime, event
 * and program values and location name, plus nested settings and runtime objects and lists of
 * devices and weather forecasts. The setters that take JSON parse org.json input into those nested
 * datasets, while overloads with the same names accept ready-built objects and store them.
 * Settings and runtime are rebuilt on each call. The device and weather parsers append to the
 * existing lists, so a second call adds a second set of entries unless the list is replaced first.
 */
package com.solsavo.scm.calamerica.dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ecobee_thermostatdataset {

	/**
	 * The settings and runtime strings are not linked to thermostatSettings and thermostatRuntime,
	 * so writing one form leaves the other unchanged.
	 */
	public String settings = "";
	/**
	 * This field is null until a setThermostatSettings overload runs, so its getter can return
	 * null. The same holds for thermostatRuntime.
	 */
	public Ecobee_Thermostatsettingdataset thermostatSettings;
	public Ecobee_Thermostatruntimedataset thermostatRuntime;
	public String runtime = "";
	public String event_timediff = "";
	public String event_fan = "";
	public String program_currentClimateRef = "";
	public String locationname = "";

	/**
	 * Both lists start empty, once per instance. The JSON parsers add to them in place, and the
	 * ArrayList overloads swap in the caller's list, after which parsing appends to that
	 * caller-owned list.
	 */
	public ArrayList<Ecobee_thermostatDevicesdataset> thermostatdevices = new ArrayList<Ecobee_thermostatDevicesdataset>();
	public ArrayList<Ecobee_Thermostatweatherdataset> thermostatWeather = new ArrayList<Ecobee_Thermostatweatherdataset>();

	
	public String getSettings() {
		return settings;
	}

	public void setSettings(String settings) {
		this.settings = settings;
	}

	public Ecobee_Thermostatsettingdataset getThermostatSettings() {
		return thermostatSettings;
	}

	/**
	 * Builds a fresh settings object from the eight known keys and replaces the previous one. A
	 * key missing from the JSON comes back from optString as an empty string, and extra keys are
	 * ignored. The argument must not be null, since optString is called on it directly.
	 */
	public void setThermostatSettings(JSONObject thermostatSettings) {

		Ecobee_Thermostatsettingdataset EcobeeThermostatObject = new Ecobee_Thermostatsettingdataset();
		// Values are copied as text, so a number such as 45 is stored as "45".
		EcobeeThermostatObject.setHvacMode(thermostatSettings.optString("hvacMode"));
		EcobeeThermostatObject.setCoolRangeHigh(thermostatSettings.optString("coolRangeHigh"));
		EcobeeThermostatObject.setUseCelsius(thermostatSettings.optString("useCelsius"));
		EcobeeThermostatObject.setHeatRangeLow(thermostatSettings.optString("heatRangeLow"));
		EcobeeThermostatObject.setHeatRangeHigh(thermostatSettings.optString("heatRangeHigh"));
		EcobeeThermostatObject.setCoolRangeLow(thermostatSettings.optString("coolRangeLow"));
		EcobeeThermostatObject.setUseTimeFormat12(thermostatSettings.optString("useTimeFormat12"));
		EcobeeThermostatObject.setHoldAction(thermostatSettings.optString("holdAction"));
		
		this.thermostatSettings = EcobeeThermostatObject;
	}

	public Ecobee_Thermostatruntimedataset getThermostatRuntime() {
		return thermostatRuntime;
	}

	/**
	 * Follows the settings parser for the three runtime readings. A new object is filled and
	 * replaces the old one, and missing keys give empty strings.
	 */
	public void setThermostatRuntime(JSONObject t_thermostatRuntime) {
		Ecobee_Thermostatruntimedataset EcobeeThermostatObject = new Ecobee_Thermostatruntimedataset();
		EcobeeThermostatObject.setActualTemperature(t_thermostatRuntime.optString("actualTemperature"));
		EcobeeThermostatObject.setDesiredCool(t_thermostatRuntime.optString("desiredCool"));
		EcobeeThermostatObject.setDesiredHeat(t_thermostatRuntime.optString("desiredHeat"));
		this.thermostatRuntime = EcobeeThermostatObject;
	}

	public String getRuntime() {
		return runtime;
	}

	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}

	
	public ArrayList<Ecobee_Thermostatweatherdataset> getThermostatWeather() {
		return thermostatWeather;
	}

	/**
	 * Turns each element of the forecast array into a weather dataset and appends it to
	 * thermostatWeather in array order. A null array leaves the list untouched.
	 */
	public void setThermostatWeather(JSONArray t_weather) {
		
		if(t_weather != null){
			for (int i = 0; i < t_weather.length(); i++) {
				Ecobee_Thermostatweatherdataset EcobeethermostatObject = new Ecobee_Thermostatweatherdataset();
				
				
				// Prints each element's dateTime for debugging. A JSONException here is only
				// printed and does not stop the loop.
				try {
					System.out.println("date time : "+t_weather.getJSONObject(i).optString("dateTime")
							.toString());
			
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				// The fifteen keys are copied in this order. If the element is not a JSON object,
				// the first getJSONObject call throws, so none of the fields are set here.
				try {
	
					if (t_weather.getJSONObject(i).optString("weatherSymbol").toString().equals(null)) {
					} else {
						
						EcobeethermostatObject.setWeatherSymbol(t_weather.getJSONObject(i).optString("weatherSymbol")
								.toString());
					}
					
					if (t_weather.getJSONObject(i).optString("dateTime").toString().equals(null)) {
					} else {						
						EcobeethermostatObject.setDateTime(t_weather.getJSONObject(i).optString("dateTime")
								.toString());
					}
					
					if (t_weather.getJSONObject(i).optString("condition").toString().equals(null)) {
					} else {
						EcobeethermostatObject.setCondition(t_weather.getJSONObject(i).optString("condition")
								.toString());
					}
					
					if (t_weather.getJSONObject(i).optString("temperature").toString().equals(null)) {
					} else {
						EcobeethermostatObject.setTemperature(t_weather.getJSONObject(i).optString("temperature")
								.toString());
					}
					
					if (t_weather.getJSONObject(i).optString("pressure").toString().equals(null)) {
					} else {
						EcobeethermostatObject.setPressure(t_weather.getJSONObject(i).optString("pressure")
								.toString());
					}
					
					if (t_weather.getJSONObject(i).optString("relativeHumidity").toString().equals(null)) {
					} else {
						EcobeethermostatObject.setRelativeHumidity(t_weather.getJSONObject(i).optString("relativeHumidity")
								.toString());
					}
					
					if (t_weather.getJSONObject(i).optString("dewpoint").toString().equals(null)) {
					} else {						
						EcobeethermostatObject.setDewpoint(t_weather.getJSONObject(i).optString("dewpoint")
								.toString());
					}
					
					if (t_weather.getJSONObject(i).optString("visibility").toString().equals(null)) {
					} else {						
						EcobeethermostatObject.setVisibility(t_weather.getJSONObject(i).optString("visibility")
								.toString());
					}
					
					if (t_weather.getJSONObject(i).optString("windSpeed").toString().equals(null)) {
					} else {						
						EcobeethermostatObject.setWindSpeed(t_weather.getJSONObject(i).optString("windSpeed")
								.toString());
					}
					
					if (t_weather.getJSONObject(i).optString("windGust").toString().equals(null)) {
					} else {						
						EcobeethermostatObject.setWindGust(t_weather.getJSONObject(i).optString("windGust")
								.toString());
					}
					if (t_weather.getJSONObject(i).optString("windDirection").toString().equals(null)) {
					} else {						
						EcobeethermostatObject.setWindDirection(t_weather.getJSONObject(i).optString("windDirection")
								.toString());
					}
					if (t_weather.getJSONObject(i).optString("pop").toString().equals(null)) {
					} else {						
						EcobeethermostatObject.setPop(t_weather.getJSONObject(i).optString("pop")
								.toString());
					}
					if (t_weather.getJSONObject(i).optString("tempHigh").toString().equals(null)) {
					} else {						
						EcobeethermostatObject.setTempHigh(t_weather.getJSONObject(i).optString("tempHigh")
								.toString());
					}
					if (t_weather.getJSONObject(i).optString("tempLow").toString().equals(null)) {
					} else {						
						EcobeethermostatObject.setTempLow(t_weather.getJSONObject(i).optString("tempLow")
								.toString());
					}
					if (t_weather.getJSONObject(i).optString("sky").toString().equals(null)) {
					} else {						
						EcobeethermostatObject.setSky(t_weather.getJSONObject(i).optString("sky")
								.toString());
					}
					
					
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			
				// This add runs outside both try blocks, so one object is added per element and
				// list positions match array indexes.
				thermostatWeather.add(EcobeethermostatObject);
			
			}
		}
	
	}

	public String getLocationname() {
		return locationname;
	}

	public void setLocationname(String locationname) {
		this.locationname = locationname;
	}

	
	public ArrayList<Ecobee_thermostatDevicesdataset> getThermostatdevices() {
		return thermostatdevices;
	}

	/**
	 * Builds one device dataset per array element and appends it to thermostatdevices in order; a
	 * null array adds nothing. Sensor names come from a nested array. Any JSONException is
	 * printed, and the object is still added with whatever was set before the failure.
	 */
	public void setThermostatdevices(JSONArray thermostatdevicesarray) {
		
		
		if(thermostatdevicesarray != null){
			for (int i = 0; i < thermostatdevicesarray.length(); i++) {
				Ecobee_thermostatDevicesdataset EcobeethermostatObject = new Ecobee_thermostatDevicesdataset();
				
				try {
		       	
					// devices with id "0" are added without details
					if (thermostatdevicesarray.getJSONObject(i).optString("deviceId").toString().equalsIgnoreCase("0")) {
						
					} else {
						
						if (thermostatdevicesarray.getJSONObject(i).optString("deviceId").toString().equals(null)){
							
						}else{
							// The id is stored before the sensors are read, so it survives if the
							// sensors lookup throws.
							EcobeethermostatObject.setDeviceid(thermostatdevicesarray.getJSONObject(i).optString("deviceId")
									.toString());
						}
						
					
		      if (thermostatdevicesarray.getJSONObject(i).optString("sensors").toString().equals(null)) {
		    	  
		      } else {		        	
 
		        	// getJSONArray throws when the sensors key is missing or its value is not an
		        	// array. The catch below then leaves a device with an id but no name.
		        	JSONArray sensorarray=thermostatdevicesarray.getJSONObject(i).getJSONArray("sensors");
		        	
		        	// Every sensor's name goes to setDevicename in array order, so for sensors A
		        	// then B the setter receives A first and B last. What the device keeps is up
		        	// to that setter.
		        	for(int j=0;j<sensorarray.length();j++){
		        		
		        		if (sensorarray.getJSONObject(j).optString("name").toString().equals(null)) {
	        				
	        			} else {
	        				EcobeethermostatObject.setDevicename(sensorarray.getJSONObject(j).optString("name").toString());
	        			}		        		
		        	}
		              
		        }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// This add is outside the try, so elements with id "0" and elements that failed to
				// parse are still listed.
				thermostatdevices.add(EcobeethermostatObject);
			
			}
		}		
		
	}

	public String getEvent_fan() {
		return event_fan;
	}

	public void setEvent_fan(String event_fan) {
		this.event_fan = event_fan;
	}

	public String getProgram_currentClimateRef() {
		return program_currentClimateRef;
	}

	public void setProgram_currentClimateRef(String program_currentClimateRef) {
		this.program_currentClimateRef = program_currentClimateRef;
	}

	public String getEvent_timediff() {
		return event_timediff;
	}

	public void setEvent_timediff(String event_timediff) {
		this.event_timediff = event_timediff;
	}

	/**
	 * Stores the given object reference as is. Passing null makes getThermostatSettings return
	 * null.
	 */
	public void setThermostatSettings(
			Ecobee_Thermostatsettingdataset thermostatSettings) {
		this.thermostatSettings = thermostatSettings;
	}

	public void setThermostatRuntime(
			Ecobee_Thermostatruntimedataset thermostatRuntime) {
		this.thermostatRuntime = thermostatRuntime;
	}

	/**
	 * Replaces the list reference rather than copying it, so later JSON parsing appends to the
	 * caller's list. That list must be non-null before the JSON overload adds to it.
	 */
	public void setThermostatdevices(
			ArrayList<Ecobee_thermostatDevicesdataset> thermostatdevices) {
		this.thermostatdevices = thermostatdevices;
	}

	/**
	 * Replaces the weather list reference in the same way, with the same effect on later parsing.
	 */
	public void setThermostatWeather(
			ArrayList<Ecobee_Thermostatweatherdataset> thermostatWeather) {
		this.thermostatWeather = thermostatWeather;
	}

}

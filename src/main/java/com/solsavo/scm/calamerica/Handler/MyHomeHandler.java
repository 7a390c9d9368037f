/*
 * Turns a JSON response whose "GetCustomerPropertiesMobResult" value is an encrypted string into
 * two lists, one of address details and one of home types. setParserObjIntoObj decrypts that value
 * with the shared key and parses it as a JSON array. It reads only the array's first object, and
 * from that object parses the "oAddressDetails" and "oHomeTypes" strings as arrays. Each entry
 * becomes one dataset object appended to a list, and the fetch methods return those lists. Both
 * lists are static, so every instance fills the same two lists, and each constructor call swaps in
 * new empty ones; fetch after parsing and before another handler is built.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.AddressDetail_dataset;
import com.solsavo.scm.calamerica.dataset.HomeTypes_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHomeHandler {
	
	/**
	 * Shared by all instances. Parsing only appends and never clears, so calling
	 * setParserObjIntoObj twice on one handler adds the same entries twice.
	 */
	private static ArrayList<AddressDetail_dataset> jobsList = null;
	private static ArrayList<HomeTypes_dataset> hometypeList = null;

	JSONObject wholedata = null;
	JSONArray connectmeArray = null;

	AddressDetail_dataset addressObject = null;
	HomeTypes_dataset hometypeObject = null;
	DataEncryptDecrypt dataDecrpyt;
	public MyHomeHandler() {
		// Replaces the static lists. A caller that already fetched a list keeps its entries, but
		// every handler's fetch methods now return these new empty lists.
		jobsList = new ArrayList<AddressDetail_dataset>();
		hometypeList= new ArrayList<HomeTypes_dataset>();
		dataDecrpyt=new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {

		try {
			wholedata = new JSONObject(p_string);
			// getString throws JSONException when the key is missing; the outer catch only prints
			// it, and no entries are added.
			String wholeresult = wholedata
					.getString("GetCustomerPropertiesMobResult");
			
			// The literal text "null", in any case, stands for no data: nothing is parsed and both
			// lists are left as they are.
			if (wholeresult.equalsIgnoreCase("null")) {

			}

			else {

				try {

					System.out
							.println("wholeresult : " + wholeresult);
					// If Decrypt throws, the catch only prints it, and wholeresult keeps the
					// encrypted text, which then goes on to the "null" check and the array parse.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out
							.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				
				if (wholeresult.equalsIgnoreCase("null")) {

				}

				else {
					// Only element 0 is read, and any later elements are ignored. An empty array
					// makes getJSONObject(0) throw JSONException, so nothing is added.
					JSONArray connectmeArray = new JSONArray(wholeresult);
					// optString gives "" for an absent key, and parsing "" as a JSONArray throws.
					// So a missing "oHomeTypes" or "oAddressDetails" stops the parse before either
					// list is touched.
					String hometype = connectmeArray
							.getJSONObject(0).optString(
									"oHomeTypes").toString();
					String addressdetail = connectmeArray
						.getJSONObject(0).optString(
								"oAddressDetails").toString();
					
					JSONArray hometypeArray = new JSONArray(hometype);
					JSONArray addressdetailArray = new JSONArray(addressdetail);
					if (addressdetailArray != null
							&& addressdetailArray.length() > 0) {
						// A key absent from an entry leaves that field unset, and the loop goes on
						// with the next key.
						for (int i = 0; i < addressdetailArray.length(); i++) {
							addressObject = new AddressDetail_dataset();
							// getInt throws JSONException when the value is not numeric, which
							// ends the whole parse. For example, if entry 2 fails, entries 0 and 1
							// are already in jobsList and no home types are added.
							if (addressdetailArray
									.getJSONObject(i).has("AccountNumber"))
								addressObject.setAccountNumber(addressdetailArray
										.getJSONObject(i)
										.getInt("AccountNumber"));

							if (addressdetailArray
									.getJSONObject(i).has("Address"))
								addressObject
										.setAddress(addressdetailArray
												.getJSONObject(i).getString(
														"Address"));
							
							if (addressdetailArray
									.getJSONObject(i).has("HomeType"))
								addressObject
										.setHomeType(addressdetailArray
												.getJSONObject(i).getString(
														"HomeType"));
							if (addressdetailArray
									.getJSONObject(i).has("SolarPanels"))
								addressObject
										.setSolarPanels(addressdetailArray.getJSONObject(i).getString(
														"SolarPanels"));
							if (addressdetailArray
									.getJSONObject(i).has("NoOfResidents"))
								addressObject
										.setNoOfResidents(addressdetailArray
												.getJSONObject(i).getString(
														"NoOfResidents"));
							if (addressdetailArray
									.getJSONObject(i).has("AreaDefined"))
								addressObject
										.setAreaDefined(addressdetailArray
												.getJSONObject(i).getString(
														"AreaDefined"));
							if (addressdetailArray
									.getJSONObject(i).has("ElectricVehicle"))
								addressObject
										.setElectricVehicle(addressdetailArray
												.getJSONObject(i)
												.getString("ElectricVehicle"));
							if (addressdetailArray
									.getJSONObject(i).has("Floors"))
								addressObject
										.setFloors(addressdetailArray
												.getJSONObject(i)
												.getString("Floors"));
							if (addressdetailArray
									.getJSONObject(i).has("Yearbuilt"))
								addressObject
										.setYearbuilt(addressdetailArray
												.getJSONObject(i)
												.getString("Yearbuilt"));
							if (addressdetailArray
									.getJSONObject(i).has("Pool"))
								addressObject
										.setPool(addressdetailArray
												.getJSONObject(i)
												.getString("Pool"));
							if (addressdetailArray
									.getJSONObject(i).has("Numberofbathrooms"))
								addressObject
										.setNumberofbathrooms(addressdetailArray
												.getJSONObject(i)
												.getString("Numberofbathrooms"));
							if (addressdetailArray
									.getJSONObject(i).has("Numberofhighefficiencyappliances"))
								addressObject
										.setNumberofhighefficiencyappliances(addressdetailArray
												.getJSONObject(i)
												.getString("Numberofhighefficiencyappliances"));
							if (addressdetailArray
									.getJSONObject(i).has("LotSize"))
								addressObject
										.setLotSize(addressdetailArray
												.getJSONObject(i)
												.getString("LotSize"));
							if (addressdetailArray
									.getJSONObject(i).has("LandscapeArea"))
								addressObject
										.setLandscapeArea(addressdetailArray
												.getJSONObject(i)
												.getString("LandscapeArea"));
							if (addressdetailArray
									.getJSONObject(i).has("SpecialLandscapeArea"))
								addressObject
										.setSpecialLandscapeArea(addressdetailArray
												.getJSONObject(i)
												.getString("SpecialLandscapeArea"));
							if (addressdetailArray
									.getJSONObject(i).has("UtilityAccountNumber"))
								addressObject
										.setUtilityAccountNumber(addressdetailArray
												.getJSONObject(i)
												.getString("UtilityAccountNumber"));
							if (addressdetailArray
									.getJSONObject(i).has("IsAwareness"))
								addressObject
										.setIsAwareness(addressdetailArray
												.getJSONObject(i)
												.getString("IsAwareness"));
							if (addressdetailArray
									.getJSONObject(i).has("IsReplaceTurf"))
								addressObject
										.setIsReplaceTurf(addressdetailArray
												.getJSONObject(i)
												.getString("IsReplaceTurf"));
							// Addresses are all added before home types are parsed, so a failure
							// in any address entry leaves hometypeList without this response's
							// entries.
							jobsList.add(addressObject);

						}
					
					}
					if (hometypeArray != null
							&& hometypeArray.length() > 0) {
						for (int i = 0; i < hometypeArray.length(); i++) {
							// Id and Name are each set only when present. An entry with neither
							// key still adds an object with neither field set.
							hometypeObject = new HomeTypes_dataset();
							if (hometypeArray
									.getJSONObject(i).has("Id"))
								hometypeObject.setId(hometypeArray
										.getJSONObject(i)
										.getInt("Id"));

							if (hometypeArray
									.getJSONObject(i).has("Name"))
								hometypeObject
										.setName(hometypeArray
												.getJSONObject(i).getString(
														"Name"));
							
							hometypeList.add(hometypeObject);

						}
					
					}
				

				}

			}

			
			
			
		}

		catch (JSONException e) {
			e.printStackTrace();
		}

	

		
	}

	/**
	 * Returns the static field itself, so later parses by any instance add to the list the caller
	 * holds.
	 */
	public ArrayList<AddressDetail_dataset> fetchJobsList() {
		return jobsList;
	}
	public ArrayList<HomeTypes_dataset> fetchHomeList() {
		return hometypeList;
	}

}

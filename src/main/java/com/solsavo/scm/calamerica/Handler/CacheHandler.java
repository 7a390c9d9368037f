package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Cachedataset;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CacheHandler class is used to parse the cache data from the server.
 * The data is then stored in each objects of class Cachedataset and 
 * can be called from any class in the app by using CacheHandler obj. 
 *
 */
public class CacheHandler {

	private static ArrayList<Cachedataset> jobsList = null;
	JSONObject wholedata = null;
	Cachedataset cachedataset = null;
	DataEncryptDecrypt dataDecrpyt;
	

	public CacheHandler() {
		// Create a new list
		jobsList = new ArrayList<Cachedataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	//Cache data of the server is parsed here. 
	public void setParserObjIntoObj(String p_string) {

		try {

			JSONArray propertiesArray = new JSONArray(p_string).getJSONObject(0)
					.optJSONArray("Moduledetails");

			if (propertiesArray != null && propertiesArray.length() > 0) {

				for (int i = 0; i < propertiesArray.length(); i++) {

					cachedataset = new Cachedataset();

					if (!propertiesArray.getJSONObject(i)
							.optString("ModuleGuId").toString().equals(null)) {
						cachedataset.setModuleGuId(propertiesArray
								.getJSONObject(i).optString("ModuleGuId"));
					}
					
					if (!propertiesArray.getJSONObject(i)
							.optString("ModuleCode").toString().equals(null)) {
						cachedataset.setModuleCode(propertiesArray
								.getJSONObject(i).optString("ModuleCode"));
					}

					if (!propertiesArray.getJSONObject(i)
							.optString("ModuleName").toString().equals(null)) {
						cachedataset.setModuleName(propertiesArray
								.getJSONObject(i).optString("ModuleName"));
					}

					if (!propertiesArray.getJSONObject(i)
							.optString("IsActiveCache").toString().equals(null)) {
						cachedataset.setIsActiveCache(propertiesArray
								.getJSONObject(i).optString("IsActiveCache"));
					}

					if (!propertiesArray.getJSONObject(i)
							.optString("LastUpdatedTime").toString().equals(null)) {
						cachedataset.setLastUpdatedTime(propertiesArray
								.getJSONObject(i).optString("LastUpdatedTime"));
					}

					if (!propertiesArray.getJSONObject(i)
							.optString("NextUpdatedTime").toString().equals(null)) {
						cachedataset.setNextUpdatedTime(propertiesArray
								.getJSONObject(i).optString("NextUpdatedTime"));
					}
					

					jobsList.add(cachedataset);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Returns the constructed array list.
	public ArrayList<Cachedataset> fetchJobsList() {
		return jobsList;
	}

}

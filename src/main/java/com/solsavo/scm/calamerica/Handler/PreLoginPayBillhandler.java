/*
 * Decrypts the ValidateOnetimepaymentMobResult string of a server reply and turns each object in
 * the resulting JSON array into a PreloginPaybilldataset holding account, address and contact
 * details. The records collect in a static list that all instances share and the constructor
 * resets. The expected order is to construct, parse, then read the list through fetchJobsList.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.PreloginPaybilldataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreLoginPayBillhandler {

	/**
	 * Static, so every handler instance reads and writes this one list.
	 */
	private static ArrayList<PreloginPaybilldataset> jobsList = null;
	JSONObject wholedata = null;
	PreloginPaybilldataset paybillObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public PreLoginPayBillhandler() {

		jobsList = new ArrayList<PreloginPaybilldataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);
			// optString gives an empty string when the key is absent, so only a value reading
			// "null" in any letter case skips decryption.
			String wholeresult = wholedata.optString("ValidateOnetimepaymentMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					// Any decryption failure is printed and ends the call with the list unchanged.
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
				} catch (Throwable e) {
					e.printStackTrace();
					return;
				}

				if (!wholeresult.equalsIgnoreCase("null")) {
					// Text that is not a JSON array throws JSONException, which is caught below
					// before any record is added.
					JSONArray myaccountArray = new JSONArray(wholeresult);
					if (myaccountArray != null && myaccountArray.length() > 0) {
						for (int i = 0; i < myaccountArray.length(); i++) {
							paybillObject = new PreloginPaybilldataset();
							// getJSONObject throws if an entry is not an object, which stops the
							// loop; records already added stay in the list.
							if (!myaccountArray.getJSONObject(i).optString("AccountNumber").toString().equals(null)) {
								paybillObject.setAccountNumber(myaccountArray.getJSONObject(i).optString("AccountNumber"));
							}
							if (!myaccountArray.getJSONObject(i).optString("Address").toString().equals(null)) {
								paybillObject.setAddress(myaccountArray.getJSONObject(i).optString("Address"));
							}
							if (!myaccountArray.getJSONObject(i).optString("Addressid").toString().equals(null)) {
								paybillObject.setAddressid(myaccountArray.getJSONObject(i).optString("Addressid"));
							}
							if (!myaccountArray.getJSONObject(i).optString("CustomerType").toString().equals(null)) {
								paybillObject.setCustomerType(myaccountArray.getJSONObject(i).optString("CustomerType"));
							}
							if (!myaccountArray.getJSONObject(i).optString("CustomerTypeDesc").toString().equals(null)) {
								paybillObject.setCustomerTypeDesc(myaccountArray.getJSONObject(i).optString("CustomerTypeDesc"));
							}
							if (!myaccountArray.getJSONObject(i).optString("Customerid").toString().equals(null)) {
								paybillObject.setCustomerid(myaccountArray.getJSONObject(i).optString("Customerid"));
							}
							if (!myaccountArray.getJSONObject(i).optString("Name").toString().equals(null)) {
								paybillObject.setName(myaccountArray.getJSONObject(i).optString("Name"));
							}
							if (!myaccountArray.getJSONObject(i).optString("CityName").toString().equals(null)) {
								paybillObject.setCityName(myaccountArray.getJSONObject(i).optString("CityName"));
							}
							if (!myaccountArray.getJSONObject(i).optString("StateName").toString().equals(null)) {
								paybillObject.setStateName(myaccountArray.getJSONObject(i).optString("StateName"));
							}
							if (!myaccountArray.getJSONObject(i).optString("ZipCode").toString().equals(null)) {
								paybillObject.setZipCode(myaccountArray.getJSONObject(i).optString("ZipCode"));
							}
							if (!myaccountArray.getJSONObject(i).optString("EmailID").toString().equals(null)) {
								paybillObject.setEmailID(myaccountArray.getJSONObject(i).optString("EmailID"));
							}
							if (!myaccountArray.getJSONObject(i).optString("MobilePhone").toString().equals(null)) {
								// The MobilePhone key is stored through setPhoneNumber.
								paybillObject.setPhoneNumber(myaccountArray.getJSONObject(i).optString("MobilePhone"));
							}

							// One record per array entry, kept in array order.
							jobsList.add(paybillObject);
							

						}
					}
				}
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	

	/**
	 * Returns the live shared list, not a copy.
	 */
	public ArrayList<PreloginPaybilldataset> fetchJobsList() {
		return jobsList;
	}

}

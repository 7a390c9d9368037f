/*
 * Decrypts the MobConfigureBillingResult value of a service reply and keeps two arrays from it,
 * the billing show/hide list and the payment values, for callers to fetch after
 * setParserObjIntoObj returns.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HideShowparser {

	JSONObject wholedata = null;

	/**
	 * Both arrays stay null until a parse reaches them.
	 */
	JSONArray hideshowArray = null;
	JSONArray paymentArray = null;
	JSONObject hidshowObject = null;

	DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);

			// optString gives an empty string rather than throwing when the key is absent.
			String wholeresult = wholedata
					.optString("MobConfigureBillingResult");
			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					// On failure the undecrypted text still goes on to the parse below.
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {

					// hideshowArray is the billing list for show/hide
					hidshowObject = new JSONObject(wholeresult);

					hideshowArray = hidshowObject.getJSONArray("ConfigureBillingList");
					// Read after the billing list, so if PaymentValues is missing the billing list
					// is already stored while this field keeps its earlier value.
					paymentArray = hidshowObject.getJSONArray("PaymentValues");
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	public JSONArray fetchJobsList() {

		return hideshowArray;

	}

	public JSONArray fetchpaymentArray() {

		return paymentArray;

	}

}

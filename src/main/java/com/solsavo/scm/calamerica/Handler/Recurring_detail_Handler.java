/*
 * Turns the recurring-payment response into Recurring_detail_dataset objects. setParserObjIntoObj
 * reads the GetAccountRecurringPaymentMobResult string and decrypts it with DataEncryptDecrypt and
 * the key in Constant. It then parses the result as a JSON array and appends one dataset per
 * element to jobsList, which fetchJobsList returns. jobsList is static, so every instance shares
 * it and each new handler replaces it with an empty list; results should be read before another
 * handler is built.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Recurring_detail_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recurring_detail_Handler {
	JSONObject wholedata = null;
	/**
	 * Shared by every instance. The constructor replaces it and setParserObjIntoObj only appends,
	 * so calling the parser twice on one handler keeps the rows from both calls.
	 */
	private static ArrayList<Recurring_detail_dataset> jobsList = null;

	Recurring_detail_dataset reccuring_detailObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Recurring_detail_Handler() {
		jobsList = new ArrayList<Recurring_detail_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);
			
			String wholeresult = wholedata.optString("GetAccountRecurringPaymentMobResult");
			// The field may hold the literal text null. In that case nothing is decrypted or
			// parsed and the list stays as it was.
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {

					System.out.println("wholeresult : " + wholeresult);
					// If decryption throws, the error is only printed and wholeresult keeps the
					// encrypted text, which then goes on to the JSON parse below.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());

				} catch (Throwable tx) {

					tx.printStackTrace();

				}

				// The decrypted payload can itself be the text null, which also leaves the list
				// unchanged.
				if (!wholeresult.equalsIgnoreCase("null"))

				{

					// A payload that is not a JSON array throws JSONException, which is caught at
					// the end, so no rows are added.
					JSONArray reccuringArray = new JSONArray(wholeresult);

					if (reccuringArray != null && reccuringArray.length() > 0) {
						{
							for (int i = 0; i < reccuringArray.length(); i++) {
								reccuring_detailObject = new Recurring_detail_dataset();

								// optString gives an empty string for a key the element lacks, so
								// a missing CardType, for example, is stored as an empty string.
								if (!reccuringArray.getJSONObject(i).optString("PaymentTypeID").toString()
										.equals(null))
									reccuring_detailObject.setPaymentTypeID(reccuringArray.getJSONObject(i).optString("PaymentTypeID"));
								if (!reccuringArray.getJSONObject(i).optString("CardType").toString().equals(null))
									reccuring_detailObject.setCardType(reccuringArray.getJSONObject(i)
											.optString("CardType"));
								if (!reccuringArray.getJSONObject(i).optString("NameOnCard").toString().equals(null))
									reccuring_detailObject.setNameOnCard(reccuringArray.getJSONObject(i)
											.optString("NameOnCard"));
								if (!reccuringArray.getJSONObject(i).optString("CardId").toString().equals(null))
									reccuring_detailObject.setCardId(reccuringArray.getJSONObject(i)
											.optString("CardId"));
								
								if (!reccuringArray.getJSONObject(i).optString("CardNumber").toString().equals(null))
									reccuring_detailObject.setCardNumber(reccuringArray.getJSONObject(i)
											.optString("CardNumber"));
							
								if (!reccuringArray.getJSONObject(i).optString("RecurringId").toString().equals(null))
									reccuring_detailObject.setRecurringId(reccuringArray.getJSONObject(i)
											.optString("RecurringId"));
								
								if (!reccuringArray.getJSONObject(i).optString("RecPaymentDateRecPaymentDate").toString().equals(null))
									reccuring_detailObject.setRecPaymentDate(reccuringArray.getJSONObject(i)
											.optString("RecPaymentDate"));
								 jobsList.add(reccuring_detailObject);
								
							}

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
	 * Returns the shared list itself, so changes made by the caller are seen through every
	 * handler.
	 */
	public ArrayList<Recurring_detail_dataset> fetchJobsList() {
		return jobsList;
	}

}

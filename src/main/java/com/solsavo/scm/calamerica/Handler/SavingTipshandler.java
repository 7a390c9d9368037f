/*
 * Builds the list of energy-saving tips. setParserObjIntoObj decrypts the
 * GetEnergyEfficiencyMobResult string with the key in Constant and parses it as a JSON array. For
 * each element it copies fifteen text fields into a Savingtipsdataset, gives it a serial number
 * and appends it to jobsList, which fetchJobsList returns. jobsList is static, so all instances
 * share it, and constructing another handler replaces it with an empty one.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Savingtipsdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavingTipshandler {
	JSONObject wholedata = null;
	/**
	 * Shared across instances and only appended to by the parser, so repeated calls on one handler
	 * accumulate tips.
	 */
	private static ArrayList<Savingtipsdataset> jobsList = null;

	/**
	 * Reassigned for each array element, so after a parse it refers to the last tip added.
	 */
	Savingtipsdataset savingtipsObject = null;

	DataEncryptDecrypt dataDecrpyt;

	public SavingTipshandler() {
		jobsList = new ArrayList<Savingtipsdataset>();

		dataDecrpyt = new DataEncryptDecrypt();

	}

	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetEnergyEfficiencyMobResult");
			// The literal text null means there is nothing to decrypt, and the list is left as it
			// was.
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {

					System.out.println("wholeresult : " + wholeresult);
					// A failed decryption is only printed, and wholeresult keeps the encrypted
					// text for the parse below.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());

				} catch (Throwable tx) {

					tx.printStackTrace();

				}

				// The decrypted payload may also be the text null, which adds no tips.
				if (!wholeresult.equalsIgnoreCase("null"))

				{

					// Text that is not a JSON array throws JSONException, which is caught at the
					// end, so no tips from this response are added.
					JSONArray myaccountArray = new JSONArray(wholeresult);

					if (myaccountArray != null && myaccountArray.length() > 0) {
						{
							for (int i = 0; i < myaccountArray.length(); i++) {
								savingtipsObject = new Savingtipsdataset();

								// Every field is stored as the text optString returns. A missing
								// key becomes an empty string, and a number such as a LikeCount of
								// 12 becomes "12".
								if (!myaccountArray.getJSONObject(i).optString("CategoryName").toString().equals(null))
									savingtipsObject.setCategoryName(myaccountArray.getJSONObject(i).optString("CategoryName"));
								if (!myaccountArray.getJSONObject(i).optString("Description").toString().equals(null))
									savingtipsObject.setDescription(myaccountArray.getJSONObject(i).optString("Description"));
								if (!myaccountArray.getJSONObject(i).optString("ImageUrl").toString().equals(null))
									savingtipsObject.setImageUrl(myaccountArray.getJSONObject(i).optString("ImageUrl"));
								if (!myaccountArray.getJSONObject(i).optString("PromotionId").toString().equals(null))
									savingtipsObject.setPromotionId(myaccountArray.getJSONObject(i).optString("PromotionId"));
								if (!myaccountArray.getJSONObject(i).optString("Title").toString().equals(null))
									savingtipsObject.setTitle(myaccountArray.getJSONObject(i)
											.optString("Title"));
								if (!myaccountArray.getJSONObject(i).optString("AddedCount").toString().equals(null))
									savingtipsObject.setAddedCount(myaccountArray.getJSONObject(i).optString("AddedCount"));
								if (!myaccountArray.getJSONObject(i).optString("SavingValue").toString().equals(null))
									savingtipsObject.setSavingValue(myaccountArray.getJSONObject(i).optString("SavingValue"));
								if (!myaccountArray.getJSONObject(i).optString("AccountNumber").toString().equals(null))
									savingtipsObject.setAccountNumber(myaccountArray.getJSONObject(i).optString("AccountNumber"));
								
								
								if (!myaccountArray.getJSONObject(i).optString("ColorHEX").toString().equals(null))
									savingtipsObject.setColorHEX(myaccountArray.getJSONObject(i).optString("ColorHEX"));
								if (!myaccountArray.getJSONObject(i).optString("LikeCount").toString().equals(null))
									savingtipsObject.setLikeCount(myaccountArray.getJSONObject(i).optString("LikeCount"));
								
								if (!myaccountArray.getJSONObject(i).optString("PromotionLike").toString().equals(null))
									savingtipsObject.setPromotionLike(myaccountArray.getJSONObject(i).optString("PromotionLike"));
								
								
								if (!myaccountArray.getJSONObject(i).optString("Views").toString().equals(null))
									savingtipsObject.setViews(myaccountArray.getJSONObject(i).optString("Views"));
								if (!myaccountArray.getJSONObject(i).optString("RebateProgramDesc").toString().equals(null))
									savingtipsObject.setRebateProgramDesc(myaccountArray.getJSONObject(i).optString("RebateProgramDesc"));

								if (!myaccountArray.getJSONObject(i).optString("ShareCount").toString().equals(null))
									savingtipsObject.setShareCount(myaccountArray.getJSONObject(i).optString("ShareCount"));
								
								// Keys are matched exactly, so this one must appear in lower case
								// with the underscore.
								if (!myaccountArray.getJSONObject(i).optString("program_status").toString().equals(null))
									savingtipsObject.setProgram_status(myaccountArray.getJSONObject(i).optString("program_status"));
								
								
								
							
								// Serial numbers are 1-based positions within this response: the
								// third element, i = 2, gets 3. They restart at 1 on each call
								// even though jobsList keeps rows from earlier calls.
								savingtipsObject.setSerialnumber(i + 1);
								jobsList.add(savingtipsObject);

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
	 * Returns the shared list itself, including rows from every earlier call since the last
	 * constructor.
	 */
	public ArrayList<Savingtipsdataset> fetchJobsList() {
		return jobsList;
	}

}

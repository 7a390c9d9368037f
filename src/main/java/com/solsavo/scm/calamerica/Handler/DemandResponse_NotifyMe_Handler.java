/*
 * Parses the notification-preference reply under GetPromotionEventNotifyMobResult. The value is
 * decrypted with the shared key and parsed as a JSON array. Each element's four Notify fields
 * become a DemandResponse_NotifyMe_Dataset appended to the static jobsList, which fetchJobsList
 * returns. The constructor replaces that shared list, so construct, parse, then fetch before
 * another instance is built.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.DemandResponse_NotifyMe_Dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemandResponse_NotifyMe_Handler{

	/**
	 * Static and shared by all instances; only the constructor resets it, so repeated parses on
	 * one instance accumulate.
	 */
	private static ArrayList<DemandResponse_NotifyMe_Dataset> jobsList = null;
	JSONObject wholedata = null;
	DemandResponse_NotifyMe_Dataset demandresponsenotifyObject = null;
	DataEncryptDecrypt dataDecrpyt;


	public DemandResponse_NotifyMe_Handler() {
		jobsList = new ArrayList<>();
		dataDecrpyt = new DataEncryptDecrypt();
	}
	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);
			// getString throws JSONException if the key is missing, which is caught below and
			// leaves an empty list. A value of null in any letter case skips the rest.
			String wholeresult=wholedata.getString("GetPromotionEventNotifyMobResult");
			if(!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : "+wholeresult);
					// A failed decryption is only printed. The encrypted text is then what gets
					// parsed as an array.
					wholeresult = dataDecrpyt.Decrypt(
							wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if(!wholeresult.equalsIgnoreCase("null")) {
					JSONArray connectmeArray=new JSONArray(wholeresult);
					if (connectmeArray != null && connectmeArray.length() > 0) {
						// A missing Notify key in any element throws and stops the loop; records
						// added before that element are kept.
						for (int i = 0; i < connectmeArray.length(); i++) {
							demandresponsenotifyObject = new DemandResponse_NotifyMe_Dataset();

							if (!connectmeArray.getJSONObject(i).getString("NotifyEmail").toString().equals(null)){
								demandresponsenotifyObject.setNotifyEmail(connectmeArray.getJSONObject(i).getString("NotifyEmail"));
							}
							if (!connectmeArray.getJSONObject(i).getString("NotifyPhone").toString().equals(null)){
								demandresponsenotifyObject.setNotifyPhone(connectmeArray.getJSONObject(i).getString("NotifyPhone"));
							}
							if (!connectmeArray.getJSONObject(i).getString("NotifyPush").toString().equals(null)){
								demandresponsenotifyObject.setNotifyPush(connectmeArray.getJSONObject(i).getString("NotifyPush"));
							}
							if (!connectmeArray.getJSONObject(i).getString("NotifySms").toString().equals(null)){
								demandresponsenotifyObject.setNotifySms(connectmeArray.getJSONObject(i).getString("NotifySms"));
							}

							jobsList.add(demandresponsenotifyObject);
						}
					}
				}
			}
		}
		catch(JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Returns the static list object shared by all instances.
	 */
	public ArrayList<DemandResponse_NotifyMe_Dataset> fetchJobsList() {
		return jobsList;
	}
}

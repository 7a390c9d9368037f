/*
 * Turns an inbox-messages web response into a list of Inboxgriddataset rows. setParserObjIntoObj
 * reads the GetInboxMessagesMobResult string and decrypts it with DataEncryptDecrypt and
 * Constant.EncryptDecryptKey. It then parses the result as a JSON array and copies each entry of
 * the first element's Messages array into a new row. Rows go into a static list that the
 * constructor replaces and each parse only appends to, so construct the handler, call
 * setParserObjIntoObj, then read fetchinboxList.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Inboxgriddataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxgridHandler {

	/**
	 * Static, so every instance shares it: constructing another handler replaces the list for all
	 * of them, and rows from repeated parses on one handler pile up because nothing here clears it
	 * between calls.
	 */
	private static ArrayList<Inboxgriddataset> jobsList = null;
	
	
	/**
	 * Cleared on each parse. It is only assigned when the response carries a Messages array.
	 */
	JSONArray InboxArray = null;
	
	JSONObject wholedata = null;
	
	Inboxgriddataset inboxobject = null;

	DataEncryptDecrypt dataDecrpyt;

	// Constructor of Handler class
	public InboxgridHandler() {
		jobsList = new ArrayList<Inboxgriddataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Returns nothing; results are only visible through fetchinboxList, and a JSONException ends
	 * the parse with a printed stack trace instead of reaching the caller.
	 */
	public void setParserObjIntoObj(String p_string) {
		
		try {
			wholedata = new JSONObject(p_string);
			// getString throws a JSONException when the key is absent, which jumps straight to the
			// outer catch; the literal text null, in any letter case, means there is no data.
			String wholeresult = wholedata.getString("GetInboxMessagesMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					// If decryption throws, the error is printed and wholeresult keeps the
					// still-encrypted text, which then reaches the JSONArray parse below.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray MainInboxArray  = new JSONArray(wholeresult);
					InboxArray = null;
					// Only the first element of the decrypted array is read; a literal null in its
					// Messages field leaves InboxArray null, so the loop is skipped.
					if (!MainInboxArray.getJSONObject(0).getString("Messages").equalsIgnoreCase("null")) {
						InboxArray = MainInboxArray.getJSONObject(0).getJSONArray("Messages");
					}
					if (InboxArray != null && InboxArray.length() > 0) {
				    	
				    for (int i = 0; i < InboxArray.length(); i++) {
				    			// A fresh row per message keeps each list entry separate; reusing
				    			// one object would make every entry in the list the same row.
				    			inboxobject = new Inboxgriddataset();   	
				    	// optString returns an empty string for a missing key, so an absent field
				    	// is stored as an empty string rather than left unset.
				    	if (!InboxArray.getJSONObject(i).optString("MessageId")
								.toString().equals(null)) {
				    		inboxobject.setMessageId(InboxArray.getJSONObject(i)
										.optString("MessageId"));
				    	}
				    	if (!InboxArray.getJSONObject(i).optString("Reason")
								.toString().equals(null)) {
				    		inboxobject.setReason(InboxArray.getJSONObject(i)
										.optString("Reason"));
				    	}
				    	if (!InboxArray.getJSONObject(i).optString("Subject")
								.toString().equals(null)) {
				    		inboxobject.setSubject(InboxArray.getJSONObject(i)
										.optString("Subject"));
				    	}
				    	if (!InboxArray.getJSONObject(i).optString("MessageBody")
								.toString().equals(null)) {
				    		inboxobject.setMessageBody(InboxArray.getJSONObject(i)
										.optString("MessageBody"));
				    	}
				    	if (!InboxArray.getJSONObject(i).optString("MailFrom")
								.toString().equals(null)) {
				    		inboxobject.setMailFrom(InboxArray.getJSONObject(i)
										.optString("MailFrom"));
				    	}
				    	if (!InboxArray.getJSONObject(i).optString("PlaceHolderName")
								.toString().equals(null)) {
				    		inboxobject.setPlaceHolderName(InboxArray.getJSONObject(i)
										.optString("PlaceHolderName"));
				    	}
				    	if (!InboxArray.getJSONObject(i).optString("CreatedDate")
								.toString().equals(null)) {
				    		inboxobject.setCreatedDate(InboxArray.getJSONObject(i)
										.optString("CreatedDate"));
				    	}
				    	if (!InboxArray.getJSONObject(i).optString("IsRead")
								.toString().equals(null)) {
				    		inboxobject.setIsRead(InboxArray.getJSONObject(i)
										.optString("IsRead"));
				    	}
				    	if (!InboxArray.getJSONObject(i).optString("IsSaved")
								.toString().equals(null)) {
				    		inboxobject.setIsSaved(InboxArray.getJSONObject(i)
										.optString("IsSaved"));
				    	}
				    	if (!InboxArray.getJSONObject(i).optString("IsTrashed")
								.toString().equals(null)) {
				    		inboxobject.setIsTrashed(InboxArray.getJSONObject(i)
										.optString("IsTrashed"));
				    	}
				    	if (!InboxArray.getJSONObject(i).optString("IsReply")
								.toString().equals(null)) {
				    		inboxobject.setIsReply(InboxArray.getJSONObject(i)
										.optString("IsReply"));
				    	}
				    	if (!InboxArray.getJSONObject(i).optString("Attachment")
								.toString().equals(null)) {
				    		inboxobject.setAttachment(InboxArray.getJSONObject(i)
										.optString("Attachment"));
				    	}
				    	if (!InboxArray.getJSONObject(i).optString("MessageCount")
								.toString().equals(null)) {
				    		inboxobject.setMessageCount(InboxArray.getJSONObject(i)
										.optString("MessageCount"));
				    	}
				    	  // The row is added only after all thirteen fields are copied, so a
				    	  // JSONException partway through a message drops that message but keeps
				    	  // the rows added before it.
				    	  jobsList.add(inboxobject);
				    	    
				    }
				}
			}
			
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the shared static list itself rather than a copy, so rows added by later parses show
	 * up in a list a caller already holds.
	 */
	public ArrayList<Inboxgriddataset> fetchinboxList() {
		return jobsList;
	}

}

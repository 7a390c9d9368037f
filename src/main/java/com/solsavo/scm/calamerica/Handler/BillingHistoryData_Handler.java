/*
 * Decodes the billing history reply: reads the encrypted GetHistoryMobResult string, decrypts it
 * with the shared key, and splits the first element of the resulting JSON array into bill entries
 * and payment entries. Each entry becomes a BillHistory_Dataset flagged as payment or not, and
 * goes into one of two static lists that every constructor call replaces with empty ones. Callers
 * run setParserObjIntoObj first and then fetchJobsList, which returns the BillHistoryAll_Dataset
 * wrapping both lists, or null if parsing stopped early or the decrypted text was "null".
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm.calamerica.dataset.BillHistory_Dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingHistoryData_Handler {
	/**
	 * Static, so all instances share them; jobsList holds bill entries and jobsList1 holds payment
	 * entries.
	 */
	private static ArrayList<BillHistory_Dataset> jobsList = null,jobsList1 = null;
	JSONObject wholedata = null;
	BillHistory_Dataset bill_detailObject = null,payment_detailObject = null;
	BillHistoryAll_Dataset allbillingdata = null;
	BillHistory_Dataset responsedataset = new BillHistory_Dataset();


	DataEncryptDecrypt dataDecrpyt;

	public BillingHistoryData_Handler() { //Constructor

		jobsList = new ArrayList<BillHistory_Dataset>();
		jobsList1 = new ArrayList<BillHistory_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}
	public void setParserObjIntoObj(String p_string){ 

		try {
			JSONObject outerobj = new JSONObject(p_string);
			// getString throws JSONException when the key is missing; the outer catch handles it
			// and allbillingdata stays null.
			String wholeresult = outerobj.getString("GetHistoryMobResult");
			try {
				System.out.println("wholeresult : "+wholeresult);
				// If decryption throws, only the stack trace is printed and wholeresult keeps the
				// received text for the checks below.
				wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
				System.out.println("decrypted result length : "+wholeresult.length());
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// A decrypted text of "null", in any letter case, means there is no history, so
			// allbillingdata is not built.
			if(!wholeresult.equalsIgnoreCase("null")) {

				JSONArray billingArray = new JSONArray(wholeresult);

				// Only the first array element is read; it carries both the BillTransactions and
				// the PaymentTransactions arrays.
				JSONArray billTransactionsArray = billingArray.optJSONObject(0).optJSONArray("BillTransactions");
				if (billTransactionsArray != null) {
					if (billTransactionsArray.length() > 0) {
						for (int i = 0; i < billTransactionsArray.length(); i++) {

							bill_detailObject = new BillHistory_Dataset();

							// optString yields "" for a missing key, so a field that is absent or
							// empty is left unset; for
							// {"AccountNumber":"","TransactionAmount":"12.50"} only the amount is
							// set.
							if (!billTransactionsArray.getJSONObject(i).optString("AccountNumber").toString().equalsIgnoreCase("")) {
								bill_detailObject.setAccountNumber(billTransactionsArray.getJSONObject(i).optString("AccountNumber"));
							}
							if (!billTransactionsArray.getJSONObject(i).optString("TransactionDate").toString().equalsIgnoreCase("")) {
								bill_detailObject.setTransactionDate(billTransactionsArray.getJSONObject(i).optString("TransactionDate"));
							}
							if (!billTransactionsArray.getJSONObject(i).optString("TransactionAmount").toString().equalsIgnoreCase("")) {
								bill_detailObject.setTransactionAmount(billTransactionsArray.getJSONObject(i).optString("TransactionAmount"));
							}


							//MARKS THIS ENTRY AS A BILL TRANSACTION, NOT A PAYMENT
							bill_detailObject.setIspayment(false);
							jobsList.add(bill_detailObject);

						}
					}
				}

				JSONArray paymentTransactionsArray = billingArray.optJSONObject(0).optJSONArray("PaymentTransactions");
				if (paymentTransactionsArray != null) {
					if (paymentTransactionsArray.length() > 0) {
						for (int i = 0; i < paymentTransactionsArray.length(); i++) {

							payment_detailObject = new BillHistory_Dataset();

							if (!paymentTransactionsArray.getJSONObject(i).optString("AccountNumber").toString().equalsIgnoreCase("")) {
								payment_detailObject.setAccountNumber(paymentTransactionsArray.getJSONObject(i).optString("AccountNumber"));
							}
							if (!paymentTransactionsArray.getJSONObject(i).optString("TransactionDate").toString().equalsIgnoreCase("")) {
								payment_detailObject.setTransactionDate(paymentTransactionsArray.getJSONObject(i).optString("TransactionDate"));
							}
							if (!paymentTransactionsArray.getJSONObject(i).optString("TransactionAmount").toString().equalsIgnoreCase("")) {
								payment_detailObject.setTransactionAmount(paymentTransactionsArray.getJSONObject(i).optString("TransactionAmount"));
							}
							// Payments are flagged true so code reading the combined data can tell
							// them apart from bills.
							payment_detailObject.setIspayment(true);
							jobsList1.add(payment_detailObject);
						}
					}
				}
				// Built only when the "null" check passed; either list may be empty if its array
				// was missing or had no entries.
				allbillingdata = new BillHistoryAll_Dataset();
				allbillingdata.setBillTransaction_Dataset(jobsList);
				allbillingdata.setPaymentTransaction_Dataset(jobsList1);


			}
		} catch (JSONException e) {
			e.printStackTrace();
		}



	}

	/**
	 * Returns null until a call to setParserObjIntoObj has reached the end of a successful parse.
	 */
	public BillHistoryAll_Dataset fetchJobsList(){

		return allbillingdata;
	}

}

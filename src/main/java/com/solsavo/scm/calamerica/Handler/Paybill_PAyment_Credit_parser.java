/*
 * Reads a JSON response whose "GetTransactionDetailsMobResult" string, decrypted with
 * Constant.EncryptDecryptKey, holds a JSON array of transactions, and turns each into a
 * Paybill_payment_Credit_Dataset with amount and date, added to a list read through fetchJobsList.
 * A JSONException is printed and ends parsing.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Paybill_PAyment_Credit_parser
{
	/**
	 * Static and reset by every constructor, so all instances return the most recently constructed
	 * parser's list.
	 */
	private static ArrayList<Paybill_payment_Credit_Dataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray billingArray = null;
	Paybill_payment_Credit_Dataset billingObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Paybill_PAyment_Credit_parser()
	{
		jobsList = new ArrayList<Paybill_payment_Credit_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.getString("GetTransactionDetailsMobResult");

			if(!wholeresult.equalsIgnoreCase("null"))
			{
				try
				{
					System.out.println("wholeresult : "+wholeresult);
					// If Decrypt throws, the encrypted text is kept and parsed unchanged.
					wholeresult =  dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());
				}
				catch(Throwable e)
				{
					e.printStackTrace();
				}
				// Decrypted text of "null" also means no transactions.
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					
						JSONArray billingArray = new JSONArray(wholeresult);
						if (billingArray != null && billingArray.length() > 0)
						{
							for (int i = 0; i < billingArray.length(); i++)
							{
								billingObject = new Paybill_payment_Credit_Dataset();
								// getString throws for a missing TransactionAmount or
								// TransactionDate, dropping that transaction and the rest of the
								// array; earlier ones stay.
								if (!billingArray.getJSONObject(i).getString("TransactionAmount").toString().equals(null))
									billingObject.setTransactionAmount(billingArray.getJSONObject(i).getString("TransactionAmount"));
								if (!billingArray.getJSONObject(i).getString("TransactionDate").toString().equals(null))
									billingObject.setTransactionDate(billingArray.getJSONObject(i).getString("TransactionDate"));
								jobsList.add(billingObject);
							}

						}

					}
				}
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	public ArrayList<Paybill_payment_Credit_Dataset> fetchJobsList()
	{
		return jobsList;
	}
	
	
		
}

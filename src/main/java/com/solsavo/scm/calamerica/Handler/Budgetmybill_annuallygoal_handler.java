/*
 * Reads a budget-goal response that is a JSON array, using only its first element. Each item in
 * that element's Addedtips array becomes a Budgetmybill_annualygoal_dataset, numbered from 1. The
 * Saving array is folded into one Bugdetmybill_annualgoal_savingdataset: the savings are summed
 * exactly and one saving period is kept. Callers run setParserObjIntoObj, then read the results
 * through the two fetch methods; no decryption is done here.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm.calamerica.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This is a parser class used for budgetmybill annually goal handling.
 * The data is parsed from the json and stored in ArrayList of Budgetmybill_annualygoal_dataset 
 * class objects.
 */

public class Budgetmybill_annuallygoal_handler {

	Budgetmybill_annualygoal_dataset budgetannualyObject = null;
	/**
	 * Taken from the first response element and left unset when its value is the text null.
	 */
	JSONArray budgetmybilldata = null,budgetmybillchartdata=null;
	private ArrayList<Budgetmybill_annualygoal_dataset> budgetmybillList = null;
	/**
	 * Created once per handler and never reset, so every parse call adds its savings onto the
	 * total from earlier calls on the same instance.
	 */
	Bugdetmybill_annualgoal_savingdataset savingdata=new Bugdetmybill_annualgoal_savingdataset();
	DataEncryptDecrypt dataDecrpyt;

	public Budgetmybill_annuallygoal_handler() {
		// Create a new list
		
		budgetmybillList = new ArrayList<Budgetmybill_annualygoal_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		budgetannualyObject = new Budgetmybill_annualygoal_dataset();
	}

	/**
	 * Expects array text whose first element holds Addedtips and Saving; getString throws
	 * JSONException for a missing key, and getJSONArray throws unless the value is a nested array.
	 */
	public void setParserObjIntoObj(String wholeresult) {

		try {

		
			// A null argument throws NullPointerException here, which the general Exception
			// handler at the end catches, so nothing is parsed.
			if (!wholeresult.equalsIgnoreCase("null")) {

				

				// An empty array makes getJSONObject(0) throw JSONException, leaving both results
				// unchanged.
				JSONArray budgetmybillDataArray = new JSONArray(wholeresult);
				
				if ((budgetmybillDataArray.getJSONObject(0).getString("Addedtips") != null) && !budgetmybillDataArray.getJSONObject(0).getString("Addedtips").equalsIgnoreCase("null")) {
					budgetmybilldata = budgetmybillDataArray.getJSONObject(0)
							.getJSONArray("Addedtips");
				}
				
				// Read after Addedtips, so a missing Addedtips key throws first and the savings
				// are never read.
				if (!budgetmybillDataArray.getJSONObject(0).getString("Saving").equalsIgnoreCase("null")) {
					budgetmybillchartdata = budgetmybillDataArray.getJSONObject(0).getJSONArray("Saving");
				}

				if (budgetmybilldata != null && budgetmybilldata.length() > 0) {
					
					for (int i = 0; i < budgetmybilldata.length(); i++) {
						
						budgetannualyObject = new Budgetmybill_annualygoal_dataset();

						if (!budgetmybilldata.getJSONObject(i)
								.optString("CategoryName").toString()
								.equals(null)) {
							budgetannualyObject
									.setCategoryName(budgetmybilldata
											.getJSONObject(i).optString("CategoryName"));
						}
						if (!budgetmybilldata.getJSONObject(i)
								.optString("Description").toString()
								.equals(null)) {
							budgetannualyObject
									.setDescription(budgetmybilldata
											.getJSONObject(i).optString("Description"));
						}
						if (!budgetmybilldata.getJSONObject(i)
								.optString("ImageUrl").toString()
								.equals(null)) {
							budgetannualyObject
									.setImageUrl(budgetmybilldata
											.getJSONObject(i).optString("ImageUrl"));
						}

						if (!budgetmybilldata.getJSONObject(i)
								.optString("PromotionId").toString()
								.equals(null)) {
							budgetannualyObject
									.setPromotionId(budgetmybilldata
											.getJSONObject(i).optString("PromotionId"));
						}
						
						if (!budgetmybilldata.getJSONObject(i)
								.optString("Title").toString()
								.equals(null)) {
							budgetannualyObject
									.setTitle(budgetmybilldata
											.getJSONObject(i).optString("Title"));
						}
						
						if (!budgetmybilldata.getJSONObject(i)
								.optString("AddedCount").toString()
								.equals(null)) {
							budgetannualyObject
									.setAddedCount(budgetmybilldata
											.getJSONObject(i).optString("AddedCount"));
						}
						
						if (!budgetmybilldata.getJSONObject(i)
								.optString("SavingValue").toString()
								.equals(null)) {
							budgetannualyObject
									.setSavingValue(budgetmybilldata
											.getJSONObject(i).optString("SavingValue"));
						}
						
						if (!budgetmybilldata.getJSONObject(i)
								.optString("AccountNumber").toString()
								.equals(null)) {
							budgetannualyObject
									.setAccountNumber(budgetmybilldata
											.getJSONObject(i).optString("AccountNumber"));
						}
						
						if (!budgetmybilldata.getJSONObject(i)
								.optString("LikeCount").toString()
								.equals(null)) {
							budgetannualyObject
									.setLikeCount(budgetmybilldata
											.getJSONObject(i).optString("LikeCount"));
						}
						
						if (!budgetmybilldata.getJSONObject(i)
								.optString("ShareCount").toString()
								.equals(null)) {
							budgetannualyObject
									.setShareCount(budgetmybilldata
											.getJSONObject(i).optString("ShareCount"));
						}
						
						if (!budgetmybilldata.getJSONObject(i)
								.optString("PromotionLike").toString()
								.equals(null)) {
							budgetannualyObject
									.setPromotionLike(budgetmybilldata
											.getJSONObject(i).optString("PromotionLike"));
						}
						
						if (!budgetmybilldata.getJSONObject(i)
								.optString("Views").toString()
								.equals(null)) {
							budgetannualyObject
									.setViews(budgetmybilldata
											.getJSONObject(i).optString("Views"));
						}
					
						
						// Numbers are one-based positions in Addedtips: the third tip gets 3.
						budgetannualyObject.setSerialnumber(i+1);
						budgetmybillList.add(budgetannualyObject);
					}
				} 
				
				
				if (budgetmybillchartdata != null
						&& budgetmybillchartdata.length() > 0) {

					System.out.println("chartdata of budgetmybill : "
							+ budgetmybillchartdata.length());
					// Each entry is what was saved in one period: the savings are added up, and the
					// goal period starts with the first entry's.
					for (int i = 0; i < budgetmybillchartdata.length(); i++) {
						if (!budgetmybillchartdata.getJSONObject(i)
								.optString("Saving").toString().equals("")) {
							// BigDecimal adds the decimal text exactly: entries 12.50 and 7.25
							// give 12.50 from the first, then 19.75; entries whose Saving is empty
							// are skipped.
							savingdata.setSaving(savingdata.getSaving().equals("") ? budgetmybillchartdata
									.getJSONObject(i).optString("Saving").toString()
									: new BigDecimal(savingdata.getSaving()).add(new BigDecimal(budgetmybillchartdata
											.getJSONObject(i).optString("Saving"))).toPlainString());
						}
						// If the first entry's period is empty, the next entry's period is taken,
						// so the result is the first non-empty one.
						if (savingdata.getSavingPeriod().equals("")) {
							savingdata.setSavingPeriod(budgetmybillchartdata
									.getJSONObject(i).optString("SavingPeriod").toString());
						}

					}
				} 
				
				
			} 
				
			} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			// A non-numeric Saving throws NumberFormatException and lands here, so the total keeps
			// only the entries summed before it.
			e.printStackTrace();
		}
			
	}
	

	// Returns the savings of budgetmybill.
	public Bugdetmybill_annualgoal_savingdataset fetchbudgetmybillannualchartdata() {
		
		// The same object every time, so it reflects every parse call made on this handler.
		return savingdata;
	}
	
	//Returns the basic budgetmybill data
	public ArrayList<Budgetmybill_annualygoal_dataset> fetchbudgetmybillannualdata() {

		return budgetmybillList;
	}

}

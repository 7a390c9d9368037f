/*
 * Reads a neighbour-ranking reply whose first array element holds two arrays, RankComparision and
 * NeighbourRank. The reply is taken as plain text, with no decryption. Each RankComparision entry
 * is copied into a Budgetmybill_rank_lastmonth_dataset, but one field holds the object and is
 * replaced on every pass, so fetchbudgetmybill_monthdata returns only the last entry. Each
 * NeighbourRank entry becomes a Budgetmybill_rank_lastyear_dataset appended to a static list,
 * which each constructor replaces and fetchbudgetmybill_yeardata returns. Call setParserObjIntoObj
 * before either fetch method.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Budgetmybill_rank_lastmonth_dataset;
import com.solsavo.scm.calamerica.dataset.Budgetmybill_rank_lastyear_dataset;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class budgetmybill_rank_Handler {
	/**
	 * Kept between calls. A later reply whose RankComparision is "null" leaves the previous array
	 * here, and that array is parsed again.
	 */
	JSONArray budgetmybillmonthdata = null;
	JSONArray budgetmybillyeardata = null;
	/**
	 * Static: all instances share it, and each constructor call starts it empty again.
	 */
	private static ArrayList<Budgetmybill_rank_lastyear_dataset> budgetmybill_yearList = null;
	Budgetmybill_rank_lastmonth_dataset budget_monthrankObject = null;
	Budgetmybill_rank_lastyear_dataset budget_yearrankObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public budgetmybill_rank_Handler() {
		budgetmybill_yearList = new ArrayList<Budgetmybill_rank_lastyear_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		// Starts as an empty object, so fetchbudgetmybill_monthdata returns a non-null value even
		// when the reply has no RankComparision entries.
		budget_monthrankObject = new Budgetmybill_rank_lastmonth_dataset();
	}

	/**
	 * The argument is the result text itself. A JSONException, for example from an empty outer
	 * array or a missing RankComparision or NeighbourRank key, is printed and ends parsing. Year
	 * entries already appended stay in the list.
	 */
	public void setParserObjIntoObj(String wholeresult) {
		try {
			if (!wholeresult.equalsIgnoreCase("null")) {

				JSONArray budgetmybillmonthdataArray = new JSONArray(wholeresult);
				// On Android, getString renders JSON null as the text "null". This check therefore
				// reads the array only when the key holds a real value. getJSONArray still throws
				// if that value is not an array.
				if(!budgetmybillmonthdataArray.getJSONObject(0).getString("RankComparision").equalsIgnoreCase("null")) {
				budgetmybillmonthdata = budgetmybillmonthdataArray.getJSONObject(0).getJSONArray("RankComparision");
				}
				if(!budgetmybillmonthdataArray.getJSONObject(0).getString("NeighbourRank").equalsIgnoreCase("null")) {
					budgetmybillyeardata = budgetmybillmonthdataArray.getJSONObject(0).getJSONArray("NeighbourRank");
				}
				if (budgetmybillmonthdata != null && budgetmybillmonthdata.length() > 0) {

					for (int i = 0; i < budgetmybillmonthdata.length(); i++) {
						// A fresh object replaces the previous one on each pass. With three
						// entries, only the third is visible after the loop, and none are kept in
						// a list.
						budget_monthrankObject = new Budgetmybill_rank_lastmonth_dataset();

						if (!budgetmybillmonthdata.getJSONObject(i).optString("MonthYear").toString()
									.equals(null)) {
								// optString yields "" for an absent key. Missing fields therefore
								// become empty strings rather than staying unset, and this guard
								// always passes.
								budget_monthrankObject.setMonthYear(budgetmybillmonthdata.getJSONObject(i).optString("MonthYear"));
							}

						if (!budgetmybillmonthdata.getJSONObject(i).optString("AreaDefined").toString()
								.equals(null)) {
							budget_monthrankObject.setAreaDefined(budgetmybillmonthdata.getJSONObject(i).optString("AreaDefined"));
						}

						if (!budgetmybillmonthdata.getJSONObject(i).optString("TotalHomes").toString()
								.equals(null)) {
							budget_monthrankObject.setTotalHomes(budgetmybillmonthdata.getJSONObject(i).optString("TotalHomes"));
						}
						if (!budgetmybillmonthdata.getJSONObject(i).optString("AboveMeHomes").toString()
								.equals(null)) {
							budget_monthrankObject.setAboveMeHomes(budgetmybillmonthdata.getJSONObject(i).optString("AboveMeHomes"));
						}
						if (!budgetmybillmonthdata.getJSONObject(i).optString("BelowMeHomes").toString()
								.equals(null)) {
							budget_monthrankObject.setBelowMeHomes(budgetmybillmonthdata.getJSONObject(i).optString("BelowMeHomes"));
						}
						if (!budgetmybillmonthdata.getJSONObject(i).optString("AboveMe").toString()
								.equals(null)) {
							budget_monthrankObject.setAboveMe(budgetmybillmonthdata.getJSONObject(i).optString("AboveMe"));
						}
						if (!budgetmybillmonthdata.getJSONObject(i).optString("BelowMe").toString()
								.equals(null)) {
							budget_monthrankObject.setBelowMe(budgetmybillmonthdata.getJSONObject(i).optString("BelowMe"));
						}
						if (!budgetmybillmonthdata.getJSONObject(i).optString("MyDifference").toString()
								.equals(null)) {
							budget_monthrankObject.setMyDifference(budgetmybillmonthdata.getJSONObject(i).optString("MyDifference"));
						}
					}
				}

				if (budgetmybillyeardata != null && budgetmybillyeardata.length() > 0) {
					System.out.println("chartdata of budgetmybill : "
							+ budgetmybillyeardata.length());

					// Entries are appended in array order, so list position k matches
					// NeighbourRank index k.
					for (int k = 0; k < budgetmybillyeardata.length(); k++) {
						budget_yearrankObject = new Budgetmybill_rank_lastyear_dataset();

						if (!budgetmybillyeardata.getJSONObject(k).optString("RankNo").toString()
								.equals(null)) {
							budget_yearrankObject
									.setRankNo(budgetmybillyeardata.getJSONObject(k).optString("RankNo").toString());
						}
						if (!budgetmybillyeardata.getJSONObject(k).optString("Difference").toString()
								.equals(null)) {
							budget_yearrankObject
									.setDifference(budgetmybillyeardata.getJSONObject(k).optString("Difference").toString());
						}
						if (!budgetmybillyeardata.getJSONObject(k).optString("Month").toString()
								.equals(null)) {
							budget_yearrankObject
									.setMonth(budgetmybillyeardata.getJSONObject(k).optString("Month").toString());
						}
						if (!budgetmybillyeardata.getJSONObject(k).optString("Year").toString()
								.equals(null)) {
							budget_yearrankObject
									.setYear(budgetmybillyeardata.getJSONObject(k).optString("Year").toString());
						}
						budgetmybill_yearList.add(budget_yearrankObject);
					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns the last RankComparision entry parsed, or the empty object created in the
	 * constructor when there were none.
	 */
	public Budgetmybill_rank_lastmonth_dataset fetchbudgetmybill_monthdata() {
		return budget_monthrankObject;
	}

	/**
	 * Returns the shared static list itself. Repeated parses keep appending to it until a new
	 * instance is constructed.
	 */
	public ArrayList<Budgetmybill_rank_lastyear_dataset> fetchbudgetmybill_yeardata() {
		return budgetmybill_yearList;
	}

}

/*
 * Reads a monthly budget response that is a JSON array, using only its first element. Node1
 * supplies the monthly budget and notification settings kept in one
 * budgetmybill_monthlygoal_dataset. Each Node2 entry becomes its own dataset in the chart list.
 * Both results are static fields that the constructor resets, so every handler instance reads and
 * writes the same two results; callers construct, parse, then fetch.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.budgetmybill_monthlygoal_dataset;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This is a parser class used for budgetmybill monthly goal handling.
 * The data is parsed from the json and stored in budgetmybill_monthlygoal_dataset 
 * class objects.
 */

public class Budgetmybill_monthlygoal_Handler {


	/**
	 * Holds one dataset, not a list; static, so the constructor and each Node1 entry replace it
	 * for all instances.
	 */
	private static budgetmybill_monthlygoal_dataset budgetmybillList = null;
	/**
	 * Static and reset by the constructor; parse calls on any instance append to it.
	 */
	private static ArrayList<budgetmybill_monthlygoal_dataset> budgetmybill_chartList = null;
	budgetmybill_monthlygoal_dataset budgetmybillobject = null;
	JSONArray budgetmybilldata = null,budgetmybillchartdata=null;
	DataEncryptDecrypt dataDecrpyt;

	public Budgetmybill_monthlygoal_Handler() {
		// Create a new list
		budgetmybillList = new budgetmybill_monthlygoal_dataset();
		budgetmybill_chartList = new ArrayList<budgetmybill_monthlygoal_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		budgetmybillobject = new budgetmybill_monthlygoal_dataset();
	}

	/**
	 * Expects array text whose first element has Node1 and Node2 keys; getString throws
	 * JSONException for a missing key, so a missing Node1 also skips the chart.
	 */
	public void setParserObjIntoObj(String wholeresult) {

		try {

		
			if (!wholeresult.equalsIgnoreCase("null")) {


				JSONArray budgetmybillDataArray = new JSONArray(wholeresult);

			
				if (!budgetmybillDataArray.getJSONObject(0).getString("Node1").equalsIgnoreCase("null")) {
					budgetmybilldata = budgetmybillDataArray.getJSONObject(0)
							.getJSONArray("Node1");
				}
				if (!budgetmybillDataArray.getJSONObject(0).getString("Node2").equalsIgnoreCase("null")) {
					budgetmybillchartdata = budgetmybillDataArray.getJSONObject(0)
							.getJSONArray("Node2");
				}

				if (budgetmybilldata != null && budgetmybilldata.length() > 0) {
					
					for (int i = 0; i < budgetmybilldata.length(); i++) {
						
						// Each iteration replaces the kept object, so only the last Node1 entry
						// survives: entries with budgets 100 and 120 leave 120. An empty or null
						// Node1 leaves the constructor's blank object.
						budgetmybillList = new budgetmybill_monthlygoal_dataset();

						if (!budgetmybilldata.getJSONObject(i)
								.optString("Monthlybudget").toString()
								.equals(null)) {
							budgetmybillList
									.setCurrentMonthBudget(budgetmybilldata
											.getJSONObject(i).optString("Monthlybudget"));
						}
						if (!budgetmybilldata.getJSONObject(i)
								.optString("Notify").toString()
								.equals(null)) {
							budgetmybillList
									.setBudgetNotify(budgetmybilldata
											.getJSONObject(i).optString("Notify"));
						}

						if (!budgetmybilldata.getJSONObject(i)
								.optString("NotifyText").toString()
								.equals(null)) {
							budgetmybillList
									.setNotifyText(budgetmybilldata
											.getJSONObject(i).optString("NotifyText"));
						}

					}
				} 

				if (budgetmybillchartdata != null
						&& budgetmybillchartdata.length() > 0) {

					System.out.println("chartdata of budgetmybill : "
							+ budgetmybillchartdata.length());
					for (int i = 0; i < budgetmybillchartdata.length(); i++) {

						
						// One new dataset per Node2 entry with its five chart fields copied as
						// strings; three entries add three chart points in order.
						budgetmybillobject = new budgetmybill_monthlygoal_dataset();

						if (!budgetmybillchartdata.getJSONObject(i)
								.optString("MOD").toString().equals(null)) {
							budgetmybillobject.setMOD(budgetmybillchartdata
									.getJSONObject(i).optString("MOD").toString());
						}
						if (!budgetmybillchartdata.getJSONObject(i)
								.optString("YOD").toString().equals(null)) {
							budgetmybillobject.setYOD(budgetmybillchartdata
									.getJSONObject(i).optString("YOD").toString());
						}
						if (!budgetmybillchartdata.getJSONObject(i)
								.optString("CurrentConsumed").toString().equals(null)) {
							budgetmybillobject.setCurrentConsumed(budgetmybillchartdata
									.getJSONObject(i).optString("CurrentConsumed").toString());
						}
						if (!budgetmybillchartdata.getJSONObject(i)
								.optString("Monthlybudget").toString().equals(null)) {
							budgetmybillobject.setMonthlybudget(budgetmybillchartdata
									.getJSONObject(i).optString("Monthlybudget").toString());
						}
						if (!budgetmybillchartdata.getJSONObject(i)
								.optString("ZipConsumed").toString().equals(null)) {
							budgetmybillobject.setZipConsumed(budgetmybillchartdata
									.getJSONObject(i).optString("ZipConsumed").toString());
						}
						

						budgetmybill_chartList.add(budgetmybillobject);
					}
				} 

			} 

		} catch (JSONException e) {
			// Ends the parse; chart entries added before the failing element stay in the list.
			e.printStackTrace();
		}
	}


	//Returns the monthly goal data
	public budgetmybill_monthlygoal_dataset fetchbudgetmybilldata() {

		// Returns the static object, so a later constructor call on any instance replaces what
		// this returns next.
		return budgetmybillList;
	
	}

	//Returns the chart consumption data
	public ArrayList<budgetmybill_monthlygoal_dataset> fetchbudgetmybillchartdata() {

		// Returns the live static list, not a copy, so later parse calls append to a list a caller
		// already holds.
		return budgetmybill_chartList;
	}

}

/*
 * Reads a JSON response into five lists: four of CompareSpendingDataSet records built from Node1
 * to Node4, and one of UsageMeterDateDataset records built from MeterReaddate. All five arrays
 * come from the first object of the top-level array. Each of the four Node arrays goes through the
 * same pass: a 12-month window decides how many records to take, and the records are then taken in
 * array order. The meter-date array is copied element by element. The lists are static, so the
 * expected order is to construct a handler, parse once, then read the results through the fetch
 * methods.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.CompareSpendingDataSet;
import com.solsavo.scm.calamerica.dataset.UsageMeterDateDataset;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * Parses the compare spending JSON response into lists of datasets.
 */

public class CompareSpendingHandler {

	/**
	 * Static and shared by every instance. The constructor replaces all five lists, so even an
	 * older handler's fetch methods then return the new, empty ones.
	 */
	private static ArrayList<CompareSpendingDataSet> currentList = null;
	private static ArrayList<CompareSpendingDataSet> previousList = null;
	private static ArrayList<CompareSpendingDataSet> utilityList = null;
	private static ArrayList<CompareSpendingDataSet> zipList = null;
	private static ArrayList<UsageMeterDateDataset> joblistdate = null;
	/**
	 * Scratch holder that each pass of every 12-month loop rebuilds. Only the holders whose window
	 * month matched are added to a list.
	 */
	CompareSpendingDataSet csobject = null;
	UsageMeterDateDataset Usagedateobject =null;
	/**
	 * These arrays are kept on the instance. If a second parse on the same handler finds a node
	 * whose text is "null", it reuses the array from the earlier call and appends those records
	 * again.
	 */
	JSONArray currentarray = null;
	JSONArray previousarray = null;
	JSONArray utilityarray = null;
	JSONArray ziparray = null;
	JSONArray UsagemeterArray = null;
	DataEncryptDecrypt dataDecrpyt;

	/**
	 * Creates empty lists in the static fields, so it must run before parsing. Building another
	 * handler discards the results that earlier handlers hold.
	 */
	public CompareSpendingHandler() {

		currentList = new ArrayList<CompareSpendingDataSet>();
		previousList = new ArrayList<CompareSpendingDataSet>();

		utilityList = new ArrayList<CompareSpendingDataSet>();
		zipList = new ArrayList<CompareSpendingDataSet>();
		joblistdate = new ArrayList<UsageMeterDateDataset>();
		dataDecrpyt = new DataEncryptDecrypt();

		// Necessary initialisation
		csobject = new CompareSpendingDataSet();

	}

	/**
	 * wholeresult must be non-null, because equalsIgnoreCase is called on it directly. A
	 * JSONException, for example from an empty top-level array, is printed and ends the parse. Any
	 * records added before the failure stay in the lists.
	 */
	public void setParserObjIntoObj(String wholeresult) {
		try {
			if (!wholeresult.equalsIgnoreCase("null")) {

				JSONArray CSDataArray = new JSONArray(wholeresult);

				// current year history record
				if(!CSDataArray.getJSONObject(0).optString("Node1").equalsIgnoreCase("null")){
					currentarray = CSDataArray.getJSONObject(0).getJSONArray("Node1");
				}
				// previous year history record
				if(!CSDataArray.getJSONObject(0).getString("Node2").equalsIgnoreCase("null")){
					previousarray = CSDataArray.getJSONObject(0).getJSONArray("Node2");
				}

				// Utility AVARAGE record
				if(!CSDataArray.getJSONObject(0).getString("Node3").equalsIgnoreCase("null")){
					utilityarray = CSDataArray.getJSONObject(0).getJSONArray("Node3");
				}
				// Zip Code AVARAGE record
				if(!CSDataArray.getJSONObject(0).getString("Node4").equalsIgnoreCase("null")){
					ziparray = CSDataArray.getJSONObject(0).getJSONArray("Node4");
				}

				//Usage Meter Date record
				if(!CSDataArray.getJSONObject(0).optString("MeterReaddate").equalsIgnoreCase("null")){
					// Checked the same way as Node1: a missing MeterReaddate key passes the test,
					// and getJSONArray then throws.
					UsagemeterArray= CSDataArray.getJSONObject(0).getJSONArray("MeterReaddate");
				}
				//loop for current year consmation

				Calendar calenderview =  Calendar.getInstance();
				// Calendar.MONTH is zero-based, so cmonth+1 is the current calendar month, 1 to
				// 12.
				int cmonth = calenderview.get(Calendar.MONTH);
				int ccurrentyear = calenderview.get(Calendar.YEAR);
				int cpreviousyear = calenderview.get(Calendar.YEAR) -1;
				// Current -1 Year  Months array
				String[] cpreviousmonthsarray= new String[12];
				// Current -1 Year  Year array
				String[] cpreviousyeararray= new String[12];

				// A missing or "null" Node1 becomes an empty array, so the sizing and the MOD loop
				// below run zero times.
				if(currentarray == null){ currentarray = new JSONArray(); }
				String[] currentmonthrecievedbyservicearray = new String[currentarray.length()];

				int m1=0;
				// Builds the labels of a 12-month window that starts at the current month and
				// wraps past December. Example for April (cmonth 3): p 0 to 8 give "4" to "12",
				// tagged with last year; p 9 to 11 give "1", "2" and "3", tagged with this year.
				// The window therefore holds each of "1" to "12" exactly once.
				for (int p = 0; p < 12; p++) {
					if (cmonth+1+p <= 12) {
						cpreviousmonthsarray[p] = Integer.toString(cmonth+1+p);
						cpreviousyeararray[p]= Integer.toString(cpreviousyear);
					} else {
						cpreviousmonthsarray[p] = Integer.toString(m1+1);
						cpreviousyeararray[p]= Integer.toString(ccurrentyear);
						m1++;
					}
				}

				// months delivered by the service
				for(int k=0; k<currentarray.length(); k++){
					// A record without MOD gives an empty string here, and that matches no window
					// month.
					currentmonthrecievedbyservicearray[k] = currentarray.getJSONObject(k).optString("MOD");

				}
				// Duplicate MOD values collapse in the set. The number of window months found
				// therefore equals the number of distinct MOD values among "1" to "12".
				Set<String> currentmonthrecievedbyservice = new HashSet<String>(Arrays.asList(currentmonthrecievedbyservicearray));

				if(currentarray!=null && currentarray.length()>0){
					System.out.println("currentarray whole length : "+currentarray.length());
					int k=0;
					// For each window month present in the set, the loop takes the next record by
					// position k, not the record whose MOD equals that month. k advances only on a
					// match, and matches cannot exceed the distinct MOD count, so k stays below
					// the array length. Example: MODs "5", "6", "6" give two matches, so records 0
					// and 1 are read and record 2 is dropped.
					for(int i=0;i<12;i++)
					{ 
						csobject = new CompareSpendingDataSet();
						if(currentmonthrecievedbyservice.contains(cpreviousmonthsarray[i]))
						{	    
							// Type, MOD, YOD and Consumed are set only when the key is present.
							// AllocationValue is always set, to an empty string when it is absent.
							if(currentarray.getJSONObject(k).has("Type") && !currentarray.getJSONObject(k).optString("Type").toString().equals(null)){
								csobject.setType(currentarray.getJSONObject(k).optString("Type"));
							}

							if(currentarray.getJSONObject(k).has("MOD") && !currentarray.getJSONObject(k).optString("MOD").toString().equals(null)){
								csobject.setMOD(currentarray.getJSONObject(k).optString("MOD"));

							}								
							if(currentarray.getJSONObject(k).has("YOD") && !currentarray.getJSONObject(k).optString("YOD").toString().equals(null)){
								csobject.setYOD(currentarray.getJSONObject(k).optString("YOD"));
							}
							if(currentarray.getJSONObject(k).has("Consumed") && !currentarray.getJSONObject(k).optString("Consumed").toString().equals(null)){
								csobject.setConsumed(currentarray.getJSONObject(k).optString("Consumed"));
							}												
							if(!currentarray.getJSONObject(k).optString("AllocationValue").toString().equals(null)){
								csobject.setAllocationValue(currentarray.getJSONObject(k).optString("AllocationValue"));
							}
							k++;
							currentList.add(csobject);
						}
					}

				}

				//loop for previous year consmation

				int month = calenderview.get(Calendar.MONTH);
				// Same pass applied to Node2, with both year values shifted back by one. The month
				// window and the positional record selection are unchanged.
				int currentyear = calenderview.get(Calendar.YEAR)-1;
				int previousyear = calenderview.get(Calendar.YEAR) -2;
				// Previous Months array
				String[] previousmonthsarray= new String[12];
				// Previous Year array
				String[] previousyeararray= new String[12];

				// As with Node1, a missing or "null" Node2 yields no records.
				if(previousarray == null){ previousarray = new JSONArray(); }
				String[] previousmonthrecievedbyservicearray = new String[previousarray.length()];

				int m=0;
				for (int p = 0; p < 12; p++) {
					if (month+1+p <= 12) {
						previousmonthsarray[p] = Integer.toString(month+1+p);
						previousyeararray[p]= Integer.toString(previousyear);
					} else {
						previousmonthsarray[p] = Integer.toString(m+1);
						previousyeararray[p]= Integer.toString(currentyear);
						m++;
					}
				}

				// months delivered by the service
				for(int k=0; k<previousarray.length(); k++){
					previousmonthrecievedbyservicearray[k] = previousarray.getJSONObject(k).optString("MOD");
				}

				Set<String> previousmonthrecievedbyservice = new HashSet<String>(Arrays.asList(previousmonthrecievedbyservicearray));

				if(previousarray!=null && previousarray.length()>0){
					System.out.println("previousarray whole length : "+previousarray.length());
					int k=0;
					for(int i=0;i<12;i++)
					{ 
						csobject = new CompareSpendingDataSet();
						// Same selection rule as the Node1 loop: the distinct MOD count decides
						// how many records are read, and they are read in array order.
						if(previousmonthrecievedbyservice.contains(previousmonthsarray[i]))
						{	    
							if(previousarray.getJSONObject(k).has("Type") && !previousarray.getJSONObject(k).optString("Type").toString().equals(null)){
								csobject.setType(previousarray.getJSONObject(k).optString("Type"));
							}
							
							if(previousarray.getJSONObject(k).has("MOD") && !previousarray.getJSONObject(k).optString("MOD").toString().equals(null)){
								csobject.setMOD(previousarray.getJSONObject(k).optString("MOD"));

							}
							if(previousarray.getJSONObject(k).has("YOD") && !previousarray.getJSONObject(k).optString("YOD").toString().equals(null)){
								csobject.setYOD(previousarray.getJSONObject(k).optString("YOD"));
							}

							if(previousarray.getJSONObject(k).has("Consumed") && !previousarray.getJSONObject(k).optString("Consumed").toString().equals(null)){
								csobject.setConsumed(previousarray.getJSONObject(k).optString("Consumed"));
							}						
							if(!previousarray.getJSONObject(k).optString("AllocationValue").toString().equals(null)){
								csobject.setAllocationValue(previousarray.getJSONObject(k).optString("AllocationValue"));
							}
							k++;								
							previousList.add(csobject);

						}
					}

					// Logs every MOD in previousList, including records appended by earlier
					// parses, because the list is static.
					for(int i=0;i<previousList.size(); i++){
						System.out.println("Month List-->"+ previousList.get(i).getMOD());
					}
					System.out.println("new lenghth previousarray whole length : "+previousList.size());

				}

				//loop for utility consmation

				int umonth = calenderview.get(Calendar.MONTH);
				// Node3 uses the same window and years as the Node1 pass and fills utilityList.
				int ucurrentyear = calenderview.get(Calendar.YEAR);
				int upreviousyear = calenderview.get(Calendar.YEAR) -1;
				// Last 12 Months array
				String[] upreviousmonthsarray= new String[12];
				// Last 12 Year array
				String[] upreviousyeararray= new String[12];

				if(utilityarray == null){ utilityarray = new JSONArray(); }
				String[] upreviousmonthrecievedbyservicearray = new String[utilityarray.length()];

				int um=0;
				for (int p = 0; p < 12; p++) {
					if (umonth+1+p <= 12) {
						upreviousmonthsarray[p] = Integer.toString(umonth+1+p);
						upreviousyeararray[p]= Integer.toString(upreviousyear);
					} else {
						upreviousmonthsarray[p] = Integer.toString(um+1);
						upreviousyeararray[p]= Integer.toString(ucurrentyear);
						um++;
					}
				}

				// months delivered by the service
				for(int k=0; k<utilityarray.length(); k++){
					upreviousmonthrecievedbyservicearray[k] = utilityarray.getJSONObject(k).optString("MOD");

				}

				Set<String> upreviousmonthrecievedbyservice = new HashSet<String>(Arrays.asList(upreviousmonthrecievedbyservicearray));

				if(utilityarray!=null && utilityarray.length()>0){
					System.out.println("utilityarray whole length : "+utilityarray.length());
					int k=0;
					for(int i=0;i<12;i++)
					{ 
						csobject = new CompareSpendingDataSet();
						if(upreviousmonthrecievedbyservice.contains(upreviousmonthsarray[i]))
						{	   
							if(utilityarray.getJSONObject(k).has("Type") && !utilityarray.getJSONObject(k).optString("Type").toString().equals(null)){
								csobject.setType(utilityarray.getJSONObject(k).optString("Type"));
							}
							
							if(utilityarray.getJSONObject(k).has("MOD") && !utilityarray.getJSONObject(k).optString("MOD").toString().equals(null)){
								csobject.setMOD(utilityarray.getJSONObject(k).optString("MOD"));

							}								
							if(utilityarray.getJSONObject(k).has("YOD") && !utilityarray.getJSONObject(k).optString("YOD").toString().equals(null)){
								csobject.setYOD(utilityarray.getJSONObject(k).optString("YOD"));
							}
							if(utilityarray.getJSONObject(k).has("Consumed") && !utilityarray.getJSONObject(k).optString("Consumed").toString().equals(null)){
								csobject.setConsumed(utilityarray.getJSONObject(k).optString("Consumed"));
							}						
							if(!utilityarray.getJSONObject(k).optString("AllocationValue").toString().equals(null)){
								csobject.setAllocationValue(utilityarray.getJSONObject(k).optString("AllocationValue"));
							}
							k++;								
							utilityList.add(csobject);

						}
					}

				}

				//loop for zipcode consmation

				int zmonth = calenderview.get(Calendar.MONTH);
				// Node4 is processed exactly as Node3 is and fills zipList.
				int zcurrentyear = calenderview.get(Calendar.YEAR);
				int zpreviousyear = calenderview.get(Calendar.YEAR) -1;
				// Last 12 Months array
				String[] zpreviousmonthsarray= new String[12];
				// Last 12 Year array
				String[] zpreviousyeararray= new String[12];

				if(ziparray == null){ ziparray = new JSONArray(); }
				String[] zpreviousmonthrecievedbyservicearray = new String[ziparray.length()];

				int zm=0;
				for (int p = 0; p < 12; p++) {
					if (zmonth+1+p <= 12) {
						zpreviousmonthsarray[p] = Integer.toString(zmonth+1+p);
						zpreviousyeararray[p]= Integer.toString(zpreviousyear);
					} else {
						zpreviousmonthsarray[p] = Integer.toString(zm+1);
						zpreviousyeararray[p]= Integer.toString(zcurrentyear);
						zm++;
					}
				}

				// months delivered by the service
				for(int k=0; k<ziparray.length(); k++){
					zpreviousmonthrecievedbyservicearray[k] = ziparray.getJSONObject(k).optString("MOD");

				}

				Set<String> zpreviousmonthrecievedbyservice = new HashSet<String>(Arrays.asList(zpreviousmonthrecievedbyservicearray));

				if(ziparray!=null && ziparray.length()>0){
					System.out.println("ziparray whole length : "+ziparray.length());
					int k=0;
					for(int i=0;i<12;i++)
					{ 
						csobject = new CompareSpendingDataSet();
						if(zpreviousmonthrecievedbyservice.contains(zpreviousmonthsarray[i]))
						{	   
							if(ziparray.getJSONObject(k).has("Type") && !ziparray.getJSONObject(k).optString("Type").toString().equals(null)){
								csobject.setType(ziparray.getJSONObject(k).optString("Type"));
							}


							if(ziparray.getJSONObject(k).has("MOD") && !ziparray.getJSONObject(k).optString("MOD").toString().equals(null)){
								csobject.setMOD(ziparray.getJSONObject(k).optString("MOD"));

							}
							if(ziparray.getJSONObject(k).has("YOD") && !ziparray.getJSONObject(k).optString("YOD").toString().equals(null)){
								csobject.setYOD(ziparray.getJSONObject(k).optString("YOD"));
							}

							if(ziparray.getJSONObject(k).has("Consumed") && !ziparray.getJSONObject(k).optString("Consumed").toString().equals(null)){
								csobject.setConsumed(ziparray.getJSONObject(k).optString("Consumed"));
							}						
							if(!ziparray.getJSONObject(k).optString("AllocationValue").toString().equals(null)){
								csobject.setAllocationValue(ziparray.getJSONObject(k).optString("AllocationValue"));
							}
							k++;								
							zipList.add(csobject);

						}
					}

				}

				//loop for UsageMeterDate

				if (UsagemeterArray != null && UsagemeterArray.length() > 0) {
					// Unlike the four Node arrays, every meter-date element is copied without
					// month filtering. Each date is read with optString, so a missing key gives an
					// empty string.
					for (int i = 0; i < UsagemeterArray.length(); i++) {
						Usagedateobject = new UsageMeterDateDataset();
						if(!UsagemeterArray.getJSONObject(i).optString("MeterReadDate").toString().equals(null)){
							Usagedateobject.setMeterReadDate(UsagemeterArray.getJSONObject(i).optString("MeterReadDate"));
						}
						if(!UsagemeterArray.getJSONObject(i).optString("NextMeterReadStartDate").toString().equals(null)){
							Usagedateobject.setNextMeterReadStartDate(UsagemeterArray.getJSONObject(i).optString("NextMeterReadStartDate"));
						}
						if(!UsagemeterArray.getJSONObject(i).optString("NextMeterReadDate").toString().equals(null)){
							Usagedateobject.setNextMeterReadDate(UsagemeterArray.getJSONObject(i).optString("NextMeterReadDate"));
						}
						if(!UsagemeterArray.getJSONObject(i).optString("AllocationDate").toString().equals(null)){
							Usagedateobject.setAllocationDate(UsagemeterArray.getJSONObject(i).optString("AllocationDate"));
						}
						joblistdate.add(Usagedateobject);
					}


				} 

			}
		} catch (JSONException e) {
			// to print the exception in android emulator...
			e.printStackTrace();
		}
	}

	/**
	 * The fetch methods return the live static lists, not copies, so changes made by a caller or
	 * by a later parse show through.
	 */
	public ArrayList<CompareSpendingDataSet> fetchcurrentdata() {
		return currentList;
	}

	public ArrayList<CompareSpendingDataSet> fetchpreviousdata() {
		return previousList;
	}
	public ArrayList<CompareSpendingDataSet> fetchutilitydata() {
		return utilityList;
	}
	public ArrayList<CompareSpendingDataSet> fetchzipdata() {
		return zipList;
	}
	public ArrayList<UsageMeterDateDataset> fetchusagemeterdata() {
		return joblistdate;
	}

}

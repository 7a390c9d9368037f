package com.solsavo.scm.calamerica.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageMinutesdataset;
import com.solsavo.scm.calamerica.dataset.UsageMonthlydataset;
import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Usage screen. Each check_* method chooses between the local cache and a server load, then hands
 * the rows to the matching powerusage_* renderer on power_usage_mpchart.
 */
public class PowerusageFragment extends Fragment {
	

	private CombinedChart power_usage_mpchart;
	String[] urltobitmap;
	String selectedyear="";
	String selectedseason="";
	ArrayList<UsageMinutesdataset> usageminutedata = null;

	GlobalAccess globalvariables;
	int currentstate1 = 1;
	String accountnumber = "";
	String selecteddate = "";
	DBHelper DBNew = null;
	ProgressDialog progressdialog;

	SwitchButton sw_weather_overlay;


	// Shows cached rows while the data is still current, otherwise loads it from the server.
	void check_15mins() {
		// A false flag means the cached rows for this view are still current. Any other value
		// always goes to the server.
		boolean isdataupdate = globalvariables.Isdataupdated("UP15");
		if (isdataupdate == false) {
			// The dialog closes before the cache read. The paths that load from the server start a
			// task instead of keeping this dialog open.
			progressdialog.cancel();
			// The column indexes below must match the column order of this query: 1 is hour, 2 is
			// date, 3 is unit.
			Cursor usagecursor = DBNew.getpowerusage_minuteData(accountnumber,currentstate1);
			ArrayList<UsageMinutesdataset> minutedata = new ArrayList<UsageMinutesdataset>();

			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {

						UsageMinutesdataset usagedataset = new UsageMinutesdataset();
						usagedataset.setUsageDate(usagecursor.getString(2));
						usagedataset.setHourly(usagecursor.getString(1));

						usagedataset.setUnit(usagecursor.getString(3));
						minutedata.add(usagedataset);

					} while (usagecursor.moveToNext());
				}

				powerusage_minute(minutedata);
			} else {

				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadminutetask task = new loadminutetask();
					task.applicationContext = getActivity();
					task.execute(selecteddate );
				} else {
					progressdialog.cancel();
					globalvariables
							.Networkalertmessage(getActivity());
				}
			}

		} else {

			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadminutetask task = new loadminutetask();
				task.applicationContext = getActivity();
				task.execute(selecteddate);
			} else {
				progressdialog.cancel();
				globalvariables
						.Networkalertmessage(getActivity());
			}
		}
	}

	void check_hourly() {
		boolean isdataupdate = globalvariables.Isdataupdated("UPH");
		if (isdataupdate == false) {
			progressdialog.cancel();
			Cursor usagecursor = DBNew.getpowerusage_hourlyData(accountnumber,currentstate1);

			ArrayList<UsageHourlydataset> hourlydata = new ArrayList<UsageHourlydataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						UsageHourlydataset usagedataset = new UsageHourlydataset();
						usagedataset.setDateOfReading(usagecursor.getString(2));
						usagedataset.setHourly(usagecursor.getString(1));

						usagedataset.setUnit(usagecursor.getString(3));
						hourlydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				// The weather overlay switch only changes the renderer. The same cached rows feed
				// both charts.
				if(!sw_weather_overlay.isChecked()){
					powerusage_hourly(hourlydata);
				}else{
					powerusage_weather_hourly(hourlydata);
				}

			} else {

				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadhourlytask task = new loadhourlytask();
					task.applicationContext = getActivity();
					task.execute(selecteddate );
				} else {
					progressdialog.cancel();
					globalvariables
							.Networkalertmessage(getActivity());
				}
			}

		} else {

			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadhourlytask task = new loadhourlytask();
				task.applicationContext = getActivity();
				task.execute(selecteddate);
			} else {
				progressdialog.cancel();
				globalvariables
						.Networkalertmessage(getActivity());
			}
		}
	}

	void check_daily() {
		boolean isdataupdate = globalvariables.Isdataupdated("UPD");
		if (isdataupdate == false) {
			progressdialog.cancel();
			// For this query, column 1 is the reading date and column 2 is the total.
			Cursor usagecursor = DBNew.getpowerusage_dailyData(accountnumber,currentstate1);
			ArrayList<UsageDailydataset> dailydata = new ArrayList<UsageDailydataset>();

			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						UsageDailydataset usagedataset = new UsageDailydataset();
						usagedataset.setDateOfReading(usagecursor.getString(1));
						usagedataset.setTotalValue(usagecursor.getString(2));
						dailydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				if(!sw_weather_overlay.isChecked()){
					powerusage_daily(dailydata);
				}else{
					powerusage_weather_daily(dailydata);
				}
			} else {

				if (globalvariables.haveNetworkConnection(getActivity())) {
					loaddailytask task = new loaddailytask();
					task.applicationContext = getActivity();
					// The daily load gets an empty string rather than selecteddate.
					task.execute("" );
				} else {
					progressdialog.cancel();
					globalvariables
							.Networkalertmessage(getActivity());
				}
			}

		} else {

			if (globalvariables.haveNetworkConnection(getActivity())) {
				loaddailytask task = new loaddailytask();
				task.applicationContext = getActivity();
				task.execute("" );
			} else {
				progressdialog.cancel();
				globalvariables
						.Networkalertmessage(getActivity());
			}
		}
	}


	void check_monthly() {
		boolean isdataupdate = globalvariables.Isdataupdated("UPM");
		if (isdataupdate == false) {
			progressdialog.cancel();
			// For this query, columns 1, 2 and 3 are year, month and total.
			Cursor usagecursor = DBNew.getpowerusage_monthlyData(accountnumber,currentstate1);

			ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<UsageMonthlydataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {

						UsageMonthlydataset usagedataset = new UsageMonthlydataset();
						usagedataset.setYear(usagecursor.getString(1));
						usagedataset.setMonth(usagecursor.getString(2));
						usagedataset.setTotalValue(usagecursor.getString(3));
						monthlydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				powerusage_monthly(monthlydata);
			} else {

				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadmonthlytask task = new loadmonthlytask();
					task.applicationContext = getActivity();
					task.execute();
				} else {
					progressdialog.cancel();
					globalvariables
							.Networkalertmessage(getActivity());
				}
			}

		} else {

			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadmonthlytask task = new loadmonthlytask();
				task.applicationContext = getActivity();
				task.execute();
			} else {
				progressdialog.cancel();
				globalvariables
						.Networkalertmessage(getActivity());
			}
		}
	}

	void check_seasonalmonthly() {
		// Both branches load from the server for selectedseason and selectedyear, whatever the
		// flag says.
		boolean isdataupdate = globalvariables.Isdataupdated("UPMS");
		if (isdataupdate == false) {
			progressdialog.cancel();
			Cursor usagecursor = DBNew.getpowerusage_monthlyData(accountnumber,currentstate1);

			ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<UsageMonthlydataset>();

				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadseasonaltask task = new loadseasonaltask();
					task.applicationContext = getActivity();
					task.execute(selectedseason,selectedyear);
				} else {
					progressdialog.cancel();
					globalvariables
							.Networkalertmessage(getActivity());
				}

		} else {

			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadseasonaltask task = new loadseasonaltask();
				task.applicationContext = getActivity();
				task.execute(selectedseason,selectedyear);
			} else {
				progressdialog.cancel();
				globalvariables
						.Networkalertmessage(getActivity());
			}
		}
	}

	void check_seasonal() {
		boolean isdataupdate = globalvariables.Isdataupdated("UPS");
		if (isdataupdate == false) {
			progressdialog.cancel();
			Cursor usagecursor = DBNew.getpowerusage_SeasonalData(accountnumber,currentstate1);
			ArrayList<UsageSeasonaldataset> seasoanldata = new ArrayList<UsageSeasonaldataset>();

			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {

						UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
						usagedataset.setSeasonName(usagecursor.getString(1));
						usagedataset.setTotalValue(usagecursor.getString(2));
						seasoanldata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				powerusage_seasonal(seasoanldata);
			} else {

				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadseasonaltask task = new loadseasonaltask();
					task.applicationContext = getActivity();
					// The season "0" with an empty year is the argument pair used for the overall
					// seasonal load.
					task.execute("0","");
				} else {
					progressdialog.cancel();
					globalvariables
							.Networkalertmessage(getActivity());
				}
			}

		} else {

			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadseasonaltask task = new loadseasonaltask();
				task.applicationContext = getActivity();
				task.execute("0","");
			} else {
				progressdialog.cancel();
				globalvariables
						.Networkalertmessage(getActivity());
			}
		}
	}



	/**
	 * Returns null for a non-200 status, a response with no body, or any exception during the
	 * request or decode. The url must be non-null and parseable, because the HttpGet is built
	 * outside the try.
	 */
	public Bitmap URLToBitmap(String url) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url.toString());
		try {
			HttpResponse response = httpclient.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != 200) {
				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					// This sets a process-wide system property, so it also affects other HTTP
					// connections in the app.
					System.setProperty("http.keepAlive", "false");
					inputStream = entity.getContent();
					final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

					return bitmap;
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
				}
			}
		} catch (Exception e) {
			Log.i("ABORT", e.toString());
			// Aborting releases the connection after a failed request.
			getRequest.abort();
		}
		return null;
	}

	/**
	 * PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT inserts line
	 * breaks into the output. The bitmap must be non-null.
	 */
	public String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		String temp = Base64.encodeToString(b, Base64.DEFAULT);
		return temp;
	}


	/**
	 * Builds one bar series on the left axis. Every element of floatArray must be non-null,
	 * because each one is unboxed.
	 */
	private BarData generateBarData(List<Float> floatArray,double max1,double max2,String ylabel) {

		List<Float> totalvalues;
		totalvalues = new ArrayList<Float>();

		int temp3 = 0;

		temp3 = floatArray.size();
		int[] barColorArray = new int[temp3];

		DecimalFormat df = new DecimalFormat("#0.00");

		int p = 0;
		for (p = 0; p < floatArray.size(); p++) {
			if (!floatArray.get(p).toString().equalsIgnoreCase("")) {
				totalvalues.add(floatArray.get(p));
			}
		}

		BarData d = new BarData();

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

		// Positive values are rounded to two decimals, for example 3.456 becomes 3.46. A value
		// that rounds to 0, such as 0.004, gets no entry at all. Zero and negative values are
		// drawn as a -1 placeholder.
		for (int index = 0; index < floatArray.size(); index++) {
			if(floatArray.get(index) > 0){
				float usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(index).toString())));
				if (usagevalue>0){
					yVals1.add(new BarEntry(usagevalue, index));
				}
			}else {
				yVals1.add(new BarEntry(-1, index));
			}

			// Colour bands: [0, max1] is low, (max1, max2] is average, and above max2 is high.
			// With max1=10 and max2=20, the values 5, 15 and 25 get the three colours in that
			// order. Negative and NaN values match no band and keep colour 0.
			if (floatArray.get(index) >= 0 && floatArray.get(index) <= max1) {

				barColorArray[index] = getResources().getColor(R.color.low_usage);
			} else if (floatArray.get(index) > max1 && floatArray.get(index) <= max2) {

				barColorArray[index] = getResources()
						.getColor(R.color.avg_usage);
			} else if (floatArray.get(index) > max2) {

				barColorArray[index] = getResources().getColor(R.color.high_usage);
			}

		}

		BarDataSet set = new BarDataSet(yVals1, ylabel, null, "", ylabel);
		set.setColors(barColorArray);
		// 60 percent of each bar slot is left as space.
		set.setBarSpacePercent(60f);
		set.setValueTextColor(Color.rgb(0, 0, 0));
		set.setValueTextSize(10f);



		d.addDataSet(set);

		set.setAxisDependency(YAxis.AxisDependency.LEFT);

		return d;
	}

	/**
	 * Builds the line series on the right axis, so its scale is separate from the usage bars on
	 * the left.
	 */
	private LineData generateLineData(List<Float> temp_array) {

		List<Float> totalvalues;
		totalvalues = new ArrayList<Float>();

		DecimalFormat df = new DecimalFormat("#0.00");

		int p = 0;
		for (p = 0; p < temp_array.size(); p++) {

			totalvalues.add(temp_array.get(p));

		}

		float[] floatArray = new float[totalvalues.size()];
		for (int a = 0; a < temp_array.size(); a++) {
			Float f = totalvalues.get(a);
			// A null element becomes NaN here. NaN fails the > 0 test below, so it is drawn as -1
			// instead of being unboxed.
			floatArray[a] = (f != null ? f : Float.NaN);
		}

		// This hides the legend for the whole chart, not only for this line series.
		power_usage_mpchart.getLegend().setEnabled(false);
		LineData d = new LineData();

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int index = 0; index < floatArray.length; index++) {


			if(floatArray[index] > 0){

				float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(index).toString())));
				if (usagevalue>0){
					yVals1.add(new Entry(usagevalue, index));
				}
			}else {
				yVals1.add(new Entry(-1, index));
			}

		}

		LineDataSet set = new LineDataSet(yVals1, "", urltobitmap, "", "");
		set.setColor(Color.rgb(0, 0, 0));
		set.setLineWidth(1f);
		set.setCircleColor(Color.rgb(100, 100, 255));
		set.setCircleSize(3f);
		set.setFillColor(Color.rgb(100, 100, 255));
		set.setDrawValues(true);
		set.setValueTextSize(6);
		set.setValueTextColor(Color.rgb(0, 0, 0));
		set.setAxisDependency(YAxis.AxisDependency.RIGHT);


		d.addDataSet(set);

		return d;
	}

	/**
	 * Builds two bar series on the left axis. The first is coloured by usage band. The second is
	 * plain blue, and each of its values is plotted even when zero or negative.
	 */
	private BarData generationBarData(List<Float> floatArray,List<Float> floatArray_temp, double max1, double max2 ) {

		BarData d = new BarData();

		DecimalFormat df = new DecimalFormat("#0.00");

		List<Float> totalvalues1;
		totalvalues1 = new ArrayList<Float>();

		int temp1 = 0;
		temp1 = floatArray.size();
		int[] barColorArray1 = new int[temp1];

		for (int p = 0; p < floatArray.size(); p++) {
			if (!floatArray.get(p).toString().equalsIgnoreCase("")) {
				totalvalues1.add(floatArray.get(p));
			}
		}

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();



		for (int index1 = 0; index1 < floatArray.size(); index1++) {
			if(floatArray.get(index1) > 0){
				float usagevalue1= Float.parseFloat(df.format(Double.parseDouble(floatArray.get(index1).toString())));
				if(usagevalue1>0){
					yVals1.add(new BarEntry(usagevalue1, index1));
				}


			}else{
				yVals1.add(new BarEntry(-1, index1));
			}


			if (floatArray.get(index1) >= 0 && floatArray.get(index1) <= max1) {
				barColorArray1[index1] = getResources().getColor(
						R.color.low_usage);

			} else if (floatArray.get(index1) > max1 && floatArray.get(index1) <= max2) {
				barColorArray1[index1] = getResources().getColor(
						R.color.avg_usage);
			} else if (floatArray.get(index1) > max2) {
				barColorArray1[index1] = getResources().getColor(
						R.color.high_usage);
			}
		}

		BarDataSet set1 = new BarDataSet(yVals1, null, null,
				"cost of units consumed", null);
		set1.setColors(barColorArray1);
		set1.setBarSpacePercent(60f);

		set1.setValueTextColor(Color.rgb(0, 0, 0));
		set1.setValueTextSize(10f);

		List<Float> totalvalues2;
		totalvalues2 = new ArrayList<Float>();

		int temp2 = 0;
		temp2 = floatArray.size();
		// This array is sized from floatArray, not floatArray_temp. If floatArray_temp is longer,
		// the colour assignment below throws ArrayIndexOutOfBoundsException.
		int[] barColorArray2 = new int[temp2];
		
		for (int p = 0; p < floatArray_temp.size(); p++) {
			if (!floatArray_temp.get(p).toString().equalsIgnoreCase("")) {
				totalvalues2.add(floatArray_temp.get(p));
			}
		}

		ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

		for (int index2 = 0; index2 < floatArray_temp.size(); index2++) {

			float usagevalue2 = Float.parseFloat(df.format(Double.parseDouble(floatArray_temp.get(index2).toString())));
			// Entries of the second series are placed one index to the left, so its first entry
			// sits at x = -1.
			yVals2.add(new BarEntry(usagevalue2, index2-1));

			barColorArray2[index2] = Color.rgb(39, 153, 200);

		}

		BarDataSet set2 = new BarDataSet(yVals2, null, null,
				"cost of units consumed", null);
		set2.setColors(barColorArray2);
		set2.setBarSpacePercent(60f);
		set2.setValueTextColor(Color.rgb(0, 0, 0));
		set2.setValueTextSize(10f);

		d.addDataSet(set1);
		d.addDataSet(set2);

		set1.setAxisDependency(YAxis.AxisDependency.LEFT);
		set2.setAxisDependency(YAxis.AxisDependency.LEFT);


		return d;
	}


	/**
	 * Same two series as generationBarData. The result is a grouped BarData labelled by xVals,
	 * with 20 as the group space.
	 */
	private BarData generationBarDatanetusage(List<Float> floatArray,List<Float> floatArray_temp, double max1, double max2,ArrayList<String> xVals,String ylabel ) {

		DecimalFormat df = new DecimalFormat("#0.00");

		List<Float> totalvalues1;
		totalvalues1 = new ArrayList<Float>();

		int temp1 = 0;
		temp1 = floatArray.size();
		int[] barColorArray1 = new int[temp1];

		for (int p = 0; p < floatArray.size(); p++) {
			if (!floatArray.get(p).toString().equalsIgnoreCase("")) {
				totalvalues1.add(floatArray.get(p));
			}
		}

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();



		for (int index1 = 0; index1 < floatArray.size(); index1++) {
			if(floatArray.get(index1) > 0){
				float usagevalue1= Float.parseFloat(df.format(Double.parseDouble(floatArray.get(index1).toString())));
				if(usagevalue1>0){
					yVals1.add(new BarEntry(usagevalue1, index1));
				}


			}else{
				yVals1.add(new BarEntry(-1, index1));
			}


			if (floatArray.get(index1) >= 0 && floatArray.get(index1) <= max1) {
				barColorArray1[index1] = getResources().getColor(
						R.color.low_usage);

			} else if (floatArray.get(index1) > max1 && floatArray.get(index1) <= max2) {
				barColorArray1[index1] = getResources().getColor(
						R.color.avg_usage);
			} else if (floatArray.get(index1) > max2) {
				barColorArray1[index1] = getResources().getColor(
						R.color.high_usage);
			}
		}

		BarDataSet set1 = new BarDataSet(yVals1, null, null,
				"cost of units consumed", null);
		set1.setColors(barColorArray1);
		set1.setBarSpacePercent(60f);

		set1.setValueTextColor(Color.rgb(0, 0, 0));
		set1.setValueTextSize(10f);

		List<Float> totalvalues2;
		totalvalues2 = new ArrayList<Float>();

		int temp2 = 0;
		temp2 = floatArray.size();
		// floatArray_temp must not be longer than floatArray, because this colour array is sized
		// from floatArray.
		int[] barColorArray2 = new int[temp2];

		for (int p = 0; p < floatArray_temp.size(); p++) {
			if (!floatArray_temp.get(p).toString().equalsIgnoreCase("")) {
				totalvalues2.add(floatArray_temp.get(p));
			}
		}

		ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

		for (int index2 = 0; index2 < floatArray_temp.size(); index2++) {

			float usagevalue2 = Float.parseFloat(df.format(Double.parseDouble(floatArray_temp.get(index2).toString())));
			// The second series is shifted one index to the left, matching generationBarData.
			yVals2.add(new BarEntry(usagevalue2, index2-1));

			barColorArray2[index2] = Color.rgb(39, 153, 200);

		}

		BarDataSet set2 = new BarDataSet(yVals2, "ghg", null,
				"",ylabel);
		set2.setColors(barColorArray2);
		set2.setValueTextColor(Color.rgb(0, 0, 0));
		set2.setBarSpacePercent(60f);
		set2.setValueTextSize(10f);
		set1.setAxisDependency(YAxis.AxisDependency.LEFT);
		set2.setAxisDependency(YAxis.AxisDependency.LEFT);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);
		dataSets.add(set2);

		// Building the BarData from xVals makes the two series render as grouped bars, one pair
		// per label.
		BarData data = new BarData(xVals, dataSets);
		data.setGroupSpace(20f);
		data.setValueTextSize(10f);

		return data;
	}


}

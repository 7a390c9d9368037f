/*
 * Converts dates between UTC and the device's default time zone, and reports today's date in
 * either zone. Every method builds its own SimpleDateFormat instances on each call, so no
 * formatter state is shared between calls or threads. The two conversion methods return an empty
 * string when their input cannot be parsed.
 */
package com.solsavo.scm.calamerica.utilities;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GlobalTimeZone {

	/**
	 * Appends " GMT" to a UTC timestamp, parses it as an absolute instant and formats it in the
	 * device zone with the caller's pattern. For example, 10:00:00 UTC on a device at UTC+2 comes
	 * out as 12:00 with an "HH:mm" pattern. Any exception, including a bad pattern in
	 * showdateformat, yields "".
	 */
	public static String getLocalTimefromUTCString(String timestamp,String showdateformat) {
		String localtime = "";
		try {
			timestamp += " GMT";
			Log.d("getLocalTimefromUTCString", "input time ->" + timestamp);
			String time = "";

			SimpleDateFormat ISO_FORMAT = new SimpleDateFormat(
					"MM/dd/yyyy HH:mm:ss 'GMT'", Locale.US);
			ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
			System.out.println("timestamp after formatting " + timestamp);

			System.out.println("TimeZone.getDefault() " + TimeZone.getDefault());

			SimpleDateFormat sdf = new SimpleDateFormat(
					showdateformat);

			sdf.setTimeZone(TimeZone.getDefault());
			long millis = System.currentTimeMillis();

			Date localDate = new Date(millis);
			// The Date(String) constructor reads the appended GMT suffix, so the instant is taken
			// as UTC whatever the device zone is; sdf then shifts it to local time when
			// formatting.
			Date del = new Date(timestamp);
			System.out.println("timezone offset  "
					+ TimeZone.getDefault().getOffset(localDate.getTime()));
			time = sdf.format(del);
			localtime = time;

			System.out.println("Local time " + localtime);
			System.out.println("GMT time " + timestamp);
		} catch (Exception e) {
			localtime = "";
		}
		return localtime;
	}

	
	/**
	 * Parses a date-only string as local midnight and reformats that instant in UTC. On a device
	 * at UTC+5:30, local midnight is 18:30 UTC on the day before, so the returned date is one day
	 * earlier; in zones west of UTC it is unchanged. Unparseable input returns "".
	 */
	public static String getGMTTimefromLocal(String timestamp) {
		Log.d("getGMTTimefromLocal", "input time ->" + timestamp);
		SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy",
				Locale.getDefault());
		inputFormat.setTimeZone(TimeZone.getDefault());
		SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy",
				Locale.getDefault());
		outputFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		Date inputdate = null;
		try {
			inputdate = inputFormat.parse(timestamp);
			System.out.println(inputdate);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		String inputText = inputFormat.format(inputdate);
		String GMTtime = "";
		try {
			inputFormat.parse(inputText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GMTtime = outputFormat.format(inputdate);

		System.out.println("GMT time " + GMTtime);
		System.out.println("Local time " + inputText);
		return GMTtime;
	}


	/**
	 * Today's date in UTC, which can differ by a day from getCurrentLocaltime near local midnight.
	 */
	public static String getCurrenttimeInGmt() {
		SimpleDateFormat ISO_FORMAT = new SimpleDateFormat("MM/dd/yyyy");
		ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		System.out.println("current time in gmt ->" + ISO_FORMAT.format(new Date()));
		return ISO_FORMAT.format(new Date());
	}
	
	public static String getCurrentLocaltime() {
		SimpleDateFormat ISO_FORMAT = new SimpleDateFormat("MM/dd/yyyy");
		ISO_FORMAT.setTimeZone(TimeZone.getDefault());
		System.out.println("current local time ->" + ISO_FORMAT.format(new Date()));
		return ISO_FORMAT.format(new Date());
	}
}

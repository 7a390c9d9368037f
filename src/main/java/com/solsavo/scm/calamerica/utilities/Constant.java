/*
 * Holds app-wide values and static helpers: preference keys, intent extra keys, default strings
 * and messages. The helpers cover input filters, an alert-dialog builder, text and time
 * formatting, phone validation, keyboard control, local IP lookup and a launcher for PDFViewAct.
 * Many fields are public non-final statics, so they work as process-wide state that any class can
 * read or reassign. openPDFViewer and PDFViewAct are coupled only through FILE_URL_KEY and
 * TITLE_KEY, so both sides must keep using the same keys.
 */
package com.solsavo.scm.calamerica.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

import com.solsavo.scm.calamerica.openpdf.PDFViewAct;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class Constant
{

	public static final String BASE64STRING = "Base64string";
	public static final String SCREENRESOLUTION = "ScreenResolution";

	public static final String ISREMEMBERME = "isrememberme";
	public static final String LOGINID = "loginid";
	public static final String PASSOWORD = "password";
	public static final String LoginToken = "logintoken";
	public static final String Topic = "topic";

	public static final String LOCALADDRESSID = "localaddressid";
	public static final String LOCALADDRESS = "localaddress";

	public static String LANDSCAPE_GRAPH_KEY = "landscapegraph";

	/**
	 * Non-final statics like this start as "" and act as process-wide state: an assignment is
	 * visible to every class that reads the field afterwards.
	 */
	public static String UTILITY_ACCOUNT_NUMBER = "";
	public static String LOG_ACTIVITY_NAME = "";
	public static String LANGUAGE_CODE = "languagecode";

	public static String TAG = "sharedpreference";
	public static String APP_VERSION = "";

	public static String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
	public static String REG_ID = "REG_ID";
	public static String MESSAGE_KEY = "message";
	public static String CUSTOMER_ID = "";

	public static String Zipcode = "zipcode";
	public static double Lattitude = 38.6532784;
	public static double Longitude = -121.4277085;
	public static String DASHBOARDLOADED = "dashboardloaded";

	public static String DEFAULT_PACKAGE = "default_package";
	/**
	 * DEFAULT_PACKAGE_VALUE, DEFAULT_ORDER_VALUE and DEFAULT_ACTIVE_VALUE each hold twelve
	 * comma-separated entries, either the numbers one to twelve or true twelve times.
	 */
	public static String DEFAULT_PACKAGE_VALUE = "1,2,3,4,5,6,7,8,9,10,11,12";
	public static String DEFAULT_ORDER_KEY = "defaultorder";
	public static String DEFAULT_ORDER_VALUE = "1,2,3,4,5,6,7,8,9,10,11,12";
	public static String DEFAULT_ACTIVE_VALUE = "true,true,true,true,true,true,true,true,true,true,true,true";
	public static String DEFAULT_ACTIVE_KEY = "defaultactive";
	public static String DATE = "date";
	public static String DEFAULT_SWIPE_PACKAGE = "default_swipe_package";
	/**
	 * Holds four comma-separated entries, unlike the twelve in the lists above.
	 */
	public static String DEFAULT_SWIPE_PACKAGE_VALUE = "1,2,3,4";

	public static String SOURCEMODULE = "";
	public static String DESTINATIONMODULE = "";

	public static String CUSTID = "custid";
	public static String CUSTNAME = "custname";
	public static String DEFAULTACCOUNTNUMBER = "accountnumber";
	public static String DEFAULTADDRESSID = "defaultaddressid";
	public static String DEFAULTADDRESS = "defaultaddress";
	public static String TOKENVALUE = "tokenvalue";
	public static boolean IsDraftChange = false;
	public static String SHARED_PREF = "scm_shared_pref";
	public static String EncryptDecryptKey = "YOUR_ENCRYPT_KEY";
	public static String UPCOMINGPROMOTION_EVENT_ID = "";
	public static String PAST_PROMOTION_EVENT_ID = "";
	public static String ECOBEE_ATTRIBUTEKEY = "";
	public static String LogoutConfirmation = "Are you sure you want to Log Out?";
	public static String ALERT = "Message";
	public static String NO = "No";
	public static int hanedittextID = 0;

	public static String MSG_DATE_SAT_SUN = "Please select a buisness working day";
	public static String ACCOUNT_DATA_NOT_AVL = "Your account data is not available at this time. Please try again later or contact customer support";
	public static String OK = "OK";
	public static String SUCCESS = "Success";
	public static String MSG_ALL_DATA_SAVED = "All Data Successfully Saved";
	public static String FAILURE = "Failure";
	public static String MSG_TRY_AGAIN = "Server error. Please try again later or contact support";
	public static String PROMOTIONID = "";
	public static String PROGRAMPROMOTIONID = "";
	public static String selectedStorage = "external";
	public static String FacebookUrl = "";
	public static String TwitterUrl = "";
	public static String YoutubeUrl = "";
	public static String CompanyUrl = "";
	public static String CustomerServiceNumber = "";
	public static String upload_URLlocal = "";
	public static String PAYMENT_GATEWAY_BASEURL = "";
	public static String Image_download_URL = "";
	public static String PdfBillUrl = "";
	public static String FAQ_URL = "";
	public static String HelpUrl = "";
	public static final String SHOW_HCF = "showhcf";
	public static final String SHOW_GALLON = "showgallon";

	public static final String PAYMENT_MODE_LOW_DUE_DATE = "PAYMENT_MODE_LOW_DUE_DATE";
	public static final String PAYMENT_MODE_HIGH_DUE_DATE = "PAYMENT_MODE_HIGH_DUE_DATE";
	public static final String PAYMENT_STATUS_STRING = "PAYMENT_STATUS_STRING";

	public static String ConservationLink = "";

	/**
	 * Limit in megabytes; the same number is written into MAXMSG, so both have to change together.
	 */
	public static final double MAXFILESIZE = 5;
	public static final String MAXMSG = "File size exceeds 5 MB. Please try uploading smaller size file";

	/**
	 * PDFViewAct.init reads the extras back under these same two keys after openPDFViewer stores
	 * them.
	 */
	public static final String TITLE_KEY = "pdf_screen_title_key";
	public static final String FILE_URL_KEY = "pdf_file_url_key";

	public static String AccountNumberIsNumeric = "true";

	public static String BASE_URLlocal = "https://portal.example/portalservice/";

	public static String Server = "Prod Server";

	/**
	 * Accepts letters and spaces but refuses a space typed into an empty field. Returning source
	 * accepts the insertion and returning "" drops it whole, so pasting "ab1" inserts nothing.
	 * Trace: " " into an empty field sets canEnterSpace false and is dropped, "a" sets it true and
	 * matches, and "7" fails the pattern.
	 */
	public static InputFilter filter = new InputFilter()
	{
		// Recomputed at the start of every call before it is read, so nothing carries over between
		// calls, even though one filter object is shared by every field that uses it.
		boolean canEnterSpace = false;

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend)
		{
			System.out.println("dest: " + dest.toString());
			System.out.println("source: " + source);
			// Only a lone space typed while dest is empty is refused here. A space typed after
			// text, or "a b" pasted into an empty field, passes this check.
			if (source.equals(" ") && dest.toString().length() == 0)
			{
				canEnterSpace = false;
			}
			else
			{
				canEnterSpace = true;
			}
			// && binds tighter than ||, so an empty source (a deletion) is always accepted, and
			// anything else needs both canEnterSpace and the pattern.
			if (source.equals("") /* for backspace */|| canEnterSpace
					&& source.toString().matches("[a-zA-Z ]+"))
				return source;
			return "";
		}
	};

	/**
	 * Drops the whole inserted range if any character in it is whitespace; returning null tells
	 * the framework to keep the input unchanged. Typing "a" passes, while pasting "a b" inserts
	 * nothing.
	 */
	public static InputFilter Space_filter = new InputFilter()
	{

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend)
		{
			for (int i = start; i < end; i++)
			{
				if (Character.isWhitespace(source.charAt(i)))
				{
					return "";
				}
			}
			return null;
		}
	};

	/**
	 * An empty string returns true because the loop never runs. Character.isDigit also accepts
	 * Unicode digits beyond 0 to 9.
	 */
	public static boolean isdigit(String mystring)
	{
		for (int i = 0; i < mystring.length(); i++)
		{
			if (Character.isDigit(mystring.charAt(i)) == false)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds a non-cancelable dialog, so it closes only through a button, and each button just
	 * dismisses it. The negative button is added only when buttonNumber is 2; any other value
	 * gives a single button. The title is placed inside an HTML font tag to force black text, so
	 * markup characters in title are parsed as HTML.
	 */
	public static void showAlert(final Context context, String title,
			String text, int buttonNumber, String positiveText,
			String NegativeText)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>"
				+ title + "</font>"));
		alertDialogBuilder
				.setMessage(text)
				.setCancelable(false)
				.setPositiveButton(positiveText,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.dismiss();
							}
						});
		if (buttonNumber == 2)
		{
			alertDialogBuilder.setNegativeButton(NegativeText,
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.dismiss();
						}
					});
		}

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Converts a size in the given TypedValue unit to pixels using the system display metrics, and
	 * the cast truncates toward zero. Example: COMPLEX_UNIT_DIP with size 16 on a density of 2.0
	 * gives 32.
	 */
	public static int getPixels(int unit, float size)
	{
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return (int) TypedValue.applyDimension(unit, size, metrics);
	}

	/**
	 * Only the first two characters are read as the hour, and minutes always come out as 00. For
	 * example, "14:30" gives "02:00 PM", "09:30" gives "09:00 AM" and "00:15" gives "12:00 AM". For
	 * hour 12 the suffix is AM only when the input contains "AM", and for hours 1 to 11 it is PM
	 * only when the input contains "PM". Input that is too short or not numeric returns "".
	 */
	public static String convert24to12hrs(String timevalue)
	{
		String timepicker_endtime = "";
		try
		{
			String timevalue1 = timevalue.substring(0, 2);
			// timeformat is used only for hour 12. Hours 1 to 11 check for "PM" separately below,
			// and hours above 12 always get PM.
			String timeformat = (timevalue.contains("AM")) ? "AM" : "PM";
			int hourvalue = Integer.parseInt(timevalue1);

			System.out.println("time in 24 hrs: " + timepicker_endtime);

			if (hourvalue > 12)
			{
				timepicker_endtime = String.format("%02d:%02d", hourvalue - 12,
						0) + " PM";
			}
			else if (hourvalue == 12)
			{
				timepicker_endtime = String.format("%02d:%02d", hourvalue, 0)
						+ " " + timeformat;
			}

			// This second if-chain is independent of the first. Hours above 12 match neither
			// branch here and keep the result set above, while hours 0 to 11 are set only here.
			if (hourvalue > 0 && hourvalue < 12)
			{
				timepicker_endtime = String.format("%02d:%02d", hourvalue, 0)
						+ ((timevalue.contains("PM")) ? " PM" : " AM");
			}
			else if (hourvalue == 0)
			{
				timepicker_endtime = String.format("%02d:%02d", 12, 0) + " AM";
			}
			System.out.println("time in 12 hrs: " + timepicker_endtime);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return timepicker_endtime;
	}

	/**
	 * Case-insensitive lookup of thirteen module names to ids 1 to 13; for example "billing" gives
	 * 5 and "MY ACCOUNT" gives 13. An unknown name returns 0, and null throws
	 * NullPointerException.
	 */
	public static int getidfrommodulename(String modulename)
	{
		int moduleid = 0;
		if (modulename.equalsIgnoreCase("Dashboard"))
		{
			moduleid = 1;
		}
		else if (modulename.equalsIgnoreCase("Outages"))
		{
			moduleid = 2;
		}
		else if (modulename.equalsIgnoreCase("Usages"))
		{
			moduleid = 3;
		}
		else if (modulename.equalsIgnoreCase("Notification"))
		{
			moduleid = 4;
		}
		else if (modulename.equalsIgnoreCase("Billing"))
		{
			moduleid = 5;
		}
		else if (modulename.equalsIgnoreCase("Electric Vehicle"))
		{
			moduleid = 6;
		}
		else if (modulename.equalsIgnoreCase("Smart Home"))
		{
			moduleid = 7;
		}
		else if (modulename.equalsIgnoreCase("Compare Spending"))
		{
			moduleid = 8;
		}
		else if (modulename.equalsIgnoreCase("Green Footprint"))
		{
			moduleid = 9;
		}
		else if (modulename.equalsIgnoreCase("Energy Efficiency"))
		{
			moduleid = 10;
		}
		else if (modulename.equalsIgnoreCase("Connect Me"))
		{
			moduleid = 11;
		}
		else if (modulename.equalsIgnoreCase("Service"))
		{
			moduleid = 12;
		}
		else if (modulename.equalsIgnoreCase("My Account"))
		{
			moduleid = 13;
		}
		return moduleid;
	}

	/**
	 * Accepts a 12-character input that becomes exactly ten digits after trimming and removing
	 * hyphens, with a first three digits of at least 201. Example: "916-555-0123" becomes
	 * "9165550123", and 916 >= 201, so the result is true. "9165550123" alone is 10 characters, so
	 * it is false, and "199-555-0123" fails the 201 check. Null or a non-numeric prefix throws
	 * inside the try and yields false.
	 */
	public static boolean IsMobileValid(String mobilenumber)
	{
		boolean valid = false;
		try
		{
			if (!mobilenumber.equalsIgnoreCase(""))
			{
				int first3digit = 0;
				String phoneNumber = mobilenumber.trim();
				// Both branches read the first three digits the same way and differ only in
				// removing hyphens. first3digit stays 0 for three characters or fewer, which fails
				// the 201 test.
				if (phoneNumber.contains("-"))
				{
					phoneNumber = phoneNumber.replace("-", "");
					if (!phoneNumber.equalsIgnoreCase("")
							&& phoneNumber.length() > 3)
					{
						first3digit = Integer.parseInt("" + phoneNumber.substring(0, 3));
						System.out.println("first3digit:" + first3digit);
					}
				}
				else
				{
					if (!phoneNumber.equalsIgnoreCase("")
							&& phoneNumber.length() > 3)
					{
						first3digit = Integer.parseInt("" + phoneNumber.substring(0, 3));
						System.out.println("first3digit:" + first3digit);
					}
				}

				// mobilenumber.length() is taken on the untrimmed input, so the extra two
				// characters must be separators, such as two hyphens or whitespace that trim
				// removes.
				if (phoneNumber.length() == 10 && mobilenumber.length() == 12
						&& Constant.isdigit(phoneNumber) && first3digit >= 201)
				{
					valid = true;
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return valid;
	}

	/**
	 * Uses the decor view's window token, so the keyboard is hidden whichever view in the activity
	 * has focus.
	 */
	public static void keyboardhide(Activity acitivity)
	{
		InputMethodManager imm = (InputMethodManager) acitivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(acitivity.getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	/**
	 * Takes the token from the dialog's own window, because a dialog's views sit in a separate
	 * window from the activity's decor view.
	 */
	public static void keyboardhideonDialog(Activity acitivity, Dialog d)
	{
		InputMethodManager imm = (InputMethodManager) acitivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(d.getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	/**
	 * toggleSoftInput flips the current keyboard state rather than only showing it.
	 */
	public static void keyboardshow(Activity acitivity)
	{
		InputMethodManager imgr = (InputMethodManager) acitivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Capitalises the first letter of each space-separated word and lower-cases the rest, so
	 * "hELLO wORLD" gives "Hello World". Each word is prefixed with a space, and trim removes the
	 * leading one. An empty label returns "".
	 */
	public static String Labeluppercase(String label)
	{
		String result = "";

		if (!label.equalsIgnoreCase(""))
		{
			String labelarray[] = label.split(" ");
			String txt = "";
			for (int i = 0; i < labelarray.length; i++)
			{
				txt = txt
						+ " "
						+ String.valueOf(labelarray[i].charAt(0))
								.toUpperCase()
						+ labelarray[i]
								.substring(1, labelarray[i].length())
								.toLowerCase();
			}
			result = txt.trim();
		}
		return result;
	}

	/**
	 * Returns the first non-loopback IPv4 address found on any interface. Returns null if nothing is
	 * found or the enumeration throws SocketException.
	 */
	public static String getLocalIpAddress()
	{
		try
		{
			// Interfaces and their addresses are visited in the order the platform enumerates
			// them, so which address counts as first depends on that order.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();)
			{

				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();)
				{

					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
					{

						String ip = inetAddress.getHostAddress();
						Log.i("ipaddress", "***** IP=" + ip);
						return ip;

					}

				}

			}
		}
		catch (SocketException ex)
		{
			Log.e("ipaddress", ex.toString());
		}
		return null;
	}

	/**
	 * The url is stored under FILE_URL_KEY, and PDFViewAct opens it as a local File path. No
	 * FLAG_ACTIVITY_NEW_TASK is added, so context is expected to be an Activity.
	 */
	public static void openPDFViewer(Context context, String tile, String url)
	{
		final Intent intent = new Intent(context, PDFViewAct.class);
		intent.putExtra(Constant.FILE_URL_KEY, url);
		intent.putExtra(Constant.TITLE_KEY, tile);
		context.startActivity(intent);
	}
}

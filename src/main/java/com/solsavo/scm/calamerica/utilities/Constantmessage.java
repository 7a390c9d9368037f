/*
 * Non-final public statics holding user-facing message strings. ACCOUNT_DATA_NOT_AVL, OK, FAILURE,
 * MSG_TRY_AGAIN, ALERT and SUCCESS repeat text from Constant as separate fields, so editing one
 * copy leaves the other unchanged.
 */
package com.solsavo.scm.calamerica.utilities;

public class Constantmessage
{

	public static String LOADING_DATA = "Loading";
	public static String SORRY = "Sorry";
	public static String ACCOUNT_DATA_NOT_AVL = "Your account data is not available at this time. Please try again later or contact customer support";
	public static String OK = "OK";
	public static String NO_SEARCH_PLANNEDOUTAGE = "There are no planned outages for this area";
	public static String NO_SEARCH_CURRENTOUTAGE = "There are no current outages for this area";
	public static String FAILURE = "Failure";
	public static String MSG_TRY_AGAIN = "Server error. Please try again later or contact support";
	public static String ALERT = "Message";
	public static String SUCCESS = "Success";
	public static String MSG_RECEIVED_SUCCESS = "We have received your message. We will contact you shortly.";

}

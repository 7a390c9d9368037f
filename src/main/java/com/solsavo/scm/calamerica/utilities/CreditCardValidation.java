package com.solsavo.scm.calamerica.utilities;

/**
 * Card checks for the payment forms. getCardID tells the card type from the number's first
 * digits, getCardName gives that type's name, and validCCNumber runs the Luhn check on the
 * digits.
 */
public class CreditCardValidation {

	/** The text is not a card number: empty, or holding something other than digits. */
	public static final int NOT_A_NUMBER = -2;
	/** A number whose first digits match no type the app takes. */
	public static final int UNKNOWN = -1;
	public static final int VISA = 0;
	public static final int MASTERCARD = 1;
	public static final int AMERICAN_EXPRESS = 2;
	public static final int DISCOVER = 3;

	/**
	 * Indexed by the ids above. The names are the card types the app shows and stores, and
	 * "American Express" is the one the forms check for the 15-digit number and 4-digit code.
	 */
	private static final String[] cardNames = { "Visa", "MasterCard", "American Express", "Discover" };

	/**
	 * Visa starts with 4, MasterCard with 51 to 55, American Express with 34 or 37 and Discover
	 * with 6011 or 65, the same prefixes the forms use to pick the card picture.
	 */
	public static int getCardID(String number) {
		if (!isNumber(number)) {
			return NOT_A_NUMBER;
		}
		if (number.startsWith("4")) {
			return VISA;
		}
		if (number.startsWith("51") || number.startsWith("52") || number.startsWith("53")
				|| number.startsWith("54") || number.startsWith("55")) {
			return MASTERCARD;
		}
		if (number.startsWith("34") || number.startsWith("37")) {
			return AMERICAN_EXPRESS;
		}
		if (number.startsWith("6011") || number.startsWith("65")) {
			return DISCOVER;
		}
		return UNKNOWN;
	}

	/**
	 * The name of a type id from getCardID, or "" for an id of no type.
	 */
	public static String getCardName(int id) {
		return (id > -1 && id < cardNames.length ? cardNames[id] : "");
	}

	/**
	 * The Luhn check: from the rightmost digit, every second digit is doubled (less 9 when
	 * above 9) and the sum of all digits must end in 0. Text that is not a number fails.
	 */
	public static boolean validCCNumber(String n) {
		if (!isNumber(n)) {
			return false;
		}
		int sum = 0;
		boolean doubleIt = false;
		for (int i = n.length() - 1; i >= 0; i--) {
			int digit = n.charAt(i) - '0';
			if (doubleIt) {
				digit = digit * 2;
				if (digit > 9) {
					digit = digit - 9;
				}
			}
			sum += digit;
			doubleIt = !doubleIt;
		}
		return (sum % 10 == 0);
	}

	private static boolean isNumber(String n) {
		if (n == null || n.length() == 0) {
			return false;
		}
		for (int i = 0; i < n.length(); i++) {
			if (n.charAt(i) < '0' || n.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}
}

package com.solsavo.scm.calamerica.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator {
	private Pattern pattern;
	private Matcher matcher;

	/**
	 * At least one digit, one lowercase and one uppercase ASCII letter, with 8 to 15 characters in
	 * total. "Abcdefg1" passes and "abcdefg1" fails.
	 */
	private static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,15})";

	public PasswordValidator() {
		pattern = Pattern.compile(PASSWORD_PATTERN);
	}

	/**
	 * Validate password with regular expression
	 * 
	 * @param password
	 *            password for validation
	 * @return true valid password, false invalid password
	 */
	public boolean validate(String password) {
		// matches() tests the whole string, so a 16-character password fails even if it contains a
		// valid 15-character run.
		matcher = pattern.matcher(password);
		return matcher.matches();

	}

	/*
	 * This function is used for check whether SPECIAL CHAR other than below
	 * list(*,$,#,%,@,&,_,!,-,.) is exists in input parameter
	 */

	public boolean isUnknownSpecialCharExists_USERID(String userid) {
		// Letters and digits, including non-ASCII ones, are always accepted. Only other characters
		// are checked against this list. "user.name" returns false and "user name" returns true.
		// Empty input returns false.
		char[] validSpeCharList = new char[] { '*', '$', '#', '%', '@', '&',
				'_', '!', '-', '.' };
		char[] inputPassword = userid.toCharArray();
		// Iterating through each character in the user id
		for (int i = 0; i < userid.length(); i++) {
			char speChar = inputPassword[i];
			boolean isValidSpeChar = false;
			for (int j = 0; j < validSpeCharList.length; j++) {
				if (speChar == validSpeCharList[j]) {
					isValidSpeChar = true;
					break;
				}
			}
			
			// If a non-alphanumeric character is not in the allowed list, return true;
			// otherwise go on with the next char in the input parameter.
			if (!isValidSpeChar && !Character.isLetterOrDigit(speChar)) {
			   return true;
			}
		}
		return false;
	}

	/*
	 * This function is used for check whether SPECIAL CHAR other than below
	 * list(*,$,#,%,@,&,_) is exists in input parameter
	 */

	public boolean isUnknownSpecialCharExists(String password) {
		// This list is narrower than the user-id list, so '!', '-' and '.' count as unknown here.
		char[] validSpeCharList = new char[] { '*', '$', '#', '%', '@', '&',
				'_' };
		char[] inputPassword = password.toCharArray();
		// Iterating through each character in the password
		for (int i = 0; i < password.length(); i++) {
			char speChar = inputPassword[i];
			boolean isValidSpeChar = false;
			for (int j = 0; j < validSpeCharList.length; j++) {
				if (speChar == validSpeCharList[j]) {
					isValidSpeChar = true;
					break;
				}
			}
			// If a non-alphanumeric character is not in the allowed list, return true;
			// otherwise go on with the next char in the input parameter.
			if (!isValidSpeChar && !Character.isLetterOrDigit(speChar)) {
			   return true;
			}
		}
		return false;
	}
}

/*
 * Builds account profile rows from a my-account web response. setParserObjIntoObj decrypts the
 * GetMyAccountProfileMobResult string and parses it as a JSON array. For each account it copies
 * the profile fields into a MyAccountdataset and adds every SecurityQuesTypeList entry to the
 * static securityarray. It then fills the payment fields from the PaymentTypeInfoList entry whose
 * id matches DefaultPayId. Both static lists are replaced by the constructor and appended to by
 * each parse, so create the handler first, then parse, then read fetchJobsList and securityarray.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.MyAccountdataset;
import com.solsavo.scm.calamerica.dataset.Securityquestion_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountHandler {

	/**
	 * Static and replaced whenever any MyAccountHandler is constructed; it holds one row per
	 * account object in the response.
	 */
	private static ArrayList<MyAccountdataset> jobsList = null;

	/**
	 * Public and static, so other code reads it directly; it gathers the questions from every
	 * account into one flat list, with no link back to the account each came from.
	 */
	public static ArrayList <Securityquestion_dataset> securityarray = null;

	JSONObject wholedata = null;

	MyAccountdataset myaccountObject = null;

	Securityquestion_dataset securityObject = null;


	DataEncryptDecrypt dataDecrpyt;

	// Constructor of Handler class
	public MyAccountHandler() {
		jobsList = new ArrayList<MyAccountdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		// Reset here together with jobsList, so the accounts and the questions always start empty
		// at the same point.
		securityarray = new ArrayList<Securityquestion_dataset>();
	}

	/**
	 * Fills both static lists from p_string; a JSONException anywhere stops the parse, prints the
	 * trace and leaves in place the rows added before it.
	 */
	public void setParserObjIntoObj(String p_string) {

		try {
			JSONArray myaccountArray;
			wholedata = new JSONObject(p_string);
			// optString gives an empty string for a missing key, which passes the literal-null
			// check and is still handed to Decrypt.
			String wholeresult = wholedata
					.optString("GetMyAccountProfileMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					// A decryption failure is printed and swallowed, leaving the encrypted text in
					// wholeresult for the JSONArray parse below.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					// The decrypted payload must be a JSON array of account objects; each one
					// yields one MyAccountdataset unless an exception cuts the loop short.
					myaccountArray = new JSONArray(wholeresult);
					if (myaccountArray != null && myaccountArray.length() > 0) {

						for (int i = 0; i < myaccountArray.length(); i++) {
		                    // A new row per account, filled from the account object and then from
		                    // its matching payment entry, and stored at the end of the iteration.
		                    myaccountObject=new MyAccountdataset();
							// Each scalar field is copied with optString, so a missing key becomes
							// an empty string in the row.
							if (!myaccountArray.getJSONObject(i)
									.optString("AccountNumber").toString()
									.equals(null)) {
								myaccountObject.setAccountNumber(myaccountArray
										.getJSONObject(i).optString(
												"AccountNumber"));
							}
							if (!myaccountArray.getJSONObject(i)
									.optString("AddressId").toString()
									.equals(null)) {
								myaccountObject.setAddressId(myaccountArray
										.getJSONObject(i).optString("AddressId"));
							}
							if (!myaccountArray.getJSONObject(i)
									.optString("CustomerID").toString()
									.equals(null)) {
								myaccountObject.setCustomerID(myaccountArray
										.getJSONObject(i)
										.optString("CustomerID"));
							}
							if (!myaccountArray.getJSONObject(i)
									.optString("DefaultPayId").toString()
									.equals(null)) {
								myaccountObject.setDefaultPayId(myaccountArray
										.getJSONObject(i).optString(
												"DefaultPayId"));
							}
							if (!myaccountArray.getJSONObject(i)
									.optString("DefaultPayType").toString()
									.equals(null)) {
								myaccountObject.setDefaultPayType(myaccountArray
										.getJSONObject(i).optString(
												"DefaultPayType"));
							}
							if (!myaccountArray.getJSONObject(i)
									.optString("EmailID").toString()
									.equals(null)) {
								myaccountObject.setEmailID(myaccountArray
										.getJSONObject(i).optString("EmailID"));
							}
							if (!myaccountArray.getJSONObject(i)
									.optString("FullName").toString()
									.equals(null)) {
								myaccountObject.setFullName(myaccountArray
										.getJSONObject(i).optString("FullName"));
							}
							if (!myaccountArray.getJSONObject(i)
									.optString("HomePhone").toString()
									.equals(null)) {
								myaccountObject.setHomePhone(myaccountArray
										.getJSONObject(i).optString("HomePhone"));
							}
							if (!myaccountArray.getJSONObject(i)
									.optString("MobilePhone").toString()
									.equals(null)) {
								myaccountObject.setMobilePhone(myaccountArray
										.getJSONObject(i).optString(
												"MobilePhone"));
							}

							if (!myaccountArray.getJSONObject(i)
									.optString("AlternateEmailID").toString()
									.equals(null)) {
								myaccountObject
										.setAlternateEmailID(myaccountArray
												.getJSONObject(i).optString(
														"AlternateEmailID"));
							}

							if (!myaccountArray.getJSONObject(i)
									.optString("CommunicationAddress")
									.toString().equals(null)) {
								myaccountObject
										.setCommunicationAddress(myaccountArray
												.getJSONObject(i)
												.optString(
														"CommunicationAddress"));
							}

							if (!myaccountArray.getJSONObject(i)
									.optString("CommunicationAddress1")
									.toString().equals(null)) {
								myaccountObject
										.setCommunicationAddress1(myaccountArray
												.getJSONObject(i)
												.optString(
														"CommunicationAddress1"));
							}

							if (!myaccountArray.getJSONObject(i)
									.optString("CommunicationAddress2")
									.toString().equals(null)) {
								myaccountObject
										.setCommunicationAddress2(myaccountArray
												.getJSONObject(i)
												.optString(
														"CommunicationAddress2"));
							}

							if (!myaccountArray.getJSONObject(i)
									.optString("CommunicationZipCode")
									.toString().equals(null)) {
								myaccountObject
										.setCommunicationZipCode(myaccountArray
												.getJSONObject(i)
												.optString(
														"CommunicationZipCode"));
							}
							// The two question texts, their ids and the two hint answers are
							// stored on the row as given; only the question catalogue below goes
							// into securityarray.
							if (!myaccountArray.getJSONObject(i)
									.optString("SecurityQuestion").toString()
									.equals(null)) {
								myaccountObject
										.setSecurityQuestion(myaccountArray
												.getJSONObject(i)
												.optString("SecurityQuestion"));
							}
							if (!myaccountArray.getJSONObject(i)
									.optString("SecurityQuestion2").toString()
									.equals(null)) {
								myaccountObject
										.setSecurityQuestion2(myaccountArray
												.getJSONObject(i).optString(
														"SecurityQuestion2"));
							}

							if (!myaccountArray.getJSONObject(i)
									.optString("SecurityQuestionId").toString().equals(null)) {
								myaccountObject
										.setSecurityQuestionId(myaccountArray
												.getJSONObject(i).optString("SecurityQuestionId"));
							}
							if (!myaccountArray
									.getJSONObject(i)
									.optString("SecurityQuestionId2")
									.toString().equals(null)) {
								myaccountObject
										.setSecurityQuestionId2(myaccountArray
												.getJSONObject(i).optString("SecurityQuestionId2"));
							}

							if (!myaccountArray.getJSONObject(i)
									.optString("HintsAns").toString()
									.equals(null)) {
								myaccountObject
										.setHintsAns(myaccountArray
												.getJSONObject(i).optString("HintsAns"));
							}
							if (!myaccountArray.getJSONObject(i)
									.optString("HintsAns2").toString()
									.equals(null)) {
								myaccountObject
										.setHintsAns2(myaccountArray
												.getJSONObject(i).optString("HintsAns2"));
							}
							if (!myaccountArray.getJSONObject(i)
									.optString("CustomerNo").toString()
									.equals(null)) {
								myaccountObject
										.setCustomerNo(myaccountArray
												.getJSONObject(i).optString("CustomerNo"));
							}
							
							// getJSONArray throws a JSONException when SecurityQuesTypeList is
							// missing or not an array, which aborts the whole parse: this account
							// is never added and later accounts are not read.
							if(!myaccountArray.getJSONObject(i).getJSONArray("SecurityQuesTypeList").toString().equals(null))
							{
								JSONArray questionarray = myaccountArray.getJSONObject(i).getJSONArray("SecurityQuesTypeList") ;
								for(int j = 0 ; j < questionarray.length() ; j++){
									// Questions from every account are appended to the same list,
									// so a response with two accounts that each list three
									// questions leaves six entries in securityarray.
									securityObject = new Securityquestion_dataset();
									if (!questionarray.getJSONObject(j)
											.optString("Question").toString()
											.equals(null)) {
										securityObject
												.setQuestion(questionarray
														.getJSONObject(j).optString("Question"));
									}
									
									if (!questionarray.getJSONObject(j)
											.optString("QuestionId").toString()
											.equals(null)) {
										securityObject
												.setQuestionId(questionarray
														.getJSONObject(j).optString("QuestionId"));
									}
									
									securityarray.add(securityObject);
								}
							}
							
							
							// PaymentTypeInfoList is required in the same way; if it is absent,
							// the exception ends the parse before this account is stored.
							if(!myaccountArray.getJSONObject(i).getJSONArray("PaymentTypeInfoList").toString().equals(null))
							{
								JSONArray paymentarray = myaccountArray.getJSONObject(i).getJSONArray("PaymentTypeInfoList") ;
								// The length check below guards against an empty DefaultPayId:
								// optString returns an empty string for an entry that lacks
								// CreditCardId, and an empty id would otherwise match it. With
								// DefaultPayId 12, an entry with CreditCardId 7 is skipped and an
								// entry with BankAccountID 12 is copied.
								for(int j = 0 ; j < paymentarray.length() ; j++){	
								// Copy only the payment entry matching the default payment id
								if(myaccountArray.getJSONObject(i).optString("DefaultPayId").length() > 0 && (myaccountArray
										.getJSONObject(i)
										.optString("DefaultPayId")
										.toString().equalsIgnoreCase(paymentarray
												.getJSONObject(j).optString("CreditCardId").toString()) || myaccountArray
										.getJSONObject(i)
										.optString("DefaultPayId")
										.toString().equalsIgnoreCase(paymentarray
												.getJSONObject(j).optString("BankAccountID").toString()))){
									
									// Every matching entry overwrites all these payment fields,
									// empty strings included, so if two entries match DefaultPayId
									// the values of the later one are kept.
									if (!paymentarray.getJSONObject(j)
											.optString("PaymentTypeID").toString()
											.equals(null)) {
										myaccountObject
												.setPaymentTypeID(paymentarray
														.getJSONObject(j).optString("PaymentTypeID"));
									}
									if (!paymentarray.getJSONObject(j)
											.optString("CreditCardId").toString()
											.equals(null)) {
										myaccountObject
												.setCreditCardId(paymentarray
														.getJSONObject(j).optString("CreditCardId"));
									}
									if (!paymentarray.getJSONObject(j)
											.optString("CardType").toString()
											.equals(null)) {
										myaccountObject
												.setCardType(paymentarray
														.getJSONObject(j).optString("CardType"));
									}
									if (!paymentarray.getJSONObject(j)
											.optString("Cardnumber").toString()
											.equals(null)) {
										myaccountObject
												.setCardnumber(paymentarray
														.getJSONObject(j).optString("Cardnumber"));
									}
									if (!paymentarray.getJSONObject(j)
											.optString("ExpiryDate").toString()
											.equals(null)) {
										myaccountObject
												.setExpiryDate(paymentarray
														.getJSONObject(j).optString("ExpiryDate"));
									}
									if (!paymentarray.getJSONObject(j)
											.optString("IsVerified").toString()
											.equals(null)) {
										myaccountObject
												.setIsVerified(paymentarray
														.getJSONObject(j).optString("IsVerified"));
									}
									if (!paymentarray.getJSONObject(j)
											.optString("NameOnCard").toString()
											.equals(null)) {
										myaccountObject
												.setNameOnCard(paymentarray
														.getJSONObject(j).optString("NameOnCard"));
									}
									if (!paymentarray.getJSONObject(j)
											.optString("BankAccount").toString()
											.equals(null)) {
										myaccountObject
												.setBankAccount(paymentarray
														.getJSONObject(j).optString("BankAccount"));
									}
									if (!paymentarray.getJSONObject(j)
											.optString("BankAccountID").toString()
											.equals(null)) {
										myaccountObject
												.setBankAccountID(paymentarray
														.getJSONObject(j).optString("BankAccountID"));
									}
									if (!paymentarray.getJSONObject(j)
											.optString("BankName").toString()
											.equals(null)) {
										myaccountObject.setBankName(paymentarray
												.getJSONObject(j).optString("BankName"));
									}
									if (!paymentarray.getJSONObject(j)
											.optString("BankRoutingNumber").toString()
											.equals(null)) {
										myaccountObject.setBankRoutingNumber(
												paymentarray.getJSONObject(j)
														.optString("BankRoutingNumber"));
									}
									if (!paymentarray.getJSONObject(j)
											.optString("AccountHolderName").toString()
											.equals(null)) {
										myaccountObject
												.setAccountHolderName(paymentarray
														.getJSONObject(j).optString(
																"AccountHolderName"));
									}
								}}}
									// This runs once per account, outside the payment loop,
									// whether or not any payment entry matched; with no match, the
									// row gets no payment values from this method.
									if (!myaccountArray
											.getJSONObject(i)
											.optString("Properties")
											.toString().equals(null)) {
										myaccountObject.setProperties(myaccountArray
												.getJSONObject(i).optString("Properties"));
									}
									// The row is added only after both nested arrays were read, so
									// it is complete when it reaches the list.
									jobsList.add(myaccountObject);

						}

					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the static list itself, so a caller holding it also sees rows from later parses.
	 */
	public ArrayList<MyAccountdataset> fetchJobsList() {
		return jobsList;
	}

}

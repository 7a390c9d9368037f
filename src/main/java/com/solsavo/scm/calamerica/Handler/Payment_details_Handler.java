/*
 * Turns a server reply into payment-method records. The reply's GetPaymentsDetailsMobResult string
 * is decrypted with Constant.EncryptDecryptKey and read as a JSON array, and each element's
 * cardlist and banklist entries become Payment_detail_Dataset objects. Results go into three
 * static lists shared by every instance: each card lands in the combined list and the card list,
 * and each bank account in the combined list and the bank list. Constructing a handler replaces
 * all three with empty lists, so the expected order is to construct, call one parse overload, then
 * read through the fetch methods. Both overloads append, so a second parse without a new handler
 * adds its entries after the first.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Payment_detail_Dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Payment_details_Handler {

	/**
	 * Combined cards and bank accounts in parse order; static, so every handler instance reads and
	 * writes this same list.
	 */
	private static ArrayList<Payment_detail_Dataset> jobsList = null;
	/**
	 * Card entries only, also static and shared across instances.
	 */
	private static ArrayList<Payment_detail_Dataset> CardList = null;
	/**
	 * Bank account entries only, also static and shared across instances.
	 */
	private static ArrayList<Payment_detail_Dataset> BankList = null;
	/**
	 * Scratch state overwritten on each parse call; nothing outside the parse methods reads it.
	 */
	JSONObject wholedata = null;
	JSONArray paymentArray = null;
	Payment_detail_Dataset paymentObject = null;
	DataEncryptDecrypt dataDecrpyt;

	/**
	 * Resets the shared lists for all instances at once; list references handed out earlier by the
	 * fetch methods keep pointing at the old lists.
	 */
	public Payment_details_Handler() {

		jobsList = new ArrayList<Payment_detail_Dataset>();
		CardList = new ArrayList<Payment_detail_Dataset>();
		BankList = new ArrayList<Payment_detail_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Works like the one-argument overload but reads cardlist only when card is true and banklist
	 * only when bank is true. Example: a decrypted array [{cardlist:[c1,c2], banklist:[b1]}] with
	 * card true and bank false yields combined [c1,c2], cards [c1,c2], banks empty.
	 */
	public void setParserObjIntoObj(String p_string, Boolean bank, Boolean card) {
		try {

			wholedata = new JSONObject(p_string);
			// optString gives an empty string when the key is absent, so a missing result still
			// goes on to decryption; only a value reading "null" in any letter case is skipped.
			String wholeresult = wholedata.optString("GetPaymentsDetailsMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					// Any failure here, errors included, is printed and ends the call with the
					// lists unchanged.
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
				} catch (Throwable e) {
					e.printStackTrace();
					return;
				}

				// The decrypted text can itself read "null", which means there is nothing to
				// parse.
				if (!wholeresult.equalsIgnoreCase("null")) {
					
					// Throws JSONException if the decrypted text is not a JSON array; the catch at
					// the bottom handles it before anything is added.
					JSONArray paymentArray = new JSONArray(wholeresult);
					if (paymentArray != null && paymentArray.length() > 0) {
						JSONArray paymentarray;
						// Each element may carry a cardlist, a banklist, both or neither; within
						// one element, cards are added before its bank accounts.
						for (int i = 0; i < paymentArray.length(); i++) {
							if (paymentArray.optJSONObject(i).optJSONArray("cardlist") != null && card == true) {
								paymentarray = paymentArray.optJSONObject(i).optJSONArray("cardlist");
								for (int j = 0; j < paymentarray.length(); j++) {
								// A fresh object per entry, so entries never share state with each
								// other; the same instance is then placed in both the combined and
								// the card list.
								paymentObject = new Payment_detail_Dataset();
								if (!paymentarray.optJSONObject(j).optString("CardNumber").toString().equals(null)) {
									paymentObject.setCardNumber(paymentarray.optJSONObject(j).optString("CardNumber"));
								}
								if (!paymentarray.optJSONObject(j).optString("CardType").toString().equals(null)) {
									paymentObject.setCardType(paymentarray.optJSONObject(j).optString("CardType"));
								}
								if (!paymentarray.optJSONObject(j).optString("CreditCardId").toString().equals(null)) {
									paymentObject.setCreditCardId(paymentarray.optJSONObject(j).optString("CreditCardId"));
								}
								if (!paymentarray.optJSONObject(j).optString("ExpiryDate").toString().equals(null)) {
									paymentObject.setExpiryDate(paymentarray.optJSONObject(j).optString("ExpiryDate"));
								}
								if (!paymentarray.optJSONObject(j).optString("IsVerified").toString().equals(null)) {
									paymentObject.setIsVerified(paymentarray.optJSONObject(j).optString("IsVerified"));
								}
								if (!paymentarray.optJSONObject(j).optString("Makeprimary").toString().equals(null)) {
									paymentObject.setMakeprimary(paymentarray.optJSONObject(j).optString("Makeprimary"));
								}
								if (!paymentarray.optJSONObject(j).optString("PaytypeId").toString().equals(null)) {
									paymentObject.setPaytypeId(paymentarray.optJSONObject(j).optString("PaytypeId"));
								}
								if (!paymentarray.optJSONObject(j).optString("NameOfCard").toString().equals(null)) {
									paymentObject.setNameOfCard(paymentarray.optJSONObject(j).optString("NameOfCard"));
								}
								// Because one instance sits in both lists, a change made to a card
								// through one list shows in the other.
								jobsList.add(paymentObject);
								CardList.add(paymentObject);
								}
							}
							if (paymentArray.optJSONObject(i).optJSONArray("banklist") != null && bank == true) {
								paymentarray = paymentArray.optJSONObject(i).optJSONArray("banklist");
								for (int j = 0; j < paymentarray.length(); j++) {
								// Bank entries fill only account fields; the card fields of these
								// objects are left unset.
								paymentObject = new Payment_detail_Dataset();
								if (!paymentarray.optJSONObject(j).optString("BankAccount").toString().equals(null)) {
									paymentObject.setBankAccount(paymentarray.optJSONObject(j).optString("BankAccount"));
								}
								if (!paymentarray.optJSONObject(j).optString("BankAccountID").toString().equals(null)) {
									paymentObject.setBankAccountID(paymentarray.optJSONObject(j).optString("BankAccountID"));
								}
								if (!paymentarray.optJSONObject(j).optString("BankName").toString().equals(null)) {
									paymentObject.setBankName(paymentarray.optJSONObject(j).optString("BankName"));
								}
								if (!paymentarray.optJSONObject(j).optString("BankRoutingNumber").toString().equals(null)) {
									paymentObject.setBankRoutingNumber(paymentarray.optJSONObject(j).optString("BankRoutingNumber"));
								}
								if (!paymentarray.optJSONObject(j).optString("IsVerified").toString().equals(null)) {
									paymentObject.setIsVerified(paymentarray.optJSONObject(j).optString("IsVerified"));
								}
								if (!paymentarray.optJSONObject(j).optString("Makeprimary").toString().equals(null)) {
									paymentObject.setMakeprimary(paymentarray.optJSONObject(j).optString("Makeprimary"));
								}
								if (!paymentarray.optJSONObject(j).optString("PaytypeId").toString().equals(null)) {
									paymentObject.setPaytypeId(paymentarray.optJSONObject(j).optString("PaytypeId"));
								}
								if (!paymentarray.optJSONObject(j).optString("AccountHolderName").toString().equals(null)) {
									paymentObject.setAccountHolderName(paymentarray.optJSONObject(j).optString("AccountHolderName"));
								}
								jobsList.add(paymentObject);
								BankList.add(paymentObject);
								}
							}
						}
					}
				}
			

			}
		} catch (JSONException e) {

			// A malformed entry stops parsing part way; entries added before it stay in the lists.
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads every cardlist and banklist it finds, with no filter; otherwise it follows the same
	 * steps and outcomes as the three-argument overload.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.optString("GetPaymentsDetailsMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
				} catch (Throwable e) {
					e.printStackTrace();
					return;
				}
				
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray paymentArray = new JSONArray(wholeresult);
					if (paymentArray != null && paymentArray.length() > 0) {
						for (int i = 0; i < paymentArray.length(); i++) {

							// Declared per element so one element's arrays never carry into the
							// next.
							JSONArray cardpaymentarray = null, bankpaymentarray = null;
							
							if (paymentArray.optJSONObject(i).optJSONArray("cardlist") != null) {
								cardpaymentarray = paymentArray.optJSONObject(i).optJSONArray("cardlist");
								
								for (int j = 0; j < cardpaymentarray.length(); j++) {
									paymentObject = new Payment_detail_Dataset();
									if (!cardpaymentarray.optJSONObject(j).optString("CardNumber").toString().equals(null)) {
										paymentObject.setCardNumber(cardpaymentarray.optJSONObject(j).optString("CardNumber"));
									}
									if (!cardpaymentarray.optJSONObject(j).optString("CardType").toString().equals(null)) {
										paymentObject.setCardType(cardpaymentarray.optJSONObject(j).optString("CardType"));
									}
									if (!cardpaymentarray.optJSONObject(j).optString("CreditCardId").toString().equals(null)) {
										paymentObject.setCreditCardId(cardpaymentarray.optJSONObject(j).optString("CreditCardId"));
									}
									if (!cardpaymentarray.optJSONObject(j).optString("ExpiryDate").toString().equals(null)) {
										paymentObject.setExpiryDate(cardpaymentarray.optJSONObject(j).optString("ExpiryDate"));
									}
									if (!cardpaymentarray.optJSONObject(j).optString("IsVerified").toString().equals(null)) {
										paymentObject.setIsVerified(cardpaymentarray.optJSONObject(j).optString("IsVerified"));
									}
									if (!cardpaymentarray.optJSONObject(j).optString("Makeprimary").toString().equals(null)) {
										paymentObject.setMakeprimary(cardpaymentarray.optJSONObject(j).optString("Makeprimary"));
									}
									if (!cardpaymentarray.optJSONObject(j).optString("PaytypeId").toString().equals(null)) {
										paymentObject.setPaytypeId(cardpaymentarray.optJSONObject(j).optString("PaytypeId"));
									}
									if (!cardpaymentarray.optJSONObject(j).optString("NameOfCard").toString().equals(null)) {
										paymentObject.setNameOfCard(cardpaymentarray.optJSONObject(j).optString("NameOfCard"));
									}
									jobsList.add(paymentObject);
									CardList.add(paymentObject);
								}
							}
							if (paymentArray.optJSONObject(i).optJSONArray("banklist") != null) {
								bankpaymentarray = paymentArray.optJSONObject(i).optJSONArray("banklist");
								for (int j = 0; j  < bankpaymentarray.length(); j++) {
								paymentObject = new Payment_detail_Dataset();
								if (!bankpaymentarray.optJSONObject(j).optString("BankAccount").toString().equals(null)) {
									paymentObject.setBankAccount(bankpaymentarray.optJSONObject(j).optString("BankAccount"));
								}
								if (!bankpaymentarray.optJSONObject(j).optString("BankAccountID").toString().equals(null)) {
									paymentObject.setBankAccountID(bankpaymentarray.optJSONObject(j).optString("BankAccountID"));
								}
								if (!bankpaymentarray.optJSONObject(j).optString("BankName").toString().equals(null)) {
									paymentObject.setBankName(bankpaymentarray.optJSONObject(j).optString("BankName"));
								}
								if (!bankpaymentarray.optJSONObject(j).optString("BankRoutingNumber").toString().equals(null)) {
									paymentObject.setBankRoutingNumber(bankpaymentarray.optJSONObject(j).optString("BankRoutingNumber"));
								}
								if (!bankpaymentarray.optJSONObject(j).optString("IsVerified").toString().equals(null)) {
									paymentObject.setIsVerified(bankpaymentarray.optJSONObject(j).optString("IsVerified"));
								}
								if (!bankpaymentarray.optJSONObject(j).optString("Makeprimary").toString().equals(null)) {
									paymentObject.setMakeprimary(bankpaymentarray.optJSONObject(j).optString("Makeprimary"));
								}	
								if (!bankpaymentarray.optJSONObject(j).optString("PaytypeId").toString().equals(null)) {
									paymentObject.setPaytypeId(bankpaymentarray.optJSONObject(j).optString("PaytypeId"));
								}	
								if (!bankpaymentarray.optJSONObject(j).optString("AccountHolderName").toString().equals(null)) {
									paymentObject.setAccountHolderName(bankpaymentarray.optJSONObject(j).optString("AccountHolderName"));
								}
								jobsList.add(paymentObject);
								BankList.add(paymentObject);
								}
							}
						}
					}
				}

			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	

	/**
	 * Returns the live static list, not a copy; its contents grow with later parses, and the next
	 * constructor call replaces it.
	 */
	public ArrayList<Payment_detail_Dataset> fetchJobsList() {
		return jobsList;
	}

	public ArrayList<Payment_detail_Dataset> fetchCardList() {
		return CardList;
	}

	public ArrayList<Payment_detail_Dataset> fetchBankList() {
		return BankList;
	}

}

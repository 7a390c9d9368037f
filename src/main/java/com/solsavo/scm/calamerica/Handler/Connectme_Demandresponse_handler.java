/*
 * Turns a service reply into a list of demand-response program records. setParserObjIntoObj reads
 * the encrypted text under GetDRProgramMobResult, decrypts it with the shared key from Constant,
 * and parses it as a JSON array. It copies ten string fields of each array element into a new
 * Connectme_Demand_response_dataset and appends that record to jobsList, which fetchJobsList hands
 * back. The list is static, so all instances share it and each constructor call replaces it with
 * an empty one. Construct, parse, then fetch before another handler of this type is built.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Connectme_Demandresponse_handler {
    /**
     * Static, so every instance shares it. Only the constructor resets it, so a second
     * setParserObjIntoObj call on the same instance appends to the records already there.
     */
    private static ArrayList<Connectme_Demand_response_dataset> jobsList = null;
    JSONObject wholedata = null;
    JSONArray connectmeArray = null;
    Connectme_Demand_response_dataset connectmeObject = null;
    DataEncryptDecrypt dataDecrpyt;


    public Connectme_Demandresponse_handler() {
        // Assigning a fresh list here means later fetchJobsList calls on any instance see only
        // records parsed after this point.
        jobsList = new ArrayList<>();
        dataDecrpyt = new DataEncryptDecrypt();
    }
    public void setParserObjIntoObj(String p_string) {
        try {

            wholedata = new JSONObject(p_string);
            // getString throws JSONException when the key is absent; the outer catch handles it
            // and the list stays empty. A value of null in any letter case skips everything below.
            String wholeresult=wholedata.getString("GetDRProgramMobResult");
            if(!wholeresult.equalsIgnoreCase("null")) {
                try {
                    System.out.println("wholeresult : "+wholeresult);
                    // If decryption throws, the catch only prints it. wholeresult then keeps the
                    // still-encrypted text, and that text is what the JSONArray parse below
                    // receives.
                    wholeresult = dataDecrpyt.Decrypt(
                            wholeresult,
                            Constant.EncryptDecryptKey);
                    System.out.println("decrypted result length : "+wholeresult.length());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Checked again because the decrypted payload itself may be the text null, in
                // which case no records are added.
                if(!wholeresult.equalsIgnoreCase("null")) {
                    JSONArray connectmeArray=new JSONArray(wholeresult);
                    if (connectmeArray != null && connectmeArray.length() > 0) {
                        // Each element yields one new record. getString throws if an element lacks
                        // any of the ten keys, which ends the loop at that element; records added
                        // before it stay in the list.
                        for (int i = 0; i < connectmeArray.length(); i++) {
                            connectmeObject = new Connectme_Demand_response_dataset();

                            if (!connectmeArray.getJSONObject(i).getString("Description").toString().equals(null)){
                                connectmeObject.setDescription(connectmeArray.getJSONObject(i).getString("Description"));
                            }
                            if (!connectmeArray.getJSONObject(i).getString("PromotionDisclaimer").toString().equals(null)){
                                connectmeObject.setPromotionDisclaimer(connectmeArray.getJSONObject(i).getString("PromotionDisclaimer"));
                            }
                            if (!connectmeArray.getJSONObject(i).getString("Title").toString().equals(null)){
                                connectmeObject.setTitle(connectmeArray.getJSONObject(i).getString("Title"));
                            }
                            if (!connectmeArray.getJSONObject(i).getString("City").toString().equals(null)){
                                connectmeObject.setCity(connectmeArray.getJSONObject(i).getString("City"));
                            }
                            if (!connectmeArray.getJSONObject(i).getString("ContactName").toString().equals(null)){
                                connectmeObject.setContactName(connectmeArray.getJSONObject(i).getString("ContactName"));
                            }
                            if (!connectmeArray.getJSONObject(i).getString("EmailId").toString().equals(null)){
                                connectmeObject.setEmailId(connectmeArray.getJSONObject(i).getString("EmailId"));
                            }
                            if (!connectmeArray.getJSONObject(i).getString("MailingAddress").toString().equals(null)){
                                connectmeObject.setMailingAddress(connectmeArray.getJSONObject(i).getString("MailingAddress"));
                            }
                            if (!connectmeArray.getJSONObject(i).getString("Phone").toString().equals(null)){
                                connectmeObject.setPhone(connectmeArray.getJSONObject(i).getString("Phone"));
                            }
                            if (!connectmeArray.getJSONObject(i).getString("State").toString().equals(null)){
                                connectmeObject.setState(connectmeArray.getJSONObject(i).getString("State"));
                            }
                            if (!connectmeArray.getJSONObject(i).getString("Zip").toString().equals(null)){
                                connectmeObject.setZip(connectmeArray.getJSONObject(i).getString("Zip"));
                            }

                            jobsList.add(connectmeObject);
                        }

                    }

                }
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns the shared static list object itself. A caller's reference keeps pointing at it even
     * after a later constructor assigns a fresh list.
     */
    public ArrayList<Connectme_Demand_response_dataset> fetchJobsList() {
        return jobsList;
    }
}

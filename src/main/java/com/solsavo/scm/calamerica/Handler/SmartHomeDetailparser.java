/*
 * Turns one encrypted smart-home reply into a Handetaildatadataset for the single appliance type
 * fixed at construction. setParserObjIntoObj reads the GetSmartHomeMobResult string and decrypts
 * it with Constant.EncryptDecryptKey. It parses the result as a JSON array and takes the first
 * element's Data object and Days array. The branch for the type id decides which Data keys are
 * copied and which per-day keys are read, and the finished object is appended to hanList.
 * fetchHandata returns that list, so setParserObjIntoObj must run first, and each further
 * successful call adds one more entry.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.solsavo.scm.calamerica.dataset.HanDetaildaysdataset;
import com.solsavo.scm.calamerica.dataset.Handetaildatadataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeDetailparser {
    /**
     * Selects the branch in setParserObjIntoObj; only the values 1 to 9 have a branch.
     */
    int appliancetypeid = 0;

    /**
     * Top-level reply object from the most recent setParserObjIntoObj call; it is only read inside
     * that call.
     */
    JSONObject wholedata = null;

    /**
     * Object being filled in the current call; a fresh instance is created each call before it is
     * appended to hanList.
     */
    Handetaildatadataset smarthomeDetaildataObject = null;
    /**
     * Scratch holder for one schedule day; a new instance is made for each Days element, so one
     * day's values never carry into the next.
     */
    HanDetaildaysdataset smarthomeDetaildaysObject = null;

    /**
     * Gains one entry per successful parse and is never cleared, so reusing one parser across
     * replies makes the list grow.
     */
    ArrayList<Handetaildatadataset> hanList = null;
    /**
     * Decrypter applied once per call to the result string.
     */
    DataEncryptDecrypt dataDecrpyt;

    /**
     * setParserObjIntoObj relies on dataDecrpyt and hanList being created here; neither is ever
     * reassigned afterwards.
     */
    public SmartHomeDetailparser(int typeid) {
        appliancetypeid = typeid;
        dataDecrpyt = new DataEncryptDecrypt();
        hanList = new ArrayList<Handetaildatadataset>();
    }

    /**
     * Any JSONException, such as a key missing for getString, getInt or getJSONObject, stops the
     * parse where it occurs. Because the add to hanList comes last, a failed parse leaves the list
     * unchanged. Example: type 3 with a Data object lacking AutoOrFan throws after the earlier
     * setters have run, and the partly filled object is dropped.
     */
    public void setParserObjIntoObj(String jsonString) {

        try {
            // Text that is not a JSON object throws JSONException here, and the method returns
            // with hanList untouched.
            wholedata = new JSONObject(jsonString);
            // On Android's org.json, a JSON null under this key comes back from getString as the
            // text "null", which the next test catches. A missing key throws instead.
            String wholeresult = wholedata.getString("GetSmartHomeMobResult");
            if (!wholeresult.equalsIgnoreCase("null")) {
                try {
                    // Prints the still-encrypted text to standard output before decrypting it.
                    System.out.println("wholeresult : " + wholeresult);
                    // If Decrypt throws, the catch only prints the error, and wholeresult keeps
                    // the encrypted text, which the JSONArray constructor below then has to parse.
                    wholeresult = dataDecrpyt.Decrypt(wholeresult,
                            Constant.EncryptDecryptKey);
                    // Logs only the length of the decrypted text, not its content.
                    System.out.println("decrypted result length : " + wholeresult.length());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The second test skips a payload that decrypts to the text "null"; the comparison
                // ignores case, so "NULL" is skipped too.
                if (!wholeresult.equalsIgnoreCase("null")) {
                    // The decrypted text must be a JSON array. Only element 0 is used and later
                    // elements are ignored; an empty array makes getJSONObject(0) throw.
                    JSONArray mainjsonarray = new JSONArray(wholeresult);

                    JSONObject mainobject = mainjsonarray.getJSONObject(0);

                    // Data must be a JSON object; every branch takes its appliance-level fields
                    // from it.
                    JSONObject datajsonobject = mainobject
                            .getJSONObject("Data");
                    // An empty array stands in when the server sends no days
                    JSONArray daysjsonarray = new JSONArray();
                    // Days is read first as text, so a JSON null, which getString turns into
                    // "null", keeps the empty default. Any other value must be an array, or
                    // getJSONArray throws. A missing Days key throws in every branch, even type 5,
                    // which never reads days.
                    if (!mainobject.getString("Days").equalsIgnoreCase("null")) {
                        daysjsonarray = mainobject.getJSONArray("Days");
                    }
                    if (mainjsonarray != null) {

                        // A new object per call, so entries in hanList share no state with each
                        // other.
                        smarthomeDetaildataObject = new Handetaildatadataset();
                        // Every branch from 1 to 9 copies ApplianceAcountId, ApplianceId,
                        // ApplianceName and ModelNumber before its own keys. Type 1 adds
                        // TypeOfWash and IsActive, and its days carry DayName, IsOn and OnTime.
                        if (appliancetypeid == 1) {
                            smarthomeDetaildataObject
                                    .setUserApplianceId(datajsonobject
                                            .getString("ApplianceAcountId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceId(datajsonobject
                                            .getString("ApplianceId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceName(datajsonobject
                                            .getString("ApplianceName"));
                            smarthomeDetaildataObject
                                    .setModelNumber(datajsonobject
                                            .getString("ModelNumber"));
                            smarthomeDetaildataObject
                                    .setTypeOfWash(datajsonobject
                                            .getString("TypeOfWash"));
                            // getInt accepts a number or a numeric string; any other value throws
                            // and abandons the whole parse.
                            smarthomeDetaildataObject.setIsActive(datajsonobject
                                    .getInt("IsActive"));
                            // Each Days element becomes one HanDetaildaysdataset, passed to
                            // setDaysdetailarray in array order. With the empty default array the
                            // loop runs zero times.
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();

                                // DayName must be present in every day object, because getString
                                // throws on a missing key.
                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("DayName")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setDayName(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "DayName"));
                                // The key is checked for JSON null first, then stored through
                                // getInt, so a non-numeric "IsOn" throws.
                                if (!daysjsonarray.getJSONObject(i).isNull("IsOn"))
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray
                                            .getJSONObject(i).getInt("IsOn"));
                                // OnTime is stored as text; getString turns a numeric value in the
                                // reply into its string form.
                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("OnTime")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setOnTime(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "OnTime"));
                                // Passed on only after all of this day's keys have been read, so a
                                // throw partway through a day drops that day and every later one.
                                smarthomeDetaildataObject
                                        .setDaysdetailarray(smarthomeDetaildaysObject);
                            }
                        } else if (appliancetypeid == 2) {
                            // Type 2 copies Brightness as a string plus IsActive, and its days
                            // also carry SleepTime.
                            smarthomeDetaildataObject
                                    .setUserApplianceId(datajsonobject
                                            .getString("ApplianceAcountId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceId(datajsonobject
                                            .getString("ApplianceId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceName(datajsonobject
                                            .getString("ApplianceName"));
                            smarthomeDetaildataObject
                                    .setModelNumber(datajsonobject
                                            .getString("ModelNumber"));
                            smarthomeDetaildataObject
                                    .setBrightness(datajsonobject
                                            .getString("Brightness"));
                            smarthomeDetaildataObject.setIsActive(datajsonobject
                                    .getInt("IsActive"));
                            // Same per-day reads as type 1 with SleepTime added after OnTime; a
                            // missing key ends the parse wherever it occurs.
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();

                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("DayName")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setDayName(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "DayName"));
                                if (!daysjsonarray.getJSONObject(i).isNull("IsOn"))
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray
                                            .getJSONObject(i).getInt("IsOn"));
                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("OnTime")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setOnTime(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "OnTime"));
                                // SleepTime is read only in the loops for types 2, 3, 4 and 7;
                                // types 1, 6, 8 and 9 leave it unset.
                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("SleepTime")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setSleepTime(daysjsonarray
                                                    .getJSONObject(i)
                                                    .getString("SleepTime"));
                                smarthomeDetaildataObject
                                        .setDaysdetailarray(smarthomeDetaildaysObject);
                            }

                        } else if (appliancetypeid == 3) {
                            // Type 3 copies RoomTemprature, IsActive, SetTemprature and AutoOrFan
                            // under exactly these key spellings; a reply using any other spelling
                            // throws. Its days carry DayName, IsOn, OnTime and SleepTime.
                            smarthomeDetaildataObject
                                    .setUserApplianceId(datajsonobject
                                            .getString("ApplianceAcountId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceId(datajsonobject
                                            .getString("ApplianceId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceName(datajsonobject
                                            .getString("ApplianceName"));
                            smarthomeDetaildataObject
                                    .setModelNumber(datajsonobject
                                            .getString("ModelNumber"));
                            smarthomeDetaildataObject
                                    .setRoomTemprature(datajsonobject
                                            .getString("RoomTemprature"));
                            smarthomeDetaildataObject.setIsActive(datajsonobject
                                    .getInt("IsActive"));
                            smarthomeDetaildataObject
                                    .setSetTemprature(datajsonobject
                                            .getString("SetTemprature"));
                            smarthomeDetaildataObject.setAutoOrFan(datajsonobject
                                    .getString("AutoOrFan"));
                            // The day loop runs after all Data keys are stored, so a bad day entry
                            // still discards the filled appliance fields, because nothing reaches
                            // hanList.
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();

                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("DayName")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setDayName(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "DayName"));
                                if (!daysjsonarray.getJSONObject(i).isNull("IsOn"))
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray
                                            .getJSONObject(i).getInt("IsOn"));
                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("OnTime")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setOnTime(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "OnTime"));
                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("SleepTime")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setSleepTime(daysjsonarray
                                                    .getJSONObject(i)
                                                    .getString("SleepTime"));
                                smarthomeDetaildataObject
                                        .setDaysdetailarray(smarthomeDetaildaysObject);
                            }

                        } else if (appliancetypeid == 4) {
                            // Type 4 copies Mode and IsActive, and its day loop reads the same
                            // keys as type 3's.
                            smarthomeDetaildataObject
                                    .setUserApplianceId(datajsonobject
                                            .getString("ApplianceAcountId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceId(datajsonobject
                                            .getString("ApplianceId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceName(datajsonobject
                                            .getString("ApplianceName"));
                            smarthomeDetaildataObject
                                    .setModelNumber(datajsonobject
                                            .getString("ModelNumber"));
                            smarthomeDetaildataObject.setMode(datajsonobject
                                    .getString("Mode"));
                            smarthomeDetaildataObject.setIsActive(datajsonobject
                                    .getInt("IsActive"));
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();

                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("DayName")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setDayName(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "DayName"));
                                if (!daysjsonarray.getJSONObject(i).isNull("IsOn"))
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray
                                            .getJSONObject(i).getInt("IsOn"));
                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("OnTime")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setOnTime(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "OnTime"));
                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("SleepTime")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setSleepTime(daysjsonarray
                                                    .getJSONObject(i)
                                                    .getString("SleepTime"));
                                smarthomeDetaildataObject
                                        .setDaysdetailarray(smarthomeDetaildaysObject);
                            }
                        } else if (appliancetypeid == 5) {

                            // Type 5 copies Mode, FridgeTemp, FreezerTemp, RefrigeratorLight and
                            // WaterFilterStatus. It is the only branch that reads no days, and
                            // like type 9 it leaves IsActive unset.
                            smarthomeDetaildataObject
                                    .setUserApplianceId(datajsonobject
                                            .getString("ApplianceAcountId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceId(datajsonobject
                                            .getString("ApplianceId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceName(datajsonobject
                                            .getString("ApplianceName"));
                            smarthomeDetaildataObject
                                    .setModelNumber(datajsonobject
                                            .getString("ModelNumber"));
                            smarthomeDetaildataObject.setMode(datajsonobject
                                    .getString("Mode"));
                            smarthomeDetaildataObject
                                    .setFridgeTemp(datajsonobject
                                            .getString("FridgeTemp"));
                            smarthomeDetaildataObject
                                    .setFreezerTemp(datajsonobject
                                            .getString("FreezerTemp"));
                            smarthomeDetaildataObject
                                    .setRefrigeratorLight(datajsonobject
                                            .getString("RefrigeratorLight"));
                            smarthomeDetaildataObject
                                    .setWaterFilterStatus(datajsonobject
                                            .getString("WaterFilterStatus"));
                        } else if (appliancetypeid == 6) {

                            // Type 6 copies TemperatureMode, LoadType and IsActive; its days carry
                            // DayName, IsOn and OnTime but no SleepTime.
                            smarthomeDetaildataObject
                                    .setUserApplianceId(datajsonobject
                                            .getString("ApplianceAcountId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceId(datajsonobject
                                            .getString("ApplianceId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceName(datajsonobject
                                            .getString("ApplianceName"));
                            smarthomeDetaildataObject
                                    .setModelNumber(datajsonobject
                                            .getString("ModelNumber"));
                            smarthomeDetaildataObject
                                    .setTemperatureMode(datajsonobject
                                            .getString("TemperatureMode"));
                            smarthomeDetaildataObject
                                    .setLoadType(datajsonobject
                                            .getString("LoadType"));
                            smarthomeDetaildataObject.setIsActive(datajsonobject
                                    .getInt("IsActive"));
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();

                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("DayName")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setDayName(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "DayName"));
                                if (!daysjsonarray.getJSONObject(i).isNull("IsOn"))
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray
                                            .getJSONObject(i).getInt("IsOn"));
                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("OnTime")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setOnTime(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "OnTime"));

                                smarthomeDetaildataObject
                                        .setDaysdetailarray(smarthomeDetaildaysObject);
                            }
                        } else if (appliancetypeid == 7) {
                            // Type 7 copies Temperature, JacuzziAuto, JacuzziLight and IsActive;
                            // its days include SleepTime.
                            smarthomeDetaildataObject
                                    .setUserApplianceId(datajsonobject
                                            .getString("ApplianceAcountId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceId(datajsonobject
                                            .getString("ApplianceId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceName(datajsonobject
                                            .getString("ApplianceName"));
                            smarthomeDetaildataObject
                                    .setModelNumber(datajsonobject
                                            .getString("ModelNumber"));
                            smarthomeDetaildataObject
                                    .setTemperature(datajsonobject
                                            .getString("Temperature"));
                            smarthomeDetaildataObject
                                    .setJacuzziAuto(datajsonobject
                                            .getString("JacuzziAuto"));
                            smarthomeDetaildataObject
                                    .setJacuzziLight(datajsonobject
                                            .getString("JacuzziLight"));

                            smarthomeDetaildataObject.setIsActive(datajsonobject
                                    .getInt("IsActive"));
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();

                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("DayName")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setDayName(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "DayName"));
                                if (!daysjsonarray.getJSONObject(i).isNull("IsOn"))
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray
                                            .getJSONObject(i).getInt("IsOn"));
                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("OnTime")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setOnTime(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "OnTime"));
                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("SleepTime")).toString()
                                        .equals(null)))
                                    smarthomeDetaildaysObject
                                            .setSleepTime(daysjsonarray
                                                    .getJSONObject(i)
                                                    .getString("SleepTime"));
                                smarthomeDetaildataObject
                                        .setDaysdetailarray(smarthomeDetaildaysObject);
                            }
                        } else if (appliancetypeid == 8) {

                            // Type 8 reads the same Data keys and day keys as type 6.
                            smarthomeDetaildataObject
                                    .setUserApplianceId(datajsonobject
                                            .getString("ApplianceAcountId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceId(datajsonobject
                                            .getString("ApplianceId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceName(datajsonobject
                                            .getString("ApplianceName"));
                            smarthomeDetaildataObject
                                    .setModelNumber(datajsonobject
                                            .getString("ModelNumber"));
                            smarthomeDetaildataObject
                                    .setTemperatureMode(datajsonobject
                                            .getString("TemperatureMode"));
                            smarthomeDetaildataObject
                                    .setLoadType(datajsonobject
                                            .getString("LoadType"));

                            smarthomeDetaildataObject.setIsActive(datajsonobject
                                    .getInt("IsActive"));
                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();

                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("DayName")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setDayName(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "DayName"));
                                if (!daysjsonarray.getJSONObject(i).isNull("IsOn"))
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray
                                            .getJSONObject(i).getInt("IsOn"));
                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("OnTime")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setOnTime(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "OnTime"));

                                smarthomeDetaildataObject
                                        .setDaysdetailarray(smarthomeDetaildaysObject);
                            }
                        } else if (appliancetypeid == 9) {

                            // Type 9 copies Temperature and Mode but not IsActive; its days carry
                            // DayName, IsOn and OnTime.
                            smarthomeDetaildataObject
                                    .setUserApplianceId(datajsonobject
                                            .getString("ApplianceAcountId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceId(datajsonobject
                                            .getString("ApplianceId"));
                            smarthomeDetaildataObject
                                    .setSmartApplianceName(datajsonobject
                                            .getString("ApplianceName"));
                            smarthomeDetaildataObject
                                    .setModelNumber(datajsonobject
                                            .getString("ModelNumber"));
                            smarthomeDetaildataObject
                                    .setTemperature(datajsonobject
                                            .getString("Temperature"));
                            smarthomeDetaildataObject.setMode(datajsonobject
                                    .getString("Mode"));

                            for (int i = 0; i < daysjsonarray.length(); i++) {
                                smarthomeDetaildaysObject = new HanDetaildaysdataset();

                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("DayName")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setDayName(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "DayName"));
                                if (!daysjsonarray.getJSONObject(i).isNull("IsOn"))
                                    smarthomeDetaildaysObject.setIsOn(daysjsonarray
                                            .getJSONObject(i).getInt("IsOn"));
                                if (!((daysjsonarray.getJSONObject(i)
                                        .getString("OnTime")).toString()
                                        .equals(null)))

                                    smarthomeDetaildaysObject
                                            .setOnTime(daysjsonarray
                                                    .getJSONObject(i).getString(
                                                            "OnTime"));

                                // Logs each day's name and on-time at error level under a fixed
                                // tag, once per day and only in the type 9 branch.
                                Log.e("@@@@!!@@@@",
                                        smarthomeDetaildaysObject.getDayName()
                                                + "!!"
                                                + smarthomeDetaildaysObject
                                                .getOnTime());

                                smarthomeDetaildataObject
                                        .setDaysdetailarray(smarthomeDetaildaysObject);
                            }
                        }
                        // Reached for any type id, including ids with no branch; in that case the
                        // appended object holds only the default values of a new
                        // Handetaildatadataset.
                        hanList.add(smarthomeDetaildataObject);

                    }

                }

            }
        } catch (JSONException e) {
            // The error is printed, not rethrown, so the method returns normally and hanList keeps
            // its earlier size.
            e.printStackTrace();
        }

    }

    /**
     * Returns the list itself rather than a copy, so the caller sees entries added by later calls.
     * The list is empty until a parse succeeds.
     */
    public ArrayList<Handetaildatadataset> fetchHandata() {
        return hanList;
    }

}

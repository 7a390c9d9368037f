/*
 * Holds process-wide state for the app's screens and a set of shared helpers. The state includes
 * cached billing, payment, outage, property and thermostat lists, user-facing message strings and
 * assorted flags, all exposed as public fields. The helpers cover alert dialogs, a connectivity
 * check, date conversion and comparison, HTML line conversion, video file URIs, cache freshness
 * checks, an inactivity session timer, translated labels for view trees and list sizing. Several
 * pieces share state and depend on call order. findAlltexts loads the DB helper and language code
 * that Networkalertmessage later reads. startTimer and stopTimer cooperate through myTimer,
 * timerCheck and Sessiontimecomplete, which the timer thread also writes.
 */
package com.solsavo.scm.calamerica.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.solsavo.scm.calamerica.Login_Screen;
import com.solsavo.scm.calamerica.dataset.Bank_Card_Details_dataset;
import com.solsavo.scm.calamerica.dataset.BillHistory_Dataset;
import com.solsavo.scm.calamerica.dataset.Cachedataset;
import com.solsavo.scm.calamerica.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm.calamerica.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm.calamerica.dataset.Footprintdataset;
import com.solsavo.scm.calamerica.dataset.PayLocation_dataset;
import com.solsavo.scm.calamerica.dataset.Payment_detail_Dataset;
import com.solsavo.scm.calamerica.dataset.PevChargeStationdataset;
import com.solsavo.scm.calamerica.dataset.PreloginPaybilldataset;
import com.solsavo.scm.calamerica.dataset.Properties_detail_dataset;
import com.solsavo.scm.calamerica.dataset.PropertyDetaildataset;
import com.solsavo.scm.calamerica.dataset.Zipcode_outage_dataset;
import com.solsavo.scm.calamerica.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm.database.DBHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields here are plain mutable members read and written through this instance; none of them is
 * synchronized, including the ones the session timer thread updates.
 */
public class GlobalAccess extends Application {

    public static final int MEDIA_TYPE_VIDEO = 2;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    /**
     * Built once when the class loads, from the external storage root plus a fixed folder name;
     * later changes to storage do not update it.
     */
    public static String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TutorialImages_calAmerica";

    public ArrayList<BillHistory_Dataset> allBillingData = new ArrayList<>();
    public ArrayList<BillHistory_Dataset> billTransactionData = new ArrayList<>();
    public ArrayList<BillHistory_Dataset> paymentTransactionData = new ArrayList<>();
    public ArrayList<BillHistory_Dataset> resultBillData = new ArrayList<>();

    /**
     * All start at zero; nothing in this class updates them.
     */
    public float electric_bill=0,water_bill=0,gas_bill=0,others_bill=0,total_distinct_bill_entered=0;

    public Boolean compare_unit = true;
    public Boolean compare_dollar = true;
    public Boolean compare_me = true;
    public Boolean compare_zip = true;
    public Boolean compare_utility = true;
    public Boolean compare_all = true;
    public Boolean ev = true;
    public Boolean footprint = true;

    public boolean loginScreenloginButtonclick = false;

    public ArrayList<Payment_detail_Dataset> getArraypaymentList() {
        return ArraypaymentList;
    }

    public void setArraypaymentList(ArrayList<Payment_detail_Dataset> arraypaymentList) {
        ArraypaymentList = arraypaymentList;
    }

    /**
     * The setter swaps in the caller's list reference rather than copying it, so later changes to
     * that list show through the getter.
     */
    public ArrayList<Payment_detail_Dataset> ArraypaymentList = new ArrayList<Payment_detail_Dataset>();

    /**
     * Returns height before width in pixels, joined by a comma; a 1080×1920 portrait screen gives
     * "1920,1080". Swapping orientation swaps the two numbers.
     */
    public String getScreenResolution(Activity act) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int ht = displaymetrics.heightPixels;
        int wt = displaymetrics.widthPixels;
        String resolution = ht + "," + wt;
        Log.d("tag", "resolution  is " + ht + "*" + wt);
        return resolution;
    }

    /**
     * These message strings are ordinary instance fields, not constants; findAlltexts overwrites
     * MSG_WAIT and LOADING_DATA with translated labels.
     */
    public String MSG_CONNECTME_FILE_SIZE = "The attachment size exceeds the allowable limit. Please upload files upto 5 MB";
    public String ACCOUNT_DATA_NOT_AVL = "Your account information is not available at the moment, please check after some time";
    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> CurrentOutage_Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> PlannedOutage_Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();

    public ArrayList<Zipcode_outage_dataset> CurrentOutage_detailarray = new ArrayList<>();
    public ArrayList<Zipcode_outage_dataset> PlannedOutage_detailarray = new ArrayList<Zipcode_outage_dataset>();

    public ArrayList<PropertyDetaildataset> arrayuserproperty = new ArrayList<PropertyDetaildataset>();
    public ArrayList<PayLocation_dataset> arraypaylocation = new ArrayList<PayLocation_dataset>();
    public ArrayList<PayLocation_dataset> preloginarraypaylocation = new ArrayList<PayLocation_dataset>();
    public ArrayList<PevChargeStationdataset> arraychargingstations = new ArrayList<PevChargeStationdataset>();
    public ArrayList<Footprintdataset> arrayfootprints = new ArrayList<Footprintdataset>();

    public String ImageName = "?imagename=";
    public static String ALERT = "Message";
    public String NO = "NO";
    public String LOADING_DATA = "Loading";
    public String UPDATING_DATA = "Updating";
    public String CLOSE = "Close";
    public String OK = "OK";
    public String TRYAGAIN = "Try Again";
    public String FALSE = "False";
    public String YES = "YES";
    public String MSG_WAIT = "Please wait...";
    public String MSG_TRY_AGAIN = "Server error. Please try again later or contact support";
    public String SORRY = "Sorry";
    public String MSG_REQUEST_SUBMIT_SUCCESS = "Your request has been submitted successfully";
    public String MSG_VALID_CONTACT = "Please enter a 10 digit Contact #";

    public boolean IsRememberMe = false;
    public String LASTLOGINID = "";
    public String LASTPASSWORD = "";
    public String zipcode = "";
    public String SCHEDULE_DATE = "";

    public String CONNECT_ME_LISTVIEW_SELECTEDITEM_ID = "SELECTEDITEM_ID";
    public String CONNECT_ME_LISTVIEW_SELECTEDITEM_VALUE = "SELECTEDITEM_VALUE";
    public String SERVICE_LISTVIEW_SELECTEDITEM_ID = "SELECTEDITEM_ID";
    public String SERVICE_LISTVIEW_SELECTEDITEM_VALUE = "SELECTEDITEM_VALUE";
    public String MSG_BANK_NUMBER_DIGIT = "Please enter 8 to 16 digits Bank Account #";
    public String MSG_BANK_ROUTINGNUMBER_DIGIT = "Please enter 9 digits routing #";
    public String MSG_CARD_NUMBER_BLANK = "Please enter your valid 8-16 digits credit card information";
    public String MSG_EXPIRY_DATE_BLANK = "Please enter your Expiration Date";
    public String MSG_BANK_ACCOUNT_NUMBER_BLANK = "Please enter your 8-16 digit Bank Account #";
    public String MSG_ROUTING_NUMBER_BLANK = "Please enter your 9 digits Routing #";

    public String MSG_COMPARE_ME_DATA_NOT_AVL="Unfortunately your 'Compare Me' data is not available at the moment, please try again after some time";
    public String MSG_COMPARE_ZIP_DATA_NOT_AVL="Unfortunately your 'Compare Zip' data is not available at the moment, please try again after some time";
    public String MSG_COMPARE_UTILITY_DATA_NOT_AVL="Unfortunately your 'Compare Utility' data is not available at the moment, please try again after some time";
    public String MSG_COMPARE_ALL_DATA_NOT_AVL="Unfortunately your 'Compare All' data is not available at the moment, please try again after some time";

    public String ISBUILDINSTALLED = "isbuildinstalled";
    public String ISALREADYLOGGED = "isalreadylogged";
    public String DEFAULT_PACKAGE = "default_package";
    /**
     * Stored as comma-separated lists of twelve and four numbers; callers must split them on
     * commas.
     */
    public String DEFAULT_PACKAGE_VALUE = "1,2,3,4,5,6,7,8,9,10,11,12";
    public String DEFAULT_SWIPE_PACKAGE = "default_swipe_package";
    public String DEFAULT_SWIPE_PACKAGE_VALUE = "1,2,3,4";
    public int validdays = 1;
    public float validmaxamount = 0;
    public String processingfee = "0";
    public int USAGESCONFIG=0;
    public int TEMPTYPEDISPLAY=0;
    public int TIMETYPEDISPLAY=0;
    public int HOLDACTIONPOSITION=0;
    public int FAN_TYPE=0;
    public int SYSTEM_TYPE=0;
    public int SYSTEM_DETAILSHOLDACTIONPOSITION=0;
    public int PAYMENTCONFIG=0;
    public int hanedittextID=0;
    public int BILLREMINDER=0;

    public BidirectionalMap<Integer, String> evcarmap = new BidirectionalMap<Integer, String>();

    public final int REQUEST_VIDEO_CAPTURED_NEXUS = 210;

    public boolean IS_FILE_ATTACH = false;

    public String TRANSACTIONID = "";
    public String PAY_AMOUNT = "";
    public String BILLINGID = "";
    public String PAY_MESSAGE = "";
    public String REMAINING_AMOUNT = "";
    public String INVALIDADDRESS = "Invalid Address! Please try again";
    public String PAYMENTID = "";

    public String MSG_PROFILE_SAVED_SUCCESS="Your profile has been updated successfully";

    public String MSG_ROUTING_NUMBER_VALIDATE="Please validate Routing #";

    public String DEFAULT_PAY_ID = "";

    /**
     * Static, so this list belongs to the class rather than to the application instance.
     */
    public static ArrayList<PreloginPaybilldataset> Arraypaybilldata = new ArrayList<PreloginPaybilldataset>();
    public String DEFAULT_PAYMENT_ID = "";
    public String DEFAULT_PAYMENTMODE_ID = "";

    public String THERMOSTAT_NAME = "";
    public String THERMOSTAT_ID = "";
    public String ECOBEEPIN = "";
    public String AUTHORIZATIONCODE = "";
    public String ACESSTOKEN = "";

    public ArrayList<Ecobee_Getdevicedetaildataset> revisionList = new ArrayList<>();
    public ArrayList<Ecobee_thermostatdataset> getthermostatarray = new ArrayList<Ecobee_thermostatdataset>();


    public BidirectionalMap<Integer, String> holdactionmap = new BidirectionalMap<Integer, String>();
    public BidirectionalMap<Integer, String> preferenceholdactionmap = new BidirectionalMap<Integer, String>();

    public String MSG_REQUEST_PAYMENT_EXTENSION_QUERY = "A payment extension can only be requested on bills less than $500 and allows extra days to pay a past due bill. A late fee will occur and also subject to disconnection of service if payment in full not paid on or by the extension date.";
    public String MSG_REQUEST_PAYMENT_EXTENSION_LESSTHANONE = "Payment extension cannot be made for less than $1.";
    public String MSG_REQUEST_PAYMENT_EXTENSION_MORETHANFIVEH = "Payment extension cannot be made for bill more than $500.";

    public  String footertabname = "";
    public String defaulttabname = "";

    public String billingaddress = "";
    public String billingcontractnumber = "";

    public boolean Isautobankdraft = false;

    public Bank_Card_Details_dataset AutoBankDraftDetails =new Bank_Card_Details_dataset();

    public ArrayList<Properties_detail_dataset> ArraypropertiesList = new ArrayList<Properties_detail_dataset>();;

    public ArrayList<Bank_Card_Details_dataset> BankArray = new ArrayList<Bank_Card_Details_dataset>();

    public ArrayList<Bank_Card_Details_dataset> CardArray = new ArrayList<Bank_Card_Details_dataset>();

    Timer myTimer = null;
    /**
     * 10 × 60 × 1000 = 600000 ms; startTimer counts the same span as 600 one-second ticks in
     * timerCheck.
     */
    public final long DISCONNECT_TIMEOUT = 10 * 60 * 1000; // 10 min = 10 * 60 * 1000 ms
    /**
     * Remaining seconds before the session expires; startTimer resets it, and the timer thread
     * decrements it once per tick.
     */
    long timerCheck;//fo time check

    /**
     * Set only by the timer thread when the countdown reaches zero. stopTimer reads it to choose
     * between logging out and merely stopping the timer.
     */
    public boolean Sessiontimecomplete=false;




    public static boolean selectedtab = false;

    /**
     * The title is wrapped in a black font tag and rendered through Html.fromHtml. The dialog
     * cannot be dismissed by back or outside taps. Every button only dismisses, so the caller gets
     * no callback for which button was chosen.
     */
    public void showAlert(Context context, String title, String text, int bNumber,String positivebuttontext,String NegativeButtontext) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>"+title+"</font>"));
        alertDialogBuilder.setMessage(text).setCancelable(false)
                .setPositiveButton(positivebuttontext, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // Any bNumber other than 2, such as 1 or 0, leaves a single positive button.
        if (bNumber == 2) // Check for 2 button alert
        {
            alertDialogBuilder.setNegativeButton(NegativeButtontext, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        }

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Reads DBNew and languageCode, which are only set by findAlltexts. If that has not run yet,
     * DBNew is null, the lookup throws, the catch swallows it and no dialog appears.
     */
    public void Networkalertmessage(Activity context) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(null);
            builder.setMessage(DBNew.getLabelText("ML_Msg_InternetConnection",languageCode)).setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK",languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Scans every network entry and reports true if any entry of type WIFI or MOBILE is connected.
     * Other network types never count, and a null manager or array yields false.
     */
    public boolean haveNetworkConnection(Activity act) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(act.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                        if (ni.isConnected())
                            haveConnectedWifi = true;
                    if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        if (ni.isConnected())
                            haveConnectedMobile = true;
                }
            }
        }

        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Filled in by findAlltexts from shared preferences and used for label lookups in
     * Networkalertmessage.
     */
    String languageCode;


    /**
     * Parses currentdate with currentformat, then re-renders it with requiredformat; for example,
     * "MM/dd/yyyy" to "yyyy-MM-dd" reorders the same fields. Unparseable input returns "". A
     * malformed pattern string makes SimpleDateFormat throw IllegalArgumentException, which is not
     * caught here.
     */
    public static  String userdateformattoshow(String currentdate,String currentformat,String requiredformat)
    {
        // it is for user date format
        SimpleDateFormat formatter = new SimpleDateFormat(currentformat);
        Date startDTE = null;
        try
        {
            startDTE = formatter.parse(currentdate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return "";
        }

        SimpleDateFormat formatter1 = new SimpleDateFormat(requiredformat);
        String totime = formatter1.format(startDTE);
        return totime;
    }

    /**
     * Reads the reply line by line and appends "<br>" after each line, except a line that is
     * itself a break tag. Such a line is normalised from "<br/>" to "<br>" and kept as the only
     * break, so it is not doubled. Tracing "a", "<br/>", "b" gives
     * "<html><body>a<br><br>b<br></body></html>".
     */
    public String stringtohtml(String reply) {

        BufferedReader st = new BufferedReader(new StringReader(reply));
        StringBuffer buf = new StringBuffer("<html><body>");
        try {
            String str = st.readLine();
            while (str != null) {

                if (str.equalsIgnoreCase("<br/>")) {
                    str = "<br>";
                }
                buf.append(str);
                if (!str.equalsIgnoreCase("<br>")) {
                    buf.append("<br>");
                }

                str = st.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        buf.append("</body></html>");
        return buf.toString();
    }

    /**
     * Returns the text after the last dot, so "report.final.pdf" gives "pdf". With no dot,
     * lastIndexOf returns -1 and substring(0, -1) throws. The empty catch then leaves ext as "",
     * which is the result for names without an extension.
     */
    public String GetFileExtension(String filename)
    {
        String fileName = filename;
        String ext="";
        try {
            int mid= fileName.lastIndexOf(".");
            String fname=fileName.substring(0,mid);
              ext=fileName.substring(mid+1,fileName.length());
            System.out.println("File name ="+fname);
            System.out.println("Extension ="+ext);
        }catch (Exception ex)
        {

        }
        return ext;
    }

    /**
     * Builds a BRAND/PRODUCT/DEVICE key from the running device and checks it against a fixed
     * list; the match is exact and case-sensitive.
     */
    public static boolean hasImageCaptureBug() {
        ArrayList<String> devices = new ArrayList<>();
        devices.add("android-devphone1/dream_devphone/dream");
        devices.add("generic/sdk/generic");
        devices.add("vodafone/vfpioneer/sapphire");
        devices.add("tmobile/kila/dream");
        devices.add("verizon/voles/sholes");
        devices.add("google_ion/google_ion/sapphire");
        return devices.contains(android.os.Build.BRAND + "/" + android.os.Build.PRODUCT + "/"
                + android.os.Build.DEVICE);
    }

    /**
     * Returns only a URI; no file is created. The name is VID_ plus a yyyyMMdd_HHmmss stamp and
     * .mp4, placed in SMW_VIDEO under the public Movies directory. The result is null when type is
     * not MEDIA_TYPE_VIDEO (2) or when the directory neither exists nor can be made.
     */
    public static Uri getOutputMediaFile(int type) {
        Uri uri = null;
        if (Environment.getExternalStorageState() != null) {
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES), "SMW_VIDEO");
            // Create the storage directory if it does not exist
            if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
                // Create a media file name
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                        .format(new Date());
                File mediaFile;
                if (type == MEDIA_TYPE_VIDEO) {
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator
                            + "VID_" + timeStamp + ".mp4");
                    uri = Uri.fromFile(mediaFile);
                }
            }
        }
        return uri;
    }

    /**
     * Formats the current moment as UTC wall-clock time with a 12-hour clock and AM/PM marker.
     * Isdataupdated parses this same pattern back.
     */
    public static String getCurrenttimeInGmt()
    {
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");{
            fmt.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        }
        System.out.println("current time in gmt ->"+fmt.format(new Date()));
        return  fmt.format(new Date());
    }

    /**
     * The three strings are all parsed in the device's default zone, so comparing them is
     * consistent only if the cached times are stored in the same UTC wall-clock form that
     * getCurrenttimeInGmt produces. When the module code is absent, the empty strings fail to
     * parse. The catch then leaves false, the same answer as data that is still fresh.
     */
    public boolean Isdataupdated(String modulecode) {
        boolean isupdated = false;
        try {

            String lastupdatedtime = "";
            String nextupdatedtime = "";
            // The module code is matched case-insensitively, and the first matching cache entry
            // wins.
            for (int i = 0; i < cachearray.size(); i++) {
                if (cachearray.get(i).getModuleCode().equalsIgnoreCase(modulecode)) {
                    lastupdatedtime = cachearray.get(i).getLastUpdatedTime();
                    nextupdatedtime = cachearray.get(i).getNextUpdatedTime();
                    break;
                }
            }

            // data needs a refresh unless current time is after last update time and not after next update time
            String formattedDate = getCurrenttimeInGmt();

            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
            Date Lastupdatedate = df.parse(lastupdatedtime);
            Date Nextupdateddate = df.parse(nextupdatedtime);
            Date currentdate = df.parse(formattedDate);

            System.out.println("last date time => " + Lastupdatedate.toString());
            System.out.println("Current date time => " + currentdate.toString());
            System.out.println("next date time => " + Nextupdateddate.toString());

            // Worked example with last = 10:00:00 AM and next = 11:00:00 AM on one day. At 10:30
            // the result is false, and at exactly 11:00:00 it is still false because the
            // comparison is <= 0. At 11:00:01 it is true. At exactly 10:00:00 it is true, because
            // the current time is not strictly after last.
            if (currentdate.compareTo(Lastupdatedate) > 0) {
                if (currentdate.compareTo(Nextupdateddate) <= 0) {
                    isupdated = false;
                } else {
                    isupdated = true;
                }
            } else {
                isupdated = true;
            }

        } catch (Exception ex) {

        }
        return isupdated;
    }

    /**
     * Static and shared by every caller; it is only read in this class.
     */
    public static  ArrayList<Cachedataset> cachearray= new ArrayList<Cachedataset>();

    /**
     * Resets the countdown to 600 and replaces any existing Timer with a fresh one, so calling
     * this again restarts the full window. The task runs at once and then every 1000 ms.
     * Sessiontimecomplete is not cleared here, so after an expiry each new task cancels itself on
     * its first tick.
     */
    public  void startTimer() {

        timerCheck = 10*60;// seconds of inactivity before the session times out
        if (myTimer != null) {
            myTimer.purge();
            myTimer.cancel();
            myTimer = null;// a cancelled Timer cannot be scheduled again, so a new one replaces it

            // recreate new
            myTimer = new Timer();
        } else {
            myTimer = new Timer();
        }

        myTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {

                // TimerTask.cancel() only stops future runs. The rest of this tick still executes,
                // so timerCheck is decremented once more.
                if(Sessiontimecomplete)
                {
                    cancel();
                }
                // Starting from 600, ticks at 0 to 599 seconds bring the count to zero. The tick
                // at about 600 seconds then cancels the task and marks the session expired.
                if (timerCheck > 0) {
                    Log.d("timer task", "timerCheck " + timerCheck);
                    timerCheck--;
                } else {

                    cancel();
                    Sessiontimecomplete=true;

                }

            }

        }, 0, 1000);
    }



    /**
     * An expired session logs out of the Facebook login manager, ignoring any error, and finishes
     * the activity. It then opens Login_Screen with a sessiontimeout extra set to true. Otherwise
     * the running Timer is cancelled and replaced with an unscheduled one, so the countdown pauses
     * until startTimer is called. timerCheck is left as it is, and startTimer resets it anyway.
     */
    public void stopTimer(Activity act) {
        if(Sessiontimecomplete)
        {

            System.out.println("onresume called of baseactivity@@@@@@@@@@@@@@sessionout");
            try {
                LoginManager.getInstance().logOut();
            }catch (Exception ex)
            {

            }
            act.finish();
            Intent i = new Intent(act,Login_Screen.class);
            i.putExtra("sessiontimeout",true);
            // With FLAG_ACTIVITY_CLEAR_TOP, if a Login_Screen is already in the task, the
            // activities above it are removed instead of stacking a new login screen on top.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            act.startActivity(i);

        }else {

            System.out.println("onresume called of baseactivity");
            if (myTimer != null)
            {  System.out.println("timer is working onresume ");
                myTimer.purge();
                myTimer.cancel();
                myTimer = null;// a cancelled Timer cannot be scheduled again, so a new one replaces it

                // recreate new
                myTimer = new Timer();
            }
        }

    }
    /**
     * Compares whole days only, since the pattern has no time fields, and returns true when start
     * is on or before end. Two identical strings give true. A ParseException on either string
     * leaves b as false.
     */
    public  boolean CheckDatesOnly(String startDate, String endDate) {

        SimpleDateFormat dfDate = new SimpleDateFormat("MM/dd/yyyy");
        boolean b = false;

        try {
            if(dfDate.parse(startDate).before(dfDate.parse(endDate))) {
                b = true;//If start date is before end date
            }

            else if(dfDate.parse(startDate).equals(dfDate.parse(endDate))) {
                b = true;//If two dates are equal
            }

            else {

                b = false; //If start date is after the end date
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Decodes the Base64 text with the default flag and writes the bytes to download/invoice.pdf
     * under the external storage root, replacing any earlier file of that name. It returns that
     * path, or "" if the write fails. Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException before the try block, so that error reaches the caller.
     */
    private String saveToAppData(String base64String) {


        File root = Environment.getExternalStorageDirectory();
        File dir=new File(root.getAbsolutePath() + "/download");
        dir.mkdirs();
        File filePath = new File(dir, "invoice.pdf");
        if (filePath.exists()) {
            filePath.delete();
            filePath = new File(dir, "invoice.pdf");
        }
        Log.d("MTEMC","file path of downlaoded file"+filePath.getPath());
        String filapath = filePath.getPath();
        byte[] pdfAsBytes = Base64.decode(base64String, 0);

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(filePath, false);
            os.write(pdfAsBytes);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            filapath = "";
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filapath;
    }

    // convert date to a long value
    public  long getDateTimeStampFromDateString(String dateString, String inputDateFormate) {
        java.text.DateFormat fromFormat = new SimpleDateFormat(inputDateFormate);
        fromFormat.setLenient(false);
        long timeStamp = 0;
        try {
            java.util.Date fromDate = fromFormat.parse(dateString);
            // get timeStamp of date
            timeStamp = fromDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Loads preferences, the DB helper and the language code into fields, translates two shared
     * messages, then walks the view tree recursively. EditText is tested before TextView because
     * it is a subclass of TextView; edit fields receive a hint and other text views receive text.
     * A lookup result of "" or "null" keeps the view's own text. Each recursive call catches its
     * own exceptions, so a failure in a nested group does not stop its siblings.
     */
    public void findAlltexts(ViewGroup view) {

        try {
            sharedpref = SharedprefStorage.getInstance(getApplicationContext());
            DBNew = DBHelper.getInstance(getApplicationContext());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            MSG_WAIT = DBNew.getLabelText("ML_Others_Span_Pleasewait…", languageCode);
            LOADING_DATA = DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode);
            String result = "";

            int count = view.getChildCount();

            for (int i = 0; i < count; i++) {
                View v = view.getChildAt(i);
                if (v instanceof ViewGroup) {
                    findAlltexts((ViewGroup) v);
                } else {
                    if (v instanceof EditText) {
                        EditText edttxt = (EditText) v;
                        result = setMultilingualText(edttxt);
                        // Here the result is trimmed before the "null" check, unlike the TextView
                        // branch below, so " null " is skipped for hints but would be set as text.
                        if (!result.equalsIgnoreCase("") && !result.trim().equalsIgnoreCase("null")) {
                            ((EditText) v).setHint(result);
                        }

                    } else if (v instanceof TextView) {
                        TextView txtview = (TextView) v;
                        result = setMultilingualText(txtview);
                        if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase("null")) {
                            ((TextView) v).setText(result);
                        }
                    }

                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }


    }

    /**
     * The view's tag is the label key. A tag that is not a String throws ClassCastException, and
     * that or any other failure returns "". It fetches its own DB helper and preferences rather
     * than using the fields set by findAlltexts.
     */
    public String setMultilingualText(View view) {
        String textlabel = "";
        DBHelper DBNew = DBHelper.getInstance(getApplicationContext());
        SharedprefStorage sharedpref = SharedprefStorage.getInstance(getApplicationContext());
        try {

            String languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            textlabel = DBNew.getLabelText((String) view.getTag(), languageCode);
            System.out.println("label tag : " + (String) view.getTag());
            System.out.println("textlabel :" + textlabel);
        } catch (Exception e) {

        }
        return textlabel;
    }

    /**
     * Measures each adapter row with UNSPECIFIED specs so every row reports its natural height. It
     * then sums the heights plus one divider between each pair of rows. Three 100 px rows with a 2
     * px divider give 300 + 2 × 2 = 304. An empty adapter gives 0, because Math.max floors the
     * divider count. With no adapter the list is left unchanged, and list padding is not added.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int totalItemsHeight = 0;

            View childView = null;
            for (int childItemPos = 0; childItemPos < listAdapter.getCount(); childItemPos++) {
                // Each call passes the previous row view back as the convert view, so an adapter
                // that recycles can reuse one view for every measurement.
                childView = listAdapter.getView(childItemPos, childView, listView);
                if (childItemPos == 0) {
                    childView.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                childView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalItemsHeight += childView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0);
            listView.setLayoutParams(params);

        }


    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, before other application code runs,
        // so classes kept in secondary dex files can be loaded.
        MultiDex.install(this);
    }

}

/*
 * Binds a list of bill history entries to ListView rows, filling each row with language-specific
 * labels from the database helper and a payment date rebuilt from month/day/year text. getView
 * either inflates a new row and caches its child views in a ViewHolder stored as the row's tag, or
 * reuses a recycled row through that tag; the shared holder and listview fields are overwritten on
 * every call. A nested AsyncTask downloads the URL given to execute into the app cache, then
 * offers the file to a PDF viewer through a chooser; its background and post steps communicate
 * through the outer field f.
 */
package com.solsavo.scm.calamerica.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.BillHistory_Dataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * <h1>BillingHistoryResultAdapter</h1>
 * <p>
 * This class is used as adapter for listview which shows the bill amount and payment date.
 * </p>
 *
 */

public class BillingHistoryResultAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BillHistory_Dataset> deviceList;
    LayoutInflater vi;
    ViewHolder holder;
    View listview;
    public static final String LOG_TAG = "BI::CA";

    int arrayposition = 0;
    String status = "";
    String languageCode;
    Dialog pdfdialog = null;
    DBHelper DBNew = null;
    SharedprefStorage sharedprefStorage;
    GlobalAccess globalvariables;

    /**
     * <p>
     * This constructor used to pass context and list as parameter.
     * </p>
     *
     * @param context      Context
     * @param deviceList   List<> of BillHistory_Dataset
     * @param languageCode language used for the labels
     */
    public BillingHistoryResultAdapter(Context context, ArrayList<BillHistory_Dataset> deviceList, String languageCode) {
        this.context = context;
        // The caller's list is kept by reference, so changes made to it later appear after
        // notifyDataSetChanged without building a new adapter.
        this.deviceList = deviceList;
        this.languageCode = languageCode;
        sharedprefStorage = SharedprefStorage.getInstance(context);
        DBNew = DBHelper.getInstance(context);
        // The cast requires the application object to be a GlobalAccess; any other Application
        // class makes this constructor throw ClassCastException.
        globalvariables = (GlobalAccess) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so the ListView never asks getItem
        // for a row of a null list.
        return ((deviceList != null && deviceList.size() > 0) ? deviceList.size() : 0);
    }

    @Override
    public BillHistory_Dataset getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        listview = convertView;
        // convertView is null when the ListView has no recycled row to offer, so a row is inflated
        // and its child views are looked up only this once.
        if (listview == null) {
            Log.e("create", "view");
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            listview = vi.inflate(R.layout.listview_billinghistory_details, parent,
                    false);

            holder = new ViewHolder();

            holder.iv_arrow = (ButtonAwesome) listview.findViewById(R.id.iv_arrow);
            holder.tv_paymentdate_label = (TextView) listview.findViewById(R.id.tv_paymentdate_label);
            holder.tv_billamount_label = (TextView) listview.findViewById(R.id.tv_billamount_label);
            holder.tv_billamount_value = (TextView) listview.findViewById(R.id.tv_billamount_value);
            holder.tv_paymentdate_value = (TextView) listview.findViewById(R.id.tv_paymentdate_value);
            holder.rel_billrow = (RelativeLayout) listview.findViewById(R.id.rel_billrow);

            listview.setTag(holder);
        } else {
            Log.e("use", "view");
            holder = (ViewHolder) listview.getTag();

        }

        // An exception while filling the row, such as a malformed date, is caught below so the row
        // is still returned with whatever had been set before the failure.
        try {

            BillHistory_Dataset objSearchData = getItem(position);
            // Rewritten on every bind, so a recycled row never carries the index of the item it
            // showed before.
            holder.rel_billrow.setTag(position);

            if (objSearchData != null) {
                holder.tv_paymentdate_label.setText(DBNew.getLabelText("ML_BILLING_Label_Date", languageCode));

                // Both branches hide the arrow; only the amount label differs, joining either the
                // payment label or the billing label to the shared amount label with a space.
                if (objSearchData.isIspayment() == true) {
                    holder.iv_arrow.setVisibility(View.GONE);
                    holder.tv_billamount_label.setText(DBNew.getLabelText("ML_BillingHistory_Payment", languageCode) + " " + DBNew.getLabelText("ML_Billing_History_Lbl_Amount", languageCode));
                } else {
                    holder.iv_arrow.setVisibility(View.GONE);
                    holder.tv_billamount_label.setText(DBNew.getLabelText("ML_Billing_History_Lbl_Billing", languageCode) + " " + DBNew.getLabelText("ML_Billing_History_Lbl_Amount", languageCode));
                }

                // The amount is shown as given after a dollar sign, so "45.20" becomes "$45.20".
                // Both values are cleared first, so a recycled row never keeps the previous item's text.
                holder.tv_billamount_value.setText("");
                holder.tv_paymentdate_value.setText("");
                if (objSearchData.getTransactionAmount() != null) {
                    holder.tv_billamount_value.setText("$" + objSearchData.getTransactionAmount());
                }
                if (objSearchData.getTransactionDate() != null) {
                    String datetodisplay = "";
                    // transaction date is read as month/day/year
                    String due_date = objSearchData.getTransactionDate() + "";
                    // The month is the text before the first slash, the day lies between the first
                    // and last slash, and the year follows the last slash. With fewer than two
                    // slashes a substring end falls before its start, and extra text after the
                    // year makes parseInt fail; either way the outer catch takes over and the date
                    // stays blank because it was cleared above.
                    int due_month = Integer.parseInt(due_date.substring(0, (due_date.indexOf('/'))));
                    int due_day = Integer.parseInt(due_date.substring((due_date.indexOf('/') + 1), (due_date.lastIndexOf('/'))));
                    int due_year = Integer.parseInt(due_date.substring((due_date.lastIndexOf('/') + 1), due_date.length()));
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
                    Date dt;
                    try {
                        // The parts are rejoined with spaces to fit the pattern above, so month 3
                        // and day 7 give "7 3 " followed by the year; single-digit fields still
                        // parse.
                        dt = sdf.parse(due_day + " " + due_month + " " + due_year);
                        // Only the month name comes from the parsed Date, in the default locale;
                        // day and year are the parsed integers, so month 3 and day 7 give "March
                        // 7, " plus the year in an English locale, with no leading zero.
                        datetodisplay = new SimpleDateFormat("MMMM").format(dt) + " " + due_day + ", " + due_year;
                        System.out.println("date " + dt);
                        System.out.println("datetodisplay " + datetodisplay);
                    } catch (ParseException e) {
                        // On a parse failure datetodisplay stays empty, so the date view is set to
                        // an empty string.
                        e.printStackTrace();
                    }
                    holder.tv_paymentdate_value.setText(datetodisplay);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return listview;
    }


    /**
     * <h1>Callback</h1>
     * <p>
     * This class extends the webviewclient and lets the WebView load every url itself.
     * </p>
     **/
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }

    }

    public class ViewHolder {
        public TextView tv_paymentdate_label, tv_billamount_label;
        public RelativeLayout rel_billrow;
        public TextView tv_billamount_value, tv_paymentdate_value;
        public ButtonAwesome iv_arrow;
        int ref;

    }


    /**
     * f is written by doInBackground and read by onPostExecute. It is set to null when the
     * download fails, and onPostExecute then shows an error message instead of opening a file.
     */
    File f;

    /**
     * Started with execute(url); onPreExecute and onPostExecute run on the UI thread around the
     * background download, and only strings[0] is read.
     */
    public class Downloadpdf extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context, "Loading...", "Please Wait");
        }

        @Override
        protected Void doInBackground(String... strings) {
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                // strings[0] is read inside the try, so a call with no argument or a malformed URL
                // ends the same way as a failed download.
                URL url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(true);
                urlConnection.connect();
                // This property is process-wide, so it affects later HttpURLConnection use across
                // the whole app, not only this request.
                System.setProperty("http.keepAlive", "false");
                inputStream = urlConnection.getInputStream();

                // Every run writes to the same cache file name, so each download replaces the
                // previous one.
                f = new File(context.getCacheDir() + "/download.pdf");
                fileOutputStream = new FileOutputStream(f);

                byte[] buffer = new byte[1024];
                int bufferlength;
                // Copies in 1024-byte chunks; read on a non-empty buffer returns -1 only at end of
                // stream, so the loop ends there or on an exception.
                while ((bufferlength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferlength);
                }
                fileOutputStream.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Bytes already written before the failure stay in the cache file; only the
                // reference is cleared.
                f = null;
            } finally {
                try {
                    if (fileOutputStream != null) fileOutputStream.close();
                } catch (Exception ignored) {
                }
                try {
                    if (inputStream != null) inputStream.close();
                } catch (Exception ignored) {
                }
                if (urlConnection != null) urlConnection.disconnect();
            }
            return null;


        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressDialog.dismiss();
            if (f == null) {
                Toast.makeText(context, "Unable to download the file", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                System.out.print("File path " + f.getAbsolutePath());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The fixed authority is joined with the file's absolute path, which itself starts
                // with a slash, so the URI has a double slash right after the authority.
                Uri uri = Uri.parse("content://com.solsavo.scm.calamerica.utilities/" + f.getPath());
                intent.setDataAndType(uri, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // The chooser lets the user pick the app; any exception from starting it is
                // reported with the toast below instead of crashing.
                Intent intent1= Intent.createChooser(intent, "Open File Using");
                try {
                    context.startActivity(intent1);
                } catch (Exception e) {
                    Toast.makeText(context, "Install a suitable pdf viewer", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }
}

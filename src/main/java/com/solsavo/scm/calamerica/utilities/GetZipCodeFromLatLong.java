/*
 * Reverse-geocodes a coordinate pair off the main thread and hands the resulting address strings
 * to an AddressListener. onPreExecute builds the Google geocode request URL from latitude and
 * longitude. doInBackground passes the URL to WebServicesPost.GetZipCodeFromLatLong, and
 * onPostExecute delivers the returned list to the listener.
 */
package com.solsavo.scm.calamerica.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.solsavo.scm.calamerica.webservices.WebServicesPost;

import java.util.ArrayList;

public class GetZipCodeFromLatLong extends AsyncTask<Void, Void, ArrayList<String>>
{
    private AddressListener mListener;
    protected Context applicationContext;
    private ProgressDialog progressdialog;
    double x, y;
    StringBuffer url_for_zipcode = new StringBuffer();

    public GetZipCodeFromLatLong(double latitude, double longitude, AddressListener listener)
    {
        this.x = latitude;
        this.y = longitude;
        this.mListener = listener;
    }

    @Override
    protected void onPreExecute()
    {
        url_for_zipcode.append("http://maps.googleapis.com/maps/api/geocode/json?latlng=");
        // Double.toString formats the coordinates; for example, 38.6532784 and -121.4277085 give
        // "latlng=38.6532784,-121.4277085".
        url_for_zipcode.append(x + ",");
        url_for_zipcode.append(y);
        System.out.println("url i n async" + url_for_zipcode.toString());
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params)
    {
        ArrayList<String> address_Result;
        address_Result = WebServicesPost.GetZipCodeFromLatLong(url_for_zipcode.toString());

        return address_Result;

    }

    @Override
    protected void onPostExecute(ArrayList<String> result)
    {
        super.onPostExecute(result);
        // Runs on the UI thread. mListener is not null-checked, so the constructor must receive a
        // listener.
        mListener.getAddress(result);
    }
}

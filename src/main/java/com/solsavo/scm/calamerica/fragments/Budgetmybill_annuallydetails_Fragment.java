/*
 * Shows the details of one annual-goal savings tip, taken from the shared list
 * Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata at the index given by the "position"
 * argument. onCreateView fills the text views and image from that entry and from labels that
 * DBHelper looks up for the current language, then wires the like, share and close buttons. The
 * like button starts liketiptask, and the close button, after a confirmation dialog, starts
 * deletetipstogoaltask. Both tasks post to WebServicesPost off the UI thread, then update the
 * badge, the icon or the back stack from the JSON reply. The field islike is shared between the
 * like click handler and liketiptask and holds the value sent with the next like request.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;

public class Budgetmybill_annuallydetails_Fragment extends Fragment {
    TextView tv_program_details, tv_added_details, tv_viewed_details,
            tv_mandatory, tv_programdescription, tv_estimatedsaving_details,
            tv_description_details, tv_editmode, tv_modulename;
    ButtonAwesome iv_likeicon, iv_facebookicon, iv_twittericon, iv_mail_icon,
            iv_message_icon, iv_shareicon, iv_closeicon;
    public LinearLayout ll_share,ll_like;
    ImageView iv_eficon;
    private ImageLoader imageloader;
    DBHelper DBNew = null;
    /**
     * islike is empty until the first like click, then holds "0" or "1". It is sent to the server
     * as the third task argument, and each successful like reply flips it.
     */
    String islike = "",languageCode;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Postion is the index into the shared tip list. It stays 0 when no "position" argument is
     * given, and the close handler still reads it in that case.
     */
    int Postion;
    BadgeView like_count_badge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_budgetmybill_anually_details, container,
                false);
        // The application object is cast to GlobalAccess, which supplies the network check, the
        // image name prefix and the alert helpers used below.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        // This language code is passed to every DBHelper label lookup in this fragment.
        languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        tv_program_details = (TextView) view
                .findViewById(R.id.tv_program_details);
        tv_added_details = (TextView) view.findViewById(R.id.tv_added_details);
        tv_viewed_details = (TextView) view
                .findViewById(R.id.tv_viewed_details);
        tv_mandatory = (TextView) view.findViewById(R.id.tv_mandatory);
        tv_programdescription = (TextView) view
                .findViewById(R.id.tv_programdescription);
        tv_estimatedsaving_details = (TextView) view
                .findViewById(R.id.tv_estimatedsaving_details);
        tv_description_details = (TextView) view
                .findViewById(R.id.tv_description_details);

        iv_likeicon = (ButtonAwesome) view.findViewById(R.id.iv_likeicon);
        iv_shareicon = (ButtonAwesome) view.findViewById(R.id.iv_shareicon);
        iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);
        iv_closeicon = (ButtonAwesome) view.findViewById(R.id.iv_closeicon);
        iv_facebookicon = (ButtonAwesome) view
                .findViewById(R.id.iv_facebookicon);
        iv_twittericon = (ButtonAwesome) view.findViewById(R.id.iv_twittericon);
        iv_mail_icon = (ButtonAwesome) view.findViewById(R.id.iv_mail_icon);
        iv_message_icon = (ButtonAwesome) view
                .findViewById(R.id.iv_message_icon);
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        ll_like = (LinearLayout) view.findViewById(R.id.ll_like);

        // The badge is attached to the like icon and shows the tip's like count.
        like_count_badge = new BadgeView(getActivity(), iv_likeicon);
        like_count_badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        like_count_badge.setTextSize(10);
        like_count_badge.show();

        // The like row is made visible only when the database reports the "Efficiency.Like"
        // feature as shown. Otherwise it keeps the visibility set in the layout.
        if (DBNew.getFeatureShowStatus("Efficiency.Like")) {
            ll_like.setVisibility(View.VISIBLE);
            like_count_badge.show();
        }

        // These two views are looked up in the hosting activity's layout, not in this fragment's
        // view, so the activity must contain them. The edit-mode label is hidden while this screen
        // is shown.
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_modulename = (TextView) getActivity().findViewById(
                R.id.tv_modulename);
        tv_editmode.setVisibility(View.GONE);
        imageloader = new ImageLoader(getActivity());

        Bundle args = getArguments();
        if (args != null ) {
            // All detail binding and the like listener depend on the "position" argument. Without
            // it, the views keep their layout text and the like icon has no click handler.
            if(args.containsKey("position")){
            Postion = args.getInt("position");
            // Each setter reads the entry again by Postion. An index outside the list throws
            // IndexOutOfBoundsException here, before the view is returned.
            tv_description_details.setText(Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getDescription());
            tv_program_details.setText(Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getTitle());
            tv_added_details.setText(Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getAddedCount());
            tv_viewed_details.setText(Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getViews());
            like_count_badge.setText(Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getLikeCount());
            tv_programdescription.setText(Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getDescription());
            // The saving line is built as label + " $" + value + " " + label. For a saving value
            // of 25, it reads "<save label> $25 <saving label>".
            tv_estimatedsaving_details.setText(DBNew.getLabelText("ML_SvngTips_Span_Save",languageCode) + " $"
                            + Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getSavingValue() + " "+ DBNew.getLabelText("ML_SvngTips_div_Saving", languageCode));
            tv_mandatory.setText(DBNew.getLabelText("ML_EnergyEfficiency_Lbl_AlreadyAdded", languageCode));

            // The image is requested only when the entry's image path is non-empty. The URL is the
            // download base, then the global image name, then the trimmed path, then "&width=" and
            // an integer resource. With a resource value of 200, for example, the URL ends in
            // "&width=200".
            if (!Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getImageUrl().toString().equalsIgnoreCase("")) {
                final String imageurl = Constant.Image_download_URL
                        + globalvariables.ImageName
                        + Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getImageUrl().toString().trim()+ "&width="+getResources().getInteger(R.dimen.efficiency_image_size);
				System.out.println("imageurl:" + imageurl);
                imageloader.DisplayImage(imageurl,iv_eficon);
            }

            // The initial icon style comes from PromotionLike. A non-empty value gets the
            // highlight colour with the circle background, and an empty value gets the theme
            // colour with no background.
            if (!Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getPromotionLike().equalsIgnoreCase("")) {

                iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);

            } else {
                iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_color));
                iv_likeicon.setBackgroundResource(0);
            }

            iv_likeicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // islike is seeded from the entry only on the first click. An already liked
                    // tip gets "0" and a tip not yet liked gets "1". The styling applied here
                    // repeats the initial state, and later clicks reuse the value left by
                    // liketiptask.
                    if (islike.equalsIgnoreCase("")) {
                        if (!Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getPromotionLike().equalsIgnoreCase("")) {
                            iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                            iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                            islike = "0";
                        } else {
                            iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_color));
                            iv_likeicon.setBackgroundResource(0);
                            islike = "1";
                        }
                    }

                    // With no network, only an alert is shown, and islike keeps its seeded value
                    // for the next click.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        liketiptask fetch = new liketiptask();
                        // The context must be set before execute, because onPreExecute uses it to
                        // show the progress dialog.
                        fetch.applicationContext = getActivity();
                        String accountnumber = sharedpref
                                .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                        // The argument order (account number, promotion id, islike) matches
                        // params[0..2] in liketiptask.doInBackground.
                        fetch.execute(accountnumber + "",
                                Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getPromotionId() + "",
                                islike);

                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }

                }
            });

        }
        }

        iv_shareicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_share.setVisibility(View.VISIBLE);

            }
        });

        iv_closeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog can't be dismissed by back or by touching outside it.
                // Only "Yes" starts the delete, and the negative button just cancels the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle(Html.fromHtml("<font color='#000000'>"
                        + AlertMessages.MESSAGE + "</font>"));
                builder.setMessage(
                        "Are you sure, you permanently want to delete this savings tip from your goal")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {

                                        if (globalvariables
                                                .haveNetworkConnection(getActivity())) {
                                            String accountnumber = sharedpref
                                                    .loadPreferences(
                                                            Constant.DEFAULTACCOUNTNUMBER);

                                            // The arguments are the account number and the
                                            // promotion id, read by doInBackground as params[0]
                                            // and params[1].
                                            deletetipstogoaltask tipstogoalissue = new deletetipstogoaltask();
                                            tipstogoalissue.applicationContext = getActivity();
                                            tipstogoalissue.execute(accountnumber
                                                            + "",
                                                    Budgetmybill_AnnualGoalFragment.Arraybudgetanuallydata.get(Postion).getPromotionId());

                                        } else {
                                            globalvariables
                                                    .Networkalertmessage(getActivity());
                                        }
                                    }
                                })
                        .setNegativeButton(globalvariables.NO,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    /**
     * deletetipstogoaltask removes the tip from the user's goal. It sends the account number, the
     * tip id, and the login token and session code from shared preferences.
     */
    private class deletetipstogoaltask
            extends
            AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            // An indeterminate progress dialog is shown on the UI thread before the request runs,
            // and it is cancelled first thing in onPostExecute.
            this.progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT,
                    true);
        }

        @Override
        protected String doInBackground(String... params) {

            String _response = "";

            String accountnumber = params[0];
            String tipsID = params[1];

            _response = WebServicesPost.deletetipstogoal(accountnumber, tipsID,
                    sharedpref.loadPreferences("logintoken"),
                    sharedpref.loadPreferences("sessioncode"));
            return _response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The progress dialog is cancelled before parsing, so it closes even when the
                // reply can't be parsed as JSON.
                progressdialog.cancel();
                // The reply is read as a JSON array whose first object carries Status and Message.
                // Status "1" shows the server message, and any other status shows the generic
                // try-again alert.
                JSONArray jarray = new JSONArray(result);
                String Success = jarray.optJSONObject(0).optString("Status");
                String msg = jarray.optJSONObject(0).optString("Message");
                if (Success.equalsIgnoreCase("1")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(Html.fromHtml("<font color='#000000'>" + AlertMessages.MESSAGE + "</font>"));
                    builder.setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(AlertMessages.OK,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog,
                                                            final int id) {
                                            // Pressing OK pops the back stack, which leaves this
                                            // detail screen once the tip is gone.
                                            getFragmentManager().popBackStack();
                                            dialog.dismiss();
                                        }

                                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    Constant.showAlert(getActivity(), AlertMessages.MESSAGE,
                            AlertMessages.TRY_AGAIN, 1, AlertMessages.OK, "");

                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * liketiptask sends a like or unlike for the tip and updates the badge and the icon from the
     * reply. Unlike the delete task, it sends only the login token and no session code.
     */
    private class liketiptask
            extends
            AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            this.progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT,
                    true);
        }

        @Override
        protected String doInBackground(String... params) {

            String _response = "";

            String accountnumber = params[0];
            String tipsID = params[1];
            String islike = params[2];

            _response = WebServicesPost.likesavingtips(accountnumber, tipsID, islike, sharedpref.loadPreferences("logintoken"));

            return _response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                JSONArray jarray = new JSONArray(result);
                // The first object holds "updatedstatus" and "updatedcount" as strings that each
                // contain a JSON array, so each is parsed a second time. A reply like
                // {"updatedstatus":"[{\"Status\":\"1\"}]","updatedcount":"[{\"Count\":\"5\"}]"}
                // gives Success "1" and Count "5".
                JSONArray updatedstatus_array = new JSONArray(jarray.optJSONObject(0).optString("updatedstatus").toString());
                String Success = updatedstatus_array.optJSONObject(0).optString("Status");
                String msg = updatedstatus_array.optJSONObject(0).optString("Message");

                JSONArray updatedcount_array = new JSONArray(jarray.optJSONObject(0).optString("updatedcount").toString());
                String Count = updatedcount_array.optJSONObject(0).optString("Count");

                // Here islike is the fragment field, because the local in doInBackground shadows
                // it only inside that method. On success, "1" sets the new count, applies the
                // highlight style and flips islike to "0". A value of "0" sets the count, restores
                // the theme colour and flips it to "1".
                if (Success.equalsIgnoreCase("1")) {
                    if (Success.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1")) {
                        like_count_badge.setText(Count);
                        iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                        iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                        islike = "0";
                    } else if (Success.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0")) {
                        like_count_badge.setText(Count);
                        iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_color));
                        iv_likeicon.setBackgroundResource(0);
                        islike = "1";
                    }
                } else {
                    // A status other than "1" leaves islike and the icon unchanged and shows the
                    // try-again alert.
                    globalvariables
                            .showAlert(getActivity(), AlertMessages.MESSAGE,
                                    AlertMessages.TRY_AGAIN, 1,
                                    AlertMessages.OK, "");

                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * GetXMLTask downloads the given URLs in turn but returns only the bitmap from the last one.
     * onPostExecute sets that bitmap on iv_eficon, or null if the download produced nothing.
     */
    private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap map = null;
            for (String url : urls) {
                map = downloadImage(url);
            }
            return map;
        }

        // Sets the Bitmap returned by doInBackground
        @Override
        protected void onPostExecute(Bitmap result) {
            iv_eficon.setImageBitmap(result);
        }

        // Creates Bitmap from InputStream and returns it
        private Bitmap downloadImage(String url) {
            Bitmap bitmap = null;
            InputStream stream = null;
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // A sample size of 1 decodes the image at full resolution, with no downscaling.
            bmOptions.inSampleSize = 1;

            try {
                stream = getHttpConnection(url);
                bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);
                stream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return bitmap;
        }

        // Makes HttpURLConnection and returns InputStream
        private InputStream getHttpConnection(String urlString)
                throws IOException {
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();

            try {
                // The cast expects an HTTP or HTTPS URL. Any exception in this block is caught,
                // and the method then returns null.
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();

                // Only a 200 response yields a stream. Any other status code leaves the returned
                // stream null.
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }

    }

}

/*
 * Shows one energy-efficiency saving tip, picked by the "position" argument from the static list
 * held by Energyefficiency_Edutips_Fragment, and lets the user like or share it. onCreateView
 * fills the title, HTML description, added, viewed and like counts and the image from that list
 * entry, then starts viewedcounttask to report the view and show the server's view count. Tapping
 * the like icon starts liketiptask, whose reply updates the badge and flips the islike field that
 * the next tap sends. A share tap opens a row of channel icons; each channel icon hides the row
 * and passes the tip's title, description and image URL to the host activity through the listener
 * interface.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.calamerica.dataset.Savingtipsdataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class Energyefficiency_edutips_detail_Fragment extends Fragment {
    /**
     * Set from the host activity in onAttach; every share-channel tap calls it, so the activity
     * must implement the listener interface for sharing to reach it.
     */
    Energyefficiency_educationtipsdetailsfragment_Listener mCallback;
    TextView tv_program_details, tv_added_details, tv_viewed_details,
            tv_editmode, tv_modulename, tv_share_detail;
    HtmlTextView tv_description_details;
    ImageView iv_eficon;
    public ButtonAwesome iv_likeicon, iv_shareicon, iv_facebookicon, iv_twittericon,
            iv_mail_icon, iv_message_icon;
    public LinearLayout ll_share, ll_like;
    Savingtipsdataset savingtipsdata;
    GlobalAccess globalvariables;
    BadgeView like_count_badge;
    private ImageLoader imageloader;

    /**
     * Query suffix appended to shared image URLs, built in onCreateView as "&width=" plus the
     * resource integer, e.g. "&width=200" when that resource holds 200.
     */
    String Width = "";
    /**
     * Index into Energyefficiency_Edutips_Fragment.Arraysavingtipsdata; it stays 0 when the
     * arguments carry no "position".
     */
    int Postion = 0;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    String languageCode;
    String likestatus = "";
    /**
     * Like flag sent with the next like request: "" until the first tap, then "1" or "0";
     * liketiptask flips it after each reply whose Status is "1".
     */
    String islike = "";
    Boolean likeB = false;

    /**
     * Implemented by the host activity; this fragment calls only the share method, always with 1
     * as the first argument and the channel name ("facebook", "twitter", "mail" or "message") as
     * the last.
     */
    public interface Energyefficiency_educationtipsdetailsfragment_Listener {

        void onEnergyefficiencyprogram_registerbutton_selected(int i);

        void onEnergyefficiency_sharebutton_selected(int i, String title,
                String description, String url, String i2);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails when the activity does not implement the listener; the exception is
        // ignored and mCallback is left null.
        try {
            mCallback = (Energyefficiency_educationtipsdetailsfragment_Listener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energyefficiency_edutips_details,
                container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        Width = "&width=" + getResources().getInteger(R.dimen.efficiency_image_size);
        tv_program_details = (TextView) view.findViewById(R.id.tv_program_details);
        tv_added_details = (TextView) view.findViewById(R.id.tv_added_details);
        tv_viewed_details = (TextView) view.findViewById(R.id.tv_viewed_details);
        tv_description_details = (HtmlTextView) view
                .findViewById(R.id.tv_description_details);
        tv_share_detail = (TextView) view.findViewById(R.id.tv_share_detail);
        iv_likeicon = (ButtonAwesome) view.findViewById(R.id.iv_likeicon);
        iv_shareicon = (ButtonAwesome) view.findViewById(R.id.iv_shareicon);
        iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);
        iv_facebookicon = (ButtonAwesome) view.findViewById(R.id.iv_facebookicon);
        iv_twittericon = (ButtonAwesome) view.findViewById(R.id.iv_twittericon);
        iv_mail_icon = (ButtonAwesome) view.findViewById(R.id.iv_mail_icon);
        iv_message_icon = (ButtonAwesome) view.findViewById(R.id.iv_message_icon);
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        ll_like = (LinearLayout) view.findViewById(R.id.ll_like);
        // The badge is drawn on the like icon and shown only when the Efficiency.Like feature is
        // enabled.
        like_count_badge = new BadgeView(getActivity(), iv_likeicon);
        like_count_badge.setBadgePosition(2);
        like_count_badge.setTextSize(10);
        // Feature flag read from the local database; when it is off, the like row keeps its layout
        // visibility and the badge stays hidden.
        if (DBNew.getFeatureShowStatus("Efficiency.Like")) {
            ll_like.setVisibility(View.VISIBLE);
            like_count_badge.show();
        }

        // These two views are looked up in the activity's layout, not the fragment's, so the
        // fragment hides the activity's edit-mode label and sets its module title to the localized
        // educational-tips label.
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.GONE);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText(
                "ML_ENERGY_EFFICIENCY_Anchor_EducationalTips", languageCode));
        imageloader = new ImageLoader(getActivity());

        Bundle extras = getArguments();
        if (extras != null) {
            // All details below, the view report and the like listener depend on the position; the
            // share listeners further down are attached either way and read the entry at Postion.
            if (extras.containsKey("position")) {
                Postion = extras.getInt("position");

                tv_description_details.setHtmlFromString(
                        Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(Postion)
                                .getDescription(), new HtmlTextView.LocalImageGetter());
                tv_program_details.setText(
                        Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(Postion)
                                .getTitle());
                tv_added_details.setText(
                        Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(Postion)
                                .getAddedCount()
                                + " ");
                tv_viewed_details.setText(
                        Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(Postion)
                                .getViews());
                like_count_badge.setText(
                        Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(Postion)
                                .getLikeCount());

                // A non-empty image name is trimmed and URL-encoded before being joined to
                // ImageName, so "energy tip.png" becomes "energy+tip.png"; an empty name loads
                // just the download base URL followed by "/".
                if (!Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(Postion)
                        .getImageUrl().toString().equalsIgnoreCase("")) {
                    String imageurl = globalvariables.ImageName
                            + URLEncoder.encode(
                                    Energyefficiency_Edutips_Fragment.Arraysavingtipsdata
                                            .get(Postion).getImageUrl().toString().trim());

                    imageloader.DisplayImage(Constant.Image_download_URL + "/" + imageurl,
                            iv_eficon);
                } else {
                    imageloader.DisplayImage(Constant.Image_download_URL + "/", iv_eficon);
                }

                // Initial icon colors: a non-empty PromotionLike on the entry gives the liked
                // colors, an empty one the theme colors.
                if (!Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(Postion)
                        .getPromotionLike().equalsIgnoreCase("")) {
                    iv_likeicon.setTextColor(getResources().getColor(R.color.white));
                    iv_likeicon.setBackgroundResource(R.drawable.like_color_circle);
                } else {
                    iv_likeicon.setTextColor(getResources().getColor(
                            R.color.apptheme_color));
                    iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                }

                // The view is reported only with a network connection; otherwise a network alert
                // is shown and the viewed text keeps the value from the list.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    viewedcounttask task = new viewedcounttask();
                    // applicationContext must be set before execute because onPreExecute uses it
                    // to show the progress dialog.
                    task.applicationContext = getActivity();
                    task.execute(Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(
                            Postion).getPromotionId());
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }

                iv_likeicon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // On the first tap, derive the like state from the tip's current like status
                        if (islike.equalsIgnoreCase("")
                                && Energyefficiency_Edutips_Fragment.Arraysavingtipsdata
                                        .size() > 0) {
                            // An empty PromotionLike makes the request a like ("1") and switches
                            // the icon to liked colors at once; otherwise the request is "0" with
                            // theme colors. Once islike is no longer "", this block is skipped and
                            // the value left by liketiptask is sent.
                            if (Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(
                                    Postion).getPromotionLike().equalsIgnoreCase("")) {
                                iv_likeicon.setTextColor(getResources().getColor(
                                        R.color.white));
                                iv_likeicon.setBackgroundResource(R.drawable.like_color_circle);
                                islike = "1";
                            } else {
                                iv_likeicon.setTextColor(getResources().getColor(
                                        R.color.apptheme_color));
                                iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                                islike = "0";
                            }
                        }

                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            // The account number comes from shared preferences; the + "" below
                            // turns a null value into the text "null".
                            String accountnumber = sharedpref
                                    .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                            liketiptask task = new liketiptask();
                            task.applicationContext = getActivity();
                            // Parameters are positional: account number, promotion id, like flag;
                            // liketiptask.doInBackground reads them by index in that order.
                            task.execute(
                                    accountnumber + "",
                                    Energyefficiency_Edutips_Fragment.Arraysavingtipsdata
                                            .get(Postion).getPromotionId() + "", islike);
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    }
                });
            }

        }

        // The share icon only reveals the channel row; the channel icons below perform the share.
        iv_shareicon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_share.setVisibility(View.VISIBLE);

            }
        });

        // The shared image URL is the download base URL, ImageName, the trimmed image name and
        // Width joined directly, with no "/" between them and no URL encoding; e.g. a name
        // "tip.png" gives base + ImageName + "tip.png&width=...".
        iv_facebookicon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_share.setVisibility(View.GONE);
                mCallback
                        .onEnergyefficiency_sharebutton_selected(
                                1,
                                Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(
                                        Postion).getTitle(),
                                Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(
                                        Postion).getDescription(),
                                Constant.Image_download_URL
                                        + globalvariables.ImageName
                                        + Energyefficiency_Edutips_Fragment.Arraysavingtipsdata
                                                .get(Postion).getImageUrl().toString()
                                                .trim() + Width, "facebook");
            }
        });

        // Same as the Facebook listener, but passes "twitter" as the channel name.
        iv_twittericon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_share.setVisibility(View.GONE);
                mCallback
                        .onEnergyefficiency_sharebutton_selected(
                                1,
                                Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(
                                        Postion).getTitle(),
                                Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(
                                        Postion).getDescription(),
                                Constant.Image_download_URL
                                        + globalvariables.ImageName
                                        + Energyefficiency_Edutips_Fragment.Arraysavingtipsdata
                                                .get(Postion).getImageUrl().toString()
                                                .trim() + Width, "twitter");
            }
        });

        // Same as the Facebook listener, but passes "mail" as the channel name.
        iv_mail_icon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_share.setVisibility(View.GONE);
                mCallback
                        .onEnergyefficiency_sharebutton_selected(
                                1,
                                Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(
                                        Postion).getTitle(),
                                Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(
                                        Postion).getDescription(),
                                Constant.Image_download_URL
                                        + globalvariables.ImageName
                                        + Energyefficiency_Edutips_Fragment.Arraysavingtipsdata
                                                .get(Postion).getImageUrl().toString()
                                                .trim() + Width, "mail");
            }
        });


        // Same as the Facebook listener, but passes "message" as the channel name.
        iv_message_icon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_share.setVisibility(View.GONE);
                mCallback
                        .onEnergyefficiency_sharebutton_selected(
                                1,
                                Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(
                                        Postion).getTitle(),
                                Energyefficiency_Edutips_Fragment.Arraysavingtipsdata.get(
                                        Postion).getDescription(),
                                Constant.Image_download_URL
                                        + globalvariables.ImageName
                                        + Energyefficiency_Edutips_Fragment.Arraysavingtipsdata
                                                .get(Postion).getImageUrl().toString()
                                                .trim() + Width, "message");
            }
        });

        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    /**
     * Reports one view of a tip to the server and shows the returned count, with an indeterminate
     * progress dialog open while the request runs.
     */
    private class viewedcounttask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);

        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the promotion id passed from onCreateView.
            String tipsID = params[0];

            String result = WebServicesPost.viewedservice(tipsID);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed before parsing, so a bad reply still dismisses it.
                progressdialog.cancel();
                if (result != null) {
                    // The expected reply is a JSON array whose first object has a "Count" field,
                    // e.g. [{"Count":"42"}] shows 42; a parse error or a missing first object
                    // throws, and the exception is only logged.
                    JSONArray json = new JSONArray(result);

                    tv_viewed_details.setText(json.optJSONObject(0).optString(
                            "Count").toString());
                } else {
                    // A null reply from the web service shows a try-again alert and leaves the
                    // viewed text unchanged.
                    globalvariables.showAlert(getActivity(),
                            AlertMessages.MESSAGE, AlertMessages.TRY_AGAIN, 1,
                            AlertMessages.OK, "");
                }
            } catch (Exception e) {
                Log.e("catch", e.toString());
            }

        }

    }

    /**
     * Sends a like or unlike for one tip, along with the saved login token, and on success updates
     * the badge, the icon colors and the islike flag for the next tap.
     */
    private class liketiptask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext,
                    AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);

        }

        @Override
        protected String doInBackground(String... params) {
            String accountnumber = params[0];
            String tipsID = params[1];
            // This local shadows the fragment field only inside doInBackground; onPostExecute
            // reads the fragment's islike field instead.
            String islike = params[2];

            String result = WebServicesPost.likesavingtips(accountnumber,
                    tipsID, islike,
                    sharedpref.loadPreferences("logintoken"));

            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                if (result != null) {
                    // The reply is a JSON array whose first object holds two strings that are
                    // themselves JSON arrays: "updatedstatus" with "Status" and "Message", and
                    // "updatedcount" with "Count"; each is parsed again and read through its first
                    // object, and any failure is ignored by the catch below.
                    JSONArray main_json = new JSONArray(result);

                    JSONArray json = new JSONArray(main_json.optJSONObject(0)
                            .optString("updatedstatus").toString());
                    String Success = json.optJSONObject(0).optString("Status");
                    json.optJSONObject(0).optString("Message");

                    JSONArray json_count = new JSONArray(main_json
                            .optJSONObject(0).optString("updatedcount")
                            .toString());

                    String Count = json_count.optJSONObject(0).optString(
                            "Count");

                    // Only Status "1" changes anything. After a successful like ("1"), the badge
                    // shows Count, the icon takes liked colors and islike becomes "0" so the next
                    // tap unlikes; after a successful unlike ("0"), it shows theme colors and
                    // islike becomes "1". For example, sending "1" and getting Status "1" with
                    // Count "5" sets the badge to 5 and islike to "0"; any other Status leaves
                    // islike as it was, so the next tap resends the same value.
                    if (Success.equalsIgnoreCase("1")
                            && islike.equalsIgnoreCase("1")) {
                        like_count_badge.setText(Count);
                        iv_likeicon.setTextColor(getResources().getColor(
                                R.color.white));

                        iv_likeicon.setBackgroundResource(R.drawable.like_color_circle);
                        islike = "0";
                        likeB = true;
                    } else if (Success.equalsIgnoreCase("1")
                            && islike.equalsIgnoreCase("0")) {
                        like_count_badge.setText(Count);
                        iv_likeicon.setTextColor(getResources().getColor(
                                R.color.fontawesome_image_color));
                        iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                        islike = "1";
                        likeB = false;
                    }

                } else {
                    // A null reply shows the same try-again alert as the view report.
                    globalvariables.showAlert(getActivity(),
                            AlertMessages.MESSAGE, AlertMessages.TRY_AGAIN, 1,
                            AlertMessages.OK, "");
                }
            } catch (Exception e) {
            }

        }

    }

}

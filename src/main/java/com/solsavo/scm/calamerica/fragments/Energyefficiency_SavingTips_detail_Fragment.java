/*
 * Shows the detail screen for one energy-saving tip, read from the static
 * Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata list at the index passed in the
 * "position" argument. onCreateView fills in the tip's title, HTML description, counts, saving
 * value and image, then starts a background request that refreshes the view count. A like click
 * changes the icon at once and posts the like state through liketiptask, whose response flips the
 * shared islike field for the next click. The share icons hand the tip's text and image URL to the
 * host activity through the listener interface, and the add-to-goal button posts the tip id
 * through addtipstogoaltask. Each task shows a blocking progress dialog on its Context and updates
 * the views on the UI thread when it finishes.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

/**
 * Expects the host Activity to implement Energyefficiency_savingtipsdetailsfragment_Listener,
 * because the share handlers call mCallback directly.
 */
public class Energyefficiency_SavingTips_detail_Fragment extends Fragment{

    ScrollView scrollview;

    /**
     * Index into Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata. Every handler re-reads
     * the tip at this index, so the list must still hold that entry when a click arrives.
     */
    int Position = 0;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;

    HtmlTextView tv_description_details;
    TextView tv_program_details, tv_added_details, tv_viewed_details, tv_estimatedsaving_details, tv_incentiverate;

    BadgeView like_count_badge;
    String languageCode;

    TextView tv_share_detail;
    public ButtonAwesome iv_likeicon,iv_shareicon,iv_mail_icon,iv_message_icon;
    ButtonAwesome iv_facebookicon,iv_twittericon;
    public LinearLayout ll_like, ll_share;
    ImageView iv_eficon;
    public Button bt_addtips;
    CardView cv_btn_register;
    /**
     * Set in onAttach. It stays null if the activity does not implement the listener, because the
     * ClassCastException is caught there.
     */
    Energyefficiency_savingtipsdetailsfragment_Listener mCallback;
    Savingtipsdataset savingtipsdata;


    /**
     * Query suffix appended to the share image URLs, built once in onCreateView.
     */
    String Width = "";

    DBHelper DBNew = null;

    private ImageLoader imageloader;

    /**
     * islike is empty until the first like click. After that it holds the value that the next
     * request will send ("1" like, "0" unlike), and liketiptask flips it after each successful
     * response.
     */
    String likestatus = "", islike = "";
    /**
     * Set to true after a successful like and to false after a successful unlike.
     */
    Boolean likeB = false;

    TextView tv_editmode,tv_modulename;

    /**
     * Number of tips already in the goal, read from the "previoussavedtips" argument.
     * Bundle.getInt gives 0 when the key is absent.
     */
    int previoussavedtips =0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast throws ClassCastException when the activity lacks the interface. The empty
            // catch lets the fragment attach anyway.
            mCallback = (Energyefficiency_savingtipsdetailsfragment_Listener) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energyefficiency_savingtips_details, container, false);

        // The application object must be a GlobalAccess, or this cast throws.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());

        // The saved language code picks which label texts DBHelper returns below.
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        // For example, a resource value of 300 gives Width "&width=300".
        Width = "&width=" + getResources().getInteger(R.dimen.efficiency_image_size);

        tv_program_details = (TextView) view.findViewById(R.id.tv_program_details);
        tv_added_details = (TextView) view.findViewById(R.id.tv_added_details);
        tv_viewed_details = (TextView) view.findViewById(R.id.tv_viewed_details);
        tv_description_details = (HtmlTextView) view.findViewById(R.id.tv_description_details);
        tv_share_detail = (TextView) view.findViewById(R.id.tv_share_detail);

        tv_estimatedsaving_details = (TextView) view.findViewById(R.id.tv_estimatedsaving_details);
        tv_incentiverate = (TextView) view.findViewById(R.id.tv_incentiverate);

        iv_likeicon = (ButtonAwesome) view.findViewById(R.id.iv_likeicon);
        iv_shareicon = (ButtonAwesome) view.findViewById(R.id.iv_shareicon);


        iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);


        iv_facebookicon = (ButtonAwesome) view.findViewById(R.id.iv_facebookicon);
        iv_twittericon = (ButtonAwesome) view.findViewById(R.id.iv_twittericon);
        iv_mail_icon = (ButtonAwesome) view.findViewById(R.id.iv_mail_icon);
        iv_message_icon = (ButtonAwesome) view.findViewById(R.id.iv_message_icon);

        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        ll_like = (LinearLayout) view.findViewById(R.id.ll_like);

        // The badge is anchored to the like icon. Both the badge and the like row are shown only
        // when the "Efficiency.Like" feature flag is on; otherwise the row keeps the visibility
        // set in the layout.
        like_count_badge = new BadgeView(getActivity(), iv_likeicon);
        like_count_badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        like_count_badge.setTextSize(10);
        if (DBNew.getFeatureShowStatus("Efficiency.Like")) {
            ll_like.setVisibility(View.VISIBLE);
            like_count_badge.show();
        }

        bt_addtips = (Button) view.findViewById(R.id.bt_addtips);
        cv_btn_register = (CardView) view.findViewById(R.id.cv_btn_register);


        scrollview = (ScrollView) view.findViewById(R.id.scrollview);

        // These two views belong to the host activity's layout, not this fragment's. The activity
        // must contain tv_editmode and tv_modulename, or the calls below throw.
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.GONE);
        tv_modulename = (TextView)getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Anchor_SavingTips", languageCode));





        imageloader = new ImageLoader(getActivity());

        // The button is hidden on creation, but the add-to-goal listener set further down is still
        // attached to it.
        bt_addtips.setVisibility(View.GONE);


        // Forces the scroll view to fill its parent, whatever height the layout gives it.
        ViewGroup.LayoutParams params = scrollview.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        scrollview.setLayoutParams(params);

        // The views are filled and the like listener is attached only when the arguments carry
        // "position". Without it, the fields keep their layout defaults and the share handlers
        // read index 0.
        Bundle getbundle = this.getArguments();
        if (getbundle != null) {
            if (getbundle.containsKey("position")) {
                Position = getbundle.getInt("position");
                previoussavedtips = getbundle.getInt("previoussavedtips");

                tv_incentiverate.setText(DBNew.getLabelText("ML_EnergyEfficiency_Lbl_IncentiveRate", languageCode) + ":");


                tv_description_details.setHtmlFromString(Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getDescription(), new HtmlTextView.LocalImageGetter());
                tv_program_details.setText(Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getTitle());
                // Appending " " passes setText a String, so the count is never taken as a resource
                // id, whatever type getAddedCount returns.
                tv_added_details.setText(Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getAddedCount() + " ");
                tv_viewed_details.setText(Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getViews());
                like_count_badge.setText(Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getLikeCount());
                tv_estimatedsaving_details.setText(" $" + Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getSavingValue());
                // The display URL is base + "/" + ImageName + the URL-encoded, trimmed file name.
                // An empty image name still loads base + "/", so the loader always gets a URL.
                if (!Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getImageUrl().toString().equalsIgnoreCase("")) {
                    String imageurl = globalvariables.ImageName + URLEncoder.encode(Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getImageUrl().toString().trim());
                    imageloader.DisplayImage(Constant.Image_download_URL + "/" + imageurl, iv_eficon);
                } else {
                    imageloader.DisplayImage(Constant.Image_download_URL + "/", iv_eficon);
                }
                if (Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getAccountNumber().equalsIgnoreCase("")) {
                }

                // Sets the starting like look: any non-empty PromotionLike counts as already
                // liked.
                if (!Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getPromotionLike().equalsIgnoreCase("")) {
                    iv_likeicon.setTextColor(getResources().getColor(R.color.white));
                    iv_likeicon.setBackgroundResource(R.drawable.like_color_circle);
                } else {
                    iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_color));
                    iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                }

                // The view-count request runs only with a network connection. Otherwise the global
                // network alert is shown and the count stays as loaded from the list.
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    viewedcounttask task = new viewedcounttask();
                    // The task needs an Activity context for its ProgressDialog, so it is set here
                    // before execute.
                    task.applicationContext = getActivity();
                    task.execute(Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getPromotionId());
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }

                iv_likeicon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // On the first click only, the like state comes from the list data and the
                        // icon changes before the server answers. Example: PromotionLike "" gives
                        // islike "1", so the first request likes the tip; a non-empty value gives
                        // "0", an unlike.
                        if (islike.equalsIgnoreCase("")) {
                            if (Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getPromotionLike().equalsIgnoreCase("")) {
                                iv_likeicon.setTextColor(getResources().getColor(R.color.white));
                                iv_likeicon.setBackgroundResource(R.drawable.like_color_circle);
                                islike = "1";
                            } else {
                                iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_color));
                                iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                                islike = "0";
                            }
                        }

                        // Later clicks skip the block above and send whatever islike value the
                        // previous successful response left.
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                            liketiptask task = new liketiptask();
                            task.applicationContext = getActivity();
                            // Arguments go in the order liketiptask reads them: account number,
                            // promotion id, islike.
                            task.execute(accountnumber + "", Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getPromotionId() + "", islike);
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    }
                });
            }

        }

        // The share icon only reveals the share row. Each channel icon hides the row again before
        // calling the host.
        iv_shareicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg01) {
                ll_share.setVisibility(View.VISIBLE);
            }
        });
        iv_facebookicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg01) {
                ll_share.setVisibility(View.GONE);
                // Passes the host 3, the title, the raw HTML description, an image URL, and the
                // channel "facebook". The image URL is base + ImageName + trimmed file name +
                // Width, with no "/" and no URL encoding, so it differs from the displayed image
                // URL.
                mCallback.onEnergyefficiency_sharebutton_selected(3, Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getTitle(), Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getDescription(), Constant.Image_download_URL + globalvariables.ImageName + Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getImageUrl().toString().trim() + Width, "facebook");
            }
        });
        iv_twittericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argo) {
                ll_share.setVisibility(View.GONE);
                // Same arguments as the Facebook handler, except the channel name is "twitter".
                mCallback.onEnergyefficiency_sharebutton_selected(3, Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getTitle(), Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getDescription(), Constant.Image_download_URL + globalvariables.ImageName + Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getImageUrl().toString().trim() + Width, "twitter");
            }
        });
        iv_mail_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argo) {
                ll_share.setVisibility(View.GONE);
                // Same arguments as the Facebook handler, except the channel name is "mail".
                mCallback.onEnergyefficiency_sharebutton_selected(3, Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getTitle(), Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getDescription(), Constant.Image_download_URL + globalvariables.ImageName + Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getImageUrl().toString().trim() + Width, "mail");
            }
        });

        iv_message_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argo) {
                ll_share.setVisibility(View.GONE);
                // Same arguments as the Facebook handler, except the channel name is "message".
                mCallback.onEnergyefficiency_sharebutton_selected(3, Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getTitle(), Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getDescription(), Constant.Image_download_URL + globalvariables.ImageName + Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getImageUrl().toString().trim() + Width, "message");
            }
        });

        bt_addtips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argo) {
                // At most 5 tips can be added to the goal
                if(previoussavedtips<5){
                    if ((previoussavedtips + 1) <= 5) {
                        String selectedtips = Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.get(Position).getPromotionId();

                        // The promotion id is the only tip sent. An empty id sends nothing and
                        // shows no message.
                        if (selectedtips.length() > 0) {
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                                addtipstogoaltask task = new addtipstogoaltask();
                                task.applicationContext = getActivity();
                                // Arguments go in the order addtipstogoaltask reads them: account
                                // number, then tip id.
                                task.execute(accountnumber + "", selectedtips);
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }
                    } else {

                        globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, "You have already added "+previoussavedtips+" tips in your goal, now you can only select "+(5-previoussavedtips)+" entries out of the list", 1, AlertMessages.OK,"");

                    }
                }else{
                    // This alert is shown without any request when five or more tips are already
                    // saved.
                    globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.MSG_EE_SAVINGTIP_MAX_LIMIT, 1,AlertMessages.OK,"");
                }
            }
        });

        globalvariables.findAlltexts((ViewGroup)view);

        return view;
    }

    /**
     * The contract the host activity implements. This fragment calls only
     * onEnergyefficiency_sharebutton_selected.
     */
    public interface Energyefficiency_savingtipsdetailsfragment_Listener {

        public void onEnergyefficiencyprogram_registerbutton_selected(int position);

        /**
         * As called here, arg1 is always 3, arg2 the title, arg3 the description, arg4 the share
         * image URL and arg5 the channel name.
         */
        public void onEnergyefficiency_sharebutton_selected(int arg1, String arg2, String arg3, String arg4, String arg5);
    }

    /**
     * Fetches the tip's view count from the server by promotion id and writes it to
     * tv_viewed_details. The applicationContext field must be set before execute.
     */
    private class viewedcounttask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        protected void onPreExecute() {
            // The indeterminate dialog appears on the UI thread before the request. onPostExecute
            // cancels it as its first step, so it closes even when parsing fails.
            progressdialog = ProgressDialog.show(applicationContext, AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);
        }

        protected String doInBackground(String... str) {
            // str[0] is the promotion id passed to execute in onCreateView.
            String tipsID = str[0];
            String result = WebServicesPost.viewedservice(tipsID);
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                if (result != null) {

                    // Expects a JSON array whose first object has "Count"; for example,
                    // [{"Count":"42"}] shows 42. A missing key gives an empty string from
                    // optString. A body that is not an array throws and is only logged.
                    JSONArray jarray = new JSONArray(result);
                    tv_viewed_details.setText(jarray.optJSONObject(0).optString("Count").toString());
                } else {
                    // A null result shows the global try-again alert, and the viewed count keeps
                    // its list value.
                    globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, globalvariables.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
                }
            } catch (Exception e) {
                Log.e("catch", e.toString());
            }
        }
    }

    /**
     * Posts a like or unlike for one tip together with the stored login token, then updates the
     * badge and icon from the response.
     */
    private class liketiptask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext, AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);
        }

        protected String doInBackground(String... str) {
            String accountnumber = str[0];
            String tipsID = str[1];
            String islike = str[2];
            // This islike is the task parameter. onPostExecute, however, reads and flips the
            // fragment's islike field.
            String result = WebServicesPost.likesavingtips(accountnumber, tipsID, islike, sharedpref.loadPreferences("logintoken"));
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any parsing error lands in the empty catch, so no message appears and the icon keeps
            // the colors set on click.
            try {
                progressdialog.cancel();
                if (result != null) {
                    String Success, Message, Count;
                    JSONArray jarray = new JSONArray(result);
                    // Expects an array whose first object holds "updatedstatus" and
                    // "updatedcount". Each holds a JSON array that is re-parsed from its string
                    // form: the first gives Status and Message, the second gives Count.
                    JSONArray updatedstatus_array = new JSONArray(jarray.optJSONObject(0).optString("updatedstatus").toString());
                    Success = updatedstatus_array.optJSONObject(0).optString("Status");
                    Message = updatedstatus_array.optJSONObject(0).optString("Message");

                    JSONArray updatedcount_array = new JSONArray(jarray.optJSONObject(0).optString("updatedcount").toString());
                    Count = updatedcount_array.optJSONObject(0).optString("Count");

                    // Only Status "1" changes anything. Example: with islike "1", success sets the
                    // badge to Count, shows the liked colors and sets islike to "0", so the next
                    // click unlikes; islike "0" does the reverse. Any other status leaves the
                    // badge and islike as they are.
                    if (Success.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1")) {
                        like_count_badge.setText(Count);
                        iv_likeicon.setTextColor(getResources().getColor(R.color.white));
                        iv_likeicon.setBackgroundResource(R.drawable.like_color_circle);
                        islike = "0";
                        likeB = true;
                    } else if (Success.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0")) {
                        like_count_badge.setText(Count);
                        // The unliked color here is fontawesome_image_color, while onCreateView
                        // and the click handler use apptheme_color for the same state.
                        iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                        iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
                        islike = "1";
                        likeB = false;
                    }

                } else {
                    globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, globalvariables.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Adds one tip to the account's annual goal and shows the server's answer in a dialog.
     */
    private class addtipstogoaltask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext, AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);
        }

        protected String doInBackground(String... str) {
            String accountnumber = str[0];
            String tipsID = str[1];
            // Unlike the like request, this one sends the stored session code along with the login
            // token.
            String result = WebServicesPost.addtipstogoal(accountnumber, tipsID, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // Result codes: "0" means the goal limit was reached, "1" means success, and ""
                // shows the try-again alert; any other value shows nothing. A null result throws
                // here and ends in the empty catch, with no alert.
                if (!result.equalsIgnoreCase("")) {
                    if (result.equalsIgnoreCase("0")) {
                        // Both result dialogs are non-cancelable, so only the OK button closes
                        // them.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>" + AlertMessages.MESSAGE + "</font>"));
                        builder.setMessage(AlertMessages.MSG_EE_SAVINGTIP_MAX_LIMIT)
                                .setCancelable(false)
                                .setPositiveButton(AlertMessages.OK,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else if (result.equalsIgnoreCase("1")) {// success

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>" + AlertMessages.MESSAGE + "</font>"));
                        builder.setMessage("Selected tips successfully added to your annual goal")
                                .setCancelable(false)
                                .setPositiveButton(AlertMessages.OK,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });

                        AlertDialog alert = builder.create();
                        alert.show();


                    }
                } else {
                    globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, globalvariables.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");

                }
            } catch (Exception e) {
            }
        }
    }
}

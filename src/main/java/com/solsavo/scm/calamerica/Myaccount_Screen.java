/*
 * Runs the account-settings flow as one activity that swaps fragments inside a single container
 * and handles the callbacks of the listener interfaces it implements. onCreate shows a home
 * fragment tagged "my_account_fragment". Each navigation callback then replaces the container
 * content (or hides a form and adds a picker over it) and pushes a named back-stack entry, often
 * retitling the header from localized label text. The hardware back key and the header back button
 * share one rule: finish when the home fragment is visible, otherwise pop one entry. A microphone
 * button starts speech recognition, and the top result is matched against keywords to trigger the
 * same navigation as taps.
 */
package com.solsavo.scm.calamerica;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.fragments.Add_Payment_Method_Fragment;
import com.solsavo.scm.calamerica.fragments.Addnewpaymentmethod_creditcard_Fragment;
import com.solsavo.scm.calamerica.fragments.Card_Type_Fragment;
import com.solsavo.scm.calamerica.fragments.Credit_or_Debit_Fragment;
import com.solsavo.scm.calamerica.fragments.MarketingPref_fragment;
import com.solsavo.scm.calamerica.fragments.My_Account_Fragment;
import com.solsavo.scm.calamerica.fragments.PaymentInfo_Update_CardorBank_Fragment;
import com.solsavo.scm.calamerica.fragments.Payment_creditandcard_details_Fragment;
import com.solsavo.scm.calamerica.fragments.Profile_Fragment;
import com.solsavo.scm.calamerica.fragments.Properties_details_Fragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements listener interfaces nested in the fragment classes it hosts; the overridden methods
 * below are the navigation handlers those interfaces declare.
 */
public class Myaccount_Screen extends BaseActivity implements View.OnClickListener,Profile_Fragment.Myaccount_profilefragment_Listener
                                                              ,MarketingPref_fragment.Myaccount_marketpreffragment_Listener,Properties_details_Fragment.Properties_detail_fragment_Listener
                                                              ,Payment_creditandcard_details_Fragment.Payment_creditandcard_detail_fragment_Listener,PaymentInfo_Update_CardorBank_Fragment.Update_CardOrbank_fragment_Listener
                                                              ,Addnewpaymentmethod_creditcard_Fragment.Addnewpaymentmethod_fragment_Listener,My_Account_Fragment.MyAccount_fragment_listener,Add_Payment_Method_Fragment.Addpaymentmethod_fragment_Listener
                                                              ,Credit_or_Debit_Fragment.Credit_debit_fragment_listener,Card_Type_Fragment.card_type_fragment_listener{
    /**
     * Singleton database helper, used here only for getLabelText lookups keyed by a label name
     * plus languageCode.
     */
    DBHelper DBNew = null;
    TextView tv_modulename,tv_editmode;
    ButtonAwesome tv_back;
    ButtonAwesome  iv_microphone;
    LinearLayout li_fragmentlayout;
    /**
     * Request code that ties the speech-recognition launch in promptSpeechInput to the matching
     * branch in onActivityResult.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    /**
     * Read once in onCreate, so every label lookup made while this activity lives uses the same
     * language.
     */
    String languageCode;
    /**
     * Reassigned by each navigation method, which begins, fills and commits it before returning,
     * so it only ever holds the most recent transaction.
     */
    FragmentTransaction transaction;
    /**
     * Captured when the activity object is built; the methods below use this field and
     * getSupportFragmentManager() interchangeably.
     */
    FragmentManager manager = getSupportFragmentManager();
    @Override
    public void onCreate (Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myaccount_screen);
        // The application object must be a GlobalAccess, or this cast throws ClassCastException at
        // startup.
        globalvariables = (GlobalAccess) getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(this);
        DBNew = DBHelper.getInstance(this);
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        li_fragmentlayout = (LinearLayout)findViewById(R.id.li_fragmentlayout);
        tv_modulename = (TextView)findViewById(R.id.tv_modulename);
        tv_editmode = (TextView)findViewById(R.id.tv_editmode);
        tv_back = (ButtonAwesome)findViewById(R.id.tv_back);
        iv_microphone = (ButtonAwesome)findViewById(R.id.iv_microphone) ;
        tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_Navigation_Myaccount",languageCode));

        // The home fragment is added rather than replaced and is pushed onto the back stack, so a
        // pop would remove it and leave the container empty; back handling finishes instead when
        // it is visible. Its tag is what the back and speech code look up.
        transaction = manager.beginTransaction();
        transaction.add(R.id.li_fragmentlayout, new My_Account_Fragment(), "my_account_fragment");
        transaction.addToBackStack("my_account_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

        // Color the status bar with the app theme
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            // setFlags(value, mask) sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clears
            // FLAG_TRANSLUCENT_STATUS, because that flag is in the mask but not in the value;
            // setStatusBarColor only takes effect in that state.
            w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
        }
        iv_microphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });


        // Runs on the root content view after setContentView, so the activity layout's views
        // already exist when the tree is handed to the application object.
        View v = findViewById(android.R.id.content);
        globalvariables.findAlltexts((ViewGroup) v);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Calls BaseActivity's setComponent with this activity on every resume, not only on first
        // creation.
        setComponent(this);

    }

 /**
  * Reacts only to the header back button and applies the same rule as onBackPressed; the profile
  * branch and the final branch both pop, so the outcome depends only on whether the home fragment
  * is visible.
  */
 @Override
 public void onClick(View view) {
  if(view == tv_back){
      Constant.keyboardhide(this);
      tv_editmode.setVisibility(View.GONE);
      Payment_creditandcard_details_Fragment fragment =  (Payment_creditandcard_details_Fragment)getSupportFragmentManager().findFragmentByTag("Payment_creditandcard_details_Fragment");
      Profile_Fragment profile_fragment_detail =  (Profile_Fragment)getSupportFragmentManager().findFragmentByTag("Profile_Fragment");
      MarketingPref_fragment pref_fragment =  (MarketingPref_fragment)getSupportFragmentManager().findFragmentByTag("marketingpref_fragment");
      My_Account_Fragment my_account_fragment = (My_Account_Fragment)getSupportFragmentManager().findFragmentByTag("my_account_fragment");
      // Finishing here rather than popping keeps the home fragment's own back-stack entry from
      // being undone, which would leave the screen blank.
      if (my_account_fragment != null && my_account_fragment.isVisible()) {
          finish();
      } else if (profile_fragment_detail != null && profile_fragment_detail.isVisible()) {
          getSupportFragmentManager().popBackStack();
      }else
      {
          getSupportFragmentManager().popBackStack();

      }
  }

 }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the view that owns focus goes away.
        Constant.keyboardhide(this);
        System.out.println("back fragment count :"+getSupportFragmentManager().getBackStackEntryCount());

        // The edit-mode label is hidden on every back action, whether the result is a pop or
        // finish.
        tv_editmode.setVisibility(View.GONE);
        Profile_Fragment profile_fragment_detail =  (Profile_Fragment)getSupportFragmentManager().findFragmentByTag("Profile_Fragment");
        MarketingPref_fragment pref_fragment =  (MarketingPref_fragment)getSupportFragmentManager().findFragmentByTag("marketingpref_fragment");
        Payment_creditandcard_details_Fragment fragment =  (Payment_creditandcard_details_Fragment)getSupportFragmentManager().findFragmentByTag("Payment_creditandcard_details_Fragment");
        My_Account_Fragment my_account_fragment = (My_Account_Fragment)getSupportFragmentManager().findFragmentByTag("my_account_fragment");
        if (my_account_fragment != null && my_account_fragment.isVisible()) {
            finish();
        } else if (profile_fragment_detail != null && profile_fragment_detail.isVisible()) {
            getSupportFragmentManager().popBackStack();
        }else
        {
            getSupportFragmentManager().popBackStack();

        }



    }

    /**
     * Only type affects the result: "mailing" in any case sends from=my_account, and any other
     * value sends from=property. type must be non-null, since equalsIgnoreCase is called on it.
     */
    @Override
    public void onMyaccount_properties_selected(int position,String accountno, String type) {
        Constant.keyboardhide(this);
        transaction = manager.beginTransaction();
        Properties_details_Fragment properties_details_Fragment = new Properties_details_Fragment();
        Bundle bundle = new Bundle();
        if(type.equalsIgnoreCase("mailing")){
            bundle.putString("from", "my_account");
            properties_details_Fragment.setArguments(bundle);

        }else{
            bundle.putString("from", "property");
            properties_details_Fragment.setArguments(bundle);

        }
        // replace removes whatever the container shows; the named back-stack entry lets a pop
        // restore it.
        transaction.replace(R.id.li_fragmentlayout, properties_details_Fragment, "Properties_details_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Properties_details_Fragment");
        transaction.commit();
    }

   @Override
    public void onradiobutton_selected() {
       // Closes the current screen after a selection, using exactly the same visibility rules as
       // the back key.
       onBackPressed();


    }

    /**
     * Retitles the header to the payment-methods label and forwards the default payment id and
     * type, the bank and card flags and the caller's backstackEntry string to the details
     * fragment.
     */
    @Override
    public void onMyaccount_payment_selected(int position,String defaultpayid,String defaultpaytype,Boolean bank,Boolean card,String backstackEntry) {
        tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_PaymentMethods",languageCode));
        Constant.keyboardhide(this);

        Profile_Fragment fragment =  (Profile_Fragment)getSupportFragmentManager().findFragmentByTag("Profile_Fragment");

        transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("DEFAULT_PAY_ID",defaultpayid);
        bundle.putString("DEFAULT_PAY_TYPE",defaultpaytype);
        bundle.putBoolean("Bank", bank);
        bundle.putBoolean("Card",card);
        // This path always asks the details fragment to show its password dialog.
        bundle.putBoolean("showPasswordDialog", true);
        bundle.putString("backstackEntry",backstackEntry);
        System.out.println("DEFAULT_PAY_ID>>>>>>"+defaultpayid);
        System.out.println("DEFAULT_PAY_TYPE::::::>>>>>>"+defaultpaytype);
        Payment_creditandcard_details_Fragment payments_details_Fragment = new Payment_creditandcard_details_Fragment();
        payments_details_Fragment.setArguments(bundle);
        // The fragment is added without a tag; only its back-stack entry carries the name
        // "Payment_creditandcard_details_Fragment".
        transaction.replace(R.id.li_fragmentlayout, payments_details_Fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Payment_creditandcard_details_Fragment");
        transaction.commit();

    }



    @Override
    public void onpaymengt_creditandbank_radiobutton_selected(int position) {
        // Same delegation as onradiobutton_selected: the selection closes the current screen as
        // back would.
        onBackPressed();
    }

    @Override
    public void onnewpmentmethod(int position,Boolean bank,Boolean card) {
        // Fixed English title, unlike the label-table titles used by other handlers.
        tv_modulename.setText("Add Payment Method");
        Constant.keyboardhide(this);
        Add_Payment_Method_Fragment add_payment_method_fragment = new Add_Payment_Method_Fragment();
        transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("Bank", bank);
        bundle.putBoolean("Card",card);
        add_payment_method_fragment.setArguments(bundle);
        transaction.replace(R.id.li_fragmentlayout,add_payment_method_fragment, "Add_Payment_Method_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Add_Payment_Method_Fragment");
        transaction.commit();
    }

    /**
     * Retitles from a comma-separated label: ID "1" takes the first part and any other ID takes
     * the second. For example, with label "A,B", ID "1" shows "A" and ID "2" shows "B". Then it
     * opens the update form with ID and bankIDorcardID.
     */
    @Override
    public void onPaymentInfo_paymode_update(String ID, String bankIDorcardID) {
        Constant.keyboardhide(this);
        try{


        String tabskey =  DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Seg_Title",languageCode);
        // A label of "A," passes this check, but split drops the trailing empty part and returns
        // one element, so tabarray[1] throws; the catch then leaves the title unchanged, as it
        // does for a null label or ID.
        if(!tabskey.equalsIgnoreCase("") && tabskey.contains(",")){

            String[] tabarray = tabskey.split(",");
            String CreditCard = tabarray[0];
            String Bank_Account = tabarray[1];
            if(ID.equalsIgnoreCase("1")){
                tv_modulename.setText(CreditCard);
            }else{
                tv_modulename.setText(Bank_Account);
            }
        }
        }catch(Exception e){

        }

        System.out.println("id value"+ID);
        System.out.println("bankIDorcardID................."+bankIDorcardID);
        Bundle bundle = new Bundle();
        bundle.putString("ID", ID);
        bundle.putString("bankIDorcardID", bankIDorcardID);

        transaction =  manager.beginTransaction();
        PaymentInfo_Update_CardorBank_Fragment  paymentinfo_updatecardorbank_fragment = new PaymentInfo_Update_CardorBank_Fragment();
        paymentinfo_updatecardorbank_fragment.setArguments(bundle);
        transaction.replace(R.id.li_fragmentlayout,paymentinfo_updatecardorbank_fragment,"paymentinfo_update_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("paymentinfo_update_fragment");
        transaction.commit();
    }


    /**
     * Resets the title to the account label. If either the update form or the add form is in the
     * manager under its tag, it queues two pops, closing the form and the screen that opened it.
     */
    @Override
    public void onupdate_cardorbank() {

        Constant.keyboardhide(this);
        tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_Navigation_Myaccount",languageCode));
        PaymentInfo_Update_CardorBank_Fragment paymentinfo_updatecardorbank_fragment =(PaymentInfo_Update_CardorBank_Fragment)getSupportFragmentManager().findFragmentByTag("paymentinfo_update_fragment");
        Addnewpaymentmethod_creditcard_Fragment paymentinfo_addcardorbank_fragment = (Addnewpaymentmethod_creditcard_Fragment)getSupportFragmentManager().findFragmentByTag("Addnewpaymentmethod_creditcard_Fragment");
        if(paymentinfo_updatecardorbank_fragment != null || paymentinfo_addcardorbank_fragment!=null)
        {
            getSupportFragmentManager().popBackStack();
            // popBackStack is asynchronous, so both calls are queued and run in order after this
            // method returns.
            getSupportFragmentManager().popBackStack();
        }


    }


    /**
     * Deliberately empty; this event causes no navigation in this activity.
     */
    @Override
    public void billing_onpaymengt_creditandbank_radiobutton_selected(int position) {

    }

    @Override
    public void onMyaccount_marketingpref_selected() {
        Constant.keyboardhide(this);
        MarketingPref_fragment marketingpref_Fragment = new MarketingPref_fragment();
        tv_modulename.setText(DBNew.getLabelText("ML_MyAccount_span_MktPref",languageCode));
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, marketingpref_Fragment, "marketingpref_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("marketingpref_fragment");
        transaction.commit();

    }

    /**
     * Opens a separate activity with fromMyAccount=true instead of swapping a fragment, so this
     * activity's back stack is left as it is.
     */
    @Override
    public void onMyaccount_about_my_home_selected() {

        Intent myHomeIntent = new Intent(this, Myhome_Screen.class);
        myHomeIntent.putExtra("fromMyAccount", true);
        startActivity(myHomeIntent);
    }

    /**
     * Unlike the other handlers, this one leaves the header title as it is.
     */
    @Override
    public void onMyaccount_profile_selected() {
        Constant.keyboardhide(this);
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, new Profile_Fragment(), "Profile_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Profile_Fragment");
        transaction.commit();
    }

     /**
      * The title becomes "Add Card" or "Add Bank Account" when accounttype equals "Card" or "Bank"
      * in any case, and any other value leaves the title unchanged. accounttype is passed on as
      * ModeSelected in every case.
      */
     @Override
    public void onCreditDebit_Card_option_selected(String accounttype) {
         if(!accounttype.equalsIgnoreCase("") && accounttype.equalsIgnoreCase("Card") ){
             tv_modulename.setText("Add Card");
         }else if(!accounttype.equalsIgnoreCase("") && accounttype.equalsIgnoreCase("Bank") ){
             tv_modulename.setText("Add Bank Account");
         }
         Constant.keyboardhide(this);
         Bundle bundle = new Bundle();
         bundle.putString("ModeSelected", accounttype);
         transaction = manager.beginTransaction();
         Addnewpaymentmethod_creditcard_Fragment addnewpaymentmethod_creditcard_fragment = new Addnewpaymentmethod_creditcard_Fragment();
         addnewpaymentmethod_creditcard_fragment.setArguments(bundle);
         transaction.replace(R.id.li_fragmentlayout, addnewpaymentmethod_creditcard_fragment, "Addnewpaymentmethod_creditcard_Fragment");
         transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
         transaction.addToBackStack("Addnewpaymentmethod_creditcard_Fragment");
         transaction.commit();

    }

    /**
     * Hides the add form instead of replacing it, so the same instance, with whatever the user has
     * entered, stays alive under the picker. The add form must already be in the manager under its
     * tag.
     */
    @Override
    public void OnCreditorDebitcard_selected() {
         tv_modulename.setText("Debit or Credit");
         transaction =  manager.beginTransaction();
         Addnewpaymentmethod_creditcard_Fragment addnewpaymentmethod_creditcard_fragment  = (Addnewpaymentmethod_creditcard_Fragment)manager.findFragmentByTag("Addnewpaymentmethod_creditcard_Fragment");
         Credit_or_Debit_Fragment credit_or_debit_Fragment = new Credit_or_Debit_Fragment();
         transaction.hide(addnewpaymentmethod_creditcard_fragment);
         transaction.add(R.id.li_fragmentlayout, credit_or_debit_Fragment, "credit_or_debit_Fragment");
         transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
         transaction.addToBackStack("credit_or_debit_Fragment");
         transaction.commit();



    }

    /**
     * Same hide-and-add pattern as OnCreditorDebitcard_selected, with the card-type picker placed
     * over the add form.
     */
    @Override
    public void OnCard_type_selected() {

        tv_modulename.setText("Card Type Select");
        transaction =  manager.beginTransaction();
        Addnewpaymentmethod_creditcard_Fragment addnewpaymentmethod_creditcard_fragment  = (Addnewpaymentmethod_creditcard_Fragment)manager.findFragmentByTag("Addnewpaymentmethod_creditcard_Fragment");
        Card_Type_Fragment card_type_Fragment = new Card_Type_Fragment();
        transaction.hide(addnewpaymentmethod_creditcard_fragment);
        transaction.add(R.id.li_fragmentlayout, card_type_Fragment, "Card_Type_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Card_Type_Fragment");
        transaction.commit();
    }

    /**
     * Returns from the debit/credit picker. It queues a pop of the picker's entry, then commits a
     * transaction that is not added to the back stack and removes the picker and shows the form.
     * The chosen mode and position are pushed into the live form through setUIArguments under
     * CARD_MODE and POSITION.
     */
    @Override
    public void onCredit_debit_option_selected(String cardmode, int position) {
        transaction =  manager.beginTransaction();
        Addnewpaymentmethod_creditcard_Fragment addnewpaymentmethod_creditcard_fragment  = (Addnewpaymentmethod_creditcard_Fragment)manager.findFragmentByTag("Addnewpaymentmethod_creditcard_Fragment");
        Credit_or_Debit_Fragment  credit_or_debit_Fragment  = (Credit_or_Debit_Fragment)manager.findFragmentByTag("credit_or_debit_Fragment");
        if(addnewpaymentmethod_creditcard_fragment!=null){
            getSupportFragmentManager().popBackStack();
        }

        Bundle bd =  new Bundle();
        bd.putString("CARD_MODE", cardmode);
        bd.putInt("POSITION",position);
        addnewpaymentmethod_creditcard_fragment.setUIArguments(bd);
        transaction.remove(credit_or_debit_Fragment);
        transaction.show(addnewpaymentmethod_creditcard_fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Mirror of onCredit_debit_option_selected for the card-type picker, passing CARDTYPE and
     * POSITION to the live add form.
     */
    @Override
    public void onCredit_type_option_selected(String cardtype, int position) {
        transaction =  manager.beginTransaction();
        Addnewpaymentmethod_creditcard_Fragment addnewpaymentmethod_creditcard_fragment  = (Addnewpaymentmethod_creditcard_Fragment)manager.findFragmentByTag("Addnewpaymentmethod_creditcard_Fragment");
        Card_Type_Fragment card_type_Fragment  = (Card_Type_Fragment)manager.findFragmentByTag("Card_Type_Fragment");
        if(addnewpaymentmethod_creditcard_fragment!=null){
            getSupportFragmentManager().popBackStack();
        }
        Bundle bd =  new Bundle();
        bd.putString("CARDTYPE", cardtype);
        bd.putInt("POSITION",position);
        addnewpaymentmethod_creditcard_fragment.setUIArguments(bd);
        transaction.remove(card_type_Fragment);
        transaction.show(addnewpaymentmethod_creditcard_fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Showing google speech input dialog
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
                ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // Devices with no activity that handles speech recognition throw here; the catch shows
            // a short toast instead.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiving speech input
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {

                // A cancelled recognition or missing data is ignored, so nothing changes on
                // screen.
                if (resultCode == RESULT_OK && null != data) {
                    Profile_Fragment profile_fragment_detail = (Profile_Fragment)getSupportFragmentManager().findFragmentByTag("Profile_Fragment");
                    MarketingPref_fragment	marketingpref_Fragment = (MarketingPref_fragment)getSupportFragmentManager().findFragmentByTag("marketingpref_fragment");
                    My_Account_Fragment my_account_fragment = (My_Account_Fragment)getSupportFragmentManager().findFragmentByTag("my_account_fragment");

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the top-ranked transcript is used, lowercased, and matched by
                    // substring, so "go back please" counts as "back".
                    String resultlowercase = result.get(0).toLowerCase();
                    // Screens are checked in a fixed order: profile, marketing preferences, home,
                    // then any other screen. Within a screen "save" is tested before "back", so
                    // "save and go back" saves.
                    if(profile_fragment_detail != null && profile_fragment_detail.isVisible()){

                        if(resultlowercase.contains("save")){
                            // Clicks the profile fragment's own tv_editmode field (not this
                            // activity's label), running that fragment's save action as a tap
                            // would.
                            profile_fragment_detail.tv_editmode.performClick();
                        }else if (resultlowercase.contains("back")){
                            onBackPressed();
                        }else{
                            commonspeech(resultlowercase);
                        }
                    }else if(marketingpref_Fragment != null && marketingpref_Fragment.isVisible()){

                        if(resultlowercase.contains("save")){
                            marketingpref_Fragment.bt_save.performClick();
                        }else if (resultlowercase.contains("back")){
                            onBackPressed();
                        }else{
                            commonspeech(resultlowercase);
                        }

                    }else if(my_account_fragment != null && my_account_fragment.isVisible()){

                        // A spoken option is acted on only when its row is visible in the home
                        // fragment; otherwise the phrase falls through to the back check and then
                        // to commonspeech.
                        if(resultlowercase.contains("marketing") && my_account_fragment.marketing_pref.getVisibility() == View.VISIBLE){
                            onMyaccount_marketingpref_selected();
                        }else if (resultlowercase.contains("profile") && my_account_fragment.profile.getVisibility() == View.VISIBLE){
                            onMyaccount_profile_selected();
                        }else if (resultlowercase.contains("back")){
                            onBackPressed();
                        }else{
                            commonspeech(resultlowercase);
                        }

                    }
                    else{
                        // On any other screen, only "back" is handled here, and every other phrase
                        // goes to the inherited commonspeech.
                        if (resultlowercase.contains("back")){
                            onBackPressed();
                        }else{
                            commonspeech(resultlowercase);
                        }
                    }


                }
                break;
            }



        }
    }


}

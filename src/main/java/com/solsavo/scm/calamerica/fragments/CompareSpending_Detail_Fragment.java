/*
 * Works in three steps: onCreateView labels the four tabs and the set budget button and, given a
 * network connection, starts LoadCompareTask; the task fills the static lists and ranges off the
 * main thread; onPostExecute then attaches the pager adapter, so no page is created before its
 * data is in place. The lists, flags and ranges are static, so every page and the usage fragments
 * share them, and each load replaces what an earlier instance left. Tab clicks move the pager and
 * page changes recolour the tabs, keeping the two in step.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsavo.scm.calamerica.Handler.CompareSpendingHandler;
import com.solsavo.scm.calamerica.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm.calamerica.dataset.CompareSpendingDataSet;
import com.solsavo.scm.calamerica.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

/**
 * Compare spending for one utility, hosted by CompareSpending_Screen with the argument
 * "TabSelected" ("Power", "Water" or "Gas"). It loads the twelve-month comparisons of each enabled
 * unit (GetCompareSpendingPowerMob, GetCompareSpendingWaterMob, GetCompareSpendingCo2GasMob), the
 * usage so far and budget (the usage dashboard call) and the monthly colour ranges into the static
 * fields below, then pages FullPagerView_Compare_Fragment through "compare me", zip, utility and
 * all, which read those fields. The usage fragments read the monthly ranges too. Set budget hands
 * the utility to the host.
 */
public class CompareSpending_Detail_Fragment extends Fragment {

	/**
	 * The utility on show; exactly one is true once the data is loaded.
	 */
	public static boolean power = false, water = false, gas = false;
	/**
	 * Current year, previous year, zip code average and utility average, per unit. The kWh lists
	 * also hold CCF for gas and HCF for water.
	 */
	public static ArrayList<CompareSpendingDataSet> CS_dollar_currentdata = new ArrayList<CompareSpendingDataSet>(),
			CS_dollar_previousdata = new ArrayList<CompareSpendingDataSet>(),
			CS_dollar_zipdata = new ArrayList<CompareSpendingDataSet>(),
			CS_dollar_utilitydata = new ArrayList<CompareSpendingDataSet>();
	public static ArrayList<CompareSpendingDataSet> CS_kwh_currentdata = new ArrayList<CompareSpendingDataSet>(),
			CS_kwh_previousdata = new ArrayList<CompareSpendingDataSet>(),
			CS_kwh_zipdata = new ArrayList<CompareSpendingDataSet>(),
			CS_kwh_utilitydata = new ArrayList<CompareSpendingDataSet>();
	/**
	 * Only water fills the gallon lists; for power and gas they stay empty after clearLists.
	 */
	public static ArrayList<CompareSpendingDataSet> CS_gallon_currentdata = new ArrayList<CompareSpendingDataSet>(),
			CS_gallon_previousdata = new ArrayList<CompareSpendingDataSet>(),
			CS_gallon_zipdata = new ArrayList<CompareSpendingDataSet>(),
			CS_gallon_utilitydata = new ArrayList<CompareSpendingDataSet>();
	/**
	 * Usage so far, budget and expected usage of power, gas and water.
	 */
	public static ArrayList<UsagesDashboardDetailDataset> expectedusagesdata = new ArrayList<UsagesDashboardDetailDataset>(),
			gasexpectedusagesdata = new ArrayList<UsagesDashboardDetailDataset>(),
			waterexpectedusagesdata = new ArrayList<UsagesDashboardDetailDataset>();
	/**
	 * Monthly colour ranges of the utility last loaded: up to low is green, up to high yellow,
	 * above high red.
	 */
	public static double monthlylowrangekwh = 0, monthlyhighrangekwh = 0, monthlylowrangedollar = 0,
			monthlyhighrangedollar = 0, monthlylowrangegallon = 0, monthlyhighrangegallon = 0;

	/**
	 * The host activity, set in onAttach; the set budget button calls it with the current
	 * tabselected.
	 */
	Compare_Detail_Fragment_Listener mCallback;
	/**
	 * Stays "Power" when the arguments carry no TabSelected; any text other than Power, Water or
	 * Gas leaves all three flags false, so no comparison loads and the not-available alert shows.
	 */
	String tabselected = "Power";
	ViewPager vp_comparepager;
	TextView[] tabs;
	String[] pagetitles;
	Button bt_setbudget;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;

	public interface Compare_Detail_Fragment_Listener {
		public void onSet_Budget_Selected(String tabselected);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails here at attach time rather than
			// later on a set budget click.
			mCallback = (Compare_Detail_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comparespending_detail_pager, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		Bundle args = getArguments();
		// Both checks are needed: the fragment may have no arguments, and a Bundle without the key
		// returns null.
		if (args != null && args.getString("TabSelected") != null) {
			tabselected = args.getString("TabSelected");
		}

		vp_comparepager = (ViewPager) view.findViewById(R.id.vp_comparepager);
		bt_setbudget = (Button) view.findViewById(R.id.bt_setbudget);
		// The tab order must match pagetitles, since tab i moves the pager to page i and selectTab
		// colours tab i for page i.
		tabs = new TextView[] { (TextView) view.findViewById(R.id.tv_compareme),
				(TextView) view.findViewById(R.id.tv_comparezip),
				(TextView) view.findViewById(R.id.tv_compareutility),
				(TextView) view.findViewById(R.id.tv_compareall) };
		// FullPagerView_Compare_Fragment picks its chart by these titles.
		pagetitles = new String[] {
				DBNew.getLabelText("ML_Compare_Spending_Lbl_CompareMe", languageCode),
				DBNew.getLabelText("ML_Compare_Spending_Seg_Title_Compare_Zip", languageCode),
				DBNew.getLabelText("ML_Compare_Spending_Seg_Title_Compare_Utility", languageCode),
				DBNew.getLabelText("ML_CompareSpending_lblCompSpendingAll", languageCode) };
		for (int i = 0; i < tabs.length; i++) {
			// Copied into a final local so each click listener keeps its own page index instead of
			// the loop counter.
			final int page = i;
			tabs[i].setText(pagetitles[i]);
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					vp_comparepager.setCurrentItem(page);
				}
			});
		}
		// Recolours the tabs when the user swipes, so the highlighted tab always follows the page.
		vp_comparepager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Colours the first tab before any page exists, since the adapter is attached only after
		// loading.
		selectTab(0);

		// Shown only while the budget feature is enabled.
		bt_setbudget.setVisibility(DBNew.getFeatureShowStatus("Billing.BudgetMyBill") ? View.VISIBLE : View.GONE);
		bt_setbudget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onSet_Budget_Selected(tabselected);
			}
		});

		// Without a connection no task runs, the pager never gets an adapter and only the network
		// alert shows.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			LoadCompareTask task = new LoadCompareTask();
			// The progress dialog needs an activity context, so the task is given the activity
			// rather than the application context.
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * The pages live in the activity's support fragment manager; removing the adapter removes
	 * them with this view.
	 */
	@Override
	public void onDestroyView() {
		vp_comparepager.setAdapter(null);
		super.onDestroyView();
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			// The selected tab gets the theme colour as background and white text, the others a
			// clear background with theme-coloured text, so exactly one tab looks active.
			tabs[i].setBackgroundColor(i == position ? getResources().getColor(R.color.apptheme_color) : Color.TRANSPARENT);
			tabs[i].setTextColor(i == position ? Color.WHITE : getResources().getColor(R.color.apptheme_color));
		}
	}

	/**
	 * One page per comparison title.
	 */
	private class ComparePagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Uses the support manager of the hosting FragmentActivity, since the pages are support
		 * fragments while this fragment is a framework one.
		 */
		public ComparePagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			// Creates a fresh page from its title and index whenever the pager asks; a state pager
			// adapter drops off-screen pages and recreates them later, and they then read the
			// static lists again.
			return FullPagerView_Compare_Fragment.newInstance(pagetitles[position], position);
		}

		@Override
		public int getCount() {
			return pagetitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pagetitles[position];
		}
	}

	/**
	 * Makes the network calls off the main thread and writes the static fields there; the pages
	 * read them only after onPostExecute attaches the adapter.
	 */
	private class LoadCompareTask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			// Indeterminate and cancelled in onPostExecute.
			progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA,
					globalvariables.MSG_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String logintoken = sharedpref.loadPreferences("logintoken");
			// Matched ignoring case, so "water" also selects water; set here, before the loads,
			// because setRanges reads the water flag.
			power = tabselected.equalsIgnoreCase("Power");
			water = tabselected.equalsIgnoreCase("Water");
			gas = tabselected.equalsIgnoreCase("Gas");

			// Clears all twelve lists first so units disabled for this utility, or left from
			// another utility, show nothing instead of old data.
			clearLists();
			// Unit letters as in the usage screens: D dollars, K kWh, C CCF, W HCF, G gallons.
			if (power) {
				// Each call runs only when its feature is enabled; for example power with only
				// Power.kWh on fills the K lists and leaves the dollar lists empty.
				if (DBNew.getFeatureShowStatus("Power.$"))
					setLists("D", WebServicesPost.loadcomparespendingdata(accountnumber, "D", logintoken));
				if (DBNew.getFeatureShowStatus("Power.kWh"))
					setLists("K", WebServicesPost.loadcomparespendingdata(accountnumber, "K", logintoken));
			} else if (gas) {
				if (DBNew.getFeatureShowStatus("Gas.$"))
					setLists("D", WebServicesPost.loadcomparespendinggasdata(accountnumber, "D", logintoken));
				// The service is asked for unit C but the reply is stored under K, because
				// setLists sends any key other than D and K to the gallon lists.
				if (DBNew.getFeatureShowStatus("Gas.CCF"))
					setLists("K", WebServicesPost.loadcomparespendinggasdata(accountnumber, "C", logintoken));
			} else if (water) {
				if (DBNew.getFeatureShowStatus("Water.$"))
					setLists("D", WebServicesPost.loadcomparespendingwaterdata(accountnumber, "D", logintoken));
				if (DBNew.getFeatureShowStatus("Water.HCF"))
					setLists("K", WebServicesPost.loadcomparespendingwaterdata(accountnumber, "W", logintoken));
				if (DBNew.getFeatureShowStatus("Water.GAL"))
					setLists("G", WebServicesPost.loadcomparespendingwaterdata(accountnumber, "G", logintoken));
			}

			UsagesDashboardDetailHandler dashboardhandler = new UsagesDashboardDetailHandler();
			// Loaded for every utility, and all three dashboard lists are replaced even though
			// this tab shows only one utility.
			dashboardhandler.setParserObjIntoObj(WebServicesPost.loadusagesdashboarddetail(accountnumber, logintoken));
			expectedusagesdata = dashboardhandler.fetchpowerList();
			waterexpectedusagesdata = dashboardhandler.fetchwaterList();
			gasexpectedusagesdata = dashboardhandler.fetchGasList();

			// Water ranges come from a separate call that takes no login token; power and gas
			// share loadUsagerange.
			ArrayList<UsagesRangeDataset> usagerangedata = water ? WebServicesPost.loadWaterUsagerange(accountnumber)
					: WebServicesPost.loadUsagerange(accountnumber, logintoken);
			setRanges(usagerangedata);
			// Always 1; onPostExecute does not look at it and decides from the list sizes instead.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// The pages index the current-year lists by FullPagerView_Compare_Fragment.selectedmonth,
				// so it starts at the last month all loaded units have.
				int months = Integer.MAX_VALUE;
				ArrayList<ArrayList<CompareSpendingDataSet>> loaded = new ArrayList<ArrayList<CompareSpendingDataSet>>();
				loaded.add(CS_dollar_currentdata);
				loaded.add(CS_kwh_currentdata);
				loaded.add(CS_gallon_currentdata);
				// Empty lists are skipped, so a unit that loaded nothing does not force months to
				// 0. Example: dollars with 12 months and kWh with 11 give months 11 and
				// selectedmonth 10.
				for (ArrayList<CompareSpendingDataSet> list : loaded) {
					if (list.size() > 0 && list.size() < months) {
						months = list.size();
					}
				}
				// No current-year list has entries, so the pager stays without an adapter and an
				// alert shows instead.
				if (months == Integer.MAX_VALUE) {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_COMPARE_ME_DATA_NOT_AVL, 1, AlertMessages.OK, "");
				} else {
					FullPagerView_Compare_Fragment.selectedmonth = months - 1;
					// Attached only after selectedmonth is set, since the pages index the lists
					// with it as soon as they are created.
					vp_comparepager.setAdapter(new ComparePagerAdapter(
							((FragmentActivity) getActivity()).getSupportFragmentManager()));
					selectTab(0);
				}
			} catch (Exception e) {
				// Exceptions are only printed; the pager then keeps whatever adapter it already
				// had.
				e.printStackTrace();
			}
		}
	}

	private void clearLists() {
		// Fresh list objects rather than clear(), so a list reference taken from an earlier load
		// is not emptied under its holder.
		CS_dollar_currentdata = new ArrayList<CompareSpendingDataSet>();
		CS_dollar_previousdata = new ArrayList<CompareSpendingDataSet>();
		CS_dollar_zipdata = new ArrayList<CompareSpendingDataSet>();
		CS_dollar_utilitydata = new ArrayList<CompareSpendingDataSet>();
		CS_kwh_currentdata = new ArrayList<CompareSpendingDataSet>();
		CS_kwh_previousdata = new ArrayList<CompareSpendingDataSet>();
		CS_kwh_zipdata = new ArrayList<CompareSpendingDataSet>();
		CS_kwh_utilitydata = new ArrayList<CompareSpendingDataSet>();
		CS_gallon_currentdata = new ArrayList<CompareSpendingDataSet>();
		CS_gallon_previousdata = new ArrayList<CompareSpendingDataSet>();
		CS_gallon_zipdata = new ArrayList<CompareSpendingDataSet>();
		CS_gallon_utilitydata = new ArrayList<CompareSpendingDataSet>();
	}

	/**
	 * Parses one reply into the four lists of its unit. A new handler gives new lists, so the
	 * lists of the other units are kept.
	 */
	private void setLists(String unit, String result) {
		// A new handler per reply, so the four lists come from this reply alone.
		CompareSpendingHandler handler = new CompareSpendingHandler();
		handler.setParserObjIntoObj(result);
		if (unit.equalsIgnoreCase("D")) {
			CS_dollar_currentdata = handler.fetchcurrentdata();
			CS_dollar_previousdata = handler.fetchpreviousdata();
			CS_dollar_zipdata = handler.fetchzipdata();
			CS_dollar_utilitydata = handler.fetchutilitydata();
		} else if (unit.equalsIgnoreCase("K")) {
			CS_kwh_currentdata = handler.fetchcurrentdata();
			CS_kwh_previousdata = handler.fetchpreviousdata();
			CS_kwh_zipdata = handler.fetchzipdata();
			CS_kwh_utilitydata = handler.fetchutilitydata();
		} else {
			// Every unit other than D and K lands here, so G fills the gallon lists.
			CS_gallon_currentdata = handler.fetchcurrentdata();
			CS_gallon_previousdata = handler.fetchpreviousdata();
			CS_gallon_zipdata = handler.fetchzipdata();
			CS_gallon_utilitydata = handler.fetchutilitydata();
		}
	}

	/**
	 * Monthly ("M") ranges: type D dollars; K kWh or CCF; for water W HCF and G gallons.
	 */
	private void setRanges(ArrayList<UsagesRangeDataset> usagerangedata) {
		// Reset first, so a type missing from the reply, or a null reply, leaves its range at 0
		// instead of a value from an earlier load.
		monthlylowrangekwh = 0;
		monthlyhighrangekwh = 0;
		monthlylowrangedollar = 0;
		monthlyhighrangedollar = 0;
		monthlylowrangegallon = 0;
		monthlyhighrangegallon = 0;
		if (usagerangedata == null) {
			return;
		}
		// When the reply holds two monthly rows of the same type, the later row wins.
		for (int i = 0; i < usagerangedata.size(); i++) {
			UsagesRangeDataset range = usagerangedata.get(i);
			// Only monthly rows count; rows of any other mode are skipped.
			if (!range.getRangeMode().equalsIgnoreCase("M")) {
				continue;
			}
			if (range.getType().equalsIgnoreCase("D")) {
				monthlylowrangedollar = range.getLowRange();
				monthlyhighrangedollar = range.getHighRange();
			} else if (range.getType().equalsIgnoreCase(water ? "W" : "K")) {
				// For water the W rows fill these fields and K rows are ignored; for power and gas
				// it is the K rows. Example: a water row of type W with low 10 and high 20 gives
				// monthlylowrangekwh 10 and monthlyhighrangekwh 20.
				monthlylowrangekwh = range.getLowRange();
				monthlyhighrangekwh = range.getHighRange();
			} else if (range.getType().equalsIgnoreCase("G")) {
				monthlylowrangegallon = range.getLowRange();
				monthlyhighrangegallon = range.getHighRange();
			}
		}
	}
}

package com.solsavo.scm.calamerica.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.solsavo.scm.calamerica.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm.calamerica.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Water usage screen. Loads water usage range and dashboard data in the background,
 * fills the usage labels for the selected view, and then refreshes the chosen period view.
 */
public class WaterusageFragment extends Fragment {

	ProgressDialog progressdialog;
	SharedprefStorage sharedpref;
	TextView tv_projectednextbill, tv_todayusgaevalue, tv_sofarthismonthvalue;
	public TextView  tv_current_charges_detail,tv_calender_icon;
	public	 Button btn_bimonthly;;
	Boolean hourly = true, daily = true, monthly = true, seasonal = true, biMonthly = true;
	String waterusagetentativestring = "";
	int currentstate1 = 1;
	int currentstate2 = 1;

	DBHelper DBNew = null;
	String accountnumber = "";

	double hourlylowrangekwh = 0.0D, dailylowrangegallon = 0.0D,
			monthlylowrangegallon = 0.0D, seasonallowrangegallon = 0.0D;
	double hourlyhighrangekwh = 0.0D, dailyhighrangegallon = 0.0D,
			monthlyhighrangegallon = 0.0D, seasonalhighrangegallon = 0.0D;
	double hourlylowrangedollar = 0.0D, dailylowrangedollar = 0.0D,
			monthlylowrangedollar = 0.0D, seasonallowrangedollar = 0.0D;
	double hourlyhighrangedollar = 0.0D, dailyhighrangedollar = 0.0D,
			monthlyhighrangedollar = 0.0D, seasonalhighrangedollar = 0.0D;
	double hourlylowrangegallon = 0.0D, hourlyhighrangegallon = 0.0D;

	ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();

	ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();

	/**
	 * Fetches the dashboard text and the water usage ranges off the UI thread. onPostExecute then
	 * parses the text, fills the labels and refreshes the selected period view on the UI thread.
	 */
	private class callwaterwebservicetask extends
			AsyncTask<Void, Void, Integer> {

		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

			// applicationContext must be set before execute() is called, because the dialog is
			// built from it here.
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... arg0) {

			// The list is cleared first so ranges from an earlier run are never mixed with the
			// reload.
			if(!usagerangedata.isEmpty()) {
				usagerangedata.clear();	
			}

			// Only the raw response is kept here. It is parsed in onPostExecute, so a bad response
			// fails there, not in the background.
			waterusagetentativestring = WebServicesPost.loadusagesdashboarddetail(accountnumber,
					sharedpref.loadPreferences("logintoken"));
			boolean isdataupdate = true;
			if (isdataupdate) {

				// This replaces the list reference with the fetched ranges. The stored water
				// ranges for this account are then overwritten with them.
				usagerangedata = WebServicesPost.loadWaterUsagerange(accountnumber);
				DBNew.updaterangeTable("water", usagerangedata,
						accountnumber);

			} else {

				Cursor rangecursor = DBNew.getrangeData("water", accountnumber);
				if (rangecursor.getCount() <= 0) {
					usagerangedata = WebServicesPost.loadWaterUsagerange(accountnumber);
					DBNew.addrangeTable("water", usagerangedata,
							accountnumber);

				} else {

					if (rangecursor.moveToFirst()) {
						do {
							UsagesRangeDataset rangedata = new UsagesRangeDataset();

							rangedata.setRangeMode(rangecursor.getString(2));
							rangedata.setType(rangecursor.getString(3));

							if (!rangecursor.getString(4).equalsIgnoreCase("")) {
								rangedata.setLowRange(Double.parseDouble(rangecursor
										.getString(4)));
							} else {
								rangedata.setLowRange(0.0D);
							}

							if (!rangecursor.getString(5).equalsIgnoreCase("")) {
								rangedata.setHighRange(Double.parseDouble(rangecursor
										.getString(5)));
							} else {
								rangedata.setHighRange(0.0D);
							}

							usagerangedata.add(rangedata);

						} while (rangecursor.moveToNext());

					}
				}

			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// The dialog is closed before any parsing. A failure below therefore cannot leave it
			// on screen.
			progressdialog.cancel();

			try {

				UsagesDashboardDetailHandler dashboardhandler = new UsagesDashboardDetailHandler();
				dashboardhandler.setParserObjIntoObj(waterusagetentativestring);
				usagesdashboarddata = dashboardhandler.fetchwaterList();

				// With an empty dashboard list, the labels keep their current text. Each loop pass
				// writes the same labels, so the last entry's values are the ones shown.
				if (usagesdashboarddata.size() > 0) {

					try {

						tv_todayusgaevalue.setBackgroundResource(R.drawable.rounded_usage_shape);
					    GradientDrawable bgShape = (GradientDrawable)tv_todayusgaevalue.getBackground();
					    bgShape.setColor(getActivity().getResources().getColor(R.color.low_usage));

						for (int i = 0; i < usagesdashboarddata.size(); i++) {

							tv_current_charges_detail
							.setBackgroundResource(R.drawable.rounded_usage_shape);
						 bgShape = (GradientDrawable) tv_current_charges_detail
									.getBackground();
						bgShape.setColor(getActivity()
								.getResources()
								.getColor(R.color.apptheme_color));

							if (!usagesdashboarddata.get(i)
									.getProjectedNextBill().toString()
									.equalsIgnoreCase("")) {

								tv_projectednextbill.setText("$"
										+ usagesdashboarddata.get(i)
												.getProjectedNextBill()
												.toString());
							} else {

								tv_projectednextbill.setText("$" + "0.0");
							}

							// currentstate1 picks the unit: 2 shows dollars, 1 shows CCF and 3
							// shows gallons. Any other value updates only the projected bill.
							if (currentstate1 == 2) {

								if (!usagesdashboarddata.get(i)
										.getWaterExpectedUsage().toString()
										.equalsIgnoreCase("")) {

									tv_current_charges_detail.setText("$"
											+ usagesdashboarddata.get(i)
													.getWaterExpectedUsage()
													.toString());
								} else {

									tv_current_charges_detail.setText("$"
											+ "0.0");
								}

								if (!usagesdashboarddata.get(i)
										.getWaterUsageSoFar().toString()
										.equalsIgnoreCase("")) {

									tv_sofarthismonthvalue.setText("$"
											+ usagesdashboarddata.get(i)
													.getWaterUsageSoFar()
													.toString());
								} else {

									tv_sofarthismonthvalue.setText("$"
											+ "0.0");
								}

							} else if (currentstate1 == 1) {

								if (!usagesdashboarddata.get(i)
										.getWaterunitexpectedusage()
										.toString().equalsIgnoreCase("")) {

									tv_current_charges_detail
											.setText(usagesdashboarddata.get(i)
													.getWaterunitexpectedusage()
													.toString() + " CCF");
								} else {

									tv_current_charges_detail
											.setText("0.0" + " CCF");
								}

								if (!usagesdashboarddata.get(i)
										.getWaterunitusagesofar().toString()
										.equalsIgnoreCase("")) {

									tv_sofarthismonthvalue
											.setText(usagesdashboarddata
													.get(i)
													.getWaterunitusagesofar()
													.toString() + " CCF");
								} else {

									tv_sofarthismonthvalue
											.setText("0.0" + " CCF");
								}

							} else if (currentstate1 == 3) {

								if (!usagesdashboarddata.get(i)
										.getWaterunitexpectedusage()
										.toString().equalsIgnoreCase("")) {

									DecimalFormat df1 = new DecimalFormat(
											"#0.00");
									// CCF to gallons
									Double ftvalue = Double
											.parseDouble(usagesdashboarddata
													.get(i)
													.getWaterunitexpectedusage())
											* 748;

									// Values of 1000 gallons or more are scaled to thousands and
									// get a "K" prefix on the unit.
									if (ftvalue >= 1000) {
										ftvalue = ftvalue / 1000;
										String finalvalue = df1
												.format(ftvalue);

										tv_current_charges_detail
												.setText(finalvalue + "K GL");

									} else {

										String finalvalue = df1
												.format(ftvalue);
										tv_current_charges_detail
												.setText(finalvalue + " GL");

									}

								} else {

									tv_current_charges_detail
											.setText("0.0" + " GL");
								}

								if (!usagesdashboarddata.get(i)
										.getWaterunitusagesofar().toString()
										.equalsIgnoreCase("")) {

									DecimalFormat df1 = new DecimalFormat(
											"#0.00");
									// A non-numeric value makes parseDouble throw. The catch below
									// then stops every remaining label update.
									Double ftvalue = Double
											.parseDouble(usagesdashboarddata
													.get(i)
													.getWaterunitusagesofar())
											* 748;

									if (ftvalue >= 1000) {
										ftvalue = ftvalue / 1000;
										String finalvalue = df1
												.format(ftvalue);

										tv_sofarthismonthvalue
												.setText(finalvalue + "K GL");

									} else {

										String finalvalue = df1
												.format(ftvalue);
										tv_sofarthismonthvalue
												.setText(finalvalue + " GL");

									}

								} else {

									tv_sofarthismonthvalue
											.setText("0.0" + " GL");
								}

							}
						}

					} catch (Exception e) {

						// A failure here leaves the range and view refresh below still running.
						e.printStackTrace();
					}
				}

				try {

					// Each range record is matched case-insensitively on its mode (H, D, M or S)
					// and its type. If a mode/type pair appears more than once, the later record
					// overwrites the earlier one. Pairs with no record keep their previous values.
					for (int k = 0; k < usagerangedata.size(); k++) {

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("H")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("W")) {
							hourlylowrangekwh = usagerangedata.get(k)
									.getLowRange();
							hourlyhighrangekwh = usagerangedata.get(k)
									.getHighRange();

						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("H")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("D")) {
							hourlylowrangedollar = usagerangedata.get(k)
									.getLowRange();
							hourlyhighrangedollar = usagerangedata.get(k)
									.getHighRange();
						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("D")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("G")) {
							dailylowrangegallon = usagerangedata.get(k)
									.getLowRange();
							dailyhighrangegallon = usagerangedata.get(k)
									.getHighRange();
						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("D")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("D")) {
							dailylowrangedollar = usagerangedata.get(k)
									.getLowRange();
							dailyhighrangedollar = usagerangedata.get(k)
									.getHighRange();
						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("M")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("G")) {
							try {

								// Monthly gallon ranges are stored in thousands. For example, a
								// high range of 12000 becomes 12.0.
								monthlylowrangegallon = usagerangedata.get(k)
										.getLowRange() / 1000;
								monthlyhighrangegallon = usagerangedata.get(k)
										.getHighRange() / 1000;

							} catch (Exception e) {

							}

						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("M")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("D")) {
							monthlylowrangedollar = usagerangedata.get(k)
									.getLowRange();
							monthlyhighrangedollar = usagerangedata.get(k)
									.getHighRange();
						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("S")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("G")) {
							seasonallowrangegallon = usagerangedata.get(k)
									.getLowRange();
							seasonalhighrangegallon = usagerangedata.get(k)
									.getHighRange();
						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("S")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("D")) {
							seasonallowrangedollar = usagerangedata.get(k)
									.getLowRange();
							seasonalhighrangedollar = usagerangedata.get(k)
									.getHighRange();
						}

						// Hourly type "W" fills the hourly...kwh fields, and type "G" fills these
						// separate gallon fields.
						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("H")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("G")) {
							hourlylowrangegallon = usagerangedata.get(k)
									.getLowRange();
							hourlyhighrangegallon = usagerangedata.get(k)
									.getHighRange();

						}
					}

				} catch (Exception e) {

				}

				// currentstate2 3 means monthly and 5 means bimonthly. Both share check_monthly()
				// and differ only in which button is highlighted. The first branch is taken when
				// either of those periods is enabled. The flags do not have to match the state.
				if ((currentstate2 == 3 || currentstate2 == 5)
						&& (monthly == true || biMonthly == true)) {

					if (currentstate2 == 3) {

						button_monthly_selected();

					} else {
						
						btn_bimonthly.setBackgroundColor(getResources().getColor(
								R.color.usagebutton_selected_color));
						btn_bimonthly.setTextColor(getResources().getColor(
								R.color.usagebutton_selected_textcolor));

					}

					check_monthly();

				}else if (currentstate2 == 3 && monthly == false && daily == true) {

					button_daily_selected();
					currentstate2 = 2;tv_calender_icon.setVisibility(View.VISIBLE);
					check_daily();

				} else if (currentstate2 == 3 && monthly == false
						&& daily == false && hourly == true) {

					button_hourly_selected();
					currentstate2 = 1;tv_calender_icon.setVisibility(View.VISIBLE);
					check_hourly();

				}else if (currentstate2 == 3 && monthly == false
						&& daily == false && hourly == false && seasonal == true) {

					button_seasonal_selected();
					currentstate2 = 4;tv_calender_icon.setVisibility(View.VISIBLE);
					check_seasonal();

				}

				
			} catch (Exception e) {

				// Any failure in parsing or display ends up here, and the dialog is cancelled
				// again.
				progressdialog.cancel();
			}
		}
	}
}

/*
 * Drives the usage, usage-rate and compare-spending screens through their UI under Robolectric,
 * and checks chart bars, axis labels, colours, summary texts, alerts and cached rows against
 * figures that UsageCalls works out from the same portal test data. A typical path logs in, finds
 * a dashboard tile through grid and tile, taps a card, then calls chart(fragment, before), which
 * polls the view until a chart object other than before holds data; bars and line then read values
 * out for the assertions. Several tests edit portal.data() before opening a screen, so the app's
 * requests get those altered replies. After each click the next chart call must pass the previous
 * chart, and idle drains the main looper so posted click work and dialogs finish before anything
 * is read.
 */
package com.solsavo.scm.calamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.Highlight;
import com.solsavo.dynamicgridview.DynGridViewItemData;
import com.solsavo.scm.calamerica.Handler.CompareSpendingHandler;
import com.solsavo.scm.calamerica.dataset.Cachedataset;
import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.fragments.FullPagerView_Compare_Fragment;
import com.solsavo.scm.calamerica.fragments.WaterusageFragment;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.PhoneNetwork;
import standin.portal.calls.UsageCalls;

/** Usage and comparison jobs U1-U4, and the rules they rest on. */
public class UsageJobsTest extends AppTestCase {

	/**
	 * The GridView must be the first child of li_middlelayout; if the layout puts anything else
	 * there, the casts throw ClassCastException.
	 */
	static GridView grid(Dashboard_Screen d) {
		return (GridView) ((LinearLayout) d.findViewById(R.id.li_middlelayout)).getChildAt(0);
	}

	/** Taps the dashboard tile with the label of key and returns the screen it opens. */
	<T extends Activity> T tile(Dashboard_Screen d, String key, Class<T> screen) {
		// Waits both for adapter items and for laid-out child views, because the click below
		// passes the child view at i, and getChildAt counts only views the grid has created.
		waitUntil("dashboard tiles", () -> grid(d).getCount() > 0 && grid(d).getChildCount() > 0);
		for (int i = 0; i < grid(d).getCount(); i++) {
			// Tiles are matched on their shown text, case-insensitively, against the label looked
			// up for key; the first matching position wins.
			if (((DynGridViewItemData) grid(d).getItemAtPosition(i)).getLabel().equalsIgnoreCase(label(key))) {
				grid(d).performItemClick(grid(d).getChildAt(i), i, i);
				// The click's result is handed to next, which supplies the started screen as the
				// requested class.
				return next(d, screen);
			}
		}
		// A missing tile fails the test here rather than returning null to the caller.
		throw new AssertionError("no tile " + key);
	}

	/** The charts under root, in layout order. */
	static List<View> find(View root, Class<?> type) {
		// Walks the tree depth-first, parent before children, so index 0 is the first match in
		// layout order; this works for any type passed in, not only charts.
		List<View> found = new ArrayList<>();
		// A matching ViewGroup is still searched inside. A null root is not an instance of
		// anything, so it yields an empty list.
		if (type.isInstance(root)) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** Lets the app's background loads finish here, so none ends in the next test. */
	// ---- helpers ----

	static void idle() {
		// Runs the tasks queued on the main looper now, so click handlers, fragment transactions
		// and dialog showing take effect before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in, taps the Usage tile and the card with the text card; returns the screen. */
	Usage_Screen openUsage(String user, String password, String card) {
		// The same login serves every test that uses this helper, and the card is tapped by its
		// visible text, e.g. "Water" or "Power".
		Dashboard_Screen d = logIn(user, password);
		Usage_Screen u = tile(d, "ML_DASHBOARD_Lbl_Usage", Usage_Screen.class);
		tapText(u, card);
		return u;
	}

	/** The chart the view shows now in its li_chartlayout, once it differs from `before`. */
	static Chart<?> chart(Fragment f, Chart<?> before) {
		// A one-slot array lets the polling lambda hand its result out, since captured locals must
		// be effectively final.
		Chart<?>[] now = new Chart<?>[1];
		waitUntil("a new chart", () -> {
			// Before the fragment has created its view, getView is null and the poll just counts
			// as no chart yet.
			View v = f.getView() == null ? null : f.getView().findViewById(R.id.li_chartlayout);
			List<View> charts = v == null ? new ArrayList<>() : find(v, Chart.class);
			now[0] = charts.isEmpty() ? null : (Chart<?>) charts.get(0);
			// The wait ends only when a chart exists, is a different object from before and has
			// data; with before null, any chart with data ends it, which is how the first chart of
			// a freshly opened fragment is taken.
			return now[0] != null && now[0] != before && now[0].getData() != null;
		});
		return now[0];
	}

	/** The values of a chart's first bar data set (or of data set n), in x order. */
	static List<Float> bars(Chart<?> c) {
		return bars(c, 0);
	}

	static List<Float> bars(Chart<?> c, int n) {
		// A combined chart (bars plus a line overlay) is narrowed to its bar part, so n counts bar
		// data sets only; an n past the last data set throws IndexOutOfBoundsException.
		ChartData<?> data = c.getData() instanceof CombinedData ? ((CombinedData) c.getData()).getBarData() : c.getData();
		List<Float> v = new ArrayList<>();
		for (Entry e : data.getDataSets().get(n).getEntries()) {
			// getVal is the entry's y value; entries are collected in the data set's own order,
			// which the tests index as x positions.
			v.add(e.getVal());
		}
		return v;
	}

	static LineData line(Chart<?> c) {
		// The cast requires a CombinedData chart, so this is only called where a line overlay such
		// as temperature or allocation is drawn.
		return ((CombinedData) c.getData()).getLineData();
	}

	static void assertBar(String what, double expected, float bar) {
		// The expected figure goes through UsageCalls.fmt and back to a number, so the bar is
		// compared at the precision the app formats; the 0.006 delta absorbs float error in the
		// stored bar.
		assertEquals(what, Double.parseDouble(UsageCalls.fmt(expected)), bar, 0.006);
	}

	static String text(Fragment f, int id) {
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}

	/** Picks a day in the date dialog the view's calendar icon opens. */
	static void pickDate(Fragment f, LocalDate day) {
		// The calendar icon opens a DatePickerDialog; idle lets it show so getLatestDialog returns
		// it.
		f.getView().findViewById(R.id.tv_calender_icon).performClick();
		idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so 5 March 2012 becomes updateDate(2012, 2, 5).
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		// Pressing the positive button delivers the date to the dialog's listener; the idle after
		// it lets the resulting reload start.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	// ---- U1 ----

	@Test
	public void U1_waterUsageShowsTheReadingsByPeriodUnitAndDateWithWeatherAndSummary() {
		Usage_Screen u = openUsage("maria.lopez", "Sunny#2024", "Water");
		WaterusageFragment w = (WaterusageFragment) u.getFragmentManager().findFragmentByTag("WaterusageFragment");
		UsageCalls.Meter m = UsageCalls.meter(portal.data(), "100100001", "W");
		// Periods are worked out from the month of the meter's last reading, not from the phone's
		// clock.
		YearMonth month = YearMonth.from(m.last);

		// It opens on two-month periods in dollars; the last is the last two months to yesterday.
		Chart<?> c = chart(w, null);
		assertEquals(6, bars(c).size());
		// Bar 5, the last of six, must equal the dollars of the previous month plus the current
		// month.
		assertBar("last two months $", m.month(month.minusMonths(1), "D") + m.month(month, "D"), bars(c).get(5));
		// The summary: this month so far and projected, from the same readings.
		double soFar = m.sum(month.atDay(1).atStartOfDay(), m.last.plusDays(1).atStartOfDay(), "D");
		assertEquals("$" + UsageCalls.fmt(soFar), text(w, R.id.tv_sofarthismonthvalue));

		w.btn_monthly.performClick();
		c = chart(w, c);
		assertEquals(12, bars(c).size());
		// Month labels use the short US English name, e.g. "Mar", at index 11, the newest month.
		assertEquals(month.getMonth().getDisplayName(TextStyle.SHORT, Locale.US), c.getData().getXVals().get(11));
		assertBar("this month $", m.month(month, "D"), bars(c).get(11));

		w.btn_gallon_arrow.performClick();
		c = chart(w, c);
		assertBar("this month GL", m.month(month, "G"), bars(c).get(11));

		// Hourly gallons of yesterday, then of a day picked in the calendar.
		w.btn_hourly.performClick();
		c = chart(w, c);
		// Hourly labels are zero-padded 12-hour times; index i is the hour i, so 17 is 05:00 PM.
		assertEquals(24, bars(c).size());
		assertEquals("12:00 AM", c.getData().getXVals().get(0));
		assertEquals("08:00 AM", c.getData().getXVals().get(8));
		assertEquals("12:00 PM", c.getData().getXVals().get(12));
		assertEquals("05:00 PM", c.getData().getXVals().get(17));
		assertBar("yesterday 5 pm GL", m.hour(m.last.atTime(17, 0), "G"), bars(c).get(17));
		// A day nine days before the last reading, so the calendar date differs from the default
		// day shown.
		LocalDate day = m.last.minusDays(9);
		pickDate(w, day);
		c = chart(w, c);
		// The period text is trimmed because only the date itself is compared.
		assertEquals(day.format(UsageCalls.DAY), text(w, R.id.tv_period_detail).trim());
		assertBar("picked day 8 am GL", m.hour(day.atTime(8, 0), "G"), bars(c).get(8));

		// Daily in HCF, then in dollars with the temperature line.
		w.btn_daily.performClick();
		c = chart(w, c);
		w.btn_hcf_arrow.performClick();
		c = chart(w, c);
		// In HCF mode the axis title reads CCF, so unit names differ between the HCF button and
		// the shown text.
		assertEquals("CCF", text(w, R.id.tv_yaxistitle));
		assertEquals(30, bars(c).size());
		// Thirty daily bars end at index 29, the day of the last reading.
		assertBar("yesterday HCF", m.day(m.last, "W"), bars(c).get(29));
		w.btn_dollar_arrow.performClick();
		c = chart(w, c);
		assertBar("yesterday $", m.day(m.last, "D"), bars(c).get(29));
		w.sw_weather_overlay.setChecked(true);
		c = chart(w, c);
		assertNotNull("temperature line", line(c));
		// The high temperature reply carries a " F" suffix, which is stripped before comparing it
		// with the line point at index 29.
		String high = UsageCalls.weather(portal.data(), "94101", m.last).get("High_fahrenheit").getAsString();
		assertEquals(Float.parseFloat(high.replace(" F", "")),
				line(c).getDataSets().get(0).getEntryForXIndex(29).getVal(), 0.01);

		// Seasons, kept in the water cache; a tapped season opens month by month.
		w.btn_seasonal.performClick();
		c = chart(w, c);
		int last = bars(c).size() - 1;
		// The seasonal rows stored for this account under key 2 match the bar count one to one,
		// and the power seasonal table stays empty, so water seasons are cached only in the water
		// table.
		assertEquals(last + 1, DBHelper.getInstance(app).getwaterusage_SeasonalData("100100001", 2).getCount());
		assertEquals(0, DBHelper.getInstance(app).getpowerusage_SeasonalData("100100001", 2).getCount());
		// Highlighting the newest bar stands for tapping that season; the drill-down shows its
		// three months.
		c.highlightValues(new Highlight[] {new Highlight(last, 0)});
		c = chart(w, c);
		assertEquals(3, bars(c).size());

		// The info pop-up of the projected bill.
		w.getView().findViewById(R.id.iv_projected_info).performClick();
		// The info icon's alert message must equal the looked-up label text exactly.
		idle();
		assertEquals(label("ML_PowerUSAGE_SPAN_PREDICTED_THIS_INFO"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * Two overloads exist because the usage views are android.app fragments while the compare
	 * pages are support-library fragments.
	 */
	static View view(Fragment f, int id) {
		return f.getView().findViewById(id);
	}

	static View view(android.support.v4.app.Fragment f, int id) {
		return f.getView().findViewById(id);
	}

	static String text(android.support.v4.app.Fragment f, int id) {
		return ((TextView) view(f, id)).getText().toString();
	}

	// ---- U2 ----

	@Test
	public void U2_powerNetUsageFifteenMinutesGasAndSolarComeFromTheReadings() {
		Usage_Screen u = openUsage("maria.lopez", "Sunny#2024", "Power");
		Fragment p = u.getFragmentManager().findFragmentByTag("PowerusageFragment");
		UsageCalls.Meter e = UsageCalls.meter(portal.data(), "100100001", "E");
		UsageCalls.Meter pv = UsageCalls.meter(portal.data(), "100100001", "PV");
		YearMonth month = YearMonth.from(e.last);

		// An account with solar sees net usage: power used above the axis, solar made below.
		Chart<?> c = chart(p, null);
		// Data set 0 holds power used and data set 1 the solar made, stored as negative values so
		// it draws below the axis.
		assertBar("power this month $", e.month(month, "D"), bars(c, 0).get(11));
		assertBar("solar this month $", -pv.month(month, "D"), bars(c, 1).get(11));

		view(p, R.id.btn_kWh_arrow).performClick();
		c = chart(p, c);
		view(p, R.id.btn_15mins).performClick();
		c = chart(p, c);
		// Ninety-six quarter-hour bars; hour 17 covers indices 68 to 71 (17 × 4 = 68), and their
		// sum must match the hourly kWh within 0.03.
		assertEquals(96, bars(c).size());
		float fivePm = bars(c).get(68) + bars(c).get(69) + bars(c).get(70) + bars(c).get(71);
		assertEquals(e.hour(e.last.atTime(17, 0), "K"), fivePm, 0.03);

		view(p, R.id.btn_hourly).performClick();
		c = chart(p, c);
		assertEquals(24, bars(c).size());
		assertBar("power yesterday 5 pm kWh", e.hour(e.last.atTime(17, 0), "K"), bars(c, 0).get(17));
		// Solar is also negative in the hourly chart, at index 12 for noon.
		assertBar("solar yesterday noon kWh", -pv.hour(e.last.atTime(12, 0), "K"), bars(c, 1).get(12));
		LocalDate day = e.last.minusDays(20);
		pickDate(p, day);
		c = chart(p, c);
		// The picked day is twenty days before the last reading, and index 19 is 7 pm.
		assertBar("power picked day 7 pm kWh", e.hour(day.atTime(19, 0), "K"), bars(c, 0).get(19));

		// Back to the cards, then gas by month and by hour.
		u.onBackPressed();
		idle();
		tapText(u, "Gas");
		Fragment g = u.getFragmentManager().findFragmentByTag("Gas_Usages_Fragment");
		UsageCalls.Meter gas = UsageCalls.meter(portal.data(), "100100001", "G");
		// A new fragment has no earlier chart, so null accepts its first drawn chart.
		c = chart(g, null);
		assertBar("gas this month $", gas.month(month, "D"), bars(c).get(11));
		view(g, R.id.btn_kWh_arrow).performClick();
		c = chart(g, c);
		view(g, R.id.btn_hourly).performClick();
		c = chart(g, c);
		// Gas hourly values use unit code "C" and index 7 for 7 am of the last reading day.
		assertBar("gas yesterday 7 am CCF", gas.hour(gas.last.atTime(7, 0), "C"), bars(c).get(7));

		// Solar: the last ten days in dollars, then the next ten expected.
		u.onBackPressed();
		idle();
		tapText(u, "Solar");
		Fragment s = u.getFragmentManager().findFragmentByTag("GenerationFragment");
		c = chart(s, null);
		// Ten daily bars, the newest at index 9.
		assertEquals(10, bars(c).size());
		assertBar("solar yesterday $", pv.day(pv.last, "D"), bars(c).get(9));
		view(s, R.id.btn_next10days).performClick();
		c = chart(s, c);
		// Only the last ten characters of the period text are compared, which matches today plus
		// nine days only while UsageCalls.DAY renders ten characters.
		assertEquals(LocalDate.now().plusDays(9).format(UsageCalls.DAY),
				text(s, R.id.tv_period_detail).substring(text(s, R.id.tv_period_detail).length() - 10));
	}

	@Test
	public void U2_powerOpenedOfflineShowsTheNetworkAlert() {
		Usage_Screen u = usageOffline();
		tapText(u, "Power");
		// The fragment still creates its view offline; only its data request is refused.
		assertNotNull(u.getFragmentManager().findFragmentByTag("PowerusageFragment").getView());
		boolean alerted = false;
		// Every shown dialog is checked because a progress dialog may be the latest one.
		// ProgressDialog extends AlertDialog, so it is excluded explicitly, and |= keeps any match
		// found.
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
			alerted |= shown instanceof AlertDialog && !(shown instanceof android.app.ProgressDialog)
					&& label("ML_Msg_InternetConnection").equals(shadowOf((AlertDialog) shown).getMessage().toString());
		}
		assertTrue("the network alert", alerted);
	}

	/** Logs in and opens the usage screen, then disconnects the phone's networks. */
	Usage_Screen usageOffline() {
		Dashboard_Screen d = logIn("maria.lopez", "Sunny#2024");
		Usage_Screen u = tile(d, "ML_DASHBOARD_Lbl_Usage", Usage_Screen.class);
		// Networks are cut only after the usage screen is open, so the login and tile steps still
		// run online and only later requests see the phone offline.
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) u.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		for (android.net.NetworkInfo n : cm.getAllNetworkInfo()) {
			shadowOf(n).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
		}
		return u;
	}

	/** Opens the water card with the phone's networks disconnected; returns the water view. */
	WaterusageFragment waterOffline() {
		Usage_Screen u = usageOffline();
		tapText(u, "Water");
		return (WaterusageFragment) u.getFragmentManager().findFragmentByTag("WaterusageFragment");
	}

	/** The water view of account 100100001 for a customer whose service began on since. */
	WaterusageFragment waterSince(LocalDate since) {
		// The start date is written into the meter reply before the screen opens, so every request
		// made by the view sees it.
		portal.data().object("usage").getAsJsonObject("Meters").getAsJsonObject("100100001")
				.addProperty("Since", since.format(UsageCalls.DAY));
		Usage_Screen u = openUsage("maria.lopez", "Sunny#2024", "Water");
		return (WaterusageFragment) u.getFragmentManager().findFragmentByTag("WaterusageFragment");
	}

	/** The range colour the stand-in's high-usage flag gives a bar of value v in the mode. */
	int rangeColour(UsageCalls.Meter m, String mode, double v) {
		// Only two colours are distinguished: above the upper bound of the account's dollar range
		// for the mode is high, anything else low, which suffices for the newest bars these tests
		// check.
		return app.getResources().getColor(v > UsageCalls.range(m, mode, "D")[1] ? R.color.high_usage : R.color.low_usage);
	}

	@Test
	public void waterMonthsOfANewCustomerStayUnderTheirMonths() {
		// Yesterday's month, so a first-of-month run still counts the previous month as the last
		// complete one.
		YearMonth lastMonth = YearMonth.from(LocalDate.now().minusDays(1));
		// Service starting on the 1st two months back covers three months, which end up at bars 9
		// to 11.
		WaterusageFragment w = waterSince(lastMonth.minusMonths(2).atDay(1));
		UsageCalls.Meter m = UsageCalls.meter(portal.data(), "100100001", "W");
		Chart<?> c = chart(w, null);
		w.btn_monthly.performClick();
		c = chart(w, c);
		// Nine months before the service are blank; the last three are in place with their colours.
		assertEquals(12, bars(c).size());
		// Bar 8 is the last month before service and is drawn with the value -1.
		assertEquals(-1f, bars(c).get(8), 0);
		assertBar("last month $", m.month(lastMonth, "D"), bars(c).get(11));
		assertEquals(rangeColour(m, "M", m.month(lastMonth, "D")), c.getData().getDataSets().get(0).getColor(11));
		w.btn_hcf_arrow.performClick();
		c = chart(w, c);
		// The line point at the last month equals 0.42 times the month's day count, e.g. 31 days
		// gives 13.02, matching the per-day 0.42 checked in the daily test.
		assertEquals(0.42 * lastMonth.lengthOfMonth(), line(c).getDataSets().get(0).getEntryForXIndex(11).getVal(), 0.01);
	}

	@Test
	public void waterDaysOfANewCustomerStayUnderTheirDays() {
		LocalDate yesterday = LocalDate.now().minusDays(1);
		// Service starting nine days before yesterday covers ten days, the newest at index 29.
		WaterusageFragment w = waterSince(yesterday.minusDays(9));
		UsageCalls.Meter m = UsageCalls.meter(portal.data(), "100100001", "W");
		Chart<?> c = chart(w, null);
		w.btn_daily.performClick();
		c = chart(w, c);
		assertEquals(30, bars(c).size());
		assertBar("yesterday $", m.day(yesterday, "D"), bars(c).get(29));
		assertEquals(rangeColour(m, "D", m.day(yesterday, "D")), c.getData().getDataSets().get(0).getColor(29));
		w.btn_hcf_arrow.performClick();
		c = chart(w, c);
		assertEquals(0.42, line(c).getDataSets().get(0).getEntryForXIndex(29).getVal(), 0.01);
		w.sw_weather_overlay.setChecked(true);
		c = chart(w, c);
		// Switching on the weather overlay must not change the HCF bar values.
		assertBar("yesterday HCF with the weather", m.day(yesterday, "W"), bars(c).get(29));
	}

	/** A utility without water allocation: the CCF charts by month and by day still reach the tallest bar. */
	@Test
	public void waterChartsWithoutAllocationReachTheTallestBar() {
		// Removing the Allocation entry makes the reply carry no allocation figures.
		portal.data().object("usage").remove("Allocation");
		Usage_Screen u = openUsage("maria.lopez", "Sunny#2024", "Water");
		WaterusageFragment w = (WaterusageFragment) u.getFragmentManager().findFragmentByTag("WaterusageFragment");
		Chart<?> c = chart(w, null);
		w.btn_hcf_arrow.performClick();
		c = chart(w, c);
		for (Button period : List.of(w.btn_monthly, w.btn_daily)) {
			period.performClick();
			c = chart(w, c);
			// The left axis maximum must be at least the tallest bar, so no bar is cut off in the
			// monthly or daily views.
			assertTrue(((BarLineChartBase<?>) c).getAxisLeft().getAxisMaxValue() >= Collections.max(bars(c)));
		}
	}

	@Test
	public void waterSeasonMonthsInCcfShowTheMonthsUsage() {
		Usage_Screen u = openUsage("maria.lopez", "Sunny#2024", "Water");
		WaterusageFragment w = (WaterusageFragment) u.getFragmentManager().findFragmentByTag("WaterusageFragment");
		UsageCalls.Meter m = UsageCalls.meter(portal.data(), "100100001", "W");
		Chart<?> c = chart(w, null);
		w.btn_hcf_arrow.performClick();
		c = chart(w, c);
		w.btn_seasonal.performClick();
		c = chart(w, c);
		// The season before this one, opened month by month, shows its last month.
		c.highlightValues(new Highlight[] {new Highlight(bars(c).size() - 2, 0)});
		// The drill-down chart is only waited for; the check reads the summary text below.
		chart(w, c);
		YearMonth month = YearMonth.from(m.last);
		// month % 12 / 3 groups Dec–Feb as 0, Mar–May as 1, Jun–Aug as 2 and Sep–Nov as 3.
		int season = month.getMonthValue() % 12 / 3;
		// Steps back until the season changes, landing on the previous season's last month; e.g. a
		// last reading in April goes to March (same season) and stops at February.
		while (month.getMonthValue() % 12 / 3 == season) {
			month = month.minusMonths(1);
		}
		assertEquals(UsageCalls.fmt(m.month(month, "W")) + " CCF", text(w, R.id.tv_todayusgaevalue));
	}

	@Test
	public void waterOpenedOfflineAlertsAgainWhenTheHourlyTabIsTapped() {
		WaterusageFragment w = waterOffline();
		// The alert shown on opening is dismissed, so the check below can only pass on a fresh
		// alert from the hourly tap.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		w.btn_hourly.performClick();
		idle();
		assertEquals(label("ML_Msg_InternetConnection"), alertMessage());
	}

	@Test
	public void waterOpenedOfflineLoadsTheHourlyChartOnceTheNetworkIsBack() {
		WaterusageFragment w = waterOffline();
		// With the networks connected again, the hourly tap reloads; a null before accepts the
		// first chart drawn.
		PhoneNetwork.connect(app);
		w.btn_hourly.performClick();
		assertEquals(24, bars(chart(w, null)).size());
	}

	@Test
	public void powerSeasonsReadAgainFromTheCacheShowTheSameDollars() {
		// A customer without solar: the power screen shows plain usage, in dollars by month.
		portal.data().object("usage").getAsJsonObject("Meters").getAsJsonObject("100100001").remove("PV");
		Usage_Screen u = openUsage("maria.lopez", "Sunny#2024", "Power");
		Fragment p = u.getFragmentManager().findFragmentByTag("PowerusageFragment");
		Chart<?> c = chart(p, null);
		view(p, R.id.btn_seasonal).performClick();
		c = chart(p, c);
		List<Float> seasons = bars(c);
		// The portal now says the seasonal cache is current, so the next tap reads the seasons stored.
		SimpleDateFormat utc = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
		utc.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		for (Cachedataset m : GlobalAccess.cachearray) {
			m.setLastUpdatedTime(utc.format(new Date(System.currentTimeMillis() - 3600000)));
			m.setNextUpdatedTime(utc.format(new Date(System.currentTimeMillis() + 3600000)));
		}
		view(p, R.id.btn_seasonal).performClick();
		// chart(p, c) still needs a new chart object, and its values must equal those drawn from
		// the network reply.
		assertEquals(seasons, bars(chart(p, c)));
	}

	static String alertMessage() {
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert was shown or the latest one is no longer showing;
		// String.valueOf turns a null message into "null".
		return a == null || !a.isShowing() ? null : String.valueOf(shadowOf(a).getMessage());
	}

	// ---- U3 ----

	@Test
	public void U3_usageRatesFromTheDrawerShowEachUtilitysTiers() {
		// The water-only customer: power, the first tab, has no rates; water shows its tiers.
		CandleStickChart c = waterRatesChart();
		// The chart is shown, with one candle per tier labelled Tier 1 to Tier 3.
		assertEquals(View.VISIBLE, c.getVisibility());
		assertEquals(List.of("Tier 1", "Tier 2", "Tier 3"), c.getData().getXVals());
		CandleDataSet tiers = c.getData().getDataSets().get(0);
		assertEquals("5.25", tiers.getAnnotation(1));
		// Each candle's low and high hold the tier's bounds, here 8 to 20 for the second tier.
		assertEquals(8f, tiers.getEntries().get(1).getLow(), 0);
		assertEquals(20f, tiers.getEntries().get(1).getHigh(), 0);
	}

	@Test
	public void usageRatesShowATopTierThatHasNoUpperBound() {
		// A blank TierTo on the third tier makes an open-ended top tier, which must still be
		// listed with its rate.
		portal.data().object("usage").getAsJsonObject("Utilities").getAsJsonObject("W").getAsJsonArray("Tiers")
				.get(2).getAsJsonObject().addProperty("TierTo", "");
		CandleStickChart c = waterRatesChart();
		assertEquals(List.of("Tier 1", "Tier 2", "Tier 3"), c.getData().getXVals());
		assertEquals("7.40", c.getData().getDataSets().get(0).getAnnotation(2));
	}

	/** With only the power and water rates switched on, the water tab's chart is labelled in HCF. */
	@Test
	public void waterRatesAreLabelledInHcfBesideThePowerTab() {
		// With gas rates switched off, only the power and water tabs remain.
		portal.data().object("features").addProperty("Gas.Rate", "False");
		CandleStickChart c = waterRatesChart();
		assertEquals("HCF", c.getData().getDataSets().get(0).getYAxisName());
	}

	/** The water-only customer's rates from the drawer: power, the first tab, has none; then the water tab's chart. */
	private CandleStickChart waterRatesChart() {
		// This customer has water only, so the power tab opened first raises the rate-info alert
		// instead of a chart.
		Dashboard_Screen d = logIn("tom.baker", "River#88");
		d.findViewById(R.id.rel_usagerate).performClick();
		UsageRate_Screen r = next(d, UsageRate_Screen.class);
		waitUntil("no power rates", () -> label("ML_Msg_RateInfo").equals(alertMessage()));

		tapText(r, "Water");
		// The water tab's chart lives in a fragment tagged usageratepopup, which is waited for
		// before its chart is read.
		waitUntil("water rates", () -> r.getFragmentManager().findFragmentByTag("usageratepopup") != null);
		return (CandleStickChart) view(r.getFragmentManager().findFragmentByTag("usageratepopup"), R.id.usage_rate_cschart);
	}

	// ---- U4 ----

	/** The compare page at position, once its chart is drawn. */
	static FullPagerView_Compare_Fragment page(CompareSpending_Screen cs, int position) {
		FullPagerView_Compare_Fragment[] found = new FullPagerView_Compare_Fragment[1];
		waitUntil("compare page " + position, () -> {
			// getFragments can be null before any page is added, so it is replaced by an empty
			// list.
			List<android.support.v4.app.Fragment> all = cs.getSupportFragmentManager().getFragments();
			for (android.support.v4.app.Fragment f : all == null ? new ArrayList<android.support.v4.app.Fragment>() : all) {
				// A page counts only once its view exists, its position argument matches and a
				// chart is inside li_chartlayout; if several match, the last one in the list wins.
				if (f instanceof FullPagerView_Compare_Fragment && f.getView() != null
						&& f.getArguments().getInt("position") == position
						&& !find(f.getView().findViewById(R.id.li_chartlayout), Chart.class).isEmpty()) {
					found[0] = (FullPagerView_Compare_Fragment) f;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	static Chart<?> chart(FullPagerView_Compare_Fragment page) {
		// The page's first chart in layout order.
		return (Chart<?>) find(page.getView().findViewById(R.id.li_chartlayout), Chart.class).get(0);
	}

	@Test
	public void U4_compareSpendingPagesMeZipUtilityAndAllByUnitAndMonthAndSetsABudget() {
		Dashboard_Screen d = logIn("maria.lopez", "Sunny#2024");
		CompareSpending_Screen cs = tile(d, "ML_DASHBOARD_Lbl_CompareSpending", CompareSpending_Screen.class);
		tapText(cs, "Water");
		UsageCalls.Meter m = UsageCalls.meter(portal.data(), "100100001", "W");
		// Compare months are counted from the current month, not from the meter's last reading.
		YearMonth lastMonth = YearMonth.now().minusMonths(1);

		// Me against last year, in dollars, for the 12 months before this one.
		FullPagerView_Compare_Fragment me = page(cs, 0);
		Chart<?> c = chart(me);
		assertEquals(12, bars(c, 0).size());
		assertBar("last month $", m.month(lastMonth, "D"), bars(c, 0).get(11));
		// Data set 1 is the same month a year earlier, at the same index 11.
		assertBar("a year before $", m.month(lastMonth.minusYears(1), "D"), bars(c, 1).get(11));
		// The month heading reads like "Mar, 2024:", with a short US month name, comma, year and
		// colon.
		assertNotNull(findText(me.getView(), lastMonth.getMonth().getDisplayName(TextStyle.SHORT, Locale.US)
				+ ", " + lastMonth.getYear() + ":"));
		assertNotNull(findText(me.getView(), "$" + UsageCalls.fmt(m.month(lastMonth, "D"))));
		String soFar = UsageCalls.fmt(m.sum(YearMonth.from(m.last).atDay(1).atStartOfDay(), m.last.plusDays(1).atStartOfDay(), "D"));
		assertEquals("$" + soFar, text(me, R.id.tv_usagesofarvalue));
		// The budget text is shown as given by the test data, in whole dollars.
		assertEquals("$55", text(me, R.id.tv_budgetvalue));

		// In HCF, then for a month picked in the list.
		view(me, R.id.btn_kwh).performClick();
		idle();
		c = chart(me);
		assertBar("last month HCF", m.month(lastMonth, "W"), bars(c, 0).get(11));
		view(me, R.id.rel_monthselection).performClick();
		idle();
		AlertDialog months = ShadowAlertDialog.getLatestAlertDialog();
		// Item 4 selects the month seven before last month, which the later test writes as eight
		// months before now.
		shadowOf(months).clickOnItem(4);
		idle();
		YearMonth picked = lastMonth.minusMonths(7);
		assertEquals(picked.getMonth().getDisplayName(TextStyle.SHORT, Locale.US), text(me, R.id.tv_selectedmonth));
		assertNotNull(findText(me.getView(), UsageCalls.fmt(m.month(picked, "W")) + " HCF"));

		// The utility's average: all water meters; then all four together.
		tapText(cs, label("ML_Compare_Spending_Seg_Title_Compare_Utility"));
		c = chart(page(cs, 2));
		double all = 0;
		// The utility average is the plain mean of the last month's water dollars over these six
		// accounts, shown as data set 1 at index 11.
		String[] accounts = {"100100001", "100100002", "200200001", "200200002", "300300001", "300300002"};
		for (String a : accounts) {
			all += UsageCalls.meter(portal.data(), a, "W").month(lastMonth, "D");
		}
		assertBar("utility average last month $", all / accounts.length, bars(c, 1).get(11));
		tapText(cs, label("ML_CompareSpending_lblCompSpendingAll"));
		c = chart(page(cs, 3));
		// The All page draws four data sets.
		assertEquals(4, c.getData().getDataSets().size());

		// Set budget opens Budget my bill.
		cs.findViewById(R.id.bt_setbudget).performClick();
		next(cs, Billing_BudgetMyBill_Screen.class);

		// The microphone: "usage" opens the usage screen.
		cs.findViewById(R.id.iv_microphone).performClick();
		// The microphone starts speech recognition for a result; the reply below feeds back the
		// spoken word.
		Intent listen = shadowOf(cs).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());
		// Recognised text "Usage" must lead to the usage screen.
		shadowOf(cs).receiveResult(listen, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("Usage"))));
		next(cs, Usage_Screen.class);
	}

	/** The pager holds the first two pages at once: each page's HCF button marks its own page. */
	@Test
	public void compareUnitButtonsMarkTheUnitOnTheirOwnPage() {
		Dashboard_Screen d = logIn("maria.lopez", "Sunny#2024");
		CompareSpending_Screen cs = tile(d, "ML_DASHBOARD_Lbl_CompareSpending", CompareSpending_Screen.class);
		tapText(cs, "Water");
		// Pages 0 and 1 are both live, so each click must change only its own page's HCF button.
		for (FullPagerView_Compare_Fragment p : List.of(page(cs, 0), page(cs, 1))) {
			view(p, R.id.btn_kwh).performClick();
			idle();
			assertEquals(app.getResources().getColor(R.color.usagebutton_selected_color),
					((android.graphics.drawable.ColorDrawable) view(p, R.id.btn_kwh).getBackground()).getColor());
		}
	}

	@Test
	public void compareSpendingReplyWithoutLastYearStillGivesThisYearsMonths() {
		// Calendar.MONTH is zero-based, so March becomes "3".
		String month = Integer.toString(Calendar.getInstance().get(Calendar.MONTH) + 1);
		CompareSpendingHandler handler = new CompareSpendingHandler();
		// Nodes 2 to 4 and the read date arrive as the string "null" rather than JSON null; the
		// handler still yields this year's single month and no previous-year entries.
		handler.setParserObjIntoObj("[{\"Node1\":[{\"Type\":\"D\",\"MOD\":\"" + month + "\",\"Consumed\":\"12.50\"}],"
				+ "\"Node2\":\"null\",\"Node3\":\"null\",\"Node4\":\"null\",\"MeterReaddate\":\"null\"}]");
		assertEquals(1, handler.fetchcurrentdata().size());
		assertEquals("12.50", handler.fetchcurrentdata().get(0).getConsumed());
		assertEquals(0, handler.fetchpreviousdata().size());
	}

	@Test
	public void compareAllShowsTheValuesOfTheMonthPickedInTheList() {
		Dashboard_Screen d = logIn("maria.lopez", "Sunny#2024");
		CompareSpending_Screen cs = tile(d, "ML_DASHBOARD_Lbl_CompareSpending", CompareSpending_Screen.class);
		tapText(cs, "Water");
		UsageCalls.Meter m = UsageCalls.meter(portal.data(), "100100001", "W");
		FullPagerView_Compare_Fragment me = page(cs, 0);
		view(me, R.id.rel_monthselection).performClick();
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		idle();
		// The same month picked as item 4 in the U4 test, eight months before now.
		YearMonth picked = YearMonth.now().minusMonths(8);

		tapText(cs, label("ML_CompareSpending_lblCompSpendingAll"));
		FullPagerView_Compare_Fragment all = page(cs, 3);
		// The All page follows the month picked on page 0, showing that month and the same month a
		// year before.
		assertNotNull(findText(all.getView(), "$" + UsageCalls.fmt(m.month(picked, "D"))));
		assertNotNull(findText(all.getView(), "$" + UsageCalls.fmt(m.month(picked.minusYears(1), "D"))));
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void rangeColours_powerBarsAreLowAverageOrHighAgainstTheAccountsMonthlyRange() {
		Usage_Screen u = openUsage("maria.lopez", "Sunny#2024", "Power");
		Chart<?> c = chart(u.getFragmentManager().findFragmentByTag("PowerusageFragment"), null);
		// range[0] is the low bound and range[1] the high bound of the account's monthly dollar
		// range.
		double[] range = UsageCalls.range(UsageCalls.meter(portal.data(), "100100001", "E"), "M", "D");
		DataSet<?> used = c.getData().getDataSets().get(0);
		List<Integer> seen = new ArrayList<>();
		for (int i = 0; i < bars(c).size(); i++) {
			float v = bars(c).get(i);
			// At or below the low bound is low, at or below the high bound is average, anything
			// above is high; e.g. with bounds 40 and 80, $35 is low, $60 average and $95 high.
			int expected = app.getResources().getColor(v <= range[0] ? R.color.low_usage
					: v <= range[1] ? R.color.avg_usage : R.color.high_usage);
			assertEquals("month " + i + " $" + v, expected, used.getColor(i));
			if (!seen.contains(expected)) {
				seen.add(expected);
			}
		}
		// The test data must produce at least one month of each colour, or the rule is not fully
		// exercised.
		assertEquals("low, average and high months", 3, seen.size());
	}

	@Test
	public void unitConversion_waterGallonsAre748PerHcfInThousandsFrom1000() {
		Usage_Screen u = openUsage("maria.lopez", "Sunny#2024", "Water");
		WaterusageFragment w = (WaterusageFragment) u.getFragmentManager().findFragmentByTag("WaterusageFragment");
		chart(w, null);
		UsageCalls.Meter m = UsageCalls.meter(portal.data(), "100100001", "W");
		// HCF is rounded through fmt first, so the gallons below are worked out from the figure
		// the screen shows.
		double hcf = Double.parseDouble(UsageCalls.fmt(m.sum(YearMonth.from(m.last).atDay(1).atStartOfDay(),
				m.last.plusDays(1).atStartOfDay(), "W")));
		w.btn_hcf_arrow.performClick();
		assertEquals(UsageCalls.fmt(hcf) + " CCF", text(w, R.id.tv_sofarthismonthvalue));
		w.btn_gallon_arrow.performClick();
		// 748 gallons per HCF; e.g. 2.5 HCF is 1870 gallons, shown as fmt(1.87) + "K GL", while
		// 1.2 HCF is 897.6, shown as fmt(897.6) + " GL".
		double gallons = hcf * 748;
		assertEquals(gallons >= 1000 ? UsageCalls.fmt(gallons / 1000) + "K GL" : UsageCalls.fmt(gallons) + " GL",
				text(w, R.id.tv_sofarthismonthvalue));
	}

	@Test
	public void dateLimits_theCalendarOffersDaysFrom2011ToYesterdayAndADayWithoutReadingsShowsNoData() {
		Usage_Screen u = openUsage("maria.lopez", "Sunny#2024", "Water");
		WaterusageFragment w = (WaterusageFragment) u.getFragmentManager().findFragmentByTag("WaterusageFragment");
		Chart<?> c = chart(w, null);
		w.btn_hourly.performClick();
		chart(w, c);
		w.tv_calender_icon.performClick();
		idle();
		DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		Calendar first = Calendar.getInstance();
		// set leaves the current milliseconds in place, so the minimum date is compared in whole
		// seconds.
		first.set(2011, Calendar.JANUARY, 1, 0, 0, 1);
		assertEquals(first.getTimeInMillis() / 1000, picker.getMinDate() / 1000);
		// The maximum is one day before now, within a minute for time spent in the test.
		assertEquals(System.currentTimeMillis() - 86400000, picker.getMaxDate(), 60000);
		// The first dialog is dismissed so pickDate's getLatestDialog returns the one it opens.
		ShadowDialog.getLatestDialog().dismiss();

		// A day the meter has no readings for: the stand-in answers no rows.
		pickDate(w, LocalDate.of(2012, 3, 5));
		// The reply has no rows for that day, so the screen raises the no-information alert.
		waitUntil("no-data alert", () -> label("ML_MY Account_Span_ErrMsg_No_Informtion").equals(alertMessage()));
	}

	@Test
	public void usageCache_rangesAreReplacedAndSeasonsStayWithTheirUtilityAndUnit() {
		DBHelper db = DBHelper.getInstance(app);
		db.addrangeTable("water", ranges("H", "W", 1, 2, "M", "D", 10, 20), "100100001");
		// Updating with the same utility and account replaces both earlier rows rather than adding
		// to them.
		db.updaterangeTable("water", ranges("H", "W", 3, 4, "M", "D", 30, 40), "100100001");
		Cursor r = db.getrangeData("water", "100100001");
		List<String> rows = new ArrayList<>();
		while (r.moveToNext()) {
			// Columns 2 and 3 are mode and type, and 4 and 5 the bounds; parsing them as doubles
			// makes the check independent of how the numbers were stored.
			rows.add(r.getString(2) + r.getString(3) + " " + Double.parseDouble(r.getString(4)) + "-"
					+ Double.parseDouble(r.getString(5)));
		}
		assertEquals(List.of("HW 3.0-4.0", "MD 30.0-40.0"), rows);

		UsageSeasonaldataset winter = new UsageSeasonaldataset();
		winter.setSeasonName("Winter");
		winter.setTotalValue("4012.50");
		// Seasons are stored under the key given as the last argument: 3 for this water row, 2 for
		// the gas row below.
		db.addwaterseasonalTable("100100001", new ArrayList<>(List.of(winter)), 3);
		Cursor water = db.getwaterusage_SeasonalData("100100001", 3);
		assertTrue(water.moveToFirst());
		assertEquals("4012.50", water.getString(2));
		winter.setTotalValue("61.20");
		db.addgasseasonalTable("100100001", new ArrayList<>(List.of(winter)), 2);
		Cursor gas = db.getgasusage_SeasonalData("100100001", 2);
		assertTrue(gas.moveToFirst());
		assertEquals("Winter", gas.getString(1));
		assertEquals("61.20", gas.getString(2));
		// Neither insert reaches the power seasonal table.
		assertEquals(0, db.getpowerusage_SeasonalData("100100001", 2).getCount());
	}

	static ArrayList<UsagesRangeDataset> ranges(Object... modeTypeLowHigh) {
		ArrayList<UsagesRangeDataset> list = new ArrayList<>();
		// Arguments come in groups of four (mode, type, low, high); a count that is not a multiple
		// of four throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < modeTypeLowHigh.length; i += 4) {
			UsagesRangeDataset r = new UsagesRangeDataset();
			r.setRangeMode((String) modeTypeLowHigh[i]);
			r.setType((String) modeTypeLowHigh[i + 1]);
			// Taking Number lets callers pass int literals such as 1 and 2 for the bounds.
			r.setLowRange(((Number) modeTypeLowHigh[i + 2]).doubleValue());
			r.setHighRange(((Number) modeTypeLowHigh[i + 3]).doubleValue());
			list.add(r);
		}
		return list;
	}
}

package standin.portal.calls;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.portal.PortalData;
import standin.portal.PortalRequest;
import standin.portal.PortalServer;

/**
 * Portal stand-in (test scope): the usage, generation, rate and compare-spending calls, all
 * computed from the meters of usage.json (readings made by its rule, dollars by its tiers) and the
 * day's weather, for the account, period and unit asked. Unit letters (Type): D dollars, W HCF
 * and G gallons of water, K kWh (also CCF of gas), C CCF of gas. Dates are MM/dd/yyyy; an empty
 * date means yesterday, the last day with readings. A call that sends a Token is answered only
 * for an account of that log-in; an account without that meter gets null.
 * - Usage/GetUsageGenerationMob (power), GetWaterUsageMob (account as WaterAccountNumber),
 *   GetGasUsageMob: Mode MI the 96 quarter hours of the date, H its 24 hours, D the 30 days to it
 *   (days before the first reading with blank TotalValue, AllocationValue and HighUsage), M the
 *   12 months to yesterday's month (a month before the first reading blank the same way; power
 *   and water wrapped as [{"WaterUsages":[..], "UsageMeter":[..]}] for UsageMonthlyParser, gas
 *   plain), B (water) six two-month periods,
 *   S with SeasonType "0" the seasons with readings, else the months of season SeasonType in year.
 * - Usage/GetNetUsageGenerationMob: the same periods as UsageValue (power) and GenerationValue
 *   (solar).
 * - Usage/GetPowerRangeMob, GetWaterRangeMob: per mode H, D, M, S and unit, LowRange 0.8 and
 *   MiddleRange 1.25 times the account's average (last 30 days, last 12 full months); a reading
 *   above MiddleRange is HighUsage "2", else "1".
 * - Usage/GetUsageGenerationTentativeMob: [{TentativePower, TentativeWater, TentativeGas}]: this
 *   month so far, projected to the month's end, last month's amount due, the budget; UsageType
 *   "true" (net usage) for an account with solar.
 * - Usage/GetCurrentRateMob (type power, water or gas): the tiers.
 * - Generation/GetGeneratedAndExpectedMob: IsLastTendays 1 the 10 days to the date (to the last
 *   day with readings when the date is later), 0 the next 10 days after those expected by the
 *   rule; IsUSD 1 in dollars.
 * - CompareSpending/GetCompareSpendingPowerMob, GetCompareSpendingCo2GasMob,
 *   GetCompareSpendingWaterMob: [{Node1 the 12 months before this one, Node2 the same months a
 *   year before, Node3 the average of all meters of the utility, Node4 that of the zip code,
 *   MeterReaddate}], each month as {Type, MOD, YOD, Consumed, AllocationValue}.
 */
public final class UsageCalls {

	public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
	public static final double GALLONS_PER_HCF = 748;

	private UsageCalls() {
	}

	public static void register(PortalServer server) {
		server.on("Usage/GetUsageGenerationMob", (r, d) -> usage(r, d, "E", r.get("AccountNumber")));
		server.on("Usage/GetWaterUsageMob", (r, d) -> usage(r, d, "W", r.get("WaterAccountNumber")));
		server.on("Usage/GetGasUsageMob", (r, d) -> usage(r, d, "G", r.get("AccountNumber")));
		server.on("Usage/GetNetUsageGenerationMob", UsageCalls::netUsage);
		server.on("Usage/GetPowerRangeMob", (r, d) -> ranges(d, r.get("AccountNumber"), "E"));
		server.on("Usage/GetWaterRangeMob", (r, d) -> ranges(d, r.get("AccountNumber"), "W"));
		server.on("Usage/GetUsageGenerationTentativeMob", UsageCalls::tentative);
		server.on("Usage/GetCurrentRateMob", UsageCalls::rates);
		server.on("Generation/GetGeneratedAndExpectedMob", UsageCalls::generation);
		server.on("CompareSpending/GetCompareSpendingPowerMob", (r, d) -> compare(r, d, "E"));
		server.on("CompareSpending/GetCompareSpendingCo2GasMob", (r, d) -> compare(r, d, "G"));
		server.on("CompareSpending/GetCompareSpendingWaterMob", (r, d) -> compare(r, d, "W"));
	}

	// ---- the meters ----

	/** One meter: its hourly readings by the seed rule, and their dollars by the tiers. */
	public static final class Meter {
		public final String account;
		public final String utility;
		/** The first day (the account's Since, if later) and the last day (yesterday) with readings. */
		public final LocalDate first;
		public final LocalDate last;
		private final double base;
		private final JsonObject spec;
		private final Map<YearMonth, double[][]> months = new HashMap<>();

		Meter(PortalData d, String account, String utility, double base) {
			this.account = account;
			this.utility = utility;
			this.base = base;
			this.spec = d.object("usage").getAsJsonObject("Utilities").getAsJsonObject(utility);
			this.last = LocalDate.now().minusDays(1);
			LocalDate readings = LocalDate.now().withDayOfMonth(1)
					.minusMonths(d.object("usage").get("ReadingMonths").getAsInt());
			JsonObject meters = d.object("usage").getAsJsonObject("Meters").getAsJsonObject(account);
			LocalDate since = meters.has("Since") ? LocalDate.parse(meters.get("Since").getAsString(), DAY) : readings;
			this.first = since.isAfter(readings) ? since : readings;
		}

		/** The rule's reading for any hour, also ahead of the readings (expected values). */
		public double rule(LocalDateTime hour) {
			double v = base * spec.getAsJsonArray("Hours").get(hour.getHour()).getAsDouble()
					* spec.getAsJsonArray("Months").get(hour.getMonthValue() - 1).getAsDouble()
					* (1 + spec.get("DayNoise").getAsDouble() * noise(account + utility, hour.toLocalDate().toEpochDay()))
					* (1 + spec.get("HourNoise").getAsDouble()
							* noise(account + utility + "h", hour.toLocalDate().toEpochDay() * 24 + hour.getHour()));
			return Math.round(v * 1000) / 1000.0;
		}

		/** Usage and dollars of each hour of the month (0 outside the readings). */
		private double[][] month(YearMonth ym) {
			double[][] m = months.get(ym);
			if (m == null) {
				int n = ym.lengthOfMonth() * 24;
				m = new double[2][n];
				double used = 0;
				for (int i = 0; i < n; i++) {
					LocalDateTime hour = ym.atDay(1).atStartOfDay().plusHours(i);
					LocalDate day = hour.toLocalDate();
					double v = day.isBefore(first) || day.isAfter(last) ? 0 : rule(hour);
					m[0][i] = v;
					m[1][i] = spec.has("CreditRate") ? v * spec.get("CreditRate").getAsDouble() : tiered(used, v);
					used += v;
				}
				months.put(ym, m);
			}
			return m;
		}

		private double tiered(double used, double v) {
			double cost = 0;
			JsonArray tiers = spec.getAsJsonArray("Tiers");
			for (JsonElement e : tiers) {
				JsonObject t = e.getAsJsonObject();
				double from = t.get("TierFrom").getAsDouble();
				double to = e == tiers.get(tiers.size() - 1) ? Double.MAX_VALUE : t.get("TierTo").getAsDouble();
				double part = Math.max(0, Math.min(used + v, to) - Math.max(used, from));
				cost += part * t.get("Rate").getAsDouble();
			}
			return cost;
		}

		/** The hour's value in the unit of type: D dollars, G gallons of water, else as read. */
		public double hour(LocalDateTime hour, String type) {
			double[][] m = month(YearMonth.from(hour));
			int i = (hour.getDayOfMonth() - 1) * 24 + hour.getHour();
			return type.equals("D") ? m[1][i] : utility.equals("W") && type.equals("G") ? m[0][i] * GALLONS_PER_HCF : m[0][i];
		}

		/** The sum over the hours [from, to). */
		public double sum(LocalDateTime from, LocalDateTime to, String type) {
			double s = 0;
			for (LocalDateTime h = from; h.isBefore(to); h = h.plusHours(1)) {
				s += hour(h, type);
			}
			return s;
		}

		public double day(LocalDate day, String type) {
			return sum(day.atStartOfDay(), day.plusDays(1).atStartOfDay(), type);
		}

		public double month(YearMonth ym, String type) {
			return sum(ym.atDay(1).atStartOfDay(), ym.plusMonths(1).atDay(1).atStartOfDay(), type);
		}
	}

	/** The account's meter of the utility, or null. */
	public static Meter meter(PortalData d, String account, String utility) {
		JsonObject meters = d.object("usage").getAsJsonObject("Meters").getAsJsonObject(account);
		return meters == null || !meters.has(utility) ? null
				: new Meter(d, account, utility, meters.get(utility).getAsDouble());
	}

	/** A fixed pseudo-random number in -1..1. */
	static double noise(String key, long n) {
		long x = key.hashCode() * 0x9E3779B97F4A7C15L + n * 0xBF58476D1CE4E5B9L;
		x = (x ^ (x >>> 30)) * 0xBF58476D1CE4E5B9L;
		x = (x ^ (x >>> 27)) * 0x94D049BB133111EBL;
		x = x ^ (x >>> 31);
		return (x >>> 11) * 0x1.0p-53 * 2 - 1;
	}

	/** Two decimals, as every amount is sent. */
	public static String fmt(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	static boolean dollars(String type) {
		return type.equals("D");
	}

	static LocalDate date(PortalRequest r) {
		return r.get("date").isEmpty() ? LocalDate.now().minusDays(1) : LocalDate.parse(r.get("date"), DAY);
	}

	static boolean allowed(PortalRequest r, PortalData d, String account) {
		if (!r.has("Token")) {
			return true;
		}
		JsonObject c = d.customerByToken(r.get("Token"));
		return c != null && PortalData.account(c, account) != null;
	}

	static String zip(PortalData d, String account) {
		JsonObject c = d.customerByAccount(account);
		return c == null ? "" : PortalData.str(PortalData.account(c, account), "ZipCode");
	}

	static String monthName(int month) {
		return java.time.Month.of(month).getDisplayName(TextStyle.SHORT, Locale.US);
	}

	// ---- weather of a day ----

	/** The day's weather at the zip code: its High_fahrenheit of weather.json moved by the season. */
	public static JsonObject weather(PortalData d, String zip, LocalDate day) {
		JsonObject w = d.object("weather").getAsJsonObject(zip);
		double base = w == null ? 70 : w.get("High_fahrenheit").getAsDouble();
		double n = noise(zip, day.toEpochDay());
		long high = Math.round(base + 8 * Math.sin(2 * Math.PI * (day.getDayOfYear() - 105) / 365.0) + 4 * n);
		long low = high - 12 - Math.round(3 * noise(zip + "low", day.toEpochDay()));
		String icon = n > 0.3 ? "Sunny" : n > -0.4 ? "Partly Cloudy" : "Rain";
		JsonObject o = new JsonObject();
		o.addProperty("High_fahrenheit", high + " F");
		o.addProperty("Low_fahrenheit", low + " F");
		o.addProperty("Maxhumidity", String.valueOf(70 + Math.round(15 * n)));
		o.addProperty("Minhumidity", String.valueOf(35 + Math.round(10 * n)));
		o.addProperty("Avehumidity", String.valueOf(52 + Math.round(12 * n)));
		o.addProperty("Icon", icon);
		o.addProperty("Icon_url", d.hostUrl() + "portalservice/Download/weather_"
				+ icon.replace(" ", "").toLowerCase() + ".png");
		o.addProperty("IsWeatherEnable", "1");
		return o;
	}

	// ---- ranges ----

	/** {low, middle} of the meter's average for a mode (H, D, M, S) and unit. */
	public static double[] range(Meter m, String mode, String type) {
		double mean;
		if (mode.equals("H") || mode.equals("D")) {
			double s = 0;
			for (int i = 1; i <= 30; i++) {
				s += m.day(m.last.minusDays(i - 1), type);
			}
			mean = mode.equals("H") ? s / 30 / 24 : s / 30;
		} else {
			double s = 0;
			for (int i = 1; i <= 12; i++) {
				s += m.month(YearMonth.from(m.last).minusMonths(i), type);
			}
			mean = mode.equals("M") ? s / 12 : s / 4;
		}
		return new double[] {Math.round(mean * 0.8 * 100) / 100.0, Math.round(mean * 1.25 * 100) / 100.0};
	}

	static String ranges(PortalData d, String account, String utility) {
		Meter m = meter(d, account, utility);
		if (m == null) {
			return null;
		}
		JsonArray rows = new JsonArray();
		for (String mode : new String[] {"H", "D", "M", "S"}) {
			for (String type : utility.equals("W") ? new String[] {"W", "D", "G"} : new String[] {"K", "D"}) {
				double[] r = range(m, mode, type);
				JsonObject row = new JsonObject();
				row.addProperty("RangeMode", mode);
				row.addProperty("Type", type);
				row.addProperty("LowRange", r[0]);
				row.addProperty("MiddleRange", r[1]);
				rows.add(row);
			}
		}
		return rows.toString();
	}

	// ---- usage of one utility ----

	static String usage(PortalRequest r, PortalData d, String utility, String account) {
		Meter m = meter(d, account, utility);
		if (m == null || !allowed(r, d, account)) {
			return null;
		}
		String type = r.get("Type");
		String mode = r.get("Mode");
		JsonArray rows = new JsonArray();
		switch (mode) {
		case "MI":
		case "H":
			rows = hours(d, m, date(r), type, mode.equals("MI"));
			break;
		case "D":
			rows = days(d, m, date(r), type);
			break;
		case "M":
		case "B":
			rows = months(d, m, type, mode.equals("B") ? 2 : 1);
			if (!utility.equals("G")) {
				JsonObject meterDates = new JsonObject();
				YearMonth now = YearMonth.from(m.last);
				meterDates.addProperty("MeterReadDate", now.atDay(1).format(DAY));
				meterDates.addProperty("NextMeterReadStartDate", now.atDay(1).format(DAY));
				meterDates.addProperty("NextMeterReadDate", now.atEndOfMonth().format(DAY));
				meterDates.addProperty("AllocationDate", now.atDay(1).format(DAY));
				JsonArray dates = new JsonArray();
				dates.add(meterDates);
				JsonObject wrapper = new JsonObject();
				wrapper.add("WaterUsages", rows);
				wrapper.add("UsageMeter", dates);
				rows = new JsonArray();
				rows.add(wrapper);
			}
			break;
		case "S":
			rows = seasons(d, m, type, r.get("SeasonType"), r.get("year"));
			break;
		default:
			return null;
		}
		return rows.toString();
	}

	/** The 24 hours (or 96 quarter hours) of a day. */
	static JsonArray hours(PortalData d, Meter m, LocalDate day, String type, boolean quarters) {
		JsonArray rows = new JsonArray();
		if (day.isBefore(m.first) || day.isAfter(m.last)) {
			return rows;
		}
		double[] hi = range(m, "H", type);
		List<Double> values = new ArrayList<>();
		for (int h = 0; h < 24; h++) {
			double v = m.hour(day.atTime(h, 0), type);
			if (quarters) {
				for (int q = 0; q < 4; q++) {
					values.add(v * (0.22 + 0.02 * q));
				}
			} else {
				values.add(v);
			}
		}
		double[] stats = stats(values);
		JsonObject weather = weather(d, zip(d, m.account), day);
		for (int i = 0; i < values.size(); i++) {
			int h = quarters ? i / 4 : i;
			int min = quarters ? i % 4 * 15 : 0;
			JsonObject row = weather.deepCopy();
			row.addProperty("UsageDate", day.format(DAY));
			row.addProperty("Hourly", String.format("%02d:%02d %s", h % 12 == 0 ? 12 : h % 12, min, h < 12 ? "AM" : "PM"));
			row.addProperty("Unit", fmt(values.get(i)));
			row.addProperty("TotalValue", fmt(values.get(i)));
			row.addProperty("AVERAGE", fmt(stats[0]));
			row.addProperty("HIGHEST", fmt(stats[1]));
			row.addProperty("HighUsage", values.get(i) > (quarters ? hi[1] / 4 : hi[1]) ? "2" : "1");
			rows.add(row);
		}
		return rows;
	}

	/** The 30 days to a day. */
	static JsonArray days(PortalData d, Meter m, LocalDate to, String type) {
		JsonArray rows = new JsonArray();
		double[] hi = range(m, "D", type);
		List<LocalDate> days = new ArrayList<>();
		List<Double> values = new ArrayList<>();
		for (LocalDate day = to.minusDays(29); !day.isAfter(to); day = day.plusDays(1)) {
			if (!day.isAfter(m.last)) {
				days.add(day);
				if (!day.isBefore(m.first)) {
					values.add(m.day(day, type));
				}
			}
		}
		double[] stats = stats(values);
		// days before the first reading come first, with blank values
		int blank = days.size() - values.size();
		for (int i = 0; i < days.size(); i++) {
			JsonObject row = weather(d, zip(d, m.account), days.get(i));
			row.addProperty("UsageDate", days.get(i).format(DAY));
			row.addProperty("TotalValue", i < blank ? "" : fmt(values.get(i - blank)));
			row.addProperty("AVERAGE", fmt(stats[0]));
			row.addProperty("HIGHEST", fmt(stats[1]));
			row.addProperty("AllocationValue", i < blank ? "" : allocation(d, m, type, 1));
			row.addProperty("HighUsage", i < blank ? "" : values.get(i - blank) > hi[1] ? "2" : "1");
			rows.add(row);
		}
		return rows;
	}

	/**
	 * The water allocation of so many days in the unit, "" for dollars, other utilities and a
	 * utility without an Allocation.
	 */
	static String allocation(PortalData d, Meter m, String type, int days) {
		if (!m.utility.equals("W") || dollars(type) || !d.object("usage").has("Allocation")) {
			return "";
		}
		double a = d.object("usage").get("Allocation").getAsDouble() * days;
		return fmt(type.equals("G") ? a * GALLONS_PER_HCF : a);
	}

	/** The 12 months (or six two-month periods) to the month of the last reading. */
	static JsonArray months(PortalData d, Meter m, String type, int span) {
		JsonArray rows = new JsonArray();
		YearMonth lastMonth = YearMonth.from(m.last);
		List<YearMonth> starts = new ArrayList<>();
		List<Double> values = new ArrayList<>();
		for (int i = 12 / span - 1; i >= 0; i--) {
			YearMonth start = lastMonth.minusMonths((long) i * span + span - 1);
			double v = 0;
			for (int k = 0; k < span; k++) {
				v += m.month(start.plusMonths(k), type);
			}
			starts.add(start);
			values.add(v);
		}
		double[] stats = stats(values);
		double[] hi = range(m, "M", type);
		for (int i = 0; i < starts.size(); i++) {
			YearMonth start = starts.get(i);
			YearMonth end = start.plusMonths(span - 1);
			int days = 0;
			for (int k = 0; k < span; k++) {
				days += start.plusMonths(k).lengthOfMonth();
			}
			// a period that ends before the first reading has blank values
			boolean none = end.atEndOfMonth().isBefore(m.first);
			JsonObject row = new JsonObject();
			row.addProperty("Month", span == 1 ? monthName(start.getMonthValue())
					: monthName(start.getMonthValue()) + "-" + monthName(end.getMonthValue()));
			row.addProperty("Year", String.valueOf(end.getYear()));
			row.addProperty("TotalValue", none ? "" : fmt(values.get(i)));
			row.addProperty("Average", fmt(stats[0]));
			row.addProperty("Highest", fmt(stats[1]));
			row.addProperty("AVERAGE", fmt(stats[0]));
			row.addProperty("HIGHEST", fmt(stats[1]));
			row.addProperty("AllocationValue", none ? "" : allocation(d, m, type, days));
			row.addProperty("HighUsage", none ? "" : values.get(i) > hi[1] * span ? "2" : "1");
			rows.add(row);
		}
		return rows;
	}

	/** Seasons with readings (seasonType "0"), or the months of one season in a year. */
	static JsonArray seasons(PortalData d, Meter m, String type, String seasonType, String year) {
		JsonArray rows = new JsonArray();
		JsonArray seasons = d.object("usage").getAsJsonArray("Seasons");
		List<JsonObject> out = new ArrayList<>();
		List<Double> values = new ArrayList<>();
		if (seasonType.isEmpty() || seasonType.equals("0")) {
			// each season that starts from the first reading's season on
			YearMonth ym = YearMonth.from(m.first);
			while (!ym.isAfter(YearMonth.from(m.last))) {
				JsonObject s = seasonOf(seasons, ym.getMonthValue());
				JsonArray months = s.getAsJsonArray("Months");
				int at = 0;
				while (months.get(at).getAsInt() != ym.getMonthValue()) {
					at++;
				}
				YearMonth start = ym.minusMonths(at);
				double v = 0;
				for (int k = 0; k < months.size(); k++) {
					v += m.month(start.plusMonths(k), type);
				}
				JsonObject row = new JsonObject();
				row.addProperty("SeasonID", PortalData.str(s, "SeasonID"));
				row.addProperty("SeasonName", PortalData.str(s, "SeasonName"));
				row.addProperty("UsageDate", String.valueOf(start.getYear()));
				row.addProperty("MonthUsageDate", "");
				row.addProperty("GenerationDate", String.valueOf(start.getYear()));
				row.addProperty("Year", String.valueOf(start.getYear()));
				row.addProperty("AllocationValue", allocation(d, m, type, days(start, months.size())));
				out.add(row);
				values.add(v);
				ym = start.plusMonths(months.size());
			}
		} else {
			JsonObject s = null;
			for (JsonElement e : seasons) {
				if (PortalData.str(e.getAsJsonObject(), "SeasonID").equals(seasonType)) {
					s = e.getAsJsonObject();
				}
			}
			if (s == null) {
				return rows;
			}
			JsonArray months = s.getAsJsonArray("Months");
			int y = Integer.parseInt(year);
			for (int k = 0; k < months.size(); k++) {
				int month = months.get(k).getAsInt();
				// a season that runs over the new year starts in December of its year
				YearMonth ym = YearMonth.of(month < months.get(0).getAsInt() ? y + 1 : y, month);
				JsonObject row = new JsonObject();
				row.addProperty("SeasonID", seasonType);
				row.addProperty("SeasonName", PortalData.str(s, "SeasonName"));
				row.addProperty("MonthUsageDate", String.valueOf(month));
				row.addProperty("GenerationDate", String.valueOf(ym.getYear()));
				row.addProperty("UsageDate", String.valueOf(ym.getYear()));
				row.addProperty("Year", String.valueOf(ym.getYear()));
				row.addProperty("AllocationValue", allocation(d, m, type, ym.lengthOfMonth()));
				out.add(row);
				values.add(m.month(ym, type));
			}
		}
		double[] stats = stats(values);
		double[] hi = range(m, "S", type);
		for (int i = 0; i < out.size(); i++) {
			JsonObject row = out.get(i);
			row.addProperty("TotalValue", fmt(values.get(i)));
			row.addProperty("AVERAGE", fmt(stats[0]));
			row.addProperty("HIGHEST", fmt(stats[1]));
			row.addProperty("HighUsage", values.get(i) > hi[1] ? "2" : "1");
			rows.add(row);
		}
		return rows;
	}

	static JsonObject seasonOf(JsonArray seasons, int month) {
		for (JsonElement e : seasons) {
			for (JsonElement mo : e.getAsJsonObject().getAsJsonArray("Months")) {
				if (mo.getAsInt() == month) {
					return e.getAsJsonObject();
				}
			}
		}
		throw new IllegalStateException("no season for month " + month);
	}

	static int days(YearMonth start, int months) {
		int days = 0;
		for (int k = 0; k < months; k++) {
			days += start.plusMonths(k).lengthOfMonth();
		}
		return days;
	}

	/** {average, highest} */
	static double[] stats(List<Double> values) {
		double s = 0;
		double max = 0;
		for (double v : values) {
			s += v;
			max = Math.max(max, v);
		}
		return new double[] {values.isEmpty() ? 0 : s / values.size(), max};
	}

	// ---- net usage: power used and solar generated ----

	static String netUsage(PortalRequest r, PortalData d) {
		String account = r.get("AccountNumber");
		Meter use = meter(d, account, "E");
		if (use == null || !allowed(r, d, account)) {
			return null;
		}
		Meter gen = meter(d, account, "PV");
		String type = r.get("Type");
		JsonArray rows = new JsonArray();
		switch (r.get("Mode")) {
		case "H":
		case "D": {
			boolean hourly = r.get("Mode").equals("H");
			JsonArray used = hourly ? hours(d, use, date(r), type, false) : days(d, use, date(r), type);
			for (JsonElement e : used) {
				JsonObject row = e.getAsJsonObject();
				LocalDate day = LocalDate.parse(PortalData.str(row, "UsageDate"), DAY);
				int hour = rows.size();
				double g = gen == null ? 0 : hourly ? gen.hour(day.atTime(hour, 0), type) : gen.day(day, type);
				row.addProperty("UsageValue", PortalData.str(row, hourly ? "Unit" : "TotalValue"));
				row.addProperty("GenerationValue", fmt(g));
				rows.add(row);
			}
			break;
		}
		case "M":
			for (JsonElement e : months(d, use, type, 1)) {
				JsonObject row = e.getAsJsonObject();
				rows.add(row);
			}
			for (int i = 0; i < rows.size(); i++) {
				JsonObject row = rows.get(i).getAsJsonObject();
				YearMonth ym = YearMonth.from(use.last).minusMonths(rows.size() - 1 - i);
				row.addProperty("UsageValue", PortalData.str(row, "TotalValue"));
				row.addProperty("GenerationValue", fmt(gen == null ? 0 : gen.month(ym, type)));
			}
			break;
		case "S":
			JsonArray used = seasons(d, use, type, r.get("SeasonType"), r.get("year"));
			JsonArray made = gen == null ? null : seasons(d, gen, type, r.get("SeasonType"), r.get("year"));
			for (int i = 0; i < used.size(); i++) {
				JsonObject row = used.get(i).getAsJsonObject();
				row.addProperty("UsageValue", PortalData.str(row, "TotalValue"));
				row.addProperty("GenerationValue", made == null ? fmt(0)
						: PortalData.str(made.get(i).getAsJsonObject(), "TotalValue"));
				rows.add(row);
			}
			break;
		default:
			return null;
		}
		return rows.toString();
	}

	// ---- solar generation, last and next ten days ----

	static String generation(PortalRequest r, PortalData d) {
		String account = r.get("AccountNumber");
		Meter m = meter(d, account, "PV");
		if (m == null || !allowed(r, d, account)) {
			return null;
		}
		boolean last = r.get("IsLastTendays").equals("1");
		String type = r.get("IsUSD").equals("1") ? "D" : "K";
		LocalDate to = date(r).isAfter(m.last) ? m.last : date(r);
		LocalDate from = last ? to.minusDays(9) : to.plusDays(1);
		JsonArray rows = new JsonArray();
		for (LocalDate day = from; day.isBefore(from.plusDays(10)); day = day.plusDays(1)) {
			double v = 0;
			if (last) {
				v = m.day(day, type);
			} else {
				for (int h = 0; h < 24; h++) {
					v += m.rule(day.atTime(h, 0));
				}
				v = type.equals("D") ? v * d.object("usage").getAsJsonObject("Utilities").getAsJsonObject("PV")
						.get("CreditRate").getAsDouble() : v;
			}
			JsonObject row = weather(d, zip(d, account), day);
			row.addProperty("GenerationDate", day.format(DAY));
			row.addProperty("DateOfReading", day.format(DateTimeFormatter.ofPattern("MM/dd")));
			row.addProperty("DayName", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
			row.addProperty("TotalUnit", fmt(v));
			row.addProperty("HighTemp", PortalData.str(row, "High_fahrenheit").replace(" F", ""));
			row.addProperty("Lowtemp", PortalData.str(row, "Low_fahrenheit").replace(" F", ""));
			row.addProperty("WtypName", PortalData.str(row, "Icon"));
			rows.add(row);
		}
		return rows.toString();
	}

	// ---- this month so far ----

	static String tentative(PortalRequest r, PortalData d) {
		String account = r.get("AccountNumber");
		JsonObject c = d.customerByAccount(account);
		if (c == null || !allowed(r, d, account)) {
			return null;
		}
		JsonObject budget = d.object("usage").getAsJsonObject("Budget");
		JsonObject all = new JsonObject();
		String[][] names = {
				{"E", "TentativePower", "PowerAccountNo", "PowerUsageSoFar", "PowerExpectedUsage", "PowerDueAmt",
						"Powerunitusagesofar", "Powerunitexpectedusage", "K"},
				{"W", "TentativeWater", "WaterAccountNumber", "WaterUsageSoFar", "WaterExpectedUsage",
						"WaterAmountDue", "Waterunitusagesofar", "Waterunitexpectedusage", "W"},
				{"G", "TentativeGas", "Co2AccountNumber", "Co2UsageSoFar", "Co2ExpectedUsage", "Co2AmountDue",
						"Co2unitusagesofar", "Co2unitexpectedusage", "C"}};
		for (String[] n : names) {
			JsonArray list = new JsonArray();
			Meter m = meter(d, account, n[0]);
			if (m != null) {
				YearMonth ym = YearMonth.from(m.last);
				LocalDateTime from = ym.atDay(1).atStartOfDay();
				LocalDateTime to = m.last.plusDays(1).atStartOfDay();
				double share = (double) ym.lengthOfMonth() / m.last.getDayOfMonth();
				JsonObject row = new JsonObject();
				row.addProperty(n[2], account);
				row.addProperty(n[3], fmt(m.sum(from, to, "D")));
				row.addProperty(n[4], fmt(m.sum(from, to, "D") * share));
				row.addProperty(n[5], fmt(m.month(ym.minusMonths(1), "D")));
				row.addProperty(n[6], fmt(m.sum(from, to, n[8])));
				row.addProperty(n[7], fmt(m.sum(from, to, n[8]) * share));
				row.addProperty("UsageType", String.valueOf(n[0].equals("E") && meter(d, account, "PV") != null));
				row.addProperty("MyBudget", PortalData.str(budget, n[0]));
				if (n[0].equals("W")) {
					row.addProperty("ProjectedNextBill", fmt(m.sum(from, to, "D") * share));
				}
				list.add(row);
			}
			all.add(n[1], list);
		}
		JsonArray rows = new JsonArray();
		rows.add(all);
		return rows.toString();
	}

	// ---- rates ----

	static String rates(PortalRequest r, PortalData d) {
		String account = r.get("AccountNumber");
		String utility = r.get("type").equalsIgnoreCase("power") ? "E" : r.get("type").equalsIgnoreCase("gas") ? "G" : "W";
		if (meter(d, account, utility) == null || !allowed(r, d, account)) {
			return null;
		}
		String unit = utility.equals("E") ? "kWh" : utility.equals("G") ? "CCF" : "HCF";
		String[] colours = {"#4CAF50", "#FFC107", "#F44336"};
		JsonArray rows = new JsonArray();
		int i = 0;
		for (JsonElement e : d.object("usage").getAsJsonObject("Utilities").getAsJsonObject(utility).getAsJsonArray("Tiers")) {
			JsonObject t = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("PlanType", "Tiered");
			row.addProperty("TierName", PortalData.str(t, "TierName"));
			row.addProperty("TierFrom", PortalData.str(t, "TierFrom"));
			row.addProperty("TierTo", PortalData.str(t, "TierTo"));
			row.addProperty("Rate", PortalData.str(t, "Rate"));
			row.addProperty("Range", PortalData.str(t, "TierFrom") + " - " + PortalData.str(t, "TierTo"));
			row.addProperty("RangeType", unit);
			row.addProperty("CurrentTime", "");
			row.addProperty("TimeMeridian", "");
			row.addProperty("HexaCode", colours[i++ % colours.length]);
			rows.add(row);
		}
		return rows.toString();
	}

	// ---- compare spending ----

	static String compare(PortalRequest r, PortalData d, String utility) {
		String account = r.get("AccountNumber");
		Meter m = meter(d, account, utility);
		if (m == null || !allowed(r, d, account)) {
			return null;
		}
		String type = r.get("Type");
		String zip = zip(d, account);
		List<Meter> everyone = new ArrayList<>();
		List<Meter> neighbours = new ArrayList<>();
		for (String other : d.object("usage").getAsJsonObject("Meters").keySet()) {
			Meter o = meter(d, other, utility);
			if (o != null) {
				everyone.add(o);
				if (zip(d, other).equals(zip)) {
					neighbours.add(o);
				}
			}
		}
		YearMonth now = YearMonth.now();
		JsonObject all = new JsonObject();
		all.add("Node1", compareMonths(d, List.of(m), now.minusMonths(12), type));
		all.add("Node2", compareMonths(d, List.of(m), now.minusMonths(24), type));
		all.add("Node3", compareMonths(d, everyone, now.minusMonths(12), type));
		all.add("Node4", compareMonths(d, neighbours, now.minusMonths(12), type));
		JsonObject meterDates = new JsonObject();
		meterDates.addProperty("MeterReadDate", now.atDay(1).format(DAY));
		meterDates.addProperty("NextMeterReadStartDate", now.atDay(1).format(DAY));
		meterDates.addProperty("NextMeterReadDate", now.atEndOfMonth().format(DAY));
		meterDates.addProperty("AllocationDate", now.atDay(1).format(DAY));
		JsonArray dates = new JsonArray();
		dates.add(meterDates);
		all.add("MeterReaddate", dates);
		JsonArray rows = new JsonArray();
		rows.add(all);
		return rows.toString();
	}

	/** The 12 months from start, each the average over the meters. */
	static JsonArray compareMonths(PortalData d, List<Meter> meters, YearMonth start, String type) {
		JsonArray rows = new JsonArray();
		for (int i = 0; i < 12; i++) {
			YearMonth ym = start.plusMonths(i);
			double s = 0;
			for (Meter m : meters) {
				s += m.month(ym, type);
			}
			JsonObject row = new JsonObject();
			row.addProperty("Type", type);
			row.addProperty("MOD", String.valueOf(ym.getMonthValue()));
			row.addProperty("YOD", String.valueOf(ym.getYear()));
			row.addProperty("Consumed", fmt(s / meters.size()));
			row.addProperty("AllocationValue", allocation(d, meters.get(0), type, ym.lengthOfMonth()));
			rows.add(row);
		}
		return rows;
	}
}

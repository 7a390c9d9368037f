/*
 * Keeps the app's local SQLite copy of server data: screen label texts, feature show/hide flags,
 * customers and their account addresses, usage ranges, and power, net power, water and gas
 * readings at several time grains. One DBHelper from getInstance owns the schema, which onCreate
 * builds once and onUpgrade drops and rebuilds whole. Label and feature data arrive as JSON array
 * strings that are parsed and inserted row by row. Usage data arrive as lists of dataset objects,
 * and each add method first deletes the account's rows for the given unit, then inserts the new
 * ones. The get methods return open cursors filtered by account number and unit or meter type,
 * which callers read by column index and then close.
 */
package com.solsavo.scm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solsavo.scm.calamerica.dataset.Labeldataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesDailydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesHourlydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageMonthlydataset;
import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm.calamerica.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm.calamerica.dataset.Usages_Gas_Monthly_dataset;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class DBHelper extends SQLiteOpenHelper {

	private final Context context;
	/**
	 * Static, so every caller of getMyWritableDatabase shares one handle; close() nulls it so the
	 * next call opens a fresh one instead of returning a closed database.
	 */
	private static SQLiteDatabase SCMDb = null;
	/**
	 * File name handed to SQLiteOpenHelper; Android keeps the database under this name in the
	 * app's private database directory, so changing it starts an empty database and leaves the old
	 * file in place.
	 */
	public static final String SCM_DB = "susscmdb";

	/**
	 * Holder for the single helper that getInstance hands out; it is never reset, so the same
	 * instance lives for the whole process.
	 */
	private static DBHelper mInstance = null;

	int To_Insert_Method = 0;

	/**
	 * Table names also appear as literals in the raw SQL of onCreate and onUpgrade, and
	 * updaterangeTable names usagerangetable directly, so renaming a constant alone does not
	 * rename the table.
	 */
	public final String SCM_LAST_UPDATED = "lastUpdated";
	public final String SCM_LABEL_TABLE = "labeltable";
	public final String SCM_CUSTOMER_TABLE = "customertable";
	public final String SCM_CUSTOMER_ADDRESS_TABLE = "customeraddresstable";
	public final String SCM_HIDESHOW_STATUS_TABLE = "hideshowstatustable";

	/**
	 * Holds the low and high bounds per account, meter type, range mode and unit type, written by
	 * addrangeTable and rewritten in place by updaterangeTable.
	 */
	public final String SCM_USAGE_RANGE_TABLE = "usagerangetable";

	/**
	 * The minute table carries only hour, date, unit and account columns, with no usage value
	 * column.
	 */
	public final String SCM_USAGE_POWER_MINUTE_TABLE = "powerminutetable";
	public final String SCM_USAGE_POWER_HOURLY_TABLE = "powerhourlytable";
	public final String SCM_USAGE_POWER_DAILY_TABLE = "powerdailytable";
	public final String SCM_USAGE_POWER_MONTHLY_TABLE = "powermonthlytable";
	public final String SCM_USAGE_POWER_SEASONAL_TABLE = "powerseasonaltable";

	/**
	 * Net power tables store a usage figure and a generation figure side by side in each row,
	 * unlike the plain power tables, which get only one usage column filled per row.
	 */
	public final String SCM_USAGE_NETPOWER_HOURLY_TABLE = "netpowerhourlytable";
	public final String SCM_USAGE_NETPOWER_DAILY_TABLE = "netpowerdailytable";
	public final String SCM_USAGE_NETPOWER_MONTHLY_TABLE = "netpowermonthlytable";
	public final String SCM_USAGE_NETPOWER_SEASONAL_TABLE = "netpowerseasonaltable";

	/**
	 * Water tables have a third value column besides value and cost, filled when the unit code is
	 * 3.
	 */
	public final String SCM_USAGE_WATER_HOURLY_TABLE = "waterhourlytable";
	public final String SCM_USAGE_WATER_DAILY_TABLE = "waterdailytable";
	public final String SCM_USAGE_WATER_MONTHLY_TABLE = "watermonthlytable";
	public final String SCM_USAGE_WATER_SEASONAL_TABLE = "waterseasonaltable";

	/**
	 * Gas tables follow the power layout without generation columns at hourly, daily and monthly
	 * grain.
	 */
	public final String SCM_USAGE_GAS_HOURLY_TABLE = "gashourlytable";
	public final String SCM_USAGE_GAS_DAILY_TABLE = "gasdailytable";
	public final String SCM_USAGE_GAS_MONTHLY_TABLE = "gasmonthlytable";
	public final String SCM_USAGE_GAS_SEASONAL_TABLE = "gasseasonaltable";

	public final String SCM_USAGE_GENERATION_LAST_TABLE = "generationlasttable";
	public final String SCM_USAGE_GENERATION_NEXT_TABLE = "generationnexttable";

	// columns in label table

	public final String SCM_LABEL_CONTROLGUID = "ControlGuId";
	public final String SCM_LABEL_CONTROLID = "ControlId";
	public final String SCM_LABEL_CONTROLPLACEHOLDER = "ControlPlaceHolder";
	public final String SCM_LABEL_CONTROLTEXT = "ControlText";
	public final String SCM_LABEL_CONTROLTITLE = "ControlTitle";
	public final String SCM_LABEL_LANGUAGECODE = "LanguageCode";
	public final String SCM_LABEL_MODULEGUID = "ModuleGuId";
	public final String SCM_LABEL_ERRORMESSAGE = "ErrorMessage";
	/**
	 * Written as text in the MM/dd/yyyy hh:mm:ss a form that CheckIsLabelExistsorUpdated parses; a
	 * stored value in any other form makes that check fall back to reporting an insert.
	 */
	public final String SCM_LABEL_LASTUPDATED = "LastUpdated";

	// columns in customer table
	public final String SCM_CUSTOMER_ID = "custid";
	/**
	 * Name kept next to custid; because custid is the primary key, a second insert for the same id
	 * keeps the first name.
	 */
	public final String SCM_CUSTOMER_NAME = "custname";

	// columns in customer address table
	public final String SCM_CUSTOMERADDRESS_CUSTOMERID = "customerid";
	public final String SCM_CUSTOMERADDRESS_ID = "addressid";
	/**
	 * Primary key of customeraddresstable and the value that every range and usage table stores in
	 * its own account column.
	 */
	public final String SCM_CUSTOMERADDRESS_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_CUSTOMERADDRESS_ADDRESS = "address";

	// columns in usage range table
	public final String SCM_RANGE_ACCOUNTNUMBER = "range_accountnumber";
	/**
	 * Together with range_accountnumber, this is the filter getrangeData uses; updaterangeTable
	 * also matches rangetype and unittype.
	 */
	public final String SCM_RANGE_METERTYPE = "metertype";
	public final String SCM_RANGE_RANGETYPE = "rangetype";
	public final String SCM_RANGE_UNITTYPE = "unittype";
	/**
	 * Receives getLowRange from each UsagesRangeDataset.
	 */
	public final String SCM_RANGE_USAGE_LOW = "usagelow";
	/**
	 * Receives getHighRange from each UsagesRangeDataset, despite the column name.
	 */
	public final String SCM_RANGE_USAGE_AVERAGE = "usageaverage";

	// columns in usage power minutes table
	public final String SCM_POWERMINUTE_DATE = "date";
	public final String SCM_POWERMINUTE_HOUR = "hour";
	public final String SCM_POWERMINUTE_ACCOUNTNUMBER = "accountnumber";
	/**
	 * Unit code stored as INTEGER; readers filter on it with a bound string, which the column's
	 * INTEGER affinity turns back into a number before comparing.
	 */
	public final String SCM_POWERMINUTE_UNIT = "unit";

	// columns in usage power hourly table
	public final String SCM_POWERHOURLY_DATE = "date";
	public final String SCM_POWERHOURLY_HOUR = "hour";
	public final String SCM_POWERHOURLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_POWERHOURLY_UNIT = "unit";
	public final String SCM_POWERHOURLY_USAGEVALUE = "usagevalue";
	/**
	 * In a given row only one of usagevalue and usagecost is filled, picked by the unit code at
	 * insert time; the other stays NULL.
	 */
	public final String SCM_POWERHOURLY_USAGECOST = "usagecost";
	public final String SCM_POWERHOURLY_GENERATIONVALUE = "generationvalue";
	public final String SCM_POWERHOURLY_GENERATIONCOST = "generationcost";

	// columns in usage power daily table
	public final String SCM_POWERDAILY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_POWERDAILY_DATEOFREADING = "dateofreading";
	public final String SCM_POWERDAILY_UNIT = "unit";
	public final String SCM_POWERDAILY_USAGEVALUE = "usagevalue";
	public final String SCM_POWERDAILY_USAGECOST = "usagecost";
	public final String SCM_POWERDAILY_GENERATIONVALUE = "generationvalue";
	public final String SCM_POWERDAILY_GENERATIONCOST = "generationcost";

	// columns in usage power monthly table
	public final String SCM_POWERMONTHLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_POWERMONTHLY_YEAR = "year";
	public final String SCM_POWERMONTHLY_MONTH = "month";
	public final String SCM_POWERMONTHLY_UNIT = "unit";
	public final String SCM_POWERMONTHLY_USAGEVALUE = "usagevalue";
	public final String SCM_POWERMONTHLY_USAGECOST = "usagecost";
	public final String SCM_POWERMONTHLY_GENERATIONVALUE = "generationvalue";
	public final String SCM_POWERMONTHLY_GENERATIONCOST = "generationcost";

	// columns in usage power seasonal table
	public final String SCM_POWERSEASONAL_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_POWERSEASONAL_SEASON = "season";
	public final String SCM_POWERSEASONAL_UNIT = "unit";
	public final String SCM_POWERSEASONAL_USAGEVALUE = "usagevalue";
	public final String SCM_POWERSEASONAL_USAGECOST = "usagecost";
	public final String SCM_POWERSEASONAL_GENERATIONVALUE = "generationvalue";
	public final String SCM_POWERSEASONAL_GENERATIONCOST = "generationcost";

	// columns in usage net power houlry table
	public final String SCM_NETPOWERHOURLY_DATE = "date";
	public final String SCM_NETPOWERHOURLY_HOUR = "hour";
	public final String SCM_NETPOWERHOURLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_NETPOWERHOURLY_UNIT = "unit";
	public final String SCM_NETPOWERHOURLY_USAGEVALUE = "usagevalue";
	public final String SCM_NETPOWERHOURLY_USAGECOST = "usagecost";
	/**
	 * Filled together with usagevalue when the unit code is 1; generationcost pairs with usagecost
	 * when the unit code is 2.
	 */
	public final String SCM_NETPOWERHOURLY_GENERATIONVALUE = "generationvalue";
	public final String SCM_NETPOWERHOURLY_GENERATIONCOST = "generationcost";

	// columns in usage net power daily table
	public final String SCM_NETPOWERDAILY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_NETPOWERDAILY_DATEOFREADING = "dateofreading";
	public final String SCM_NETPOWERDAILY_UNIT = "unit";
	public final String SCM_NETPOWERDAILY_USAGEVALUE = "usagevalue";
	public final String SCM_NETPOWERDAILY_USAGECOST = "usagecost";
	public final String SCM_NETPOWERDAILY_GENERATIONVALUE = "generationvalue";
	public final String SCM_NETPOWERDAILY_GENERATIONCOST = "generationcost";

	// columns in usage net power seasonal table
	public final String SCM_NETPOWERSEASONAL_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_NETPOWERSEASONAL_SEASON = "season";
	public final String SCM_NETPOWERSEASONAL_UNIT = "unit";
	public final String SCM_NETPOWERSEASONAL_USAGEVALUE = "usagevalue";
	public final String SCM_NETPOWERSEASONAL_USAGECOST = "usagecost";
	public final String SCM_NETPOWERSEASONAL_GENERATIONVALUE = "generationvalue";
	public final String SCM_NETPOWERSEASONAL_GENERATIONCOST = "generationcost";

	// columns in usage net power monthly table
	public final String SCM_NETPOWERMONTHLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_NETPOWERMONTHLY_YEAR = "year";
	public final String SCM_NETPOWERMONTHLY_MONTH = "month";
	public final String SCM_NETPOWERMONTHLY_UNIT = "unit";
	public final String SCM_NETPOWERMONTHLY_USAGEVALUE = "usagevalue";
	public final String SCM_NETPOWERMONTHLY_USAGECOST = "usagecost";
	public final String SCM_NETPOWERMONTHLY_GENERATIONVALUE = "generationvalue";
	public final String SCM_NETPOWERMONTHLY_GENERATIONCOST = "generationcost";

	// columns in usage water houlry table
	public final String SCM_WATERHOURLY_DATE = "date";
	public final String SCM_WATERHOURLY_HOUR = "hour";
	public final String SCM_WATERHOURLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_WATERHOURLY_UNIT = "unit";
	public final String SCM_WATERHOURLY_USAGEVALUE = "usagevalue";
	public final String SCM_WATERHOURLY_USAGECOST = "usagecost";
	/**
	 * Third value column, written only when the water unit code is 3 and read back only by the
	 * unit 3 queries.
	 */
	public final String SCM_WATERHOURLY_USAGEGLCOST = "usageglcost";

	// columns in usage water daily table
	public final String SCM_WATERDAILY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_WATERDAILY_DATEOFREADING = "dateofreading";
	public final String SCM_WATERDAILY_UNIT = "unit";
	public final String SCM_WATERDAILY_USAGEVALUE = "usagevalue";
	public final String SCM_WATERDAILY_USAGECOST = "usagecost";
	public final String SCM_WATERDAILY_USAGEGLCOST = "usageglcost";

	// columns in usage water monthly table
	public final String SCM_WATERMONTHLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_WATERMONTHLY_YEAR = "year";
	public final String SCM_WATERMONTHLY_MONTH = "month";
	public final String SCM_WATERMONTHLY_UNIT = "unit";
	public final String SCM_WATERMONTHLY_USAGEVALUE = "usagevalue";
	public final String SCM_WATERMONTHLY_USAGECOST = "usagecost";
	public final String SCM_WATERMONTHLY_USAGEGLCOST = "usageglcost";

	// columns in usage water seasonal table
	public final String SCM_WATERSEASONAL_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_WATERSEASONAL_SEASON = "season";
	public final String SCM_WATERSEASONAL_UNIT = "unit";
	public final String SCM_WATERSEASONAL_USAGEVALUE = "usagevalue";
	public final String SCM_WATERSEASONAL_USAGECOST = "usagecost";
	/**
	 * Holds generationglcost, the name waterseasonaltable declares for its third value column, so
	 * writes and reads through this constant use that column.
	 */
	public final String SCM_WATERSEASONAL_USAGEGLCOST = "generationglcost";
	public final String SCM_WATERSEASONAL_GENERATIONVALUE = "generationvalue";
	public final String SCM_WATERSEASONAL_GENERATIONCOST = "generationcost";

	// columns in usage gas houlry table
	public final String SCM_GASHOURLY_DATE = "date";
	public final String SCM_GASHOURLY_HOUR = "hour";
	public final String SCM_GASHOURLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_GASHOURLY_UNIT = "unit";
	public final String SCM_GASHOURLY_USAGEVALUE = "usagevalue";
	public final String SCM_GASHOURLY_USAGECOST = "usagecost";

	// columns in usage gas daily table
	public final String SCM_GASDAILY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_GASDAILY_DATEOFREADING = "dateofreading";
	public final String SCM_GASDAILY_UNIT = "unit";
	public final String SCM_GASDAILY_USAGEVALUE = "usagevalue";
	public final String SCM_GASDAILY_USAGECOST = "usagecost";

	// columns in usage gas monthly table
	public final String SCM_GASMONTHLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_GASMONTHLY_YEAR = "year";
	public final String SCM_GASMONTHLY_MONTH = "month";
	public final String SCM_GASMONTHLY_UNIT = "unit";
	public final String SCM_GASMONTHLY_USAGEVALUE = "usagevalue";
	public final String SCM_GASMONTHLY_USAGECOST = "usagecost";

	// columns in usage gas seasonal table
	public final String SCM_GASSEASONAL_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_GASSEASONAL_SEASON = "season";
	public final String SCM_GASSEASONAL_UNIT = "unit";
	public final String SCM_GASSEASONAL_USAGEVALUE = "usagevalue";
	public final String SCM_GASSEASONAL_USAGECOST = "usagecost";
	public final String SCM_GASSEASONAL_GENERATIONVALUE = "generationvalue";
	public final String SCM_GASSEASONAL_GENERATIONCOST = "generationcost";

	// HID SHOW STATUS TABLE
	public final String SCM_HIDE_SHOW_FEATURE_ID = "featureid";
	public final String SCM_HIDE_SHOW_FEATURE_NAME = "featurename";
	/**
	 * Stored as text and compared without regard to case against True and False by
	 * getFeatureShowStatus.
	 */
	public final String SCM_HIDE_SHOW_STATUS = "status";
	public final String SCM_HIDE_SHOW_LAST_UPDATED = "lastupdated";

	/**
	 * Private, so instances come only from getInstance. Version 1 goes to SQLiteOpenHelper;
	 * raising it makes the framework call onUpgrade on the next open, which drops and recreates
	 * every table and discards the stored data.
	 */
	private DBHelper(Context context) {
		super(context, SCM_DB, null, 1);
		this.context = context;

	}

	/**
	 * Creates the helper lazily on the first call and returns that same object afterwards; only
	 * the first call's context is kept, so later arguments have no effect.
	 */
	public static DBHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DBHelper(context);
		}

		return mInstance;
	}

	/**
	 * Reopens through the helper whenever the cached handle is missing or was closed, so callers
	 * get an open database even after close() ran elsewhere.
	 */
	public SQLiteDatabase getMyWritableDatabase() {
		if ((SCMDb == null) || !SCMDb.isOpen()) {
			SCMDb = this.getWritableDatabase();
		}

		return SCMDb;
	}

	/**
	 * Closes the helper's own database first, then the cached static handle, and clears the cache
	 * so getMyWritableDatabase will open again rather than return a closed object.
	 */
	@Override
	public void close() {
		super.close();
		if (SCMDb != null) {
			SCMDb.close();
			SCMDb = null;
		}
	}

	/**
	 * The framework runs this only when the database file does not exist yet. Usage figures are
	 * TEXT and unit codes INTEGER. Foreign keys are declared, but nothing in this class turns on
	 * SQLite's foreign-key enforcement.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// labeltable has no primary key or unique column, so CONFLICT_IGNORE inserts into it never
		// have a conflict to skip.
		db.execSQL("CREATE TABLE labeltable(ControlGuId VARCHAR, ControlId VARCHAR, ControlPlaceHolder TEXT,"
				+ " ControlText TEXT, ErrorMessage TEXT, ControlTitle TEXT, LanguageCode TEXT, ModuleGuId TEXT, LastUpdated VARCHAR)");

		// custid INTEGER PRIMARY KEY aliases the rowid, so an id must be numeric text or an
		// integer; any other text is rejected with a datatype mismatch.
		db.execSQL("CREATE TABLE customertable(custid INTEGER PRIMARY KEY,custname TEXT)");

		// accountnumber is the primary key here, so each account number can belong to one address
		// row only; a repeat insert is ignored.
		db.execSQL("CREATE TABLE customeraddresstable(accountnumber INTEGER PRIMARY KEY,address TEXT, addressid INTEGER, customerid INTEGER, "
				+ " FOREIGN KEY (customerid) REFERENCES customertable (custid))");

		// No key: each addrangeTable call appends rows, and updaterangeTable is the path that
		// changes rows already stored.
		db.execSQL("CREATE TABLE usagerangetable(metertype TEXT,rangetype TEXT, unittype TEXT, usagelow TEXT, usageaverage TEXT, range_accountnumber INTEGER, "
				+ " FOREIGN KEY (range_accountnumber) REFERENCES customeraddresstable (accountnumber))");

		// The rest of the usage tables have no key either; a row is told apart only by account,
		// unit and its time or season columns, which is why the add methods delete before
		// inserting.
		db.execSQL("CREATE TABLE powerminutetable(hour TEXT,date TEXT, unit INTEGER, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE powerhourlytable(hour TEXT,date TEXT, unit INTEGER, usagevalue TEXT, usagecost TEXT, generationvalue TEXT, generationcost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE powerdailytable(dateofreading TEXT, unit INTEGER, usagevalue TEXT, usagecost TEXT, generationvalue TEXT, generationcost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE powermonthlytable(year TEXT, month TEXT, unit INTEGER, usagevalue TEXT, usagecost TEXT, generationvalue TEXT, generationcost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE powerseasonaltable(season TEXT, unit INTEGER, usagevalue TEXT, usagecost TEXT, generationvalue TEXT, generationcost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE netpowerhourlytable(hour TEXT,date TEXT, unit INTEGER,"
				+ " usagevalue TEXT, usagecost TEXT, generationvalue TEXT, generationcost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE netpowerdailytable(dateofreading TEXT, unit INTEGER, usagevalue TEXT,"
				+ " usagecost TEXT, generationvalue TEXT, generationcost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE netpowermonthlytable(year TEXT, month TEXT, unit INTEGER, usagevalue TEXT, usagecost TEXT,"
				+ " generationvalue TEXT, generationcost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE netpowerseasonaltable(season TEXT, unit INTEGER, usagevalue TEXT, usagecost TEXT,"
				+ " generationvalue TEXT, generationcost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE waterhourlytable(hour TEXT,date TEXT, unit INTEGER,"
				+ " usagevalue TEXT, usagecost TEXT, usageglcost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE waterdailytable(dateofreading TEXT, unit INTEGER,"
				+ " usagevalue TEXT, usagecost TEXT, usageglcost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE watermonthlytable(year TEXT, month TEXT, unit INTEGER,"
				+ " usagevalue TEXT, usagecost TEXT, usageglcost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		// Seasonal water keeps the unit 3 figure in generationglcost, not usageglcost as the other
		// water tables do.
		db.execSQL("CREATE TABLE waterseasonaltable(season TEXT, unit INTEGER,"
				+ " usagevalue TEXT, usagecost TEXT, generationglcost TEXT, generationvalue TEXT, generationcost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE gashourlytable(hour TEXT,date TEXT, unit INTEGER, usagevalue TEXT,"
				+ " usagecost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE gasdailytable(dateofreading TEXT, unit INTEGER, usagevalue TEXT,"
				+ " usagecost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE gasmonthlytable(year TEXT, month TEXT, unit INTEGER, usagevalue TEXT,"
				+ " usagecost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		db.execSQL("CREATE TABLE gasseasonaltable(season TEXT, unit INTEGER,"
				+ " usagevalue TEXT, usagecost TEXT, generationvalue TEXT, generationcost TEXT, accountnumber INTEGER, "
				+ " FOREIGN KEY (accountnumber) REFERENCES customeraddresstable (accountnumber))");

		// No key on featureid, so repeated inserts for one feature add rows; updateStatusTable
		// then brings all of them to the same values.
		db.execSQL("CREATE TABLE hideshowstatustable(featureid INTEGER, featurename VARCHAR, status TEXT, lastupdated VARCHAR)");

	}

	/**
	 * Runs when the version in the constructor is higher than the one stored in the file. Every
	 * table onCreate makes is dropped, then onCreate rebuilds them empty, so cached labels, flags
	 * and readings are lost until the next sync.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS labeltable");
		db.execSQL("DROP TABLE IF EXISTS hideshowstatustable");

		db.execSQL("DROP TABLE IF EXISTS customertable");
		db.execSQL("DROP TABLE IF EXISTS customeraddresstable");
		db.execSQL("DROP TABLE IF EXISTS usagerangetable");
		db.execSQL("DROP TABLE IF EXISTS powerminutetable");
		db.execSQL("DROP TABLE IF EXISTS powerhourlytable");
		db.execSQL("DROP TABLE IF EXISTS powerdailytable");
		db.execSQL("DROP TABLE IF EXISTS powermonthlytable");
		db.execSQL("DROP TABLE IF EXISTS powerseasonaltable");

		db.execSQL("DROP TABLE IF EXISTS netpowerhourlytable");
		db.execSQL("DROP TABLE IF EXISTS netpowerdailytable");
		db.execSQL("DROP TABLE IF EXISTS netpowermonthlytable");
		db.execSQL("DROP TABLE IF EXISTS netpowerseasonaltable");

		db.execSQL("DROP TABLE IF EXISTS waterhourlytable");
		db.execSQL("DROP TABLE IF EXISTS waterdailytable");
		db.execSQL("DROP TABLE IF EXISTS watermonthlytable");
		db.execSQL("DROP TABLE IF EXISTS waterseasonaltable");

		db.execSQL("DROP TABLE IF EXISTS gashourlytable");
		db.execSQL("DROP TABLE IF EXISTS gasdailytable");
		db.execSQL("DROP TABLE IF EXISTS gasmonthlytable");
		db.execSQL("DROP TABLE IF EXISTS gasseasonaltable");

		// Create tables again
		onCreate(db);
	}

	/**
	 * A null where clause deletes every row but keeps the table and its columns; the name is put
	 * into the SQL as given, so it should be one of the table constants.
	 */
	public void deleteTable(String tablename) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(tablename, null, null);

	}

	// ================================== INSERT DATA TO LABEL TABLE ====================================================
	@SuppressWarnings("finally")
	public int AddOrUpdateLabelTable(String result) {

		// Parses result as a JSON array of label objects and inserts one labeltable row per
		// element inside one transaction. optString gives an empty string for a missing key, so
		// absent fields are stored as empty text, not NULL. Each call appends rows, even for
		// ControlGuId values already stored; CheckIsLabelExistsorUpdated and updateLabelTable are
		// the way to avoid that.
		SQLiteDatabase db = this.getWritableDatabase();
		// An empty string skips all work and returns 0; a null argument throws here, before any
		// try block, and reaches the caller.
		if (!result.equalsIgnoreCase("")) {
			// Grouping the inserts in one transaction commits them together instead of once per
			// insert.
			db.beginTransaction();

			try {
				// Text that is not a JSON array throws here; the catch logs it and the finally
				// still commits, so the transaction ends with nothing written.
				JSONArray jarray = new JSONArray(result);
				if (jarray.length() > 0) {
					for (int i = 0; i < jarray.length(); i++) {
						// An element that is not an object makes optJSONObject return null and the
						// next optString throw, which ends the loop; rows inserted for earlier
						// elements stay in the transaction.
						ContentValues customerdata = new ContentValues();
						customerdata.put(SCM_LABEL_CONTROLGUID,
								jarray.optJSONObject(i).optString("ControlGuId"));
						customerdata.put(SCM_LABEL_CONTROLID, jarray
								.optJSONObject(i).optString("ControlId"));
						customerdata
								.put(SCM_LABEL_CONTROLPLACEHOLDER, jarray
										.optJSONObject(i).optString(
												"ControlPlaceHolder"));
						customerdata.put(SCM_LABEL_CONTROLTEXT, jarray
								.optJSONObject(i).optString("ControlText"));
						customerdata.put(SCM_LABEL_ERRORMESSAGE, jarray
								.optJSONObject(i).optString("ErrorMessage"));
						customerdata.put(SCM_LABEL_CONTROLTITLE, jarray
								.optJSONObject(i).optString("ControlTitle"));
						customerdata.put(SCM_LABEL_LANGUAGECODE, jarray
								.optJSONObject(i).optString("LanguageCode"));
						customerdata.put(SCM_LABEL_MODULEGUID,
								jarray.optJSONObject(i).optString("ModuleGuId"));
						customerdata
								.put(SCM_LABEL_LASTUPDATED, jarray
										.optJSONObject(i)
										.optString("LastUpdated"));

						Log.d("DB", "label inserted finally");

						// With no unique column on labeltable, CONFLICT_IGNORE has nothing to
						// ignore and every element becomes a new row.
						db.insertWithOnConflict(SCM_LABEL_TABLE, null,
								customerdata, SQLiteDatabase.CONFLICT_IGNORE);

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Marked successful in the finally block, so after a mid-array failure the rows
				// inserted before it are committed rather than rolled back.
				db.setTransactionSuccessful();
				db.endTransaction();
				Log.d("DB", "label inserted finally");
			}
		}

		// Returns 0 whether or not anything was inserted; callers cannot learn the outcome from
		// this value.
		return 0;

	}

	/**
	 * Same flow as AddOrUpdateLabelTable, for an array of feature objects with FeatureId,
	 * FeatureName, Status and LastUpdated, written to hideshowstatustable in one transaction.
	 */
	@SuppressWarnings("finally")
	public int AddShowStatusTable(String result) {

		SQLiteDatabase db = this.getWritableDatabase();
		if (!result.equalsIgnoreCase("")) {
			db.beginTransaction();

			try {
				JSONArray jarray = new JSONArray(result);
				if (jarray.length() > 0) {
					for (int i = 0; i < jarray.length(); i++) {
						ContentValues customerdata = new ContentValues();
						// FeatureId goes in as text; the INTEGER affinity of featureid stores
						// numeric text as an integer, and any other text is kept as text.
						customerdata.put(SCM_HIDE_SHOW_FEATURE_ID, jarray
								.optJSONObject(i).optString("FeatureId"));
						customerdata.put(SCM_HIDE_SHOW_FEATURE_NAME, jarray
								.optJSONObject(i).optString("FeatureName"));
						customerdata.put(SCM_HIDE_SHOW_STATUS, jarray
								.optJSONObject(i).optString("Status"));
						customerdata.put(SCM_HIDE_SHOW_LAST_UPDATED, jarray
								.optJSONObject(i).optString("LastUpdated"));
						System.out.println("feature status added at" + i);
						// The table has no key, so calling this twice with the same array leaves
						// two rows per feature.
						db.insertWithOnConflict(SCM_HIDESHOW_STATUS_TABLE, null,
								customerdata, SQLiteDatabase.CONFLICT_IGNORE);

					}
					Log.d("DB-HideShow: ", "feature status added in db");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Committed in the finally block, so a failure partway keeps the rows inserted
				// before it.
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		}

		return 0;

	}

	/**
	 * Handles a JSON array of features like AddShowStatusTable but without a transaction: each
	 * element is inserted, then every row with the same featureid is rewritten with the new
	 * values. An empty string does nothing; a parse or element failure is caught and stops the
	 * loop, keeping earlier rows.
	 */
	public void updateStatusTable(String data) {
		Cursor result = null;
		boolean dbvalue = false;
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			if (!data.equalsIgnoreCase("")) {
				try {
					JSONArray jarray = new JSONArray(data);
					if (jarray.length() > 0) {
						for (int i = 0; i < jarray.length(); i++) {
							ContentValues customerdata = new ContentValues();
							customerdata.put(SCM_HIDE_SHOW_FEATURE_ID, jarray
									.optJSONObject(i).optString("FeatureId"));
							customerdata.put(SCM_HIDE_SHOW_FEATURE_NAME, jarray
									.optJSONObject(i).optString("FeatureName"));
							customerdata.put(SCM_HIDE_SHOW_STATUS, jarray
									.optJSONObject(i).optString("Status"));
							customerdata.put(SCM_HIDE_SHOW_LAST_UPDATED, jarray
									.optJSONObject(i).optString("LastUpdated"));
							// Inserting first means a feature seen for the first time gets a row
							// even though the update below would match nothing.
							db.insertWithOnConflict(SCM_HIDESHOW_STATUS_TABLE,
									null, customerdata,
									SQLiteDatabase.CONFLICT_IGNORE);

							String whereclause = SCM_HIDE_SHOW_FEATURE_ID
									+ " = ?";
							String[] selectionArgs = { ""
									+ jarray.optJSONObject(i).optString(
											"FeatureId") };
							// Rewrites every row sharing this featureid, including older rows, so
							// all copies carry the same status and getFeatureShowStatus gets the
							// new value whichever copy it reads.
							db.updateWithOnConflict(SCM_HIDESHOW_STATUS_TABLE,
									customerdata, whereclause, selectionArgs,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (dbvalue != false) {
				result.close();
			}

			Log.d("DB", "label not updated finally");
		}

	}

	/**
	 * Returns the stored flag for a feature name, defaulting to true. Example: a row with status
	 * "false" gives false, "TRUE" gives true, any other text, a missing row or a query error gives
	 * true. Matching is on featurename, not featureid.
	 */
	public boolean getFeatureShowStatus(String featurename) {
		boolean featurestatus = true;
		Cursor cursor = null;
		SQLiteDatabase db = this.getReadableDatabase();
		try {
			cursor = db.query(SCM_HIDESHOW_STATUS_TABLE,
					new String[] { SCM_HIDE_SHOW_STATUS },
					SCM_HIDE_SHOW_FEATURE_NAME + "=?", new String[] {
							featurename }, null, null, null);
			// With several rows for the name, the first row the query returns decides; the query
			// sets no order.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				String result = cursor.getString(0);
				// A NULL status makes getString return null and this call throw; the catch then
				// returns the default true.
				if (result.equalsIgnoreCase("False")) {
					featurestatus = false;
				} else if (result.equalsIgnoreCase("True")) {
					featurestatus = true;
				}
			}

		} catch (Exception e) {
			// Returning from the catch still runs the finally block, so the cursor is closed on
			// this path too.
			return featurestatus;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return featurestatus;
	}

	// ================================== INSERT SINGLE LABEL DATA  ===========================================
	@SuppressWarnings("finally")
	public int AddLabelTable(Labeldataset labeldata) {

		// Inserts one label from an already built Labeldataset, outside any transaction; no check
		// for an existing ControlGuId is made here.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues customerdata = new ContentValues();
			customerdata.put(SCM_LABEL_CONTROLGUID,
					labeldata.getControlGuId());
			customerdata.put(SCM_LABEL_CONTROLID, labeldata.getControlId());
			customerdata.put(SCM_LABEL_CONTROLPLACEHOLDER,
					labeldata.getControlPlaceHolder());
			customerdata.put(SCM_LABEL_CONTROLTEXT, labeldata.getControlText());
			customerdata.put(SCM_LABEL_ERRORMESSAGE,
					labeldata.getErrorMessage());
			customerdata.put(SCM_LABEL_CONTROLTITLE,
					labeldata.getControlTitle());
			customerdata.put(SCM_LABEL_LANGUAGECODE,
					labeldata.getLanguageCode());
			customerdata.put(SCM_LABEL_MODULEGUID, labeldata.getModuleGuId());
			customerdata.put(SCM_LABEL_LASTUPDATED, labeldata.getLastUpdated());
			// getWritableDatabase reopens the database if another caller closed it after the first
			// call, avoiding an exception from inserting on a closed handle.
			if (!db.isOpen()) {
				db = this.getWritableDatabase();
			}

			db.insertWithOnConflict(SCM_LABEL_TABLE, null, customerdata,
					SQLiteDatabase.CONFLICT_IGNORE);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "label inserted finally");
		}
		return 0;

	}

	// ================================== UPDATE CUSTOMER DATA TO LABEL TABLE ===========================================
	public void updateLabelTable(Labeldataset labeldata) {
		// Rewrites all labeltable columns for every row whose ControlGuId matches the dataset's,
		// so stored copies of one label end up the same; a guid with no row changes nothing and
		// inserts nothing.
		Cursor result = null;
		boolean dbvalue = false;
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			ContentValues customerdata = new ContentValues();
			customerdata.put(SCM_LABEL_CONTROLGUID,
					labeldata.getControlGuId());
			customerdata.put(SCM_LABEL_CONTROLID, labeldata.getControlId());
			customerdata.put(SCM_LABEL_CONTROLPLACEHOLDER,
					labeldata.getControlPlaceHolder());
			customerdata.put(SCM_LABEL_CONTROLTEXT, labeldata.getControlText());
			customerdata.put(SCM_LABEL_ERRORMESSAGE,
					labeldata.getErrorMessage());
			customerdata.put(SCM_LABEL_CONTROLTITLE,
					labeldata.getControlTitle());
			customerdata.put(SCM_LABEL_LANGUAGECODE,
					labeldata.getLanguageCode());
			customerdata.put(SCM_LABEL_MODULEGUID, labeldata.getModuleGuId());
			customerdata.put(SCM_LABEL_LASTUPDATED, labeldata.getLastUpdated());

			String whereclause = SCM_LABEL_CONTROLGUID + " = ?";
			String[] selectionArgs = { "" + labeldata.getControlGuId() };
			// The count of rows changed is only printed; 0 means no label with that guid was
			// stored.
			int count = db.updateWithOnConflict(SCM_LABEL_TABLE, customerdata,
					whereclause, selectionArgs, SQLiteDatabase.CONFLICT_IGNORE);
			System.out.println("update label count => " + count);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (dbvalue != false) {
				result.close();
			}

			Log.d("DB", "label updated finally");
		}

	}

	/**
	 * Decides how a server label should be applied: 0 insert, 1 update, 2 leave as is. Example:
	 * local LastUpdated earlier than ServerLastUpdated gives 1, equal or later gives 2, an empty
	 * local value gives 1, and no stored row gives 0.
	 */
	public int CheckIsLabelExistsorUpdated(String labelGuid,
			String ServerLastUpdated) {
		int returnvalue = 0;
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = null;

		String TABLE = SCM_LABEL_TABLE;
		String[] FIELDS = { SCM_LABEL_CONTROLGUID, SCM_LABEL_LASTUPDATED };
		String WHERE = SCM_LABEL_CONTROLGUID + "= ?";
		try {

			// Grouping by ControlGuId while filtering on one guid yields at most one row; when
			// several rows share the guid, SQLite takes LastUpdated from one of them.
			cursor = db.query(TABLE, FIELDS, WHERE, new String[] { labelGuid },
					SCM_LABEL_CONTROLGUID, null, null);

			// db.query returns a cursor rather than null, so in practice the empty-count branch is
			// the one that reports a missing label.
			if (cursor == null) {
				returnvalue = 0; // Insert new
			} else if (cursor.getCount() <= 0) {
				returnvalue = 0; // Insert
			} else if (cursor.moveToFirst()) {
				String LocalLastupdated = cursor.getString(1);
				// A NULL LastUpdated column comes back as null and throws here; the outer catch
				// leaves the result at 0.
				if (!LocalLastupdated.equalsIgnoreCase("")) {
					// hh is the 12-hour clock and a the AM/PM marker, so the marker is what tells
					// morning from afternoon; SimpleDateFormat uses the default locale, so the
					// marker text must match that locale.
					SimpleDateFormat df = new SimpleDateFormat(
							"MM/dd/yyyy hh:mm:ss a");
					try {
						Date Localupdatedate = df.parse(LocalLastupdated);
						Date Serverupdateddate = df.parse(ServerLastUpdated);

						System.out.println("Localupdatedate: " + Localupdatedate);
						System.out.println("Serverupdateddate: "
								+ Serverupdateddate);

						// compareTo above 0 means the server copy is strictly newer; equal times
						// count as already up to date.
						if (Serverupdateddate.compareTo(Localupdatedate) > 0) {
							returnvalue = 1; // Update
						} else {
							returnvalue = 2; // Do nothing
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					returnvalue = 1; // Update
				}

			} else {
				returnvalue = 0; // Insert
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return returnvalue;
	}

	/**
	 * Returns ControlText for a control id in one language, or an empty string when no row matches
	 * or the query fails. Index 2 of the projection is ControlText, so the projection order must
	 * not change without changing the index.
	 */
	public String getLabelText(String controlid, String languagecode) {
		String result = "";
		Cursor cursor = null;
		SQLiteDatabase db = this.getReadableDatabase();
		try {
			cursor = db.query(SCM_LABEL_TABLE, new String[] { SCM_LABEL_CONTROLGUID,
					SCM_LABEL_CONTROLID, SCM_LABEL_CONTROLTEXT,
					SCM_LABEL_LANGUAGECODE }, SCM_LABEL_CONTROLID
					+ "=? and " + SCM_LABEL_LANGUAGECODE + "=?", new String[] {
					controlid, languagecode }, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// When several rows match, the first row returned wins; no order is requested.
				result = cursor.getString(2);
			}

		} catch (Exception e) {
			return result;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Same lookup as getLabelText, but index 2 of this projection is ErrorMessage, so it returns
	 * the error text for the control and language, or an empty string.
	 */
	public String getErrorMessageText(String controlid, String languagecode) {
		String result = "";
		Cursor cursor = null;
		SQLiteDatabase db = this.getReadableDatabase();
		try {
			cursor = db.query(SCM_LABEL_TABLE, new String[] { SCM_LABEL_CONTROLGUID,
					SCM_LABEL_CONTROLID, SCM_LABEL_ERRORMESSAGE,
					SCM_LABEL_LANGUAGECODE }, SCM_LABEL_CONTROLID
					+ "=? and " + SCM_LABEL_LANGUAGECODE + "=?", new String[] {
					controlid, languagecode }, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getString(2);
			}

		} catch (Exception e) {
			return result;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	// ================================== INSERT DATA TO CUSTOMERDATA TABLE ===========================================
	@SuppressWarnings("finally")
	public int addcustomerTable(String CustomerID,
			String CustomerName) {

		// Inserts one customer by id and name; an id already present keeps its first row because
		// of CONFLICT_IGNORE on the primary key. Failures such as non-numeric id text are caught
		// and only printed.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues customerdata = new ContentValues();
			customerdata.put(SCM_CUSTOMER_ID, CustomerID);
			customerdata.put(SCM_CUSTOMER_NAME, CustomerName);
			if (!db.isOpen()) {
				db = this.getWritableDatabase();
			}

			// With CONFLICT_IGNORE, insertWithOnConflict returns -1 for a skipped duplicate; that
			// value is dropped and the method still returns 0.
			db.insertWithOnConflict(SCM_CUSTOMER_TABLE, null, customerdata,
					SQLiteDatabase.CONFLICT_IGNORE);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage power hourly insert finally");
		}
		return 0;

	}

	@SuppressWarnings("finally")
	public int addcustomerAddressTable(String CustomerID,
			String AddressID, String AccountNumber, String Address) {

		// Links an account number and address to a customer id; accountnumber is the primary key,
		// so a second insert for the same account is ignored and the first address stays.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues customeraddressdata = new ContentValues();
			customeraddressdata.put(SCM_CUSTOMERADDRESS_CUSTOMERID, CustomerID);
			customeraddressdata.put(SCM_CUSTOMERADDRESS_ID, AddressID);
			customeraddressdata.put(SCM_CUSTOMERADDRESS_ACCOUNTNUMBER,
					AccountNumber);
			customeraddressdata.put(SCM_CUSTOMERADDRESS_ADDRESS, Address);
			if (!db.isOpen()) {
				db = this.getWritableDatabase();
			}

			// The customerid reference to customertable is not checked while foreign keys are off,
			// so the address can be stored before its customer.
			db.insertWithOnConflict(SCM_CUSTOMER_ADDRESS_TABLE, null,
					customeraddressdata, SQLiteDatabase.CONFLICT_IGNORE);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage power hourly insert finally");
		}
		return 0;

	}

	@SuppressWarnings("finally")
	public int addrangeTable(String metertype,
			ArrayList<UsagesRangeDataset> usagerangedata, String accountnumber) {

		// Appends one usagerangetable row per range in the list for the account and meter type;
		// nothing is deleted first, so rows already stored for the same range stay. An empty list
		// inserts nothing; a null list throws inside the try and is only printed.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// One ContentValues serves every iteration; all six keys are put each time, so no
			// value from the earlier range carries over.
			ContentValues customerdata = new ContentValues();
			for (int i = 0; i < usagerangedata.size(); i++) {
				customerdata.put(SCM_RANGE_ACCOUNTNUMBER, accountnumber);
				customerdata.put(SCM_RANGE_METERTYPE, metertype);
				customerdata.put(SCM_RANGE_RANGETYPE, usagerangedata.get(i)
						.getRangeMode());
				customerdata.put(SCM_RANGE_UNITTYPE, usagerangedata.get(i)
						.getType());
				customerdata.put(SCM_RANGE_USAGE_LOW, usagerangedata.get(i)
						.getLowRange());
				customerdata.put(SCM_RANGE_USAGE_AVERAGE, usagerangedata.get(i)
						.getHighRange());
				if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}

				// The table has no key, so CONFLICT_IGNORE never skips a row here.
				db.insertWithOnConflict(SCM_USAGE_RANGE_TABLE, null,
						customerdata, SQLiteDatabase.CONFLICT_IGNORE);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage range insert finally");
		}
		return 0;

	}

	// ================================== UPDATE DATA TO rangetable ===========================================

	public void updaterangeTable(String metertype,
			ArrayList<UsagesRangeDataset> usagerangedata, String accountnumber) {

		// Rewrites stored ranges in place, one update per list entry, matching account, meter
		// type, range mode and unit type. An entry with no matching row is not inserted, and all
		// exceptions are dropped without being logged.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues customerdata = new ContentValues();
			for (int i = 0; i < usagerangedata.size(); i++) {
				customerdata.put(SCM_RANGE_ACCOUNTNUMBER, accountnumber);
				customerdata.put(SCM_RANGE_METERTYPE, metertype);
				customerdata.put(SCM_RANGE_RANGETYPE, usagerangedata.get(i)
						.getRangeMode());
				customerdata.put(SCM_RANGE_UNITTYPE, usagerangedata.get(i)
						.getType());
				customerdata.put(SCM_RANGE_USAGE_LOW, usagerangedata.get(i)
						.getLowRange());
				customerdata.put(SCM_RANGE_USAGE_AVERAGE, usagerangedata.get(i)
						.getHighRange());
				if (!db.isOpen()) {

					db = this.getWritableDatabase();
				}
				// Each stored range is replaced by the range of the same mode and unit.
				String where = SCM_RANGE_ACCOUNTNUMBER
						+ " = ? and "
						+
						SCM_RANGE_METERTYPE
						+ " = ? and " + SCM_RANGE_RANGETYPE + " = ? and " + SCM_RANGE_UNITTYPE + " = ?";
				String[] whereArgs = { accountnumber, metertype, usagerangedata.get(i).getRangeMode(),
						usagerangedata.get(i).getType() };
				// Every matching row is set to the new low and high values; the key columns are
				// rewritten with the values they already had.
				db.update("usagerangetable", customerdata, where, whereArgs);

			}

		} catch (Exception e) {
		} finally {

			Log.d("DB", "usage range insert finally");
		}

	}

	// ================================== INSERT DATA TO USAGE TABLE ===========================================
	@SuppressWarnings("finally")
	public int addpowerhourlyTable(String accountnumber,
			List<UsageHourlydataset> usagedata, int usageunit) {
		// Replaces the hourly power rows of one account for one unit code. Example: account
		// "1001", 24 readings, unit 2 deletes rows with accountnumber 1001 and unit 2, then
		// inserts 24 rows with usagecost filled and usagevalue NULL; rows stored under unit 1 are
		// left alone.
		SQLiteDatabase db = this.getWritableDatabase();

		// An empty list returns before the delete, so the previously stored rows for that unit
		// remain; a null list throws from isEmpty outside the try and reaches the caller.
		if (!usagedata.isEmpty()) {
			try {

				// The delete is what makes the call a replace: the table has no key, so without it
				// each call would add a second copy of every row. String.valueOf(usageunit) binds
				// "2", which the unit column's INTEGER affinity compares as the number 2.
				db.delete(SCM_USAGE_POWER_HOURLY_TABLE, SCM_POWERHOURLY_ACCOUNTNUMBER
						+ "= ? and " + SCM_POWERHOURLY_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });

				// Reused across rows; the same keys are put on every pass, since usageunit does
				// not change during the call, so nothing leaks from one reading into the next.
				ContentValues powerusage_hourly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					powerusage_hourly.put(SCM_POWERHOURLY_ACCOUNTNUMBER, accountnumber);
					powerusage_hourly.put(SCM_POWERHOURLY_DATE, usagedata.get(i)
							.getDateOfReading());
					powerusage_hourly.put(SCM_POWERHOURLY_HOUR, usagedata.get(i)
							.getHourly());
					powerusage_hourly.put(SCM_POWERHOURLY_UNIT, usageunit);
					// usagevalue and usagecost
					if (usageunit == 1) {
						// Unit 1 fills usagevalue and unit 2 fills usagecost from the same getUnit
						// value; any other code still deletes and inserts rows under that code,
						// with neither column filled.
						powerusage_hourly.put(SCM_POWERHOURLY_USAGEVALUE,
								usagedata.get(i).getUnit());
					} else if (usageunit == 2) {
						powerusage_hourly.put(SCM_POWERHOURLY_USAGECOST, usagedata
								.get(i).getUnit());
					}

					// Reopens if another caller closed the database during the loop, so the
					// remaining inserts do not run on a closed handle.
					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					// There is no transaction: the delete and each insert commit on their own, so
					// a failure midway leaves the old rows gone and only part of the new ones
					// stored.
					db.insertWithOnConflict(SCM_USAGE_POWER_HOURLY_TABLE, null,
							powerusage_hourly, SQLiteDatabase.CONFLICT_IGNORE);

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage power hourly insert finally");
			}
		}

		return 0;

	}

	@SuppressWarnings("finally")
	public int addpowerdailyTable(String accountnumber,
			List<UsageDailydataset> usagedata, int usageunit) {

		// Same delete-then-insert replace as addpowerhourlyTable for daily rows: dateofreading
		// from getDateOfReading, and getTotalValue into usagevalue for unit 1 or usagecost for
		// unit 2.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {

			try {
				// Removes only this account's rows for this unit code, so daily rows for the other
				// unit remain and readers can switch units without a refetch.
				db.delete(SCM_USAGE_POWER_DAILY_TABLE,
						SCM_POWERDAILY_ACCOUNTNUMBER + "= ? and "
								+ SCM_POWERDAILY_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });
				ContentValues powerusage_daily = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					powerusage_daily.put(SCM_POWERDAILY_ACCOUNTNUMBER, accountnumber);
					powerusage_daily.put(SCM_POWERDAILY_DATEOFREADING,
							usagedata.get(i).getDateOfReading());
					powerusage_daily.put(SCM_POWERDAILY_UNIT, usageunit);

					if (usageunit == 1) {
						// getTotalValue fills one column per row; the other value column of the
						// pair stays NULL in rows of this unit.
						powerusage_daily.put(SCM_POWERDAILY_USAGEVALUE, usagedata
								.get(i).getTotalValue());
					} else if (usageunit == 2) {
						powerusage_daily.put(SCM_POWERDAILY_USAGECOST, usagedata
								.get(i).getTotalValue());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_POWER_DAILY_TABLE, null,
							powerusage_daily, SQLiteDatabase.CONFLICT_IGNORE);

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage power daily insert finally");
			}
		}

		return 0;

	}

	@SuppressWarnings("finally")
	public int addpowermonthlyTable(String accountnumber,
			List<UsageMonthlydataset> usagedata, int usageunit) {

		// Replaces monthly power rows for the account and unit; each row stores getMonth and
		// getYear in separate columns, with the total in usagevalue for unit 1 or usagecost for
		// unit 2.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {
			try {
				db.delete(SCM_USAGE_POWER_MONTHLY_TABLE, SCM_POWERMONTHLY_ACCOUNTNUMBER
						+ "= ? and " + SCM_POWERMONTHLY_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });

				ContentValues powerusage_monthly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					powerusage_monthly.put(SCM_POWERMONTHLY_ACCOUNTNUMBER, accountnumber);
					// Month and year go into TEXT columns as the dataset gives them;
					// getpowerusage_monthlyData returns them at cursor indexes 1 and 2.
					powerusage_monthly.put(SCM_POWERMONTHLY_MONTH, usagedata
							.get(i).getMonth());
					powerusage_monthly.put(SCM_POWERMONTHLY_YEAR, usagedata
							.get(i).getYear());
					powerusage_monthly.put(SCM_POWERMONTHLY_UNIT, usageunit);

					if (usageunit == 1) {
						powerusage_monthly.put(SCM_POWERMONTHLY_USAGEVALUE, usagedata
								.get(i).getTotalValue());
					} else if (usageunit == 2) {
						powerusage_monthly.put(SCM_POWERMONTHLY_USAGECOST, usagedata
								.get(i).getTotalValue());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_POWER_MONTHLY_TABLE, null,
							powerusage_monthly, SQLiteDatabase.CONFLICT_IGNORE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage power monthly insert finally");
			}
		}

		return 0;

	}

	@SuppressWarnings("finally")
	public int addpowerseasonalTable(String accountnumber,
			List<UsageSeasonaldataset> usagedata, int usageunit) {

		// Replaces seasonal power rows for the account and unit, one row per season name, with the
		// total in usagevalue for unit 1 or usagecost for unit 2.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {
			try {
				db.delete(SCM_USAGE_POWER_SEASONAL_TABLE,
						SCM_POWERSEASONAL_ACCOUNTNUMBER + "= ? and "
								+ SCM_POWERSEASONAL_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });

				ContentValues powerusage_seasonal = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					powerusage_seasonal.put(SCM_POWERSEASONAL_ACCOUNTNUMBER,
							accountnumber);
					// The season name is the only thing telling one seasonal row from another for
					// the same account and unit.
					powerusage_seasonal.put(SCM_POWERSEASONAL_SEASON, usagedata
							.get(i).getSeasonName());
					powerusage_seasonal.put(SCM_POWERSEASONAL_UNIT, usageunit);

					if (usageunit == 1) {
						powerusage_seasonal.put(SCM_POWERSEASONAL_USAGEVALUE,
								usagedata.get(i).getTotalValue());
					} else if (usageunit == 2) {
						powerusage_seasonal.put(SCM_POWERSEASONAL_USAGECOST, usagedata
								.get(i).getTotalValue());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_POWER_SEASONAL_TABLE, null,
							powerusage_seasonal, SQLiteDatabase.CONFLICT_IGNORE);

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage power seasonal insert finally");
			}
		}

		return 0;

	}

	@SuppressWarnings("finally")
	public int addnetpowerhourlyTable(String accountnumber,
			List<NetUsagesHourlydataset> usagedata, int usageunit) {

		// Replaces net power hourly rows for the account and unit; each row keeps usage and
		// generation together, in the value pair for unit 1 or the cost pair for unit 2.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {

			try {
				db.delete(SCM_USAGE_NETPOWER_HOURLY_TABLE,
						SCM_NETPOWERHOURLY_ACCOUNTNUMBER + "= ? and "
								+ SCM_NETPOWERHOURLY_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });
				ContentValues powerusage_hourly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					powerusage_hourly.put(SCM_NETPOWERHOURLY_ACCOUNTNUMBER, accountnumber);
					powerusage_hourly.put(SCM_NETPOWERHOURLY_DATE, usagedata
							.get(i).getDateOfReading());
					powerusage_hourly.put(SCM_NETPOWERHOURLY_HOUR, usagedata
							.get(i).getHourly());
					powerusage_hourly.put(SCM_NETPOWERHOURLY_UNIT, usageunit);
					// usagevalue and generation
					if (usageunit == 1) {
						// getUsage and getGeneration fill the matching pair of columns;
						// getnetpowerusage_hourlyData reads them back at cursor indexes 3 and 4.
						powerusage_hourly.put(SCM_NETPOWERHOURLY_USAGEVALUE, usagedata
								.get(i).getUsage());
						powerusage_hourly.put(SCM_NETPOWERHOURLY_GENERATIONVALUE,
								usagedata.get(i).getGeneration());
					} else if (usageunit == 2) {
						powerusage_hourly.put(SCM_NETPOWERHOURLY_USAGECOST, usagedata
								.get(i).getUsage());
						powerusage_hourly.put(SCM_NETPOWERHOURLY_GENERATIONCOST,
								usagedata.get(i).getGeneration());
					}
					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_NETPOWER_HOURLY_TABLE, null,
							powerusage_hourly, SQLiteDatabase.CONFLICT_IGNORE);

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage net power hourly insert finally");
			}
		}

		return 0;

	}

	@SuppressWarnings("finally")
	public int addnetpowerdailyTable(String accountnumber,
			List<NetUsagesDailydataset> usagedata, int usageunit) {

		// Replaces net power daily rows for the account and unit, storing getUsage and
		// getGeneration in usagevalue and generationvalue for unit 1, or usagecost and
		// generationcost for unit 2.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {
			try {
				db.delete(SCM_USAGE_NETPOWER_DAILY_TABLE, SCM_NETPOWERDAILY_ACCOUNTNUMBER
						+ "= ? and " + SCM_NETPOWERDAILY_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });
				ContentValues powerusage_daily = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					powerusage_daily.put(SCM_NETPOWERDAILY_ACCOUNTNUMBER, accountnumber);
					powerusage_daily.put(SCM_NETPOWERDAILY_DATEOFREADING,
							usagedata.get(i).getDateOfReading());
					powerusage_daily.put(SCM_NETPOWERDAILY_UNIT, usageunit);

					if (usageunit == 1) {
						powerusage_daily.put(SCM_NETPOWERDAILY_USAGEVALUE, usagedata
								.get(i).getUsage());
						powerusage_daily.put(SCM_NETPOWERDAILY_GENERATIONVALUE,
								usagedata.get(i).getGeneration());
					} else if (usageunit == 2) {
						powerusage_daily.put(SCM_NETPOWERDAILY_USAGECOST, usagedata
								.get(i).getUsage());
						powerusage_daily.put(SCM_NETPOWERDAILY_GENERATIONCOST,
								usagedata.get(i).getGeneration());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_NETPOWER_DAILY_TABLE, null,
							powerusage_daily, SQLiteDatabase.CONFLICT_IGNORE);

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage net power daily insert finally");
			}
		}

		return 0;

	}

	@SuppressWarnings("finally")
	public int addnetpowermonthlyTable(String accountnumber,
			List<NetUsagesMonthlydataset> usagedata, int usageunit) {

		// Replaces net power monthly rows for the account and unit, with month and year columns
		// and the usage and generation pair chosen by the unit code as in the hourly and daily
		// methods.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {
			try {
				db.delete(SCM_USAGE_NETPOWER_MONTHLY_TABLE,
						SCM_NETPOWERMONTHLY_ACCOUNTNUMBER + "= ? and "
								+ SCM_NETPOWERMONTHLY_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });
				ContentValues powerusage_monthly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					powerusage_monthly.put(SCM_NETPOWERMONTHLY_ACCOUNTNUMBER, accountnumber);
					powerusage_monthly.put(SCM_NETPOWERMONTHLY_MONTH, usagedata
							.get(i).getMonth());
					powerusage_monthly.put(SCM_NETPOWERMONTHLY_YEAR, usagedata
							.get(i).getYear());
					powerusage_monthly.put(SCM_NETPOWERMONTHLY_UNIT, usageunit);

					if (usageunit == 1) {
						powerusage_monthly.put(SCM_NETPOWERMONTHLY_USAGEVALUE, usagedata
								.get(i).getUsage());
						powerusage_monthly.put(SCM_NETPOWERMONTHLY_GENERATIONVALUE,
								usagedata.get(i).getGeneration());
					} else if (usageunit == 2) {
						powerusage_monthly.put(SCM_NETPOWERMONTHLY_USAGECOST, usagedata
								.get(i).getUsage());
						powerusage_monthly.put(SCM_NETPOWERMONTHLY_GENERATIONCOST,
								usagedata.get(i).getGeneration());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_NETPOWER_MONTHLY_TABLE, null,
							powerusage_monthly, SQLiteDatabase.CONFLICT_IGNORE);

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage net power monthly insert finally");
			}
		}

		return 0;

	}

	@SuppressWarnings("finally")
	public int addwaterhourlyTable(String accountnumber,
			List<UsageHourlydataset> usagedata, int usageunit) {
		// Replaces hourly water rows for the account and unit. Water takes three unit codes, so
		// getUnit goes into usagevalue for 1, usagecost for 2 or usageglcost for 3.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {
			try {
				db.delete(SCM_USAGE_WATER_HOURLY_TABLE, SCM_WATERHOURLY_ACCOUNTNUMBER
						+ "= ? and " + SCM_WATERHOURLY_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });
				ContentValues waterusage_hourly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					waterusage_hourly.put(SCM_WATERHOURLY_ACCOUNTNUMBER, accountnumber);
					waterusage_hourly.put(SCM_WATERHOURLY_DATE, usagedata.get(i)
							.getDateOfReading());
					waterusage_hourly.put(SCM_WATERHOURLY_HOUR, usagedata.get(i)
							.getHourly());
					waterusage_hourly.put(SCM_WATERHOURLY_UNIT, usageunit);

					if (usageunit == 1) {
						waterusage_hourly.put(SCM_WATERHOURLY_USAGEVALUE,
								usagedata.get(i).getUnit());
					} else if (usageunit == 2) {
						waterusage_hourly.put(SCM_WATERHOURLY_USAGECOST, usagedata
								.get(i).getUnit());
					} else if (usageunit == 3) {
						// Unit 3 rows fill only usageglcost, which getwaterusage_hourlyData reads
						// for the same code.
						waterusage_hourly.put(SCM_WATERHOURLY_USAGEGLCOST,
								usagedata.get(i).getUnit());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_WATER_HOURLY_TABLE, null,
							waterusage_hourly, SQLiteDatabase.CONFLICT_IGNORE);

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage water hourly insert finally");
			}
		}

		return 0;

	}

	@SuppressWarnings("finally")
	public int addwaterdailyTable(String accountnumber,
			List<UsageDailydataset> usagedata, int usageunit) {

		// Replaces daily water rows for the account and unit, with getTotalValue in usagevalue,
		// usagecost or usageglcost for codes 1, 2 or 3.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {

			try {
				db.delete(SCM_USAGE_WATER_DAILY_TABLE, SCM_WATERDAILY_ACCOUNTNUMBER
						+ "= ? and " + SCM_WATERDAILY_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });
				ContentValues waterusage_daily = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					waterusage_daily.put(SCM_WATERDAILY_ACCOUNTNUMBER, accountnumber);
					waterusage_daily.put(SCM_WATERDAILY_DATEOFREADING,
							usagedata.get(i).getDateOfReading());
					waterusage_daily.put(SCM_WATERDAILY_UNIT, usageunit);

					if (usageunit == 1) {
						waterusage_daily.put(SCM_WATERDAILY_USAGEVALUE, usagedata
								.get(i).getTotalValue());
					} else if (usageunit == 2) {
						waterusage_daily.put(SCM_WATERDAILY_USAGECOST, usagedata
								.get(i).getTotalValue());
					} else if (usageunit == 3) {
						waterusage_daily.put(SCM_WATERDAILY_USAGEGLCOST,
								usagedata.get(i).getTotalValue());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_WATER_DAILY_TABLE, null,
							waterusage_daily, SQLiteDatabase.CONFLICT_IGNORE);

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage water daily insert finally");
			}
		}

		return 0;

	}

	@SuppressWarnings("finally")
	public int addwatermonthlyTable(String accountnumber,
			List<UsageMonthlydataset> usagedata, int usageunit) {

		// Replaces monthly water rows for the account and unit, with month and year columns and
		// the total in the column picked by codes 1, 2 or 3.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {
			try {
				db.delete(SCM_USAGE_WATER_MONTHLY_TABLE, SCM_WATERMONTHLY_ACCOUNTNUMBER
						+ "= ? and " + SCM_WATERMONTHLY_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });
				ContentValues waterusage_monthly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					waterusage_monthly.put(SCM_WATERMONTHLY_ACCOUNTNUMBER, accountnumber);
					waterusage_monthly.put(SCM_WATERMONTHLY_MONTH, usagedata
							.get(i).getMonth());
					waterusage_monthly.put(SCM_WATERMONTHLY_YEAR, usagedata
							.get(i).getYear());
					waterusage_monthly.put(SCM_WATERMONTHLY_UNIT, usageunit);

					if (usageunit == 1) {
						waterusage_monthly.put(SCM_WATERMONTHLY_USAGEVALUE,
								usagedata.get(i).getTotalValue());
					} else if (usageunit == 2) {
						waterusage_monthly.put(SCM_WATERMONTHLY_USAGECOST,
								usagedata.get(i).getTotalValue());
					} else if (usageunit == 3) {
						waterusage_monthly.put(SCM_WATERMONTHLY_USAGEGLCOST,
								usagedata.get(i).getTotalValue());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_WATER_MONTHLY_TABLE, null,
							waterusage_monthly, SQLiteDatabase.CONFLICT_IGNORE);

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage water monthly insert finally");
			}
		}

		return 0;

	}

	@SuppressWarnings("finally")
	public int addgashourlyTable(String accountnumber,
			List<Usages_Gas_Hourly_dataset> usagedata, int usageunit) {
		// Replaces hourly gas rows for the account and unit; the date comes from getUsageDate, not
		// getDateOfReading as for power and water, and getUnit goes into usagevalue for 1 or
		// usagecost for 2.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {
			try {
				db.delete(SCM_USAGE_GAS_HOURLY_TABLE, SCM_GASHOURLY_ACCOUNTNUMBER + "= ? and "
						+ SCM_GASHOURLY_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });
				ContentValues gasusage_hourly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					gasusage_hourly.put(SCM_GASHOURLY_ACCOUNTNUMBER, accountnumber);
					// Whatever getUsageDate returns is stored as the date text that
					// getgasusage_hourlyData gives back at cursor index 2.
					gasusage_hourly.put(SCM_GASHOURLY_DATE, usagedata.get(i)
							.getUsageDate());
					gasusage_hourly.put(SCM_GASHOURLY_HOUR, usagedata.get(i)
							.getHourly());
					gasusage_hourly.put(SCM_GASHOURLY_UNIT, usageunit);

					if (usageunit == 1) {
						gasusage_hourly.put(SCM_GASHOURLY_USAGEVALUE,
								usagedata.get(i).getUnit());
					} else if (usageunit == 2) {
						gasusage_hourly.put(SCM_GASHOURLY_USAGECOST,
								usagedata.get(i).getUnit());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_GAS_HOURLY_TABLE, null,
							gasusage_hourly, SQLiteDatabase.CONFLICT_IGNORE);

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage gas hourly insert finally");
			}
		}

		return 0;

	}

	@SuppressWarnings("finally")
	public int addgasdailyTable(String accountnumber,
			List<Usages_Gas_Dailydataset> usagedata, int usageunit) {

		// Replaces daily gas rows for the account and unit; getUsageDate fills dateofreading, and
		// getTotalValue goes to usagevalue for 1 or usagecost for 2.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {
			try {
				db.delete(SCM_USAGE_GAS_DAILY_TABLE, SCM_GASDAILY_ACCOUNTNUMBER
						+ "= ? and " + SCM_GASDAILY_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });
				ContentValues gasusage_daily = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					gasusage_daily.put(SCM_GASDAILY_ACCOUNTNUMBER, accountnumber);
					gasusage_daily.put(SCM_GASDAILY_DATEOFREADING,
							usagedata.get(i).getUsageDate());
					gasusage_daily.put(SCM_GASDAILY_UNIT, usageunit);

					if (usageunit == 1) {
						gasusage_daily.put(SCM_GASDAILY_USAGEVALUE, usagedata
								.get(i).getTotalValue());
					} else if (usageunit == 2) {
						gasusage_daily.put(SCM_GASDAILY_USAGECOST, usagedata
								.get(i).getTotalValue());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_GAS_DAILY_TABLE, null,
							gasusage_daily, SQLiteDatabase.CONFLICT_IGNORE);

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage gas daily insert finally");
			}
		}

		return 0;

	}

	@SuppressWarnings("finally")
	public int addgasmonthlyTable(String accountnumber,
			List<Usages_Gas_Monthly_dataset> usagedata, int usageunit) {

		// Replaces monthly gas rows for the account and unit, with month and year columns and the
		// total in usagevalue or usagecost according to the code.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {
			try {
				db.delete(SCM_USAGE_GAS_MONTHLY_TABLE,
						SCM_GASMONTHLY_ACCOUNTNUMBER + "= ? and "
								+ SCM_GASMONTHLY_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });
				ContentValues gasusage_monthly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					gasusage_monthly.put(SCM_GASMONTHLY_ACCOUNTNUMBER,
							accountnumber);
					gasusage_monthly.put(SCM_GASMONTHLY_MONTH, usagedata
							.get(i).getMonth());
					gasusage_monthly.put(SCM_GASMONTHLY_YEAR, usagedata
							.get(i).getYear());
					gasusage_monthly.put(SCM_GASMONTHLY_UNIT, usageunit);

					if (usageunit == 1) {
						gasusage_monthly.put(SCM_GASMONTHLY_USAGEVALUE,
								usagedata.get(i).getTotalValue());
					} else if (usageunit == 2) {
						gasusage_monthly.put(SCM_GASMONTHLY_USAGECOST,
								usagedata.get(i).getTotalValue());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_GAS_MONTHLY_TABLE, null,
							gasusage_monthly, SQLiteDatabase.CONFLICT_IGNORE);

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage gas monthly insert finally");
			}
		}

		return 0;

	}

	/**
	 * Same replace step for water seasons: unit 1 HCF in usagevalue, 2 dollars in usagecost, 3
	 * gallons in the column getwaterusage_SeasonalData reads for unit 3.
	 */
	public int addwaterseasonalTable(String accountnumber,
			List<UsageSeasonaldataset> usagedata, int usageunit) {

		// Unlike the other add methods, this one does not reopen the database inside the loop and
		// logs nothing in a finally block; a failure is printed and the method still returns 0.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {
			try {
				db.delete(SCM_USAGE_WATER_SEASONAL_TABLE,
						SCM_WATERSEASONAL_ACCOUNTNUMBER + "= ? and "
								+ SCM_WATERSEASONAL_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });
				ContentValues waterusage_seasonal = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					waterusage_seasonal.put(SCM_WATERSEASONAL_ACCOUNTNUMBER, accountnumber);
					waterusage_seasonal.put(SCM_WATERSEASONAL_SEASON, usagedata.get(i).getSeasonName());
					waterusage_seasonal.put(SCM_WATERSEASONAL_UNIT, usageunit);
					if (usageunit == 1) {
						waterusage_seasonal.put(SCM_WATERSEASONAL_USAGEVALUE, usagedata.get(i).getTotalValue());
					} else if (usageunit == 2) {
						waterusage_seasonal.put(SCM_WATERSEASONAL_USAGECOST, usagedata.get(i).getTotalValue());
					} else if (usageunit == 3) {
						waterusage_seasonal.put(SCM_WATERSEASONAL_USAGEGLCOST, usagedata.get(i).getTotalValue());
					}
					// Inserted row by row outside a transaction, after the delete has already
					// committed.
					db.insertWithOnConflict(SCM_USAGE_WATER_SEASONAL_TABLE, null,
							waterusage_seasonal, SQLiteDatabase.CONFLICT_IGNORE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return 0;

	}

	/**
	 * Same replace step for gas seasons: unit 1 CCF in usagevalue, 2 dollars in usagecost.
	 */
	public int addgasseasonalTable(String accountnumber,
			List<UsageSeasonaldataset> usagedata, int usageunit) {

		// Unlike most add methods, nothing reopens the database inside the loop; any other unit
		// code still deletes and inserts rows under that code with neither value column filled.
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {
			try {
				db.delete(SCM_USAGE_GAS_SEASONAL_TABLE,
						SCM_GASSEASONAL_ACCOUNTNUMBER + "= ? and "
								+ SCM_GASSEASONAL_UNIT + "= ?",
						new String[] { accountnumber, String.valueOf(usageunit) });
				ContentValues gasusage_seasonal = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					gasusage_seasonal.put(SCM_GASSEASONAL_ACCOUNTNUMBER, accountnumber);
					gasusage_seasonal.put(SCM_GASSEASONAL_SEASON, usagedata.get(i).getSeasonName());
					gasusage_seasonal.put(SCM_GASSEASONAL_UNIT, usageunit);
					if (usageunit == 1) {
						gasusage_seasonal.put(SCM_GASSEASONAL_USAGEVALUE, usagedata.get(i).getTotalValue());
					} else if (usageunit == 2) {
						gasusage_seasonal.put(SCM_GASSEASONAL_USAGECOST, usagedata.get(i).getTotalValue());
					}
					// Each season becomes its own row; a repeated season name in the list gives
					// two rows, since the table has no key.
					db.insertWithOnConflict(SCM_USAGE_GAS_SEASONAL_TABLE, null,
							gasusage_seasonal, SQLiteDatabase.CONFLICT_IGNORE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return 0;

	}

	/**
	 * Returns every stored range for the account and meter type, across all range modes and unit
	 * types, in projection order account, metertype, rangetype, unittype, usagelow, usageaverage;
	 * the caller owns and must close the cursor.
	 */
	public Cursor getrangeData(String metertype, String Accountnumber) {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(SCM_USAGE_RANGE_TABLE, new String[] { SCM_RANGE_ACCOUNTNUMBER,
				SCM_RANGE_METERTYPE, SCM_RANGE_RANGETYPE, SCM_RANGE_UNITTYPE, SCM_RANGE_USAGE_LOW,
				SCM_RANGE_USAGE_AVERAGE }, SCM_RANGE_ACCOUNTNUMBER
				+ "=? and " + SCM_RANGE_METERTYPE + "=?", new String[] { Accountnumber,
				metertype }, null, null, null);
	}

	/**
	 * Codes 1 and 2 run the same projection and differ only in the bound unit; any other code
	 * returns null without querying, so callers must check for null.
	 */
	public Cursor getpowerusage_minuteData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_POWER_MINUTE_TABLE, new String[] {
					SCM_POWERMINUTE_ACCOUNTNUMBER, SCM_POWERMINUTE_HOUR, SCM_POWERMINUTE_DATE,
					SCM_POWERMINUTE_UNIT }, SCM_POWERMINUTE_ACCOUNTNUMBER
					+ "=? and " + SCM_POWERMINUTE_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null, null,
					null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_POWER_MINUTE_TABLE, new String[] {
					SCM_POWERMINUTE_ACCOUNTNUMBER, SCM_POWERMINUTE_HOUR, SCM_POWERMINUTE_DATE,
					SCM_POWERMINUTE_UNIT }, SCM_POWERMINUTE_ACCOUNTNUMBER
					+ "=? and " + SCM_POWERMINUTE_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null, null,
					null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 hour, 2 date, 3 usagevalue for unit 1 or usagecost for unit 2,
	 * 4 unit. Rows have no declared order, and any code other than 1 or 2 returns null.
	 */
	public Cursor getpowerusage_hourlyData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_POWER_HOURLY_TABLE, new String[] {
					SCM_POWERHOURLY_ACCOUNTNUMBER, SCM_POWERHOURLY_HOUR, SCM_POWERHOURLY_DATE,
					SCM_POWERHOURLY_USAGEVALUE, SCM_POWERHOURLY_UNIT }, SCM_POWERHOURLY_ACCOUNTNUMBER
					+ "=? and " + SCM_POWERHOURLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null, null,
					null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_POWER_HOURLY_TABLE, new String[] {
					SCM_POWERHOURLY_ACCOUNTNUMBER, SCM_POWERHOURLY_HOUR, SCM_POWERHOURLY_DATE,
					SCM_POWERHOURLY_USAGECOST, SCM_POWERHOURLY_UNIT }, SCM_POWERHOURLY_ACCOUNTNUMBER
					+ "=? and " + SCM_POWERHOURLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null, null,
					null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 dateofreading, 2 usagevalue or usagecost by unit, 3 unit; codes
	 * other than 1 and 2 return null.
	 */
	public Cursor getpowerusage_dailyData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_POWER_DAILY_TABLE, new String[] { SCM_POWERDAILY_ACCOUNTNUMBER,
					SCM_POWERDAILY_DATEOFREADING, SCM_POWERDAILY_USAGEVALUE,
					SCM_POWERDAILY_UNIT }, SCM_POWERDAILY_ACCOUNTNUMBER
					+ "=? and " + SCM_POWERDAILY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_POWER_DAILY_TABLE, new String[] { SCM_POWERDAILY_ACCOUNTNUMBER,
					SCM_POWERDAILY_DATEOFREADING, SCM_POWERDAILY_USAGECOST,
					SCM_POWERDAILY_UNIT }, SCM_POWERDAILY_ACCOUNTNUMBER
					+ "=? and " + SCM_POWERDAILY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 year, 2 month, 3 usagevalue or usagecost by unit, 4 unit; null
	 * for codes other than 1 and 2.
	 */
	public Cursor getpowerusage_monthlyData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_POWER_MONTHLY_TABLE, new String[] { SCM_POWERMONTHLY_ACCOUNTNUMBER,
					SCM_POWERMONTHLY_YEAR, SCM_POWERMONTHLY_MONTH, SCM_POWERMONTHLY_USAGEVALUE,
					SCM_POWERMONTHLY_UNIT }, SCM_POWERMONTHLY_ACCOUNTNUMBER
					+ "=? and " + SCM_POWERMONTHLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_POWER_MONTHLY_TABLE, new String[] { SCM_POWERMONTHLY_ACCOUNTNUMBER,
					SCM_POWERMONTHLY_YEAR, SCM_POWERMONTHLY_MONTH, SCM_POWERMONTHLY_USAGECOST,
					SCM_POWERMONTHLY_UNIT }, SCM_POWERMONTHLY_ACCOUNTNUMBER
					+ "=? and " + SCM_POWERMONTHLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 season, 2 usagevalue or usagecost by unit, 3 unit; null for
	 * codes other than 1 and 2.
	 */
	public Cursor getpowerusage_SeasonalData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_POWER_SEASONAL_TABLE, new String[] { SCM_POWERSEASONAL_ACCOUNTNUMBER,
					SCM_POWERSEASONAL_SEASON, SCM_POWERSEASONAL_USAGEVALUE,
					SCM_POWERSEASONAL_UNIT }, SCM_POWERSEASONAL_ACCOUNTNUMBER
					+ "=? and " + SCM_POWERSEASONAL_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_POWER_SEASONAL_TABLE, new String[] { SCM_POWERSEASONAL_ACCOUNTNUMBER,
					SCM_POWERSEASONAL_SEASON, SCM_POWERSEASONAL_USAGECOST,
					SCM_POWERSEASONAL_UNIT }, SCM_POWERSEASONAL_ACCOUNTNUMBER
					+ "=? and " + SCM_POWERSEASONAL_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 hour, 2 date, 3 usage and 4 generation, both from the value
	 * pair for unit 1 or the cost pair for unit 2, then 5 unit; null for other codes.
	 */
	public Cursor getnetpowerusage_hourlyData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_NETPOWER_HOURLY_TABLE, new String[] {
					SCM_NETPOWERHOURLY_ACCOUNTNUMBER, SCM_NETPOWERHOURLY_HOUR, SCM_NETPOWERHOURLY_DATE,
					SCM_NETPOWERHOURLY_USAGEVALUE, SCM_NETPOWERHOURLY_GENERATIONVALUE,
					SCM_NETPOWERHOURLY_UNIT }, SCM_NETPOWERHOURLY_ACCOUNTNUMBER
					+ "=? and " + SCM_NETPOWERHOURLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null, null,
					null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_NETPOWER_HOURLY_TABLE, new String[] {
					SCM_NETPOWERHOURLY_ACCOUNTNUMBER, SCM_NETPOWERHOURLY_HOUR, SCM_NETPOWERHOURLY_DATE,
					SCM_NETPOWERHOURLY_USAGECOST, SCM_NETPOWERHOURLY_GENERATIONCOST,
					SCM_NETPOWERHOURLY_UNIT }, SCM_NETPOWERHOURLY_ACCOUNTNUMBER
					+ "=? and " + SCM_NETPOWERHOURLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null, null,
					null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 dateofreading, 2 usagevalue or usagecost by unit, 3 unit; the
	 * generation column is not in this projection, and codes other than 1 and 2 return null.
	 */
	public Cursor getnetpowerusage_dailyData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_NETPOWER_DAILY_TABLE, new String[] { SCM_NETPOWERDAILY_ACCOUNTNUMBER,
					SCM_NETPOWERDAILY_DATEOFREADING, SCM_NETPOWERDAILY_USAGEVALUE,
					SCM_NETPOWERDAILY_UNIT }, SCM_NETPOWERDAILY_ACCOUNTNUMBER
					+ "=? and " + SCM_NETPOWERDAILY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_NETPOWER_DAILY_TABLE, new String[] { SCM_NETPOWERDAILY_ACCOUNTNUMBER,
					SCM_NETPOWERDAILY_DATEOFREADING, SCM_NETPOWERDAILY_USAGECOST,
					SCM_NETPOWERDAILY_UNIT }, SCM_NETPOWERDAILY_ACCOUNTNUMBER
					+ "=? and " + SCM_NETPOWERDAILY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 year, 2 month, 3 usage, 4 generation, from the pair chosen by
	 * unit, then 5 unit; null for codes other than 1 and 2.
	 */
	public Cursor getnetpowerusage_monthlyData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_NETPOWER_MONTHLY_TABLE, new String[] {
					SCM_NETPOWERMONTHLY_ACCOUNTNUMBER, SCM_NETPOWERMONTHLY_YEAR, SCM_NETPOWERMONTHLY_MONTH,
					SCM_NETPOWERMONTHLY_USAGEVALUE, SCM_NETPOWERMONTHLY_GENERATIONVALUE,
					SCM_NETPOWERMONTHLY_UNIT }, SCM_NETPOWERMONTHLY_ACCOUNTNUMBER
					+ "=? and " + SCM_NETPOWERMONTHLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null, null,
					null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_NETPOWER_MONTHLY_TABLE, new String[] {
					SCM_NETPOWERMONTHLY_ACCOUNTNUMBER, SCM_NETPOWERMONTHLY_YEAR, SCM_NETPOWERMONTHLY_MONTH,
					SCM_NETPOWERMONTHLY_USAGECOST, SCM_NETPOWERMONTHLY_GENERATIONCOST,
					SCM_NETPOWERMONTHLY_UNIT }, SCM_NETPOWERMONTHLY_ACCOUNTNUMBER
					+ "=? and " + SCM_NETPOWERMONTHLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null, null,
					null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 hour, 2 date, 3 usagevalue, usagecost or usageglcost for codes
	 * 1, 2 or 3, 4 unit; any other code returns null.
	 */
	public Cursor getwaterusage_hourlyData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_WATER_HOURLY_TABLE, new String[] { SCM_WATERHOURLY_ACCOUNTNUMBER,
					SCM_WATERHOURLY_HOUR, SCM_WATERHOURLY_DATE, SCM_WATERHOURLY_USAGEVALUE,
					SCM_WATERHOURLY_UNIT }, SCM_WATERHOURLY_ACCOUNTNUMBER
					+ "=? and " + SCM_WATERHOURLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_WATER_HOURLY_TABLE, new String[] { SCM_WATERHOURLY_ACCOUNTNUMBER,
					SCM_WATERHOURLY_HOUR, SCM_WATERHOURLY_DATE, SCM_WATERHOURLY_USAGECOST,
					SCM_WATERHOURLY_UNIT }, SCM_WATERHOURLY_ACCOUNTNUMBER
					+ "=? and " + SCM_WATERHOURLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 3) {
			result = db.query(SCM_USAGE_WATER_HOURLY_TABLE, new String[] { SCM_WATERHOURLY_ACCOUNTNUMBER,
					SCM_WATERHOURLY_HOUR, SCM_WATERHOURLY_DATE, SCM_WATERHOURLY_USAGEGLCOST,
					SCM_WATERHOURLY_UNIT }, SCM_WATERHOURLY_ACCOUNTNUMBER
					+ "=? and " + SCM_WATERHOURLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 dateofreading, 2 the value column for code 1, 2 or 3, 3 unit;
	 * any other code returns null.
	 */
	public Cursor getwaterusage_dailyData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_WATER_DAILY_TABLE, new String[] { SCM_WATERDAILY_ACCOUNTNUMBER,
					SCM_WATERDAILY_DATEOFREADING, SCM_WATERDAILY_USAGEVALUE,
					SCM_WATERDAILY_UNIT }, SCM_WATERDAILY_ACCOUNTNUMBER
					+ "=? and " + SCM_WATERDAILY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_WATER_DAILY_TABLE, new String[] { SCM_WATERDAILY_ACCOUNTNUMBER,
					SCM_WATERDAILY_DATEOFREADING, SCM_WATERDAILY_USAGECOST,
					SCM_WATERDAILY_UNIT }, SCM_WATERDAILY_ACCOUNTNUMBER
					+ "=? and " + SCM_WATERDAILY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 3) {
			result = db.query(SCM_USAGE_WATER_DAILY_TABLE, new String[] { SCM_WATERDAILY_ACCOUNTNUMBER,
					SCM_WATERDAILY_DATEOFREADING, SCM_WATERDAILY_USAGEGLCOST,
					SCM_WATERDAILY_UNIT }, SCM_WATERDAILY_ACCOUNTNUMBER
					+ "=? and " + SCM_WATERDAILY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 year, 2 month, 3 the value column for code 1, 2 or 3, 4 unit;
	 * any other code returns null.
	 */
	public Cursor getwaterusage_monthlyData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_WATER_MONTHLY_TABLE, new String[] { SCM_WATERMONTHLY_ACCOUNTNUMBER,
					SCM_WATERMONTHLY_YEAR, SCM_WATERMONTHLY_MONTH, SCM_WATERMONTHLY_USAGEVALUE,
					SCM_WATERMONTHLY_UNIT }, SCM_WATERMONTHLY_ACCOUNTNUMBER
					+ "=? and " + SCM_WATERMONTHLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_WATER_MONTHLY_TABLE, new String[] { SCM_WATERMONTHLY_ACCOUNTNUMBER,
					SCM_WATERMONTHLY_YEAR, SCM_WATERMONTHLY_MONTH, SCM_WATERMONTHLY_USAGECOST,
					SCM_WATERMONTHLY_UNIT }, SCM_WATERMONTHLY_ACCOUNTNUMBER
					+ "=? and " + SCM_WATERMONTHLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 3) {
			result = db.query(SCM_USAGE_WATER_MONTHLY_TABLE, new String[] { SCM_WATERMONTHLY_ACCOUNTNUMBER,
					SCM_WATERMONTHLY_YEAR, SCM_WATERMONTHLY_MONTH, SCM_WATERMONTHLY_USAGEGLCOST,
					SCM_WATERMONTHLY_UNIT }, SCM_WATERMONTHLY_ACCOUNTNUMBER
					+ "=? and " + SCM_WATERMONTHLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 season, 2 usagevalue, usagecost or generationglcost for codes
	 * 1, 2 or 3, 3 unit; any other code returns null.
	 */
	public Cursor getwaterusage_SeasonalData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_WATER_SEASONAL_TABLE, new String[] { SCM_WATERSEASONAL_ACCOUNTNUMBER,
					SCM_WATERSEASONAL_SEASON, SCM_WATERSEASONAL_USAGEVALUE,
					SCM_WATERSEASONAL_UNIT }, SCM_WATERSEASONAL_ACCOUNTNUMBER
					+ "=? and " + SCM_WATERSEASONAL_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_WATER_SEASONAL_TABLE, new String[] { SCM_WATERSEASONAL_ACCOUNTNUMBER,
					SCM_WATERSEASONAL_SEASON, SCM_WATERSEASONAL_USAGECOST,
					SCM_WATERSEASONAL_UNIT }, SCM_WATERSEASONAL_ACCOUNTNUMBER
					+ "=? and " + SCM_WATERSEASONAL_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 3) {
			result = db.query(SCM_USAGE_WATER_SEASONAL_TABLE, new String[] { SCM_WATERSEASONAL_ACCOUNTNUMBER,
					SCM_WATERSEASONAL_SEASON, SCM_WATERSEASONAL_USAGEGLCOST,
					SCM_WATERSEASONAL_UNIT }, SCM_WATERSEASONAL_ACCOUNTNUMBER
					+ "=? and " + SCM_WATERSEASONAL_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		}
		return result;
	}

	/**
	 * SCM_GASDAILY_ACCOUNTNUMBER holds the same name, accountnumber, so column 0 is this table's
	 * account; then 1 hour, 2 date, 3 usagevalue or usagecost by unit, 4 unit; null for codes
	 * other than 1 and 2.
	 */
	public Cursor getgasusage_hourlyData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_GAS_HOURLY_TABLE, new String[] { SCM_GASDAILY_ACCOUNTNUMBER,
					SCM_GASHOURLY_HOUR, SCM_GASHOURLY_DATE, SCM_GASHOURLY_USAGEVALUE,
					SCM_GASHOURLY_UNIT }, SCM_GASHOURLY_ACCOUNTNUMBER
					+ "=? and " + SCM_GASHOURLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_GAS_HOURLY_TABLE, new String[] { SCM_GASDAILY_ACCOUNTNUMBER,
					SCM_GASHOURLY_HOUR, SCM_GASHOURLY_DATE, SCM_GASHOURLY_USAGECOST,
					SCM_GASHOURLY_UNIT }, SCM_GASHOURLY_ACCOUNTNUMBER
					+ "=? and " + SCM_GASHOURLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 dateofreading, 2 usagevalue or usagecost by unit, 3 unit; null
	 * for codes other than 1 and 2.
	 */
	public Cursor getgasusage_dailyData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_GAS_DAILY_TABLE, new String[] { SCM_GASDAILY_ACCOUNTNUMBER,
					SCM_GASDAILY_DATEOFREADING, SCM_GASDAILY_USAGEVALUE,
					SCM_GASDAILY_UNIT }, SCM_GASDAILY_ACCOUNTNUMBER
					+ "=? and " + SCM_GASDAILY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_GAS_DAILY_TABLE, new String[] { SCM_GASDAILY_ACCOUNTNUMBER,
					SCM_GASDAILY_DATEOFREADING, SCM_GASDAILY_USAGECOST,
					SCM_GASDAILY_UNIT }, SCM_GASDAILY_ACCOUNTNUMBER
					+ "=? and " + SCM_GASDAILY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 year, 2 month, 3 usagevalue or usagecost by unit, 4 unit; null
	 * for codes other than 1 and 2.
	 */
	public Cursor getgasusage_monthlyData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_GAS_MONTHLY_TABLE, new String[] { SCM_GASMONTHLY_ACCOUNTNUMBER,
					SCM_GASMONTHLY_YEAR, SCM_GASMONTHLY_MONTH, SCM_GASMONTHLY_USAGEVALUE,
					SCM_GASMONTHLY_UNIT }, SCM_GASMONTHLY_ACCOUNTNUMBER
					+ "=? and " + SCM_GASMONTHLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_GAS_MONTHLY_TABLE, new String[] { SCM_GASMONTHLY_ACCOUNTNUMBER,
					SCM_GASMONTHLY_YEAR, SCM_GASMONTHLY_MONTH, SCM_GASMONTHLY_USAGECOST,
					SCM_GASMONTHLY_UNIT }, SCM_GASMONTHLY_ACCOUNTNUMBER
					+ "=? and " + SCM_GASMONTHLY_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		}
		return result;
	}

	/**
	 * Cursor columns: 0 account, 1 season, 2 usagevalue or usagecost by unit, 3 unit; null for
	 * codes other than 1 and 2, and as with every getter the caller closes the cursor.
	 */
	public Cursor getgasusage_SeasonalData(String Accountnumber, int unit) {
		Cursor result = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if (unit == 1) {
			result = db.query(SCM_USAGE_GAS_SEASONAL_TABLE, new String[] { SCM_GASSEASONAL_ACCOUNTNUMBER,
					SCM_GASSEASONAL_SEASON, SCM_GASSEASONAL_USAGEVALUE,
					SCM_GASSEASONAL_UNIT }, SCM_GASSEASONAL_ACCOUNTNUMBER
					+ "=? and " + SCM_GASSEASONAL_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		} else if (unit == 2) {
			result = db.query(SCM_USAGE_GAS_SEASONAL_TABLE, new String[] { SCM_GASSEASONAL_ACCOUNTNUMBER,
					SCM_GASSEASONAL_SEASON, SCM_GASSEASONAL_USAGECOST,
					SCM_GASSEASONAL_UNIT }, SCM_GASSEASONAL_ACCOUNTNUMBER
					+ "=? and " + SCM_GASSEASONAL_UNIT + "=?",
					new String[] { Accountnumber, String.valueOf(unit) }, null,
					null, null);
		}
		return result;
	}
}

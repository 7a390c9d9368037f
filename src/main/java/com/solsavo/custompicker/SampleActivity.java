/*
 * Validates a date and time chosen in a slide date-time picker: the listener rejects dates found
 * in the holiday list, then Saturdays and Sundays, and on the other days accepts only hours 9
 * through 16, showing either the formatted choice or a message. Holidays and weekends are rejected
 * with a modal alert from alertmessage, while the hour check and cancelling use short toasts.
 */
package com.solsavo.custompicker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solsavo.scm.calamerican.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class SampleActivity extends FragmentActivity {
	private Button mButton;
	Date defaultDate = new Date();
	Date currentdate = new Date();
	ArrayList<String> array_holidaydates = new ArrayList<String>();
	/**
	 * Formats the accepted date for the confirmation toast on a 12-hour clock with an AM/PM
	 * marker.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
	/**
	 * These follow the Calendar.DAY_OF_WEEK numbering, where Sunday is 1 and Saturday is 7.
	 */
	static final int mSUN = 1;
	static final int mFRI = 6;
	static final int mTHRU = 5;
	static final int mSAT = 7;
	private int mdayweek;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sample);
		mButton = (Button) findViewById(R.id.button);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	// Date Picker Handler
	private SlideDateTimeListener listener = new SlideDateTimeListener() {
		@Override
		public void onDateTimeSet(Date date) {
			defaultDate = date;
			System.out.println("default date : " + defaultDate);

			Calendar cal_selected = Calendar.getInstance();
			cal_selected.setTime(defaultDate);
			mdayweek = cal_selected.get(Calendar.DAY_OF_WEEK);
			System.out.println("mdayweek : " + mdayweek);

			// Date compare with the holiday dates
			SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
			String selected_date = df.format(cal_selected.getTime());
			System.out.println("selecteddate :" + selected_date);

			Date Selected_Date = null;
			try {
				Selected_Date = df.parse(selected_date);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			boolean Is_selectedholiday = false;
			// With an empty list the loop is skipped and no date counts as a holiday; an entry
			// that fails to parse stays null and never matches.
			if (array_holidaydates.size() > 0) {
				for (int i = 0; i < array_holidaydates.size(); i++) {
					SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy");
					Date holidaydate = null;
					try {
						holidaydate = fmt.parse(array_holidaydates.get(i));
					} catch (ParseException e) {
						e.printStackTrace();
					}

					if (Selected_Date.equals(holidaydate)) {
						Is_selectedholiday = true;
						break;
					}
				}
			}

			// Holidays are checked first, so a holiday that falls on a weekend gets the holiday
			// message.
			if (Is_selectedholiday) {
				alertmessage("Please select a business working day");
			} else if (mdayweek == mSAT || mdayweek == mSUN) {
				Log.v("week day value", Integer.toString(mdayweek));
				alertmessage("Please choose the next business day");
			} else {
				try {
					// Pattern H gives the hour from 0 to 23 without padding, so parseInt can read
					// it directly.
					SimpleDateFormat dateformat = new SimpleDateFormat("H");
					String hour = dateformat.format(defaultDate);
					Log.d("hour is", String.valueOf(hour));

					// Both bounds are exclusive, so only hours 9 through 16 pass: 4:30 PM gives 16
					// and is shown, while 5:00 PM gives 17 and 8:59 AM gives 8, and both get the
					// warning.
					if (Integer.parseInt(hour) < 17 && Integer.parseInt(hour) > 8) {
						Toast.makeText(SampleActivity.this, mFormatter.format(date), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SampleActivity.this, "Please select time between 9AM to 5PM only", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {

				}

			}
		}

		@Override
		public void onDateTimeCancel() {
			Toast.makeText(SampleActivity.this, "Canceled", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Shows a titled dialog that the back key cannot cancel because of setCancelable(false), so
	 * only OK closes it.
	 */
	public void alertmessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Message");
		builder.setMessage("" + msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}

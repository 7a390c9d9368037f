/*
 * Shows tutorial pages in a ViewPager with a circle indicator and leaves for the next screen once
 * scrolling has come to rest on the last page twice. The next screen depends on homeinfostatus,
 * which comes from the HOMEINFOSTATUS intent extra: "false" or "0" in any case leads to
 * Myhome_Screen, and any other value, null included, leads to Dashboard_Screen.
 */
package com.solsavo.scm.calamerica;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Window;

import com.solsavo.scm.calamerica.utilities.TutorialPageradapter;
import com.solsavo.scm.calamerican.R;
import com.viewpagerindicator.CirclePageIndicator;

public class Activity_Tutorial extends BaseActivity {
	private CirclePageIndicator mIndicator;
	private ViewPager mPager;
	private TutorialPageradapter mPagerAdapter;
	FragmentTransaction transaction;

	int pagerviewopened = 0;
	/**
	 * Static, so it keeps its last value across instances; it starts as "1" and is overwritten
	 * only when the intent carries extras, and a missing key then gives null.
	 */
	public static String homeinfostatus = "1";
	/**
	 * Counts how many times scrolling came to rest on the last page; nothing in this activity
	 * resets it.
	 */
	int scrollcount = 0;
	FragmentManager manager = getFragmentManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_tutorial);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new TutorialPageradapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
		mPager.setCurrentItem(pagerviewopened, true);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			homeinfostatus = extras.getString("HOMEINFOSTATUS");
		}

		mIndicator.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

				// Only settled states count, so a drag that springs back on the last page still
				// adds one: landing there gives 1, one more swipe there gives 2 and starts the
				// navigation.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					final int current = mPager.getCurrentItem();
					final int lastReal = mPager.getAdapter().getCount() - 1;
					if (current == lastReal) {
						scrollcount++;
					}

					if (scrollcount == 2) {
						if (homeinfostatus != null && (homeinfostatus.equalsIgnoreCase("false") || homeinfostatus.equalsIgnoreCase("0"))) {
							// Finishing first keeps the tutorial out of the back stack of the
							// screen that follows.
							Activity_Tutorial.this.finish();
							Intent intent = new Intent(Activity_Tutorial.this, Myhome_Screen.class);
							startActivity(intent);
						} else {
							Activity_Tutorial.this.finish();
							Intent i = new Intent(Activity_Tutorial.this, Dashboard_Screen.class);
							startActivity(i);
						}

					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
	}
}

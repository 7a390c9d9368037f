/*
 * Supplies a ViewPager with four tutorial pages. Each page is a Fragment_Tutorial built from one
 * of the step labels in PAGER_CONTENT, and the same labels serve as page titles.
 */
package com.solsavo.scm.calamerica.utilities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solsavo.scm.calamerica.fragments.Fragment_Tutorial;

public class TutorialPageradapter extends FragmentPagerAdapter {

	
	protected static final String[] PAGER_CONTENT = {"STEP1", "STEP2", "STEP3","STEP4"
	};

	private int mCount = PAGER_CONTENT.length;

	public TutorialPageradapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// The modulo keeps the index inside the array. While mCount equals the array length,
		// positions 0 to 3 map to themselves; a larger count would make position 5 repeat STEP2.
		return Fragment_Tutorial.newInstance(PAGER_CONTENT[position
				% PAGER_CONTENT.length]);

	}

	@Override
	public int getCount() {

		return mCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return PAGER_CONTENT[position % PAGER_CONTENT.length];
	}

}

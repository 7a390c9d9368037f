/*
 * Supplies a two-page ViewPager: position 0 gets a new annual goal fragment and every other
 * position a new rank fragment.
 */
package com.solsavo.scm.calamerica.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solsavo.scm.calamerica.fragments.Budgetmybill_AnnualGoalFragment;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_RankFragment;


public class Efficiency_Goal_ViewPager_Adapter extends FragmentStatePagerAdapter{


	public Efficiency_Goal_ViewPager_Adapter(FragmentManager fm) {
		super(fm);

	}


	@Override
	public Fragment getItem(int i) {
		Fragment fragment;
		if(i==0) {
			fragment = new Budgetmybill_AnnualGoalFragment();
			return fragment;
		} else {
			fragment = new Budgetmybill_RankFragment();
			return fragment;
		}
	}

	@Override
	public int getCount() {
		// Fixes the page count at two, so getItem is only asked for positions 0 and 1.
		return 2;
	}

}

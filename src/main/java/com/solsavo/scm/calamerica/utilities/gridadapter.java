/*
 * Backs a home-screen grid or list with one cell per menu label in mobileValues, pairing each
 * label with a fixed dashboard icon. Newly inflated cells store a ViewHolder in their tag, so
 * recycled cells skip the findViewById lookups. A position maps directly to an array index in
 * getItem and getItemId.
 */
package com.solsavo.scm.calamerica.utilities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm.calamerican.R;

public class gridadapter extends BaseAdapter {
	private Activity mActivity;
	private final String[] mobileValues;
	int orientation = 0;
	/**
	 * Set only in the constructor, so every view this adapter inflates uses the same layout and
	 * the same view ids.
	 */
	private boolean isListMode;

	public gridadapter(Activity activity, String[] mobileValues,
			boolean isListMode) {

		mActivity = activity;

		this.mobileValues = mobileValues;
		this.isListMode = isListMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View gridView = convertView;
		ViewHolder holder = null;
		// A cell is inflated only when there is no recycled view; otherwise the holder stored in
		// the recycled view's tag is reused.
		if (gridView == null) {
			convertView = new View(mActivity);
			holder = new ViewHolder();
			int layoutId = 0;
			if (isListMode) {
				layoutId = R.layout.list_item_moduleview;
			} else {
				layoutId = R.layout.grid_item_moduleview;
			}

			// attachToRoot is false because the AdapterView adds the returned view itself and does
			// not allow children to be added through addView.
			gridView = mActivity.getLayoutInflater().inflate(
					layoutId, parent, false);

			if (isListMode) {
				holder.imgView = (ImageView) gridView
						.findViewById(R.id.iv_listmoduleicon_home);
				holder.textView = (TextView) gridView
						.findViewById(R.id.tv_listmoduletext_home);
			} else {
				holder.imgView = (ImageView) gridView
						.findViewById(R.id.iv_gridmoduleicon_home);
				holder.textView = (TextView) gridView
						.findViewById(R.id.tv_gridmoduletext_home);
			}

			gridView.setTag(holder);
		} else {
			holder = (ViewHolder) gridView.getTag();
		}

		// An exception while binding leaves the cell as it was inflated or recycled, and the cell
		// is still returned.
		try {
			final String mobile = getItem(position);
			if (null != mobile) {
				holder.textView.setText(mobile);
				// Labels are matched exactly and case-sensitively. A label with no match keeps
				// whatever icon its recycled view last showed; for example, a reused "Billing"
				// cell bound to an unlisted label still shows the billing icon.
				if (mobile.equals("My Account")) {

					holder.imgView
					.setImageResource(R.drawable.dashboard_myaccount);

				} else if (mobile.equals("Usage")) {
					holder.imgView.setImageResource(R.drawable.dashboard_usage);
				} else if (mobile.equals("Billing")) {
					holder.imgView
							.setImageResource(R.drawable.dashboard_billing);
				} else if (mobile.equals("Connect Me")) {
					holder.imgView
							.setImageResource(R.drawable.dashboard_connectme);
				} else if (mobile.equals("Service")) {
					holder.imgView
							.setImageResource(R.drawable.dashboard_service);
				} else if (mobile.equals("Compare Spending")) {
					holder.imgView.setImageResource(R.drawable.dashboard_compare_spending);
				} else if (mobile.equals("Outage")) {
					holder.imgView.setImageResource(R.drawable.dashboard_outages);
				}else if (mobile.equals("Green Footprint"))   {
					holder.imgView.setImageResource(R.drawable.dashboard_footprint);
				}else if(mobile.equals("Smart Home")){
					holder.imgView.setImageResource(R.drawable.dashboard_smart_home);
				}else if(mobile.equals("Efficiency Programs")){
					holder.imgView.setImageResource(R.drawable.dashboard_energy_efficiency);
				}else if(mobile.equals("Notifications")){
					holder.imgView.setImageResource(R.drawable.dashboard_notifications);
				}else if(mobile.equals("Electric Vehicle")){
					holder.imgView.setImageResource(R.drawable.dashboard_ev);
				}
				

			}
		} catch (Exception e) {

		}

		return gridView;
	}

	public class ViewHolder {
		ImageView imgView;
		public TextView textView;
	}

	@Override
	public int getCount() {
		// One cell per array entry, so duplicate labels produce duplicate cells.
		return mobileValues.length;
	}

	@Override
	public String getItem(int position) {
		return mobileValues[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

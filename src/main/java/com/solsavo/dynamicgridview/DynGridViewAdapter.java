package com.solsavo.dynamicgridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.solsavo.scm.calamerican.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows DynGridViewItemData tiles, each its icon (with its count in a badge when above 0) above
 * its label, in the app's module tile layout (the list row layout when isListMode is true). The
 * list is the caller's own: it may change it and call notifyDataSetChanged, and a drag in the
 * grid swaps two of its items.
 */
public class DynGridViewAdapter extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<DynGridViewItemData> mItems;
	private final boolean isListMode;

	public DynGridViewAdapter(Context context, ArrayList<DynGridViewItemData> items, boolean isListMode) {
		mContext = context;
		mItems = items;
		this.isListMode = isListMode;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mItems.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			if (isListMode) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_moduleview, parent, false);
				holder.imgView = (ImageView) convertView.findViewById(R.id.iv_listmoduleicon_home);
				holder.textView = (TextView) convertView.findViewById(R.id.tv_listmoduletext_home);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_moduleview, parent, false);
				holder.imgView = (ImageView) convertView.findViewById(R.id.iv_gridmoduleicon_home);
				holder.textView = (TextView) convertView.findViewById(R.id.tv_gridmoduletext_home);
			}
			holder.badge = new BadgeView(mContext, holder.imgView);
			holder.badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DynGridViewItemData item = mItems.get(position);
		holder.textView.setText(item.getLabel());
		holder.imgView.setImageResource(item.getIcon());
		if (item.getCount() > 0) {
			holder.badge.setText("" + item.getCount());
			holder.badge.show();
		} else {
			holder.badge.hide();
		}
		return convertView;
	}

	/**
	 * Swaps the tiles at two positions, as a finished drag asks.
	 */
	void swapItems(int positionOne, int positionTwo) {
		Collections.swap(mItems, positionOne, positionTwo);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView imgView;
		TextView textView;
		BadgeView badge;
	}
}

/*
 * Stand-in for Google Play services' SupportMapFragment (com.google.android.gms.maps), a host
 * service that can't be had here. Written from the app's callers, which add it with
 * newInstance(options) into a container and take the map with getMap(). Its view is a plain
 * light-grey frame (no tiles) that shows the map's info window; getMap() always answers the
 * fragment's one stand-in GoogleMap.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
	private GoogleMapOptions options;
	private GoogleMap map;

	public static SupportMapFragment newInstance(GoogleMapOptions options) {
		SupportMapFragment fragment = new SupportMapFragment();
		fragment.options = options;
		return fragment;
	}

	public GoogleMap getMap() {
		if (map == null) {
			map = new GoogleMap(options);
		}
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		view.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
		getMap().attach(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		if (map != null) {
			map.attach(null);
		}
		super.onDestroyView();
	}
}

/*
 * Stand-in for Google Play services' GoogleMap (com.google.android.gms.maps), a host service that
 * can't be had here. Written from the app's callers. It draws no tiles; it keeps what the app adds
 * (markers with ids "m0", "m1", ... in the order added, polygons, circles), the camera, the map
 * type and the listeners, and calls the listeners as the real map would:
 * - camera-change listener: after each moveCamera, posted to the main looper (the app sets the
 *   listener right after moving the camera);
 * - map-loaded callback: posted to the main looper once it is set;
 * - tapMarker(marker): the marker-click listener; unless it returns true, the camera centres on
 *   the marker and its info window opens (Marker.showInfoWindow);
 * - the info window comes from the InfoWindowAdapter (getInfoWindow, else getInfoContents in a
 *   plain frame) and is shown inside the map fragment's view; a click on it, or
 *   tapInfoWindow(marker), calls the info-window-click listener;
 * tapMarker, tapInfoWindow, getMarkers and getPolygons stand for a user's taps and eyes, for
 * tests.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polygon> polygons = new ArrayList<Polygon>();
	private final List<Circle> circles = new ArrayList<Circle>();
	private int nextMarkerId;
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private boolean cameraChangePosted;

	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMapClickListener mapClickListener;
	private OnCameraChangeListener cameraChangeListener;
	private OnMarkerDragListener markerDragListener;
	private OnMapLoadedCallback mapLoadedCallback;

	/** The map fragment's view, where the info window is shown; null while it has none. */
	private ViewGroup host;
	private View infoWindow;

	GoogleMap(GoogleMapOptions options) {
		uiSettings = new UiSettings(options == null || options.getZoomControlsEnabled());
	}

	/** Called by SupportMapFragment when its view is made (host) or destroyed (null). */
	void attach(ViewGroup host) {
		if (this.host != null && infoWindow != null) {
			this.host.removeView(infoWindow);
		}
		this.host = host;
		if (host != null && infoWindow != null) {
			host.addView(infoWindow, infoWindowParams());
		}
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker("m" + nextMarkerId++, options, this::showInfoWindow);
		markers.add(marker);
		return marker;
	}

	public Polygon addPolygon(PolygonOptions options) {
		Polygon polygon = new Polygon(options);
		polygons.add(polygon);
		return polygon;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(options);
		circles.add(circle);
		return circle;
	}

	/** Removes every marker, polygon and circle, and closes the info window. */
	public void clear() {
		markers.clear();
		polygons.clear();
		circles.clear();
		hideInfoWindow();
	}

	public void moveCamera(CameraUpdate update) {
		int width = host != null ? host.getWidth() : 0;
		int height = host != null ? host.getHeight() : 0;
		camera = update.apply(camera, width, height);
		postCameraChange();
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	/** Kept only: the stand-in's markers can't be dragged (the app makes none draggable). */
	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		markerDragListener = listener;
	}

	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		mapLoadedCallback = callback;
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mapLoadedCallback == callback) {
						mapLoadedCallback = null;
						callback.onMapLoaded();
					}
				}
			});
		}
	}

	/** A tap on the marker, as a user makes it. */
	public void tapMarker(Marker marker) {
		if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
			return;
		}
		camera = new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing);
		postCameraChange();
		marker.showInfoWindow();
	}

	/** A tap on the marker's info window, as a user makes it. */
	public void tapInfoWindow(Marker marker) {
		if (infoWindowClickListener != null) {
			infoWindowClickListener.onInfoWindowClick(marker);
		}
	}

	/** The markers on the map, in the order they were added. */
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	/** The polygons on the map, in the order they were added. */
	public List<Polygon> getPolygons() {
		return Collections.unmodifiableList(polygons);
	}

	private void showInfoWindow(final Marker marker) {
		if (infoWindowAdapter == null) {
			return;
		}
		View window = infoWindowAdapter.getInfoWindow(marker);
		if (window == null) {
			View contents = infoWindowAdapter.getInfoContents(marker);
			if (contents == null) {
				return;
			}
			FrameLayout frame = new FrameLayout(contents.getContext());
			frame.setBackgroundColor(Color.WHITE);
			int pad = Math.round(8 * contents.getResources().getDisplayMetrics().density);
			frame.setPadding(pad, pad, pad, pad);
			frame.addView(contents);
			window = frame;
		}
		hideInfoWindow();
		window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tapInfoWindow(marker);
			}
		});
		infoWindow = window;
		if (host != null) {
			host.addView(window, infoWindowParams());
		}
	}

	private void hideInfoWindow() {
		if (infoWindow != null && host != null) {
			host.removeView(infoWindow);
		}
		infoWindow = null;
	}

	private static FrameLayout.LayoutParams infoWindowParams() {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
	}

	private void postCameraChange() {
		if (cameraChangePosted) {
			return;
		}
		cameraChangePosted = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				cameraChangePosted = false;
				if (cameraChangeListener != null) {
					cameraChangeListener.onCameraChange(camera);
				}
			}
		});
	}
}

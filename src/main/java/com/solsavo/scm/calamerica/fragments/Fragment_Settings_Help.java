/*
 * Shows the page at Constant.FAQ_URL in a WebView with JavaScript, plugins and zoom enabled. Links
 * stay inside that WebView, which is exposed through a static field that onDestroyView clears.
 */
package com.solsavo.scm.calamerica.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerican.R;

public class Fragment_Settings_Help extends Fragment {
	/**
	 * A static field, so it refers to the WebView from the most recent onCreateView while that view exists.
	 */
	public static WebView viewhelpwebview = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_help,
				container, false);
		
		viewhelpwebview = (WebView) view.findViewById(R.id.viewhelpwebview);
		viewhelpwebview.getSettings().setJavaScriptEnabled(true);
        viewhelpwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        viewhelpwebview.getSettings().setBuiltInZoomControls(true);
        viewhelpwebview.getSettings().setSupportZoom(true);
        viewhelpwebview.setWebChromeClient(new WebChromeClient());
        // Callback returns false from shouldOverrideUrlLoading, so tapped links load in this
        // WebView rather than being handed to another app.
        viewhelpwebview.setWebViewClient(new Callback());  
        viewhelpwebview.loadUrl(Constant.FAQ_URL);
		
		return view;
	}

	@Override
	public void onDestroyView() {
		View view = getView();
		// Clears the static field only if it still points at this fragment's WebView, so a newer
		// instance's view is not dropped.
		if (view != null && viewhelpwebview == view.findViewById(R.id.viewhelpwebview)) {
			viewhelpwebview = null;
		}
		super.onDestroyView();
	}


	 private class Callback extends WebViewClient {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            return (false);
	        }
	    }
}

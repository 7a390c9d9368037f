/*
 * Sets up a WebView with JavaScript, DOM storage, app cache and built-in zoom enabled, then acts
 * on the "CONNECT_ME" argument. A value of FACEBOOK, YOUTUBE or TWITTER loads the matching URL
 * from Constant, LINKEDIN loads a fixed link, and CALL starts a phone call intent. Exceptions
 * thrown while choosing the action are printed, not propagated. Custom clients keep link
 * navigation inside the view and react to load progress.
 */
package com.solsavo.scm.calamerica.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerican.R;

/**
 * Shows the Connect Me social pages in a WebView and handles the call option.
 * 
 */
public class Connectme_webview_Fragment extends Fragment {

	WebView webviewfacebook;
	ProgressBar progressBar;
	String idvalue;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_connectme_webview, container, false);
		// Initialize the webView from layout's resource
		webviewfacebook = (WebView) v.findViewById(R.id.webviewfacebook);
		/**
		 * Configure the WebView settings, including JavaScript
		 */
		webviewfacebook.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webviewfacebook.getSettings().setAppCacheEnabled(true);
		webviewfacebook.getSettings().setAppCacheMaxSize(1);
		webviewfacebook.getSettings().setDomStorageEnabled(true);
		webviewfacebook.getSettings().setJavaScriptEnabled(true);
		webviewfacebook.getSettings().setBuiltInZoomControls(true);
		webviewfacebook.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webviewfacebook.setBackgroundColor(Color.TRANSPARENT);
		webviewfacebook.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		try {
			Bundle outageBundle = getArguments();
			if (outageBundle != null) {
				 // Without arguments idvalue stays null, so the first comparison below throws; the
				 // catch prints it and no page is loaded.
				 idvalue = outageBundle.getString("CONNECT_ME");
			}
			// Values are compared ignoring case, and a value that matches no branch loads nothing.
			if(idvalue.equalsIgnoreCase("FACEBOOK")){
				/**
				 * Load the webView with the url
				 */
				webviewfacebook.loadUrl(Constant.FacebookUrl);
			}else if(idvalue.equalsIgnoreCase("YOUTUBE")){
				/**
				 * Load the webView with the url
				 */
				webviewfacebook.loadUrl(Constant.YoutubeUrl);
			}else if(idvalue.equalsIgnoreCase("TWITTER")){
				webviewfacebook.loadUrl(Constant.TwitterUrl);
			}else if(idvalue.equalsIgnoreCase("LINKEDIN")){
				webviewfacebook.loadUrl("http://www.linkedin.example/company/example-company");
			}else if(idvalue.equalsIgnoreCase("CALL")){
				String num = "1-800-555-0100";
				String uri = "tel:" + num;
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission. If
				// that permission is missing, the resulting SecurityException lands in the catch
				// below.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse(uri));
				startActivity(callIntent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		webviewfacebook.setWebViewClient(new MyWebViewClient());
		webviewfacebook.setWebChromeClient(new CustomWebChromeClient());

		return v;
	}

	/**
	 * WebView client will help the open the webpage within webview
	 * 
	 * 
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads each followed link in this same WebView, and returning true tells the WebView
			// the URL has been handled here.
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * WebChromeClient hides the progress bar once the content has loaded
	 * within webView
	 * 
	 */
	private class CustomWebChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int progress) {
			// Hides the bar only at full progress, and only if a ProgressBar has been assigned to
			// the field.
			if (progress == 100 && progressBar!= null) {
				progressBar.setVisibility(View.GONE);
			}

			super.onProgressChanged(view, progress);
		}
	}
}

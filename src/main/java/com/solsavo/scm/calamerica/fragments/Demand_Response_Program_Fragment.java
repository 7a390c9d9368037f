/*
 * Shows the demand response programs for the saved default account as a list. When the view is
 * created and a network connection exists, loadprogramdatatask fetches the programs off the UI
 * thread into the shared static list, then binds that list to the ListView through
 * DRProgramAdapter. Each row shows program fields and offers several taps: collapse or expand the
 * description, open the terms PDF or the unregister note in a dialog, open the details fragment
 * from the picture, or report the row to the host activity. The host activity receives row taps
 * through the listener captured in onAttach.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.calamerica.dataset.Demand_Response_Program_dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;

import java.net.URLEncoder;
import java.util.ArrayList;

public class Demand_Response_Program_Fragment extends Fragment {

	ListView lv_drprogramdetail;
	/**
	 * Public and static, so it outlives this fragment instance. Each load replaces the reference
	 * instead of appending to it. Row taps index it by adapter position, which matches because the
	 * adapter is built from this same list.
	 */
	public static ArrayList<Demand_Response_Program_dataset> Arraydemandresponsedata = new ArrayList<Demand_Response_Program_dataset>();
	private DRProgramAdapter DRProgramadapter;
	/**
	 * Holds only the row most recently bound in getView. Click listeners therefore call
	 * getItem(position) at click time instead of reading this field.
	 */
	Demand_Response_Program_dataset DemandresponseProgramdataforrow;
	Button bt_closebutton;
	TextView tv_editmode;
	GlobalAccess globalvariables;
	private ImageLoader imageloader;
	Demandresponse_Programfragment_Listener mCallback;
	SharedprefStorage sharedpref;
	Dialog termconditiondialog, unregistereddate_dialog;
	WebView webview_termcondition;
	TextView tv_termcondition_detail, tv_unresiterd_details;

	/**
	 * Implemented by the host activity, which receives the tapped row's position and its promotion
	 * id.
	 */
	public interface Demandresponse_Programfragment_Listener {
		public void onEnergyefficiencyprogram_DR_events_selected(int position,
				String programid);
	}

	/**
	 * On attaching the activity, to the fragment
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement the listener, the cast failure is ignored and
			// mCallback stays null. Row taps in getView call through this field.
			mCallback = (Demandresponse_Programfragment_Listener) activity;
		} catch (ClassCastException e) {

		}
	}

	/**
	 * Counts loaded rows whose account number is non-empty, for example 2 for three rows where one
	 * has an empty account number. It is incremented in onPostExecute and never reset, so a second
	 * load in the same instance adds to the earlier count.
	 */
	int previoussavedtips = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_demand_response_program, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		lv_drprogramdetail = (ListView) rootView
				.findViewById(R.id.lv_drprogramdetail);
		// Looked up in the activity's layout rather than this fragment's view, and hidden while
		// this screen is shown.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		sharedpref = SharedprefStorage.getInstance(getActivity());
		imageloader = new ImageLoader(getActivity());

		// Without a connection, only an alert is shown and the list stays empty.
		if (globalvariables.haveNetworkConnection(getActivity())) {

			System.out.println("first time loading data");
			loadprogramdatatask dsharedpref = new loadprogramdatatask();
			// Must be set before execute(), because onPreExecute uses it to show the
			// ProgressDialog, which needs an activity context rather than the application context.
			dsharedpref.applicationContext = getActivity();
			dsharedpref.execute();
		}

		else {
			globalvariables.Networkalertmessage(getActivity());
		}

		return rootView;
	}

	/**
	 * The fetch runs in doInBackground. Results reach the UI only in onPostExecute, through the
	 * shared static list, and the returned Integer is always 1 and not read.
	 */
	private class loadprogramdatatask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		protected Integer doInBackground(Void... arg0) {
			// Reads the default account number from shared preferences and passes it, with the
			// fixed argument 4, to the web service. The returned list replaces the static field.
			Arraydemandresponsedata = WebServicesPost
					.loaddemandresponseprogram(sharedpref
							.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), 4);

			return 1;
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Any exception while binding, including one from a null list, is swallowed. In that
			// case the screen shows no rows and no alert.
			try {
				// The progress dialog is closed first, so it goes away on both the data and the
				// empty branch.
				progressdialog.cancel();
				if (Arraydemandresponsedata.size() > 0) {
					for (int i = 0; i < Arraydemandresponsedata.size(); i++) {
						if (!Arraydemandresponsedata.get(i).getAccountNumber()
								.equalsIgnoreCase(""))
							previoussavedtips++;
					}
					DRProgramadapter = new DRProgramAdapter(getActivity(),
							Arraydemandresponsedata);
					lv_drprogramdetail.setAdapter(DRProgramadapter);
					lv_drprogramdetail.invalidate();
				} else {

					// An empty result shows an alert instead of an adapter, so the ListView keeps
					// whatever adapter it had before.
					globalvariables.showAlert(getActivity(),
							AlertMessages.SORRY,
							AlertMessages.ACCOUNT_DATA_NOT_AVL, 1,
							AlertMessages.OK, "");

				}

			} catch (Exception e) {

			}
		}
	}

	/**
	 * Adapts the list it is given, keeping that reference rather than a copy. It recycles row
	 * views through ViewHolder and rebinds every row's state and listeners on each getView call.
	 */
	public class DRProgramAdapter extends BaseAdapter {

		public static final String LOG_TAG = "BI::CA";

		private ArrayList<Demand_Response_Program_dataset> deviceList = new ArrayList<Demand_Response_Program_dataset>();
		private Context context;

		public DRProgramAdapter(Context c,
				ArrayList<Demand_Response_Program_dataset> imagelist) {
			this.context = c;
			this.deviceList = imagelist;
		}

		public int getCount() {
			return deviceList.size();
		}

		public Demand_Response_Program_dataset getItem(int position) {
			return deviceList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View listview = convertView;
			// Keeps the soft keyboard hidden, and is repeated for every row bound.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ViewHolder holder;
			if (listview == null) {
				holder = new ViewHolder();

				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				listview = inflater.inflate(
						R.layout.listview_demandresponse_program, null);

				holder.iv_eficon = (ImageView) listview
						.findViewById(R.id.iv_eficon);
				holder.iv_ef_arrow = (ImageView) listview
						.findViewById(R.id.iv_ef_arrow);
				holder.iv_termcondition = (ImageView) listview
						.findViewById(R.id.iv_termcondition);
				holder.iv_date = (ImageView) listview
						.findViewById(R.id.iv_date);
				holder.tv_title_details = (TextView) listview
						.findViewById(R.id.tv_title_details);
				holder.tv_enrolled_details = (TextView) listview
						.findViewById(R.id.tv_enrolled_details);
				holder.tv_viewed_details = (TextView) listview
						.findViewById(R.id.tv_viewed_details);
				holder.tv_like_details = (TextView) listview
						.findViewById(R.id.tv_like_details);
				holder.tv_type_details = (TextView) listview
						.findViewById(R.id.tv_type_details);
				holder.tv_date_details = (TextView) listview
						.findViewById(R.id.tv_date_details);
				holder.tv_duration_details = (TextView) listview
						.findViewById(R.id.tv_duration_details);
				holder.tv_termcondition_detail = (TextView) listview
						.findViewById(R.id.tv_termcondition_detail);
				holder.tv_termcondition = (TextView) listview
						.findViewById(R.id.tv_termcondition);
				holder.tv_unregistered_date_details = (TextView) listview
						.findViewById(R.id.tv_unregistered_date_details);
				holder.rel_termcondition = (RelativeLayout) listview
						.findViewById(R.id.rel_termcondition);
				holder.rel_unregistered = (RelativeLayout) listview
						.findViewById(R.id.rel_unregistered);
				holder.termcondition_view = listview
						.findViewById(R.id.termcondition_view);
				// The underline is set only when the row view is created. It persists when the
				// view is recycled, because the flag stays on the TextView.
				holder.tv_termcondition.setPaintFlags(holder.tv_termcondition
						.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				listview.setTag(holder);
				listview.setTag(R.id.iv_termcondition, holder.iv_termcondition);

			} else {
				holder = (ViewHolder) listview.getTag();
			}

			try {

				DemandresponseProgramdataforrow = getItem(position);
				// The tag is refreshed on every bind, so a recycled icon always carries its
				// current row position.
				holder.iv_termcondition.setTag(position);
				System.out.println("ITEM POSTION ::" + position);

				System.out.println("ITEM program POSTION >>>"
						+ DemandresponseProgramdataforrow);

				if (DemandresponseProgramdataforrow != null) {
					holder.tv_title_details
							.setText(DemandresponseProgramdataforrow.getTitle());
					holder.tv_enrolled_details
							.setText(DemandresponseProgramdataforrow
									.getAddedCount());
					holder.tv_like_details
							.setText(DemandresponseProgramdataforrow
									.getLikeCount());
					holder.tv_type_details
							.setText(DemandresponseProgramdataforrow
									.getRebateProgramDesc());
					holder.tv_viewed_details
							.setText(DemandresponseProgramdataforrow.getViews());
					holder.tv_date_details
							.setText(DemandresponseProgramdataforrow
									.getPromotionEnrollDate());
					// Joins the start and end dates, so a start of "A" and an end of "B" show as
					// "A to B".
					holder.tv_duration_details
							.setText(DemandresponseProgramdataforrow
									.getPromotionStartDate()
									+ " to "
									+ DemandresponseProgramdataforrow
											.getPromotionEndDate());
					holder.tv_unregistered_date_details
							.setText(DemandresponseProgramdataforrow
									.getUserUnregisterDate());

					// Status "0" hides the terms link with INVISIBLE, which keeps its space in the
					// layout. A listener left from an earlier row on a recycled view cannot fire,
					// because the link is not visible.
					if (DemandresponseProgramdataforrow
							.getUserPromotionStatus().equalsIgnoreCase("0")) {
						holder.tv_termcondition.setVisibility(View.INVISIBLE);
					} else {
						holder.tv_termcondition.setVisibility(View.VISIBLE);
						holder.tv_termcondition
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {

										termconditiondialog = new Dialog(
												getActivity());
										termconditiondialog
												.requestWindowFeature(Window.FEATURE_NO_TITLE);
										termconditiondialog
												.setContentView(R.layout.demandresponse_termcondition_popup);
										webview_termcondition = (WebView) termconditiondialog
												.findViewById(R.id.webview_termcondition);

										// use the row that was clicked, not the last one bound
										String pdfurl = getItem(position)
												.getPromotionPdfUrl();
										System.out.println("PDF URL<<<<<<<<<<<<<<<<<<<<<<"
												+ pdfurl);
										// The PDF address is URL-encoded so it travels as a single
										// query parameter to the Google Docs viewer page, which
										// the WebView loads.
										webview_termcondition
												.loadUrl("http://docs.google.com/gview?embedded=true&url="
														+ URLEncoder
																.encode(pdfurl));
										webview_termcondition
												.getSettings()
												.setRenderPriority(
														WebSettings.RenderPriority.HIGH);
										webview_termcondition.getSettings()
												.setAppCacheEnabled(true);
										webview_termcondition.getSettings()
												.setAppCacheMaxSize(1);
										webview_termcondition.getSettings()
												.setDomStorageEnabled(true);
										webview_termcondition.getSettings()
												.setJavaScriptEnabled(true);
										webview_termcondition.getSettings()
												.setBuiltInZoomControls(true);
										webview_termcondition.getSettings()
												.setDefaultZoom(WebSettings.ZoomDensity.FAR);
										webview_termcondition
												.setBackgroundColor(0x00000000);
										webview_termcondition
												.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
										// MyWebViewClient keeps any link tapped inside the viewer
										// in this WebView.
										webview_termcondition
												.setWebViewClient(new MyWebViewClient());
										termconditiondialog
												.setCanceledOnTouchOutside(true);
										termconditiondialog.show();

									}

								});

					}

					// Spaces are trimmed from the ends, and inner spaces become %20 before the
					// base URL is prepended, so " a b.png " requests "a%20b.png".
					if (!DemandresponseProgramdataforrow.getImageUrl()
							.toString().equalsIgnoreCase("")) {
						String imageurl = DemandresponseProgramdataforrow
								.getImageUrl().toString().trim()
								.replaceAll(" ", "%20");

						imageloader.DisplayImage(
								Constant.Image_download_URL + imageurl,
								holder.iv_eficon);
					} else {
						// Clearing the drawable stops a recycled row from showing the previous
						// row's picture.
						holder.iv_eficon.setImageDrawable(null);
					}

					// Every bind resets the row to the expanded state, because a recycled holder
					// may carry another row's collapsed state. Collapsing is therefore not
					// remembered once a row scrolls away.
					holder.tv_termcondition_detail
							.setText(DemandresponseProgramdataforrow
									.getDescription());
					holder.termcondition_view.setVisibility(View.VISIBLE);
					holder.rel_termcondition.setVisibility(View.VISIBLE);
					holder.isdescriptionvisible = false;
					holder.iv_termcondition
							.setImageResource(R.drawable.collapse_icon);
					
					// The unregister section appears only when the row has an unregister
					// description.
					if(DemandresponseProgramdataforrow.getUnregisterDescription().equalsIgnoreCase(""))
					{
						holder.rel_unregistered.setVisibility(View.GONE);
					}
					else
					{
						holder.rel_unregistered.setVisibility(View.VISIBLE);
					}
							
						
					holder.iv_date.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							unregistereddate_dialog = new Dialog(
									getActivity());
							unregistereddate_dialog
									.requestWindowFeature(Window.FEATURE_NO_TITLE);
							unregistereddate_dialog
									.setContentView(R.layout.demandresponse_unregistered_date_detil_popup);
							tv_unresiterd_details = (TextView) unregistereddate_dialog
									.findViewById(R.id.tv_unresiterd_details);
							tv_unresiterd_details.setText(getItem(position).getUnregisterDescription());
							unregistereddate_dialog
									.setCanceledOnTouchOutside(true);
							unregistereddate_dialog.show();
						}
					});
				
					// The final copy lets the click listener reach this row's holder. The listener
					// reads the flag at click time.
					final ViewHolder rowholder = holder;
					holder.iv_termcondition
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									ImageView iv_termcondition = (ImageView) v;
									ViewHolder holder = rowholder;
									// Toggle trace: after a bind the flag is false, so the first
									// tap hides the section, shows the expand icon and sets the
									// flag to true. The next tap restores the expanded state and
									// sets the flag back to false.
									if (holder.isdescriptionvisible) {
										iv_termcondition
												.setImageResource(R.drawable.collapse_icon);
										holder.rel_termcondition
												.setVisibility(View.VISIBLE);
										holder.isdescriptionvisible = false;
										holder.termcondition_view
												.setVisibility(View.VISIBLE);
									} else {
										iv_termcondition
												.setImageResource(R.drawable.expand_imagview);
										holder.rel_termcondition
												.setVisibility(View.GONE);
										holder.termcondition_view
												.setVisibility(View.GONE);
										holder.isdescriptionvisible = true;

									}

								}
							});
				}
			} catch (Exception e) {
				// A binding failure is only printed. Execution continues, so the picture and row
				// listeners below are still attached.
				e.printStackTrace();
			}
			// The program's picture opens its details.
			holder.iv_eficon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle args = new Bundle();
					// Only the position is passed, so the details fragment identifies the program
					// by its index.
					args.putInt("position", position);
					Demand_Response_Program_Details_Fragment details = new Demand_Response_Program_Details_Fragment();
					details.setArguments(args);
					// Replaces the container's content and adds the change to the back stack, so
					// Back returns to this list.
					getFragmentManager().beginTransaction().replace(R.id.li_fragmentlayout, details)
							.addToBackStack("Demand_Response_Program_Details_Fragment").commit();
				}
			});
			listview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the promotion id in the global Constant field before notifying the
					// host, so code reading that field sees the tapped row's id.
					Constant.PROGRAMPROMOTIONID = Arraydemandresponsedata.get(
							position).getPromotionId();

					System.out.println("PROGRAM PROMOTION ID>>>>>>>>"
							+ Constant.PROGRAMPROMOTIONID);
					mCallback.onEnergyefficiencyprogram_DR_events_selected(
							position, Constant.PROGRAMPROMOTIONID);

				}
			});

			return listview;
		}

		/**
		 * Caches one row's views. isdescriptionvisible is true after the description section has
		 * been hidden and false while it is shown.
		 */
		public class ViewHolder {
			boolean isdescriptionvisible;
			public ImageView iv_ef_arrow, iv_eficon, iv_termcondition, iv_date;
			public TextView tv_enrolled_details, tv_like_details,
					tv_type_details, tv_title_details, tv_viewed_details,
					tv_date_details, tv_duration_details,
					tv_termcondition_detail, tv_termcondition,
					tv_unregistered_date_details;
			RelativeLayout rel_termcondition,rel_unregistered;
			View termcondition_view;
		}
	}

	/**
	 * Returns true after loading the URL itself, so link taps stay in the same WebView instead of
	 * leaving the app.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

}

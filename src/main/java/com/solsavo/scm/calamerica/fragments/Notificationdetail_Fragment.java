/*
 * Shows one notification folder's messages in a swipeable, searchable list and sends read, save,
 * trash, delete and put-back changes for them to the server. The "submodule" argument picks the
 * folder index, which selects both the heading label from bimapinboxmodule and the folder name
 * that inboxgridtask requests. inboxgridtask loads a page into the static inboxdataarray, then
 * builds a new InboxlistviewAdapter around it on the main thread. Row taps, row buttons and the
 * edit-mode bottom bar start updateinboxdetailtask after setting the shared updatetype field. That
 * task reads updatetype to pick its confirmation and then reloads from page one, so every
 * successful change is followed by a fresh first page.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.android.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.android.swipelistview.SwipeListView;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.Inboxgriddataset;
import com.solsavo.scm.calamerica.utilities.BidirectionalMap;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.GlobalTimeZone;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.utilities.SwipeRefreshLayout;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles header and bottom-bar clicks in onClick, search text changes in onQueryTextChange, and
 * pull-to-refresh in onRefresh.
 */
public class Notificationdetail_Fragment extends Fragment implements
		View.OnClickListener, SearchView.OnQueryTextListener,
		SwipeRefreshLayout.OnRefreshListener {

	ButtonAwesome  tv_back;
	/**
	 * Index of the row last acted on. A front-view tap stores the item's index in inboxdataarray,
	 * found by message id, while the row save and delete buttons store the adapter position.
	 */
	public static int SelectedPosition = 0;
	/**
	 * Folder index 0 to 9 taken from the "submodule" argument. In Saved (7) and Trash (8) the
	 * bottom bar offers put back instead of save, and rows hide their save button. It is static,
	 * so every instance of this fragment shares it.
	 */
	public static int inboxmoduleopened = 0;
	SwipeRefreshLayout swipeRefreshLayout;
	private SwipeListView lv_mailsdetails;
	private InboxlistviewAdapter adapter;
	TextView tv_notificationname, tv_editmode;
	RelativeLayout rel_editbottomlayout;
	ButtonAwesome iv_search_icon, iv_trash, iv_putback, iv_favourite;
	LinearLayout ll_searchlayout;
	GlobalAccess globalvariables;
	/**
	 * While true, rows show checkboxes instead of arrows and swiping is off. Row taps and the row
	 * save and delete buttons also do nothing.
	 */
	boolean Iseditmode = false;
	/**
	 * Whether the mark-all label currently reads "unmark all". tv_markall toggles it, and the
	 * checkbox listener recomputes it when every row, or no row, is checked.
	 */
	boolean Isallmarked = false;
	Button btnLoadMore;
	/**
	 * Static list that each load replaces with a new list. Adapters keep the list they were built
	 * with. The checked flags on its items decide which ids the bulk trash, save and put-back
	 * actions send.
	 */
	public static ArrayList<Inboxgriddataset> inboxdataarray = new ArrayList<Inboxgriddataset>();
	/**
	 * Item last bound by getView. It is overwritten for every row drawn.
	 */
	Inboxgriddataset listitem = null;
	Context mContext;
	/**
	 * One of "read", "save", "trash", "delete", "trashputback" or "savedputback". It is set before
	 * updateinboxdetailtask starts and read again when the task finishes, so the value held at
	 * that moment picks the toast or the callback.
	 */
	String updatetype = "";
	DBHelper DBNew = null;
	TextView tv_markall, tv_notificationsname_label;
	String languageCode;
	LinearLayout li_favourite, li_putback;
	SearchView sv_message;
	TextView tv_nomail;
	/**
	 * Maps folder index to its localized label and back; onCreate fills it before onCreateView
	 * reads it. Index 9 holds fixed text instead of a database label.
	 */
	public static BidirectionalMap<Integer, String> bimapinboxmodule = new BidirectionalMap<Integer, String>();
	SharedprefStorage sharedpref;
	String accountnumber = "";

	// Container Activity must implement this interface
	public interface notification_detailfragment_Listener {
		/**
		 * Receives the numeric message id when that message should be opened.
		 */
		public void onNotification_Detail_selected(int messageId);
	}

	/**
	 * The host activity, cast in onAttach. Both the direct open and the open after a confirmed
	 * read update go through it.
	 */
	notification_detailfragment_Listener mCallback;

	// Override the onAttach method to instantiate the notification_detailfragment_Listener
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (notification_detailfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		bimapinboxmodule.put(0, DBNew.getLabelText("ML_Notification_Cell_Label_Inbox", languageCode));
		bimapinboxmodule.put(1, DBNew.getLabelText("ML_Notification_Cell_Label_Outage", languageCode));
		bimapinboxmodule.put(2, DBNew.getLabelText("ML_Notification_Cell_Label_Billing", languageCode));
		bimapinboxmodule.put(3, DBNew.getLabelText("ML_Notification_Cell_Label_Service", languageCode));
		bimapinboxmodule.put(4, DBNew.getLabelText("ML_Notification_Cell_Label_ConnectMe", languageCode));
		bimapinboxmodule.put(5, DBNew.getLabelText("ML_Notification_LBL_AllMail", languageCode));
		bimapinboxmodule.put(6, DBNew.getLabelText("ML_Notification_Cell_Label_Sent", languageCode));
		bimapinboxmodule.put(7, DBNew.getLabelText("ML_Notification_Cell_Label_Saved", languageCode));
		bimapinboxmodule.put(8, DBNew.getLabelText("ML_Notification_Cell_Label_Trash", languageCode));
		bimapinboxmodule.put(9, "Leak Alert");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_notificationdetail_fragment, container,
				false);
		rel_editbottomlayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_editbottomlayout);
		tv_markall = (TextView) rootView.findViewById(R.id.tv_markall);
		btnLoadMore = (Button) rootView.findViewById(R.id.btn_load_more);
		li_favourite = (LinearLayout) rootView.findViewById(R.id.li_favourite);
		li_putback = (LinearLayout) rootView.findViewById(R.id.li_putback);
		iv_putback = (ButtonAwesome) rootView.findViewById(R.id.iv_putback);
		iv_favourite = (ButtonAwesome) rootView.findViewById(R.id.iv_favourite);
		iv_trash = (ButtonAwesome) rootView.findViewById(R.id.iv_trash);
		iv_search_icon = (ButtonAwesome) rootView
				.findViewById(R.id.iv_search_icon);
		swipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh_layout);

		ll_searchlayout = (LinearLayout) rootView
				.findViewById(R.id.ll_searchlayout);
		tv_notificationname = (TextView) rootView
				.findViewById(R.id.tv_notificationname);
		tv_back = (ButtonAwesome) rootView.findViewById(R.id.tv_back);
		tv_notificationsname_label = (TextView) rootView
				.findViewById(R.id.tv_notificationsname_label);
		tv_editmode = (TextView) rootView.findViewById(R.id.tv_editmode);
		tv_nomail = (TextView) rootView.findViewById(R.id.tv_nomail);

		sv_message = (SearchView) rootView.findViewById(R.id.sv_message);

		lv_mailsdetails = (SwipeListView) rootView
				.findViewById(R.id.lv_mailsdetails);

		// getInt returns 0 when the key is missing, which opens the Inbox folder.
		inboxmoduleopened = getArguments().getInt("submodule");

		tv_notificationname.setText(bimapinboxmodule.get(inboxmoduleopened));
		tv_notificationsname_label.setText(bimapinboxmodule
				.get(inboxmoduleopened));

		iv_search_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isShown is also false while an ancestor is hidden, so this tap shows the search
				// bar in that case.
				if (!ll_searchlayout.isShown()) {
					ll_searchlayout.setVisibility(View.VISIBLE);
				} else {
					ll_searchlayout.setVisibility(View.GONE);
				}
			}
		});
		tv_back.setOnClickListener(this);
		tv_markall.setOnClickListener(this);
		iv_favourite.setOnClickListener(this);
		iv_trash.setOnClickListener(this);
		iv_putback.setOnClickListener(this);

		swipeRefreshLayout.setOnRefreshListener(this);
		// Posting waits until the layout is attached, so setRefreshing displays the spinner. The
		// first load uses pageCount 1 and therefore replaces the list.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(true);
				if (globalvariables.haveNetworkConnection(getActivity())) {
					inboxgridtask inboxgridtask = new inboxgridtask();
					inboxgridtask.applicationContext = getActivity();
					inboxgridtask.execute();
				} else
					globalvariables.Networkalertmessage(getActivity());
			}
		});

		setupSearchView();
		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label changes to loading text right away. inboxgridtask.onPostExecute
				// restores the "load more" text.
				btnLoadMore.setText(DBNew.getLabelText(
						"ML_Common_Lbl_Loading", languageCode)+"...");
				if (globalvariables.haveNetworkConnection(getActivity())) {
					// pageCount goes up just before the task starts, so doInBackground appends this
					// page instead of replacing the list; a tap without network leaves it, so no
					// page is skipped.
					pageCount = pageCount+1;
					inboxgridtask inboxgridtask = new inboxgridtask();
					inboxgridtask.applicationContext = getActivity();
					inboxgridtask.execute();
				} else
					globalvariables.Networkalertmessage(getActivity());
			}
		});

		globalvariables.findAlltexts(((ViewGroup) rootView));

		return rootView;
	}

	/**
	 * Keeps the search field expanded with no submit button, so results update as the user types.
	 * clearFocus stops the field from taking focus when the screen opens.
	 */
	private void setupSearchView() {
		sv_message.setIconifiedByDefault(false);
		sv_message.setOnQueryTextListener(this);
		sv_message.setSubmitButtonEnabled(false);
		sv_message.setQueryHint(DBNew.getLabelText("ML_Notification_Place_Search", languageCode));
		sv_message.clearFocus();
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if (adapter != null && inboxdataarray != null
				&& inboxdataarray.size() > 0) {
			adapter.getFilter().filter(newText);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves a keyboard submit to the SearchView's default handling, because
		// filtering already happened on each change.
		return false;
	}

	/**
	 * Allows only left swipes, with no dismiss action, and closes any open row when the list
	 * scrolls. onResume calls it after every resume, and leaving edit mode restores the same swipe
	 * mode.
	 */
	private void reload() {
		lv_mailsdetails.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
		lv_mailsdetails.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_NONE);
		lv_mailsdetails.setOffsetLeft(300 * 1.0f);
		lv_mailsdetails.setAnimationTime(50);
		lv_mailsdetails.setSwipeOpenOnLongPress(false);
		lv_mailsdetails.setSwipeCloseAllItemsWhenMoveList(true);
	}

	@Override
	public void onResume() {


		// Saved and Trash get the same layout: put back replaces favourite.
		if (inboxmoduleopened == 7) {
			li_favourite.setVisibility(View.GONE);
			iv_favourite.setVisibility(View.GONE);

			li_putback.setVisibility(View.VISIBLE);
			iv_putback.setVisibility(View.VISIBLE);
		} else if (inboxmoduleopened == 8) {
			li_favourite.setVisibility(View.GONE);
			iv_favourite.setVisibility(View.GONE);

			li_putback.setVisibility(View.VISIBLE);
			iv_putback.setVisibility(View.VISIBLE);
		} else {
			li_favourite.setVisibility(View.VISIBLE);
			iv_favourite.setVisibility(View.VISIBLE);

			li_putback.setVisibility(View.GONE);
			iv_putback.setVisibility(View.GONE);
		}

		// Instantiate the swipe listener
		lv_mailsdetails.setSwipeListViewListener(new BaseSwipeListViewListener() {

			@Override
			public void onOpened(int position, boolean toRight) {
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
			}

			@Override
			public void onListChanged() {
			}

			@Override
			public void onMove(int position, float x) {
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				Log.d("swipe", String.format("onStartOpen %d - action %d",
						position, action));

				System.out.println("ONstartopen of list view>>>");
			}

			@Override
			public void onStartClose(int position, boolean right) {
				Log.d("swipe", String.format("onStartClose %d", position));
			}

			@Override
			public void onClickFrontView(int position) {
				Constant.keyboardhide(getActivity());
				Inboxgriddataset itemdata = adapter.getItem(position);
				System.out.println("selecteditem id : "
						+ itemdata.getMessageId());
				for (int i = 0; i < inboxdataarray.size(); i++) {
					if (inboxdataarray.get(i).getMessageId()
							.equalsIgnoreCase(itemdata.getMessageId())) {
						SelectedPosition = i;
						break;
					}
				}
				if (!itemdata.getMessageId().equalsIgnoreCase("")
						&& !Iseditmode) {
					// A message id that is not an integer throws NumberFormatException here.
					int msgid = Integer.parseInt(itemdata.getMessageId());

				     if (itemdata.getIsRead().equalsIgnoreCase("false")) {
						// mark as read first, then open the message
						updatetype = "read";
						if (globalvariables
								.haveNetworkConnection(getActivity())) {
							updateinboxdetailtask updateinboxdetail = new updateinboxdetailtask();
							updateinboxdetail.applicationContext = getActivity();
							// Arguments go in this order: message id, message detail id,
							// istrashed, isread, issaved, isdeleted. Only isread is set here, and
							// the message opens from updateinboxdetailtask once the server
							// confirms.
							updateinboxdetail.execute(msgid + "", "", "", "true", "", "");
						} else
							globalvariables.Networkalertmessage(getActivity());
					} else {
						mCallback.onNotification_Detail_selected(msgid);
					}
				}
			}

			@Override
			public void onClickBackView(int position) {
				Log.d("swipe", String.format("onClickBackView %d", position));
				System.out.println("ONCLICK back of list view>>>>>>");
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				for (int position : reverseSortedPositions) {
				}
			}

		});
		super.onResume();
		tv_editmode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Edit mode turns on only when there is at least one message. Any row left swiped
				// open is closed first.
				if (!Iseditmode) {
					if (inboxdataarray.size() > 0) {
						Iseditmode = true;
						tv_editmode.setText(DBNew.getLabelText("ML_MakeOTP_Btn_Cancel", languageCode));
						adapter.notifyDataSetChanged();
						lv_mailsdetails.closeOpenedItems();
						lv_mailsdetails.setSwipeMode(SwipeListView.SWIPE_MODE_NONE);
						rel_editbottomlayout.setVisibility(View.VISIBLE);
					}
				} else {
					// Leaving edit mode clears every checked flag in inboxdataarray and resets the
					// mark-all label.
					Iseditmode = false;
					tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_edit", languageCode));
					Isallmarked = false;
					tv_markall.setText(DBNew.getLabelText("ML_Notification_Lbl_Mark_All", languageCode));
					for (int i = 0; i < inboxdataarray.size(); i++) {
						inboxdataarray.get(i).setChecked(false);
					}
					adapter.notifyDataSetChanged();
					lv_mailsdetails.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
					lv_mailsdetails.setSwipeCloseAllItemsWhenMoveList(true);
					rel_editbottomlayout.setVisibility(View.GONE);
				}
			}
		});
		reload();
	}

	/**
	 * originaldata stays the list given at construction, and filtereddata starts as that same list
	 * until a filter result replaces it. getCount and getItem read filtereddata, so every position
	 * used by the rows and listeners is a filtered position.
	 */
	public class InboxlistviewAdapter extends BaseAdapter implements Filterable {

		private Context context;
		private ArrayList<Inboxgriddataset> originaldata = null;
		private ArrayList<Inboxgriddataset> filtereddata = null;
		private ItemFilter mFilter = new ItemFilter();

		public InboxlistviewAdapter(Context context,
				ArrayList<Inboxgriddataset> data) {
			this.context = context;
			this.originaldata = data;
			this.filtereddata = data;
		}

		@Override
		public int getCount() {

			return filtereddata.size();
		}

		@Override
		public Inboxgriddataset getItem(int position) {

			return filtereddata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertview, final ViewGroup parent) {
			// Reuses the row and its ViewHolder when convertview is given and inflates a new one
			// otherwise.
			View rowview = convertview;
			ViewHolder holder;
			if (rowview == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowview = inflater.inflate(R.layout.listview_notification_detail_row, parent, false);
				holder = new ViewHolder();

				holder.cb_message = (CheckBox) rowview.findViewById(R.id.cb_message);
				holder.iv_arrow = (ButtonAwesome) rowview.findViewById(R.id.iv_arrow);
				holder.iv_attachment = (ButtonAwesome) rowview.findViewById(R.id.iv_attachment);
				holder.iv_notificationsname = (ButtonAwesome) rowview.findViewById(R.id.iv_notificationsname);
				holder.tv_mailcount = (TextView) rowview.findViewById(R.id.tv_mailcount);
				holder.tv_datetime = (TextView) rowview.findViewById(R.id.tv_datetime);
				holder.tv_notificationsname = (TextView) rowview.findViewById(R.id.tv_notificationsname);
				holder.tv_subject = (TextView) rowview.findViewById(R.id.tv_subject);
				holder.tv_messagesdetails = (TextView) rowview.findViewById(R.id.tv_messagesdetails);
				holder.save_button = (Button) rowview.findViewById(R.id.save_button);
				holder.delete_button = (Button) rowview.findViewById(R.id.delete_button);

				// The checkbox and the two buttons are also stored under their own ids, besides
				// the holder tag.
				rowview.setTag(R.id.cb_message,holder.cb_message);
				rowview.setTag(R.id.save_button,holder.save_button);
				rowview.setTag(R.id.delete_button,holder.delete_button);

				rowview.setTag(holder);
			} else {
				holder = (ViewHolder) rowview.getTag();
			}

			listitem = getItem(position);

			((SwipeListView) parent).recycle(rowview, position);

			// The position is stored on each control, so the listeners below read the row's
			// current position at click time, not the one from when the listener was created.
			holder.cb_message.setTag(Integer.valueOf(position));
			holder.save_button.setTag(Integer.valueOf(position));
			holder.delete_button.setTag(Integer.valueOf(position));

			// Saved and Trash rows have no save button, because those folders use put back
			// instead.
			if (inboxmoduleopened == 7 || inboxmoduleopened == 8) {
				holder.save_button.setVisibility(View.GONE);
			}


			if (listitem != null) {
				// Picks the row icon by a case-insensitive placeholder name. "Leak Alert" and
				// every unmatched name get the same exclamation icon.
				if (listitem.getPlaceHolderName().equalsIgnoreCase("Services"))
					holder.iv_notificationsname.setText(getResources().getString(R.string.fa_wrench));
				else if (listitem.getPlaceHolderName().equalsIgnoreCase( "Connect Me"))
					holder.iv_notificationsname.setText(getResources().getString(R.string.fa_mobile));
				else if (listitem.getPlaceHolderName().equalsIgnoreCase(  "Outage"))
					holder.iv_notificationsname.setText(getResources().getString(R.string.fa_exclamation_triangle));

				else if (listitem.getPlaceHolderName().equalsIgnoreCase("Billing"))
					holder.iv_notificationsname.setText(getResources().getString(R.string.fa_usd));

				else if (listitem.getPlaceHolderName().equalsIgnoreCase("Leak Alert"))
					holder.iv_notificationsname.setText(getResources().getString(R.string.fa_exclamation));
				else
					holder.iv_notificationsname.setText(getResources().getString(R.string.fa_exclamation));

				if (!Iseditmode) {
					holder.cb_message.setVisibility(View.GONE);
					holder.iv_arrow.setVisibility(View.VISIBLE);
				} else {
					holder.cb_message.setVisibility(View.VISIBLE);
					holder.iv_arrow.setVisibility(View.GONE);
					// The tag already holds the new position, so a listener left over from an
					// earlier binding writes this same value back to this row's item.
					if (listitem.isChecked()) {
						holder.cb_message.setChecked(true);
					} else {
						holder.cb_message.setChecked(false);
					}
				}

				// Read rows get a grey background and normal text; unread rows get white and bold.
				if (listitem.getIsRead().equalsIgnoreCase("true")) {
					rowview.setBackgroundColor(Color.parseColor("#F4F4F4"));
					holder.tv_subject.setTypeface(null, Typeface.NORMAL);
					holder.tv_notificationsname.setTypeface(null,
							Typeface.NORMAL);
					holder.tv_datetime.setTypeface(null, Typeface.NORMAL);
				} else {
					rowview.setBackgroundColor(Color.parseColor("#ffffff"));
					holder.tv_subject.setTypeface(null, Typeface.BOLD);
					holder.tv_notificationsname.setTypeface(null,
							Typeface.BOLD);
					holder.tv_datetime.setTypeface(null, Typeface.BOLD);
				}

				// The count shows in parentheses only when it is above 1. For example, "3" becomes
				// "(3)" and "1" becomes an empty string. A count that is not an integer throws
				// here.
				if (!listitem.getMessageCount().equalsIgnoreCase("")) {
					if (Integer.parseInt(listitem.getMessageCount()) > 1) {
						holder.tv_mailcount.setText("("
								+ listitem.getMessageCount() + ")");
					} else
						holder.tv_mailcount.setText("");
				}
				holder.tv_datetime.setText(listitem.getCreatedDate());
				holder.tv_notificationsname.setText(listitem.getPlaceHolderName()+" -");

				// For placeholder "Billing", subject "Due" and count "1", this shows "Billing
				// -Due(1)".
				holder.tv_subject.setText(listitem.getPlaceHolderName()+" -"+listitem.getSubject() + "(" + listitem.getMessageCount()+ ")");
				// Removes HTML tags from the body so the preview shows plain text.
				String htmlTextStr= Html.fromHtml(listitem.getMessageBody()).toString();
				holder.tv_messagesdetails.setText(htmlTextStr);

				if (listitem.getAttachment().equalsIgnoreCase("1")) {
					holder.iv_attachment.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE keeps the icon's space, so rows line up whether or not they have
					// an attachment.
					holder.iv_attachment.setVisibility(View.INVISIBLE);
				}

				// Flips the item's saved state: "true" sends issaved "false", and anything else
				// sends "true". It uses the adapter's context so the progress dialog opens on this
				// screen.
				holder.save_button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!Iseditmode) {
							final int getPosition = (Integer) v.getTag();

							SelectedPosition = getPosition;
							updatetype = "save";
							Inboxgriddataset clickeditem = getItem(getPosition);
							String msgid = clickeditem.getMessageId();
							String savedstatus = "";
							if (clickeditem.getIsSaved().equalsIgnoreCase("true")) {
								savedstatus = "false";
							} else
								savedstatus = "true";
							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								updateinboxdetailtask updateinboxdetail = new updateinboxdetailtask();
								updateinboxdetail.applicationContext = context;
								updateinboxdetail.execute(msgid, "", "", "",
										savedstatus, "");
							} else
								globalvariables
										.Networkalertmessage(getActivity());
						}
					}
				});

				// In Trash this deletes the message permanently; in every other folder it moves
				// the message to Trash. updatetype is set before the dialog opens and is read
				// again when Yes is pressed.
				holder.delete_button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!Iseditmode) {
							final int getPosition = (Integer) v.getTag();
							SelectedPosition = getPosition;
							String alertmessage = "";
							if (inboxmoduleopened == 8) {
								updatetype = "delete";
								 alertmessage = DBNew.getLabelText(
										"ML_Notification_Msg_DelMsgCnfrm", languageCode);
							} else {
								updatetype = "trash";
								 // Removes each space followed by a literal backslash-n from the
								 // label text.
								 alertmessage = DBNew.getLabelText(
										"ML_Msg_MoveAllSelectedItem", languageCode)
										.replace(" \\n", "");

							}
							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setTitle(DBNew.getLabelText(
									"ML_Common_spn_Message", languageCode));
							builder.setMessage(alertmessage)
									.setCancelable(false)
									.setPositiveButton(
											DBNew.getLabelText(
													"ML_CONNECTME_ListItem_DamageYes", languageCode),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
													// The message id is looked up by position only when
													// Yes is pressed.
													String msgids = getItem(getPosition)
																	.getMessageId();

													if (globalvariables
															.haveNetworkConnection(getActivity())) {
														updateinboxdetailtask updateinboxdetail = new updateinboxdetailtask();
														updateinboxdetail.applicationContext = context;
														if (updatetype
																.equalsIgnoreCase("trash")) {
															// Trash sends istrashed "true" and issaved "false";
															// permanent delete sends issaved "false" and
															// isdeleted "true".
															updateinboxdetail
																	.execute(
																			msgids,
																			"",
																			"true",
																			"",
																			"false",
																			"");
														} else if (updatetype
																.equalsIgnoreCase("delete")) {
															updateinboxdetail
																	.execute(
																			msgids,
																			"",
																			"",
																			"",
																			"false",
																			"true");
														}
													} else
														globalvariables
																.Networkalertmessage(getActivity());
												}
											})
									.setNegativeButton(
											DBNew.getLabelText(
													"ML_CONNECTME_ListItem_DamageNo", languageCode),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						}
					}
				});

				holder.cb_message
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {
								// The loops only match i equal to the tag, so they set the flag on
								// that one filtered item.
								int getPosition = (Integer) buttonView.getTag();

								if (isChecked) {
									for (int i = 0; i < filtereddata.size(); i++) {
										if (i == getPosition) {
											filtereddata.get(i).setChecked(true);
										}
									}

								} else {
									for (int i = 0; i < filtereddata.size(); i++) {
										if (i == getPosition) {
											filtereddata.get(i).setChecked(
													false);
										}
									}
								}
								((InboxlistviewAdapter) lv_mailsdetails
										.getAdapter()).notifyDataSetChanged();
								lv_mailsdetails.invalidate();
								// Recomputes the label from the filtered rows. If some rows are
								// checked and some are not, the label and Isallmarked stay as they
								// were. For example, checking the third of three rows makes every
								// row checked, so the label switches to "unmark all". An empty
								// list counts as all checked.
								boolean IsAllchecked = true;
								boolean IsAllunchecked = true;
								for (int i = 0; i < filtereddata.size(); i++) {
									if (filtereddata.get(i).isChecked() == false) {
										IsAllchecked = false;
									} else
										IsAllunchecked = false;
								}

								if (IsAllchecked) {
									tv_markall
											.setText(DBNew
													.getLabelText(
															"ML_Notification_Lbl_UnMark_All",
															languageCode));
									Isallmarked = true;
								} else if (IsAllunchecked) {
									tv_markall
											.setText(DBNew
													.getLabelText(
															"ML_Notification_Lbl_Mark_All",
															languageCode));
									Isallmarked = false;
								}
							}
						});
			}
			return rowview;
		}

		@Override
		public Filter getFilter() {
			return mFilter;
		}

		/**
		 * performFiltering runs on a worker thread and always starts from originaldata, so each
		 * query filters the full list rather than the previous result. The match is a
		 * case-insensitive substring test on the subject or the HTML-stripped body. An empty query
		 * matches every item, and "bill" matches the subject "Billing Due".
		 */
		private class ItemFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String filterString = constraint.toString().toLowerCase();
				Spanned msgbody;

				FilterResults results = new FilterResults();

				final ArrayList<Inboxgriddataset> list = originaldata;
				final int count = list.size();
				final ArrayList<Inboxgriddataset> nlist = new ArrayList<Inboxgriddataset>(
						count);

				Inboxgriddataset filterableString;
				for (int i = 0; i < count; i++) {
					filterableString = list.get(i);
					msgbody = Html.fromHtml(filterableString.getMessageBody());
					if (filterableString.getSubject().toLowerCase()
							.contains(filterString)
							|| msgbody.toString().toLowerCase()
									.contains(filterString)) {
						nlist.add(filterableString);
					}
				}
				results.values = nlist;
				results.count = nlist.size();

				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Runs on the main thread. The edit toggle is hidden when nothing matches.
				filtereddata = (ArrayList<Inboxgriddataset>) results.values;

				if (filtereddata.size() > 0) {
					tv_editmode.setVisibility(View.VISIBLE);
				} else
					tv_editmode.setVisibility(View.GONE);

				notifyDataSetChanged();
			}

		}

		/**
		 * Caches one row's child views so reused rows skip findViewById.
		 */
		class ViewHolder {
			CheckBox cb_message;
			ButtonAwesome iv_arrow, iv_attachment, iv_notificationsname;
			TextView tv_datetime, tv_mailcount, tv_messagesdetails,
					tv_notificationsname, tv_subject;
			Button save_button, delete_button;
		}

	}

	/**
	 * Page number sent with each list request. 1 replaces inboxdataarray and higher values replace
	 * it with its items followed by the new page.
	 */
	private int pageCount = 1;
	/**
	 * Loads one page of the current folder; the String parameters are not read. onPreExecute
	 * disables "load more" so a second page request cannot start while this one runs.
	 */
	private class inboxgridtask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			swipeRefreshLayout.setRefreshing(true);
			btnLoadMore.setEnabled(false);
		}

		@Override
		protected String doInBackground(String... params) {
			// Turns the folder index into the folder name the service expects. Any index outside 0
			// to 9 leaves the name empty.
			String modulename = "";
			if (inboxmoduleopened == 0)
				modulename = "Inbox";
			if (inboxmoduleopened == 1)
				modulename = "Outage";
			if (inboxmoduleopened == 2)
				modulename = "Billing";
			if (inboxmoduleopened == 3)
				modulename = "Services";
			if (inboxmoduleopened == 4)
				modulename = "Connect Me";
			if (inboxmoduleopened == 5)
				modulename = "All Mail";
			if (inboxmoduleopened == 6)
				modulename = "Sent";
			if (inboxmoduleopened == 7)
				modulename = "Saved";
			if (inboxmoduleopened == 8)
				modulename = "Trash";
			if (inboxmoduleopened == 9)
				modulename = "Leak Alert";

			String ServiceAccountNumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String LoginToken = sharedpref.loadPreferences("logintoken");
			ArrayList<Inboxgriddataset> moduleDataArrayTemp = WebServicesPost.loadinboxdata(ServiceAccountNumber, modulename, LoginToken, pageCount,"330");

			// first page replaces the list, later pages are appended to a new list, so the list
			// that the shown adapter and its filter read is never changed off the main thread
			if (pageCount == 1) {
				inboxdataarray = moduleDataArrayTemp;
			} else {
				// With 20 items already loaded and 10 returned for page 2, the new list holds the
				// old 20 first and then the 10 new ones.
				moduleDataArrayTemp.addAll(0, inboxdataarray);
				inboxdataarray = moduleDataArrayTemp;
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			try {
				btnLoadMore.setEnabled(true);
				btnLoadMore.setText(DBNew.getLabelText(
						"ML_Notification_Load_More", languageCode));
				swipeRefreshLayout.setRefreshing(false);
				if (inboxdataarray.size() > 0) {
					tv_editmode.setVisibility(View.VISIBLE);
					tv_nomail.setVisibility(View.GONE);



					if (sv_message.getQuery().toString().equalsIgnoreCase("")) {
						System.out.println("ARRAY SIZE: "+inboxdataarray.size());
						adapter = new InboxlistviewAdapter( getActivity(), inboxdataarray);
						lv_mailsdetails.setAdapter(adapter);
						lv_mailsdetails.invalidate();
					}else{
						String searchtext=sv_message.getQuery().toString();
						adapter = new InboxlistviewAdapter( getActivity(), inboxdataarray);
						lv_mailsdetails.setAdapter(adapter);
						if (adapter != null && inboxdataarray != null && inboxdataarray.size() > 0) {
							adapter.getFilter().filter(searchtext);
						}
						lv_mailsdetails.invalidate();
					}
				} else {
					// This branch runs only when the combined list is empty. It hides edit mode
					// and "load more", shows the empty-folder alert, and sets an empty adapter.
					tv_editmode.setVisibility(View.GONE);
					inboxdataarray.clear();
					btnLoadMore.setVisibility(View.GONE);
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText("ML_Notification_div_Message",
									languageCode),
							DBNew.getLabelText("ML_Msg_NoNotification",
									languageCode), 1, DBNew.getLabelText(
									"ML_Others_Span_OK", languageCode), "");
					adapter = new InboxlistviewAdapter(
							getActivity(), inboxdataarray);
					lv_mailsdetails.setAdapter(adapter);
					lv_mailsdetails.invalidate();
				}
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Sends one flag update for one message id or a comma-separated list of ids, always with six
	 * string arguments. A blocking progress dialog is shown while it runs. The response must be a
	 * JSON array whose first object has "Updated" equal to "1" for success.
	 */
	class updateinboxdetailtask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result = "";
		String messageid = "";

		@Override
		protected void onPreExecute() {
			// applicationContext must be set before execute, because the dialog opens on that
			// context.
			progressdialog = ProgressDialog.show(applicationContext, null,
					globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {

			// Every call in this fragment passes exactly six values; a call with fewer would throw
			// here.
			messageid = params[0];
			String messagedetailid = params[1];
			String istrashed = params[2];
			String isread = params[3];
			String issaved = params[4];
			String isdeleted = params[5];

			String CustId = sharedpref.loadPreferences(Constant.CUSTID);
			String AddressId = sharedpref
					.loadPreferences(Constant.DEFAULTADDRESSID);
			String ServiceAccountNumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String LoginToken = sharedpref.loadPreferences("logintoken");
			// The login token and session code are read from preferences for this call.
			result = WebServicesPost.updateinboxmsgdetails(
					ServiceAccountNumber, messageid, messagedetailid, istrashed,
					isread, issaved, isdeleted,
					sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"));

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				// The dialog is cancelled first, so it closes even when the JSON parsing below
				// fails and the exception is dropped.
				progressdialog.cancel();
				JSONArray jsonArray = new JSONArray(result);
				JSONObject jobjData = jsonArray.optJSONObject(0);

				String resultdata = jobjData.optString("Updated");
				if (resultdata.equalsIgnoreCase("1")) {
					if (updatetype.equalsIgnoreCase("read")) {
						if (!messageid.equalsIgnoreCase("")) {
                            // The callback opens the message only after the read flag is stored,
                            // and the list reload below still runs.
                            mCallback.onNotification_Detail_selected(Integer.parseInt(messageid));
						}
					} else if (updatetype.equalsIgnoreCase("save")) {
						Toast.makeText(getActivity(),
								DBNew.getLabelText("ML_Notifications_alert_saved", languageCode),
								Toast.LENGTH_SHORT).show();
					} else if (updatetype.equalsIgnoreCase("trash")) {
						Toast.makeText(getActivity(),
								DBNew.getLabelText("ML_Notifications_alert_deletedsuccessfully", languageCode),
								Toast.LENGTH_SHORT).show();
					} else if (updatetype.equalsIgnoreCase("delete")) {
						Toast.makeText(getActivity(),
								DBNew.getLabelText("ML_Notifications_alert_deletedsuccessfully", languageCode),
								Toast.LENGTH_SHORT).show();
					} else if (updatetype.equalsIgnoreCase("trashputback")) {
						Toast.makeText(getActivity(),
								DBNew.getLabelText("ML_Notifications_alert_movedToSourceFolder", languageCode),
								Toast.LENGTH_SHORT).show();
					} else if (updatetype.equalsIgnoreCase("savedputback")) {
						Toast.makeText(getActivity(),
								DBNew.getLabelText("ML_Notifications_alert_movedToSourceFolder", languageCode),
								Toast.LENGTH_SHORT).show();
					}
                    // After any confirmed update, the mark-all state is reset and the list is
                    // fetched again from its first page, so rows reflect the server's flags.
                    Isallmarked=false;
                    pageCount=1;
                    tv_markall
                            .setText(DBNew
                                    .getLabelText("ML_Notification_Lbl_Mark_All",
                                            languageCode));
					if (globalvariables.haveNetworkConnection(getActivity())) {
						inboxgridtask inboxgridtask = new inboxgridtask();
						inboxgridtask.applicationContext = getActivity();
						inboxgridtask.execute();
					} else
						globalvariables.Networkalertmessage(getActivity());

				} else
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message",
									languageCode),
							globalvariables.MSG_TRY_AGAIN, 1,
							globalvariables.OK, "");
			} catch (Exception e) {
			}
		}

	}

	@Override
	public void onClick(View v) {
		String msgids = "";
		StringBuilder sb;
		switch (v.getId()) {
		case R.id.tv_back:
			// Pops this fragment from the back stack, then hides the keyboard.
			getActivity().getFragmentManager().popBackStack();
			keyboardhide();
			break;
		case R.id.iv_trash: {
			final StringBuilder sb_trash = new StringBuilder();
			String alertmessage = "";
			int trashselectedcount = 0;
			if (inboxmoduleopened == 8) {
				updatetype = "delete";
				alertmessage = DBNew.getLabelText("ML_Notification_Span_ErrMsg_Delete_Message", languageCode);
			} else {
				updatetype = "trash";
				alertmessage = DBNew.getLabelText("ML_Inbox_Notification_DeleteMsg", languageCode);
			}

			// Builds the comma-separated id list. If ids 12 and 15 are checked, the builder holds
			// "12,15,", and the trailing comma is dropped when Yes is pressed, leaving "12,15".
			for (int i = 0; i < inboxdataarray.size(); i++) {
				if (inboxdataarray.get(i).isChecked()) {
					trashselectedcount++;
					sb_trash.append(inboxdataarray.get(i).getMessageId() + ",");
				}
			}

			// With nothing checked, an alert asks the user to select messages and no request is
			// sent.
			if (trashselectedcount > 0) {
				System.out.println("msg ids to be deleted :" + sb_trash.toString());
				final AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
				builder1.setTitle(DBNew.getLabelText("ML_Notification_div_Message", languageCode));
				builder1.setMessage(alertmessage).setCancelable(false).setPositiveButton(
								DBNew.getLabelText("ML_CONNECTME_ListItem_DamageYes", languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int id) {
										dialog.cancel();
										final String msgids = sb_trash.toString().substring(0, sb_trash.toString().length() - 1);
										if (globalvariables	.haveNetworkConnection(getActivity())) {
											updateinboxdetailtask updateinboxdetail = new updateinboxdetailtask();
											updateinboxdetail.applicationContext = getActivity();

											if (updatetype.equalsIgnoreCase("trash")) {
												updateinboxdetail.execute(msgids, "", "true", "", "false", "");
											} else if (updatetype.equalsIgnoreCase("delete")) {
												updateinboxdetail.execute(msgids, "", "", "", "false", "true");
											}
										}else
											globalvariables.Networkalertmessage(getActivity());
									}
								})
						.setNegativeButton(
								DBNew.getLabelText("ML_CONNECTME_ListItem_DamageNo", languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert11 = builder1.create();
				alert11.show();
			} else {
				Constant.showAlert(
						getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message",
								languageCode),
						DBNew.getLabelText("ML_Notification_Span_ErrMsg_Select_Message_Delete", languageCode), 1, globalvariables.OK, "");
			}
		}
		break;
		case R.id.iv_favourite:
			updatetype = "save";
			int selectedcount = 0;
			sb = new StringBuilder();
			for (int i = 0; i < inboxdataarray.size(); i++) {
				if (inboxdataarray.get(i).isChecked()) {
					selectedcount++;
					sb.append(inboxdataarray.get(i).getMessageId() + ",");
				}
			}

			if (selectedcount > 0) {
				msgids = sb.toString().substring( 0, sb.toString().length() - 1);
				// In the Connect Me folder the save action sends issaved "false"; every other
				// folder sends "true". Neither path shows a confirmation dialog.
				if (inboxmoduleopened == 4) {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						updateinboxdetailtask updateinboxdetail = new updateinboxdetailtask();
						updateinboxdetail.applicationContext = getActivity();
						updateinboxdetail.execute(msgids, "", "", "", "false", "");
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				} else {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						updateinboxdetailtask updateinboxdetail = new updateinboxdetailtask();
						updateinboxdetail.applicationContext = getActivity();
						updateinboxdetail.execute(msgids, "", "", "", "true", "");
					} else
						globalvariables.Networkalertmessage(getActivity());
				}
			} else {
				Constant.showAlert(
						getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message",
								languageCode),
						DBNew.getLabelText("ML_Notification_Span_ErrMsg_Select_Message_Save", languageCode), 1, globalvariables.OK, "");
			}
			break;
		case R.id.iv_putback: {

			final StringBuilder sb_putback = new StringBuilder();
			String alertmessage ="";
			int putbackselectedcount = 0;
			// In Trash, put back sets istrashed to "false" after a confirmation dialog. The
			// label's literal backslash-n sequences become spaces.
			if (inboxmoduleopened == 8) {
				updatetype = "trashputback";

                alertmessage = DBNew.getLabelText(
                        "ML_Notifications_alert_movedToRespectiveFolder",
                        languageCode).replace("\\n", " ");
			} else if (inboxmoduleopened == 7) {
				// In Saved, put back sends issaved "false" at once, without a dialog.
				updatetype = "savedputback";

				for (int i = 0; i < inboxdataarray.size(); i++) {
					if (inboxdataarray.get(i).isChecked()) {
						putbackselectedcount++;
						sb_putback.append(inboxdataarray.get(i).getMessageId()
								+ ",");
					}
				}

				if (putbackselectedcount > 0) {
					msgids = sb_putback.toString().substring( 0, sb_putback.toString().length() - 1);
					if (globalvariables.haveNetworkConnection(getActivity())) {
						updateinboxdetailtask updateinboxdetail = new updateinboxdetailtask();
						updateinboxdetail.applicationContext = getActivity();
						updateinboxdetail.execute(msgids, "", "", "", "false", "");
					} else
						globalvariables.Networkalertmessage(getActivity());
				} else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message",
									languageCode),
							DBNew.getLabelText("ML_Notification_Span_ErrMsg_Select_Message_Save", languageCode), 1, globalvariables.OK, "");
				}
				// Leaves the switch so the Saved case skips the shared selection loop and dialog
				// below.
				break;
			}

			// Reached by the Trash case. It collects the checked ids the same way the trash action
			// does.
			for (int i = 0; i < inboxdataarray.size(); i++) {
				if (inboxdataarray.get(i).isChecked()) {
					putbackselectedcount++;
					sb_putback.append(inboxdataarray.get(i).getMessageId()
							+ ",");
				}
			}

			if (putbackselectedcount > 0) {
				final AlertDialog.Builder builder1 = new AlertDialog.Builder(
						getActivity());
				builder1.setTitle(DBNew.getLabelText(
						"ML_Notification_div_Message", languageCode));
				builder1.setMessage(alertmessage)
						.setCancelable(false)
						.setPositiveButton(
								DBNew.getLabelText(
										"ML_CONNECTME_ListItem_DamageYes",
										languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
                                                        int id) {
										dialog.cancel();
										final String msgids = sb_putback
												.toString()
												.substring(
														0,
														sb_putback.toString()
																.length() - 1);
										if (globalvariables
												.haveNetworkConnection(getActivity())) {
											updateinboxdetailtask updateinboxdetail = new updateinboxdetailtask();
											updateinboxdetail.applicationContext = getActivity();

											if (updatetype.equalsIgnoreCase("trashputback")) {
												updateinboxdetail.execute(msgids, "", "false", "", "", "");
											} else if (updatetype.equalsIgnoreCase("savedputback")) {
												updateinboxdetail.execute(msgids, "", "", "", "false", "");
											}
										}
										else
											globalvariables.Networkalertmessage(getActivity());
									}
								})
						.setNegativeButton(
								DBNew.getLabelText(
										"ML_CONNECTME_ListItem_DamageNo",
										languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert11 = builder1.create();
				alert11.show();
			} else {
				Constant.showAlert(
						getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message",
								languageCode),
						DBNew.getLabelText(
								"ML_notifications_ErrMsg_Messages",
								languageCode), 1, globalvariables.OK, "");
			}
		}
		break;
		case R.id.tv_markall:

			// Sets or clears the checked flag on every item, including items the search hides.
			// notifyDataSetChanged runs before the loop, but the rows redraw only after this
			// handler returns, so they show the new flags.
			if (!Isallmarked) {
				tv_markall
						.setText(DBNew.getLabelText(
								"ML_Notification_Lbl_UnMark_All", languageCode));

				adapter.notifyDataSetChanged();
				for (int i = 0; i < inboxdataarray.size(); i++) {
					inboxdataarray.get(i).setChecked(true);
				}
				Isallmarked = true;
			} else {
				tv_markall
						.setText(DBNew.getLabelText(
								"ML_Notification_Lbl_Mark_All", languageCode));

				adapter.notifyDataSetChanged();
				for (int i = 0; i < inboxdataarray.size(); i++) {
					inboxdataarray.get(i).setChecked(false);
				}
				Isallmarked = false;
			}
			break;
		}
	}

	/**
	 * Hides the soft keyboard by using the window token of the activity's decor view.
	 */
	public void keyboardhide() {

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);

	}

	@Override
	public void onRefresh() {
		pageCount=1;
		if (globalvariables.haveNetworkConnection(getActivity())) {
			inboxgridtask inboxgridtask = new inboxgridtask();
			inboxgridtask.applicationContext = getActivity();
			inboxgridtask.execute();
		} else
			globalvariables.Networkalertmessage(getActivity());
	}

}

/*
 * Each test drives the real screens through the views a user touches, then checks both what the
 * screen shows and what landed in portal.data(), the records the app's requests read and write.
 * The helpers share one pattern: waitUntil polls until the app's background work has produced a
 * view, adapter or record, and the Set named seen makes nextDialog hand back each alert once only,
 * so two asserts in a row never read the same dialog. Media travels outward: startedForResult
 * takes the request an activity made, show starts the named activity with that intent, and
 * receiveResult passes each result back one level, from the editor to CameraOperationActivity to
 * the screen. mail and addMail work on the message list itself, so a test can seed or inspect
 * messages without going through the app.
 */
package com.solsavo.scm.calamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solsavo.dynamicgridview.DynGridViewItemData;
import com.solsavo.scm.calamerica.dataset.Inboxgriddataset;
import com.solsavo.scm.calamerica.dataset.Zipcode_outage_dataset;
import com.solsavo.scm.calamerica.fragments.Profile_Fragment;
import com.solsavo.scm.calamerica.imageedit.CameraOperationActivity;
import com.solsavo.scm.calamerica.imageedit.ImageEditingActivity;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs A1-A6 (My account, notifications, Connect Me, the service request, outages and the camera and
 * gallery for attachments), each from a real log-in through the tile that opens it, against the
 * portal stand-in; then the rules they rest on. The camera and gallery are answered the way the
 * phone would: the app's CameraOperationActivity is run with the intent the app started, its
 * capture or pick request gets a file placed where the app reads it, and the results go back up.
 */
public class AccountJobsTest extends AppTestCase {

	/** Taps the dashboard tile that shows label, as the grid's item click does. */
	private static void openTile(Dashboard_Screen dashboard, String label) {
		// The adapter only fills after the dashboard's request returns, so positions are read once
		// it has rows; labels are compared ignoring case.
		waitUntil("the dashboard tiles", () -> dashboard.m_gridviewAdapter != null && dashboard.m_gridviewAdapter.getCount() > 0);
		for (int i = 0; i < dashboard.m_gridviewAdapter.getCount(); i++) {
			if (((DynGridViewItemData) dashboard.m_gridviewAdapter.getItem(i)).getLabel()
					.equalsIgnoreCase(label)) {
				// performItemClick with a null view calls the grid's item-click listener with
				// position i and id i.
				dashboard.gv.performItemClick(null, i, i);
				return;
			}
		}
		// A missing label fails here, naming the tile, instead of later inside next().
		throw new AssertionError("no tile " + label);
	}

	private static String text(Activity a, int id) {
		// Throws while the view is not yet in the layout, which is why the waits check
		// findViewById for null before calling this.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The dialog the app shows next (not a progress dialog, not one handled before). */
	private static AlertDialog nextDialog(Set<Object> seen) {
		// A one-element array lets the lambda hand out the dialog it found, since a lambda can
		// only capture effectively final locals.
		AlertDialog[] d = new AlertDialog[1];
		waitUntil("a dialog", () -> {
			d[0] = ShadowAlertDialog.getLatestAlertDialog();
			// Progress dialogs are passed over because the app shows them while a request runs;
			// only the alert that follows counts. A dialog already in seen is passed over even
			// while it still shows, so a test that never dismissed an alert still waits for the
			// next one.
			return d[0] != null && d[0].isShowing() && !seen.contains(d[0]) && !(d[0] instanceof ProgressDialog);
		});
		// Recording the dialog here is what makes the next call wait for a newer one.
		seen.add(d[0]);
		return d[0];
	}

	private static String message(AlertDialog d) {
		// String.valueOf turns a dialog with no message into "null", so a compare fails with a
		// readable value instead of throwing.
		return String.valueOf(shadowOf(d).getMessage());
	}

	/** Waits until none of the progress dialogs shown since the first `from` is showing. */
	private static void settle(int from) {
		// Only dialogs from index from onward are checked, so a progress dialog left over from an
		// earlier step does not block; take from as getShownDialogs().size() just before the click
		// that starts the work.
		waitUntil("the app's background work", () -> {
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (int i = from; i < shown.size(); i++) {
				if (shown.get(i) instanceof ProgressDialog && shown.get(i).isShowing()) {
					return false;
				}
			}
			return true;
		});
	}

	/** The switch in the list row that shows text. */
	private static CompoundButton switchOf(Activity a, String text) {
		View row = findText(a.getWindow().getDecorView(), text);
		// Climbs parents from the label until a view holding the row's switch is reached; the text
		// must sit inside such a row.
		while (row.findViewById(R.id.sw_marketing_list) == null) {
			row = (View) row.getParent();
		}
		return row.findViewById(R.id.sw_marketing_list);
	}

	/** The view of the platform fragment shown in the screen's li_fragmentlayout. */
	private static View shown(Activity screen) {
		// Uses the platform fragment manager, unlike top, which uses the support one; it is used
		// for the notification screen's folders.
		return screen.getFragmentManager().findFragmentById(R.id.li_fragmentlayout).getView();
	}

	/** The first shown TextView under root whose text contains part. */
	private static TextView textWith(View root, String part) {
		// Hidden branches are skipped, so text inside a GONE or INVISIBLE view is never matched;
		// the search is depth-first in child order and returns the first hit.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView t = textWith(((ViewGroup) root).getChildAt(i), part);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Whether the thread on screen shows part. */
	private static boolean inThread(Activity screen, String part) {
		// The thread counts as shown only when the screen also has iv_previous besides the thread
		// layout and the text.
		View thread = screen.findViewById(R.id.li_allmsglayout);
		return thread != null && screen.findViewById(R.id.iv_previous) != null && textWith(thread, part) != null;
	}

	/** Taps the folder row of the message whose subject contains part, as a finger on the row. */
	private static void clickRow(ListView list, String part) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are matched on the dataset's subject, not on row views, so a row that is not on
			// screen is still found.
			if (((Inboxgriddataset) list.getAdapter().getItem(i)).getSubject().contains(part)) {
				list.performItemClick(null, i, i);
				// Runs the work the click posted on the main looper before the caller's next
				// check.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no row " + part);
	}

	/** A message of maria's default account, as the portal keeps it. */
	private JsonObject mail(String id) {
		// Searches the whole live message list by MessageId, so edits to the returned object
		// change the portal's record; null means the message is gone.
		for (JsonElement e : portal.data().list("messages")) {
			if (e.getAsJsonObject().get("MessageId").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private void addMail(String id, String folder, String subject, String date, String attachment) {
		// Copies message 9003 so the new one has every field the app reads, and changes only id,
		// folder, subject, body, date, saved flag and attachment; 9003 must still exist when this
		// is called.
		JsonObject m = mail("9003").deepCopy();
		m.addProperty("MessageId", id);
		m.addProperty("PlaceHolderName", folder);
		m.addProperty("Subject", subject);
		// The body is built from the subject: "Noon meter reading" gives "About noon meter
		// reading.", the text the noon test waits for in the thread.
		m.addProperty("MessageBody", "About " + subject.toLowerCase() + ".");
		m.addProperty("CreatedDate", date);
		m.addProperty("IsSaved", "false");
		m.addProperty("AttachmentName", attachment);
		portal.data().list("messages").add(m);
	}

	private static byte[] download(String url) throws IOException {
		// Reads the whole response at once; try-with-resources closes the stream even when the
		// read fails.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** A small picture file, as a gallery or camera would leave it. */
	private File photo(String name, int color) {
		// Written into the app's cache folder, a real file the app can open by its path.
		File f = new File(app.getCacheDir(), name);
		// A 64 by 48 picture of one colour; different colours give different bytes, which keeps
		// the upload compares apart.
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return f;
	}

	/**
	 * Answers the CameraOperationActivity the app opened from host with a photo picked in the
	 * gallery, through the image editor (saved or cancelled), and hands its result back to host.
	 */
	private void attachFromGallery(Activity host, File picked, boolean saveEdit) {
		// The screen's first started-for-result activity must be CameraOperationActivity, or the
		// assert fails before anything runs.
		IntentForResult start = startedForResult(host);
		assertEquals(CameraOperationActivity.class.getName(),
				start.intent.getComponent().getClassName());
		Activity camera = show(CameraOperationActivity.class, start.intent);
		IntentForResult pick = startedForResult(camera);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		// After a pick the camera activity opens the editor, so the editor is answered before the
		// camera activity is checked as finishing.
		edit(camera, saveEdit);
		assertTrue(camera.isFinishing());
		// The code and intent the camera activity set are passed up unchanged, so a cancelled edit
		// reaches the screen just as the camera activity reported it.
		shadowOf(host).receiveResult(start.intent,
				shadowOf(camera).getResultCode(),
				shadowOf(camera).getResultIntent());
		// Runs the work the screen posted while handling the result, before the caller checks the
		// attachment text.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The image editor CameraOperationActivity opened: Save or Cancel, its result back. */
	private void edit(Activity camera, boolean save) {
		// The next activity the camera activity started for a result is taken to be the editor.
		IntentForResult open = startedForResult(camera);
		ImageEditingActivity editor =
				show(ImageEditingActivity.class, open.intent);
		// Runs the editor's posted start-up work before a button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		// Save or Cancel sets the editor's result, which the camera activity then receives.
		editor.findViewById(save ? R.id.btnSave : R.id.btnCancel).performClick();
		shadowOf(camera).receiveResult(open.intent,
				shadowOf(editor).getResultCode(),
				shadowOf(editor).getResultIntent());
	}

	private static IntentForResult startedForResult(Activity from) {
		// getNextStartedActivityForResult takes the request it returns off the queue, so each call
		// yields a new one; the wait covers requests made after a posted step.
		IntentForResult[] i = new IntentForResult[1];
		waitUntil("an activity started for a result", () -> (i[0] = shadowOf(from)
				.getNextStartedActivityForResult()) != null);
		return i[0];
	}

	/**
	 * Covers the profile edit with a refused and an accepted e-mail, the marketing switches with
	 * Save, and the mailing address edit.
	 */
	@Test
	public void A1_profileEditMarketingPreferencesAndMailingAddress() {
		Set<Object> seen = new HashSet<>();
		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		openTile(dashboard, label("ML_DASHBOARD_Lbl_MyAccount"));
		Myaccount_Screen account = next(dashboard, Myaccount_Screen.class);

		// Profile: view, edit with a bad e-mail (refused), then a good one (saved).
		account.findViewById(R.id.ll_profile).performClick();
		waitUntil("the profile", () -> account.findViewById(R.id.et_fullname) != null
				&& !text(account, R.id.et_fullname).isEmpty());
		// The profile shows the stored name and the mobile number in dashed form.
		assertEquals("Maria Lopez", text(account, R.id.et_fullname));
		assertEquals("415-555-0142", text(account, R.id.et_mobilephone));
		// tv_editmode toggles: the first tap enters edit mode and the next one submits.
		TextView edit = account.findViewById(R.id.tv_editmode);
		edit.performClick();
		type(account, R.id.et_email, "maria.lopez@example");
		// Ten digits typed here come back as 415-555-0143 in the portal's profile, so the form
		// adds the dashes before sending.
		type(account, R.id.et_homephone, "4155550143");
		edit.performClick();
		// An address with no dotted domain is refused with the Connect Me e-mail message, and the
		// portal's record keeps the old address.
		assertEquals(label("ML_Connectme_ErrMsg_ValidEmailID"), message(nextDialog(seen)));
		assertEquals("maria.lopez@example.com", portal.data().customerById("1001").get("Email").getAsString());
		type(account, R.id.et_email, "maria.l@example.org");
		// The form is still in edit mode after the refusal, so this tap submits again.
		edit.performClick();
		// The confirmation shows only after the portal stored the change, so the records are
		// checked at once without a wait.
		AlertDialog saved = nextDialog(seen);
		assertEquals("maria.l@example.org", portal.data().customerById("1001").get("Email").getAsString());
		assertEquals("415-555-0143", portal.data().object("accountprofiles").getAsJsonObject("Profiles")
				.getAsJsonObject("1001").get("HomePhone").getAsString());
		saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Marketing preferences: two switches changed, the ids switched on are saved.
		account.onBackPressed();
		waitUntil("the menu", () -> account.findViewById(R.id.ll_marketing_preferences) != null);
		account.findViewById(R.id.ll_marketing_preferences).performClick();
		waitUntil("the preferences", () -> findText(account.getWindow().getDecorView(), "Community events") != null);
		JsonObject enabled = portal.data().object("accountprofiles").getAsJsonObject("Enabled");
		// Each switch tap saves at once and shows a confirmation; the saved value is the ids
		// switched on, comma separated.
		switchOf(account, "Community events").performClick();
		assertEquals("Your marketing preferences have been saved.", message(nextDialog(seen)));
		// After the first switch the list is "1,12,11"; after the second it is "12,11", with the
		// leading id dropped.
		assertEquals("1,12,11", enabled.get("1001").getAsString());
		switchOf(account, "Water saving tips").performClick();
		nextDialog(seen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("12,11", enabled.get("1001").getAsString());
		// The portal's value is blanked before Save, so the "12,11" read after it can only come
		// from what the screen still holds.
		enabled.addProperty("1001", "");
		account.findViewById(R.id.bt_save).performClick();
		nextDialog(seen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("12,11", enabled.get("1001").getAsString());

		// Mailing address: from the profile, edit, validate and save.
		account.onBackPressed();
		waitUntil("the menu", () -> account.findViewById(R.id.ll_profile) != null);
		account.findViewById(R.id.ll_profile).performClick();
		waitUntil("the profile", () -> account.findViewById(R.id.ll_mailingaddress) != null
				&& !text(account, R.id.tv_mailingaddress).isEmpty());
		// Counts the dialogs shown so far, so settle waits only for progress dialogs the mailing
		// address step opens.
		int from = ShadowDialog.getShownDialogs().size();
		account.findViewById(R.id.ll_mailingaddress).performClick();
		waitUntil("the mailing address", () -> account.findViewById(R.id.tv_mailing_address) != null
				&& !text(account, R.id.tv_mailing_address).isEmpty());
		settle(from);
		// The same tv_editmode view held in edit must be visible on the mailing address page once
		// it has loaded.
		assertEquals(View.VISIBLE, edit.getVisibility());
		edit.performClick();
		// The edit form is a plain Dialog, not an AlertDialog, so it is taken from ShadowDialog.
		Dialog form = ShadowDialog.getLatestDialog();
		// The state field comes filled in from the stored address.
		assertEquals("California", ((TextView) form.findViewById(R.id.et_state_detail)).getText().toString());
		((TextView) form.findViewById(R.id.et_address_line_1)).setText("77 Ocean Avenue");
		((TextView) form.findViewById(R.id.et_address_line_2)).setText("Apt 5");
		form.findViewById(R.id.btn_update).performClick();
		AlertDialog done = nextDialog(seen);
		assertEquals("Your mailing address has been updated.", message(done));
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The new address is shown in upper case with both lines joined: "77 Ocean Avenue" and
		// "Apt 5" become "77 OCEAN AVENUE APT 5".
		waitUntil("the new mailing address", () -> text(account, R.id.tv_mailing_address).startsWith("77 OCEAN AVENUE APT 5"));
	}

	/**
	 * Walks one message through paging, saving, search, reading, reply with a photo, the
	 * attachment viewer, Trash and deletion.
	 */
	@Test
	public void A2_foldersPagesSearchReadSaveReplyWithAttachmentTrashAndDelete() throws Exception {
		Set<Object> seen = new HashSet<>();
		// "95" + i gives ids 951 to 959, dated 01/01 to 01/09/2024 by %02d; with the messages the
		// Inbox already holds there are 12, and only 959 carries an attachment name.
		for (int i = 1; i <= 9; i++) {
			addMail("95" + i, "Services", "Water quality report " + i, String.format("01/%02d/2024 10:00:00 AM", i),
					i == 9 ? "meter_photo.png" : "");
		}
		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		openTile(dashboard, label("ML_DASHBOARD_Lbl_Notifications"));
		Notification_Screen inbox = next(dashboard, Notification_Screen.class);
		// The Billing and Inbox counts are read before any folder is opened.
		waitUntil("the unread counts", () -> inbox.findViewById(R.id.tv_billing_count) != null
				&& text(inbox, R.id.tv_billing_count).equals("1"));
		assertEquals("2", text(inbox, R.id.tv_inbox_count));

		// The Inbox: 12 messages, newest first, 10 a page.
		inbox.findViewById(R.id.ll_inbox).performClick();
		waitUntil("the first page", () -> inbox.findViewById(R.id.lv_mailsdetails) != null
				&& ((ListView) inbox.findViewById(R.id.lv_mailsdetails)).getAdapter() != null);
		ListView list = inbox.findViewById(R.id.lv_mailsdetails);
		// Ten rows a page: the first page shows 10 of the 12, and load more adds the last 2.
		assertEquals(10, list.getAdapter().getCount());
		inbox.findViewById(R.id.btn_load_more).performClick();
		waitUntil("the second page", () -> list.getAdapter().getCount() == 12);
		// Save the newest from its row: the folder reloads from its first page.
		list.getChildAt(0).findViewById(R.id.save_button).performClick();
		// The first row on screen is the newest message, 9002, so its save button sets IsSaved on
		// 9002.
		waitUntil("the save", () -> mail("9002").get("IsSaved").getAsString().equals("true"));
		// After a save the folder reloads from page one, so the count drops back to 10 and load
		// more is needed again.
		waitUntil("the reload", () -> list.getAdapter().getCount() == 10);
		inbox.findViewById(R.id.btn_load_more).performClick();
		waitUntil("the second page", () -> list.getAdapter().getCount() == 12);

		// Search within the folder.
		View folder = shown(inbox);
		folder.findViewById(R.id.iv_search_icon).performClick();
		((SearchView) folder.findViewById(R.id.sv_message)).setQuery("quality report 9", false);
		// "quality report 9" matches one subject only; clearing the query brings back all 12 rows
		// already loaded.
		waitUntil("the search", () -> list.getAdapter().getCount() == 1);
		((SearchView) folder.findViewById(R.id.sv_message)).setQuery("", false);
		waitUntil("the whole folder", () -> list.getAdapter().getCount() == 12);

		// Read the unread bill (marked read), step to the previous message, save it and reply to
		// it with a photo from the gallery.
		clickRow(list, "Your new bill is ready");
		// The bill is message 9001, and opening it sets IsRead on the portal's record.
		waitUntil("the bill", () -> inThread(inbox, "Your bill for last month"));
		assertEquals("true", mail("9001").get("IsRead").getAsString());
		// iv_previous steps from the bill to 9002, whose thread mentions "off from 9 AM".
		inbox.findViewById(R.id.iv_previous).performClick();
		waitUntil("the previous message", () -> inThread(inbox, "off from 9 AM"));
		// 9002 was saved from its row earlier, so the star here unsaves it.
		inbox.findViewById(R.id.iv_favourite).performClick();
		waitUntil("the unsave", () -> mail("9002").get("IsSaved").getAsString().equals("false"));
		inbox.findViewById(R.id.iv_replyall).performClick();
		waitUntil("the reply form", () -> inbox.findViewById(R.id.et_message) != null);
		type(inbox, R.id.et_message, "Will the water be safe to drink afterwards?");
		inbox.findViewById(R.id.iv_attachment).performClick();
		// The chooser's neutral button opens CameraOperationActivity for a picture: from
		// iv_attachment it picks from the gallery, from iv_photoicon (A4, A6) it captures with the
		// camera.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		File photo = photo("tap_water.png", 0xff3366cc);
		// saveEdit false cancels the editor, so the attachment is the picked photo unchanged,
		// which the byte compare below relies on.
		attachFromGallery(inbox, photo, false);
		waitUntil("the attachment", () -> text(inbox, R.id.tv_detailattachment_details).endsWith(".png"));
		inbox.findViewById(R.id.bt_submit).performClick();
		AlertDialog sent = nextDialog(seen);
		assertEquals(label("ML_Notifications_alert_messagesent"), message(sent));
		// The first of 9002's Replies is the one just sent; its AttachmentName is the key its
		// upload is kept under in portal.data().files.
		JsonObject reply = mail("9002").getAsJsonArray("Replies").get(0).getAsJsonObject();
		assertTrue(reply.get("MessageBody").getAsString().contains("safe to drink"));
		// Equal bytes show the upload carried the picked file as it was.
		assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()),
				portal.data().files.get(reply.get("AttachmentName").getAsString())));
		sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Back on the thread: the reply with its photo, shown from the stand-in's download address.
		String uploaded = reply.get("AttachmentName").getAsString();
		// The thread shows the uploaded name, not the local file name.
		waitUntil("the reply in the thread", () -> inThread(inbox, uploaded));
		View replyRow = textWith(inbox.getWindow().getDecorView(), uploaded);
		// Climbs from the name's text view to the reply row that holds the attachment icon.
		while (replyRow.findViewById(R.id.iv_detailattachment) == null) {
			replyRow = (View) replyRow.getParent();
		}
		replyRow.findViewById(R.id.iv_detailattachment).performClick();
		Dialog viewer = ShadowDialog.getLatestDialog();
		// The viewer loads the attachment's address into a WebView; downloading that address must
		// give the uploaded bytes.
		String url = shadowOf((WebView) viewer.findViewById(R.id.viewbillwebview)).getLastLoadedUrl();
		assertTrue(Arrays.equals(portal.data().files.get(uploaded), download(url)));
		viewer.findViewById(R.id.closebutton).performClick();

		// Trash it, then delete it for good from the Trash folder in edit mode.
		inbox.findViewById(R.id.iv_trash).performClick();
		// Trashing asks for confirmation first; afterwards the screen goes back to the folder,
		// which has btn_load_more.
		nextDialog(seen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the trash", () -> mail("9002").get("IsTrashed").getAsString().equals("true"));
		waitUntil("the folder", () -> inbox.findViewById(R.id.btn_load_more) != null);
		// tv_back leaves the folder for the list of folders.
		shown(inbox).findViewById(R.id.tv_back).performClick();
		waitUntil("the folders", () -> inbox.findViewById(R.id.ll_trash) != null);
		inbox.findViewById(R.id.ll_trash).performClick();
		waitUntil("the trash folder", () -> inbox.findViewById(R.id.lv_mailsdetails) != null
				&& ((ListView) inbox.findViewById(R.id.lv_mailsdetails)).getAdapter() != null);
		View trash = shown(inbox);
		// 9002 is the only message in Trash.
		assertEquals(1, ((ListView) trash.findViewById(R.id.lv_mailsdetails)).getAdapter().getCount());
		// Edit mode, mark all and the trash icon delete the whole folder for good, so the portal's
		// record is gone and mail returns null.
		trash.findViewById(R.id.tv_editmode).performClick();
		trash.findViewById(R.id.tv_markall).performClick();
		trash.findViewById(R.id.iv_trash).performClick();
		nextDialog(seen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the delete", () -> mail("9002") == null);
	}

	@Test
	public void A2_aMessageSentAtHalfPastNoonShowsItsPmTime() {
		// 12:30 PM is the case where a 12-hour clock can slip to 00:30 or AM; the thread must show
		// the stored text exactly.
		addMail("9601", "Services", "Noon meter reading", "03/06/2024 12:30:00 PM", "");
		Notification_Screen inbox = openInbox();
		clickRow(inbox.findViewById(R.id.lv_mailsdetails), "Noon meter reading");
		waitUntil("the message", () -> inThread(inbox, "About noon meter reading"));
		View thread = inbox.findViewById(R.id.li_allmsglayout);
		assertEquals("03/06/2024 12:30:00 PM", ((TextView) thread.findViewById(R.id.tv_timedetails)).getText().toString());
	}

	@Test
	public void A2_pickingTheSecondPropertyShowsItsCountsAndMessages() {
		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		// Waits for both properties of the account, so the address picker opened below has two
		// entries.
		waitUntil("the properties", () -> ((GlobalAccess) app).arrayuserproperty.size() == 2);
		openTile(dashboard, label("ML_DASHBOARD_Lbl_Notifications"));
		Notification_Screen inbox = next(dashboard, Notification_Screen.class);
		waitUntil("the unread counts", () -> inbox.findViewById(R.id.tv_inbox_count) != null
				&& text(inbox, R.id.tv_inbox_count).equals("2"));
		// tv_address opens a list of the account's properties; position 1 is the second, whose
		// Inbox has one unread message.
		inbox.findViewById(R.id.tv_address).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		waitUntil("its counts", () -> text(inbox, R.id.tv_inbox_count).equals("1"));
		inbox.findViewById(R.id.ll_billing).performClick();
		waitUntil("its Billing folder", () -> inbox.findViewById(R.id.lv_mailsdetails) != null
				&& ((ListView) inbox.findViewById(R.id.lv_mailsdetails)).getAdapter() != null);
		ListView bills = inbox.findViewById(R.id.lv_mailsdetails);
		assertEquals(1, bills.getAdapter().getCount());
		// The second property's Billing folder holds only its own bill.
		assertEquals("Your bill for Mill Creek Road is ready", ((Inboxgriddataset) bills.getAdapter().getItem(0)).getSubject());
	}

	/** With nine more messages (12 in the Inbox, two pages), opens the Inbox at its first page. */
	private Notification_Screen openInboxOfTwoPages() {
		// Same ids and dates as in the main A2 test, but with no attachments.
		for (int i = 1; i <= 9; i++) {
			addMail("95" + i, "Services", "Water quality report " + i, String.format("01/%02d/2024 10:00:00 AM", i), "");
		}
		return openInbox();
	}

	/** Logs maria.lopez in and opens the Inbox at its first page. */
	private Notification_Screen openInbox() {
		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		openTile(dashboard, label("ML_DASHBOARD_Lbl_Notifications"));
		Notification_Screen inbox = next(dashboard, Notification_Screen.class);
		// The folder list must exist before ll_inbox can be tapped.
		waitUntil("the folders", () -> inbox.findViewById(R.id.ll_inbox) != null);
		inbox.findViewById(R.id.ll_inbox).performClick();
		waitUntil("the first page", () -> inbox.findViewById(R.id.lv_mailsdetails) != null
				&& ((ListView) inbox.findViewById(R.id.lv_mailsdetails)).getAdapter() != null);
		return inbox;
	}

	/**
	 * Checks the list and its adapter agree at the moment a loaded page has arrived but is not yet
	 * shown.
	 */
	@Test
	public void A2_loadMoreChangesTheShownRowsOnlyWhenItHandsThePageToTheList() throws Exception {
		Notification_Screen inbox = openInboxOfTwoPages();
		ListView list = inbox.findViewById(R.id.lv_mailsdetails);
		inbox.findViewById(R.id.btn_load_more).performClick();
		// Once the page has come in, and before the screen's thread takes it, the list's adapter
		// must still hold the rows the list was told of: Android's list throws when its adapter
		// changes without a notice.
		long end = System.currentTimeMillis() + WAIT_MS;
		// Polls the fragment's static inboxdataarray, which holds 12 once the second page is in;
		// WAIT_MS bounds the loop, and sleeping here keeps the screen's thread from handing the
		// page to the list meanwhile.
		while (com.solsavo.scm.calamerica.fragments.Notificationdetail_Fragment.inboxdataarray.size() < 12
				&& System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// list.getCount is the count the list was last told of; the adapter must still report the
		// same.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		waitUntil("the second page", () -> list.getAdapter().getCount() == 12);
	}

	@Test
	public void A2_loadMoreTappedWithoutNetworkThenWithItShowsTheNextPage() {
		Notification_Screen inbox = openInboxOfTwoPages();
		ListView list = inbox.findViewById(R.id.lv_mailsdetails);
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// With no active network the first tap loads nothing; the second, with the network back,
		// must still load the second page.
		network.setDefaultNetworkActive(false);
		inbox.findViewById(R.id.btn_load_more).performClick();
		network.setDefaultNetworkActive(true);
		inbox.findViewById(R.id.btn_load_more).performClick();
		waitUntil("the second page", () -> list.getAdapter().getCount() == 12);
	}

	/** The subject of the customer's own Connect Me copy in the Sent folder of the account. */
	private String sentCopy(String account) {
		for (JsonElement e : portal.data().list("messages")) {
			JsonObject m = e.getAsJsonObject();
			// The customer's copy is told from other messages by its InSent property; the first
			// one of the account is returned, or null.
			if (m.get("AccountNumber").getAsString().equals(account) && m.has("InSent")) {
				return m.get("Subject").getAsString();
			}
		}
		return null;
	}

	/** The view of the support fragment shown last in the screen's li_fragmentlayout. */
	private static View top(FragmentActivity screen) {
		// Unlike shown, uses the support fragment manager; the fragment returned is the one now in
		// li_fragmentlayout.
		return screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout).getView();
	}

	@Test
	public void A3_connectMeOutageReportWithPhotoSocialPageAndCall() throws Exception {
		Set<Object> seen = new HashSet<>();
		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		openTile(dashboard, label("ML_DASHBOARD_Lbl_ConnectMe"));
		ConnectMe_Screen connect = next(dashboard, ConnectMe_Screen.class);
		// The form is filled from the customer's record before any field is used.
		waitUntil("the customer's details", () -> text(connect, R.id.et_firstname).equals("Maria"));

		connect.findViewById(R.id.rel_topic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView topics = top(connect).findViewById(R.id.lv_common);
		// Topic position 1 is Outage Notification; for the outage type, position 1 is Low
		// pressure.
		topics.performItemClick(null, 1, 1);
		waitUntil("the topic", () -> text(connect, R.id.tv_topicdetail).equals("Outage Notification"));
		connect.findViewById(R.id.rel_outagetype).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) top(connect).findViewById(R.id.lv_common)).performItemClick(null, 1, 1);
		waitUntil("the outage type", () -> text(connect, R.id.tv_outagetypedetail).equals("Low pressure"));
		type(connect, R.id.et_streetnumber, "1200");
		type(connect, R.id.et_streetname, "Harbor Way");
		type(connect, R.id.et_subject, "Low pressure since this morning");
		type(connect, R.id.et_comment, "The kitchen tap barely runs.");
		connect.findViewById(R.id.iv_attachment).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		File photo = photo("weak_tap.png", 0xff22aa44);
		// saveEdit true saves the edit with no stroke drawn, and the upload below still equals the
		// picked file's bytes.
		attachFromGallery(connect, photo, true);
		waitUntil("the attachment", () -> text(connect, R.id.tv_attachmentstext).endsWith(".png"));
		connect.findViewById(R.id.bt_submit).performClick();
		assertEquals(label("ML_Connectme_ErrMsg_MessageReceived"), message(nextDialog(seen)));
		// Received holds each Connect Me message the portal took in; index 0 is this report.
		JsonObject received = portal.data().object("accountcontact").getAsJsonArray("Received")
				.get(0).getAsJsonObject();
		assertEquals("Outage Notification", received.get("Reason").getAsString());
		assertEquals("Low pressure", received.get("OutageType").getAsString());
		assertEquals("Harbor Way", received.get("StreetName").getAsString());
		assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()),
				portal.data().files.get(received.get("AttachmentName").getAsString())));
		// The customer also gets a copy under the typed subject in the Sent folder of account
		// 100100001.
		assertEquals("Low pressure since this morning", sentCopy("100100001"));

		// The utility's social page in the screen, and a call to it.
		AlertDialog ok = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation is still the latest alert, so it is dismissed straight from
		// ShadowAlertDialog.
		ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		connect.findViewById(R.id.iv_facebook).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The social page loaded is the portal's host address followed by pages/facebook.
		assertEquals(portal.data().hostUrl() + "pages/facebook",
				shadowOf((WebView) connect.findViewById(R.id.webviewfacebook)).getLastLoadedUrl());
		// Back closes the page and returns to the form.
		connect.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		connect.findViewById(R.id.iv_call).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(connect).getNextStartedActivity();
		// The call button starts ACTION_CALL, which dials at once instead of opening the dialer.
		assertEquals(Intent.ACTION_CALL, call.getAction());
	}

	/**
	 * Answers the CameraOperationActivity the app opened from host with a photo taken by the
	 * camera (written where the app asked the camera to put it), through the image editor.
	 */
	private File attachFromCamera(Activity host, int color, boolean saveEdit) throws Exception {
		IntentForResult start = startedForResult(host);
		Activity camera = show(CameraOperationActivity.class, start.intent);
		IntentForResult capture = startedForResult(camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The app names the target file in EXTRA_OUTPUT; the photo is copied there, replacing any
		// file already at that path.
		File taken = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.copy(photo("camera.png", color).toPath(), taken.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// A capture that wrote to EXTRA_OUTPUT returns RESULT_OK with no data; the app reads the
		// file it named.
		shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
		edit(camera, saveEdit);
		shadowOf(host).receiveResult(start.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// Returned so the caller can compare the file's final bytes with the upload and its name
		// with the attachment text.
		return taken;
	}

	/** The first weekday from the day after tomorrow on that is not one of the utility's holidays. */
	private Calendar businessDay() {
		Calendar day = Calendar.getInstance();
		// Starting two days out means today and tomorrow are never chosen.
		day.add(Calendar.DATE, 2);
		// The Holidays array is read as JSON text and searched for the MM/dd/yyyy date, so a day
		// is skipped when its date appears anywhere in that text.
		String holidays = portal.data().object("accountcontact").get("Holidays").toString();
		// For example, a start on Saturday moves to Monday, and to Tuesday if Monday's date is in
		// Holidays.
		while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
				|| day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
				|| holidays.contains(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime()))) {
			day.add(Calendar.DATE, 1);
		}
		return day;
	}

	@Test
	public void A4_serviceRequestReasonVisitTimeDetailsAndPhoto() throws Exception {
		Set<Object> seen = new HashSet<>();
		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		openTile(dashboard, label("ML_DASHBOARD_Lbl_Service"));
		Service_Screen service = next(dashboard, Service_Screen.class);
		waitUntil("the customer's details", () -> text(service, R.id.et_first_name_detail).equals("Maria"));
		// The contact phone comes filled in, in dashed form.
		assertEquals("415-555-0142", text(service, R.id.et_contact_general));

		service.findViewById(R.id.rel_reason).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) top(service).findViewById(R.id.lv_common)).performItemClick(null, 1, 1);
		// Reason position 1 is Leak Investigation.
		waitUntil("the reason", () -> text(service, R.id.tv_reasondetail).equals("Leak Investigation"));

		// ll_maindate opens a plain dialog with a DatePicker, a TimePicker and btn_ok.
		service.findViewById(R.id.ll_maindate).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		Calendar day = businessDay();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentHour(14);
		((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentMinute(30);
		picker.findViewById(R.id.btn_ok).performClick();
		// The picker's 14:30 shows as "02:30 PM" after the MM/dd/yyyy date, and the same text must
		// reach the portal as DateTime.
		String visit = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime()) + " 02:30 PM";
		assertEquals(visit, text(service, R.id.tv_date_detail));
		type(service, R.id.et_comment, "Water pools next to the meter box.");
		service.findViewById(R.id.iv_photoicon).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// A camera photo with the edit cancelled; the attachment text is the name of the file the
		// app chose in EXTRA_OUTPUT.
		File taken = attachFromCamera(service, 0xff8844aa, false);
		waitUntil("the attachment", () -> text(service, R.id.tv_attachmentstext).equals(taken.getName()));

		service.findViewById(R.id.bt_submit).performClick();
		// The request number comes from the portal; the first request there is SR-10001.
		assertEquals("Your service request has been received. Request number " + "SR-10001.", message(nextDialog(seen)));
		JsonObject request = portal.data().object("accountcontact").getAsJsonArray("Requests")
				.get(0).getAsJsonObject();
		assertEquals("Leak Investigation", request.get("Reason").getAsString());
		assertEquals(visit, request.get("DateTime").getAsString());
		assertEquals("Water pools next to the meter box.", request.get("MessageBody").getAsString());
		// The upload equals the bytes the camera left in the file, since the edit was cancelled.
		assertTrue(Arrays.equals(Files.readAllBytes(taken.toPath()),
				portal.data().files.get(request.get("AttachmentName").getAsString())));
	}

	private static GoogleMap mapOf(OutagesMap_Screen outages) {
		// Null until the map fragment exists and has a view; its googleMap field is read by
		// reflection and is null until the fragment has its map.
		Fragment map = outages.getSupportFragmentManager().findFragmentByTag("Outages_google_Fragment");
		return map == null || map.getView() == null ? null
				: ReflectionHelpers.getField(map, "googleMap");
	}

	@Test
	public void A5_outageMapListsSortReportInfoSearchAndReportThroughConnectMe() {
		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		openTile(dashboard, label("ML_OUTAGE_Navigation_Outage"));
		OutagesMap_Screen outages = next(dashboard, OutagesMap_Screen.class);
		// Three current outages, each with one marker and one polygon.
		waitUntil("the map", () -> mapOf(outages) != null && mapOf(outages).getMarkers().size() == 3);
		assertEquals(3, mapOf(outages).getPolygons().size());

		// The current outages as a list, sorted by title; a row opens its report.
		outages.findViewById(R.id.iv_listview).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = top(outages).findViewById(R.id.lv_current_outage_detail);
		// After iv_filter the list is in title order: "Boil water notice…", "Low pressure…",
		// "Water main break…".
		top(outages).findViewById(R.id.iv_filter).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Boil water notice - Orchard Lane",
				((Zipcode_outage_dataset) list.getAdapter().getItem(0)).getTitle());
		// getView builds row 2 and clicks it directly; in that order row 2 is the Harbor Way water
		// main break, whose report opens.
		list.getAdapter().getView(2, null, list).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Water main break - Harbor Way", text(outages, R.id.tv_outagetitle));

		// Back on the map, the marker of an outage opens that outage's report.
		outages.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// The first back left the report; this one leaves the list for the map.
		outages.onBackPressed();
		waitUntil("the map", () -> mapOf(outages) != null && mapOf(outages).getMarkers().size() == 3);
		for (Marker m : mapOf(outages).getMarkers()) {
			// The marker is picked by latitude, 37.7790 within 1e-6 degrees, the position of the
			// Harbor Way outage.
			if (Math.abs(m.getPosition().latitude - 37.7790) < 1e-6) {
				mapOf(outages).tapMarker(m);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Water main break - Harbor Way", text(outages, R.id.tv_outagetitle));

		// Search from the map; a search that finds nothing says so.
		outages.onBackPressed();
		waitUntil("the map", () -> mapOf(outages) != null && mapOf(outages).getMarkers().size() == 3);
		Set<Object> seen = new HashSet<>();
		outages.findViewById(R.id.iv_searchicon).performClick();
		SearchView search = top(outages).findViewById(R.id.sv_search);
		search.setQuery("mill creek", true);
		// vectCurrentOutageDetailArray is static on the screen and holds what the map search
		// found.
		waitUntil("the search", () -> OutagesMap_Screen.vectCurrentOutageDetailArray.size() == 1);
		assertEquals("Low pressure - Mill Creek Road", OutagesMap_Screen.vectCurrentOutageDetailArray.get(0).getTitle());
		// ... and from the list, which shows what the map found until it searches itself.
		outages.findViewById(R.id.iv_listview).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView found = top(outages).findViewById(R.id.lv_current_outage_detail);
		// The list opened after a map search starts with that search's one result.
		assertEquals(1, found.getAdapter().getCount());
		((SearchView) top(outages).findViewById(R.id.sv_search)).setQuery("95820", true);
		// The list's own search for "95820" replaces the map's result with the Orchard Lane notice
		// alone.
		waitUntil("the list search", () -> found.getAdapter().getCount() == 1 && ((Zipcode_outage_dataset) found
				.getAdapter().getItem(0)).getTitle().equals("Boil water notice - Orchard Lane"));
		outages.onBackPressed();
		waitUntil("the map", () -> mapOf(outages) != null && !mapOf(outages).getMarkers().isEmpty());
		search = top(outages).findViewById(R.id.sv_search);
		search.setQuery("Zebra Lane", true);
		// A search with no match puts the query, in quotes, into the message.
		assertEquals("No current outages match \"Zebra Lane\".", message(nextDialog(seen)));

		// Report an outage: Connect Me opens with the outage topic chosen.
		top(outages).findViewById(R.id.li_report).performClick();
		// li_report on the map's fragment opens Connect Me with the outage topic chosen and its
		// outage block shown.
		ConnectMe_Screen connect = next(outages, ConnectMe_Screen.class);
		waitUntil("the outage topic", () -> text(connect, R.id.tv_topicdetail).equals("Outage Notification"));
		assertEquals(View.VISIBLE, connect.findViewById(R.id.ll_outage_block).getVisibility());
	}

	/** On a phone without the Google Maps app the outage screen has no map; its buttons and tabs still work. */
	@Test
	public void A5_withoutTheMapsAppTheOutageButtonsAndTabsStillWork() {
		// With the Maps package removed the screen shows a toast instead of a map, while its
		// fragment and view still exist.
		shadowOf(app.getPackageManager()).removePackage("com.google.android.apps.maps");
		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		openTile(dashboard, label("ML_OUTAGE_Navigation_Outage"));
		OutagesMap_Screen outages = next(dashboard, OutagesMap_Screen.class);
		waitUntil("the outage screen", () -> outages.getSupportFragmentManager()
				.findFragmentByTag("Outages_google_Fragment") != null && top(outages) != null);
		assertEquals("Please install google map", ShadowToast.getTextOfLatestToast());
		// Refresh and the planned-outages tab pass as long as tapping them throws nothing without
		// a map.
		top(outages).findViewById(R.id.iv_refresh).performClick();
		top(outages).findViewById(R.id.li_plannd_outages).performClick();
		outages.findViewById(R.id.iv_listview).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = top(outages).findViewById(R.id.lv_planned_outage_detail);
		// The planned-outages list holds two entries.
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void A6_cameraPhotoEditedInTheEditorThenACameraVideoSentWithAReport() throws Exception {
		Set<Object> seen = new HashSet<>();
		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		openTile(dashboard, label("ML_DASHBOARD_Lbl_ConnectMe"));
		ConnectMe_Screen connect = next(dashboard, ConnectMe_Screen.class);
		waitUntil("the customer's details", () -> text(connect, R.id.et_firstname).equals("Maria"));
		connect.findViewById(R.id.rel_topic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) top(connect).findViewById(R.id.lv_common)).performItemClick(null, 2, 2);
		// Topic position 2 is Report Water Waste, whose form has the et_address field.
		waitUntil("the topic", () -> text(connect, R.id.tv_topicdetail).equals("Report Water Waste"));
		type(connect, R.id.et_address, "Corner of Harbor Way and 3rd Street");
		type(connect, R.id.et_subject, "Sprinklers running in the rain");
		type(connect, R.id.et_comment, "The park sprinklers run every morning, even in the rain.");

		// A photo from the camera: a stroke drawn in the editor, undone, redone and saved over it.
		connect.findViewById(R.id.iv_photoicon).performClick();
		// From iv_photoicon the neutral button leads to a camera capture, not a gallery pick.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		IntentForResult start = startedForResult(connect);
		Activity camera = show(CameraOperationActivity.class, start.intent);
		IntentForResult capture = startedForResult(camera);
		File taken = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Files.copy without REPLACE_EXISTING fails if the file already exists, so the path the
		// app names must be new.
		Files.copy(photo("puddle.png", 0xffffffff).toPath(), taken.toPath());
		shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
		IntentForResult open = startedForResult(camera);
		ImageEditingActivity editor =
				show(ImageEditingActivity.class, open.intent);
		// Waits until the canvas has been laid out with a width, so the touches land on a sized
		// view.
		waitUntil("the photo in the editor", () -> ((ViewGroup) editor.findViewById(R.id.layoutImage)).getChildAt(0).getWidth() > 0);
		View canvas = ((ViewGroup) editor.findViewById(R.id.layoutImage)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// One stroke: down at (20,20), move to (120,90), up at (200,160), all sharing the down
		// time t.
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 160, 0));
		// Undo then redo leaves the stroke in place.
		editor.findViewById(R.id.btnUndo).performClick();
		editor.findViewById(R.id.btnRedo).performClick();
		// The captured bytes are read before Save, which writes the edited picture over the same
		// file; afterwards the bytes must differ.
		byte[] captured = Files.readAllBytes(taken.toPath());
		editor.findViewById(R.id.btnSave).performClick();
		// Results go up one level at a time: editor to camera activity, then camera activity to
		// the screen.
		shadowOf(camera).receiveResult(open.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		shadowOf(connect).receiveResult(start.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		waitUntil("the photo", () -> text(connect, R.id.tv_attachmentstext).equals(taken.getName()));
		assertTrue(!Arrays.equals(captured, Files.readAllBytes(taken.toPath())));

		// Then a video from the camera instead, sent with the report.
		connect.findViewById(R.id.iv_photoicon).performClick();
		// The chooser's positive button asks for a video.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		start = startedForResult(connect);
		camera = show(CameraOperationActivity.class, start.intent);
		capture = startedForResult(camera);
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
		File video = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Any bytes serve as the video; only the upload compare reads them.
		Files.write(video.toPath(), "a short clip of the sprinklers".getBytes("UTF-8"));
		shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
		// For a video the camera activity returns straight after the capture, with no editor step
		// in between.
		shadowOf(connect).receiveResult(start.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		waitUntil("the video", () -> text(connect, R.id.tv_attachmentstext).equals(video.getName()));
		// The video has replaced the photo as the attachment, and it is what the portal receives.
		connect.findViewById(R.id.bt_submit).performClick();
		assertEquals(label("ML_Connectme_ErrMsg_MessageReceived"), message(nextDialog(seen)));
		JsonObject received = portal.data().object("accountcontact").getAsJsonArray("Received")
				.get(0).getAsJsonObject();
		assertEquals("Report Water Waste", received.get("Reason").getAsString());
		assertEquals("Corner of Harbor Way and 3rd Street", received.get("AddressT").getAsString());
		assertTrue(Arrays.equals(Files.readAllBytes(video.toPath()),
				portal.data().files.get(received.get("AttachmentName").getAsString())));
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void profileEmailMustHaveANameAnAtAndADottedDomain() {
		// Accepted: dots, an underscore, a hyphen and a digit in the name, and a domain with
		// several dotted parts.
		Profile_Fragment profile = new Profile_Fragment();
		assertTrue(profile.validateEmail("maria.l@example.org"));
		assertTrue(profile.validateEmail("tom_baker-2@mail.bayview.us"));
		// Refused: empty, no dot in the domain, no @, nothing before @, a space in the name, and a
		// one-letter last part.
		for (String bad : new String[] {"", "maria.lopez@example", "maria.lopez.example.com", "@example.com",
				"maria lopez@example.com", "maria@example.c"}) {
			assertTrue(bad, !profile.validateEmail(bad));
		}
	}

	@Test
	public void serviceVisitMustBeOnABusinessDayBetweenNineAndFive() {
		Set<Object> seen = new HashSet<>();
		// A holiday one week after the first business day, added to the portal's list before
		// log-in.
		Calendar holiday = businessDay();
		holiday.add(Calendar.DATE, 7);
		portal.data().object("accountcontact").getAsJsonArray("Holidays")
				.add(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(holiday.getTime()));
		Dashboard_Screen dashboard = logIn("tom.baker", "River#88");
		openTile(dashboard, label("ML_DASHBOARD_Lbl_Service"));
		Service_Screen service = next(dashboard, Service_Screen.class);
		waitUntil("the customer's details", () -> text(service, R.id.et_first_name_detail).equals("Tom"));
		Calendar saturday = businessDay();
		// Walks forward from the first business day to the next Saturday.
		while (saturday.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
			saturday.add(Calendar.DATE, 1);
		}
		// Each row is date, hour, expected message: Saturday and the holiday at 10:00 are refused
		// as non-business days, 8:00 and 17:30 as outside the hours; the minute is 30 only for
		// hour 17.
		Object[][] refused = {{saturday, 10, AlertMessages.MSG_SERVICE_SELECT_BUSINESSDAY}, {holiday, 10, AlertMessages.MSG_SERVICE_SELECT_BUSINESSDAY},
				{businessDay(), 8, AlertMessages.MSG_SERVICE_SCHEDULE_TIME}, {businessDay(), 17, AlertMessages.MSG_SERVICE_SCHEDULE_TIME}};
		for (Object[] visit : refused) {
			pickVisit(service, (Calendar) visit[0], (Integer) visit[1], visit[1].equals(17) ? 30 : 0);
			assertEquals(String.valueOf(visit[2]), message(nextDialog(seen)));
			// A refused pick leaves the visit field empty.
			assertEquals("", text(service, R.id.tv_date_detail));
		}
		// 17:00 exactly is accepted and shown as "05:00 PM", so five o'clock itself is inside the
		// hours.
		pickVisit(service, businessDay(), 17, 0);
		assertTrue(text(service, R.id.tv_date_detail).endsWith(" 05:00 PM"));
	}

	private static void pickVisit(Service_Screen service, Calendar day, int hour, int minute) {
		service.findViewById(R.id.ll_maindate).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentHour(hour);
		((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentMinute(minute);
		picker.findViewById(R.id.btn_ok).performClick();
		// Runs the checks the OK button posted before the caller reads the dialog or the field.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anEmptyFolderSaysSoAndOffersNoMorePages() {
		Set<Object> seen = new HashSet<>();
		Dashboard_Screen dashboard = logIn("tom.baker", "River#88");
		openTile(dashboard, label("ML_DASHBOARD_Lbl_Notifications"));
		Notification_Screen inbox = next(dashboard, Notification_Screen.class);
		waitUntil("the folders", () -> inbox.findViewById(R.id.ll_billing) != null);
		inbox.findViewById(R.id.ll_billing).performClick();
		// A Billing folder with no messages gives the no-notification alert and hides both load
		// more and edit mode.
		assertEquals(label("ML_Msg_NoNotification"), message(nextDialog(seen)));
		assertEquals(View.GONE, inbox.findViewById(R.id.btn_load_more).getVisibility());
		assertEquals(View.GONE, shown(inbox).findViewById(R.id.tv_editmode).getVisibility());
	}

	@Test
	public void anOutageReportNeedsTheOutageTypeAndAValidPhone() {
		Set<Object> seen = new HashSet<>();
		Dashboard_Screen dashboard = logIn("tom.baker", "River#88");
		openTile(dashboard, label("ML_DASHBOARD_Lbl_ConnectMe"));
		ConnectMe_Screen connect = next(dashboard, ConnectMe_Screen.class);
		waitUntil("the customer's details", () -> text(connect, R.id.et_firstname).equals("Tom"));
		// With no topic chosen, the topic message comes before any other check.
		connect.findViewById(R.id.bt_submit).performClick();
		assertEquals(AlertMessages.MSG_CONNECTME_TOPIC_BLANK, message(nextDialog(seen)));
		connect.findViewById(R.id.rel_topic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) top(connect).findViewById(R.id.lv_common)).performItemClick(null, 1, 1);
		waitUntil("the topic", () -> text(connect, R.id.tv_topicdetail).equals("Outage Notification"));
		type(connect, R.id.et_subject, "No water");
		type(connect, R.id.et_comment, "Nothing comes out of the taps.");
		type(connect, R.id.et_streetname, "Orchard Lane");
		// With the outage topic but no outage type, the mandatory-fields message.
		connect.findViewById(R.id.bt_submit).performClick();
		assertEquals(AlertMessages.MSG_MANDATORY, message(nextDialog(seen)));
		connect.findViewById(R.id.rel_outagetype).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) top(connect).findViewById(R.id.lv_common)).performItemClick(null, 0, 0);
		waitUntil("the outage type", () -> text(connect, R.id.tv_outagetypedetail).equals("No water"));
		// 123-555-0177 is in dashed form yet is refused as a primary phone number.
		type(connect, R.id.et_phonenumber, "123-555-0177");
		connect.findViewById(R.id.bt_submit).performClick();
		assertEquals(label("ML_Registration_Span_ErrMsg_Valid_Primary_PhNo"), message(nextDialog(seen)));
		// None of the refused submits reached the portal.
		assertEquals(0, portal.data().object("accountcontact").getAsJsonArray("Received").size());
	}

	/**
	 * w360dp-h640dp gives a portrait screen 360 dp wide and 640 dp tall.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void theEditorShowsAWholePortraitPhotoOnATallNarrowPhone() throws Exception {
		Dashboard_Screen dashboard = logIn("tom.baker", "River#88");
		openTile(dashboard, label("ML_DASHBOARD_Lbl_Service"));
		Service_Screen service = next(dashboard, Service_Screen.class);
		waitUntil("the customer's details", () -> text(service, R.id.et_first_name_detail).equals("Tom"));
		service.findViewById(R.id.iv_photoicon).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Activity camera = show(CameraOperationActivity.class, startedForResult(service).intent);
		IntentForResult capture = startedForResult(camera);
		// A 4:3 shot, which the editor turns upright into a 3:4 portrait.
		Files.copy(photo("portrait.png", 0xff8844aa).toPath(), new File(((Uri) capture.intent
				.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
		ImageEditingActivity editor = show(ImageEditingActivity.class, startedForResult(camera).intent);
		View canvas = ((ViewGroup) editor.findViewById(R.id.layoutImage)).getChildAt(0);
		// bg is the canvas's picture field, read by reflection; it is set once the photo has
		// loaded.
		waitUntil("the photo in the editor", () -> ReflectionHelpers.getField(canvas, "bg") != null);
		Bitmap shown = ReflectionHelpers.getField(canvas, "bg");
		// The failure message gives picture and canvas sizes as WxH; both sides of the picture
		// must fit inside the canvas.
		assertTrue(shown.getWidth() + "x" + shown.getHeight() + " in " + canvas.getWidth() + "x" + canvas.getHeight(),
				shown.getWidth() <= canvas.getWidth() && shown.getHeight() <= canvas.getHeight());
	}
}

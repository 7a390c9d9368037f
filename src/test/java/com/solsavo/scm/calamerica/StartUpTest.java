package com.solsavo.scm.calamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.database.DBHelper;

import java.io.File;

import org.junit.Test;

public class StartUpTest extends AppTestCase {

	@Test
	public void P1_firstRunDownloadsLabelsSwitchesUrlsAndImagesThenLaterRunsGoStraightIn() {
		Prelogin_Screen prelogin = startApp();

		DBHelper db = DBHelper.getInstance(app);
		assertEquals("My Account", db.getLabelText("ML_DASHBOARD_Lbl_MyAccount", "EN"));
		assertTrue(db.getFeatureShowStatus("Outages"));
		assertTrue(Constant.PdfBillUrl.startsWith(portal.data().hostUrl()));
		assertTrue(Constant.upload_URLlocal.startsWith(portal.data().hostUrl()));
		File[] tutorial = new File(GlobalAccess.file_path).listFiles();
		assertNotNull(tutorial);
		assertTrue(tutorial.length > 0);
		assertNotNull(findText(prelogin.getWindow().getDecorView(), "Outages"));

		// Once the log-in screen has been seen, the app is installed: the splash waits a second
		// and opens the pre-login screen without downloading the labels again.
		SharedprefStorage.getInstance(app).savePreferences("isbuildinstalled", true);
		db.deleteTable("labeltable");
		Prelogin_Screen again = startApp();
		assertFalse(again.isFinishing());
		assertEquals("", db.getLabelText("ML_DASHBOARD_Lbl_MyAccount", "EN"));
	}

	@Test
	public void P1_aTutorialImageThatFailedToDownloadIsFetchedOnTheNextFirstRun() {
		// The first run (no image kept from an earlier test) cannot reach the image server; the
		// next run, still before log-in, can.
		new File(GlobalAccess.file_path, "scm_1.png").delete();
		JsonObject urls = portal.data().object("urls");
		String download = urls.get("DownloadURL").getAsString();
		urls.addProperty("DownloadURL", "http://127.0.0.1:9/portalservice/Download/");
		startApp();
		urls.addProperty("DownloadURL", download);
		startApp();

		assertTrue(new File(GlobalAccess.file_path, "scm_1.png").length() > 0);
	}
}

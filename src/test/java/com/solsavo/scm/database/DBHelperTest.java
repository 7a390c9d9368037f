/*
 * Checks, through the DBHelper singleton under Robolectric, that JSON arrays of labels and feature
 * flags are stored and then read back by control id and language, or by feature name.
 */
package com.solsavo.scm.database;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBHelperTest {

	private final DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());

	@Test
	public void labelsAreStoredAndReadByKeyAndLanguage() {
		db.AddOrUpdateLabelTable("[{\"ControlId\":\"ML_Login_Btn_Login\",\"ControlText\":\"Log In\",\"LanguageCode\":\"EN\"},"
				+ "{\"ControlId\":\"ML_Login_Btn_Login\",\"ControlText\":\"Entrar\",\"LanguageCode\":\"ES\"}]");

		assertEquals("Log In", db.getLabelText("ML_Login_Btn_Login", "EN"));
		assertEquals("Entrar", db.getLabelText("ML_Login_Btn_Login", "ES"));
		// An unknown control id gives an empty string, not null.
		assertEquals("", db.getLabelText("ML_Unknown", "EN"));
	}

	@Test
	public void aFeatureIsHiddenOnlyWhenItsStatusIsFalse() {
		db.AddShowStatusTable("[{\"FeatureId\":\"1\",\"FeatureName\":\"Outage\",\"Status\":\"False\"},"
				+ "{\"FeatureId\":\"2\",\"FeatureName\":\"Billing\",\"Status\":\"True\"}]");

		assertFalse(db.getFeatureShowStatus("Outage"));
		assertTrue(db.getFeatureShowStatus("Billing"));
		// A feature that was never sent counts as shown. Only a stored False hides a feature.
		assertTrue(db.getFeatureShowStatus("NeverSent"));

		// Updating an existing feature row to True makes Outage visible again.
		db.updateStatusTable("[{\"FeatureId\":\"1\",\"FeatureName\":\"Outage\",\"Status\":\"True\"}]");
		assertTrue(db.getFeatureShowStatus("Outage"));
	}
}

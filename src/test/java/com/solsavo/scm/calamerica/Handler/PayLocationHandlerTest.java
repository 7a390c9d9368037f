/*
 * Checks how the pay-location handler parses a reply: in a two-array JSON text it reads the
 * entries from the second array, and the literal text null gives an empty list.
 */
package com.solsavo.scm.calamerica.Handler;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solsavo.scm.calamerica.dataset.PayLocation_dataset;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayLocationHandlerTest {

	@Test
	public void readsTheLocationsFromTheSecondArray() {
		PayLocationHandler handler = new PayLocationHandler();
		// The first array carries only a status and is skipped, so the two objects in the second
		// array become the two entries, and the second one has no ZipCode.
		handler.setParserObjIntoObj("[[{\"Status\":\"1\"}],[{\"PayLocationId\":\"7\",\"LocationName\":\"Main Office\","
				+ "\"ZipCode\":\"95814\",\"PaymentLatitude\":\"38.58\"},{\"LocationName\":\"Market\"}]]");
		ArrayList<PayLocation_dataset> locations = handler.fetchJobsList();

		assertEquals(2, locations.size());
		assertEquals("Main Office", locations.get(0).getLocationName());
		assertEquals("95814", locations.get(0).getZipCode());
		// A field missing from an entry comes back as an empty string rather than null.
		assertEquals("", locations.get(1).getZipCode());
	}

	@Test
	public void nullMeansNoLocations() {
		PayLocationHandler handler = new PayLocationHandler();
		handler.setParserObjIntoObj("null");
		assertTrue(handler.fetchJobsList().isEmpty());
	}
}

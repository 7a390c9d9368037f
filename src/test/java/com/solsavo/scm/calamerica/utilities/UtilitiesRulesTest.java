/*
 * Pins down rules of small helpers the screens use: which typed edits an input filter accepts, how
 * a two-way map resolves keys and values after an overwrite, how a time is shown in 12-hour form,
 * and that a downloaded image is still shown after the server stops.
 */
package com.solsavo.scm.calamerica.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.text.SpannedString;
import android.widget.ImageView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.calamerica.AppTestCase;

import org.junit.Test;

/** The rules of the app's own small tools that the jobs' screens rest on. */
public class UtilitiesRulesTest extends AppTestCase {

	@Test
	public void minMaxFilterLetsThroughOnlyNumbersWithinBothBounds() {
		InputFilterMinMax filter = new InputFilterMinMax("1", "200");
		// Arguments follow InputFilter.filter: source, its start and end, the current text, and
		// the dest range being replaced. Null keeps the edit and "" rejects it, so "0" inserted at
		// 2 in "15" makes 150, which lies within 1..200.
		assertNull(filter.filter("0", 0, 1, new SpannedString("15"), 2, 2)); // 150
		// Deleting the last character of "200" leaves 20, which is still in range.
		assertNull(filter.filter("", 0, 0, new SpannedString("200"), 2, 3)); // 20
		// Appending "1" to "20" makes 201, above the upper bound, so the edit is refused.
		assertEquals("", filter.filter("1", 0, 1, new SpannedString("20"), 2, 2)); // 201
		// A lone dot and a letter are not numbers, so both are refused.
		assertEquals("", filter.filter(".", 0, 1, new SpannedString(""), 0, 0));
		assertEquals("", filter.filter("a", 0, 1, new SpannedString("1"), 1, 1));
	}

	@Test
	public void bidirectionalMapReadsBothWaysWithTheLastPutWinning() {
		BidirectionalMap<String, String> cities = new BidirectionalMap<>();
		cities.put("12", "Bayview");
		cities.put("14", "Harbor");
		// Putting key 12 again replaces Bayview, and getKey then finds 12 through the new value.
		cities.put("12", "Elmwood");
		assertEquals("Elmwood", cities.get("12"));
		assertEquals("14", cities.getKey("Harbor"));
		assertEquals("12", cities.getKey("Elmwood"));
		assertNull(cities.get("99"));
	}

	@Test
	public void convert24to12hrsGivesAMForAMorningHourAndPMForNoonAndAfter() {
		// Minutes are dropped: 09:30 comes back as 09:00 AM.
		assertEquals("09:00 AM", Constant.convert24to12hrs("09:30"));
		assertEquals("12:00 PM", Constant.convert24to12hrs("12:00"));
		assertEquals("02:00 PM", Constant.convert24to12hrs("14:30"));
	}

	@Test
	public void imageLoaderKeepsADownloadedImageForTheNextLoaderWithoutTheServer() {
		String url = portal.data().hostUrl() + "portalservice/Download/?imagename=tip1.png&path=tips";
		ImageView first = new ImageView(app);
		new ImageLoader(app).DisplayImage(url, first);
		waitUntil("the downloaded image", () -> first.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() != placeholderWidth());

		// With the server stopped, the second loader can only show the picture from what the first
		// one stored.
		portal.stop();
		ImageView second = new ImageView(app);
		new ImageLoader(app).DisplayImage(url, second);
		waitUntil("the image from the disk cache", () -> ((BitmapDrawable) second.getDrawable()).getBitmap()
				.sameAs(((BitmapDrawable) first.getDrawable()).getBitmap()));
		assertTrue(((BitmapDrawable) second.getDrawable()).getBitmap().getWidth() > 0);
	}

	/**
	 * Width of the no_image drawable. A bitmap of any other width is taken to be the downloaded
	 * image.
	 */
	private int placeholderWidth() {
		return ((BitmapDrawable) app.getResources().getDrawable(com.solsavo.scm.calamerican.R.drawable.no_image)).getBitmap().getWidth();
	}
}

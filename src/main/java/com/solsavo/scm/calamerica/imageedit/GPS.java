package com.solsavo.scm.calamerica.imageedit;

public class GPS {

	private static StringBuilder sb = new StringBuilder(20);

	/**
	 * Returns a reference to the latitude. e.g. N for North, S for South
	 * 
	 * @param latitude double
	 * @return reference, N or S.
	 */
	public static String latitudeRef(double latitude) {
		// Zero and positive values map to N.
		return latitude < 0.0d ? "S" : "N";
	}

	/**
	 * Returns a reference to the longitude. e.g W for West, E for East.
	 * 
	 * @param longitude double
	 * @return reference, W or E.
	 */
	public static String longitudeRef(double longitude) {
		// Zero and positive values map to E.
		return longitude < 0.0d ? "W" : "E";
	}

	/**
	 * convert latitude into DMS (degree minute second) format. For instance<br/>
	 * -79.948862 becomes<br/>
	 *  79/1,56/1,55903/1000<br/>
	 * It works for latitude and longitude<br/>
	 * 
	 * @param latitude could be longitude.
	 * @return the DMS string.
	 */
	public static final String convert(double latitude) {
		// The sign is dropped here, so the hemisphere must come from latitudeRef or longitudeRef.
		// For example, 79.948862 gives 79 degrees, 0.948862*60 = 56.93172 gives 56 minutes, and
		// 0.93172*60 = 55.9032 gives 55903 thousandths of a second.
		latitude = Math.abs(latitude);
		int degree = (int) latitude;
		latitude *= 60;
		latitude -= (degree * 60.0d);
		int minute = (int) latitude;
		latitude *= 60;
		latitude -= (minute * 60.0d);
		int second = (int) (latitude * 1000.0d);

		// The shared builder is cleared before each use.
		sb.setLength(0);
		sb.append(degree);
		sb.append("/1,");
		sb.append(minute);
		sb.append("/1,");
		sb.append(second);
		sb.append("/1000,");
		return sb.toString();
	}
}

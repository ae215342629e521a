package com.jalrovio.drikastrolib.data;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * A class which holds Panchang related data
 * of a record.
 * <p/>
 */

public final class CityLocation implements Serializable {
	private DecimalFormat decimalFormat;
	public int tithiIndex;
	public String dateText;
	public String dateSummary;
	public String tithiText;
	public String yogaText;
	public String karanaText;
	public String sunriseText;
	public String sunsetText;
	public String moonriseText;
	public String moonsetText;
	public String riseSetSummary;
    public String festivalName;
    public String yogaName;
    public String nakshatraName;
    public String moonSign;
    public double moonLongitude;
	public double sunLongitude;
	public double latitude;
	public double longitude;

	public static String formatDegrees(float fmDegrees, String degChar) {
		float minutes = (fmDegrees % 1) * 60;
		String text = Integer.toString((int) fmDegrees) + "|";
		text += Integer.toString((int) minutes) + "|";
		float seconds = (minutes % 1) * 60;
		text += Integer.toString((int) seconds) + "|";
		text += degChar;
		return text;
	}

	/**
	 * Constructor for CityLocation.
	 */
	public CityLocation() {
		tithiIndex = 0;
        festivalName = "";
		moonSign = "";
        nakshatraName = "";
        yogaName = "";
		moonLongitude = 0;
		sunLongitude = 0;
		latitude = 0;
        longitude = 0;
		decimalFormat = new DecimalFormat("#.00");
	}

	private static void buildDateSummary(CityLocation foo) {
		foo.dateSummary = foo.dateText;
		foo.dateSummary += "|" + foo.tithiText;
		foo.dateSummary += "|" + foo.yogaText;
		foo.dateSummary += "|" + foo.karanaText;
	}

	private static void buildRiseSetSummary(CityLocation foo) {
		foo.riseSetSummary = foo.sunriseText;
		foo.riseSetSummary += "|" + foo.moonriseText;
		foo.riseSetSummary += "|" + foo.sunsetText;
		foo.riseSetSummary += "|" + foo.moonsetText;
	}

	@Override
	public boolean equals(Object o) {
		if (! (o instanceof CityLocation)) {
			return false;
		}
		CityLocation foo = (CityLocation) o;
		int sunDegrees = (int) sunLongitude;
		int otherSunDegrees = (int) foo.sunLongitude;
		String text1 = decimalFormat.format(moonLongitude);
		String text2 = decimalFormat.format(foo.moonLongitude);

		if (dateSummary == null) {
			buildDateSummary(this);
		}
		if (riseSetSummary == null) {
			buildRiseSetSummary(this);
		}
		if (foo.dateSummary == null) {
			buildDateSummary(foo);
		}
		if (foo.riseSetSummary == null) {
			buildRiseSetSummary(foo);
		}

		return (dateSummary.equals(foo.dateSummary) &&
				riseSetSummary.equals(foo.riseSetSummary) &&
				(sunDegrees == otherSunDegrees) &&
				text1.equals(text2) &&
                festivalName.equals(foo.festivalName) &&
				moonSign.equals(foo.moonSign) &&
                nakshatraName.equals(foo.nakshatraName) &&
				yogaName.equals(foo.yogaName));
	}

	@Override
	public int hashCode() {
		int hashC = 37;
		if (dateSummary == null) {
			buildDateSummary(this);
		}
		if (riseSetSummary == null) {
			buildRiseSetSummary(this);
		}

		hashC += dateSummary.hashCode();
		hashC += riseSetSummary.hashCode();
		hashC += (int) sunLongitude;
		hashC += decimalFormat.format(moonLongitude).hashCode();
        hashC += festivalName.hashCode();
		hashC += moonSign.hashCode();
        hashC += nakshatraName.hashCode();
        hashC += yogaName.hashCode();
		return hashC;
	}
}

/*
 * Holds one city's place and time data and defines equality over it. equals and hashCode compare
 * the pipe-joined latitude and longitude text, the elevation in whole meters, the timezone offset
 * rounded to two decimals, and the timezone, city, state and country strings. If a text field is
 * still null, both methods first build it from its degree, minute, second and direction parts.
 * From then on the built text is reused, so later changes to the parts are not seen until the text
 * is set back to null.
 */
package com.jalrovio.drikastrolib.data;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * A class which holds the user's city: its id, names, coordinates,
 * elevation and timezone.
 * <p/>
 */

public final class CityLocation implements Serializable {
	private DecimalFormat decimalFormat;
	public int locationId;
	public String latitudeDegrees;
	public String latitudeText;
	public String latitudeMinutes;
	public String latitudeSeconds;
	public String latitudeDirection;
	public String longitudeDegrees;
	public String longitudeSeconds;
	public String longitudeMinutes;
	public String longitudeDirection;
	public String longitudeText;
    public String timezone;
    public String country;
    public String state;
    public String city;
    public double timezoneOffset;
	public double elevation;
	public double longitude;
	public double latitude;

	/**
	 * Splits a decimal degree value into whole degrees, minutes and seconds joined by pipes. For
	 * example, 12.5 with "N" gives minutes 30.0 and seconds 0.0, so the result is "12|30|0|N". The
	 * int casts truncate toward zero, and % keeps the sign of a negative input, so the minutes and
	 * seconds of a negative value carry the minus sign too.
	 */
	public static String formatDegrees(float degrees, String direction) {
		float minutes = (degrees % 1) * 60;
		String text = Integer.toString((int) degrees) + "|";
		text += Integer.toString((int) minutes) + "|";
		float seconds = (minutes % 1) * 60;
		text += Integer.toString((int) seconds) + "|";
		text += direction;
		return text;
	}

	/**
	 * Constructor for CityLocation.
	 */
	public CityLocation() {
		locationId = 0;
        timezone = "";
		city = "";
        state = "";
        country = "";
		timezoneOffset = 0;
		elevation = 0;
		longitude = 0;
        latitude = 0;
		// The pattern "#.00" fixes two decimals, so 5.5 becomes "5.50" and 0.5 becomes ".50";
		// equals and hashCode compare offsets through this text.
		decimalFormat = new DecimalFormat("#.00");
	}

	/**
	 * Joins the parts in the order degrees, minutes, seconds, direction, the same layout
	 * formatDegrees produces.
	 */
	private static void buildLatitudeText(CityLocation location) {
		location.latitudeText = location.latitudeDegrees;
		location.latitudeText += "|" + location.latitudeMinutes;
		location.latitudeText += "|" + location.latitudeSeconds;
		location.latitudeText += "|" + location.latitudeDirection;
	}

	private static void buildLongitudeText(CityLocation location) {
		location.longitudeText = location.longitudeDegrees;
		location.longitudeText += "|" + location.longitudeMinutes;
		location.longitudeText += "|" + location.longitudeSeconds;
		location.longitudeText += "|" + location.longitudeDirection;
	}

	@Override
	public boolean equals(Object o) {
		if (! (o instanceof CityLocation)) {
			return false;
		}
		CityLocation other = (CityLocation) o;
		// The casts truncate, so elevations of 10.2 and 10.9 count as equal.
		int elevationMeters = (int) elevation;
		int otherElevationMeters = (int) other.elevation;
		String offsetText = decimalFormat.format(timezoneOffset);
		String otherOffsetText = decimalFormat.format(other.timezoneOffset);

		if (latitudeText == null) {
			buildLatitudeText(this);
		}
		if (longitudeText == null) {
			buildLongitudeText(this);
		}
		// Also fills the other object's missing text, so equals can change the object it is given.
		if (other.latitudeText == null) {
			buildLatitudeText(other);
		}
		if (other.longitudeText == null) {
			buildLongitudeText(other);
		}

		return (latitudeText.equals(other.latitudeText) &&
				longitudeText.equals(other.longitudeText) &&
				(elevationMeters == otherElevationMeters) &&
				offsetText.equals(otherOffsetText) &&
                timezone.equals(other.timezone) &&
				city.equals(other.city) &&
                state.equals(other.state) &&
				country.equals(other.country));
	}

	@Override
	public int hashCode() {
		// Uses the same truncated elevation and rounded offset text as equals, so equal objects
		// get equal sums.
		int hashC = 37;
		if (latitudeText == null) {
			buildLatitudeText(this);
		}
		if (longitudeText == null) {
			buildLongitudeText(this);
		}

		hashC += latitudeText.hashCode();
		hashC += longitudeText.hashCode();
		hashC += (int) elevation;
		hashC += decimalFormat.format(timezoneOffset).hashCode();
        hashC += timezone.hashCode();
		hashC += city.hashCode();
        hashC += state.hashCode();
        hashC += country.hashCode();
		return hashC;
	}
}

package com.jalrovio.diwali;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toolbar;

import com.jalrovio.diwali.main.DpMainActivity;
import com.jalrovio.diwali.web.DpWebViewActivity;
import com.jalrovio.drikastrolib.calendar.CalendarState;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Diwali puja calendar, the Lakshmi Puja and the Dhanteras muhurta, from the almanac stand-in server.
 */
public class AlmanacTest extends AppTestCase {

	/** Starts the home screen and taps the dashboard card. */
	private static DpMainActivity openCard(int card) {
		DpMainActivity home = launchHome(null);
		home.findViewById(card).findViewById(R.id.relative_layout_cardview).performClick();
		settle();
		return home;
	}

	private static void click(DpMainActivity home, int id) {
		home.findViewById(id).performClick();
		settle();
	}

	/** Picks the toolbar's menu item. */
	private static void pick(DpMainActivity home, int item) {
		((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
		settle();
	}

	private static String text(DpMainActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private static List<String> texts(DpMainActivity home, int id) {
		return texts(home.getWindow().getDecorView(), id);
	}

	/** The texts of the shown views with the id, in screen order. */
	private static List<String> texts(View root, int id) {
		List<String> found = new ArrayList<>();
		// Hidden and gone views are skipped together with their children, so views of pages not on
		// screen do not count.
		if (root.getVisibility() != View.VISIBLE) {
			return found;
		}
		if (root.getId() == id) {
			// Any view with this id must be a TextView, or the cast throws.
			found.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return found;
	}

	private static String content(DpMainActivity home, int id) {
		// Only views under the content frame count. The result is the list's toString, e.g. "[a,
		// b]".
		return texts(home.findViewById(R.id.layout_content_frame), id).toString();
	}

	/** The year of today, as the app reads it. */
	private static int thisYear() {
		// Read from the clock at call time, so the expected year follows the day the tests run.
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** Moves the screen to the year with the toolbar's date picker, as a user does. */
	private static void chooseYear(DpMainActivity home, int year) {
		pick(home, R.id.action_choose_date);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Only the year is asserted after this pick.
		picker.updateDate(year, Calendar.MARCH, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** The calendar shows the year in its navigator and the first festival's day and month; a year without data no festival. */
	private static void assertYear(DpMainActivity home, int year) {
		assertEquals(Integer.toString(year), text(home, R.id.textview_navi_date));
		// Only 2026 and 2027 have festival data here. Other years show only the description row.
		if (year != 2026 && year != 2027) {
			assertEquals("[D]", rows(home).toString());
			return;
		}
		// get(0) is the first festival: 5 November 2026, or 26 October 2027.
		assertEquals(year == 2026 ? "05" : "26", texts(home, R.id.textview_event_gregorian_big_day).get(0));
		assertEquals(year == 2026 ? "November 2026" : "October 2027", texts(home, R.id.textview_gregorian_month).get(0));
	}

	/** The calendar card lists the year's festivals; next, long press, the date picker and go to today change the year. */
	@Test
	public void calendarListsTheFestivalsYearByYear() {
		DpMainActivity home = openCard(R.id.cardview_diwali_calendar);
		assertEquals("Diwali Puja Calendar", text(home, R.id.textview_title_bar_app_name));
		int today = thisYear();
		assertYear(home, today);
		chooseYear(home, 2026);
		assertYear(home, 2026);
		assertEquals(Arrays.asList("Govatsa Dwadashi", "Dhanteras", "Narak Chaturdashi", "Lakshmi Puja",
				"Govardhan Puja", "Bhai Dooj"), texts(home, R.id.textview_event_title));
		// Index 3 is Lakshmi Puja in the title list above.
		assertEquals("Kartika, Krishna Amavasya", texts(home, R.id.textview_event_regional_date).get(3));

		click(home, R.id.layout_navi_next);
		assertYear(home, 2027);

		chooseYear(home, today + 1);
		assertYear(home, today + 1);
		// Long press on the navigator date returns from today + 1 to the current year and shows a
		// toast.
		home.findViewById(R.id.textview_navi_date).performLongClick();
		settle();
		assertYear(home, today);
		assertEquals("Showing the current year", ShadowToast.getTextOfLatestToast());

		// A data year other than today, so that go to today has a year to come back from.
		int other = today == 2027 ? 2026 : 2027;
		chooseYear(home, other);
		assertYear(home, other);

		pick(home, R.id.action_goto_today);
		assertYear(home, today);
	}

	/** A festival's popup opens the Lakshmi Puja muhurta for Lakshmi Puja, and the festival's web page for the others. */
	@Test
	public void festivalPopupOpensItsMuhurtaOrWebPage() {
		DpMainActivity home = openCard(R.id.cardview_diwali_calendar);
		chooseYear(home, 2026);
		ViewGroup list = (ViewGroup) ((ViewGroup) home.findViewById(R.id.recycler_view_year_festivals)).getChildAt(0);
		// Rows run F, F, A, F, F, so row 4 is the fourth festival, Lakshmi Puja.
		list.getChildAt(4).findViewById(R.id.cardview_event_row).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("Lakshmi Puja", popup.getMenu().getItem(0).getTitle().toString());
		// 6281 is one of the ids FestivalMenuClickListener sends to the muhurta screen rather than
		// a web page.
		popup.getMenu().performIdentifierAction(6281, 0);
		settle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.tab_layout_muhurta).getVisibility());
		assertEquals("17:58 to 19:54", texts(home, R.id.textview_puja_muhurta_time).get(0));

		home.onBackPressed();
		settle();
		list = (ViewGroup) ((ViewGroup) home.findViewById(R.id.recycler_view_year_festivals)).getChildAt(0);
		list.getChildAt(0).findViewById(R.id.cardview_event_row).performClick();
		// 6270 is not a muhurta id, so the listener starts DpWebViewActivity.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(6270, 0);
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(DpWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("kDpWebPageURL"),
				page.getStringExtra("kDpWebPageURL").startsWith("/diwali/govatsa-dwadashi-date-time.html?geoname-id="));
	}

	/** The calendar's rows: a native ad every third row from the third, each with its ad, the page description last, festivals elsewhere. */
	@Test
	public void calendarPlacesAdAndDescriptionRows() {
		DpMainActivity home = openCard(R.id.cardview_diwali_calendar);
		chooseYear(home, 2026);
		// An ad follows every two festivals. Six festivals give ads at rows 2, 5 and 8, and the
		// description comes last, ten rows in all.
		assertEquals("[F, F, A, F, F, A, F, F, A, D]", rows(home).toString());
		ViewGroup list = (ViewGroup) ((ViewGroup) home.findViewById(R.id.recycler_view_year_festivals)).getChildAt(0);
		for (int i : new int[] { 2, 5, 8 }) {
			assertEquals("Test Ad", ((TextView) list.getChildAt(i).findViewById(R.id.ad_headline)).getText().toString());
		}
	}

	/** The kind of each row of the calendar's list: festival, ad or description. */
	private static List<String> rows(DpMainActivity home) {
		ViewGroup list = (ViewGroup) ((ViewGroup) home.findViewById(R.id.recycler_view_year_festivals)).getChildAt(0);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			int id = list.getChildAt(i).getId();
			// Every row that is neither an ad nor the description counts as a festival.
			rows.add(id == R.id.native_ad_placeholder ? "A" : id == R.id.layout_calendar_description ? "D" : "F");
		}
		return rows;
	}

	/** A year without data shows the network error, but not the year next to the current one; the list keeps its description. */
	@Test
	public void yearWithoutDataShowsTheNetworkError() {
		DpMainActivity home = openCard(R.id.cardview_diwali_calendar);
		// Steps away from the current year on a side without data (2026 and 2027 have it); no new error next to it.
		int step = thisYear() - 1 < 2026 ? -1 : 1;
		// Whatever alert is latest before stepping. The neighbouring year must not replace it.
		AlertDialog opened = ShadowAlertDialog.getLatestAlertDialog();
		click(home, step < 0 ? R.id.layout_navi_previous : R.id.layout_navi_next);
		assertEquals(Integer.toString(thisYear() + step), text(home, R.id.textview_navi_date));
		assertSame(opened, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("[D]", rows(home).toString());

		click(home, step < 0 ? R.id.layout_navi_previous : R.id.layout_navi_next);
		assertEquals(Integer.toString(thisYear() + 2 * step), text(home, R.id.textview_navi_date));
		// Two steps away, a new alert shows the parse-error message.
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(opened, error);
		assertTrue(error.isShowing());
		assertEquals(home.getString(R.string.string_json_parse_error), shadowOf(error).getMessage().toString());
	}

	/** The muhurta card shows the Pradosh and Mahanishita Kaal muhurta, the second tab the fixed-lagna muhurta, year by year. */
	@Test
	public void lakshmiPujaMuhurtaInTwoTabsYearByYear() {
		DpMainActivity home = openCard(R.id.cardview_diwali_muhurta);
		assertEquals("Lakshmi Puja Muhurta", text(home, R.id.textview_title_bar_app_name));
		assertEquals(Integer.toString(thisYear()), text(home, R.id.textview_navi_date));
		chooseYear(home, 2026);
		assertEquals("2026", text(home, R.id.textview_navi_date));
		assertEquals("[Pradosh Kaal Muhurta, Mahanishita Kaal Muhurta]", content(home, R.id.textview_muhurta_header_title));
		// Times past midnight are written from 24:00 on, e.g. 24:31+ for 00:31 of the next day.
		assertEquals("[17:58 to 19:54, 23:39 to 24:31+]", content(home, R.id.textview_puja_muhurta_time));
		// Three values per muhurta section, in section order: duration, kaal span, muhurta span.
		assertEquals("[1 Hour 56 Mins, 17:31 to 20:08, 17:58 to 19:54, 0 Hours 52 Mins, 23:39 to 24:31+, 24:29+ to 26:47+]",
				content(home, R.id.textview_puja_muhurta_element_value));

		click(home, R.id.layout_navi_next);
		assertEquals("2027", text(home, R.id.textview_navi_date));
		assertEquals("[18:38 to 20:14, 23:39 to 24:31+]", content(home, R.id.textview_puja_muhurta_time));

		((ViewGroup) home.findViewById(R.id.tab_layout_muhurta)).getChildAt(1).performClick();
		settle();
		// Switching tabs keeps the chosen year.
		assertEquals("2027", text(home, R.id.textview_navi_date));
		assertEquals("[Diwali Fixed Lagna Muhurta]", content(home, R.id.textview_muhurta_header_title));
		assertEquals("[08:39 to 10:57, 14:42 to 16:12, 18:38 to 20:34, 25:09+ to 27:27+]",
				content(home, R.id.textview_puja_muhurta_time));
		assertEquals("[Amavasya Tithi Begins - 05:52 on 29/10/2027]", content(home, R.id.textview_muhurta_tithi_begin));
	}

	/** The Dhanteras card shows the Pradosh Kaal muhurta of Dhanteras, year by year. */
	@Test
	public void dhanterasMuhurtaYearByYear() {
		DpMainActivity home = openCard(R.id.cardview_dhanteras_muhurta);
		assertEquals("Dhanteras Muhurta", text(home, R.id.textview_title_bar_app_name));
		assertEquals(Integer.toString(thisYear()), text(home, R.id.textview_navi_date));
		chooseYear(home, 2026);
		assertEquals("2026", text(home, R.id.textview_navi_date));
		assertEquals("[06]", content(home, R.id.textview_gegorian_day));
		assertEquals("[18:06 to 20:02]", content(home, R.id.textview_puja_muhurta_time));
		assertEquals("[Trayodashi Tithi Begins - 10:30 on 06/11/2026]", content(home, R.id.textview_muhurta_tithi_begin));

		click(home, R.id.layout_navi_next);
		assertEquals("2027", text(home, R.id.textview_navi_date));
		assertEquals("[27]", content(home, R.id.textview_gegorian_day));
		assertEquals("[18:46 to 20:16]", content(home, R.id.textview_puja_muhurta_time));
	}

	/** Muhurta lines: hour/minute codes become words, "none" codes their text, lagna codes the hint under the time. */
	@Test
	public void muhurtaLinesRenderTheirCodes() {
		DpMainActivity home = openCard(R.id.cardview_diwali_muhurta);
		chooseYear(home, 2026);
		ViewGroup tabs = home.findViewById(R.id.tab_layout_muhurta);
		tabs.getChildAt(1).performClick();
		settle();
		assertEquals("[Morning, Afternoon, Evening, Midnight]", content(home, R.id.textview_puja_muhurta_time_hint));
		assertEquals("[2 Hours 18 Mins, 1 Hour 30 Mins, 1 Hour 56 Mins, 2 Hours 18 Mins]",
				content(home, R.id.textview_puja_muhurta_duration_time));

		// The first tab is shown again before stepping, so the year change is checked there.
		tabs.getChildAt(0).performClick();
		settle();
		click(home, R.id.layout_navi_next);
		click(home, R.id.layout_navi_next);
		// Two steps from 2026 reach 2028, whose data holds the "None" and "Not applicable" codes.
		assertEquals("2028", text(home, R.id.textview_navi_date));
		assertEquals("[18:58 to 20:49, None]", content(home, R.id.textview_puja_muhurta_time));
		assertEquals("[Sthir Lagna]", content(home, R.id.textview_puja_muhurta_time_hint));
		assertEquals("[Duration, Pradosh Kaal, Vrishabha Kaal, Mahanishita Kaal, Simha Kaal]",
				content(home, R.id.textview_puja_muhurta_element_title));
		assertEquals("[1 Hour 51 Mins, 17:55 to 20:25, 18:58 to 20:49, 23:42 to 24:32+, Not applicable]",
				content(home, R.id.textview_puja_muhurta_element_value));
	}

	/** CalendarState.addToDate keeps the chosen day within a shorter month, and the day itself where the month has it. */
	@Test
	public void addToDateKeepsTheDayWithinTheMonth() {
		CalendarState state = new CalendarState(context());
		GregorianCalendar january = new GregorianCalendar(2027, Calendar.JANUARY, 31);
		state.setBaseDate(january);
		state.setCurrentDate(january);
		// 31 January plus one month clamps to 28 February 2027 rather than rolling into March.
		GregorianCalendar february = state.addToDate(1, Calendar.MONTH);
		assertEquals(Calendar.FEBRUARY, february.get(Calendar.MONTH));
		assertEquals(28, february.get(Calendar.DAY_OF_MONTH));
		// Two months are added to the January date again, not to the February result, giving 31
		// March.
		GregorianCalendar march = state.addToDate(2, Calendar.MONTH);
		assertEquals(Calendar.MARCH, march.get(Calendar.MONTH));
		assertEquals(31, march.get(Calendar.DAY_OF_MONTH));
		// 2027 plus one year.
		assertEquals(2028, state.addToDate(1, Calendar.YEAR).get(Calendar.YEAR));
	}
}

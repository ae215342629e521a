/*
 * Drives the app's home activity under Robolectric and checks where each dashboard card, drawer
 * item, menu item, link and Back press leads. Tests launch the main activity, click through the
 * two click helpers, and idle the main looper so posted work and fragment changes finish. They
 * then check the toolbar title, the next started intent, toasts, a web view's last loaded URL or
 * the recorded analytics hits. Cards are found by their include id plus the inner card layout, and
 * drawer items by their shown text, so renaming a layout id or a string breaks the lookups. The
 * link tests resolve intents through the package manager, so they follow the manifest's intent
 * filters.
 */
package com.jalrovio.diwali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jalrovio.diwali.anchor.AnchorUtils;
import com.jalrovio.diwali.anchor.ScreenId;
import com.jalrovio.diwali.main.DpMainActivity;
import com.jalrovio.diwali.web.DpWebViewActivity;
import com.jalrovio.drikastrolib.app.DaApplication;
import com.jalrovio.drikastrolib.settings.DaSettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home dashboard and navigation, the web pages, legends, fireworks, opening from a link, ads and analytics.
 */
public class HomeTest extends AppTestCase {

	/** Clicks the card of the given include id on the screen shown. */
	private static void clickCard(Activity activity, int cardId) {
		// The click goes to the relative_layout_cardview inside the include, not to the include
		// root. Idling afterwards lets the screen change commit before the caller reads the title.
		activity.findViewById(cardId).findViewById(R.id.relative_layout_cardview).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the drawer item that shows the given title. */
	private static void clickDrawer(Activity activity, int titleId) {
		// The title is read from resources, so the lookup follows the current locale. If no item
		// matches, findText returns null and performClick throws a NullPointerException.
		findText(activity.findViewById(R.id.app_navigation_view), activity.getString(titleId)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Searches the view tree depth-first, visiting children in index order. It returns the first
	 * CheckedTextView whose text equals the given string, so with duplicate titles the earliest in
	 * the tree wins. It returns null when nothing matches.
	 */
	private static View findText(View view, String text) {
		// Only CheckedTextView counts, so a plain TextView with the same text, such as a drawer
		// header, is never returned.
		if (view instanceof CheckedTextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Every dashboard card and drawer item opens its screen, and Back returns home. */
	@Test
	public void cardsAndDrawerItemsOpenTheirScreens() {
		DpMainActivity home = launchHome(null);
		String homeTitle = home.getString(R.string.anchor_home_toolbar_title);
		assertEquals(homeTitle, title(home));
		// Each row pairs a card's include id with the toolbar title string that its screen must
		// show.
		int[][] cards = { { R.id.cardview_diwali_calendar, R.string.anchor_diwali_calendar },
				{ R.id.cardview_diwali_muhurta, R.string.anchor_diwali_muhurta },
				{ R.id.cardview_dhanteras_muhurta, R.string.anchor_dhanteras_muhurta },
				{ R.id.cardview_diwali_puja_vidhi, R.string.anchor_diwali_puja_vidhi },
				{ R.id.cardview_diwali_rangoli, R.string.anchor_diwali_rangoli },
				{ R.id.cardview_diwali_deities, R.string.anchor_diwali_deities },
				{ R.id.cardview_diwali_greetings, R.string.anchor_diwali_greetings },
				{ R.id.cardview_diwali_mantra, R.string.anchor_diwali_mantra },
				{ R.id.cardview_diwali_legends, R.string.anchor_diwali_legends },
				{ R.id.cardview_lyrics, R.string.anchor_devotional_lyrics },
				{ R.id.cardview_diwali_fireworks, R.string.anchor_diwali_fireworks } };
		// Every card is opened and then backed out of, so each pass starts from home. A screen
		// that did not return home on Back would fail here rather than shift the later checks.
		for (int[] card : cards) {
			clickCard(home, card[0]);
			assertEquals(home.getString(card[1]), title(home));
			home.onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(homeTitle, title(home));
		}
		// Each row pairs a card with the view id of the page it should start. These cards do not
		// change home's screen; they start the web view activity and carry the page's view id in
		// the kDpViewId extra.
		int[][] pages = { { R.id.cardview_diwali_remedies, R.id.kViewDiwaliRemedies },
				{ R.id.cardview_lakshmi_puja_samagri, R.id.kViewLakshmiPujaSamagri },
				{ R.id.cardview_lakshmi_symbols, R.id.kViewLakshmiSymbols },
				{ R.id.cardview_diwali_info, R.id.kViewDiwaliInfo } };
		for (int[] page : pages) {
			clickCard(home, page[0]);
			// getNextStartedActivity removes the intent from the queue, so each pass sees only the
			// intent from its own click.
			Intent web = shadowOf(home).getNextStartedActivity();
			assertEquals(DpWebViewActivity.class.getName(), web.getComponent().getClassName());
			// The default of 0 makes a missing extra fail the comparison instead of throwing.
			assertEquals(page[1], web.getIntExtra("kDpViewId", 0));
			assertEquals(homeTitle, title(home));
		}
		// The last item, drawer_home, has no screen title of its own, so the check below expects
		// the home toolbar title for it.
		int[] drawer = { R.string.anchor_diwali_calendar, R.string.anchor_diwali_muhurta,
				R.string.anchor_diwali_puja_vidhi, R.string.anchor_diwali_rangoli, R.string.anchor_diwali_deities,
				R.string.anchor_diwali_greetings, R.string.anchor_diwali_mantra, R.string.drawer_home };
		DrawerLayout drawerLayout = home.findViewById(R.id.app_drawer_layout);
		for (int item : drawer) {
			// The drawer is reopened before every click, because each item click is expected to
			// close it again.
			drawerLayout.openDrawer(Gravity.START);
			clickDrawer(home, item);
			assertEquals(home.getString(item == R.string.drawer_home ? R.string.anchor_home_toolbar_title : item),
					title(home));
			assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
		}
	}

	/** Back on home asks for a second press (and forgets it after two seconds), then exits; Back closes an open drawer first. */
	@Test
	public void backTwiceOnHomeExits() {
		DpMainActivity home = launchHome(null);
		DrawerLayout drawer = home.findViewById(R.id.app_drawer_layout);
		drawer.openDrawer(Gravity.START);
		// With the drawer open, the first Back only closes it and shows no toast.
		home.onBackPressed();
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		assertNull(ShadowToast.getLatestToast());
		// The first Back on home shows the exit hint and keeps the activity alive.
		home.onBackPressed();
		assertEquals(home.getString(R.string.exit_app_help_string), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// Idling for 2100 ms, just past the two-second window, lets the pending reset run. The
		// next Back therefore counts as a first press again and only shows the hint.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		home.onBackPressed();
		assertFalse(home.isFinishing());
		// A second press within the window finishes the activity.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	/** The options menu opens the settings and exits the app. */
	@Test
	public void optionsMenuOpensSettingsAndExits() {
		DpMainActivity home = launchHome(null);
		// clickMenuItem returns true only when the activity handled the item.
		assertTrue(shadowOf(home).clickMenuItem(R.id.action_settings));
		assertEquals(DaSettingsActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(home.getString(R.string.anchor_home_toolbar_title), title(home));
		// The exit item is expected to end the process. This temporary SecurityManager turns that
		// into a SecurityException carrying the status, so the test can assert status 0 and keep
		// the test JVM running. checkPermission allows everything else, including the restore in
		// the finally block.
		SecurityManager host = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			shadowOf(home).clickMenuItem(R.id.action_exit_app);
			// This line is reached only if no exit was attempted.
			throw new AssertionError("the app did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// The original manager is restored even when an assertion fails, so later tests run
			// under the usual rules.
			System.setSecurityManager(host);
		}
		assertTrue(home.isFinishing());
	}

	/** A puja vidhi, deity or mantra card opens its page from the app's assets in the web view, titled. */
	@Test
	public void pagesOpenInTheWebView() {
		DpMainActivity home = launchHome(null);
		// Each row holds the anchor card, the sub-card on that anchor screen, the expected page
		// title and the string resource with the asset path.
		int[][] pages = { { R.id.cardview_diwali_puja_vidhi, R.id.cardview_second, R.string.anchor_lakshmi_puja_vidhi,
				R.string.tutorial_lakshmi_puja_vidhi_url },
				{ R.id.cardview_diwali_deities, R.id.cardview_first, R.string.anchor_diwali_deity_ashta_lakshmi,
						R.string.tutorial_deity_ashta_lakshmi_url },
				{ R.id.cardview_diwali_mantra, R.id.cardview_first, R.string.anchor_diwali_mantra,
						R.string.tutorial_diwali_mantras_url } };
		Intent opened = null;
		for (int[] page : pages) {
			clickCard(home, page[0]);
			String anchorTitle = title(home);
			clickCard(home, page[1]);
			// The sub-card starts another activity, so home keeps the anchor screen's title.
			assertEquals(anchorTitle, title(home));
			// peekNextStartedActivity leaves the intent queued for startNext. The copy kept here
			// ends up as the last row's intent, which the audio focus check below reuses.
			opened = shadowOf(home).peekNextStartedActivity();
			DpWebViewActivity web = startNext(home, DpWebViewActivity.class);
			assertEquals(home.getString(page[2]), title(web));
			WebView view = web.findViewById(R.id.webview_site_page);
			// The loaded URL is the asset scheme prefix followed by the path from the string
			// resource.
			assertEquals("file:///android_asset/" + home.getString(page[3]), shadowOf(view).getLastLoadedUrl());
			// Back returns home from the anchor screen, so the next row starts from the dashboard.
			home.onBackPressed();
		}
		// Paused, the page takes the audio focus from its media; resumed, it gives the focus back.
		ActivityController<DpWebViewActivity> page = Robolectric.buildActivity(DpWebViewActivity.class, opened).setup().pause();
		ShadowAudioManager audio = shadowOf((AudioManager) page.get().getSystemService(Context.AUDIO_SERVICE));
		// The listener is taken from the focus request made on pause. assertSame then requires
		// resume to abandon focus with that same instance, not just an equal one.
		AudioManager.OnAudioFocusChangeListener taken = audio.getLastAudioFocusRequest().listener;
		page.resume();
		assertSame(taken, audio.getLastAbandonedAudioFocusListener());
	}

	/** The drawer shares the app, rates it in the store, and opens the website and the social page. */
	@Test
	public void drawerSharesRatesAndOpensTheSites() {
		DpMainActivity home = launchHome(null);
		clickDrawer(home, R.string.drawer_share_app);
		// Sharing goes through a chooser that wraps an ACTION_SEND intent. Its text is the share
		// message, a space, then the store page of this package.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(home.getString(R.string.app_link_share_msg)
				+ " https://play.google.com/store/apps/details?id=com.jalrovio.diwali",
				share.getStringExtra(Intent.EXTRA_TEXT));
		// Rating opens the same store page directly with ACTION_VIEW.
		clickDrawer(home, R.string.drawer_rate_app);
		Intent rate = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.jalrovio.diwali"), rate.getData());
		clickDrawer(home, R.string.drawer_website);
		DpWebViewActivity site = startNext(home, DpWebViewActivity.class);
		String url = shadowOf((WebView) site.findViewById(R.id.webview_site_page)).getLastLoadedUrl();
		// Only the prefix up to utm_source= is checked, so the value after it can change without
		// failing the test.
		assertTrue(url, url.startsWith("https://www.almanac.example/?utm_source="));
		// After setup the website page's progress bar is GONE, while the social page's bar below
		// is still VISIBLE.
		assertEquals(View.GONE, site.findViewById(R.id.progress_bar).getVisibility());
		clickDrawer(home, R.string.drawer_social_page);
		DpWebViewActivity social = startNext(home, DpWebViewActivity.class);
		assertEquals("https://social.example/app-page",
				shadowOf((WebView) social.findViewById(R.id.webview_site_page)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, social.findViewById(R.id.progress_bar).getVisibility());
		// The drawer links leave home showing the dashboard title.
		assertEquals(home.getString(R.string.anchor_home_toolbar_title), title(home));
	}

	/** The legends card shows the legends in tabs; a tab shows its legend page. */
	@Test
	public void legendsShowInTabs() {
		DpMainActivity home = launchHome(null);
		clickCard(home, R.id.cardview_diwali_legends);
		settle();
		TabLayout tabs = home.findViewById(R.id.tab_layout_tutorial);
		String[] titles = home.getResources().getStringArray(R.array.tutorial_diwali_legends_tab_strings_map);
		// The tab strip must hold twelve tabs, and the first is labelled with the first entry of
		// the tab string array.
		assertEquals(12, tabs.getChildCount());
		assertEquals(titles[0], ((TextView) tabs.getChildAt(0)).getText().toString());
		// Tab indexes start at 0 but page files start at 1: tab 0 loads legend_1, and clicking tab
		// 3 below selects pager item 3 and loads legend_4.
		assertEquals("file:///android_asset/legends/legend_1.html", shadowOf(
				(WebView) home.findViewById(R.id.webview_tutorial)).getLastLoadedUrl());
		tabs.getChildAt(3).performClick();
		settle();
		assertEquals(3, ((ViewPager) home.findViewById(R.id.view_pager_fragment_holder)).getCurrentItem());
		assertEquals("file:///android_asset/legends/legend_4.html", shadowOf(
				(WebView) home.findViewById(R.id.webview_tutorial)).getLastLoadedUrl());
	}

	/** The fireworks button hides itself, starts the confetti and plays the sound. */
	@Test
	public void fireworksButtonStartsConfettiAndSound() {
		// The host plays no media of its own: it is told the sound is there, and hands over the player made.
		final MediaPlayer[] sound = new MediaPlayer[1];
		// Every data source gets empty media info so the shadow player can prepare. The create
		// listener stores the player the screen makes in a one-slot array, because the lambda can
		// only capture an effectively final variable.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = player);
		DpMainActivity home = launchHome(null);
		clickCard(home, R.id.cardview_diwali_fireworks);
		ViewGroup content = home.findViewById(android.R.id.content);
		// The child count of the window content is taken before the click; confetti views added
		// there must raise it.
		int views = content.getChildCount();
		Button button = home.findViewById(R.id.button_firework);
		assertEquals(home.getString(R.string.label_firework), button.getText().toString());
		button.performClick();
		settle();
		// The button is INVISIBLE, not GONE, so it keeps its place in the layout.
		assertEquals(View.INVISIBLE, button.getVisibility());
		assertTrue(content.getChildCount() > views);
		assertTrue(sound[0].isPlaying());
		assertTrue(sound[0].isLooping());
	}

	/** Opens a link as Android does: in the activity the package manager resolves it to. */
	private static Activity openLink(String url) throws ClassNotFoundException {
		// Adding CATEGORY_BROWSABLE makes the intent match only filters that accept links opened
		// from a browser. resolveActivity returns null when none match, which the assertion
		// reports with the URL.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo target = context().getPackageManager().resolveActivity(link, 0);
		assertNotNull(url, target);
		// The activity class is loaded by the name the package manager resolved and is given the
		// link intent, as the system would launch it.
		Activity activity = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class),
				link).setup().get();
		settle();
		return activity;
	}

	/** A link to the Lakshmi Puja timings or the puja calendar opens that screen, even on a first launch. */
	@Test
	public void linkOpensItsScreen() throws ClassNotFoundException {
		// This link is opened before cityChosen() is called, which covers a first launch; the
		// screen must still open and not finish.
		Activity muhurta = openLink("https://www.almanac.example/diwali/festivals-lakshmipuja-timings.html");
		assertFalse(muhurta.isFinishing());
		assertEquals(muhurta.getString(R.string.anchor_diwali_muhurta), title(muhurta));
		cityChosen();
		Activity calendar = openLink("https://www.almanac.example/diwali/diwali-puja-calendar.html");
		assertEquals(calendar.getString(R.string.anchor_diwali_calendar), title(calendar));
		// A link path with no matching page falls back to the home screen.
		Activity other = openLink("https://www.almanac.example/diwali/");
		assertEquals(other.getString(R.string.anchor_home_toolbar_title), title(other));
	}

	/** The web view's placeholder gets the stand-in native ad; screens send screen-view hits. */
	@Test
	public void adsAndAnalyticsGoToTheirStandIns() {
		DpMainActivity home = launchHome(null);
		Tracker tracker = ((DaApplication) home.getApplication()).getTracker();
		// The last recorded hit is the newest one. In the Measurement Protocol, &t holds the hit
		// type and &cd the screen name.
		Map<String, String> hit = tracker.hits.get(tracker.hits.size() - 1);
		assertEquals("screenview", hit.get("&t"));
		assertEquals(home.getString(R.string.analytics_screen_app_dashboard), hit.get("&cd"));
		clickCard(home, R.id.cardview_lakshmi_symbols);
		DpWebViewActivity web = startNext(home, DpWebViewActivity.class);
		hit = tracker.hits.get(tracker.hits.size() - 1);
		assertEquals("screenview", hit.get("&t"));
		assertEquals(home.getString(R.string.analytics_screen_web_view), hit.get("&cd"));
		FrameLayout placeholder = web.findViewById(R.id.native_ad_placeholder);
		// The placeholder must hold exactly one child, the native ad view, whose headline reads
		// Test Ad.
		assertEquals(1, placeholder.getChildCount());
		UnifiedNativeAdView ad = (UnifiedNativeAdView) placeholder.getChildAt(0);
		assertEquals("Test Ad", ((TextView) ad.getHeadlineView()).getText().toString());
	}

	/** Every ScreenId code maps to its own view id and back, through the saved state; unknown codes go home. */
	@Test
	public void screenCodesAndViewIdsMapBothWays() {
		cityChosen();
		Set<Integer> viewIds = new HashSet<Integer>();
		for (ScreenId screen : ScreenId.values()) {
			assertEquals(screen, ScreenId.fromCode(screen.code));
			// HashSet.add returns false for a view id already seen, so two screens sharing an id
			// fail the test and name the screen.
			assertTrue(screen.name(), viewIds.add(AnchorUtils.getAnchorViewId(screen)));
			Intent intent = new Intent().putExtra("kDpSelectedPagerFragmentTag", screen.code);
			// Only create() runs, so the test checks that the tag from the intent reaches the
			// saved state unchanged. destroy() then releases each activity before the next screen.
			ActivityController<DpMainActivity> controller = Robolectric.buildActivity(DpMainActivity.class, intent)
					.create();
			android.os.Bundle saved = new android.os.Bundle();
			controller.saveInstanceState(saved);
			assertEquals(screen.name(), screen.code, saved.getInt("kDpSelectedPagerFragmentTag"));
			controller.destroy();
		}
		// An unmatched code such as 999 resolves to kAnchorHome instead of null.
		assertEquals(ScreenId.kAnchorHome, ScreenId.fromCode(999));
	}

	/** A new intent with a viewer tag shows that screen, one without a tag shows home; a rangoli collage goes back to the rangoli screen. */
	@Test
	public void newIntentAndBackFollowTheViewer() {
		DpMainActivity home = launchHome(null);
		// A new intent carrying a screen code switches the screen of the running activity; idling
		// lets the change commit.
		home.onNewIntent(new Intent().putExtra("kDpSelectedPagerFragmentTag", ScreenId.kDiwaliRangoli.code));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(home.getString(R.string.anchor_diwali_rangoli), title(home));
		// Back here keeps the rangoli title and shows the ninth category card, so it lands on the
		// rangoli category list, not on home.
		home.onBackPressed();
		assertEquals(home.getString(R.string.anchor_diwali_rangoli), title(home));
		assertTrue(home.findViewById(R.id.cardview_ninth).isShown());
		// An intent without the tag returns home.
		home.onNewIntent(new Intent().putExtra("other", 1));
		assertEquals(home.getString(R.string.anchor_home_toolbar_title), title(home));
	}
}

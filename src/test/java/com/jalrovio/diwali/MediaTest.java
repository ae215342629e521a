/*
 * Exercises the media screens reached from home: rangoli galleries and step pages, greeting
 * collages and single greetings, and devotional lyrics. Navigation tests click cards inside the
 * content frame, read grid and list rows by calling the adapters' getView directly, and move into
 * started activities through startNext. Lyrics screens are reached either through the list or by
 * building DpLyricsActivity with the four extras that openLyrics sets. Lyrics come from files
 * under the lyrics_data folder before the network. The last test calls the three HTML builders on
 * hand-written JSON and compares their exact markup.
 */
package com.jalrovio.diwali;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toolbar;

import com.jalrovio.diwali.main.DpMainActivity;
import com.jalrovio.diwali.views.activity.DpGreetingSingleViewActivity;
import com.jalrovio.diwali.views.activity.DpRangoliStepsViewActivity;
import com.jalrovio.diwali.views.activity.lyrics.DpLyricsActivity;
import com.jalrovio.drikastrolib.lyrics.CacheUtil;
import com.jalrovio.drikastrolib.lyrics.LyricsHtmlBuilder;
import com.jalrovio.drikastrolib.lyrics.NamesHtmlBuilder;
import com.jalrovio.drikastrolib.lyrics.StotramHtmlBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Media: rangoli, greetings and devotional lyrics.
 */
public class MediaTest extends AppTestCase {

	/**
	 * The search is limited to the given root's subtree, and settle() runs after the click so the
	 * next screen is in place before lookups.
	 */
	private static void clickCard(View root, int cardId) {
		root.findViewById(cardId).findViewById(R.id.relative_layout_cardview).performClick();
		settle();
	}

	/** Rangoli card, a category, a design's steps, and sharing its image. */
	@Test
	public void rangoliCategoryDesignStepsAndShare() throws IOException {
		DpMainActivity home = launchHome(new Intent());
		View content = home.findViewById(R.id.layout_content_frame);
		clickCard(content, R.id.cardview_diwali_rangoli);
		clickCard(content, R.id.cardview_first);
		GridView grid = content.findViewById(R.id.gridview_rangoli);
		// The first rangoli category holds 27 designs. Passing a null convertView makes the
		// adapter inflate a new row without the grid laying it out.
		assertEquals(27, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("Rangoli 1", ((TextView) first.findViewById(R.id.textview_rangoli)).getText().toString());
		first.findViewById(R.id.imageview_rangoli_container).performClick();
		DpRangoliStepsViewActivity steps = startNext(home, DpRangoliStepsViewActivity.class);
		assertEquals("Diwali Rangoli 1", title(steps));
		// Once the main image has loaded, the steps container's background is a BitmapDrawable.
		assertTrue(steps.findViewById(R.id.layout_steps_container).getBackground() instanceof BitmapDrawable);
		assertEquals(View.VISIBLE, steps.findViewById(R.id.button_share_image).getVisibility());
		steps.findViewById(R.id.button_share_image).performClick();
		settle();
		Intent chooser = shadowOf(steps).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Rangoli design for Diwali", share.getStringExtra(Intent.EXTRA_TEXT));
		// The shared image is a content URI; reading one byte shows the provider serves data for
		// it.
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
		try (InputStream stream = steps.getContentResolver().openInputStream(image)) {
			assertTrue(stream.read() >= 0);
		}
	}

	/** Greetings card, the collage, one greeting, and sharing it with the year in its caption. */
	@Test
	public void greetingCollageSingleAndShare() {
		DpMainActivity home = launchHome(new Intent());
		View content = home.findViewById(R.id.layout_content_frame);
		clickCard(content, R.id.cardview_diwali_greetings);
		GridView grid = content.findViewById(R.id.gridview_greetings);
		assertEquals(4, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("Happy Diwali", ((TextView) first.findViewById(R.id.textview_greetings)).getText().toString());
		first.findViewById(R.id.imageview_greetings_container).performClick();
		DpGreetingSingleViewActivity single = startNext(home, DpGreetingSingleViewActivity.class);
		assertEquals("Happy Diwali", ((TextView) single.findViewById(R.id.textview_greeting_title)).getText().toString());
		assertEquals("Diwali Wishes", ((TextView) single.findViewById(R.id.textview_greeting_description)).getText().toString());
		assertEquals(View.VISIBLE, single.findViewById(R.id.button_share_image).getVisibility());
		single.findViewById(R.id.button_share_image).performClick();
		settle();
		Intent share = shadowOf(single).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The expected caption is built from the clock at run time: a run in year Y expects "Happy
		// Diwali Y!".
		assertEquals("Happy Diwali " + Calendar.getInstance().get(Calendar.YEAR) + "!", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/*", share.getType());
	}

	/** Lyrics card, a deity's list, an aarti rendered in Hindi, then in English from the language menu. */
	@Test
	public void lyricsListTextAndLanguage() {
		DpMainActivity home = launchHome(new Intent());
		View content = home.findViewById(R.id.layout_content_frame);
		clickCard(content, R.id.cardview_lyrics);
		clickCard(content, R.id.cardview_first);
		ListView list = content.findViewById(R.id.lyrics_list_view);
		// The first deity's list holds four items, and row 0 is the aarti opened below.
		assertEquals(4, list.getAdapter().getCount());
		View aarti = list.getAdapter().getView(0, null, list);
		assertEquals("Om Jai Lakshmi Mata", ((TextView) aarti.findViewById(R.id.textview_cardview_title)).getText().toString());
		aarti.findViewById(R.id.cardview_lyrics_item).performClick();
		DpLyricsActivity lyrics = startNext(home, DpLyricsActivity.class);
		assertEquals("Om Jai Lakshmi Mata", title(lyrics));
		TextView text = lyrics.findViewById(R.id.textview_lyrics);
		assertTrue(text.getText().toString().startsWith("श्री लक्ष्मी जी की आरती"));
		assertEquals(View.VISIBLE, lyrics.findViewById(R.id.imageview_lyrics_end_decoration).getVisibility());
		((Toolbar) lyrics.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.language_option_menu, 0);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_language_english));
		settle();
		// The same TextView is refilled in place with the English text.
		assertTrue(text.getText().toString().startsWith("Shri Lakshmi Ji Ki Aarti"));
	}

	/** Each category's collage has its own count, a pressed image dims until the collage shows again, Back leads to the categories. */
	@Test
	public void collageCountsAndPressedImageOpacity() {
		// startHome returns the controller, so the test can pause and resume the activity and
		// check that the dimmed image is restored.
		ActivityController<DpMainActivity> controller = startHome(null);
		DpMainActivity home = controller.get();
		View content = home.findViewById(R.id.layout_content_frame);
		clickCard(content, R.id.cardview_diwali_rangoli);
		clickCard(content, R.id.cardview_third);
		assertEquals("Hridaya Kamalam Rangoli", title(home));
		GridView grid = content.findViewById(R.id.gridview_rangoli);
		assertEquals(5, grid.getAdapter().getCount());
		// Index 4 is the fifth design, so the first entry of the kDpRangoliInfoTags array ends in
		// 5.
		ImageView image = (ImageView) grid.getAdapter().getView(4, null, grid).findViewById(R.id.imageview_rangoli_container);
		image.performClick();
		assertEquals("Hridaya Kamalam Rangoli 5", shadowOf(home).getNextStartedActivity()
				.getStringArrayExtra("kDpRangoliInfoTags")[0]);
		// A pressed image drops to alpha 150 of 255. The pause and resume below bring it back to
		// 255.
		assertEquals(150, image.getImageAlpha());
		controller.pause().resume();
		assertEquals(255, image.getImageAlpha());

		// The first Back leaves the collage for the rangoli categories. The second returns home,
		// so the greetings card can be clicked next.
		home.onBackPressed();
		assertEquals(home.getString(R.string.anchor_diwali_rangoli), title(home));
		home.onBackPressed();
		settle();
		clickCard(content, R.id.cardview_diwali_greetings);
		grid = content.findViewById(R.id.gridview_greetings);
		image = (ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageview_greetings_container);
		image.performClick();
		assertEquals(150, image.getImageAlpha());
		controller.pause().resume();
		assertEquals(255, image.getImageAlpha());
	}

	/** A design whose main image the server lacks shows the network error, and Share then says it can't be had. */
	@Test
	public void missingRangoliImageShowsErrors() {
		DpMainActivity home = launchHome(new Intent());
		View content = home.findViewById(R.id.layout_content_frame);
		clickCard(content, R.id.cardview_diwali_rangoli);
		clickCard(content, R.id.cardview_first);
		GridView grid = content.findViewById(R.id.gridview_rangoli);
		// The second design (index 1) has no main image on the server.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageview_rangoli_container).performClick();
		DpRangoliStepsViewActivity steps = startNext(home, DpRangoliStepsViewActivity.class);
		assertEquals("The data could not be read. Please try again later.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The share button stays visible although the image failed to load. The click then only
		// shows a toast and starts nothing.
		assertEquals(View.VISIBLE, steps.findViewById(R.id.button_share_image).getVisibility());
		steps.findViewById(R.id.button_share_image).performClick();
		settle();
		assertEquals("The image could not be downloaded.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(steps).getNextStartedActivity());
	}

	/** In landscape the greeting and steps screens drop their ad holder and the lyrics go full screen. */
	@Test
	@Config(qualifiers = "land")
	public void landscapeHidesAdsAndStatusBar() {
		// The activity is built directly with the greeting_1 string array as its info tags,
		// skipping the collage.
		Intent greeting = new Intent(context(), DpGreetingSingleViewActivity.class)
				.putExtra("kDpGreetingsInfoTags", context().getResources().getStringArray(R.array.greeting_1));
		Activity single = Robolectric.buildActivity(DpGreetingSingleViewActivity.class, greeting).setup().get();
		assertEquals(View.GONE, single.findViewById(R.id.layout_native_ad_holder).getVisibility());
		// The first entry is the design title, as the collage test shows with
		// kDpRangoliInfoTags[0]; the other three are passed as the steps screen reads them.
		Intent design = new Intent(context(), DpRangoliStepsViewActivity.class)
				.putExtra("kDpRangoliInfoTags", new String[] { "Diwali Rangoli 1", "diwali", "diwali_rangoli_1",
						"https://media.almanac-app.example/android/diwali/rangoli/images/diwali/preview/mdpi/diwali_rangoli_1.jpg" });
		Activity steps = Robolectric.buildActivity(DpRangoliStepsViewActivity.class, design).setup().get();
		assertEquals(View.GONE, steps.findViewById(R.id.layout_native_ad_holder).getVisibility());
		DpLyricsActivity lyrics = openLyrics(R.id.kViewLyricsAarti, "aarti", "goddess-lakshmi", "om-jai-lakshmi-mata");
		// Masking with FLAG_FULLSCREEN tests just that bit in the window flags.
		assertTrue((lyrics.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(100, lyrics.findViewById(R.id.toolbar).getLayoutParams().height);
	}

	/**
	 * Opens a lyrics screen directly. The web API URL gets three query parameters, and
	 * appendQueryParameter encodes each value. The intent carries the view id, the list of
	 * category, icon name, deity and id, the id as the title, and the URL; settle() lets the load
	 * finish.
	 */
	private static DpLyricsActivity openLyrics(int viewId, String category, String deity, String id) {
		String url = Uri.parse("https://www.calendar-app.example/dp-api/lyrics/dp-lyrics-data.php").buildUpon()
				.appendQueryParameter("lyrics-category", category).appendQueryParameter("lyrics-subcategory", deity)
				.appendQueryParameter("lyrics-id", id).build().toString();
		Intent intent = new Intent(context(), DpLyricsActivity.class).putExtra("kDpViewId", viewId)
				.putExtra("kDpLyricsData", new ArrayList<>(Arrays.asList(category, "icon", deity, id)))
				.putExtra("kDpActionbarTitle", id).putExtra("kDpWebApiURL", url);
		DpLyricsActivity activity = Robolectric.buildActivity(DpLyricsActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	private static String lyricsText(DpLyricsActivity activity) {
		return ((TextView) activity.findViewById(R.id.textview_lyrics)).getText().toString();
	}

	/** The lyrics cache is read before the network, a text loaded from the network is cached, and with neither the network error closes the screen. */
	@Test
	public void lyricsCacheBeforeNetwork() throws Exception {
		// Cache files are serialized Strings named category_deity_id_language.dat, such as
		// aarti_goddess-lakshmi_om-jai-lakshmi-mata_hi.dat. The screen renders the cached HTML, so
		// the bold tags do not appear in the text.
		File folder = new File(context().getFilesDir(), "lyrics_data");
		folder.mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(
				new FileOutputStream(new File(folder, "aarti_goddess-lakshmi_om-jai-lakshmi-mata_hi.dat")))) {
			out.writeObject("<b>Cached aarti</b>");
		}
		assertEquals("Cached aarti", lyricsText(openLyrics(R.id.kViewLyricsAarti, "aarti", "goddess-lakshmi", "om-jai-lakshmi-mata")));

		// The chalisa has no cache file, so it comes from the network. Afterwards readCachedString
		// finds its HTML under the same key without the .dat suffix.
		openLyrics(R.id.kViewLyricsChalisa, "chalisa", "goddess-lakshmi", "shri-lakshmi-chalisa");
		assertTrue(CacheUtil.readCachedString(context(), "chalisa_goddess-lakshmi_shri-lakshmi-chalisa_hi")
				.startsWith("<h2><font color='#A60000'>श्री लक्ष्मी चालीसा</font></h2>"));

		// The Kali aarti is neither cached nor served, so an error dialog appears, and its
		// positive button finishes the screen.
		DpLyricsActivity missing = openLyrics(R.id.kViewLyricsAarti, "aarti", "goddess-kali", "kali-aarti");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("The data could not be read. Please try again later.", shadowOf(error).getMessage().toString());
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(missing.isFinishing());
	}

	/** Each kind goes to its builder: names (list title, numbering, English names), chalisa, ashtakam. */
	@Test
	public void lyricsKindsRenderThroughTheirBuilders() {
		DpMainActivity home = launchHome(new Intent());
		View content = home.findViewById(R.id.layout_content_frame);
		clickCard(content, R.id.cardview_lyrics);
		clickCard(content, R.id.cardview_second);
		ListView list = content.findViewById(R.id.lyrics_list_view);
		list.getAdapter().getView(1, null, list).findViewById(R.id.cardview_lyrics_item).performClick();
		DpLyricsActivity names = startNext(home, DpLyricsActivity.class);
		assertEquals("12 Names of Lord Ganesha", title(names));
		TextView namesTitle = names.findViewById(R.id.textview_lyrics_title);
		assertEquals(View.VISIBLE, namesTitle.getVisibility());
		assertEquals("12 Names of Lord Ganesha", namesTitle.getText().toString());
		// In Hindi each name is on its own line, and the last line ends with its number, 12.
		assertTrue(lyricsText(names).startsWith("ॐ सुमुखाय नमः\n"));
		assertTrue(lyricsText(names).trim().endsWith("नमः12"));
		// onLanguageChanged returns true when it switches to en. A later call with EN returns
		// false.
		assertTrue(names.onLanguageChanged("en"));
		settle();
		assertTrue(lyricsText(names).startsWith("Om Sumukhaya Namah\n"));
		assertFalse(names.onLanguageChanged("EN"));

		String chalisa = lyricsText(openLyrics(R.id.kViewLyricsChalisa, "chalisa", "goddess-lakshmi", "shri-lakshmi-chalisa"));
		assertTrue(chalisa.contains("॥दोहा॥\nमातु लक्ष्मी करि कृपा, करो हृदय में वास।\n"));
		assertTrue(chalisa.contains("॥चौपाई॥\nसिन्धु सुता मैं सुमिरौं तोही।\u00a0ज्ञान बुद्धि विद्या दो मोही॥\n"));
		String ashtakam = lyricsText(openLyrics(R.id.kViewLyricsAshtakam, "ashtakam", "goddess-lakshmi", "mahalakshmi-ashtakam"));
		assertTrue(ashtakam.startsWith("॥श्री महालक्ष्मी अष्टकम्॥"));
		assertTrue(ashtakam.contains("शङ्खचक्रगदाहस्ते महालक्ष्मि नमोऽस्तु ते॥1॥"));
		assertTrue(ashtakam.trim().endsWith("॥इतीन्द्रकृतं श्रीमहालक्ष्म्यष्टकं सम्पूर्णम्॥"));
	}

	/** The aarti, stotram and names builders set dandas, repeats, verse numbers and titles as the data says. */
	@Test
	public void buildersFollowTheirVerseRules() throws Exception {
		// org.json accepts single-quoted keys and values. In the expected output, a line without a
		// danda gets । when it is first in its paragraph and ॥ when it is second, and lines that
		// already end in one are kept as given. The middle line m follows the first line of
		// paragraph 1 only. Each paragraph closes with the repeat line r and then the green repeat
		// paragraph R.
		JSONObject aarti = new JSONObject("{'title':'T','lyrics':{'1':{'1':'a','2':'b'},'2':{'1':'c।','2':'d॥'}},"
				+ "'lyrics-middle':{'1':'m'},'rpt-line':{'1':'r'},'rpt-para':{'1':'R'}}");
		assertEquals("<h2><font color='#A60000'>T</font></h2><font size='9'>a।<br>m।<br>b॥<br>r<br>"
				+ "<br><font color='#3A5E10'>R</font><br><br>c।<br>d॥<br>r<br><br><font color='#3A5E10'>R</font><br><br></font>",
				LyricsHtmlBuilder.buildHtml(aarti).toString());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// In the expected output, the title is wrapped in ॥. The untitled verse gets no heading,
		// and its closing line is numbered ॥1॥. The titled verse gets a red heading, and its line
		// that already ends in ॥ gets no number. E1 follows the first verse, and E2 closes the
		// text wrapped in ॥.
		JSONObject stotram = new JSONObject("{'title':'S','lyrics':{'1':{'title':'','stotram':{'1':'a','2':'b'}},"
				+ "'2':{'title':'V','stotram':{'1':'c॥'}}},'end-para':{'1':'E1','2':'E2'}}");
		assertEquals("<h2><font color='#A60000'>॥S॥</font></h2><font size='15'>a।<br>b॥1॥<br><br>E1<br><br>"
				+ "<font color='#A60000' size='20'>॥V॥<br></font>c॥<br><br>॥E2॥<br></font>",
				StotramHtmlBuilder.buildStotramHtml(activity, stotram).toString());

		JSONObject names = new JSONObject();
		for (int i = 1; i <= 101; i++) {
			names.put(String.valueOf(i), new JSONObject().put("hindi-name-mantra", "h" + i).put("eng-name-mantra", i == 100 ? "" : "e" + i));
		}
		String english = NamesHtmlBuilder.buildNamesHtml(names, "en").toString();
		assertTrue(english.startsWith("e1<br>e2<br>"));
		assertTrue(english.contains("<br>h100<font color='#587a05'>100</font><br>e101<font color='#587a05'>101</font><br>"));
		assertTrue(NamesHtmlBuilder.buildNamesHtml(names, "hi").toString().startsWith("h1<br>h2<br>"));
	}
}

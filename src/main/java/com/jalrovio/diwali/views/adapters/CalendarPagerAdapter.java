package com.jalrovio.diwali.views.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.base.CelebrationFragment;
import com.jalrovio.diwali.views.base.DatePagerFragment;
import com.jalrovio.drikastrolib.data.AstroDataStore;
import com.jalrovio.drikastrolib.calendar.CalendarState;
import com.jalrovio.drikastrolib.settings.AppSettings;

import java.util.HashMap;

/**
 * A parent class for the calendar pager adapters. This class provides the
 * common functions such as returning the fragment of a page and removing
 * destroyed fragments from the cache.
 */
public class CalendarPagerAdapter extends FragmentStatePagerAdapter {

  protected CalendarState panchangData;
  protected Context context;
  protected DatePagerFragment host;

  /** Fragments of the pages, keyed by position. */
  protected HashMap<Integer, CelebrationFragment> fragmentCache;

  protected ViewPager viewPager;

  protected int currentPosition;

  /** Fragment returned for the requested page. */
  protected CelebrationFragment fragment;

  protected AstroDataStore dataStore;

  protected AppSettings appSettings;

  /** Position of the currently selected page */
  protected int selectedPage;

  /**
   * Default constructor
   *
   * @param pagerFragment Pager fragment
   * @param calendarData  Numerical data to show in the calendar pages.
   * @param pageContext   Application context
   */
  public CalendarPagerAdapter(final DatePagerFragment pagerFragment, final CalendarState calendarData, final Context pageContext) {
    // The child fragment manager ties the page fragments to the host fragment's lifecycle.
    super(pagerFragment.getChildFragmentManager());

    // Initialize context and calendar data
    context = pageContext;
    panchangData = calendarData;

    // Initialize fragment cache
    fragmentCache = new HashMap<>();

    host = pagerFragment;
    // -1 means no page has been selected yet.
    selectedPage = -1;

    // Initialize common objects for later data use
    dataStore = AstroDataStore.getInstance(context);
    appSettings = AppSettings.getInstance(context);
    // The host's view must already exist when this adapter is built, or getView() gives null and
    // this line throws.
    viewPager = (ViewPager) host.getView().findViewById(R.id.view_pager_fragment_holder);
  }

  @Override
  public int getCount() {
    // The base adapter has no pages.
    return 0;
  }

  /**
   * Set the selected page. Does nothing here.
   *
   * @param index Page index number
   */
  public void setSelectedPage(int index) {

  }

  /**
   * Final, so no subclass can skip removing the page from the cache.
   */
  @Override
  public final void destroyItem(ViewGroup container, int position, Object objectToRemove) {
    // The super call runs first so the state adapter saves and removes the fragment before the
    // cache lets it go.
    super.destroyItem(container, position, objectToRemove);

    // Remove the destroyed page's fragment from the cache
    fragmentCache.remove(position);
  }

  @Override
  public Fragment getItem(int position) {
    // Only records the position; the fragment returned is whatever the field holds.
    currentPosition = position;

    return fragment;
  }
}

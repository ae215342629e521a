/*
 * Builds the shared state for the calendar list adapters from a celebration page fragment: its
 * context, page index, date, day data, theme helper and the app-wide data, settings, URL and
 * locale helpers. The date strings and primary colour are computed once, in the constructor. As
 * written, the adapter reports no items, getItem returns null and getView hands back the recycled
 * view unchanged.
 */
package com.jalrovio.diwali.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrovio.diwali.views.base.CelebrationFragment;
import com.jalrovio.drikastrolib.data.AstroDataStore;
import com.jalrovio.drikastrolib.calendar.CalendarState;
import com.jalrovio.drikastrolib.data.FestivalCache;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.text.LocaleFormatter;
import com.jalrovio.drikastrolib.theme.ThemeHelper;
import com.jalrovio.drikastrolib.url.AnalyticsUrlBuilder;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarBaseAdapter extends BaseAdapter {

  public Context context;

  protected int primaryColor;

  protected int pageIndex;
  protected GregorianCalendar date;
  protected SimpleDateFormat dateFormat;
  protected String dateText;

  protected CalendarState dayData;
  protected String displayDateText;

  protected LocaleFormatter localeFormatter;
  protected FestivalCache festivalCache;

  protected ThemeHelper themeHelper;
  protected AppSettings settings;
  protected AnalyticsUrlBuilder urlBuilder;
  protected AstroDataStore dataStore;

  public CalendarBaseAdapter(CelebrationFragment pagerFragment) {
    context = pagerFragment.getContext();
    pageIndex = pagerFragment.getSelectedIndex();
    date = pagerFragment.getCalendar();
    dayData = pagerFragment.getAstroData();
    festivalCache = new FestivalCache(context);
    // A fixed pattern with Locale.US keeps the digits and separators independent of the device
    // locale, so 5 November 2021 always becomes "05/11/2021".
    dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    // A null calendar from the fragment leaves dateText null.
    if (null != date) {
      dateText = dateFormat.format(date.getTime());
    }

    // Without day data, displayDateText stays null.
    if (null != dayData) {
      displayDateText = dateFormat.format(dayData.getDisplayDate().getTime());
    }

    dataStore = AstroDataStore.getInstance(context);
    settings = AppSettings.getInstance(context);
    urlBuilder = AnalyticsUrlBuilder.getInstance(context);
    localeFormatter = LocaleFormatter.getInstance(context);
    // The fragment's theme helper must be non-null, because the next line reads the colour from
    // it.
    themeHelper = pagerFragment.getThemeHelper();

    primaryColor = themeHelper.getPrimaryColor();
  }

  @Override
  public int getCount() {
    return 0;
  }

  @Override
  public Object getItem(int i) {
    return null;
  }

  @Override
  public long getItemId(int i) {
    // Each row's id is simply its position.
    return i;
  }

  @Override
  public View getView(int i, View externalView, ViewGroup group) {
    // The recycled view is returned as given, so it may be null.
    return externalView;
  }
}

package com.jalrovio.diwali.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.diwali.views.base.CelebrationFragment;
import com.jalrovio.drikastrolib.ads.InterstitialAdManager;
import com.jalrovio.drikastrolib.data.AstroDataStore;
import com.jalrovio.drikastrolib.calendar.CalendarState;
import com.jalrovio.drikastrolib.calendar.DateHelper;
import com.jalrovio.drikastrolib.data.Constants;
import com.jalrovio.drikastrolib.data.FestivalCache;
import com.jalrovio.drikastrolib.calendar.FestivalMenuClickListener;
import com.jalrovio.drikastrolib.calendar.ContextHolder;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.text.LocaleFormatter;
import com.jalrovio.drikastrolib.compat.CompatUtils;
import com.jalrovio.drikastrolib.theme.ThemeHelper;
import com.jalrovio.drikastrolib.url.AnalyticsUrlBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * A recycler adapter that displays the festival and celebration rows,
 * the native ads and the page description.
 * <p>
 * Note: The festival id's that are related to Diwali are hardcoded.
 */
public class CalendarRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /** Application context **/
  protected Context context;

  /** Used in holding all the event, native ad and description items */
  protected List<Object> items;

  /** View/Fragment that uses this adapter */
  protected CelebrationFragment pagerFragment;

  protected ArrayList<String> descriptions;
  protected FestivalCache festivalCache;

  protected AstroDataStore dataStore;
  protected ThemeHelper themeHelper;

  private LocaleFormatter localeFormatter;
  private AnalyticsUrlBuilder urlBuilder;
  protected AppSettings settings;

  private CalendarState panchangData;

  private String displayDateText;
  private SimpleDateFormat dateFormat;
  private DateHelper dateHelper;

  private int currentYear;
  private int currentMonth;

  /**
   * Index of the next item to get an ad. It steps by adInterval, matching the slots made in
   * addNativeAdItems.
   */
  private int adLoadIndex;
  /**
   * Counts only successful loads; failures move on without counting.
   */
  private int loadedAdCount;
  /**
   * -1 marks an unset position, and those are never shifted when ads are inserted.
   */
  protected int firstAdPosition;
  protected int secondAdPosition;
  private int adInterval;
  private int firstAdOffset;

  /**
   * Rows shown while items is empty. Row n (1-based) takes its icon from id n.
   */
  public int placeholderCount;

  ContextHolder contextHolder;

  protected GregorianCalendar calendarStart;

  public CalendarRecyclerAdapter(final CelebrationFragment pagerFragment) {
    context = pagerFragment.getContext();
    adLoadIndex = 0;
    loadedAdCount = 0;
    placeholderCount = 5;
    // Copied once, so later changes to the InterstitialAdManager values do not reach this adapter.
    // adInterval must not be 0: it is both a modulus and a loop step.
    adInterval = InterstitialAdManager.nativeAdInterval;
    firstAdOffset = InterstitialAdManager.firstNativeAdPosition;
    this.pagerFragment = pagerFragment;
    this.festivalCache = new FestivalCache(context);
    dataStore = AstroDataStore.getInstance(context);
    themeHelper = new ThemeHelper(context);
    localeFormatter = LocaleFormatter.getInstance(context);
    urlBuilder = AnalyticsUrlBuilder.getInstance(context);
    settings = AppSettings.getInstance(context);
    this.calendarStart = pagerFragment.getCalendar();
    this.panchangData = pagerFragment.getAstroData();
    this.dateHelper = DateHelper.getInstance(pagerFragment.getContext());
    dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    // Unlike CalendarBaseAdapter, this assumes the fragment's astro data is not null.
    displayDateText = dateFormat.format(this.panchangData.getDisplayDate().getTime());

    this.contextHolder = new ContextHolder(context);

    // Calendar.MONTH counts from 0, so +1 gives 1 to 12.
    this.currentMonth = this.calendarStart.get(Calendar.MONTH) + 1;
    this.currentYear = this.calendarStart.get(Calendar.YEAR);

    items = new ArrayList<>();
  }

  /**
   * Sets the icon of an event row and shows the decoration deepak for the events that have it.
   * <p>
   * The icon resource id is taken from the event id instead of the database.
   *
   * @param holder View holder which displays the event feed information
   * @param position Position of the current event
   */
  private void bindEventRow(final EventViewHolder holder, final int position) {

    // A copy, so the reverse below does not reorder the item's own list.
    List<Long> tithiList = new ArrayList<>(((EventItem)items.get(position)).tithiIds);

    // Holders are recycled, so the previous row's images are cleared first.
    holder.eventIcon.setImageResource(0);
    holder.decorationIcon.setImageResource(0);

    // Select the icon of the event which is last in the list for this day on the calendar.
    Collections.reverse(tithiList);

    int iconResourceId = 0;
    boolean showDecorationDeepak = false;

    // The first mapped id reached ends the search. For ids [6270, 6281], reversed to [6281, 6270],
    // the row shows the Lakshmi Ganesha icon and the deepak. For [6281, 6272], 6272 matches first,
    // so no deepak is shown.
    for (Long tithi : tithiList) {
      // Event 6281 also shows the decoration deepak
      if (6281L == tithi.longValue()) {
        showDecorationDeepak = true;
      }

      iconResourceId = getEventIconRes(tithi.intValue());

      if (-1 != iconResourceId) {
        break;
      }
    }

    // Fallback icon when no id in the list is mapped.
    if (-1 == iconResourceId) {
      iconResourceId = R.mipmap.diwali_deepak_thali;
    }

    holder.eventIcon.setImageResource(iconResourceId);

    if (showDecorationDeepak) {
      holder.decorationIcon.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Maps an event id, or the position + 1 of a placeholder row, to its icon.
   *
   * @param eventId Event id, or placeholder position + 1
   * @return Integer value to the drawable resource id, or -1 if there is none
   */
  private static int getEventIconRes(final int eventId) {

    switch (eventId) {
    case 1:
    case 6270:
      return R.mipmap.govatsa_dwadashi;
    case 2:
    case 6272:
      return R.mipmap.dhanteras_lakshmi_kuber;
    case 3:
    case 6278:
      return R.mipmap.abhyang_snan;
    case 4:
    case 6281:
      return R.mipmap.diwali_lakshmi_ganesha;
    case 5:
    case 7209:
      return R.mipmap.govardhan_puja;
    case 6:
    case 7214:
      return R.mipmap.bhaiya_dooj;
    default:
      return -1;
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    View itemView;

    // These view types must match getItemViewType. Any type other than 0 or 2 gets the ad holder.
    switch (viewType) {
    case 2:
      // attachToRoot is false because RecyclerView adds the view itself.
      itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_page_description_layout, parent, false);
      return new DescriptionViewHolder(itemView);
    case 0:
      itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_diwali_calendar_item, parent, false);
      return new EventViewHolder(itemView);
    default:
      itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_native_ad_holder_recycler, parent, false);
      return new NativeAdViewHolder(itemView);
    }
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // Switching on the same type used in onCreateViewHolder keeps the holder casts below valid.
    switch (getItemViewType(position)) {
    case 0: // Event Feed Item

      EventViewHolder eventHolder = (EventViewHolder)holder;

      // With no items, every row is a placeholder.
      if (0 != items.size()) {
        String dayString;
        String monthText;

        // Extract individual components from the gregorian date
        final String selectedDateText = ((EventItem)items.get(position)).dateText;
        // dateText must hold day, month and year as numbers, in that order. Missing tokens throw
        // NoSuchElementException, and non-numeric ones throw NumberFormatException.
        StringTokenizer tokenizer = new StringTokenizer(selectedDateText, Constants.dateTimeDelimiters, false);
        Integer currentDay = Integer.parseInt(tokenizer.nextToken());
        // Minus one gives the 0-based month that GregorianCalendar and getMonthName take.
        Integer currentMonth = Integer.parseInt(tokenizer.nextToken()) - 1;
        Integer currentYear = Integer.parseInt(tokenizer.nextToken());

        // Fetch the Gregorian date representation of the day.
        GregorianCalendar currentDate = new GregorianCalendar(currentYear, currentMonth, currentDay);

        // Get the day of week from the calendar instance
        int dayOfWeek = currentDate.get(Calendar.DAY_OF_WEEK) - 1;

        // Higher up on the view hierarchy a main header with just date representation.
        String dayHeader = ((EventItem)items.get(position)).description;

        if (null != dayHeader) {
          eventHolder.dayHeaderText.setText(LocaleFormatter.toLocalNumerals(dayHeader));
          eventHolder.dayHeaderText.setVisibility(View.VISIBLE);
        } else {
          eventHolder.dayHeaderText.setVisibility(View.GONE);
        }

        SpannableStringBuilder textToShow = ((EventItem) items.get(position)).descriptionText;
        String festivalTitle = textToShow.toString();
        eventHolder.eventTitleText.setText(CompatUtils.toSpanned(festivalTitle));

        // Crop out the day and month text from the date.
        dayString = String.format(Locale.US, "%02d", currentDay);
        // The month index here runs 0 to 11. The weekday index runs 0 for Sunday to 6 for
        // Saturday, because DAY_OF_WEEK counts from 1.
        monthText = AstroDataStore.getMonthName(currentMonth);

        // The day is padded to two digits before it is turned into local numerals, so 7 shows as
        // 07.
        dayString = LocaleFormatter.toLocalNumerals(dayString);
        monthText = monthText + " " + currentYear;

        // Crop out the weekday text
        String weekday = AstroDataStore.getWeekdayName(dayOfWeek);

        eventHolder.bigDayText.setText(dayString);
        eventHolder.gregorianMonthText.setText(monthText);
        eventHolder.weekdayText.setText(weekday);

        List<Long> tithiList = ((EventItem)items.get(position)).tithiIds;
        // Only the first id sets the regional date, so tithiIds must not be empty.
        String regionalDate = AstroDataStore.getRegionalDate(context, tithiList.get(0).intValue());
        eventHolder.regionalDateText.setText(regionalDate);

        bindEventRow(eventHolder, position);

        // A clone, so the listener keeps its own calendar even if calendarStart changes later.
        final GregorianCalendar localCalendar = (GregorianCalendar) calendarStart.clone();

        // Shows a popup menu with the festivals of the row's day.
        eventHolder.eventCard.setOnClickListener(new View.OnClickListener() {

          // Always false, so only the id check below decides whether the menu opens.
          private final boolean hidden = false;

          @Override
          public final void onClick(View view) {

            List<Long> tithiList = ((EventItem)items.get(position)).tithiIds;

            // A first id of 0 opens no menu.
            if (!hidden && 0 != tithiList.get(0).intValue()) {
              TextView titleTextView = eventHolder.eventTitleText;
              AstroDataStore.getInstance(contextHolder.context);
              int styleId = new ThemeHelper(contextHolder.context).getThemeColor(R.attr.festivalPopupMenuStyle);
              // Wrapping the context applies the festival popup menu style from the theme.
              ContextThemeWrapper contextWrapper = new ContextThemeWrapper(contextHolder.context, styleId);
              PopupMenu popupMenu = new PopupMenu(contextWrapper, titleTextView);

              int idx = 0;

              for (Long event : tithiList) {
                SpannableStringBuilder tithiText = new SpannableStringBuilder();
                tithiText.append(AstroDataStore.getTithiName(event.intValue()));
                // The menu item id is the event id, and the order follows the list, so the click
                // listener gets the event id straight from the item.
                popupMenu.getMenu().add(Menu.NONE, event.intValue(), idx, tithiText);
                idx++;
              }

              popupMenu.setOnMenuItemClickListener(new FestivalMenuClickListener(contextHolder, localCalendar));
              popupMenu.show();
            }
          }
        });
      }
      // Displays the placeholder rows with just the icon and the row number.
      else {
        // Placeholder rows are numbered from 1.
        String eventId = Integer.toString(position + 1);

        int festivalIconRes = getEventIconRes(position+1);

        eventHolder.eventIcon.setImageResource(festivalIconRes);

        String localEventId;
        localEventId = LocaleFormatter.toLocalNumerals(eventId);

        eventHolder.dayHeaderText.setText(localEventId);
      }

      break;
    case 1: // Native Ad

      NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;

      // Rows of type 1 must hold the FrameLayout put there by addNativeAdItems.
      FrameLayout nativeAdView = (FrameLayout)items.get(position);

      LinearLayout container = adHolder.adContainer;

      // A recycled holder may still show another row's ad.
      if (container.getChildCount() > 0) {
        container.removeAllViews();
      }

      // A view can have only one parent, and addView throws if the ad is still attached to an
      // earlier container.
      if (null != nativeAdView.getParent())
      {
        ((LinearLayout)nativeAdView.getParent()).removeView(nativeAdView);
      }

      container.addView(nativeAdView);

      break;
    case 2: // Description View

      // The text comes from the string resource, not from the item at this position.
      String descriptions = context.getString(R.string.diwali_puja_calendar_page_description);
      DescriptionViewHolder descriptionHolder = (DescriptionViewHolder) holder;
      LinearLayout containerAdapter = descriptionHolder.descriptionContainer;
      TextView textViewItem = (TextView) containerAdapter.findViewById(R.id.textview_calendar_description);
      CharSequence formattedDescription = CompatUtils.toSpanned(descriptions);
      textViewItem.setText(formattedDescription);
    }
  }

  @Override
  public final int getItemCount() {
    // Give the number of views to display as placeholders when there is no data to display.
    if (0 == items.size()) {
      // Five placeholder rows while there is no data.
      return placeholderCount;
    }

    return items.size();
    }

  /**
   * Get an item type identifier for the view type to enable recycler view
   * optimization.
   *
   * @param position Position of the item in the recycler view pager
   * @return Integer type identifier
   */
  @Override
  public final int getItemViewType(final int position) {
    if (0 == items.size()) {
      // Return 0 view type so that placeholder holders can be shown
      return 0;

    }

    // The last position is always the description, so addNativeAdItems must run before
    // addDescriptionItem. With firstAdOffset 2 and adInterval 4, positions 2, 6 and 10 are ads.
    if (position == (items.size() - 1)) {
      // Return 2 view type so that only description view holder can be shown
      return 2;
    }
    else if ((position - firstAdOffset) % adInterval == 0) {
      // Return 1 view type so that only native ad view holder can be shown
      return 1;
    }
    else {
      // Return 0 type so that only event view holder can be shown
      return 0;
    }
  }

  public void loadItems() {

  }

  @Override
  public final long getItemId(final int position) {
    // Ids change whenever items shift.
    return position;
  }

  /**
   * Clear out all the items of the adapter.
   */
  public final void clearItems() {
    // No change is signalled here, so the caller must notify the adapter.
    items.clear();
  }

  public void updateItems() {

  }

  /**
   * Method that adds the description item view to the end of the item list.
   */
  public final void addDescriptionItem() {
    int size;

    Activity activity = pagerFragment.getActivity();
    size = items.size();

    // Runs exactly once and appends one description view at the end.
    for (int index = size; index <= size; index++) {
      LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.content_page_description_layout, null);
      items.add(index, view);
    }
  }

  /**
   * Inserts a native ad placeholder every adInterval items, starting at firstAdOffset,
   * and starts loading the native ads.
   */
  public final void addNativeAdItems() {
    int size;
    Activity activity;

    activity = pagerFragment.getActivity();
    size = items.size();

    // size is read again after each insert, so inserted ads count, and index <= size allows an ad
    // at the very end. With 5 events, offset 2 and interval 4: an ad goes in at 2 (size 6), then
    // at 6 (size 7), then 10 > 7 stops the loop.
    for (int index = firstAdOffset; index <= size; index += adInterval, size = items.size()) {
      FrameLayout nativeAdLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.content_native_ad_holder, null);

      items.add(index, nativeAdLayout);

      // Keeps the tracked positions on the same items after the shift.
      if ((-1 != firstAdPosition) && (firstAdPosition > index)) {
        firstAdPosition++;
      }

      if ((-1 != secondAdPosition) && (secondAdPosition > index)) {
        secondAdPosition++;
      }
    }

    adLoadIndex = firstAdOffset;

    // Ads load one at a time, and each load's callback starts the next.
    loadNextNativeAd();
  }

  /**
   * Loads a native ad into the next native ad placeholder of the item list. When all the
   * placeholders have been handled, it logs the number of loaded ads.
   */
  private void loadNextNativeAd() {
    FrameLayout nativeAdLayout;
    BaseActivity baseActivity;

    // Past the last slot, the chain ends with a summary log.
    if (adLoadIndex >= items.size()) {
      String message = pagerFragment.getSelectedIndex() + " - Total " + loadedAdCount + " Native Ads loaded successfully.";
      Log.d("DrikAstro", message);
      return;
    }

    nativeAdLayout = (FrameLayout) items.get(adLoadIndex);
    baseActivity = (BaseActivity) pagerFragment.getActivity();

    // With no activity no load is requested, so no callback follows and the chain stops here
    // without the summary log.
    if (null != baseActivity) {
      baseActivity.loadNativeAdWithListener(nativeAdLayout, this);
    }

    adLoadIndex += adInterval;
  }

  /**
   * Called when a native ad has loaded; loads the next native ad.
   */
  public final void onNativeAdLoaded() {

    loadedAdCount++;
    Log.d("DrikAstro", pagerFragment.getSelectedIndex() + " - The Native Ad " + loadedAdCount +
                              " successfully loaded.Attempting to load the next Native Ad in the items list.");
    loadNextNativeAd();

    }

    /**
     * Called when a native ad has failed to load; loads the next native ad.
     */
  public final void onNativeAdFailed() {

    // The +1 is the number the failed ad would have had.
    String message = pagerFragment.getSelectedIndex() + " - The previous Native Ad " + (loadedAdCount + 1) +
                             " failed to load.Attempting to load the next Native Ad in the items list.";
    Log.d("DrikAstro", message);
    loadNextNativeAd();

    }

    /**
     * ViewHolder class for native ad layout.
     */
  public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout adContainer;

    NativeAdViewHolder(final View view) {
      super(view);
      // The inflated layout must contain a LinearLayout with this id.
      adContainer = (LinearLayout) view.findViewById(R.id.native_ad_placeholder);
    }
  }

  /**
   * ViewHolder class for the description layout.
   */
  public final class DescriptionViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout descriptionContainer;

    DescriptionViewHolder(final View view) {
      super(view);
      descriptionContainer = (LinearLayout) view.findViewById(R.id.layout_calendar_description);
    }
  }

  /**
   * ViewHolder class for a single event row. This holder class is also used in showing
   * the placeholder event rows when there are no items.
   */
  public final class EventViewHolder extends RecyclerView.ViewHolder {

          /** Text view for showing the big day information (in numerals) in the single row */
    private TextView bigDayText;

          /** Text view for showing the gregorian month and year of the celebration*/
    private TextView gregorianMonthText;

          /** Text view for showing the weekday of the celebration */
    private TextView weekdayText;

          /** Text view for the title of the festival or celebration */
    public TextView eventTitleText;

          /** Text view for the date representation in the Hindu calendar representation*/
    public TextView regionalDateText;

          /** Image view displaying the puja or celebration icon */
    public ImageView eventIcon;

          /** Image view displaying the decoration icon that represents some celebrations on the calendar view*/
    public ImageView decorationIcon;

          /** Card view holding the main information for a single row of festival/celebration */
    public CardView eventCard;

          /** Text view displaying the gregorian day header above a group of rows for a given day */
    private TextView dayHeaderText;

          /**
           * Default constructor
           *
           * @param relativeLayout View which is associated with this holder
           */
    public EventViewHolder(final View relativeLayout) {
      super(relativeLayout);
      bigDayText =(TextView)relativeLayout.findViewById(R.id.textview_event_gregorian_big_day);
      gregorianMonthText = (TextView) relativeLayout.findViewById(R.id.textview_gregorian_month);
      weekdayText = (TextView) relativeLayout.findViewById(R.id.textview_weekday);
      eventTitleText = (TextView) relativeLayout.findViewById(R.id.textview_event_title);
      regionalDateText = (TextView) relativeLayout.findViewById(R.id.textview_event_regional_date);
      eventIcon = (ImageView) relativeLayout.findViewById(R.id.imageview_event);
      decorationIcon = (ImageView) relativeLayout.findViewById(R.id.imageview_decoration_deepak);
      eventCard =(CardView)relativeLayout.findViewById(R.id.cardview_event_row);
      dayHeaderText = (TextView) relativeLayout.findViewById(R.id.textview_group_event_header_day_number);
    }
  }
}

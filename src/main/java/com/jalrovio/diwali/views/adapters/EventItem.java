package com.jalrovio.diwali.views.adapters;

import android.text.SpannableStringBuilder;

import java.util.List;

/**
 * A data holder class for storing an event item information.
 * <p>
 * An event item can hold the ids of multiple festivals that fall on the same day.
 */
public final class EventItem {

  /**
   * The private fields have no accessors in this class and are set only here.
   */
  private Long eventId;

  /** Ids of the festivals of this item */
  public List<Long> tithiIds;

  /** Date of this festival, day, month and year */
  public String dateText;

  private String regionalName;

  /** Header text shown above the group of rows for this day */
  public String description;

  /** Title text of this item */
  public SpannableStringBuilder descriptionText;

  private Boolean visible;

  private Boolean hasPuja;

  private Boolean hasDecoration;

  private Integer sortOrder;

  /** Default constructor with default values for a festival */
  public EventItem() {
    eventId = 0L;
    // Null until set. The adapter reads the first id, so it must be a non-empty list before
    // binding.
    tithiIds = null;
    // Day, month and year as numbers, in that order, for the adapter's tokenizer.
    dateText = null;
    // Must be set before binding, since the adapter calls toString on it.
    descriptionText = null;
    regionalName = null;
    description = null;
    visible = true;
    hasPuja = false;
    hasDecoration = false;
    sortOrder = 0;
  }
}

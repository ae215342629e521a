package com.jalrovio.diwali.views.festivals;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.adapters.CalendarRecyclerAdapter;
import com.jalrovio.diwali.views.adapters.EventItem;
import com.jalrovio.diwali.views.calendar.DiwaliCalendarFragment;
import com.jalrovio.drikastrolib.data.Constants;
import com.jalrovio.drikastrolib.data.AstroDataStore;
import com.jalrovio.drikastrolib.dialog.AlertDialogs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * {@link RecyclerView} festival list adapter
 */
public final class FestivalListAdapter extends CalendarRecyclerAdapter {

    public FestivalListAdapter(DiwaliCalendarFragment list) {
        super(list);
    }

    @Override
    public final void loadItems() {
        // With fewer than two entries, descriptions keeps its previous value, possibly null, and
        // updateItems treats null as missing data.
        String[] descriptions = this.festivalCache.getGroupFestivals(this.calendarStart);
        if (descriptions != null && descriptions.length > 1) {
            this.descriptions = new ArrayList<String>(Arrays.asList(descriptions));
        }
    }

    @Override
    public final void updateItems() {
        // Check for missing festival data
        if (this.descriptions == null) {
            // Show message on wrong connection
            final int listPosition = this.pagerFragment.getSelectedIndex();
            Activity activity = this.pagerFragment.getActivity();
            if (activity != null) {
                // The error dialog shows at index 1200 and at every other index except its two
                // neighbours, 1199 and 1201.
                if (listPosition == 1200) {
                    AlertDialogs.showNetworkError(activity, false);
                } else if (listPosition > 1200 && listPosition - 1 != 1200) {
                    AlertDialogs.showNetworkError(activity, false);
                } else if (listPosition < 1200 && listPosition + 1 != 1200) {
                    AlertDialogs.showNetworkError(activity, false);
                }
            }

            // Quit
            return;
        }

        // Set adapter position for ads
        this.firstAdPosition = -1;
        this.secondAdPosition = -1;

        // Parse tithi data;
        for (String description : descriptions) {
            // Split description and dates
            String[] descriptionComponents = description.split(Constants.pipePattern);
            // Each entry is name|date with optional further fields. At least two are required, and
            // the fourth, when present, holds the tithi ids.
            String festivalName = descriptionComponents[0];
            String startDate = descriptionComponents[1];

            // Initialise events object
            EventItem festivalItem = new EventItem();
            festivalItem.dateText = startDate;
            festivalItem.description = festivalName;

            // Check if any tithi festivals listed in database
            if (descriptionComponents.length >= 4) {
                String[] tithiIdStrings = descriptionComponents[3].split(Constants.valueSeparator);

                int namePosition = 0; // Position of the name in the list
                SpannableStringBuilder festivalTithis = new SpannableStringBuilder();
                List<Long> tithiIds = new ArrayList<>();

                for (String idString : tithiIdStrings) {
                    // parseLong throws on an empty or non-numeric id, and intValue keeps only the
                    // low 32 bits.
                    Long tithiId = Long.parseLong(idString);
                    String tithiName = AstroDataStore.getTithiName(tithiId.intValue());

                    // Generate festival tithi list separated by comma and terminating line break
                    festivalTithis.append(tithiName);
                    // Place either comma or line break, not for last item
                    if (namePosition != tithiIdStrings.length - 1) {
                        // Line break after every second name
                        String formatString = (namePosition % 2 != 0) ? "<br>" : ", ";
                        // Names are joined as "A, B<br>C, D<br>E": a comma follows even positions,
                        // a break follows odd ones, and nothing follows the last name.
                        festivalTithis.append(formatString);
                    }

                    // Update tithi id
                    tithiIds.add(tithiId);
                    namePosition++;
                }

                // Update formatted festival string to the body
                festivalItem.descriptionText = festivalTithis;
                festivalItem.tithiIds = tithiIds;
            } else {
                // Tithi id holder
                List<Long> tithiIds = new ArrayList<>();

                // Generate place holder
                SpannableStringBuilder festivalTithis = new SpannableStringBuilder();
                festivalTithis.append(this.context.getString(R.string.no_festival_display_message));

                // Update place holder to the body
                festivalItem.descriptionText = festivalTithis;
                // A single 0 id marks the placeholder entry that has no tithis.
                tithiIds.add(0L);
                festivalItem.tithiIds = tithiIds;
            }

            this.items.add(festivalItem);
        }
    }
}

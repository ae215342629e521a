/*
 * Binds lyrics cards in a list, one per TypedArray in items, which the adapter reads but never
 * fills itself. Each row shows the title and description from indices 0 and 1 and an icon whose
 * name comes from a string array referenced at index 3. A click packs the category and that
 * array's entries into a list, picks a view id from the category, builds a web API URL and starts
 * DpLyricsActivity through the fragment. lyricsTitle and apiUrl are shared fields that each click
 * overwrites before putting them into the intent.
 */
package com.jalrovio.diwali.views.lyrics;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.activity.lyrics.DpLyricsActivity;
import com.jalrovio.diwali.views.adapters.CalendarBaseAdapter;
import com.jalrovio.drikastrolib.lyrics.CacheUtil;

import java.util.ArrayList;

/**
 * List adapter for the lyrics cards
 */
public final class LyricsListAdapter extends CalendarBaseAdapter {

    /**
     * Supplies the ListView used when inflating rows and starts the lyrics activity on click.
     */
    public LyricsListFragment fragment;
    private CacheUtil cache;
    public TypedArray lyricsInfo;
    /**
     * Each entry is read at index 0 for the title, 1 for the description, 2 for the category and 3
     * for the resource id of a string array whose first three strings are the icon name,
     * subcategory and id.
     */
    public ArrayList<TypedArray> items;
    /**
     * Reassigned on every click, so it holds the last clicked card's title.
     */
    private String lyricsTitle;
    private String apiUrl;

    // Constructor
    public LyricsListAdapter(LyricsListFragment lyricsListFragment) {
        super(lyricsListFragment);
        this.fragment = lyricsListFragment;
        items = new ArrayList<>();
        cache = CacheUtil.getInstance();
    }

    @Override
    public final int getCount() {

        // A null or empty list both report zero rows.
        if (items != null && items.size() != 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is just the position, so ids change if items is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View currentView = convertView;
        final String titleString;
        final String descriptionString;
        final TypedArray lyricsInfo;
        // Reads the row's title and description only when the list has entries.
        if (items.size() != 0) {
            lyricsInfo = items.get(position);
            titleString = lyricsInfo.getString(0);
            descriptionString = lyricsInfo.getString(1);
        } else {
            titleString = null;
            descriptionString = null;
            lyricsInfo = null;
        }

        // Inflate view, if not reusable
        if (currentView == null) {
            // attachToRoot is false, so the ListView is only used for layout parameters and the
            // row is not added to it here.
            ListView parentView = this.fragment.getListView();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            currentView = mInflater.inflate(R.layout.content_lyrics_listitem, parentView, false);
        }

        // Get views from layout
        CardView cardView = (CardView) currentView.findViewById(R.id.cardview_lyrics_item);
        TextView titleTextView = (TextView) currentView.findViewById(R.id.textview_cardview_title);
        TextView descriptionTextView = (TextView) currentView.findViewById(R.id.textview_cardview_description);

        titleTextView.setText(titleString);
        descriptionTextView.setText(descriptionString);

        // Index 3 holds the id of the icon string array; -1 is returned when the entry has no
        // resource.
        int resId = lyricsInfo.getResourceId(3, -1);
        final String[] iconArray = context.getResources().getStringArray(resId);
        if (iconArray != null) {

            // The order is category, icon name, subcategory, id; the URL reads positions 0, 2 and
            // 3 and the switch reads position 0, so the order must not change.
            ArrayList<String> lyricsCategory = new ArrayList<>();
            lyricsCategory.add(lyricsInfo.getString(2));
            lyricsCategory.add(iconArray[0]);
            lyricsCategory.add(iconArray[1]);
            lyricsCategory.add(iconArray[2]);
            ImageView imageView = (ImageView) currentView.findViewById(R.id.imageview_lyrics_icon);
            String mDrawableName = iconArray[0];
            // Looks the icon up by name in the app's mipmap resources; getIdentifier returns 0
            // when no such drawable exists.
            int resourceId = context.getResources().getIdentifier(mDrawableName, "mipmap", context.getPackageName());
            imageView.setImageResource(resourceId);

            // Open the lyrics view upon click
            final ArrayList<String> finalLyricsCategory = lyricsCategory;
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checks the list at click time, since items can change after the row was
                    // bound.
                    if (items.size() != 0) {
                        lyricsTitle = titleString;

                        // Build lyrics web API URL from category, subcategory and id
                        apiUrl = (finalLyricsCategory != null && finalLyricsCategory.size() != 0)
                                ? Uri.parse("https://www.calendar-app.example/dp-api/lyrics/dp-lyrics-data.php").buildUpon()
                                .appendQueryParameter("lyrics-category", finalLyricsCategory.get(0))
                                .appendQueryParameter("lyrics-subcategory", finalLyricsCategory.get(2))
                                .appendQueryParameter("lyrics-id", finalLyricsCategory.get(3))
                                .appendQueryParameter("utm_source", "dp_android")
                                .appendQueryParameter("utm_medium", "dp_app")
                                .appendQueryParameter("utm_campaign", "dp_app_diwali").build().toString()
                                : null;

                        // Checks the view to be opened
                        int dpViewId = 0;
                        // Maps the category string to a view id; unknown categories leave it at 0.
                        // For the five name categories the title is then replaced by the
                        // description, so "108-names" shows the description while "aarti" keeps
                        // the card title.
                        switch (finalLyricsCategory.get(0)) {
                            case "aarti":
                                dpViewId = R.id.kViewLyricsAarti;
                                break;
                            case "chalisa":
                                dpViewId = R.id.kViewLyricsChalisa;
                                break;
                            case "stotram":
                                dpViewId = R.id.kViewLyricsStotram;
                                break;
                            case "ashtakam":
                                dpViewId = R.id.kViewLyricsAshtakam;
                                break;
                            case "1000-names":
                                dpViewId = R.id.kViewLyrics1000Names;
                                break;
                            case "108-names":
                                dpViewId = R.id.kViewLyrics108Names;
                                break;
                            case "24-names":
                                dpViewId = R.id.kViewLyrics24Names;
                                break;
                            case "21-names":
                                dpViewId = R.id.kViewLyrics21Names;
                                break;
                            case "12-names":
                                dpViewId = R.id.kViewLyrics12Names;
                                break;
                            default:
                                break;
                        }

                        // Set custom action bar title for names
                        if (dpViewId == R.id.kViewLyrics1000Names || dpViewId == R.id.kViewLyrics108Names || dpViewId == R.id.kViewLyrics24Names || dpViewId == R.id.kViewLyrics21Names || dpViewId == R.id.kViewLyrics12Names) lyricsTitle = descriptionString;

                        // Pass lyrics details based on the drawable clicked
                        Intent intent = new Intent(context, DpLyricsActivity.class);
                        // The activity receives the view id, the four-item category list, the
                        // chosen title and the URL, which is null only if the category list is
                        // empty.
                        intent.putExtra("kDpViewId", dpViewId);
                        intent.putExtra("kDpLyricsData", finalLyricsCategory);
                        intent.putExtra("kDpActionbarTitle", lyricsTitle);
                        intent.putExtra("kDpWebApiURL", apiUrl);
                        // FLAG_ACTIVITY_CLEAR_TOP makes an existing DpLyricsActivity in the task
                        // come forward with the activities above it closed, rather than stacking
                        // another copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        fragment.startActivity(intent);
                    }
                }
            });
        }

        return currentView;
    }
}

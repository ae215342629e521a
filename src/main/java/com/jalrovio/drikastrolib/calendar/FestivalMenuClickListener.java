/*
 * Handles item taps in a popup menu shown over the main activity. Four fixed item ids open one of
 * two muhurta screens inside that activity. Every other id is turned into a web page URL for the
 * stored calendar date, which is then opened in the web view activity.
 */
package com.jalrovio.drikastrolib.calendar;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.DpMainActivity;
import com.jalrovio.diwali.web.DpWebViewActivity;
import com.jalrovio.drikastrolib.data.AstroDataStore;
import com.jalrovio.drikastrolib.url.AnalyticsUrlBuilder;

import java.util.GregorianCalendar;

public final class FestivalMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final ContextHolder holder;
    final GregorianCalendar calendar;

    public FestivalMenuClickListener(ContextHolder holder, GregorianCalendar calendar) {
        this.holder = holder;
        this.calendar = calendar;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The holder's context must be the DpMainActivity instance itself, or this cast throws
        // ClassCastException.
        DpMainActivity activity = (DpMainActivity) holder.context;
        int id = item.getItemId();

        if (6272 == id || 6273 == id) {
            activity.showMuhurtaFragment(R.id.kViewDhanterasMuhurta);
            return true;
        }

        if (6281 == id || 6282 == id) {
            activity.showMuhurtaFragment(R.id.kViewDiwaliMuhurta);
            return true;
        }

        // Any other item: the page name is looked up from the item id, and pageId is set on the
        // builder before buildUrl so the URL is built for this item.
        AnalyticsUrlBuilder urlBuilder = AnalyticsUrlBuilder.getInstance(holder.context);
        String pageName = AstroDataStore.getPageName(id);
        urlBuilder.pageId = id;
        String mWebPageURL = urlBuilder.buildUrl(pageName, calendar);
        // The built URL reaches the web view activity through the "kDpWebPageURL" extra.
        Intent mIntent = new Intent(holder.context, DpWebViewActivity.class);
        mIntent.putExtra("kDpWebPageURL", mWebPageURL);
        holder.context.startActivity(mIntent);
        return true;
    }
}

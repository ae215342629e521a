/*
 * Displays one Diwali legend as a local HTML asset in a WebView. The index given to newInstance
 * picks an entry from the tutorial_diwali_legends_html_file_map string array. That entry is
 * appended to the app's asset URL and loaded once the activity is created, with links handled by
 * LinkWebViewClient.
 */
package com.jalrovio.diwali.views.tutorial;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.base.CelebrationFragment;
import com.jalrovio.diwali.web.LinkWebViewClient;

/**
 * This fragment implements the Diwali Legends page.
 *
 */
public final class DiwaliLegendFragment extends CelebrationFragment {

    protected WebView webView;
    protected int viewId;

    /**
     * The index must lie within the legends file array, or the lookup in onActivityCreated throws
     * ArrayIndexOutOfBoundsException.
     */
    public static DiwaliLegendFragment newInstance(int legendIndex) {
        DiwaliLegendFragment mFragment = new DiwaliLegendFragment();
        mFragment.setSelectedIndex(legendIndex);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_panchang_tutorial,
                container, false);
        return rootView;
    }

    @Override
    public void notifyMainActivity() {
        // No need for any notifications.
    }

    @Override
    public String getTrackingLabel() {
        return getString(R.string.analytics_screen_diwali_legends);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Get the html page name of the selected legend from the list
        Resources resources = getResources();
        String[] cal_html_files = resources.getStringArray(R.array.
                tutorial_diwali_legends_html_file_map);
        String page_url = "file:///android_asset/" + cal_html_files[selectedIndex];

        // Initialize the WebView
        webView = (WebView) getView().findViewById(R.id.webview_tutorial);
        webView.setWebViewClient(new LinkWebViewClient());
        webView.setBackgroundColor(resources.getColor(
                android.R.color.transparent));
        webView.setBackgroundResource(R.drawable.background_webview);
        // Allows scripts in the loaded page; the SuppressLint annotation silences the lint warning
        // for this call.
        webView.getSettings().setJavaScriptEnabled(true);
        // Zoom and its built-in controls let the reader scale the page text.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // Load the web page
        webView.loadUrl(page_url);
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}

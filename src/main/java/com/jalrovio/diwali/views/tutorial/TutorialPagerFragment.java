/*
 * Pages through Diwali legends with a LegendsPagerAdapter in a ViewPager, with a TabLayout linked
 * to it. onPrepareData refreshes the activity menu, binds the tabs to the pager and chooses fixed
 * or scrollable tabs from the page count and orientation. loadPagerPosition always opens the first
 * page. Unlike the muhurta pager, it tracks no date and ignores page changes.
 */
package com.jalrovio.diwali.views.tutorial;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.diwali.views.adapters.tutorial.LegendsPagerAdapter;
import com.jalrovio.diwali.views.base.DatePagerFragment;

/**
 * Tutorial tab pages are implemented here.
 *
 */

public final class TutorialPagerFragment extends DatePagerFragment {

    /**
     * Page id handed to the adapter as its selected page; set only by newInstance.
     */
    private int viewId;
    TabLayout tabLayout;

    public static TutorialPagerFragment newInstance(int viewId) {
        TutorialPagerFragment mFragment = new TutorialPagerFragment();
        mFragment.viewId = viewId;
        return mFragment;
    }

    @Override
    public void setupViews() {
        // Set up the ViewPager
        pager = (ViewPager) getView().findViewById(R.id.view_pager_fragment_holder);
        adapter = new LegendsPagerAdapter(this, getContext());
        adapter.setSelectedPage(viewId);
        pager.setAdapter(adapter);
    }

    @Override
    public void onPrepareData() {
        BaseActivity mBaseActivity = (BaseActivity) getActivity();

        // The activity can be null when the fragment is not attached, so the menu refresh is
        // skipped then.
        if (mBaseActivity != null) {
            mBaseActivity.invalidateOptionsMenu();
        }

        tabLayout = (TabLayout) getView().findViewById(R.id.tab_layout_tutorial);

        // Builds tabs from the adapter's pages, so setupViews must already have set the pager's
        // adapter.
        tabLayout.setupWithViewPager(pager);

        final int subMenuSize = adapter.getCount();

        // Fixed tabs when there are few of them
        if (subMenuSize > 2) {
            if (subMenuSize <= 3
                    && Configuration.ORIENTATION_LANDSCAPE == getResources()
                    .getConfiguration().orientation) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the position from the TabLayout rather than from the tab argument, then
                // moves the pager to it.
                int position = tabLayout.getSelectedTabPosition();
                pager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void loadPagerPosition() {
        // false jumps to the first page without a scroll animation.
        pager.setCurrentItem(0, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_info_tutorial_pager_fragment,
                container, false);
    }

    @Override
    public void loadAds() {
    }

    @Override
    public void setPagerListener() {
        // We don't do anything for the scroll listener in this case.
    }

    @Override
    public int getPagerStartIndex() {
        return 1;
    }

    @Override
    public int getPagerCurrentIndex() {
        // Index 0 matches the first page that loadPagerPosition opens.
        return 0;
    }
}

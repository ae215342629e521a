/*
 * Hosts two tabs, regular and fixed-lagna puja muhurta, and shows a MuhurtaDayFragment for the
 * selected one in an inner frame. onActivityCreated shows the starting tab's page first, then
 * builds the TabLayout and switches pages when a tab is selected. Each switch builds a new day
 * fragment from the shared calendar state and the tab's view id, replacing the previous one.
 * showDatePicker and goToDate forward to whichever page is current.
 */
package com.jalrovio.diwali.views.muhurta;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.base.CelebrationFragment;
import com.jalrovio.diwali.views.base.DatePagerFragment;
import com.jalrovio.drikastrolib.calendar.CalendarState;

/**
 * Diwali Muhurta tabs for various puja types: regular, and fixed lagna.
 *
 */
public final class MuhurtaTabsFragment extends CelebrationFragment {

    /**
     * Day fragment shown last; null until showTabFragment runs, so the forwarding methods need
     * onActivityCreated to have run first.
     */
    protected Fragment currentFragment;

    /**
     * Holds a view id, not a tab index; R.id.kViewDiwaliLagnaMuhurta selects the second tab.
     */
    private int startTab;
    private TabLayout tabLayout;

    public static MuhurtaTabsFragment newInstance(CalendarState astroCalendar,
            int startTab) {
        MuhurtaTabsFragment mFragment = new MuhurtaTabsFragment();
        mFragment.setAstroData(astroCalendar);
        mFragment.startTab = startTab;
        return mFragment;
    }

    /**
     * Runs the replace at once through executePendingTransactions, so the child fragment is
     * attached when this returns.
     */
    private void showFragment(Fragment fragmentIn, String fragmentTag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.layout_content_frame_inner, fragmentIn,
                fragmentTag).commit();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_festival_muhurta_tabs_holder,
                container, false);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void notifyMainActivity() {
        // No need for any notifications
    }

    /**
     * The cast holds because showTabFragment only ever stores a MuhurtaDayFragment.
     */
    public void showDatePicker() {
        ((DatePagerFragment)currentFragment).showDatePicker();
    }

    public void goToDate(int year, int month) {
        ((DatePagerFragment)currentFragment).onPageDateChanged(year, month);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        // Both tabs are added before the listener is attached, so building them does not create a
        // second page.
        showTabFragment(startTab);
        tabLayout = (TabLayout) getView().findViewById(R.id.tab_layout_muhurta);
        tabLayout.setVisibility(View.VISIBLE);
        String[] tabTitles = new String[2];
        tabTitles[0] = getString(R.string.tab_diwali_puja_muhurta);
        tabTitles[1] = getString(R.string.tab_diwali_puja_fixed_lagna_muhurta);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        // The second tab is selected only for the lagna view id; otherwise the first tab added
        // stays selected.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]), R.id.kViewDiwaliLagnaMuhurta == startTab);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int currentFragmentId;
                // Only two tabs exist, so the position is 0 or 1.
                switch(tab.getPosition()) {
                    case 0:
                        currentFragmentId = R.id.kViewDiwaliMuhurta;
                        break;
                    case 1:
                        currentFragmentId = R.id.kViewDiwaliLagnaMuhurta;
                        break;
                    default:
                        currentFragmentId = 0;
                }
                showTabFragment(currentFragmentId);
            }
        });
    }

    public void showTabFragment(int fragmentId) {
        // Each call builds a fresh page, so the only state carried across tabs is the shared
        // astroData.
        currentFragment = MuhurtaDayFragment.newInstance(astroData, fragmentId);
        showFragment(currentFragment, "kDpFragmentDiwaliMuhurta");
    }
}

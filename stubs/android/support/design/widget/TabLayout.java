// Stand-in for the support library's android.support.design.widget.TabLayout: a row of tab labels.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {

    public static final int MODE_FIXED = 1;

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds a tab; the first is selected. */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selected == null) {
            select(tab);
        }
    }

    public void addTab(Tab tab, boolean setSelected) {
        // The first tab is selected even when setSelected is false, because addTab(tab) selects
        // it; the support library selects on this call only when setSelected is true.
        addTab(tab);
        if (setSelected) {
            select(tab);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Tabs from the pager's page titles, kept in step with the pager. */
    public void setupWithViewPager(final ViewPager pager) {
        // The tabs are built once from the adapter; later adapter changes do not rebuild them,
        // whereas the support library watches the adapter and refreshes its tabs.
        removeAllViews();
        tabs.clear();
        selected = null;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            addTab(newTab().setText(pager.getAdapter().getPageTitle(i)));
        }
        select(tabs.get(pager.getCurrentItem()));
        addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(pager));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(tabs.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The mode is ignored and tabs always share the width equally; the support library switches
     * between fixed and scrollable tabs.
     */
    public void setTabMode(int mode) {
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    void select(Tab tab) {
        if (tab == selected) {
            return;
        }
        if (selected != null) {
            selected.view.setSelected(false);
        }
        selected = tab;
        tab.view.setSelected(true);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTabSelected(tab);
        }
    }

    public static final class Tab {

        private int position = -1;
        final TextView view;

        Tab(final TabLayout parent) {
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parent.select(Tab.this);
                }
            });
        }

        public int getPosition() {
            return position;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }

    /** Only the selection is reported here. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    public static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {

        private final ViewPager pager;

        public ViewPagerOnTabSelectedListener(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            pager.setCurrentItem(tab.getPosition());
        }
    }
}

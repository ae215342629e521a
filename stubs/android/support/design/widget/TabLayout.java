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

    /** A new tab. */
    public Tab a() {
        return new Tab(this);
    }

    /** Adds a tab; the first is selected. */
    public void a(Tab tab) {
        tab.e = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selected == null) {
            select(tab);
        }
    }

    /** Adds a tab, and selects it when asked. */
    public void a(Tab tab, boolean setSelected) {
        a(tab);
        if (setSelected) {
            select(tab);
        }
    }

    /** Adds a tab selection listener. */
    public void a(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Tabs from the pager's page titles, kept in step with the pager. */
    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        tabs.clear();
        selected = null;
        for (int i = 0; i < pager.getAdapter().c(); i++) {
            a(a().a(pager.getAdapter().getPageTitle(i)));
        }
        select(tabs.get(pager.getCurrentItem()));
        a(new ViewPagerOnTabSelectedListener(pager));
        pager.a(new ViewPager.OnPageChangeListener() {
            @Override
            public void a(int position, float positionOffset) {
            }

            @Override
            public void b(int position) {
                select(tabs.get(position));
            }

            @Override
            public void a(int state) {
            }
        });
    }

    public void setTabMode(int mode) {
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.e;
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
            listeners.get(i).a(tab);
        }
    }

    public static final class Tab {

        /** The position. */
        public int e = -1;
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

        /** Sets the text. */
        public Tab a(CharSequence text) {
            view.setText(text);
            return this;
        }
    }

    public interface OnTabSelectedListener {
        /** Selected. */
        void a(Tab tab);
    }

    public static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {

        private final ViewPager pager;

        public ViewPagerOnTabSelectedListener(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void a(Tab tab) {
            pager.setCurrentItem(tab.e);
        }
    }
}

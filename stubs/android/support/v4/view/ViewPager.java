// Stand-in for the support library's android.support.v4.view.ViewPager: shows the current page's fragment in itself.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Holds only the current page; the real pager also keeps neighbours loaded.
 */
public class ViewPager extends FrameLayout {

    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable populateTask = this::populate;
    private FragmentStatePagerAdapter adapter;
    private int current;
    private Object page;
    private int pagePosition;
    private boolean stale;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        // An earlier adapter keeps its observer and page here; the real pager detaches it,
        // destroys its pages and resets to page 0.
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                stale = ViewPager.this.adapter.getItemPosition(page) == FragmentStatePagerAdapter.POSITION_NONE;
                schedule();
            }
        });
        schedule();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Moves to the page (without animation here). */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter != null) {
            item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        }
        if (item == current) {
            return;
        }
        current = item;
        schedule();
        // Only onPageSelected fires; real pagers also send scroll callbacks.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void schedule() {
        handler.removeCallbacks(populateTask);
        handler.post(populateTask);
    }

    /** Shows the current page, as the real pager does on layout. */
    private void populate() {
        if (adapter == null || (page != null && pagePosition == current && !stale)) {
            return;
        }
        if (page != null) {
            adapter.destroyItem(this, pagePosition, page);
        }
        stale = false;
        pagePosition = current;
        page = adapter.instantiateItem(this, current);
        adapter.finishUpdate(this);
    }

    public FragmentStatePagerAdapter getAdapter() {
        return adapter;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}

// Stand-in for the support library's android.support.v4.app.FragmentStatePagerAdapter: a page is a fragment in the pager.
package android.support.v4.app;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter {

    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private final android.app.FragmentManager manager;
    private final DataSetObservable observable = new DataSetObservable();
    private android.app.FragmentTransaction transaction;

    /** The manager is the platform's, as a fragment's getChildFragmentManager() gives it here. */
    public FragmentStatePagerAdapter(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment of a page. */
    public abstract Fragment getItem(int position);

    public abstract int getCount();

    /** The position of a shown page after a change; POSITION_NONE re-creates it. */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Creates the page's fragment in the container, replacing any left there. */
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        transaction().replace(container.getId(), fragment);
        return fragment;
    }

    /**
     * No saved state is kept for the removed page, unlike the library, which restores it when the
     * page comes back.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        transaction().remove((android.app.Fragment) object);
    }

    public void finishUpdate(ViewGroup container) {
        if (transaction != null && !manager.isDestroyed()) {
            transaction.commitNowAllowingStateLoss();
        }
        transaction = null;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    private android.app.FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        return transaction;
    }
}

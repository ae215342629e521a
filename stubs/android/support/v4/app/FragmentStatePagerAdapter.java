// Stand-in for the support library's android.support.v4.app.FragmentStatePagerAdapter: a page is a fragment in the pager.
package android.support.v4.app;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter {

    private final android.app.FragmentManager manager;
    private final DataSetObservable observable = new DataSetObservable();
    private android.app.FragmentTransaction transaction;

    public FragmentStatePagerAdapter(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment of a page. */
    public abstract Fragment a(int position);

    /** The page count. */
    public abstract int c();

    /** The position of a shown page after a change; -2 re-creates it. */
    public int d() {
        return -1;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Creates the page's fragment in the container, replacing any left there. */
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = a(position);
        transaction().replace(container.getId(), fragment);
        return fragment;
    }

    /** Destroys a page. */
    public void a(ViewGroup container, int position, Object object) {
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

    public void e() {
        notifyDataSetChanged();
    }

    private android.app.FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        return transaction;
    }
}

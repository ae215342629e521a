// Stand-in for the support library's android.support.v4.app.FragmentTransaction, over android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces the fragment in the container. */
    public FragmentTransaction a(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** Replaces the fragment in the container. */
    public FragmentTransaction a(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** Adds the transaction to the back stack. */
    public FragmentTransaction a() {
        transaction.addToBackStack(null);
        return this;
    }

    /** Commits. */
    public int c() {
        return transaction.commit();
    }
}

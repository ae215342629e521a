// Stand-in for the support library's android.support.v4.app.FragmentManager, over android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    /** As the support library's, a transaction's operations run in order (the platform reorders from target 26). */
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fm.beginTransaction().setReorderingAllowed(false));
    }

    public boolean executePendingTransactions() {
        return fm.executePendingTransactions();
    }
}

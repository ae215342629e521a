// Stand-in for the support library's android.support.v4.app.FragmentManager (obfuscated as "k"), over android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    /** Begins a transaction; as the support library's, its operations run in order (the platform reorders from target 26). */
    public FragmentTransaction a() {
        return new FragmentTransaction(fm.beginTransaction().setReorderingAllowed(false));
    }

    /** Executes the pending transactions. */
    public boolean b() {
        return fm.executePendingTransactions();
    }
}

// Stand-in for the support library's android.support.v4.app.FragmentManager (obfuscated as "k"), over android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    /** Begins a transaction. */
    public FragmentTransaction a() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    /** Executes the pending transactions. */
    public boolean b() {
        return fm.executePendingTransactions();
    }
}

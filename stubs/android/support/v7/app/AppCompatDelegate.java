// Stand-in for the support library's android.support.v7.app.AppCompatDelegate: gives the activity's action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatDelegate {

    private final Activity activity;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The action bar, or null. */
    public ActionBar a() {
        android.app.ActionBar bar = activity.getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}

// Stand-in for the support library's android.support.v7.app.AppCompatActivity, over android.app.Activity's action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    /** Sets the toolbar as the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The delegate, which gives the action bar. */
    public AppCompatDelegate e() {
        return new AppCompatDelegate(this);
    }

    /** Invalidates the options menu. */
    public void f() {
        invalidateOptionsMenu();
    }
}

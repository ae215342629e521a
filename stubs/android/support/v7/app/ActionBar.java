// Stand-in for the support library's android.support.v7.app.ActionBar, over android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows home as up. */
    public void a(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    /** Hides the default title: the layouts show their own. */
    public void a() {
        bar.setDisplayShowTitleEnabled(false);
    }
}

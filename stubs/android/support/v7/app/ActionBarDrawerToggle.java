// Stand-in for the support library's android.support.v7.app.ActionBarDrawerToggle: the toolbar's navigation button opens and closes the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.support.v7.widget.Toolbar;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawer;
    private final Toolbar toolbar;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar) {
        this.drawer = drawer;
        this.toolbar = toolbar;
    }

    /** Syncs the toolbar's navigation button with the drawer. */
    public void syncState() {
        // This is a fixed menu icon; the library's toggle draws an icon that turns into an arrow
        // as the drawer opens.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawers();
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
    }
}

// Stand-in for the support library's android.support.v4.widget.DrawerLayout: the child with a layout_gravity is the drawer, hidden when closed.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeDrawers();
    }

    /** The toggle needs no drawer events here. */
    public void addDrawerListener(DrawerListener listener) {
    }

    /** Is a drawer open (on either side here). */
    public boolean isDrawerOpen(int drawerGravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i)) && getChildAt(i).getVisibility() == VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public void closeDrawers() {
        setDrawersVisibility(GONE);
    }

    /**
     * This opens every drawer whatever the gravity; the library opens only the drawer on that
     * side.
     */
    public void openDrawer(int gravity) {
        setDrawersVisibility(VISIBLE);
    }

    private void setDrawersVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i))) {
                getChildAt(i).setVisibility(visibility);
            }
        }
    }

    private static boolean isDrawer(View child) {
        return ((LayoutParams) child.getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY;
    }

    public interface DrawerListener {
    }
}

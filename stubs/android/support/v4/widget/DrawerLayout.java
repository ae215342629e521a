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
        a();
    }

    /** Adds a drawer listener (the toggle needs no drawer events here). */
    public void a(DrawerListener listener) {
    }

    /** Is a drawer open. */
    public boolean b() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i)) && getChildAt(i).getVisibility() == VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** Closes the drawers. */
    public void a() {
        setDrawersVisibility(GONE);
    }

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

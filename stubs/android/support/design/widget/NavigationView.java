// Stand-in for the support library's android.support.design.widget.NavigationView: a header and the menu's items, from its XML attributes "headerLayout" and "menu".
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;

public class NavigationView extends ScrollView {

    private final LinearLayout list;
    private final LinearLayout header;
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;
    private Drawable itemBackground;
    private ColorStateList itemTextColor;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drawer is opaque, on the theme's window background, as the support library's default style has it.
        TypedArray background = context.obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
        setBackground(background.getDrawable(0));
        background.recycle();
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        list.addView(header);
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("headerLayout".equals(attrs.getAttributeName(i))) {
                inflate(context, attrs.getAttributeResourceValue(i, 0), header);
            } else if ("menu".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        showItems();
    }

    public View getHeaderView(int index) {
        return header.getChildAt(index);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemBackground(Drawable background) {
        itemBackground = background;
        showItems();
    }

    public void setItemTextColor(ColorStateList textColor) {
        itemTextColor = textColor;
        showItems();
    }

    /** The icons keep their own colours here. */
    public void setItemIconTintList(ColorStateList tint) {
    }

    private void showItems() {
        list.removeViews(1, list.getChildCount() - 1);
        addItems(menu);
    }

    private void addItems(Menu items) {
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            CheckedTextView view = new CheckedTextView(getContext());
            view.setText(item.getTitle());
            view.setChecked(item.isChecked());
            view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            if (itemTextColor != null) {
                view.setTextColor(itemTextColor);
            }
            list.addView(view);
            if (item.hasSubMenu()) {
                addItems(item.getSubMenu());
                continue;
            }
            if (itemBackground != null) {
                view.setBackground(itemBackground.getConstantState().newDrawable());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener's boolean result is ignored, and a clicked item is never
                    // checked here; in the support library, a true result marks the item checked.
                    if (listener != null) {
                        listener.onNavigationItemSelected(item);
                    }
                }
            });
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}

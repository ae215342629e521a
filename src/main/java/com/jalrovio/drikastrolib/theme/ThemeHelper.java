/*
 * Each instance reads colors from its context's current theme, so results follow whichever theme
 * that context carries. Most methods resolve attributes through getThemeColor, and each drawable
 * method builds a new drawable on every call.
 */
package com.jalrovio.drikastrolib.theme;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.jalrovio.diwali.R;
import com.jalrovio.drikastrolib.settings.AppSettings;

/**
 * Resolves theme attributes into colors and builds drawables (tinted icons, color selectors) from them.
 */
public final class ThemeHelper {
    public Context context;
    private AppSettings settings;

    public ThemeHelper(Context context) {
        this.context = context;
        settings = AppSettings.getInstance(this.context);
    }

    /**
     * color must be six hex digits without the leading #, so "ff8800" yields <font
     * color="#ff8800">text</font>. The result is markup for CompatUtils.toSpanned.
     */
    public static String wrapColoredHtml(String text, String color) {
        StringBuilder builder = new StringBuilder();
        builder.append("<font color=\"#").append(color).append("\">");
        builder.append(text);
        builder.append("</font>");
        return builder.toString();
    }

    public final int getPrimaryColor() {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    /**
     * With resolveRefs set to true, references are followed to the final value, and data then
     * holds the packed ARGB color int.
     */
    public final int getThemeColor(int attrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.data;
    }

    public final GradientDrawable createStrokedBackground() {
        int strokeColor = getThemeColor(R.attr.drawableStrokeColor);
        int solidColor = getThemeColor(R.attr.drawableSolidColorAlternate);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Stroke width and corner radius are in pixels, not dp, so both stay 2 px at every
        // density.
        gradientDrawable.setStroke(2, strokeColor);
        gradientDrawable.setCornerRadius(2);
        gradientDrawable.setColor(solidColor);
        return gradientDrawable;
    }

    public final String getColoredText(int stringId) {
        int colorInt = getThemeColor(R.attr.timeJoinerColorLight);
        // Masking drops the alpha byte and %06x zero-pads, so 0xFF0A0B0C becomes "0a0b0c", the
        // form wrapColoredHtml expects.
        String color = String.format("%06x", colorInt & 0xFFFFFF);
        String text = context.getString(stringId);
        return wrapColoredHtml(text, color);
    }

    private Drawable getTintedDrawable(int iconId, int iconColorId) {
        int iconColor = getThemeColor(iconColorId);
        // Mutated first, so that the tint stays off the resource's shared state
        Drawable drawable = ContextCompat.getDrawable(context, iconId).mutate();
        // SRC_IN keeps the icon's alpha shape and paints it wholly in the theme color.
        drawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public final Drawable getNavigationIcon(int navigationIconId) {
        Drawable icon = getTintedDrawable(navigationIconId, R.attr.navigationIconColor);
        Drawable pressedIcon = getTintedDrawable(navigationIconId, R.attr.navigationIconColorPressed);
        // Before Lollipop only the plain tinted icon is returned, without a pressed state, though
        // both icons are still built.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ?
                icon : createDrawableSelector(icon, pressedIcon);
    }

    private StateListDrawable createColorSelector(int normalColorId, int pressedColorId) {
        int color = getThemeColor(normalColorId);
        int pressedColor = getThemeColor(pressedColorId);
        StateListDrawable sld = new StateListDrawable();
        // Order matters: a StateListDrawable uses the first state set that matches, and the empty
        // set matches everything, so the pressed entry must be added first.
        sld.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        sld.addState(new int[]{}, new ColorDrawable(color));
        return sld;
    }

    private static StateListDrawable createDrawableSelector(Drawable normalDrawable, Drawable pressedDrawable) {
        StateListDrawable sld = new StateListDrawable();
        // A null pressed drawable leaves a selector that shows the normal drawable in every state.
        if (pressedDrawable != null) {
            sld.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        sld.addState(new int[]{}, normalDrawable);
        return sld;
    }

    public final StateListDrawable getTransparentSelector() {
        return createColorSelector(R.attr.drawableTransparent, R.attr.drawableSolidColorPressed);
    }

    public final StateListDrawable getPrimarySelector() {
        return createColorSelector(R.attr.colorPrimary, R.attr.colorPrimaryLight);
    }

    /**
     * ShareImages.setupShareButton uses this as the share button's background.
     */
    public final StateListDrawable getShareButtonSelector() {
        return createColorSelector(R.attr.shareButtonNormal, R.attr.shareButtonPressed);
    }
}

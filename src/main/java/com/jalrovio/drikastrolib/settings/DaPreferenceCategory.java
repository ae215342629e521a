/*
 * A preference category whose title is recoloured with a fixed theme colour. The three
 * constructors only forward to the superclass, so the category can be built from code or inflated
 * from XML.
 */
package com.jalrovio.drikastrolib.settings;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalrovio.diwali.R;

public class DaPreferenceCategory extends PreferenceCategory
{

    public DaPreferenceCategory(Context context)
    {
        super(context);
    }

    public DaPreferenceCategory(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DaPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onBindView(View view)
    {
        super.onBindView(view);

        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        // Runs on every bind, so recycled views get the colour again. The bound layout must
        // contain android.R.id.title, or the cast view is null and this line throws.
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_classic_gerua_background_selected));
    }
}

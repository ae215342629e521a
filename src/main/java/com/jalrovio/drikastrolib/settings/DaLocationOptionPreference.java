/*
 * Shows a settings dialog that offers two ways to pick a location, each opening its own activity.
 * The dialog layout comes from a resource, and onBindDialogView attaches one click handler to each
 * option view. The context given at inflation is kept and used to start the chosen activity.
 */
package com.jalrovio.drikastrolib.settings;

import android.content.Context;
import android.content.Intent;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

import com.jalrovio.diwali.R;
import com.jalrovio.drikastrolib.geo.DaCityAddActivity;
import com.jalrovio.drikastrolib.geo.DaCitySearchActivity;

public class DaLocationOptionPreference extends DialogPreference
{

    private Context context;

    public DaLocationOptionPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        setDialogLayoutResource(R.layout.search_city_dialog_preference_layout);
        // With null text the dialog has no positive button, so the two option views are the only
        // way forward.
        setPositiveButtonText(null);
        setDialogIcon(null);
    }

    @Override
    protected void onBindDialogView(final View view)
    {
        super.onBindDialogView(view);
        view.findViewById(R.id.textview_gps_option).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The GPS option closes the dialog before launching. The extra tells
                // DaCityAddActivity that it was opened for the GPS path.
                getDialog().dismiss();
                Intent intent = new Intent(context, DaCityAddActivity.class);
                intent.putExtra("kDpLaunchedActivityKey", "kDpActivityGPS");
                context.startActivity(intent);
            }
        });
        view.findViewById(R.id.textview_manually_option).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The manual option starts the search activity first and dismisses the dialog
                // afterwards.
                Intent intent = new Intent(context, DaCitySearchActivity.class);
                context.startActivity(intent);
                getDialog().dismiss();
            }
        });
    }
}

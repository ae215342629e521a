package com.jalrovio.drikastrolib.calendar;

import android.content.Context;

/**
 * Holds a reference to the activity context
 * for the popup menu handlers.
 */
public final class ContextHolder {
    /**
     * Hold a copy of the activity context
     */
    public Context context;

    /**
     * Constructor to store the context
     *
     * @param aContext UI context
     */
    public ContextHolder(Context aContext) {
        // FestivalMenuClickListener casts this context to DpMainActivity, so pass that activity.
        context = aContext;
    }
}

package com.jalrovio.diwali.main;

import android.view.View;

/**
 * Hands every long press to the activity's language menu and holds the activity as long as the
 * listener stays registered.
 */
final class LanguageMenuLongClickListener implements View.OnLongClickListener {
    final DiwaliBaseActivity activity;

    LanguageMenuLongClickListener(DiwaliBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the language options menu anchored to the long-pressed view.
     *
     * @param view Current view that has been long-pressed.
     * @return {@code true} as the long click is always consumed.
     */
    @Override
    public final boolean onLongClick(View view) {
        activity.showLanguageOptionsPopupMenu(view);
        return true;
    }
}

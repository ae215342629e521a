package com.jalrovio.drikastrolib.calendar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.base.DatePagerFragment;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.theme.ThemeHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A Fragment that shows a DatePickerDialog.
 * It implements DatePickerDialog.OnDateSetListener listener.
 * <p/>
 */

public final class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    // Reference to the base fragment
    public DatePagerFragment datePagerFragment;

    /**
     * A method that creates a DatePickerDialog instance.
     * @return a DatePickerDialog instance
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // datePagerFragment must be assigned before the dialog is created.
        GregorianCalendar displayDate = datePagerFragment.astroCalendar.getDisplayDate();
        int year = displayDate.get(Calendar.YEAR);
        int month = displayDate.get(Calendar.MONTH);
        // The picker opens on the display date. Only the chosen year and month are passed to
        // onPageDateChanged, so the chosen day is ignored.
        int day = displayDate.get(Calendar.DAY_OF_MONTH);

        ThemeHelper themeHelper = new ThemeHelper(getContext());
        int datePickerStyle = themeHelper.getThemeColor(R.attr.datePickerStyle);

        // getInstance runs before the static getTheme call, and its result is not kept.
        AppSettings.getInstance(getContext());
        // The theme name is compared case-insensitively.
        if (AppSettings.getTheme().equalsIgnoreCase("Classic")) {
            // If Classic theme, apply a slightly different style to the DatePickerDialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The constructor that takes a style is used only on API 21 and above. Older
                // versions get the default look.
                return new DatePickerDialog(getActivity(), datePickerStyle, this, year, month, day);
            } else {
                return new DatePickerDialog(getActivity(), this, year, month, day);
            }
        } else {
            // Other themes take the default DatePickerDialog
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }
    }

    /**
     * Method that implements the DatePickerDialog.OnDateSetListener Listener.
     * @param view The DatePicker view
     * @param selectedYear The chosen year.
     * @param selectedMonth The chosen month (0 - Jan)
     * @param selectedDay The chosen day.
     */
    @Override
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
        // Fetch the chosen year-month and show the date pager's page for it.
        datePagerFragment.onPageDateChanged(selectedYear, selectedMonth);
    }
}

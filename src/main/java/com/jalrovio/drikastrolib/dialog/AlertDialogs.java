/*
 * Shows a modal error dialog on an activity, styled by the app's theme setting, and can close that
 * activity when the user taps OK. showNetworkError picks the message from the current connection
 * state and hands it to showAlert.
 */
package com.jalrovio.drikastrolib.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.jalrovio.diwali.R;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.utils.network.HttpFetcher;

public final class AlertDialogs {
    public static void showAlert(final Activity activity, String message, final boolean finish) {
        // Initializes the shared settings instance.
        AppSettings.getInstance(activity);
        // Show an error dialog with this message.
        AlertDialog.Builder builder;
        // The match ignores case, so a stored "classic" also selects the Classic dialog style.
        if (AppSettings.getTheme().equalsIgnoreCase("Classic")) {
            builder = new AlertDialog.Builder(activity, R.style.DaAlertDialogClassicStyle);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        // The dialog can't be cancelled, so Back and outside taps do nothing. OK is the only way
        // out, and it finishes the activity only when finish is true.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish) {
                            activity.finish();
                        }
                    }
                });
        final AlertDialog alertDialog = builder.create();
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
    }

    public static void showNetworkError(final Activity activity, final boolean finish) {
        // With a connection present, the failure is put down to an unreadable response, so the
        // parse-error text replaces the no-internet text.
        int messageId = R.string.string_no_internet_error;
        if (HttpFetcher.isNetworkAvailable(activity.getApplicationContext())) {
            messageId = R.string.string_json_parse_error;
        }
        String errorMessage = activity.getString(messageId);
        showAlert(activity, errorMessage, finish);
    }
}

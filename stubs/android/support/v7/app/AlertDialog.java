// Stand-in for the support library's android.support.v7.app.AlertDialog, over android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private CharSequence message;
        private boolean cancelable = true;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /** Sets the message. */
        public Builder a(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Makes the dialog not cancelable. */
        public Builder a() {
            cancelable = false;
            return this;
        }

        /** Sets the OK button. */
        public Builder a(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog b() {
            AlertDialog dialog = new AlertDialog(context, themeResId);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            dialog.setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), positiveListener);
            return dialog;
        }
    }
}

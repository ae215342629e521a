// Stand-in for the support library's android.support.v4.app.DialogFragment, over android.app.DialogFragment.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends android.app.DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return d();
    }

    /** Creates the dialog. */
    public Dialog d() {
        return super.onCreateDialog(null);
    }

    /** Shows the dialog, adding this fragment to the manager. */
    public void a(FragmentManager manager, String tag) {
        show(manager.fm, tag);
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void setShowing(boolean showing) {
        if (!showing) {
            dismissAllowingStateLoss();
        }
    }
}

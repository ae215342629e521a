// Stand-in for the support library's android.support.v4.app.DialogFragment, over android.app.DialogFragment.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {

    /** Shows the dialog, adding this fragment to the manager. */
    public void show(FragmentManager manager, String tag) {
        show(manager.fm, tag);
    }
}

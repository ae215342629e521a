// Stand-in for the support library's android.support.v4.app.Fragment, over android.app.Fragment.
package android.support.v4.app;

/**
 * The platform's fragment has the support library's callbacks and getters under the same names; the
 * platform's getActivity() and getChildFragmentManager() give its own Activity and FragmentManager.
 */
public class Fragment extends android.app.Fragment {
}

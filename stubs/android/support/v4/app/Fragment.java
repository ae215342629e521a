// Stand-in for the support library's android.support.v4.app.Fragment, over android.app.Fragment.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The platform's fragment has the support library's callbacks and getters under the same names; the
 * platform's getActivity() and getChildFragmentManager() give its own Activity and FragmentManager.
 */
public class Fragment extends android.app.Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }
}

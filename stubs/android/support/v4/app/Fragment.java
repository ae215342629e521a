// Stand-in for the support library's android.support.v4.app.Fragment (obfuscated as "f"), over android.app.Fragment.
package android.support.v4.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each platform callback calls its one-letter hook; the hook's base calls the platform's, so a
 * subclass overriding either name runs once per step.
 */
public class Fragment extends android.app.Fragment {

    /** The arguments. */
    public Bundle q;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        q = args;
    }

    public void e(Bundle args) {
        setArguments(args);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public void onAttach(Context context) {
        a(context);
    }

    public void a(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        c(savedInstanceState);
    }

    public void c(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        r();
    }

    public void r() {
        super.onResume();
    }

    @Override
    public void onPause() {
        s();
    }

    public void s() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        t();
    }

    public void t() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    public void a(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    public View q() {
        return getView();
    }

    public Context j() {
        return getContext();
    }

    public FragmentActivity k() {
        return (FragmentActivity) getActivity();
    }

    public Resources l() {
        return getResources();
    }

    public FragmentManager m() {
        return new FragmentManager(getChildFragmentManager());
    }

    public void o() {
        setHasOptionsMenu(true);
    }

    public String a(int resId) {
        return getString(resId);
    }
}

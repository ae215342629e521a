/*
 * Shows rangoli images in a grid through a RangoliCollageAdapter, reading a view id from the
 * arguments Bundle under "kDpViewId". The adapter is given this fragment and records the last
 * tapped image; onResume restores that image's full opacity.
 */
package com.jalrovio.diwali.views.rangoli;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.adapters.rangoli.RangoliCollageAdapter;
import com.jalrovio.diwali.views.base.CelebrationFragment;

/**
 * A fragment for holding a set of rangoli images displayed as a collage.
 *
 */
public final class RangoliCollageFragment extends CelebrationFragment {

    protected RangoliCollageAdapter gridAdapter;
    protected GridView gridView;
    protected int viewId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_rangoli_collage_holder,
                container, false);
        return rootView;
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments Bundle must be set before this runs; if the key is absent, getInt returns
        // 0.
        viewId = bundle.getInt("kDpViewId");
        gridView = (GridView) rootView.findViewById(R.id.gridview_rangoli);
        gridAdapter = new RangoliCollageAdapter(this);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public String getTrackingLabel() {
        return getString(R.string.analytics_screen_collage_rangoli);
    }

    public int getViewId() {
        return viewId;
    }

    /**
     * Returns the view inflated in onCreateView, so it is available from that point on.
     */
    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restore the full opacity of the last pressed image
        if (gridAdapter.clickedImage != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            gridAdapter.clickedImage.setImageAlpha(255);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

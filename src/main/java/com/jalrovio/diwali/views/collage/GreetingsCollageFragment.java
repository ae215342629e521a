package com.jalrovio.diwali.views.collage;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.greetings.collage.GreetingsCollageAdapter;
import com.jalrovio.diwali.views.base.CelebrationFragment;

/**
 * This fragments shows a collage of greetings images.
 */
public final class GreetingsCollageFragment extends CelebrationFragment {
  /**
   * {@inheritDoc}
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    holderView = inflater.inflate(R.layout.content_greetings_collage_holder, container, false);
    return holderView;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onDataReady() {
    // NO-OP
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getTrackingLabel() {
    return getString(R.string.analytics_screen_collage_greetings);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View getView() {
    // This returns the view inflated in onCreateView, so it is null before that call.
    return holderView;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onResume() {
    super.onResume();
    // Restore the full opacity of the clicked image.
    if (adapter.clickedImage != null) {
      // ImageView.setImageAlpha exists only from API 16, so on older devices the image keeps its
      // dimmed alpha.
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        adapter.clickedImage.setImageAlpha(255 /*fully opaque*/);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // holderView is already set here, because onCreateView runs before onActivityCreated.
    gridView = (GridView)holderView.findViewById(R.id.gridview_greetings);
    adapter = new GreetingsCollageAdapter(this);
    gridView.setAdapter(adapter);
  }

  /** The fragment root view. */
  protected View holderView;
  /** The GridView that hosts the images view cards. */
  protected GridView gridView;
  /** The adapter associated with this grid view. */
  protected GreetingsCollageAdapter adapter;
}

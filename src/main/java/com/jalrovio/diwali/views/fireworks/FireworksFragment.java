/*
 * Shows a layout with one button that starts a confetti effect. onCreateView inflates the layout
 * and keeps its root in holderView, which getView returns. onActivityCreated then finds the button
 * in that root and wires it so that a click passes the clicked view to startConfetti and hides the
 * button.
 */
package com.jalrovio.diwali.views.fireworks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.base.CelebrationFragment;

/**
 * This fragment shows fireworks particle effects impression.
 */
public final class FireworksFragment extends CelebrationFragment {
  /**
   * {@inheritDoc}
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    holderView = inflater.inflate(R.layout.content_firework_holder, container, false);
    return holderView;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getTrackingLabel() {
    return getString(R.string.analytics_screen_diwali_fireworks);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View getView() {
    return holderView;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The button is final so the anonymous listener below can capture it.
    final Button button = (Button) holderView.findViewById(R.id.button_firework);

    button.setOnClickListener(new View.OnClickListener() {
      /**
       * A callback to be invoked when a view is clicked.
       *
       */
      @Override
      public void onClick(View v) {
        startConfetti(v);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so nothing around it
        // shifts once it is hidden.
        button.setVisibility(View.INVISIBLE);
      }
    });
  }

  /** The fragment root view. */
  protected View holderView;
}

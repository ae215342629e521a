/*
 * Shows the muhurta cards for one festival day, with a header image, title, description and
 * footnote chosen by the adapter's view id. onActivityCreated creates the adapter and a
 * main-thread Handler, then calls onDataReady, which steps the shared loadState. RESET and STARTED
 * clear old data and fill the header and footer, and PRESENTED posts updateTask and returns.
 * updateTask later calls adapter.loadMuhurtas, sets POSTED and re-enters onDataReady. That pass
 * indexes the loaded lines, binds the cards, requests a native ad, notifies the adapter and passes
 * through FINISHED back to RESET.
 */
package com.jalrovio.diwali.views.muhurta;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.diwali.views.adapters.muhurta.MuhurtaCardAdapter;
import com.jalrovio.diwali.views.base.CelebrationFragment;
import static com.jalrovio.diwali.views.base.CelebrationFragment.LoadState.*;
import com.jalrovio.drikastrolib.calendar.CalendarState;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.text.LocaleFormatter;
import com.jalrovio.drikastrolib.compat.CompatUtils;
import com.jalrovio.drikastrolib.dialog.AlertDialogs;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * This fragment shows muhurta details for a given day.
 */
public final class MuhurtaFragment extends CelebrationFragment {
  /**
   * Factory method to create an instance of this fragment.
   *
   * @param astroCalendar The astro calendar state.
   * @param calendar The calendar of the page's year.
   * @param selectedIndex The position of the year's page.
   *
   */
  static public MuhurtaFragment newInstance(CalendarState astroCalendar,
                                            GregorianCalendar calendar,
                                            int selectedIndex) {
    // The page index set here is what the POSTED step reads back through getSelectedIndex.
    MuhurtaFragment muhurtaFragment = new MuhurtaFragment();
    muhurtaFragment.setAstroData(astroCalendar);
    muhurtaFragment.setCalendar(calendar);
    muhurtaFragment.setSelectedIndex(selectedIndex);

    return muhurtaFragment;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.content_festival_muhurta_holder, container, false);
    return rootView;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onDataReady() {
    // Step through the load states until the update task is posted or the cards are rendered.
    while (true) {
      // Each case either sets the next state and breaks back into the loop, or returns. A pass
      // starting from RESET stops at PRESENTED, and the pass started by updateTask runs POSTED and
      // then FINISHED.
      switch (loadState) {
        case RESET: {
          loadState = LoadState.STARTED;
          break;
        }

        case STARTED: {
          // We are fetching muhurta information for a new Date. Clean up the old
          // muhurta data.
          if (null != adapter.muhurtaLines) {
            // Nulling matters, not just clearing: POSTED treats a null muhurtaLines as no data
            // loaded, so lines from the previous date are not mistaken for a fresh load.
            adapter.muhurtaLines.clear();
            adapter.muhurtaLines = null;
          }
          if (null != adapter.muhurtaMap) {
            adapter.muhurtaMap.clear();
            adapter.muhurtaMap = null;
          }

          // These stay an empty string and 0 when adapter.viewId matches none of the three muhurta
          // view ids.
          String headerTitleText = "";
          String descriptionText = "";
          int headerImageResourceId = 0;

          if (R.id.kViewDiwaliMuhurta == adapter.viewId) {
            headerImageResourceId = R.mipmap.lakshmi_ganesh_saraswati;
            headerTitleText = adapter.context.getString(R.string.festival_muhurta_lakshmi_puja_date_title);
            descriptionText = adapter.context.getString(R.string.lakshmi_puja_page_description);
          } else if (R.id.kViewDiwaliLagnaMuhurta == adapter.viewId) {
            headerImageResourceId = R.mipmap.muhurta_lakshmi_ganesha_puja;
            headerTitleText = adapter.context.getString(R.string.festival_muhurta_lakshmi_puja_date_title);
            descriptionText = adapter.context.getString(R.string.diwali_lagna_muhurta_page_description);
          } else if (R.id.kViewDhanterasMuhurta == adapter.viewId) {
            headerImageResourceId = R.mipmap.dhanteras_lakshmi_puja;
            headerTitleText = adapter.context.getString(R.string.festival_muhurta_dhanteras_puja_date_title);
            descriptionText = adapter.context.getString(R.string.dhanteras_puja_muhurta_page_description);
          }

          // Header image.
          ((ImageView)(getView().findViewById(R.id.imageview_festival))).setImageResource(headerImageResourceId);
          // Header text.
          ((TextView)(getView().findViewById(R.id.textview_muhurta_date_title))).setText(headerTitleText);
          // Footer text.
          TextView footer = (TextView)getView().findViewById(R.id.texview_muhurta_note);
          String hourFormatString = adapter.context.getString(R.string.time_format_option_24_hr);
          String placeName =
            LocaleFormatter.formatPlace(AppSettings.getLocationId());
          String masterClauseLabel =
            adapter.context.getString(R.string.note_muhurta_keyword);
          String footnoteTitle = adapter.context.getString(R.string.footer_dst_note_title);
          String footnote = adapter.context.getString(R.string.footer_dst_note);
          // The footnote pattern takes three values in order: the 24-hour format label, the
          // formatted place of the stored location id and the muhurta keyword. Locale.US fixes the
          // locale for any locale-sensitive conversions in that pattern.
          footer.setText(CompatUtils.toSpanned(footnoteTitle +
                                               String.format(Locale.US, footnote,
                                                                             hourFormatString,
                                                              placeName,
                                                                             masterClauseLabel)));
          TextView description = (TextView)getView().findViewById(R.id.textview_muhurta_description);

          description.setText(CompatUtils.toSpanned(descriptionText));
          description.setMovementMethod(LinkMovementMethod.getInstance());

          // Breaking to PRESENTED makes the same loop post updateTask next, so the header and
          // footer are set before any muhurta data is loaded.
          loadState = LoadState.PRESENTED;
          break;
        }

        case PRESENTED: {
          // post defers loadMuhurtas to a later message on the handler's thread, which is the main
          // thread because the Handler was made in onActivityCreated. onDataReady returns here and
          // resumes at POSTED from updateTask.
          handler.post(updateTask);
          return;
        }
        case POSTED: {
          // Populate the map with muhurtas.
          if (null == adapter.muhurtaLines) {
            // Worked values: index 1199 and 1201 show no dialog, while 1198, 1200 and 1202 do. A
            // null activity, as when the fragment is detached, also skips the dialog.
            int index = adapter.fragment.getSelectedIndex();
            Activity activity = adapter.fragment.getActivity();
            // Report the missing data unless the selected index lies next to 1200.
            if (null != activity &&
                (index == 1200 ||
                 (index > 1200 && (index - 1) != 1200) ||
                 (index < 1200 && (index + 1) != 1200))) {
              AlertDialogs.showNetworkError(activity, false);
            }
          } else {
            // The map starts empty and is filled by indexMuhurtas for the Diwali and Dhanteras
            // puja views, or by buildMuhurtaMap for the lagna view. Any other view id leaves it
            // empty.
            adapter.muhurtaMap = new SparseArray<>();
            if (R.id.kViewDiwaliMuhurta == adapter.viewId ||
                R.id.kViewDhanterasMuhurta == adapter.viewId) {
              adapter.indexMuhurtas();
            } else if (R.id.kViewDiwaliLagnaMuhurta == adapter.viewId) {
              adapter.buildMuhurtaMap();
            }
          }

          // Create the view cards.
          adapter.bindMuhurtaCards();
          // Add a native ad.
          BaseActivity activity = (BaseActivity)adapter.fragment.getActivity();
          // getActivity is null once the fragment is detached; otherwise the host must be a
          // BaseActivity, or the cast above throws ClassCastException.
          if (null != activity) {
            View nativeAdPlaceholderView;
            // Add the native ad.
            nativeAdPlaceholderView =
              (adapter.fragment.getView()).findViewById(R.id.native_ad_with_media_placeholder);
            if (null != nativeAdPlaceholderView) {
              activity.loadNativeAdWithLayout(nativeAdPlaceholderView, R.layout.content_unified_native_adview_with_media);
            }
          }

          // Render the cards.
          adapter.notifyDataSetChanged();
          // The loop goes on into FINISHED at once, so notifyDataSetChanged runs twice in this
          // pass.
          loadState = LoadState.FINISHED;
          break;
        }

        case FINISHED: {
          // Render the cards.
          adapter.notifyDataSetChanged();
          // Back at RESET, the next onDataReady call starts a full new cycle, clearing and
          // reloading the data.
          loadState = LoadState.RESET;
          return;
        }

        // Any state not handled above leaves loadState unchanged and does nothing.
        default:
          return;
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void notifyMainActivity() {
    // NOP
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getTrackingLabel() {
    // The label is chosen from muhurtaType, not adapter.viewId, and stays null when muhurtaType
    // matches none of the three ids.
    String label = null;

    if (R.id.kViewDiwaliMuhurta == muhurtaType) {
      label = getString(R.string.analytics_screen_diwali_lakshmi_puja);
    } else if (R.id.kViewDiwaliLagnaMuhurta == muhurtaType) {
      label = getString(R.string.analytics_screen_diwali_lagna_muhurta);
    } else if (R.id.kViewDhanterasMuhurta == muhurtaType) {
      label = getString(R.string.analytics_screen_diwali_dhanteras_puja);
    }

    return label;
  }


  /** The identifier for the Diwali religious event card selected by the user. */
  public int muhurtaType;
  /** The adapter used to supply muhurta cards. */
  private MuhurtaCardAdapter adapter;

  /** The handler used to post the update task. */
  private Handler handler;
  /**
   * This runnable is used to update the adapter's dataset.
   */
  public Runnable updateTask = new Runnable() {
    @Override
    public void run() {
      // This runs after onDataReady has returned from PRESENTED. Setting POSTED before re-entering
      // makes the loop build the cards rather than post the task again.
      adapter.loadMuhurtas();
      loadState = LoadState.POSTED;
      onDataReady();
    }
  };

  /**
   * {@inheritDoc}
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The adapter and handler must exist before onDataReady, which uses both on its first pass.
    adapter = new MuhurtaCardAdapter(this);
    handler = new Handler();
    onDataReady();
  }
}

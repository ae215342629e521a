package com.jalrovio.diwali.views.lyrics;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.base.CelebrationFragment;

import java.util.ArrayList;

/**
 * This class shows lyrics item cards in a list view.
 */
public final class LyricsListFragment extends CelebrationFragment {
  /**
   * Factory method.
   *
   * @param lyricsType One of the ids used to identify Diwali related
   *                   lyric card.
   */
  public static LyricsListFragment newInstance(int lyricsType) {
    LyricsListFragment lyricsListFragment = new LyricsListFragment();
    // Kept in the arguments, which onCreate reads, so that a fragment made anew after a restart shows the same list.
    Bundle args = new Bundle();
    // The key must match the one read in onCreate.
    args.putInt("kDpViewId", lyricsType);
    lyricsListFragment.setArguments(args);
    return lyricsListFragment;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view to the
    // container.
    rootView = inflater.inflate(R.layout.content_lyrics_list_holder, container, false);
    return rootView;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() is null for an instance not made by newInstance, so this line needs the
    // fragment to be built through it.
    lyricsType = getArguments().getInt("kDpViewId");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getTrackingLabel() {
    return getString(R.string.analytics_screen_lyrics_list);
  }

  /**
   * listView is assigned in onActivityCreated, so this returns null before that runs.
   */
  public ListView getListView() {
    return listView;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Set before the superclass call, so listView already holds the view during that call.
    listView = (ListView)getView().findViewById(R.id.lyrics_list_view);
    super.onActivityCreated(savedInstanceState);
    // A new adapter each time. It reaches lyricsType and the context through this fragment, as the
    // switch below reads them.
    adapter = new LyricsListAdapter(this);

    listView.setAdapter(adapter);

    // Drop the previously loaded lyrics items.
    if (adapter.items != null) {
      adapter.items.clear();
      adapter.items = null;
    }

    // Pick the resource lookup array of the selected lyrics type.
    TypedArray lookupArray = null;
    // An id not listed here leaves lookupArray null. The loading below is then skipped and items
    // stays null.
    switch (adapter.fragment.lyricsType) {
      case R.id.kViewLyricsDhanvantari:
        lookupArray = adapter.context.getResources().obtainTypedArray(R.array.lyrics_lord_dhanvantari_rsc_lookup);
        break;
      case R.id.kViewLyricsGanesha:
        lookupArray = adapter.context.getResources().obtainTypedArray(R.array.lyrics_lord_ganesha_rsc_lookup);
        break;
      case R.id.kViewLyricsGovardhan:
        lookupArray = adapter.context.getResources().obtainTypedArray(R.array.lyrics_shri_govardhan_rsc_lookup);
        break;
      case R.id.kViewLyricsHanuman:
        lookupArray = adapter.context.getResources().obtainTypedArray(R.array.lyrics_lord_hanuman_rsc_lookup);
        break;
      case R.id.kViewLyricsKali:
        lookupArray = adapter.context.getResources().obtainTypedArray(R.array.lyrics_goddess_kali_rsc_lookup);
        break;
      case R.id.kViewLyricsKubera:
        lookupArray = adapter.context.getResources().obtainTypedArray(R.array.lyrics_lord_kubera_rsc_lookup);
        break;
      case R.id.kViewLyricsLakshmi:
        lookupArray = adapter.context.getResources().obtainTypedArray(R.array.lyrics_goddess_lakshmi_rsc_lookup);
        break;
      case R.id.kViewLyricsSaraswati:
        lookupArray = adapter.context.getResources().obtainTypedArray(R.array.lyrics_goddess_saraswati_rsc_lookup);
        break;
      default:
        break;
    }
    adapter.lyricsInfo = lookupArray;

    // Load one typed array per lyrics item referenced by the lookup array.
    if (adapter.lyricsInfo != null) {
      adapter.items = new ArrayList<>();
      for (int index = 0; index < adapter.lyricsInfo.length(); index++) {
        // Entries that are not resource references give -1 and are skipped, so items can be
        // shorter than the lookup array.
        int resourceId = adapter.lyricsInfo.getResourceId(index, -1);
        if (resourceId >= 0) {
          // Each item array is kept in items and is not recycled in this method.
          TypedArray lyricsItem = adapter.context.getResources().obtainTypedArray(resourceId);
          adapter.items.add(lyricsItem);
        }
      }
      // Recycled only after every id is read. adapter.lyricsInfo must not be read after this.
      adapter.lyricsInfo.recycle();
    }
    // Runs even when nothing was loaded, so the list redraws empty.
    adapter.notifyDataSetChanged();
  }

  // ---------------------------------------------------------------------------------------------
  // Fields.

  /** The lyrics type identified by an instance of this fragment. */
  public int lyricsType;
  /** The ListView that hosts lyrics view cards. */
  protected ListView listView;
  /** The data adapter used to make lyrics view cards. */
  private LyricsListAdapter adapter;
}

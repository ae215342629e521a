/*
 * Shows one year's festivals in a RecyclerView, filled by an adapter that subclasses supply
 * through createAdapter. onDataReady is a state machine over loadState: it clears the list, posts
 * refreshTask to load items, then updates the list, adds native ad and description items, and
 * returns to RESET. refreshTask re-enters onDataReady, so one full load spans two calls.
 */
package com.jalrovio.diwali.views.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.adapters.CalendarRecyclerAdapter;

/**
 * The base type for tabs that present all festivals for a year in list format
 */
public class YearFestivalFragment extends CelebrationFragment {

	protected RecyclerView recyclerView;
	protected Handler handler;
	protected Handler loadHandler;
	protected LinearLayoutManager layoutManager;
	protected CalendarRecyclerAdapter adapter;

	/**
	 * Runs on the handler's thread. It loads items, moves the state to POSTED and re-enters
	 * onDataReady to finish the load.
	 */
	public Runnable refreshTask = new Runnable() {
		@Override
		public void run()
		{
			adapter.loadItems();
			loadState = LoadState.POSTED;

			onDataReady();
		}
	};

	/**
	 * Create a view for the tab
     */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	rootView = inflater.inflate(R.layout.content_recyclable_list_holder, container, false);
        return rootView;
    }

	@Override
	public final void onDataReady()
	{
		// Trace from RESET: STARTED, then clear and PRESENTED, then post and return. When
		// refreshTask runs, POSTED leads to update and FINISHED, then ad and description items are
		// added and the state returns to RESET.
		while (true)
		{
			if (loadState == LoadState.RESET)
			{
				loadState = LoadState.STARTED;
			}
			else if (loadState == LoadState.STARTED)
			{
				adapter.clearItems();
				adapter.notifyDataSetChanged();
				loadState = LoadState.PRESENTED;
			}
			else if (loadState == LoadState.PRESENTED)
			{
				// Returning here splits the load, so items are loaded on a later turn of the
				// handler's message queue.
				handler.post(refreshTask); // Run this on the same thread as UI
				return;
			}
			else if (loadState == LoadState.POSTED)
			{
				adapter.updateItems();
				adapter.notifyDataSetChanged();
				loadState = LoadState.FINISHED;
			}
			else if (loadState == LoadState.FINISHED)
			{
				adapter.addNativeAdItems();
				adapter.addDescriptionItem();
				// Resets the adapter's placeholder count once the real items are present.
				adapter.placeholderCount = 0;
				adapter.notifyDataSetChanged();

				// Going back to RESET lets the next call start a new load.
				loadState = LoadState.RESET;
				return;
			}
			else
				return;
		}
	}

	/**
	 * Override. Not applicable
     */
	@Override
	protected final void notifyMainActivity() { }

	/**
	 * Create adapter implementation. Return null by default.
     */
	protected CalendarRecyclerAdapter createAdapter() { return null; }

	/**
	 * Handle post-creation events.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// The super call runs notifyMainActivity, which is empty here, so this fragment requests
		// no placeholder ads.
		super.onActivityCreated(savedInstanceState);

		handler = new Handler();
		loadHandler = new Handler();
		recyclerView = (RecyclerView)getView().findViewById(R.id.recycler_view_year_festivals);
		recyclerView.setHasFixedSize(true);

		layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		// createAdapter returns null by default, and onDataReady uses the adapter without a check,
		// so subclasses must override it.
		adapter = createAdapter();
		recyclerView.setAdapter(adapter);
		
		onDataReady();
	}

	/**
	 * Handle resume events for child fragment.
	 */
	@Override
	public final void onResume()
	{
		super.onResume();
	}

	/**
	 * Handle fragment destruction.
	 */
	@Override
	public final void onDestroy()
	{
		if (handler != null)
		{
			// Removes a refreshTask that is still pending, so it cannot run after the fragment is
			// destroyed.
			handler.removeCallbacks(refreshTask);
		}
		super.onDestroy();
	}
}

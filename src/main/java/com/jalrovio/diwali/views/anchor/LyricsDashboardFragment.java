/*
 * Shows a dashboard of eight lyric cards, each with its own title and icon, that open their own
 * views when tapped. It reuses the lifecycle of DashboardFragment: once the root view is set in
 * onActivityCreated or reloadLayout, the parent calls the overridden bindCards and then
 * bindCardClicks, so the card fields are filled before clicks are bound. Neither override calls
 * super, so the parent's fifteen card fields are never looked up here. onCreateView and
 * getLayoutId name the same layout, so a reload rebuilds the same cards.
 */
package com.jalrovio.diwali.views.anchor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.diwali.R;

/**
 * @brief Dashboard of eight devotional lyric anchor views
 */
public final class LyricsDashboardFragment extends DashboardFragment
{
    /**
     * Filled from rootView by bindCards; each stays null until then and is replaced on every
     * reloadLayout.
     */
    private View firstCard;
    private View secondCard;
    private View thirdCard;
    private View fourthCard;
    private View fifthCard;
    private View sixthCard;
    private View seventhCard;
    private View eighthCard;

    /**
     * @brief Bind eight individual lyrics cards
     */
    @Override
    protected final void bindCards()
    {
        // Each lookup needs its id in the common dashboard layout, since setCardTitleAndIcon reads
        // a title view inside the card it is given.
        firstCard = rootView.findViewById(R.id.cardview_first);
        secondCard = rootView.findViewById(R.id.cardview_second);
        thirdCard = rootView.findViewById(R.id.cardview_third);
        fourthCard = rootView.findViewById(R.id.cardview_fourth);
        fifthCard = rootView.findViewById(R.id.cardview_fifth);
        sixthCard = rootView.findViewById(R.id.cardview_sixth);
        seventhCard = rootView.findViewById(R.id.cardview_seventh);
        eighthCard = rootView.findViewById(R.id.cardview_eighth);
        setCardTitleAndIcon(firstCard, R.mipmap.icon_dashboard_diwali_lakshmi,
                R.string.anchor_lyrics_lakshmi);
        setCardTitleAndIcon(secondCard, R.mipmap.icon_dashboard_diwali_ganesha,
                R.string.anchor_lyrics_ganesha);
        setCardTitleAndIcon(thirdCard, R.mipmap.icon_dashboard_diwali_saraswati,
                R.string.anchor_lyrics_saraswati);
        setCardTitleAndIcon(fourthCard, R.mipmap.icon_dashboard_diwali_goddess_kali,
                R.string.anchor_lyrics_kali);
        setCardTitleAndIcon(fifthCard, R.mipmap.icon_dashboard_diwali_hanuman,
                R.string.anchor_lyrics_hanuman);
        setCardTitleAndIcon(sixthCard, R.mipmap.icon_dashboard_diwali_kubera,
                R.string.anchor_lyrics_kubera);
        setCardTitleAndIcon(seventhCard, R.mipmap.icon_dashboard_diwali_muhurat,
                R.string.anchor_lyrics_dhanvantari);
        setCardTitleAndIcon(eighthCard, R.mipmap.icon_dashboard_diwali_govardhan_puja,
                R.string.anchor_lyrics_govardhan);
    }

    /**
     * @brief Makes a click on each of the eight lyric cards open its view
     */
    @Override
    protected final void bindCardClicks()
    {
        // Needs bindCards to have run first; tapping a card's inner layout passes its view id to
        // mainActivity.showView.
        bindCardClick(firstCard, R.id.kViewLyricsLakshmi);
        bindCardClick(secondCard, R.id.kViewLyricsGanesha);
        bindCardClick(thirdCard, R.id.kViewLyricsSaraswati);
        bindCardClick(fourthCard, R.id.kViewLyricsKali);
        bindCardClick(fifthCard, R.id.kViewLyricsHanuman);
        bindCardClick(sixthCard, R.id.kViewLyricsKubera);
        bindCardClick(seventhCard, R.id.kViewLyricsDhanvantari);
        bindCardClick(eighthCard, R.id.kViewLyricsGovardhan);
    }

    /**
     * @brief Common list container
     * @param inflater inflater
     * @param parent parent container
     * @return detached view
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.content_dashboard_common_fragment, parent, false);
    }

    @Override
    protected final int getLayoutId()
    {
        // Must match the layout inflated in onCreateView, because reloadLayout inflates this id
        // into the existing root.
        return R.layout.content_dashboard_common_fragment;
    }

    @Override
    public final String getTrackingLabel()
    {
        // Screen name reported for analytics, separate from the main dashboard's label.
        return getString(R.string.analytics_screen_lyrics_dashboard);
    }
}

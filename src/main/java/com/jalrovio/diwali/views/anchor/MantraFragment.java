/*
 * Fills the shared dashboard card layout with eight mantra cards, one general Diwali card followed
 * by cards for single deities and one Lakshmi-Ganesha pair. bindCards finds each card in rootView
 * and sets its icon and title. bindCardClicks hands the same stored views a click id each, so it
 * must run after bindCards. onCreateView and getLayoutId name the same layout, and
 * getTrackingLabel returns the analytics label for this screen.
 */
package com.jalrovio.diwali.views.anchor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.diwali.R;

/**
 * Mantra screen fragment.
 */
public class MantraFragment extends DashboardFragment {

    /**
     * Card views are assigned in bindCards and remain null before it; bindCardClicks relies on
     * them being set.
     */
    private View mantraFirstCard;
    private View mantraSecondCard;
    private View mantraThirdCard;
    private View mantraFourthCard;
    private View mantraFifthCard;
    private View mantraSixthCard;
    private View mantraSeventhCard;
    private View mantraEighthCard;

    @Override
    protected void bindCards() {
        // Eight ids, cardview_first through cardview_eighth, are read from the common layout; a
        // missing id yields a null view.
        mantraFirstCard = rootView.findViewById(R.id.cardview_first);
        mantraSecondCard =  rootView.findViewById(R.id.cardview_second);
        mantraThirdCard =  rootView.findViewById(R.id.cardview_third);
        mantraFourthCard =  rootView.findViewById(R.id.cardview_fourth);
        mantraFifthCard =  rootView.findViewById(R.id.cardview_fifth);
        mantraSixthCard =  rootView.findViewById(R.id.cardview_sixth);
        mantraSeventhCard =  rootView.findViewById(R.id.cardview_seventh);
        mantraEighthCard =  rootView.findViewById(R.id.cardview_eighth);

        // The general Diwali mantra card uses the muhurat icon rather than a deity icon.
        setCardTitleAndIcon(mantraFirstCard,
                R.mipmap.icon_dashboard_diwali_muhurat,
                R.string.anchor_diwali_mantra);

        setCardTitleAndIcon(mantraSecondCard,
                R.mipmap.icon_dashboard_diwali_lakshmi,
                R.string.anchor_lakshmi_mantra);

        setCardTitleAndIcon(mantraThirdCard,
                R.mipmap.icon_dashboard_diwali_ganesha,
                R.string.anchor_ganesha_mantra);

        setCardTitleAndIcon(mantraFourthCard,
                R.mipmap.icon_dashboard_diwali_saraswati,
                R.string.anchor_saraswati_mantra);

        setCardTitleAndIcon(mantraFifthCard,
                R.mipmap.icon_dashboard_diwali_goddess_kali,
                R.string.anchor_kali_mantra);

        // The sixth card is the only one with the combined Lakshmi-Ganesha icon instead of a
        // single-deity dashboard icon.
        setCardTitleAndIcon(mantraSixthCard,
                R.mipmap.icon_lakshmi_ganesha,
                R.string.anchor_lakshmi_ganesha_mantra);

        setCardTitleAndIcon(mantraSeventhCard,
                R.mipmap.icon_dashboard_diwali_hanuman,
                R.string.anchor_hanuman_mantra);

        setCardTitleAndIcon(mantraEighthCard,
                R.mipmap.icon_dashboard_diwali_kubera,
                R.string.anchor_kubera_mantra);
    }


    @Override
    protected void bindCardClicks() {
        // Click ids follow the same order as the titles in bindCards. For example, the sixth card,
        // titled Lakshmi Ganesha mantra, gets kViewLakshmiGaneshaMantra.
        bindCardClick(mantraFirstCard, R.id.kViewDiwaliMantras);
        bindCardClick(mantraSecondCard, R.id.kViewLakshmiMantra);
        bindCardClick(mantraThirdCard, R.id.kViewGaneshaMantra);
        bindCardClick(mantraFourthCard, R.id.kViewSaraswatiMantra);
        bindCardClick(mantraFifthCard, R.id.kViewKaliMantra);
        bindCardClick(mantraSixthCard, R.id.kViewLakshmiGaneshaMantra);
        bindCardClick(mantraSeventhCard, R.id.kViewHanumanMantra);
        bindCardClick(mantraEighthCard, R.id.kViewKuberaMantra);
    }

    /**
     * Create the screen view for the MantraFragment.
     *
     * @param inflater layout inflater
     * @param container view group for the screen
     * @return root view
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                                  final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates without attaching; the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.content_dashboard_common_fragment,
                container, false);
    }

    /**
     * Standard on create override for the Android framework's callback.
     *
     * @param savedInstanceState instance state
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        // Kept equal to the layout that onCreateView inflates.
        return R.layout.content_dashboard_common_fragment;
    }


    /**
     * Get tracking label for the screen.
     *
     * @return tracking label
     */
    @Override
    public String getTrackingLabel() {
        // Needs an attached context, because getString reads the fragment's resources.
        return getString(R.string.analytics_screen_mantra_anchor);
    }
}

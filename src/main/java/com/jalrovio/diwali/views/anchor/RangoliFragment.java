/*
 * Fills the shared dashboard card layout with nine rangoli cards and shows the layout's last-card
 * section. bindCards finds the card views in rootView, makes that section visible and sets a
 * rangoli icon and title on each card. bindCardClicks gives the same stored views their click ids,
 * so it must follow bindCards. onCreateView and getLayoutId name one layout, and getTrackingLabel
 * returns this screen's analytics label.
 */
package com.jalrovio.diwali.views.anchor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.diwali.R;

/**
 * List of Rangoli screen fragment..
 */
public class RangoliFragment  extends DashboardFragment {

    /**
     * Nine card views, assigned in bindCards and null before it; bindCardClicks uses each one.
     */
    private View rangoliFirstCard;
    private View rangoliSecondCard;
    private View rangoliThirdCard;
    private View rangoliFourthCard;
    private View rangoliFifthCard;
    private View rangoliSixthCard;
    private View rangoliSeventhCard;
    private View rangoliEighthCard;
    private View rangoliNinthCard;


    @Override
    protected void bindCards() {
        // Reads cardview_first through cardview_ninth, leaving the layout's tenth card unused
        // here; any missing id gives a null view.
        rangoliFirstCard = rootView.findViewById(R.id.cardview_first);
        rangoliSecondCard = rootView.findViewById(R.id.cardview_second);
        rangoliThirdCard = rootView.findViewById(R.id.cardview_third);
        rangoliFourthCard = rootView.findViewById(R.id.cardview_fourth);
        rangoliFifthCard = rootView.findViewById(R.id.cardview_fifth);
        rangoliSixthCard = rootView.findViewById(R.id.cardview_sixth);
        rangoliSeventhCard = rootView.findViewById(R.id.cardview_seventh);
        rangoliEighthCard = rootView.findViewById(R.id.cardview_eighth);
        rangoliNinthCard = rootView.findViewById(R.id.cardview_ninth);

        // Display last card
        rootView.findViewById(R.id.layout_last_card).setVisibility(View.VISIBLE);

        // Unlike the other card fragments here, every rangoli card has its own icon from the
        // icon_anchor_rangoli set, and no two cards share one.
        setCardTitleAndIcon(rangoliFirstCard,
                R.mipmap.icon_anchor_rangoli_diwali,
                R.string.anchor_diwali_rangoli);

        setCardTitleAndIcon(rangoliSecondCard,
                R.mipmap.icon_anchor_rangoli_lakshmi_pada,
                R.string.anchor_lakshmi_pada_rangoli);

        setCardTitleAndIcon(rangoliThirdCard,
                R.mipmap.icon_anchor_rangoli_hridaya_kamalam,
                R.string.anchor_hridaya_kamala_rangoli);

        setCardTitleAndIcon(rangoliFourthCard,
                R.mipmap.icon_anchor_rangoli_ganesha,
                R.string.anchor_ganesha_rangoli);

        setCardTitleAndIcon(rangoliFifthCard,
                R.mipmap.icon_anchor_rangoli_saraswati,
                R.string.anchor_saraswati_rangoli);

        setCardTitleAndIcon(rangoliSixthCard,
                R.mipmap.icon_anchor_rangoli_tulasi,
                R.string.anchor_tulasi_rangoli);

        setCardTitleAndIcon(rangoliSeventhCard,
                R.mipmap.icon_anchor_rangoli_durga,
                R.string.anchor_durga_rangoli);

        setCardTitleAndIcon(rangoliEighthCard,
                R.mipmap.icon_anchor_rangoli_simple,
                R.string.anchor_simple_rangoli);

        setCardTitleAndIcon(rangoliNinthCard,
                R.mipmap.icon_anchor_rangoli_peacock,
                R.string.anchor_peacock_rangoli);
    }

    @Override
    protected void bindCardClicks() {
        // Click ids follow the order of bindCards. For example, the third card, titled Hridaya
        // Kamala, gets kViewHridayaKamalaRangoli, and the ninth, Peacock, gets
        // kViewPeacockRangoli.
        bindCardClick(rangoliFirstCard, R.id.kViewDiwaliRangoli);
        bindCardClick(rangoliSecondCard, R.id.kViewLakshmiPadaRangoli);
        bindCardClick(rangoliThirdCard, R.id.kViewHridayaKamalaRangoli);
        bindCardClick(rangoliFourthCard, R.id.kViewGaneshaRangoli);
        bindCardClick(rangoliFifthCard, R.id.kViewSaraswatiRangoli);
        bindCardClick(rangoliSixthCard, R.id.kViewTulasiRangoli);
        bindCardClick(rangoliSeventhCard, R.id.kViewDurgaRangoli);
        bindCardClick(rangoliEighthCard, R.id.kViewSimpleRangoli);
        bindCardClick(rangoliNinthCard, R.id.kViewPeacockRangoli);
    }

    /**
     * Create the screen view for the RangoliFragment.
     *
     * @param inflater layout inflater
     * @param container view group for the screen
     * @return root view
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                                  final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned detached and container only lends layout
        // parameters.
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
        // Identical to the layout inflated in onCreateView, and kept in step with it.
        return R.layout.content_dashboard_common_fragment;
    }


    /**
     * Get tracking label for the screen.
     *
     * @return tracking label
     */
    @Override
    public String getTrackingLabel() {
        // Relies on an attached context, since getString resolves the label through the fragment's
        // resources.
        return getString(R.string.analytics_screen_rangoli_anchor);
    }
}

/*
 * Fills the shared dashboard card layout with ten puja vidhi cards, so it also turns on the
 * layout's last-card section. bindCards looks up the ten card views in rootView, makes that
 * section visible, and sets each card's icon and title. bindCardClicks then gives the stored views
 * a click id each and so depends on bindCards having run. onCreateView and getLayoutId refer to
 * one layout, and getTrackingLabel supplies this screen's analytics label.
 */
package com.jalrovio.diwali.views.anchor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.diwali.R;

/**
 * List of Puja Vidhi screen fragment..
 */
public class PujaVidhiFragment  extends DashboardFragment {

    /**
     * Ten card views, filled by bindCards and null until then; bindCardClicks reads all of them.
     */
    private View pujaFirstCard;
    private View pujaSecondCard;
    private View pujaThirdCard;
    private View pujaFourthCard;
    private View pujaFifthCard;
    private View pujaSixthCard;
    private View pujaSeventhCard;
    private View pujaEighthCard;
    private View pujaNinthCard;
    private View pujaTenthCard;


    @Override
    protected void bindCards() {
        // Ids run from cardview_first to cardview_tenth, the most of the four card fragments here,
        // and each must exist in the common layout or findViewById returns null.
        pujaFirstCard = rootView.findViewById(R.id.cardview_first);
        pujaSecondCard = rootView.findViewById(R.id.cardview_second);
        pujaThirdCard = rootView.findViewById(R.id.cardview_third);
        pujaFourthCard = rootView.findViewById(R.id.cardview_fourth);
        pujaFifthCard = rootView.findViewById(R.id.cardview_fifth);
        pujaSixthCard = rootView.findViewById(R.id.cardview_sixth);
        pujaSeventhCard = rootView.findViewById(R.id.cardview_seventh);
        pujaEighthCard = rootView.findViewById(R.id.cardview_eighth);
        pujaNinthCard = rootView.findViewById(R.id.cardview_ninth);
        pujaTenthCard = rootView.findViewById(R.id.cardview_tenth);

        // Display last card
        rootView.findViewById(R.id.layout_last_card).setVisibility(View.VISIBLE);

        // The first and tenth cards share the muhurat icon; their titles, Diwali and Dhanvantari
        // puja vidhi, tell them apart.
        setCardTitleAndIcon(pujaFirstCard,
                R.mipmap.icon_dashboard_diwali_muhurat,
                R.string.anchor_diwali_puja_vidhi);

        setCardTitleAndIcon(pujaSecondCard,
                R.mipmap.icon_dashboard_diwali_lakshmi,
                R.string.anchor_lakshmi_puja_vidhi);

        setCardTitleAndIcon(pujaThirdCard,
                R.mipmap.icon_dashboard_diwali_ganesha,
                R.string.anchor_ganesha_puja_vidhi);

        setCardTitleAndIcon(pujaFourthCard,
                R.mipmap.icon_dashboard_diwali_saraswati,
                R.string.anchor_saraswati_puja_vidhi);

        setCardTitleAndIcon(pujaFifthCard,
                R.mipmap.icon_dashboard_diwali_goddess_kali,
                R.string.anchor_kali_puja_vidhi);

        setCardTitleAndIcon(pujaSixthCard,
                R.mipmap.icon_dashboard_diwali_hanuman,
                R.string.anchor_hanuman_puja_vidhi);

        setCardTitleAndIcon(pujaSeventhCard,
                R.mipmap.icon_dashboard_diwali_kubera,
                R.string.anchor_kubera_puja_vidhi);

        setCardTitleAndIcon(pujaEighthCard,
                R.mipmap.icon_dashboard_diwali_govardhan_puja,
                R.string.anchor_govardhan_puja_vidhi);

        // The Naraka Chaturdashi card takes the abhyang snan icon rather than a deity icon.
        setCardTitleAndIcon(pujaNinthCard,
                R.mipmap.icon_dashboard_diwali_abhyang_snan,
                R.string.anchor_naraka_chaturdashi_puja_vidhi);

        setCardTitleAndIcon(pujaTenthCard,
                R.mipmap.icon_dashboard_diwali_muhurat,
                R.string.anchor_dhanvantari_puja_vidhi);
     }

    @Override
    protected void bindCardClicks() {
        // Pairing is by position with bindCards. For example, the ninth card, titled Naraka
        // Chaturdashi puja vidhi, gets kViewNarakaChaturdashiPujaVidhi, so both lists must keep
        // the same order.
        bindCardClick(pujaFirstCard, R.id.kViewDiwaliPujaVidhi);
        bindCardClick(pujaSecondCard, R.id.kViewLakshmiPujaVidhi);
        bindCardClick(pujaThirdCard, R.id.kViewGaneshaPujaVidhi);
        bindCardClick(pujaFourthCard, R.id.kViewSaraswatiPujaVidhi);
        bindCardClick(pujaFifthCard, R.id.kViewKaliPujaVidhi);
        bindCardClick(pujaSixthCard, R.id.kViewHanumanPujaVidhi);
        bindCardClick(pujaSeventhCard, R.id.kViewKuberaPujaVidhi);
        bindCardClick(pujaEighthCard, R.id.kViewGovardhanPujaVidhi);
        bindCardClick(pujaNinthCard, R.id.kViewNarakaChaturdashiPujaVidhi);
        bindCardClick(pujaTenthCard, R.id.kViewDhanvantariPujaVidhi);
    }

    /**
     * Create the screen view for the PujaVidhiFragment.
     *
     * @param inflater layout inflater
     * @param container view group for the screen
     * @return root view
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                                  final ViewGroup container, final Bundle savedInstanceState) {
        // Returned unattached because attachToRoot is false; container only shapes the layout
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
        // The same layout that onCreateView inflates; both must change together.
        return R.layout.content_dashboard_common_fragment;
    }


    /**
     * Get tracking label for the screen.
     *
     * @return tracking label
     */
    @Override
    public String getTrackingLabel() {
        // getString goes through the fragment's resources, so the fragment has to be attached to a
        // context when this runs.
        return getString(R.string.analytics_screen_puja_vidhi_anchor);
    }
}

/*
 * Fills the shared dashboard card layout with seven deity cards, each given an icon, a title
 * string and a click id. bindCards looks up the card views in rootView and labels them.
 * bindCardClicks then attaches a click id to each stored card, so it depends on bindCards having
 * run first. The same layout resource comes back from both onCreateView and getLayoutId, and
 * getTrackingLabel supplies a string resource as the screen's analytics label.
 */
package com.jalrovio.diwali.views.anchor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.diwali.R;

/**
 * Diwali Deities Fragment.
 */
public class DeityFragment  extends DashboardFragment {

    /**
     * Each card field holds the view that bindCards finds in rootView. It stays null until that
     * call, and bindCardClicks reads it afterwards.
     */
    private View deityFirstCard;
    private View deitySecondCard;
    private View deityThirdCard;
    private View deityFourthCard;
    private View deityFifthCard;
    private View deitySixthCard;
    private View deitySeventhCard;


    @Override
    protected void bindCards() {
        // The layout ids are looked up by name, so the common layout must contain cardview_first
        // through cardview_seventh; findViewById returns null for an id it cannot find.
        deityFirstCard = rootView.findViewById(R.id.cardview_first);
        deitySecondCard = rootView.findViewById(R.id.cardview_second);
        deityThirdCard = rootView.findViewById(R.id.cardview_third);
        deityFourthCard = rootView.findViewById(R.id.cardview_fourth);
        deityFifthCard = rootView.findViewById(R.id.cardview_fifth);
        deitySixthCard = rootView.findViewById(R.id.cardview_sixth);
        deitySeventhCard = rootView.findViewById(R.id.cardview_seventh);

        // The first two cards both use the Lakshmi icon, so only their titles (Ashta Lakshmi
        // versus Lakshmi) set them apart.
        setCardTitleAndIcon(deityFirstCard,
                R.mipmap.icon_dashboard_diwali_lakshmi,
                R.string.anchor_diwali_deity_ashta_lakshmi);

        setCardTitleAndIcon(deitySecondCard,
                R.mipmap.icon_dashboard_diwali_lakshmi,
                R.string.anchor_diwali_deity_lakshmi);

        setCardTitleAndIcon(deityThirdCard,
                R.mipmap.icon_dashboard_diwali_ganesha,
                R.string.anchor_diwali_deity_ganesha);

        setCardTitleAndIcon(deityFourthCard,
                R.mipmap.icon_dashboard_diwali_saraswati,
                R.string.anchor_diwali_deity_saraswati);

        setCardTitleAndIcon(deityFifthCard,
                R.mipmap.icon_dashboard_diwali_goddess_kali,
                R.string.anchor_diwali_deity_kali);

        setCardTitleAndIcon(deitySixthCard,
                R.mipmap.icon_dashboard_diwali_hanuman,
                R.string.anchor_diwali_deity_hanuman);

        setCardTitleAndIcon(deitySeventhCard,
                R.mipmap.icon_dashboard_diwali_kubera,
                R.string.anchor_diwali_deity_kubera);
    }


    @Override
    protected void bindCardClicks() {
        // Cards pair with click ids by position: the card titled Ashta Lakshmi above gets the
        // Ashta Lakshmi id here, and so on down to Kubera. Reordering one list means reordering
        // the other.
        bindCardClick(deityFirstCard, R.id.kViewDeityAshtaLakshmi);
        bindCardClick(deitySecondCard, R.id.kViewDeityLakshmi);
        bindCardClick(deityThirdCard, R.id.kViewDeityGanesha);
        bindCardClick(deityFourthCard, R.id.kViewDeitySaraswati);
        bindCardClick(deityFifthCard, R.id.kViewDeityKali);
        bindCardClick(deitySixthCard, R.id.kViewDeityHanuman);
        bindCardClick(deitySeventhCard, R.id.kViewDeityKubera);
    }

    /**
     * Create the screen view for the DeityFragment.
     *
     * @param inflater layout inflater
     * @param container view group for the screen
     * @return root view
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                                  final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the returned
        // view is left unattached for the fragment framework to add.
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
        // Matches the layout inflated in onCreateView; a change to one belongs in the other.
        return R.layout.content_dashboard_common_fragment;
    }


    /**
     * Get tracking label for the screen.
     *
     * @return tracking label
     */
    @Override
    public String getTrackingLabel() {
        // getString resolves through the fragment's resources, so this only works while the
        // fragment is attached to a context.
        return getString(R.string.analytics_screen_deities_anchor);
    }
}

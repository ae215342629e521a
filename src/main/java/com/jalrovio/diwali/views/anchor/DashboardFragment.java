package com.jalrovio.diwali.views.anchor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.base.TrackedAdFragment;
import com.jalrovio.drikastrolib.compat.CompatUtils;

/**
 * @brief Abstraction for the dashboard views
 */
public class DashboardFragment extends TrackedAdFragment
{
    /**
     * @brief Common/global layout reference
     */
    protected View rootView;
    //Module Card views
    /**
     * @brief Dashboard calendar card view
     */
    private View calendarCard;
    /**
     * @brief Muhurta viewing card
     */
    private View muhurtaCard;
    /**
     * @brief Puja vidhi card view
     */
    private View pujaVidhiCard;
    /**
     * @brief Rangoli card view
     */
    private View rangoliCard;
    /**
     * @brief Deities card view
     */
    private View deitiesCard;
    /**
     * @brief Festival greetings card view
     */
    private View greetingsCard;
    /**
     * @brief Mantra card view
     */
    private View mantraCard;
    /**
     * @brief Legends card view
     */
    private View legendsCard;
    /**
     * @brief Remedies card view
     */
    private View remediesCard;
    /**
     * @brief Lyrics card view
     */
    private View lyricsCard;
    /**
     * @brief Samagri card view
     */
    private View samagriCard;
    /**
     * @brief Lakshmi symbols card view
     */
    private View symbolsCard;
    /**
     * @brief Fireworks card view
     */
    private View fireworksCard;
    /**
     * @brief Information card view
     */
    private View infoCard;
    /**
     * @brief Dhanteras view
     */
    private View dhanterasCard;

    /**
     * @brief Sets the title text and top icon of a card
     * @param card card view
     * @param ressourceIcon resource icon
     * @param ressourceText resource text
     */
    protected static void setCardTitleAndIcon(final View card, final int ressourceIcon, final int ressourceText)
    {
        // The card layout must contain textview_cardview_title, or the lookup fails. The second
        // drawable argument is the top slot, so the icon sits above the title.
        final TextView cardTitleView = (TextView) card.findViewById(R.id.textview_cardview_title);
        cardTitleView.setText(ressourceText);
        cardTitleView.setCompoundDrawablesWithIntrinsicBounds(0, ressourceIcon, 0, 0);
    }

    /**
     * @brief Declare all card views, where polymorphism will also be used
     */
    protected void bindCards()
    {
        // rootView must be set before this runs. Both onActivityCreated and reloadLayout set it
        // first. Each call looks the cards up again, replacing references to views from an earlier
        // layout.
        calendarCard = rootView.findViewById(R.id.cardview_diwali_calendar);
        muhurtaCard = rootView.findViewById(R.id.cardview_diwali_muhurta);
        pujaVidhiCard = rootView.findViewById(R.id.cardview_diwali_puja_vidhi);
        rangoliCard = rootView.findViewById(R.id.cardview_diwali_rangoli);
        deitiesCard = rootView.findViewById(R.id.cardview_diwali_deities);
        greetingsCard = rootView.findViewById(R.id.cardview_diwali_greetings);
        mantraCard = rootView.findViewById(R.id.cardview_diwali_mantra);
        legendsCard = rootView.findViewById(R.id.cardview_diwali_legends);
        remediesCard = rootView.findViewById(R.id.cardview_diwali_remedies);
        lyricsCard = rootView.findViewById(R.id.cardview_lyrics);
        samagriCard = rootView.findViewById(R.id.cardview_lakshmi_puja_samagri);
        symbolsCard = rootView.findViewById(R.id.cardview_lakshmi_symbols);
        fireworksCard = rootView.findViewById(R.id.cardview_diwali_fireworks);
        infoCard = rootView.findViewById(R.id.cardview_diwali_info);
        dhanterasCard = rootView.findViewById(R.id.cardview_dhanteras_muhurta);
        // Icons are provided here...
        setCardTitleAndIcon(calendarCard, R.mipmap.icon_dashboard_diwali_calendar,
                R.string.anchor_diwali_calendar);
        setCardTitleAndIcon(muhurtaCard, R.mipmap.icon_app_deepak,
                R.string.anchor_diwali_muhurta);
        setCardTitleAndIcon(pujaVidhiCard, R.mipmap.icon_dashboard_diwali_puja_vidhi,
                R.string.anchor_diwali_puja_vidhi);
        setCardTitleAndIcon(rangoliCard, R.mipmap.icon_dashboard_diwali_rangoli,
                R.string.anchor_diwali_rangoli);
        setCardTitleAndIcon(deitiesCard, R.mipmap.icon_dashboard_diwali_deities,
                R.string.anchor_diwali_deities);
        setCardTitleAndIcon(greetingsCard, R.mipmap.icon_dashboard_diwali_greetings,
                R.string.anchor_diwali_greetings);
        setCardTitleAndIcon(mantraCard, R.mipmap.icon_dashboard_diwali_lakshmi,
                R.string.anchor_diwali_mantra);
        setCardTitleAndIcon(legendsCard, R.mipmap.icon_dashboard_diwali_legends,
                R.string.anchor_diwali_legends);
        setCardTitleAndIcon(remediesCard, R.mipmap.icon_dashboard_diwali_owl_remedies,
                R.string.anchor_diwali_remedies);
        setCardTitleAndIcon(lyricsCard, R.mipmap.dashboard_devotional_lyrics,
                R.string.anchor_devotional_lyrics);
        setCardTitleAndIcon(samagriCard, R.mipmap.icon_anchor_diwali_puja_samagri,
                R.string.anchor_lakshmi_puja_samagri);
        setCardTitleAndIcon(symbolsCard, R.mipmap.icon_lakshmi_symbols_lotus,
                R.string.anchor_lakshmi_symbols);
        setCardTitleAndIcon(fireworksCard, R.mipmap.icon_dashboad_fireworks,
                R.string.anchor_diwali_fireworks);
        setCardTitleAndIcon(infoCard, R.mipmap.icon_lakshmi_ganesha,
                R.string.anchor_diwali_info);
        setCardTitleAndIcon(dhanterasCard, R.mipmap.icon_dashboard_diwali_kubera,
                R.string.anchor_dhanteras_muhurta);
    }

    /**
     * @brief Makes a click on each dashboard card open its view
     */
    protected void bindCardClicks()
    {
        // This relies on bindCards having run first on the same rootView. Otherwise the card
        // fields are null or point at views that were removed.
        bindCardClick(calendarCard, R.id.kViewDiwaliCalendar);
        bindCardClick(muhurtaCard, R.id.kViewDiwaliMuhurta);
        bindCardClick(pujaVidhiCard, R.id.kViewPujaVidhiAnchor);
        bindCardClick(rangoliCard, R.id.kViewDiwaliRangoliAnchor);
        bindCardClick(deitiesCard, R.id.kViewDiwaliDeitiesAnchor);
        bindCardClick(greetingsCard, R.id.kViewDiwaliGreetingsAnchor);
        bindCardClick(mantraCard, R.id.kViewMantrasAnchor);
        bindCardClick(lyricsCard, R.id.kViewLyricsAnchor);
        bindCardClick(samagriCard, R.id.kViewLakshmiPujaSamagri);
        bindCardClick(symbolsCard, R.id.kViewLakshmiSymbols);
        bindCardClick(fireworksCard, R.id.kViewDiwaliFireworks);
        bindCardClick(infoCard, R.id.kViewDiwaliInfo);
        bindCardClick(legendsCard, R.id.kViewDiwaliLegends);
        bindCardClick(remediesCard, R.id.kViewDiwaliRemedies);
        bindCardClick(dhanterasCard, R.id.kViewDhanterasMuhurta);
    }

    /**
     * @brief Single card view for every dashboard view 
     * @param inflater inflater
     * @param parent parent container
     * @return detached root view
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. It must stay the same layout that getLayoutId returns.
        return inflater.inflate(R.layout.content_dashboard_fragment, parent, false);
    }

    /**
     * @brief Creation only defers to the parent
     * @param savedInstanceState saved state
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * @brief Styles a card and makes a click on it open the given view
     * @param card card view
     * @param viewId view to open
     */
    protected final void bindCardClick(final View card, final int viewId)
    {
        // The click and the pressed-state background go on the inner relative_layout_cardview, so
        // every card layout must contain that id.
        final RelativeLayout layout = (RelativeLayout) card.findViewById(R.id.relative_layout_cardview);
        CompatUtils.setBackgroundCompat(layout, themeHelper.getTransparentSelector());

        // viewId is captured when the listener is bound. mainActivity is only read when the click
        // happens.
        layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v) {
                // Calls the main activity with this action
                mainActivity.showView(viewId);
            }
        });
    }

    /**
     * @brief Common layout across main dashboards
     * @return layout ressource
     */
    protected int getLayoutId()
    {
        // This must match the layout from onCreateView so that reloadLayout rebuilds the same card
        // ids. A subclass changing one must change both.
        return R.layout.content_dashboard_fragment;
    }

    /**
     * @brief Re-inflates the layout into the existing root view and rebinds the cards
     */
    public final void reloadLayout()
    {
        final ViewGroup parent = (ViewGroup) getView();
        // getView is null before the view is created or after it is destroyed; the reload is then
        // skipped. The fragment's root view must be a ViewGroup for this cast.
        if (null != parent) {
            // Old content is cleared without requesting a layout pass; the inflate below adds the
            // new content into the same parent.
            parent.removeAllViewsInLayout();
            // With a non-null root, inflate attaches the layout and returns the root itself.
            // rootView therefore stays the fragment's top view, and the card lookups search inside
            // it.
            rootView = getActivity().getLayoutInflater().inflate(getLayoutId(), parent);
            bindCards();
            bindCardClicks();
        }
    }

    /**
     * @brief Only once after create is called, these initializations are run
     * @param savedInstanceState saved instance state
     */
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The view exists by now, since onCreateView has returned. This method is final, so
        // subclasses change their cards by overriding bindCards and bindCardClicks.
        rootView = getView();
        bindCards();
        bindCardClicks();
    }

    @Override
    public String getTrackingLabel()
    {
        // The label comes from a string resource, so it is resolved only while the fragment is
        // attached.
        return getString(R.string.analytics_screen_app_dashboard);
    }
}

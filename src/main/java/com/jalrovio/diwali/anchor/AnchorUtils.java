/*
 * Maps the app's screens to layout view ids, and maps those view ids to a fragment name, a
 * localized anchor title and a tutorial page URL. The view id is the shared key: getAnchorViewId
 * turns a ScreenId into an R.id value, and each of the other three lookups takes such an id as
 * input. The class keeps no state, so the methods can be called in any order. Apart from string
 * resource reads through the given Context, each result depends only on its argument. Inputs with
 * no matching case get a fallback: the home view id, an empty string, or the bare asset folder
 * URL.
 */
package com.jalrovio.diwali.anchor;

import android.content.Context;

import com.jalrovio.diwali.R;

/**
 * Anchor Utilities.
 */
public final class AnchorUtils {

    /**
     * Get Anchor view id for the corresponding screen id.
     *
     * @param screenId Screen id.
     */
    public static int getAnchorViewId(ScreenId screenId) {
        // Starts at the home anchor id, so any ScreenId without a case below returns
        // kViewAnchorHome instead of failing. A null screenId throws NullPointerException at the
        // switch, because an enum switch reads the constant's ordinal before it compares any case.
        int anchorView = R.id.kViewAnchorHome;
        switch (screenId) {
            case kDiwaliCalendar:
                anchorView = R.id.kViewDiwaliCalendar;
                break;
            case kDiwaliMuhurta:
                anchorView = R.id.kViewDiwaliMuhurta;
                break;
            // The anchor screens get their own ids, separate from the item ids further down. For
            // example, kDiwaliPujaVidhiAnchor maps to kViewPujaVidhiAnchor, not to
            // kViewDiwaliPujaVidhi. None of these anchor ids has a case in the other three
            // lookups, so each of them gets the empty or fallback values there.
            case kDiwaliPujaVidhiAnchor:
                anchorView = R.id.kViewPujaVidhiAnchor;
                break;
            case kDiwaliRangoliAnchor:
                anchorView = R.id.kViewDiwaliRangoliAnchor;
                break;
            case kDiwaliDeitiesAnchor:
                anchorView = R.id.kViewDiwaliDeitiesAnchor;
                break;
            case kDiwaliGreetingsAnchor:
                anchorView = R.id.kViewDiwaliGreetingsAnchor;
                break;
            case kDiwaliMantrasAnchor:
                anchorView = R.id.kViewMantrasAnchor;
                break;
            case kDiwaliLegends:
                anchorView = R.id.kViewDiwaliLegends;
                break;
            case kDiwaliRemedies:
                anchorView = R.id.kViewDiwaliRemedies;
                break;
            // kViewLyricsAnchor, like the other anchor ids here, has no fragment name, title or
            // tutorial URL in this class.
            case kLyricsAnchor:
                anchorView = R.id.kViewLyricsAnchor;
                break;
            // Fireworks and the Panchang tutorial receive view ids here, but no other method in
            // this class recognizes those ids.
            case kDiwaliFireworks:
                anchorView = R.id.kViewDiwaliFireworks;
                break;
            case kPanchangTutorial:
                anchorView = R.id.kViewPanchangTutorial;
                break;
            case kLakshmiPujaSamagri:
                anchorView = R.id.kViewLakshmiPujaSamagri;
                break;
            case kLakshmiSymbols:
                anchorView = R.id.kViewLakshmiSymbols;
                break;
            case kDiwaliInfo:
                anchorView = R.id.kViewDiwaliInfo;
                break;
            case kDiwaliPujaVidhi:
                anchorView = R.id.kViewDiwaliPujaVidhi;
                break;
            case kLakshmiPujaVidhi:
                anchorView = R.id.kViewLakshmiPujaVidhi;
                break;
            case kGaneshaPujaVidhi:
                anchorView = R.id.kViewGaneshaPujaVidhi;
                break;
            case kSaraswatiPujaVidhi:
                anchorView = R.id.kViewSaraswatiPujaVidhi;
                break;
            case kKaliPujaVidhi:
                anchorView = R.id.kViewKaliPujaVidhi;
                break;
            case kHanumanPujaVidhi:
                anchorView = R.id.kViewHanumanPujaVidhi;
                break;
            case kKuberaPujaVidhi:
                anchorView = R.id.kViewKuberaPujaVidhi;
                break;
            case kGovardhanPujaVidhi:
                anchorView = R.id.kViewGovardhanPujaVidhi;
                break;
            case kNarakaChaturdashiPujaVidhi:
                anchorView = R.id.kViewNarakaChaturdashiPujaVidhi;
                break;
            case kDhanvantariPujaVidhi:
                anchorView = R.id.kViewDhanvantariPujaVidhi;
                break;
            // Each of the seven deity screens gets a distinct view id. getFragmentName later folds
            // all seven into one fragment name, so the view id is what still tells them apart.
            case kDeityAshtaLakshmi:
                anchorView = R.id.kViewDeityAshtaLakshmi;
                break;
            case kDeityLakshmi:
                anchorView = R.id.kViewDeityLakshmi;
                break;
            case kDeityGanesha:
                anchorView = R.id.kViewDeityGanesha;
                break;
            case kDeitySaraswati:
                anchorView = R.id.kViewDeitySaraswati;
                break;
            case kDeityKali:
                anchorView = R.id.kViewDeityKali;
                break;
            case kDeityHanuman:
                anchorView = R.id.kViewDeityHanuman;
                break;
            case kDeityKubera:
                anchorView = R.id.kViewDeityKubera;
                break;
            case kDiwaliMantras:
                anchorView = R.id.kViewDiwaliMantras;
                break;
            case kLakshmiMantra:
                anchorView = R.id.kViewLakshmiMantra;
                break;
            case kGaneshaMantra:
                anchorView = R.id.kViewGaneshaMantra;
                break;
            case kSaraswatiMantra:
                anchorView = R.id.kViewSaraswatiMantra;
                break;
            case kKaliMantra:
                anchorView = R.id.kViewKaliMantra;
                break;
            case kLakshmiGaneshaMantra:
                anchorView = R.id.kViewLakshmiGaneshaMantra;
                break;
            case kHanumanMantra:
                anchorView = R.id.kViewHanumanMantra;
                break;
            case kKuberaMantra:
                anchorView = R.id.kViewKuberaMantra;
                break;
            // Each of the eight lyrics screens maps to its own id. getFragmentName has no lyrics
            // case at all, and getAnchorTitle covers only the Lakshmi, Ganesha, Saraswati, Kali
            // and Hanuman lyrics ids. So the Kubera, Dhanvantari and Govardhan lyrics ids get an
            // empty title.
            case kLyricsLakshmi:
                anchorView = R.id.kViewLyricsLakshmi;
                break;
            case kLyricsGanesha:
                anchorView = R.id.kViewLyricsGanesha;
                break;
            case kLyricsSaraswati:
                anchorView = R.id.kViewLyricsSaraswati;
                break;
            case kLyricsKali:
                anchorView = R.id.kViewLyricsKali;
                break;
            case kLyricsHanuman:
                anchorView = R.id.kViewLyricsHanuman;
                break;
            case kLyricsKubera:
                anchorView = R.id.kViewLyricsKubera;
                break;
            case kLyricsDhanvantari:
                anchorView = R.id.kViewLyricsDhanvantari;
                break;
            case kLyricsGovardhan:
                anchorView = R.id.kViewLyricsGovardhan;
                break;
            // Nine rangoli screens map to nine ids. getFragmentName groups all nine under one
            // fragment name, and getTutorialUrl has no rangoli case.
            case kDiwaliRangoli:
                anchorView = R.id.kViewDiwaliRangoli;
                break;
            case kLakshmiPadaRangoli:
                anchorView = R.id.kViewLakshmiPadaRangoli;
                break;
            case kHridayaKamalaRangoli:
                anchorView = R.id.kViewHridayaKamalaRangoli;
                break;
            case kGaneshaRangoli:
                anchorView = R.id.kViewGaneshaRangoli;
                break;
            case kSaraswatiRangoli:
                anchorView = R.id.kViewSaraswatiRangoli;
                break;
            case kTulasiRangoli:
                anchorView = R.id.kViewTulasiRangoli;
                break;
            case kDurgaRangoli:
                anchorView = R.id.kViewDurgaRangoli;
                break;
            case kSimpleRangoli:
                anchorView = R.id.kViewSimpleRangoli;
                break;
            case kPeacockRangoli:
                anchorView = R.id.kViewPeacockRangoli;
                break;
        }
        // No ScreenId produces kViewDhanterasMuhurta, although getFragmentName and getAnchorTitle
        // both accept that id.
        return anchorView;
    }

    /**
     * Get fragment name for the provided view id.
     *
     * @param viewId View id.
     */
    public static String getFragmentName(int viewId) {
        // The empty string is the result for any view id not listed, including the anchor, lyrics,
        // calendar, fireworks and Panchang tutorial ids.
        String fragmentName = "";
        // Case labels must be compile-time constants, so this int switch, like the two below,
        // compiles only while R.id fields are constant values. Several ids share one result
        // through fall-through. The returned name therefore cannot tell, for example,
        // kViewDeityKali from kViewDeityKubera.
        switch (viewId) {
            case R.id.kViewDeityAshtaLakshmi:
            case R.id.kViewDeityLakshmi:
            case R.id.kViewDeityGanesha:
            case R.id.kViewDeitySaraswati:
            case R.id.kViewDeityKali:
            case R.id.kViewDeityHanuman:
            case R.id.kViewDeityKubera:
                // All seven deity ids, including Ashta Lakshmi, fall through to this single name.
                fragmentName = "kDpFragmentDiwaliDeities";
                break;
            case R.id.kViewDiwaliInfo:
                fragmentName = "kDpFragmentDiwaliInfo";
                break;
            case R.id.kViewDiwaliMuhurta:
                fragmentName = "kDpFragmentDiwaliMuhurta";
                break;
            // The Dhanteras muhurta id has a fragment name of its own, separate from the Diwali
            // muhurta case above.
            case R.id.kViewDhanterasMuhurta:
                fragmentName = "kDpFragmentDhanterasMuhurta";
                break;
            case R.id.kViewDiwaliLegends:
                fragmentName = "kDpFragmentDiwaliLegends";
                break;
            case R.id.kViewDiwaliRemedies:
                fragmentName = "kDpFragmentDiwaliRemedies";
                break;
            case R.id.kViewLakshmiPujaSamagri:
                fragmentName = "kDpFragmentLakshmiPujaSamagri";
                break;
            case R.id.kViewLakshmiSymbols:
                fragmentName = "kDpFragmentLakshmiSymbols";
                break;
            case R.id.kViewDiwaliPujaVidhi:
            case R.id.kViewLakshmiPujaVidhi:
            case R.id.kViewGaneshaPujaVidhi:
            case R.id.kViewSaraswatiPujaVidhi:
            case R.id.kViewKaliPujaVidhi:
            case R.id.kViewHanumanPujaVidhi:
            case R.id.kViewKuberaPujaVidhi:
            case R.id.kViewGovardhanPujaVidhi:
            case R.id.kViewDhanvantariPujaVidhi:
            case R.id.kViewNarakaChaturdashiPujaVidhi:
                // Ten puja vidhi ids share this name, among them the Govardhan, Dhanvantari and
                // Naraka Chaturdashi ids. Removing a case here would make that id return "".
                fragmentName = "kDpFragmentDiwaliPujaVidhi";
                break;
            case R.id.kViewDiwaliMantras:
            case R.id.kViewLakshmiMantra:
            case R.id.kViewGaneshaMantra:
            case R.id.kViewSaraswatiMantra:
            case R.id.kViewKaliMantra:
            case R.id.kViewLakshmiGaneshaMantra:
            case R.id.kViewHanumanMantra:
            case R.id.kViewKuberaMantra:
                // The group-wide kViewDiwaliMantras and the seven single-deity mantra ids all
                // resolve to this one name.
                fragmentName = "kDpFragmentDiwaliMantra";
                break;
            case R.id.kViewDiwaliRangoli:
            case R.id.kViewLakshmiPadaRangoli:
            case R.id.kViewHridayaKamalaRangoli:
            case R.id.kViewGaneshaRangoli:
            case R.id.kViewSaraswatiRangoli:
            case R.id.kViewTulasiRangoli:
            case R.id.kViewDurgaRangoli:
            case R.id.kViewSimpleRangoli:
            case R.id.kViewPeacockRangoli:
                // Nine rangoli ids fall through here, from the general Diwali rangoli to the
                // peacock design.
                fragmentName = "kDpFragmentDiwaliRangoli";
                break;
        }
        // The result is never null: it is either a literal from a case above or the initial empty
        // string.
        return fragmentName;
    }

    /**
     * Get anchor title for the given view id.
     *
     * @param context Context.
     * @param viewId  View id.
     */
    public static String getAnchorTitle(Context context, int viewId) {
        // An empty title is returned for unlisted ids without touching context. A null context
        // therefore throws only when the viewId matches a case.
        String title = "";
        // Unlike getFragmentName, each listed id gets its own string resource, with no
        // fall-through. Every view id that getFragmentName names also has a title here, and the
        // five lyrics ids listed further down have titles as well. getString resolves each string
        // against the context's current configuration, so the returned text follows the active
        // locale.
        switch (viewId) {
            case R.id.kViewDeityAshtaLakshmi:
                title = context.getString(R.string.anchor_diwali_deity_ashta_lakshmi);
                break;
            case R.id.kViewDeityLakshmi:
                title = context.getString(R.string.anchor_diwali_deity_lakshmi);
                break;
            case R.id.kViewDeityGanesha:
                title = context.getString(R.string.anchor_diwali_deity_ganesha);
                break;
            case R.id.kViewDeitySaraswati:
                title = context.getString(R.string.anchor_diwali_deity_saraswati);
                break;
            case R.id.kViewDeityKali:
                title = context.getString(R.string.anchor_diwali_deity_kali);
                break;
            case R.id.kViewDeityHanuman:
                title = context.getString(R.string.anchor_diwali_deity_hanuman);
                break;
            case R.id.kViewDeityKubera:
                title = context.getString(R.string.anchor_diwali_deity_kubera);
                break;
            case R.id.kViewDiwaliInfo:
                title = context.getString(R.string.anchor_diwali_info);
                break;
            case R.id.kViewDiwaliMuhurta:
                title = context.getString(R.string.anchor_diwali_muhurta);
                break;
            // The Dhanteras muhurta title can be looked up here, but getAnchorViewId never yields
            // this id.
            case R.id.kViewDhanterasMuhurta:
                title = context.getString(R.string.anchor_dhanteras_muhurta);
                break;
            case R.id.kViewDiwaliLegends:
                title = context.getString(R.string.anchor_diwali_legends);
                break;
            case R.id.kViewDiwaliRemedies:
                title = context.getString(R.string.anchor_diwali_remedies);
                break;
            case R.id.kViewLakshmiSymbols:
                title = context.getString(R.string.anchor_lakshmi_symbols);
                break;
            case R.id.kViewLakshmiPujaSamagri:
                title = context.getString(R.string.anchor_lakshmi_puja_samagri);
                break;
            case R.id.kViewDiwaliPujaVidhi:
                title = context.getString(R.string.anchor_diwali_puja_vidhi);
                break;
            case R.id.kViewLakshmiPujaVidhi:
                title = context.getString(R.string.anchor_lakshmi_puja_vidhi);
                break;
            case R.id.kViewGaneshaPujaVidhi:
                title = context.getString(R.string.anchor_ganesha_puja_vidhi);
                break;
            case R.id.kViewSaraswatiPujaVidhi:
                title = context.getString(R.string.anchor_saraswati_puja_vidhi);
                break;
            case R.id.kViewKaliPujaVidhi:
                title = context.getString(R.string.anchor_kali_puja_vidhi);
                break;
            case R.id.kViewHanumanPujaVidhi:
                title = context.getString(R.string.anchor_hanuman_puja_vidhi);
                break;
            case R.id.kViewKuberaPujaVidhi:
                title = context.getString(R.string.anchor_kubera_puja_vidhi);
                break;
            case R.id.kViewGovardhanPujaVidhi:
                title = context.getString(R.string.anchor_govardhan_puja_vidhi);
                break;
            case R.id.kViewDhanvantariPujaVidhi:
                title = context.getString(R.string.anchor_dhanvantari_puja_vidhi);
                break;
            case R.id.kViewNarakaChaturdashiPujaVidhi:
                title = context.getString(R.string.anchor_naraka_chaturdashi_puja_vidhi);
                break;
            // This group-wide mantras id reads the singular-named resource anchor_diwali_mantra,
            // while the single-deity mantra ids below use their own resources.
            case R.id.kViewDiwaliMantras:
                title = context.getString(R.string.anchor_diwali_mantra);
                break;
            case R.id.kViewLakshmiMantra:
                title = context.getString(R.string.anchor_lakshmi_mantra);
                break;
            case R.id.kViewGaneshaMantra:
                title = context.getString(R.string.anchor_ganesha_mantra);
                break;
            case R.id.kViewSaraswatiMantra:
                title = context.getString(R.string.anchor_saraswati_mantra);
                break;
            case R.id.kViewKaliMantra:
                title = context.getString(R.string.anchor_kali_mantra);
                break;
            case R.id.kViewLakshmiGaneshaMantra:
                title = context.getString(R.string.anchor_lakshmi_ganesha_mantra);
                break;
            case R.id.kViewHanumanMantra:
                title = context.getString(R.string.anchor_hanuman_mantra);
                break;
            case R.id.kViewKuberaMantra:
                title = context.getString(R.string.anchor_kubera_mantra);
                break;
            // Only five lyrics ids have titles. The Kubera, Dhanvantari and Govardhan lyrics ids
            // from getAnchorViewId fall to the empty default.
            case R.id.kViewLyricsLakshmi:
                title = context.getString(R.string.anchor_lyrics_lakshmi);
                break;
            case R.id.kViewLyricsGanesha:
                title = context.getString(R.string.anchor_lyrics_ganesha);
                break;
            case R.id.kViewLyricsSaraswati:
                title = context.getString(R.string.anchor_lyrics_saraswati);
                break;
            case R.id.kViewLyricsKali:
                title = context.getString(R.string.anchor_lyrics_kali);
                break;
            case R.id.kViewLyricsHanuman:
                title = context.getString(R.string.anchor_lyrics_hanuman);
                break;
            // The nine rangoli ids each read a distinct resource, even though they all share one
            // fragment name.
            case R.id.kViewDiwaliRangoli:
                title = context.getString(R.string.anchor_diwali_rangoli);
                break;
            case R.id.kViewLakshmiPadaRangoli:
                title = context.getString(R.string.anchor_lakshmi_pada_rangoli);
                break;
            case R.id.kViewHridayaKamalaRangoli:
                title = context.getString(R.string.anchor_hridaya_kamala_rangoli);
                break;
            case R.id.kViewGaneshaRangoli:
                title = context.getString(R.string.anchor_ganesha_rangoli);
                break;
            case R.id.kViewSaraswatiRangoli:
                title = context.getString(R.string.anchor_saraswati_rangoli);
                break;
            case R.id.kViewTulasiRangoli:
                title = context.getString(R.string.anchor_tulasi_rangoli);
                break;
            case R.id.kViewDurgaRangoli:
                title = context.getString(R.string.anchor_durga_rangoli);
                break;
            case R.id.kViewSimpleRangoli:
                title = context.getString(R.string.anchor_simple_rangoli);
                break;
            case R.id.kViewPeacockRangoli:
                title = context.getString(R.string.anchor_peacock_rangoli);
                break;
        }
        // The result is either a resource string or the initial empty string.
        return title;
    }

    /**
     * Get Tutorial url based on view id.
     * Views without a tutorial get the bare asset folder url.
     * @param context Context.
     * @param viewId View id.
     */
    public static String getTutorialUrl(Context context, int viewId) {
        // The empty default is what unlisted ids leave in place before the prefix is added. The
        // method reaches context only when a case matches.
        String url = "";
        // Twenty-nine ids have a tutorial: the info page, ten puja vidhi ids, eight mantra ids,
        // Lakshmi symbols, puja samagri, remedies and seven deities. Muhurta, Dhanteras muhurta,
        // legends, rangoli and lyrics ids have no case, so they receive only the folder prefix.
        switch (viewId) {
            case R.id.kViewDiwaliInfo:
                url = context.getString(R.string.tutorial_diwali_info_url);
                break;
            case R.id.kViewDiwaliPujaVidhi:
                url = context.getString(R.string.tutorial_diwali_puja_vidhi_url);
                break;
            case R.id.kViewLakshmiPujaVidhi:
                url = context.getString(R.string.tutorial_lakshmi_puja_vidhi_url);
                break;
            case R.id.kViewGaneshaPujaVidhi:
                url = context.getString(R.string.tutorial_ganesha_puja_vidhi_url);
                break;
            case R.id.kViewSaraswatiPujaVidhi:
                url = context.getString(R.string.tutorial_saraswati_puja_vidhi_url);
                break;
            case R.id.kViewKaliPujaVidhi:
                url = context.getString(R.string.tutorial_kali_puja_vidhi_url);
                break;
            case R.id.kViewHanumanPujaVidhi:
                url = context.getString(R.string.tutorial_hanuman_puja_vidhi_url);
                break;
            case R.id.kViewKuberaPujaVidhi:
                url = context.getString(R.string.tutorial_kubera_puja_vidhi_url);
                break;
            case R.id.kViewGovardhanPujaVidhi:
                url = context.getString(R.string.tutorial_govardhan_puja_vidhi_url);
                break;
            case R.id.kViewNarakaChaturdashiPujaVidhi:
                url = context.getString(R.string.tutorial_naraka_chaturdashi_puja_vidhi_url);
                break;
            case R.id.kViewDhanvantariPujaVidhi:
                url = context.getString(R.string.tutorial_dhanvantari_puja_vidhi_url);
                break;
            // Here the group-wide mantras id has its own tutorial resource, separate from the
            // single-deity mantra entries that follow.
            case R.id.kViewDiwaliMantras:
                url = context.getString(R.string.tutorial_diwali_mantras_url);
                break;
            case R.id.kViewLakshmiSymbols:
                url = context.getString(R.string.tutorial_lakshmi_symbols_url);
                break;
            case R.id.kViewLakshmiPujaSamagri:
                url = context.getString(R.string.tutorial_lakshmi_puja_samagri_url);
                break;
            case R.id.kViewDiwaliRemedies:
                url = context.getString(R.string.tutorial_diwali_remedies_url);
                break;
            case R.id.kViewLakshmiMantra:
                url = context.getString(R.string.tutorial_lakshmi_mantra_url);
                break;
            case R.id.kViewGaneshaMantra:
                url = context.getString(R.string.tutorial_ganesha_mantra_url);
                break;
            case R.id.kViewSaraswatiMantra:
                url = context.getString(R.string.tutorial_saraswati_mantra_url);
                break;
            case R.id.kViewKaliMantra:
                url = context.getString(R.string.tutorial_kali_mantra_url);
                break;
            case R.id.kViewLakshmiGaneshaMantra:
                url = context.getString(R.string.tutorial_lakshmi_ganesha_mantra_url);
                break;
            case R.id.kViewHanumanMantra:
                url = context.getString(R.string.tutorial_hanuman_mantra_url);
                break;
            case R.id.kViewKuberaMantra:
                url = context.getString(R.string.tutorial_kubera_mantra_url);
                break;
            // The deity tutorial resources follow a different naming pattern from the anchor title
            // resources, so these keys cannot be derived from the title keys.
            case R.id.kViewDeityLakshmi:
                url = context.getString(R.string.tutorial_deity_maha_lakshmi_url);
                break;
            case R.id.kViewDeityGanesha:
                url = context.getString(R.string.tutorial_deity_lord_ganesha_url);
                break;
            case R.id.kViewDeitySaraswati:
                url = context.getString(R.string.tutorial_deity_goddess_saraswati_url);
                break;
            case R.id.kViewDeityKali:
                url = context.getString(R.string.tutorial_deity_goddess_kali_url);
                break;
            case R.id.kViewDeityHanuman:
                url = context.getString(R.string.tutorial_deity_lord_hanuman_url);
                break;
            case R.id.kViewDeityKubera:
                url = context.getString(R.string.tutorial_deity_lord_kubera_url);
                break;
            case R.id.kViewDeityAshtaLakshmi:
                url = context.getString(R.string.tutorial_deity_ashta_lakshmi_url);
                break;
        }
        return "file:///android_asset/".concat(url);
    }
}

/*
 * Lists the app's screens, each with a fixed integer code, in numbered blocks: 0–15 for top-level
 * screens, 31–40 for puja procedures, 51–57 for deities, 71–78 for mantras, 91–98 for lyrics and
 * 111–119 for rangoli designs. Each constant's constructor stores its number in code, and fromCode
 * turns a number back into its constant. The constructor arguments and the switch cases are
 * separate lists, so a screen added to one must also be added to the other.
 */
package com.jalrovio.diwali.anchor;

public enum ScreenId {
    kAnchorHome(0),
    kDiwaliCalendar(1),
    kDiwaliMuhurta(2),
    kDiwaliPujaVidhiAnchor(3),
    kDiwaliRangoliAnchor(4),
    kDiwaliDeitiesAnchor(5),
    kDiwaliGreetingsAnchor(6),
    kDiwaliMantrasAnchor(7),
    kDiwaliLegends(8),
    kDiwaliRemedies(9),
    kLyricsAnchor(10),
    kDiwaliFireworks(11),
    kPanchangTutorial(12),
    kLakshmiPujaSamagri(13),
    kLakshmiSymbols(14),
    kDiwaliInfo(15),

    /**
     * Codes 16 to 30 belong to no constant, so fromCode returns kAnchorHome for them.
     */
    kDiwaliPujaVidhi(31),
    kLakshmiPujaVidhi(32),
    kGaneshaPujaVidhi(33),
    kSaraswatiPujaVidhi(34),
    kKaliPujaVidhi(35),
    kHanumanPujaVidhi(36),
    kKuberaPujaVidhi(37),
    kGovardhanPujaVidhi(38),
    kNarakaChaturdashiPujaVidhi(39),
    kDhanvantariPujaVidhi(40),

    kDeityAshtaLakshmi(51),
    kDeityLakshmi(52),
    kDeityGanesha(53),
    kDeitySaraswati(54),
    kDeityKali(55),
    kDeityHanuman(56),
    kDeityKubera(57),

    kDiwaliMantras(71),
    kLakshmiMantra(72),
    kGaneshaMantra(73),
    kSaraswatiMantra(74),
    kKaliMantra(75),
    kLakshmiGaneshaMantra(76),
    kHanumanMantra(77),
    kKuberaMantra(78),

    kLyricsLakshmi(91),
    kLyricsGanesha(92),
    kLyricsSaraswati(93),
    kLyricsKali(94),
    kLyricsHanuman(95),
    kLyricsKubera(96),
    kLyricsDhanvantari(97),
    kLyricsGovardhan(98),

    kDiwaliRangoli(111),
    kLakshmiPadaRangoli(112),
    kHridayaKamalaRangoli(113),
    kGaneshaRangoli(114),
    kSaraswatiRangoli(115),
    kTulasiRangoli(116),
    kDurgaRangoli(117),
    kSimpleRangoli(118),
    /**
     * Java allows the trailing comma before the semicolon, so the last constant looks like the
     * rest.
     */
    kPeacockRangoli(119),;

    /**
     * The field is public and not final, so any caller can reassign it, and the change is seen by
     * every user of that constant. fromCode never reads this field, so a changed value would no
     * longer match what fromCode returns.
     */
    public int code;
    ScreenId(int code) {
        this.code = code;
    }

    /**
     * Finds the constant through a fixed switch rather than by searching values() and comparing
     * code. For example, fromCode(53) returns kDeityGanesha, whose code is again 53. Codes with no
     * case, such as 20, -1 or 120, give kAnchorHome rather than null or an exception, so callers
     * cannot tell an unknown code from 0.
     */
    public static ScreenId fromCode(int code) {
        switch (code) {
            case 0: return kAnchorHome;
            case 1: return kDiwaliCalendar;
            case 2: return kDiwaliMuhurta;
            case 3: return kDiwaliPujaVidhiAnchor;
            case 4: return kDiwaliRangoliAnchor;
            case 5: return kDiwaliDeitiesAnchor;
            case 6: return kDiwaliGreetingsAnchor;
            case 7: return kDiwaliMantrasAnchor;
            case 8: return kDiwaliLegends;
            case 9: return kDiwaliRemedies;
            case 10: return kLyricsAnchor;
            case 11: return kDiwaliFireworks;
            case 12: return kPanchangTutorial;
            case 13: return kLakshmiPujaSamagri;
            case 14: return kLakshmiSymbols;
            case 15: return kDiwaliInfo;

            case 31: return kDiwaliPujaVidhi;
            case 32: return kLakshmiPujaVidhi;
            case 33: return kGaneshaPujaVidhi;
            case 34: return kSaraswatiPujaVidhi;
            case 35: return kKaliPujaVidhi;
            case 36: return kHanumanPujaVidhi;
            case 37: return kKuberaPujaVidhi;
            case 38: return kGovardhanPujaVidhi;
            case 39: return kNarakaChaturdashiPujaVidhi;
            case 40: return kDhanvantariPujaVidhi;

            case 51: return kDeityAshtaLakshmi;
            case 52: return kDeityLakshmi;
            case 53: return kDeityGanesha;
            case 54: return kDeitySaraswati;
            case 55: return kDeityKali;
            case 56: return kDeityHanuman;
            case 57: return kDeityKubera;

            case 71: return kDiwaliMantras;
            case 72: return kLakshmiMantra;
            case 73: return kGaneshaMantra;
            case 74: return kSaraswatiMantra;
            case 75: return kKaliMantra;
            case 76: return kLakshmiGaneshaMantra;
            case 77: return kHanumanMantra;
            case 78: return kKuberaMantra;

            case 91: return kLyricsLakshmi;
            case 92: return kLyricsGanesha;
            case 93: return kLyricsSaraswati;
            case 94: return kLyricsKali;
            case 95: return kLyricsHanuman;
            case 96: return kLyricsKubera;
            case 97: return kLyricsDhanvantari;
            case 98: return kLyricsGovardhan;

            // Rangoli block: 111 to 119, and 119 is the highest code with a case.
            case 111: return kDiwaliRangoli;
            case 112: return kLakshmiPadaRangoli;
            case 113: return kHridayaKamalaRangoli;
            case 114: return kGaneshaRangoli;
            case 115: return kSaraswatiRangoli;
            case 116: return kTulasiRangoli;
            case 117: return kDurgaRangoli;
            case 118: return kSimpleRangoli;
            case 119: return kPeacockRangoli;

            // Unknown codes fall back to the home screen
            default: return kAnchorHome;
        }
    }
}

/*
 * Builds a query string of '&'-prefixed key=value pairs from integer and enum selections held in
 * protected fields. Each nonzero int field, or non-null enum field, goes through a switch over the
 * constants of its matching nested option class to pick a value from Constants, and buildParam
 * joins that value to its key. The ayana field is read twice: once for the service group, and once
 * to choose which of lunarMonth, paksha, vara, rasi or yoga supplies the service name. The class
 * is final and its fields are protected, so only code in this package can set them. buildUrl only
 * reads the fields and always ends with the timestamp pair.
 */
package com.jalrovio.drikastrolib.data;

import android.content.Context;

import java.util.ArrayList;

public final class CalendarUrlBuilder {

    protected Context context;
    /**
     * Zero means unset for every int selector here: no option class defines 0, and buildUrl skips
     * the whole section when its field is 0. It chooses the service group through AyanaOption and
     * also decides which one of the next five fields is consulted for the service name.
     */
    protected int ayana;
    /**
     * Read only when ayana is AyanaOption.value1; codes 1 to 13 map to a service name, and 14 to
     * 16 leave the service name pair out.
     */
    protected int lunarMonth;
    /**
     * Read only when ayana is AyanaOption.value2; all eight PakshaOption codes map to a muhurta
     * service name.
     */
    protected int paksha;
    /**
     * Read only when ayana is AyanaOption.value3; all ten VaraOption codes map to a festivals
     * service name.
     */
    protected int vara;
    /**
     * Read only when ayana is AyanaOption.value4; all twenty-four RasiOption codes map to a
     * planetary service name.
     */
    protected int rasi;
    /**
     * Read only when ayana is AyanaOption.value5; all five YogaOption codes map to a service name.
     */
    protected int yoga;
    /**
     * Null skips the festival name pair; kFestivalUndefined still emits the key with an empty
     * value.
     */
    protected FestivalType festival;
    /**
     * Drives the Constants.sunriseSnapshotKey pair through SunriseSnapshotOption, not the
     * Constants.timeFormatKey pair, which comes from scheme.
     */
    protected int timeFormat;
    /**
     * Drives the Constants.clockKey pair; 1 selects vedicKey and any other nonzero code selects
     * modernAltKey.
     */
    protected int variant;
    /**
     * Drives the Constants.timeFormatKey pair through SchemeOption.
     */
    protected int scheme;
    /**
     * Drives the Constants.schoolKey pair; 1 is purnimanta and any other nonzero code is amanta.
     */
    protected int style;
    /**
     * Drives the Constants.arithmeticKey pair through ModeOption.
     */
    protected int mode;
    /**
     * Drives the Constants.calendarKey pair through TithiOption.
     */
    protected int tithi;
    /**
     * Drives the Constants.upavasaCalendarKey pair through NakshatraOption.
     */
    protected int nakshatra;
    /**
     * Drives the Constants.groupCalendarKey pair; the enum's first and last constants produce
     * nothing.
     */
    protected FestivalGroup festivalGroup;
    /**
     * Drives the Constants.panchangDatasetKey pair through SankrantiOption.
     */
    protected int sankranti;
    /**
     * Drives the Constants.windowRangeKey pair through DisplayOption.
     */
    protected int display;
    /**
     * Emitted under Constants.tailedDataKey as one joined value. Null skips the pair. An empty
     * list gives the key and the equals sign with nothing after them.
     */
    protected ArrayList<String> stringValues;
    /**
     * Emitted under Constants.personalizedEventsKey as one joined value, placed before the
     * stringValues pair when both are set.
     */
    protected ArrayList<Long> longValues;
    /**
     * Always emitted, in decimal, as the final pair; it reads 0 when never assigned.
     */
    protected long timestamp;

    /**
     * Service-group codes. buildUrl maps 1 to 5, in order, onto the panchang, muhurta, festivals,
     * planetary and jyotisha keys.
     */
    public static final class AyanaOption {
        /**
         * Every member is static, so the class serves as a namespace of int codes; the protected
         * constructor keeps instances from being created outside the package.
         */
        protected AyanaOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;
        public static final int value4 = 4;
        public static final int value5 = 5;

        /**
         * values() is built from this array alone, so it must list the same codes as the constants
         * above, in ascending order.
         */
        private static final int[] allValues = {
            value1, value2, value3, value4, value5
        };
        /**
         * Returns a fresh copy on each call, so a caller that edits the result cannot change
         * allValues for later callers.
         */
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * Service-name codes for the panchang group. values() reports all sixteen, but buildUrl has
     * cases only for 1 to 13.
     */
    public static final class LunarMonthOption {
        protected LunarMonthOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;
        public static final int value4 = 4;
        public static final int value5 = 5;
        public static final int value6 = 6;
        public static final int value7 = 7;
        public static final int value8 = 8;
        public static final int value9 = 9;
        public static final int value10 = 10;
        public static final int value11 = 11;
        public static final int value12 = 12;
        public static final int value13 = 13;
        public static final int value14 = 14;
        public static final int value15 = 15;
        public static final int value16 = 16;

        private static final int[] allValues = {
            value1, value2, value3, value4, value5, value6,
            value7, value8, value9, value10, value11, value12,
            value13, value14, value15, value16
        };
        /**
         * The copy holds sixteen codes, three more than buildUrl turns into a service name.
         */
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * Muhurta service codes, from choghadiyaKey at 1 to udayaLagnaBeginMomentKey at 8. Each one
     * has a case in buildUrl.
     */
    public static final class PakshaOption {
        protected PakshaOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;
        public static final int value4 = 4;
        public static final int value5 = 5;
        public static final int value6 = 6;
        public static final int value7 = 7;
        public static final int value8 = 8;

        private static final int[] allValues = {
            value1, value2, value3, value4,
            value5, value6, value7, value8
        };
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * Festival service codes. 1 to 7 pair year, month and day listings with their collection forms
     * (5 is the padded month form); 8 is coming festivals, 9 is group festivals and 10 is festival
     * details.
     */
    public static final class VaraOption {
        protected VaraOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;
        public static final int value4 = 4;
        public static final int value5 = 5;
        public static final int value6 = 6;
        public static final int value7 = 7;
        public static final int value8 = 8;
        public static final int value9 = 9;
        public static final int value10 = 10;

        private static final int[] allValues = {
            value1, value2, value3, value4, value5,
            value6, value7, value8, value9, value10
        };
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * Planetary service codes. 1 to 4 are the general positions, combustion, stations and transits
     * keys. 5 to 10 are per-body combustion, 11 is angular separation, 12 to 16 are per-body
     * stations, and 17 to 24 are per-body transits.
     */
    public static final class RasiOption {
        protected RasiOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;
        public static final int value4 = 4;
        public static final int value5 = 5;
        public static final int value6 = 6;
        public static final int value7 = 7;
        public static final int value8 = 8;
        public static final int value9 = 9;
        public static final int value10 = 10;
        public static final int value11 = 11;
        public static final int value12 = 12;
        public static final int value13 = 13;
        public static final int value14 = 14;
        public static final int value15 = 15;
        public static final int value16 = 16;
        public static final int value17 = 17;
        public static final int value18 = 18;
        public static final int value19 = 19;
        public static final int value20 = 20;
        public static final int value21 = 21;
        public static final int value22 = 22;
        public static final int value23 = 23;
        public static final int value24 = 24;

        private static final int[] allValues = {
            value1, value2, value3, value4, value5, value6,
            value7, value8, value9, value10, value11, value12,
            value13, value14, value15, value16, value17, value18,
            value19, value20, value21, value22, value23, value24
        };
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * Jyotisha service codes; 1 and 2 are matching keys and 3 to 5 are dasha keys, each with a
     * case in buildUrl.
     */
    public static final class YogaOption {
        protected YogaOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;
        public static final int value4 = 4;
        public static final int value5 = 5;

        private static final int[] allValues = {
            value1, value2, value3, value4, value5
        };
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * Codes read from the timeFormat field. 1 and 2 have explicit cases, and 3 reaches the
     * switch's default branch.
     */
    public static final class SunriseSnapshotOption {
        protected SunriseSnapshotOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;

        private static final int[] allValues = {
            value1,
            value2, value3
        };
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * Codes read from the scheme field. 1 to 10 have explicit cases, and 11 is served by the
     * default branch.
     */
    public static final class SchemeOption {
        protected SchemeOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;
        public static final int value4 = 4;
        public static final int value5 = 5;
        public static final int value6 = 6;
        public static final int value7 = 7;
        public static final int value8 = 8;
        public static final int value9 = 9;
        public static final int value10 = 10;
        public static final int value11 = 11;

        private static final int[] allValues = {
            value1, value2, value3, value4, value5, value6,
            value7, value8, value9, value10, value11
        };
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * Only value1 has its own case in buildUrl. value2 and value3 both fall to the default and
     * give the same output.
     */
    public static final class VariantOption {
        protected VariantOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;

        private static final int[] allValues = {
            value1, value2, value3
        };
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * value2 reaches the default branch in buildUrl and produces amantaKey.
     */
    public static final class StyleOption {
        protected StyleOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;

        private static final int[] allValues = {
            value1, value2
        };
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * value4 reaches the default branch in buildUrl and produces modernKey.
     */
    public static final class ModeOption {
        protected ModeOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;
        public static final int value4 = 4;

        private static final int[] allValues = {
            value1, value2, value3, value4
        };
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * Calendar codes; each of the fourteen maps to one calendar key, from hinduKey at 1 to
     * islamicKey at 14.
     */
    public static final class TithiOption {
        protected TithiOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;
        public static final int value4 = 4;
        public static final int value5 = 5;
        public static final int value6 = 6;
        public static final int value7 = 7;
        public static final int value8 = 8;
        public static final int value9 = 9;
        public static final int value10 = 10;
        public static final int value11 = 11;
        public static final int value12 = 12;
        public static final int value13 = 13;
        public static final int value14 = 14;

        private static final int[] allValues = {
            value1, value2, value3, value4, value5, value6,
            value7, value8, value9, value10, value11, value12,
            value13, value14
        };
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * Upavasa codes. buildUrl maps 1 to 22, so 23 and 24 appear in values() but add no pair.
     */
    public static final class NakshatraOption {
        protected NakshatraOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;
        public static final int value4 = 4;
        public static final int value5 = 5;
        public static final int value6 = 6;
        public static final int value7 = 7;
        public static final int value8 = 8;
        public static final int value9 = 9;
        public static final int value10 = 10;
        public static final int value11 = 11;
        public static final int value12 = 12;
        public static final int value13 = 13;
        public static final int value14 = 14;
        public static final int value15 = 15;
        public static final int value16 = 16;
        public static final int value17 = 17;
        public static final int value18 = 18;
        public static final int value19 = 19;
        public static final int value20 = 20;
        public static final int value21 = 21;
        public static final int value22 = 22;
        public static final int value23 = 23;
        public static final int value24 = 24;

        private static final int[] allValues = {
            value1, value2, value3, value4, value5, value6,
            value7, value8, value9, value10, value11, value12,
            value13, value14, value15, value16, value17, value18,
            value19, value20, value21, value22, value23, value24
        };
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * Unlike the int options, this is an enum and null marks it unset. kGroupCalendarNone and
     * kGroupCalendarEnds have no case in buildUrl, so they add no pair either.
     */
    public enum FestivalGroup {
        kGroupCalendarNone,
        kGroupChaitraNavratri,
        kGroupAshadhaNavratri,
        kGroupAshwinaNavratri,
        kGroupMaghaNavratri,
        kGroupDasara,                     // 5.
        kGroupDeepavali,
        kGroupDurgaPuja,
        kGroupSaraswatiPuja,
        kGroupChhathPuja,
        kGroupMakaraSankranti,            // 10.
        kGroupPitruPaksha,
        kGroupOnam,
        kGroupCalendarEnds
    }

    /**
     * Panchang dataset codes. Only 1 to 6 have cases; 7, 8 and 9 are listed in values() but add no
     * pair.
     */
    public static final class SankrantiOption {
        protected SankrantiOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;
        public static final int value4 = 4;
        public static final int value5 = 5;
        public static final int value6 = 6;
        public static final int value7 = 7;
        public static final int value8 = 8;
        public static final int value9 = 9;

        private static final int[] allValues = {
            value1, value2, value3,
            value4, value5, value6,
            value7, value8, value9
        };
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * Window range codes. 1 is monthly and 2 is yearly; 3 has no case and adds no pair.
     */
    public static final class DisplayOption {
        protected DisplayOption() {}
        public static final int value1 = 1;
        public static final int value2 = 2;
        public static final int value3 = 3;

        private static final int[] allValues = {
            value1, value2, value3
        };
        public static int[] values() {
            return allValues.clone();
        }
    }

    /**
     * kFestivalUndefined has no case in buildUrl, where the value starts as an empty string, so it
     * yields the festival name key with nothing after the equals sign.
     */
    public enum FestivalType {
        kFestivalUndefined,
        kSoEclipseCentralLine,
        kSoEclipseTotalNorthLine,
        kSoEclipseTotalSouthLine,
        kSoEclipsePartialNorthLine,
        kSoEclipsePartialSouthLine,
        kHolikaDahana,
        kHoli,
        kLunarEclipse,
        kSolarEclipse,
        kLakshmiPuja,
        kDiwaliLagnaMuhurta,
        kDhanterasMuhurta
    }

    /**
     * Converts each element with String.valueOf, so a null element becomes the text null.
     * Constants.commaChar goes between neighbours, and none follows the last one. The whole string
     * is then wrapped as a tailedDataKey pair. For three elements the loop adds two separators.
     * The method dereferences stringValues, so buildUrl calls it only after a null check.
     */
    private String joinStringValues() {
        String values = "";
        int count = stringValues.size();
        for (int i = 0; i < count; i++) {
            values += String.valueOf(stringValues.get(i));
            // Comparing against count - 1 skips the separator after the final element. For an
            // empty list the body never runs, so the value stays empty.
            if (i != count - 1) {
                values += Constants.commaChar;
            }
        }
        // values is never null here, so buildParam always returns a pair rather than null.
        return buildParam(Constants.tailedDataKey, values);
    }

    /**
     * Does the same joining as joinStringValues, but over boxed longs written in decimal and under
     * Constants.personalizedEventsKey. For example, the list 5, 12 gives 5, then
     * Constants.commaChar, then 12.
     */
    private String joinLongValues() {
        String values = "";
        int count = longValues.size();
        for (int i = 0; i < count; i++) {
            values += String.valueOf(longValues.get(i));
            if (i != count - 1) {
                values += Constants.commaChar;
            }
        }
        // As in joinStringValues, the joined value is never null, so a pair is always returned.
        return buildParam(Constants.personalizedEventsKey, values);
    }

    // Returns "key=value", or null when there is no value.
    private static String buildParam(final String key, final String value) {
        String keyValue = null;
        if (value != null) {
            // Constants.equalsChar sits between key and value; with an empty value the result ends
            // at that character.
            keyValue = key + Constants.equalsChar;
            keyValue = keyValue + value;
        }
        return keyValue;
    }

    /**
     * Sets only the context. Every selector keeps its default of 0 or null, so buildUrl on a fresh
     * instance returns just the timestamp pair with value 0.
     */
    public CalendarUrlBuilder(Context context) {
        this.context = context;
    }

    /**
     * Visits the selectors in a fixed order: service group and name, festival, sunrise snapshot,
     * clock, time format, school, arithmetic, calendar, upavasa calendar, group calendar, panchang
     * dataset, window range, personalized events, tailed data, then timestamp. It appends '&' and
     * one pair for each selector that is set. For example, ayana 2, paksha 2, style 1 and
     * timestamp 0 give the muhurta group, the hora service name, the purnimanta school and a
     * timestamp of 0, each prefixed by '&'.
     */
    public final String buildUrl() {
        // No '?' is ever added. Every pair carries its own leading '&', and the timestamp pair is
        // unconditional, so the result is never empty and always starts with '&'.
        String url = "";

        // Zero skips both the service group pair and the service name pair.
        if (ayana != 0) {
            String value = null;
            switch (ayana) {
                case AyanaOption.value1:
                    value = Constants.panchangKey;
                    break;
                case AyanaOption.value2:
                    value = Constants.muhurtaKey;
                    break;
                case AyanaOption.value3:
                    value = Constants.festivalsKey;
                    break;
                case AyanaOption.value4:
                    value = Constants.planetaryKey;
                    break;
                case AyanaOption.value5:
                    value = Constants.jyotishaKey;
                    break;
            }
            // The group pair is appended as soon as ayana is nonzero, before the service name is
            // resolved.
            url = url + "&" + buildParam(Constants.serviceGroupKey, value);

            // Resetting to null means that when the chosen sub-field matches no case, the group
            // key from the first switch is not reused and the service name pair is skipped at the
            // check below.
            value = null;
            // This second switch decides which sub-field to read. For example, ayana 4 with rasi 6
            // gives mercuryCombustionKey, and lunarMonth, paksha, vara and yoga are ignored.
            switch (ayana) {
                case AyanaOption.value1:
                    // lunarMonth codes 14 to 16, or 0, match no case and leave value null.
                    switch (lunarMonth) {
                        case LunarMonthOption.value1:
                            value = Constants.sunriseKey;
                            break;
                        case LunarMonthOption.value2:
                            value = Constants.sunsetKey;
                            break;
                        case LunarMonthOption.value3:
                            value = Constants.moonriseKey;
                            break;
                        case LunarMonthOption.value4:
                            value = Constants.moonsetKey;
                            break;
                        case LunarMonthOption.value5:
                            value = Constants.moonsignKey;
                            break;
                        case LunarMonthOption.value6:
                            value = Constants.nakshatraKey;
                            break;
                        case LunarMonthOption.value7:
                            value = Constants.muhurtaTripletKey;
                            break;
                        case LunarMonthOption.value8:
                            value = Constants.monthPanchangamKey;
                            break;
                        case LunarMonthOption.value9:
                            value = Constants.dainikaPanchangamKey;
                            break;
                        case LunarMonthOption.value10:
                            value = Constants.gregorianDateKey;
                            break;
                        case LunarMonthOption.value11:
                            value = Constants.regionalDateKey;
                            break;
                        case LunarMonthOption.value12:
                            value = Constants.regionalBirthdayKey;
                            break;
                        case LunarMonthOption.value13:
                            value = Constants.vinchudoKey;
                            break;
                    }
                    break;
                case AyanaOption.value2:
                    switch (paksha) {
                        case PakshaOption.value1:
                            value = Constants.choghadiyaKey;
                            break;
                        case PakshaOption.value2:
                            value = Constants.horaKey;
                            break;
                        case PakshaOption.value3:
                            value = Constants.doGhatiKey;
                            break;
                        case PakshaOption.value4:
                            value = Constants.gowriPanchangamKey;
                            break;
                        case PakshaOption.value5:
                            value = Constants.panchakaRahitaAltKey;
                            break;
                        case PakshaOption.value6:
                            value = Constants.panjikaYogaKey;
                            break;
                        case PakshaOption.value7:
                            value = Constants.lagnaTableKey;
                            break;
                        case PakshaOption.value8:
                            value = Constants.udayaLagnaBeginMomentKey;
                            break;
                    }
                    break;
                case AyanaOption.value3:
                    switch (vara) {
                        case VaraOption.value1:
                            value = Constants.yearFestivalsKey;
                            break;
                        case VaraOption.value2:
                            value = Constants.yearFestivalsCollectionKey;
                            break;
                        case VaraOption.value3:
                            value = Constants.monthFestivalsKey;
                            break;
                        case VaraOption.value4:
                            value = Constants.monthFestivalsCollectionKey;
                            break;
                        case VaraOption.value5:
                            value = Constants.paddedMonthFestivalsKey;
                            break;
                        case VaraOption.value6:
                            value = Constants.dayFestivalsKey;
                            break;
                        case VaraOption.value7:
                            value = Constants.dayFestivalsCollectionKey;
                            break;
                        case VaraOption.value8:
                            value = Constants.comingFestivalsKey;
                            break;
                        case VaraOption.value9:
                            value = Constants.groupFestivalsKey;
                            break;
                        case VaraOption.value10:
                            value = Constants.festivalDetailsKey;
                            break;
                    }
                    break;
                case AyanaOption.value4:
                    switch (rasi) {
                        case RasiOption.value1:
                            value = Constants.planetaryPositionsKey;
                            break;
                        case RasiOption.value2:
                            value = Constants.planetaryCombustionKey;
                            break;
                        case RasiOption.value3:
                            value = Constants.planetaryStationsKey;
                            break;
                        case RasiOption.value4:
                            value = Constants.planetaryTransitsKey;
                            break;
                        case RasiOption.value5:
                            value = Constants.moonCombustionKey;
                            break;
                        case RasiOption.value6:
                            value = Constants.mercuryCombustionKey;
                            break;
                        case RasiOption.value7:
                            value = Constants.venusCombustionKey;
                            break;
                        case RasiOption.value8:
                            value = Constants.marsCombustionKey;
                            break;
                        case RasiOption.value9:
                            value = Constants.jupiterCombustionKey;
                            break;
                        case RasiOption.value10:
                            value = Constants.saturnCombustionKey;
                            break;
                        case RasiOption.value11:
                            value = Constants.angularSeparationKey;
                            break;
                        case RasiOption.value12:
                            value = Constants.mercuryStationsKey;
                            break;
                        case RasiOption.value13:
                            value = Constants.venusStationsKey;
                            break;
                        case RasiOption.value14:
                            value = Constants.marsStationsKey;
                            break;
                        case RasiOption.value15:
                            value = Constants.jupiterStationsKey;
                            break;
                        case RasiOption.value16:
                            value = Constants.saturnStationsKey;
                            break;
                        case RasiOption.value17:
                            value = Constants.moonTransitsKey;
                            break;
                        case RasiOption.value18:
                            value = Constants.sunTransitsKey;
                            break;
                        case RasiOption.value19:
                            value = Constants.mercuryTransitsKey;
                            break;
                        case RasiOption.value20:
                            value = Constants.venusTransitsKey;
                            break;
                        case RasiOption.value21:
                            value = Constants.marsTransitsKey;
                            break;
                        case RasiOption.value22:
                            value = Constants.jupiterTransitsKey;
                            break;
                        case RasiOption.value23:
                            value = Constants.saturnTransitsKey;
                            break;
                        case RasiOption.value24:
                            value = Constants.rahuTransitsKey;
                            break;
                    }
                    break;
                case AyanaOption.value5:
                    switch (yoga) {
                        case YogaOption.value1:
                            value = Constants.ashtakutaMilanKey;
                            break;
                        case YogaOption.value2:
                            value = Constants.purothamKey;
                            break;
                        case YogaOption.value3:
                            value = Constants.ashttotariDashaKey;
                            break;
                        case YogaOption.value4:
                            value = Constants.vimshottariDashaKey;
                            break;
                        case YogaOption.value5:
                            value = Constants.joginiDashaKey;
                            break;
                    }
                    break;
            }
            // Unlike the group pair above, the service name pair is appended only when a case
            // matched.
            if (value != null) {
                url = url + "&" + buildParam(Constants.serviceNameKey, value);
            }
        }

        // Because festival is an enum, null rather than 0 marks it unset.
        if (festival != null) {
            // This starts as an empty string rather than null, so kFestivalUndefined, which has no
            // case, still yields a pair with an empty value.
            String value = "";
            switch (festival) {
                case kSoEclipseCentralLine:
                    value = Constants.solarEclipseCentralLineKey;
                    break;
                case kSoEclipseTotalNorthLine:
                    value = Constants.solarEclipseTotalNorthLineKey;
                    break;
                case kSoEclipseTotalSouthLine:
                    value = Constants.solarEclipseTotalSouthLineKey;
                    break;
                case kSoEclipsePartialNorthLine:
                    value = Constants.solarEclipsePartialNorthLineKey;
                    break;
                case kSoEclipsePartialSouthLine:
                    value = Constants.solarEclipsePartialSouthLineKey;
                    break;
                case kHolikaDahana:
                    value = Constants.holikaDahanaKey;
                    break;
                case kHoli:
                    value = Constants.holiKey;
                    break;
                case kLunarEclipse:
                    value = Constants.lunarEclipseKey;
                    break;
                case kSolarEclipse:
                    value = Constants.solarEclipseKey;
                    break;
                case kLakshmiPuja:
                    value = Constants.lakshmipujaKey;
                    break;
                case kDiwaliLagnaMuhurta:
                    value = Constants.lagnamhrtDiwaliKey;
                    break;
                case kDhanterasMuhurta:
                    value = Constants.kuberpujaKey;
                    break;
            }
            // value cannot be null at this point, so buildParam always returns the full pair here.
            url = url + "&" + buildParam(Constants.festivalNameKey, value);
        }

        // Any nonzero code emits a pair here, because the default covers everything except 1 and
        // 2. For example, 3 or 7 both give edgesZeroRefractionKey.
        if (timeFormat != 0) {
            String value = null;
            switch (timeFormat) {
                case SunriseSnapshotOption.value1:
                    value = Constants.middleLimbKey;
                    break;
                case SunriseSnapshotOption.value2:
                    value = Constants.edgesKey;
                    break;
                default:
                    value = Constants.edgesZeroRefractionKey;
            }
            url = url + "&" + buildParam(Constants.sunriseSnapshotKey, value);
        }

        // Any nonzero code emits a pair. For example, variant 3 reaches the default and gives
        // modernAltKey.
        if (variant != 0) {
            String value = null;
            switch (variant) {
                case VariantOption.value1:
                    value = Constants.vedicKey;
                    break;
                default:
                    value = Constants.modernAltKey;
            }
            url = url + "&" + buildParam(Constants.clockKey, value);
        }

        // Ten codes have explicit cases. SchemeOption.value11, like any other unlisted nonzero
        // value such as 42, gets ddmmyyyyHhmmssUniKey, and the pair goes under
        // Constants.timeFormatKey.
        if (scheme != 0) {
            String value = null;
            switch (scheme) {
                case SchemeOption.value1:
                    value = Constants.rawMomentsUniKey;
                    break;
                case SchemeOption.value2:
                    value = Constants.hhmmKey;
                    break;
                case SchemeOption.value3:
                    value = Constants.hhmmssKey;
                    break;
                case SchemeOption.value4:
                    value = Constants.hhmmRoundedKey;
                    break;
                case SchemeOption.value5:
                    value = Constants.hhmmAmpmKey;
                    break;
                case SchemeOption.value6:
                    value = Constants.hhmmssAmpmKey;
                    break;
                case SchemeOption.value7:
                    value = Constants.hhmmRoundedAmpmKey;
                    break;
                case SchemeOption.value8:
                    value = Constants.hhmmPlusKey;
                    break;
                case SchemeOption.value9:
                    value = Constants.hhmmssPlusKey;
                    break;
                case SchemeOption.value10:
                    value = Constants.hhmmPlusRoundedKey;
                    break;
                default:
                    value = Constants.ddmmyyyyHhmmssUniKey;
            }
            url = url + "&" + buildParam(Constants.timeFormatKey, value);
        }

        // Any nonzero style other than 1, StyleOption.value2 included, gives amantaKey.
        if (style != 0) {
            String value = null;
            switch (style) {
                case StyleOption.value1:
                    value = Constants.purnimantaKey;
                    break;
                default:
                    value = Constants.amantaKey;
            }
            url = url + "&" + buildParam(Constants.schoolKey, value);
        }

        // ModeOption.value4, or any other nonzero code above 3, takes the default and gives
        // modernKey.
        if (mode != 0) {
            String value = null;
            switch (mode) {
                case ModeOption.value1:
                    value = Constants.suryaSiddhantaKey;
                    break;
                case ModeOption.value2:
                    value = Constants.solarVsop87Key;
                    break;
                case ModeOption.value3:
                    value = Constants.avoidSolarVsop87Key;
                    break;
                default:
                    value = Constants.modernKey;
            }
            url = url + "&" + buildParam(Constants.arithmeticKey, value);
        }

        // Each of the fourteen TithiOption codes has its own case naming one calendar key.
        if (tithi != 0) {
            String value = null;
            switch (tithi) {
                case TithiOption.value1:
                    value = Constants.hinduKey;
                    break;
                case TithiOption.value2:
                    value = Constants.indianKey;
                    break;
                case TithiOption.value3:
                    value = Constants.teluguKey;
                    break;
                case TithiOption.value4:
                    value = Constants.gujaratiKey;
                    break;
                case TithiOption.value5:
                    value = Constants.kannadaKey;
                    break;
                case TithiOption.value6:
                    value = Constants.marathiKey;
                    break;
                case TithiOption.value7:
                    value = Constants.jainKey;
                    break;
                case TithiOption.value8:
                    value = Constants.tamilKey;
                    break;
                case TithiOption.value9:
                    value = Constants.malayalamKey;
                    break;
                case TithiOption.value10:
                    value = Constants.bengaliKey;
                    break;
                case TithiOption.value11:
                    value = Constants.oriyaKey;
                    break;
                case TithiOption.value12:
                    value = Constants.nepaliKey;
                    break;
                case TithiOption.value13:
                    value = Constants.iskconKey;
                    break;
                case TithiOption.value14:
                    value = Constants.islamicKey;
                    break;
            }
            url = url + "&" + buildParam(Constants.calendarKey, value);
        }

        // Twenty-two of the twenty-four NakshatraOption codes have a case. For example, nakshatra
        // 18 gives pitruPakshaKey, while 23 leaves value null.
        if (nakshatra != 0) {
            String value = null;
            switch (nakshatra) {
                case NakshatraOption.value1:
                    value = Constants.ekadashiKey;
                    break;
                case NakshatraOption.value2:
                    value = Constants.pradoshaKey;
                    break;
                case NakshatraOption.value3:
                    value = Constants.sankashtiKey;
                    break;
                case NakshatraOption.value4:
                    value = Constants.vinayakaKey;
                    break;
                case NakshatraOption.value5:
                    value = Constants.sankrantiKey;
                    break;
                case NakshatraOption.value6:
                    value = Constants.kalashtamiKey;
                    break;
                case NakshatraOption.value7:
                    value = Constants.durgashtamiKey;
                    break;
                case NakshatraOption.value8:
                    value = Constants.shivaratriKey;
                    break;
                case NakshatraOption.value9:
                    value = Constants.satyanarayanaKey;
                    break;
                case NakshatraOption.value10:
                    value = Constants.purnimaUpavasaKey;
                    break;
                case NakshatraOption.value11:
                    value = Constants.darshaAmavasyaKey;
                    break;
                case NakshatraOption.value12:
                    value = Constants.purnimaKey;
                    break;
                case NakshatraOption.value13:
                    value = Constants.amavasyaKey;
                    break;
                case NakshatraOption.value14:
                    value = Constants.rohiniKey;
                    break;
                case NakshatraOption.value15:
                    value = Constants.karthikaiKey;
                    break;
                case NakshatraOption.value16:
                    value = Constants.skandaShashthiKey;
                    break;
                case NakshatraOption.value17:
                    value = Constants.chandraDarshanaKey;
                    break;
                case NakshatraOption.value18:
                    value = Constants.pitruPakshaKey;
                    break;
                case NakshatraOption.value19:
                    value = Constants.dashavataraKey;
                    break;
                case NakshatraOption.value20:
                    value = Constants.mahavidhyaKey;
                    break;
                case NakshatraOption.value21:
                    value = Constants.shravanaSomawaraKey;
                    break;
                case NakshatraOption.value22:
                    value = Constants.shravanaMangalaGauriKey;
                    break;
            }
            // Skips the pair when no case matched, as for nakshatra 23 or 24.
            if (value != null) {
                url = url + "&" + buildParam(Constants.upavasaCalendarKey, value);
            }
        }

        // kGroupCalendarNone and kGroupCalendarEnds match no case, so they act like null and add
        // nothing.
        if (festivalGroup != null) {
            String value = null;
            switch (festivalGroup) {
                case kGroupChaitraNavratri:
                    value = Constants.chaitraNavratriKey;
                    break;
                case kGroupAshadhaNavratri:
                    value = Constants.ashadhaNavratriKey;
                    break;
                case kGroupAshwinaNavratri:
                    value = Constants.ashwinaNavratriKey;
                    break;
                case kGroupMaghaNavratri:
                    value = Constants.maghaNavratriKey;
                    break;
                case kGroupDasara:
                    value = Constants.dasaraKey;
                    break;
                case kGroupDeepavali:
                    value = Constants.deepavaliKey;
                    break;
                case kGroupDurgaPuja:
                    value = Constants.durgaPujaKey;
                    break;
                case kGroupSaraswatiPuja:
                    value = Constants.saraswatiPujaKey;
                    break;
                case kGroupChhathPuja:
                    value = Constants.chhathPujaKey;
                    break;
                case kGroupMakaraSankranti:
                    value = Constants.makaraSankrantiKey;
                    break;
                // The Pitru Paksha group maps to shraddhaKey, not to a key carrying the group's
                // own name.
                case kGroupPitruPaksha:
                    value = Constants.shraddhaKey;
                    break;
                case kGroupOnam:
                    value = Constants.onamKey;
                    break;
            }
            if (value != null) {
                url = url + "&" + buildParam(Constants.groupCalendarKey, value);
            }
        }

        // Codes 1 to 6 have cases; SankrantiOption 7, 8 and 9 leave value null and add no pair.
        if (sankranti != 0) {
            String value = null;
            switch (sankranti) {
                case SankrantiOption.value1:
                    value = Constants.panchakaRahitaKey;
                    break;
                case SankrantiOption.value2:
                    value = Constants.snapshotKey;
                    break;
                case SankrantiOption.value3:
                    value = Constants.gridKey;
                    break;
                case SankrantiOption.value4:
                    value = Constants.xiaomiKey;
                    break;
                case SankrantiOption.value5:
                    value = Constants.dailyhuntKey;
                    break;
                case SankrantiOption.value6:
                    value = Constants.microsoftKey;
                    break;
            }
            if (value != null) {
                url = url + "&" + buildParam(Constants.panchangDatasetKey, value);
            }
        }

        // DisplayOption.value3 has no case, so it adds nothing, like 0 does.
        if (display != 0) {
            String value = null;
            switch (display) {
                case DisplayOption.value1:
                    value = Constants.monthlyKey;
                    break;
                case DisplayOption.value2:
                    value = Constants.yearlyKey;
                    break;
            }
            if (value != null) {
                url = url + "&" + buildParam(Constants.windowRangeKey, value);
            }
        }

        // The null check is required because joinLongValues dereferences the list. An empty but
        // non-null list still adds the key with an empty value.
        if (longValues != null) {
            url = url + "&" + joinLongValues();
        }

        // Appended after the longValues pair, so tailed data always follows personalized events
        // when both are present.
        if (stringValues != null) {
            url = url + "&" + joinStringValues();
        }

        // Appended last and unconditionally; a timestamp never assigned is written as 0.
        String timeStamp = String.valueOf(this.timestamp);
        url = url + "&" + buildParam(Constants.timestampKey, timeStamp);

        return url;
    }
}

/*
 * Gathers shared text values in one place: regular expressions and delimiter sets for splitting
 * input, separator strings and characters, keys that name settings, data sets and calendar
 * features, and base names of data files. Each field is public, static and not final, so none is a
 * compile-time constant. That means the values cannot be used as switch case labels, and every use
 * reads the current field value from the class. Key values with more than one word join the words
 * with hyphens, while the file base names use underscores.
 */
package com.jalrovio.drikastrolib.data;

/**
 * A class that contains constants. It does not
 * implement Serializable.
 * <p/>
 */

public final class Constants {
    /**
     * Comma used between list items. valueSeparator below holds the same text, so the two split
     * any input identically.
     */
    public static String listSeparator = ",";
    /**
     * A regex for a literal pipe. The escape is needed because a bare | in String.split is an
     * empty alternation that would split between every character. Splitting the text that
     * CityLocation builds, such as "12|30|0|N", on this pattern gives the four parts 12, 30, 0 and
     * N.
     */
    public static String pipePattern = "\\|";
    /**
     * A regex matching one or more whitespace characters, so a run such as two spaces and a tab
     * counts as one separator and leaves no empty tokens between them.
     */
    public static String whitespacePattern = "\\s+";
    /**
     * A regex alternation matching either a dash or a comma; splitting "1-2,3" on it gives "1",
     * "2" and "3".
     */
    public static String dashOrCommaPattern = "(-)|(,)";
    /**
     * A set of single delimiter characters for StringTokenizer, not a regex: each of dash, slash,
     * colon and dot ends a token on its own. So "10-04-2015" and "10/04/2015" both yield 10, 04
     * and 2015. dateDelimiters below holds the same four characters.
     */
    public static String dateTimeDelimiters = "-/:.";
    public static String dateDelimiters = "-/:.";
    public static String valueSeparator = ",";
    public static String semicolonSeparator = ";";
    public static String underscoreSeparator = "_";
    /**
     * Splits a pair such as a=b into a key and a value; equalsChar further down is the same symbol
     * in char form.
     */
    public static String keyValueSeparator = "=";

    /* Commonly used keys */
    public static String clockKey = "da-clock";
    /**
     * These values are compared as exact strings, so a lookup by one of them only finds entries
     * written with the same text.
     */
    public static String calendarKey = "calendar";
    public static String gregorianKey = "gregorian";
    public static String hinduKey = "hindu";
    public static String indianKey = "indian";

    public static String lunarKey = "lunar";
    public static String solarKey = "solar";

    public static String serviceGroupKey = "service-group";
    public static String serviceNameKey = "service-name";
    public static String schoolKey = "da-school";
    public static String precisionKey = "da-precision";
    public static String ayanamshaKey = "da-ayanamsha";
    public static String arithmeticKey = "da-arithmetic";
    public static String gridKey = "grid";
    public static String inputBitmapKey = "input-bitmap";
    public static String geoDataKey = "geo-data";
    public static String inputDatetimeKey = "input-datetime";
    public static String inputNameKey = "input-name";
    public static String dateTypeKey = "date-type";
    public static String timeFormatKey = "time-format";
    public static String festivalNameKey = "festival-name";

    /**
     * A base name without an extension. It is combined with datFileExtension to form a full file
     * name.
     */
    public static String vrataUpavasaCollectionFile = "vrata_upavasa_collection";
    public static String groupCalendarFestivalsFile = "group_calendar_festivals";
    public static String mahavidhyaKey = "mahavidhya";
    public static String sunriseSnapshotKey = "sunrise-snapshot";
    public static String windowRangeKey = "window-range";
    public static String panchangDatasetKey = "panchang-dataset";
    public static String personalizedEventsKey = "personalized-events";
    public static String tailedDataKey = "tailed-data";
    public static String panchangKey = "panchang";
    public static String muhurtaKey = "muhurta";
    public static String festivalsKey = "festivals";
    public static String planetaryKey = "planetary";
    public static String jyotishaKey = "jyotisha";
    public static String teluguKey = "telugu";
    public static String gujaratiKey = "gujarati";
    public static String kannadaKey = "kannada";
    public static String marathiKey = "marathi";
    public static String jainKey = "jain";
    public static String tamilKey = "tamil";
    public static String malayalamKey = "malayalam";
    public static String bengaliKey = "bengali";
    public static String oriyaKey = "oriya";
    public static String nepaliKey = "nepali";
    public static String paddedMonthFestivalsFile = "padded_month_festivals";
    public static String monthlyKey = "monthly";
    public static String yearlyKey = "yearly";
    public static String purnimantaKey = "purnimanta";
    public static String amantaKey = "amanta";
    /**
     * Same text as panchakaRahitaAltKey further down, so a comparison by value cannot tell the two
     * apart.
     */
    public static String panchakaRahitaKey = "panchaka-rahita";
    public static String snapshotKey = "snapshot";

    public static String xiaomiKey = "xiaomi";
    public static String dailyhuntKey = "dailyhunt";
    public static String microsoftKey = "microsoft";
    /**
     * The three keys here take the values normal, high and low.
     */
    public static String normalKey = "normal";
    public static String highKey = "high";
    public static String lowKey = "low";

    // Sunrise and Sunset
    public static String edgesKey = "edges";
    public static String middleLimbKey = "middle-limb";
    public static String edgesZeroRefractionKey = "edges-zero-refraction";
    public static String sunriseKey = "sunrise";
    public static String sunsetKey = "sunset";

    // Moon
    public static String moonriseKey = "moonrise";
    public static String moonsetKey = "moonset";
    public static String moonsignKey = "moonsign";

    public static String nakshatraKey = "nakshatra";
    /**
     * Uppercase, unlike the other keys. String.equals is case-sensitive, so "iskcon" does not
     * match it.
     */
    public static String iskconKey = "ISKCON";
    public static String islamicKey = "islamic";
    public static String ekadashiKey = "ekadashi";
    public static String pradoshaKey = "pradosha";
    public static String sankashtiKey = "sankashti";
    public static String vinayakaKey = "vinayaka";
    public static String sankrantiKey = "sankranti";
    public static String kalashtamiKey = "kalashtami";
    public static String durgashtamiKey = "durgashtami";
    public static String shivaratriKey = "shivaratri";
    public static String satyanarayanaKey = "satyanarayana";
    public static String muhurtaTripletKey = "muhurta-triplet";
    public static String monthPanchangamKey = "month-panchangam";
    public static String monthPanchangamFile = "month_panchangam";
    public static String gregorianDateKey = "gregorian-date";
    public static String regionalDateKey = "regional-date";
    public static String purnimaUpavasaKey = "purnima-upavasa";
    public static String darshaAmavasyaKey = "darsha-amavasya";
    public static String purnimaKey = "purnima";
    public static String amavasyaKey = "amavasya";
    public static String rohiniKey = "rohini";
    public static String karthikaiKey = "karthikai";
    public static String skandaShashthiKey = "skanda-shashthi";
    public static String chandraDarshanaKey = "chandra-darshana";
    public static String pitruPakshaKey = "pitru-paksha";
    public static String festImagesDirectory = "fest_images";
    public static String dashavataraKey = "dashavatara";
    public static String chaitraNavratriKey = "chaitra-navratri";
    public static String ashadhaNavratriKey = "ashadha-navratri";
    public static String ashwinaNavratriKey = "ashwina-navratri";
    public static String maghaNavratriKey = "magha-navratri";
    public static String dasaraKey = "dasara";
    public static String deepavaliKey = "deepavali";
    public static String durgaPujaKey = "durga-puja";
    public static String saraswatiPujaKey = "saraswati-puja";
    public static String chhathPujaKey = "chhath-puja";
    public static String makaraSankrantiKey = "makara-sankranti";
    public static String shraddhaKey = "shraddha";
    public static String onamKey = "onam";
    public static String rawMomentsUniKey = "raw-moments-uni";
    /**
     * The time format keys below share prefixes: a startsWith test on "hhmm" would match every one
     * of them. They need to be matched as whole strings, as equals does.
     */
    public static String hhmmKey = "hhmm";
    public static String hhmmssKey = "hhmmss";
    public static String hhmmRoundedKey = "hhmm-rounded";
    public static String hhmmAmpmKey = "hhmm-ampm";
    public static String hhmmssAmpmKey = "hhmmss-ampm";
    public static String hhmmRoundedAmpmKey = "hhmm-rounded-ampm";
    public static String hhmmPlusKey = "hhmm-plus";
    public static String hhmmssPlusKey = "hhmmss-plus";
    public static String hhmmPlusRoundedKey = "hhmm-plus-rounded";
    public static String ddmmyyyyHhmmssUniKey = "ddmmyyyy-hhmmss-uni";
    /**
     * Same text as modernAltKey further down, so value comparisons treat the two as one key.
     */
    public static String modernKey = "modern";
    public static String suryaSiddhantaKey = "surya-siddhanta";
    public static String lagnaTableKey = "lagna-table";
    public static String solarVsop87Key = "solar-vsop87";
    public static String avoidSolarVsop87Key = "avoid-solar-vsop87";
    public static String holiKey = "holi";
    public static String lunarEclipseKey = "lunar-eclipse";
    public static String solarEclipseKey = "solar-eclipse";
    public static String lakshmipujaKey = "lakshmipuja";
    public static String lagnamhrtDiwaliKey = "lagnamhrt-diwali";
    public static String kuberpujaKey = "kuberpuja";
    public static String planetaryPositionsKey = "planetary-positions";
    public static String planetaryCombustionKey = "planetary-combustion";
    public static String planetaryStationsKey = "planetary-stations";
    public static String planetaryTransitsKey = "planetary-transits";
    public static String moonCombustionKey = "moon-combustion";
    public static String mercuryCombustionKey = "mercury-combustion";
    public static String venusCombustionKey = "venus-combustion";
    public static String marsCombustionKey = "mars-combustion";
    public static String jupiterCombustionKey = "jupiter-combustion";
    public static String saturnCombustionKey = "saturn-combustion";
    public static String angularSeparationKey = "angular-separation";
    public static String mercuryStationsKey = "mercury-stations";
    public static String venusStationsKey = "venus-stations";
    public static String marsStationsKey = "mars-stations";
    public static String jupiterStationsKey = "jupiter-stations";
    public static String saturnStationsKey = "saturn-stations";
    public static String moonTransitsKey = "moon-transits";
    public static String sunTransitsKey = "sun-transits";
    public static String mercuryTransitsKey = "mercury-transits";
    public static String venusTransitsKey = "venus-transits";
    public static String shravanaSomawaraKey = "shravana-somawara";
    public static String shravanaMangalaGauriKey = "shravana-mangala-gauri";
    public static String regionalBirthdayKey = "regional-birthday";
    public static String vinchudoKey = "vinchudo";
    public static String choghadiyaKey = "choghadiya";
    public static String horaKey = "hora";
    public static String doGhatiKey = "do-ghati";
    public static String gowriPanchangamKey = "gowri-panchangam";
    public static String panchakaRahitaAltKey = "panchaka-rahita";
    public static String panjikaYogaKey = "panjika-yoga";
    public static String udayaLagnaBeginMomentKey = "udaya-lagna-begin-moment";
    public static String yearFestivalsKey = "year-festivals";
    public static String yearFestivalsCollectionKey = "year-festivals-collection";
    public static String monthFestivalsKey = "month-festivals";
    public static String monthFestivalsCollectionKey = "month-festivals-collection";
    public static String paddedMonthFestivalsKey = "padded-month-festivals";
    public static String dayFestivalsKey = "day-festivals";
    public static String dayFestivalsCollectionKey = "day-festivals-collection";
    public static String comingFestivalsKey = "coming-festivals";
    public static String groupFestivalsKey = "group-festivals";
    public static String festivalDetailsKey = "festival-details";
    public static String solarEclipseCentralLineKey = "solar-eclipse-central-line";
    public static String solarEclipseTotalNorthLineKey = "solar-eclipse-total-north-line";
    public static String solarEclipseTotalSouthLineKey = "solar-eclipse-total-south-line";
    public static String solarEclipsePartialNorthLineKey = "solar-eclipse-partial-north-line";
    public static String solarEclipsePartialSouthLineKey = "solar-eclipse-partial-south-line";

    public static String holikaDahanaKey = "holika-dahana";
    public static String muhurtaFestivalFile = "muhurta_festival";
    public static String comingFestivalsFile = "coming_festivals";

    /**
     * Carries its own leading dot, so it can be appended directly to a base name:
     * monthPanchangamFile plus this gives "month_panchangam.dat".
     */
    public static String datFileExtension = ".dat";
    public static String dainikaPanchangamKey = "dainika-panchangam";
    public static String dainikaPanchangamFile = "dainika_panchangam";
    public static String monthFestivalCollectionFile = "month_festival_collection";
    public static String yearFestivalCollectionFile = "year_festival_collection";
    public static String regionalYearFestivalsFile = "regional_calendar_year_festivals";

    /**
     * Another underscore-style file base name, meant to be joined with datFileExtension like the
     * others.
     */
    public static String ndkRenewedFile = "ndk_renewed";

    // Calendar name keys
    public static String upavasaCalendarKey = "upavasa-calendar";
    public static String groupCalendarKey = "group-calendar";
    /**
     * Character forms for code that compares single chars, for example against charAt. slashString
     * and spaceString below hold the same symbols as slashChar and spaceChar for string
     * concatenation.
     */
    public static char quoteChar = '"';
    public static char commaChar = ',';
    public static char equalsChar = '=';
    public static char openParenChar = '(';
    public static char closeParenChar = ')';
    public static char spaceChar = ' ';
    public static char slashChar = '/';
    public static char semicolonChar = ';';
    public static String slashString = "/";
    /**
     * Both this and hyphenString are "-", the same dash that dashOrCommaPattern matches.
     */
    public static String dashString = "-";
    public static String hyphenString = "-";
    public static String spaceString = " ";

    /**
     * These keys follow the same name-transits form as moonTransitsKey and the other transit keys
     * above.
     */
    public static String marsTransitsKey = "mars-transits";
    public static String jupiterTransitsKey = "jupiter-transits";
    public static String saturnTransitsKey = "saturn-transits";
    public static String rahuTransitsKey = "rahu-transits";
    public static String lyricsDataFile = "lyrics_data";
    public static String ashtakutaMilanKey = "ashtakuta-milan";
	public static String purothamKey = "purotham";
    public static String vimshottariDashaKey = "vimshottari-dasha";
    public static String ashttotariDashaKey = "ashttotari-dasha";
    public static String joginiDashaKey = "jogini-dasha";
    public static String chitraPakshaKey = "chitra-paksha";
    public static String bvRamanaKey = "bv-ramana";
    public static String krishnamurthiPaddhatiKey = "krishnamurthi-paddhati";
    public static String tropicalKey = "tropical";
    /**
     * Equal to modernKey, so either one can stand for the other wherever values are compared.
     */
    public static String modernAltKey = "modern";
    public static String vedicKey = "vedic";
    public static String timestampKey = "timestamp";
}

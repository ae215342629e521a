/*
 * Turns festival muhurta text lines into filled-in Diwali, Diwali lagna or Dhanteras cards inside
 * the fragment's view. loadMuhurtas fetches the lines for the fragment's muhurta type.
 * indexMuhurtas or buildMuhurtaMap then parses them into muhurtaMap, keyed by the decoded code
 * before the key-value separator. bindMuhurtaCards reads fixed keys from that map to inflate rows,
 * set texts and show hidden layouts. The Diwali branch reads second entries of repeated keys and
 * key 549126154, which only indexMuhurtas keeps, while the lagna branch splits values on "|",
 * which only buildMuhurtaMap produces. muhurtaMap is never created here, and both parsers take the
 * first line's value as the header date.
 */
package com.jalrovio.diwali.views.adapters.muhurta;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.views.adapters.CalendarBaseAdapter;
import com.jalrovio.diwali.views.muhurta.MuhurtaFragment;
import com.jalrovio.drikastrolib.calendar.DateHelper;
import com.jalrovio.drikastrolib.data.CalendarUrlBuilder;
import com.jalrovio.drikastrolib.data.Constants;
import com.jalrovio.drikastrolib.data.AstroDataStore;
import com.jalrovio.drikastrolib.text.LocaleFormatter;
import com.jalrovio.drikastrolib.compat.CompatUtils;
import com.jalrovio.drikastrolib.theme.ThemeHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MuhurtaCardAdapter extends CalendarBaseAdapter {
    private DateHelper dateHelper;
    /**
     * View type copied from fragment.muhurtaType when the adapter is built. It selects the tithi
     * labels, the tithi keys and which card branch bindMuhurtaCards fills. A later change to
     * muhurtaType does not update it, although loadMuhurtas reads the fragment field directly.
     */
    public int viewId;
    /**
     * Parsed muhurta values keyed by the decoded code of each line, with each list in line order.
     * It is never created in this class, so it must be set before indexMuhurtas or buildMuhurtaMap
     * runs.
     */
    public SparseArray<ArrayList<String>> muhurtaMap;
    public MuhurtaFragment fragment;

    /**
     * Localized joiner word wrapped in HTML colour markup; getMuhurtaNote places it between the
     * start and end times.
     */
    private String to;
    /**
     * Date text taken from the value half of the first muhurta line and parsed by
     * DateHelper.parseDate for the page header.
     */
    private String muhurtaDateText;
    /**
     * Finds a 0x-prefixed hex literal anywhere in a token; used to tell coded tokens from plain
     * times.
     */
    private Pattern hexCodePattern;
    /**
     * Alternation of the six duration unit codes, matched case-insensitively so upper-case hex
     * digits in the data still match.
     */
    private Pattern unitCodePattern;

    private LayoutInflater inflater;

    /**
     * Maps each lower-case duration unit code to its coloured unit text. expandTokens lowercases
     * every match before the lookup, so the keys must stay lower-case.
     */
    private Map<String, String> mapping;

    /**
     * Raw lines for the current date and festival, the first being the date line. The field stays
     * unchanged when the cache returns one line or none.
     */
    public ArrayList<String> muhurtaLines;

    public MuhurtaCardAdapter(MuhurtaFragment muhurtaFragment) {
        super(muhurtaFragment);

        this.fragment = muhurtaFragment;
        dateHelper = DateHelper.getInstance(context);

        // Keeps only the low 24 RGB bits so the alpha byte is dropped; for example, 0xFF3366CC
        // gives 3366cc.
        String colorCode = String.format("%06x", themeHelper.getThemeColor(R.attr.timeJoinerColor) & 0xFFFFFF);
        to = ThemeHelper.wrapColoredHtml(themeHelper.context.getString(R.string.string_to), colorCode);
        hexCodePattern = Pattern.compile("0[xX][0-9a-fA-F]+");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //init maps
        mapping = new HashMap<String, String>();
        mapping.put("0x20bb000b", this.themeHelper.getColoredText(R.string.muhurta_hours));
        mapping.put("0x20bb000c", this.themeHelper.getColoredText(R.string.muhurta_minutes));
        mapping.put("0x20bb000d", this.themeHelper.getColoredText(R.string.muhurta_seconds));
        mapping.put("0x20bb000e", this.themeHelper.getColoredText(R.string.muhurta_hour));
        mapping.put("0x20bb000f", this.themeHelper.getColoredText(R.string.muhurta_minute));
        mapping.put("0x20bb0010", this.themeHelper.getColoredText(R.string.muhurta_second));

        // Built after the map is filled so that the alternation lists every key; a key added later
        // would never be matched.
        unitCodePattern = Pattern.compile("(" + TextUtils.join("|", mapping.keySet()) + ")", Pattern.CASE_INSENSITIVE);
        // Read once here, so the fragment's muhurtaType must already be set when the adapter is
        // created.
        viewId = fragment.muhurtaType;
    }

    /**
     * Gets the auspecious lagna information
     *
     * @return : Auspecious data
     */
    private String getLagnaText(String line) {
        String finalText = null;
        // Expects space-separated tokens with any lagna code in the fourth position. Fewer than
        // four tokens, or no hex in that token, returns null, which callers treat as "show no
        // hint".
        String values[] = line.split(Constants.spaceString);
        if (values.length > 3) {
            String code = values[3];
            Matcher matcher = hexCodePattern.matcher(code);
            boolean isHex = matcher.find();
            if (isHex) {
                // Integer.decode reads the 0x prefix, so the case labels below are the same codes
                // written in decimal.
                int codeValue = Integer.decode(values[3]);
                String text = "";
                // An unlisted code leaves text empty, so the coded part is erased rather than
                // shown.
                switch (codeValue) {
                    case 279576596:
                        text = this.context.getString(R.string.festival_muhurta_sthir_lagna);
                        break;
                    case 549126149:
                        text = this.context.getString(R.string.diwali_lagna_muhurta_morning);
                        break;
                    case 549126150:
                        text = this.context.getString(R.string.diwali_lagna_muhurta_afternoon);
                        break;
                    case 549126151:
                        text = this.context.getString(R.string.diwali_lagna_muhurta_evening);
                        break;
                    case 549126152:
                        text = this.context.getString(R.string.diwali_lagna_muhurta_midnight);
                        break;
                }

                // Only the hex substring of the token is replaced, so any characters around it in
                // the token are kept.
                finalText = hexCodePattern.matcher(values[3]).replaceAll(text);
            }
        }

        return finalText;
    }

    /**
     * Gives the note regarding the muhurta timings
     *
     * @return : Note of the muhurta timings
     */
    private String getMuhurtaNote(String text, String timeText) {
        String finalText = "";

        String values[] = text.split(Constants.spaceString);
        // A hex second token marks a time range: the first and third tokens are times given local
        // digits, and the joiner text takes the place of the coded middle token. For example, a
        // start time, a code and an end time become the start, the joiner and the end.
        if (values.length > 1 && hexCodePattern.matcher(values[1]).find()) {
            finalText = LocaleFormatter.toLocalNumerals(values[0]) + " " + hexCodePattern.matcher(timeText).replaceAll(timeText) + " " + LocaleFormatter.toLocalNumerals(values[2]);
        } else {
            // Otherwise the first token alone may carry a status code; an unknown code or a
            // non-hex token leaves the result empty.
            String code = values[0];
            Matcher matcher = hexCodePattern.matcher(code);
            boolean isHex = matcher.find();
            if (isHex) {
                int codeValue = Integer.decode(code);
                switch (codeValue) {
                    case 279576598:
                        finalText = context.getString(R.string.festival_muhurta_none);
                        break;
                    case 279576603:
                        finalText = context.getString(R.string.festival_muhurta_none_alternate);
                        break;
                    case 279576597:
                        finalText = context.getString(R.string.festival_muhurta_not_applicable);
                        break;
                }
            }
        }

        return finalText;
    }

    /**
     * Fills the tithi information of the card
     */
    private void bindTithiInfo(View cardView) {
        // Labels and map keys both depend on viewId, so a view type outside the three handled
        // cases yields null labels and key 0.
        String[] tithiLabels = getTithiLabels();
        String mTithiBegins = tithiLabels[0];
        String mTithiEnds = tithiLabels[1];
        int numericalKeyBegin = getTithiIds()[0];
        int numericalKeyEnd = getTithiIds()[1];
        LinearLayout tithiInfoLayout = (LinearLayout) cardView.findViewById(R.id.layout_tithi_info);
        tithiInfoLayout.setVisibility(View.VISIBLE);

        TextView tithiBeginsTextView = (TextView) cardView.findViewById(R.id.textview_muhurta_tithi_begin);
        TextView tithiEndsTextView = (TextView) cardView.findViewById(R.id.textview_muhurta_tithi_end);

        // Only the first value of each tithi key is used; both keys must be present in muhurtaMap
        // for the current view type.
        ArrayList<String> tithiBeginsList = muhurtaMap.get(numericalKeyBegin);
        ArrayList<String> tithiEndsList = muhurtaMap.get(numericalKeyEnd);
        String tithiBeginsValue = tithiBeginsList.get(0);
        String tithiEndsValue = tithiEndsList.get(0);

        // Each value holds a date in d/MMM/yyyy form, a space, then a time. The date is
        // reformatted and the time gets local digits.
        String tithiBeginsValues[] = tithiBeginsValue.split(" ");
        String tithiEndsValues[] = tithiEndsValue.split(" ");

        String tithiStructure = this.context.getString(R.string.festival_muhurta_tithi_format);
        // Locale.US keeps the English month abbreviations parseable whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("d/MMM/yyyy", Locale.US);
        try {
            Date beginsDate = sdf.parse(tithiBeginsValues[0]);
            // One calendar is reused for both dates, which works because each formatCalendar call
            // returns its text before setTime changes the calendar.
            GregorianCalendar tempCal = (GregorianCalendar) Calendar.getInstance();
            tempCal.setTime(beginsDate);
            String beginsDateFormat = DateHelper.formatCalendar(tempCal);
            tempCal.setTime(sdf.parse(tithiEndsValues[0]));
            String endsDateFormat = DateHelper.formatCalendar(tempCal);

            String beginTithiTime = LocaleFormatter.toLocalNumerals(tithiBeginsValues[1]);
            String endTithiTime = LocaleFormatter.toLocalNumerals(tithiEndsValues[1]);

            // The format resource takes the time first and the date second.
            String beginTithiFinal = String.format(Locale.US, tithiStructure, beginTithiTime, beginsDateFormat);
            String endTithiFinal = String.format(Locale.US, tithiStructure, endTithiTime, endsDateFormat);

            String finalBeginText = mTithiBegins + " - " + beginTithiFinal;
            String finalEndText = mTithiEnds + " - " + endTithiFinal;

            tithiBeginsTextView.setText(CompatUtils.toSpanned(finalBeginText));
            tithiEndsTextView.setText(CompatUtils.toSpanned(finalEndText));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the individual muhurta card layouts
     */
    private void bindPujaMuhurta(View cardView, String title, String values[]) {
        // values[0] is the time line and values[1] the duration from the following line, joined by
        // buildMuhurtaMap.
        String time = getMuhurtaNote(values[0], to);
        String duration = expandTokens(values[1]);

        TextView pujaMuhurtaTitle = (TextView) cardView.findViewById(R.id.textview_puja_muhurta_title);
        TextView pujaMuhurtaTime = (TextView) cardView.findViewById(R.id.textview_puja_muhurta_time);
        TextView pujaMuhurtaTimeHint = (TextView) cardView.findViewById(R.id.textview_puja_muhurta_time_hint);
        pujaMuhurtaTitle.setText(title);
        pujaMuhurtaTime.setText(CompatUtils.toSpanned(time));
        // The hint view keeps its inflated visibility when the line has no lagna code.
        String hintText = getLagnaText(values[0]);
        if (hintText != null) {
            pujaMuhurtaTimeHint.setVisibility(View.VISIBLE);
            pujaMuhurtaTimeHint.setText(CompatUtils.toSpanned(hintText));
        }

        LinearLayout durationLayout = (LinearLayout) cardView.findViewById(R.id.layout_duration_row);

        TextView pujaMuhurtaDuration = (TextView) cardView.findViewById(R.id.textview_puja_muhurta_duration_time);
        pujaMuhurtaDuration.setText(CompatUtils.toSpanned(duration));
        durationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * To add the bindPujaMuhurta in the layout
     */
    private void addDurationRow(LinearLayout contentLayout, String title, int key) {
        // Rows whose key is missing are skipped, so the container may end up with fewer than four
        // rows.
        ArrayList<String> list = muhurtaMap.get(key);
        if (list != null) {
            String timeline = list.get(0);
            // The stored value is "time|duration" as built by buildMuhurtaMap, and bindPujaMuhurta
            // needs both parts.
            String[] values = timeline.split("\\|");

            // Inflated without a parent; addView below attaches it to the card's container.
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.content_muhurta_duration_pair_layout, null, false);
            bindPujaMuhurta(view, title, values);
            contentLayout.addView(view);
        }
    }

    /**
     * To sets the card view with the description
     */
    private static void bindElementRow(LinearLayout cardView, String title, String value) {
        // Static because it only touches the given layout. The value goes through toSpanned so
        // that colour markup from getMuhurtaNote and expandTokens renders.
        TextView elementTitle = (TextView) cardView.findViewById(R.id.textview_puja_muhurta_element_title);
        TextView elementValue = (TextView) cardView.findViewById(R.id.textview_puja_muhurta_element_value);
        elementTitle.setText(title);
        elementValue.setText(CompatUtils.toSpanned(value));
    }

    /**
     * Localizes the numerals and replaces the duration unit codes with their text
     *
     * @return : duration text
     */
    private String expandTokens(String value) {
        // Needs at least three whitespace-separated tokens: the first and third are numbers given
        // local digits, and the rest carry unit codes.
        String[] newValues = value.split("\\s+");
        newValues[0] = LocaleFormatter.toLocalNumerals(newValues[0]);
        newValues[2] = LocaleFormatter.toLocalNumerals(newValues[2]);
        // Rejoining collapses any run of whitespace to a single space.
        String with_local = TextUtils.join(" ", newValues);

        // Each unit code is replaced by its coloured text in one pass. For example, "2 0x20BB000B
        // 15 0x20bb000c" becomes 2, the hours text, 15 and the minutes text, with local digits.
        Matcher matcher = unitCodePattern.matcher(with_local);
        StringBuffer output = new StringBuffer();
        while (matcher.find()) {
            // Lower-casing lets an upper-case 0X prefix or hex digits in the data still find the
            // lower-case map keys.
            String token = matcher.group(1).toLowerCase();
            // appendReplacement treats $ and backslash in the replacement as group syntax, so unit
            // texts are inserted literally only while they contain neither.
            matcher.appendReplacement(output, mapping.get(token));
        }
        // Copies the text after the last code, or the whole string when nothing matched.
        matcher.appendTail(output);
        return output.toString();
    }

    /**
     * To get the default Puja tithi label (Puja card[Currently dipawali and dhanteras])
     *
     * @return : String
     */
    private String[] getTithiLabels() {
        String mTithiBegins = null;
        String mTithiEnds = null;
        // Diwali and Diwali lagna share the Amavasya labels; any other view id returns two nulls.
        switch (viewId) {
            case R.id.kViewDiwaliMuhurta:
            case R.id.kViewDiwaliLagnaMuhurta:
                mTithiBegins = context.getString(R.string.string_amavasya_tithi_begins);
                mTithiEnds = context.getString(R.string.string_amavasya_tithi_ends);
                break;
            case R.id.kViewDhanterasMuhurta:
                mTithiBegins = context.getString(R.string.string_trayodashi_tithi_begins);
                mTithiEnds = context.getString(R.string.string_trayodashi_tithi_ends);
                break;
        }
        return new String[]{mTithiBegins, mTithiEnds};
    }

    /**
     * To Get the default numerical value based on the view id
     *
     * @return: Tithi Numerical Id for selected view
     */
    private int[] getTithiIds() {
        int numericalKeyBegin = 0;
        int numericalKeyEnd = 0;
        // Map keys of the tithi begin and end lines for each view type, which must match the codes
        // in the muhurta data. Any other view id returns zeros.
        switch (viewId) {
            case R.id.kViewDiwaliMuhurta:
            case R.id.kViewDiwaliLagnaMuhurta:
                numericalKeyBegin = 0x010c0003;
                numericalKeyEnd = 0x010c0004;
                break;
            case R.id.kViewDhanterasMuhurta:
                numericalKeyBegin = 0x010c0001;
                numericalKeyEnd = 0x010c0002;
                break;
        }
        return new int[]{numericalKeyBegin, numericalKeyEnd};
    }

    /**
     * To prepare the muhurtas to load into cards
     */
    public final void loadMuhurtas() {
        String lines[] = null;
        CalendarUrlBuilder.FestivalType festivalType = CalendarUrlBuilder.FestivalType.kFestivalUndefined;
        // Reads the fragment's type directly rather than viewId; an unhandled type queries the
        // cache with kFestivalUndefined.
        switch (fragment.muhurtaType) {
            case R.id.kViewDhanterasMuhurta:
                festivalType = CalendarUrlBuilder.FestivalType.kDhanterasMuhurta;
                break;
            case R.id.kViewDiwaliMuhurta:
                festivalType = CalendarUrlBuilder.FestivalType.kLakshmiPuja;
                break;
            case R.id.kViewDiwaliLagnaMuhurta:
                festivalType = CalendarUrlBuilder.FestivalType.kDiwaliLagnaMuhurta;
                break;
        }

        // date and festivalCache are inherited from CalendarBaseAdapter.
        lines = festivalCache.getFestivalMuhurta(date, festivalType);
        // A lone date line carries no muhurtas, so only a longer result replaces muhurtaLines;
        // otherwise the previous list, possibly null, stays.
        if (lines != null && lines.length > 1)
            muhurtaLines = new ArrayList(Arrays.asList(lines));
    }

    /**
     * Maps the key with values
     */
    public final void indexMuhurtas() {
        // Appends rather than replaces, so a key seen twice keeps both values in order. The Diwali
        // cards rely on this for their second Lakshmi Puja time and duration.
        boolean firstLine = true;

        for (String line : muhurtaLines) {
            // Each line needs a key, the separator and a value; on the first line, the value is
            // the date.
            String[] values = line.split(Constants.keyValueSeparator);
            if (firstLine) {
                firstLine = false;
                muhurtaDateText = values[1].trim();
            } else {
                String key = values[0].trim();
                String value = values[1].trim();
                // Integer.decode accepts 0x-prefixed hex as well as decimal, so keys may be
                // written either way.
                Integer intKey = Integer.decode(key);

                ArrayList<String> newList = muhurtaMap.get(intKey);
                if (newList != null) {
                    newList.add(value);
                } else {
                    newList =  new ArrayList<>();
                    newList.add(value);
                    muhurtaMap.put(intKey, newList);
                }
            }
        }
    }

    /**
     * To hold the muhurtas and mapping with a single key in SparseArray
     */
    public final void buildMuhurtaMap() {

        // Unlike indexMuhurtas, each key keeps a single value, which a later duplicate overwrites,
        // and each time line is paired with the line after it.
        for (int muhurtaIndex = 0; muhurtaIndex < muhurtaLines.size(); muhurtaIndex++) {
            String values[] = muhurtaLines.get(muhurtaIndex).split(Constants.keyValueSeparator);
            String nextValues[] = null;
            // The last line has no successor, so nextValues stays null for it.
            if (muhurtaIndex != muhurtaLines.size() - 1) {
                nextValues = muhurtaLines.get(muhurtaIndex + 1).split(Constants.keyValueSeparator);
            }

            if (muhurtaIndex == 0) {
                muhurtaDateText = values[1].trim();
            } else {
                String key = values[0].trim();
                String value = values[1].trim();

                Integer intKey = Integer.decode(key);
                // Lines with key 549126154 are not stored under their own key; their value reaches
                // the map only when appended to the preceding line.
                if (intKey != 549126154) {
                    // The last two lines get no suffix. For example, with four lines (date, A, B,
                    // C): A becomes "a|b", B stays "b" because index 2 is not below 2, and C stays
                    // "c".
                    if (muhurtaIndex < muhurtaLines.size() - 2 && nextValues != null) {
                        value += "|" + nextValues[1].trim();
                    }

                    ArrayList<String> newList = new ArrayList<>();
                    newList.add(value);
                    // A fresh list is created each time, so a repeated key keeps only its last
                    // value.
                    muhurtaMap.put(intKey, newList);
                }
            }
        }
    }

    /**
     * Bind generated Views with the contentView to display in the Pager component
     */
    public final void bindMuhurtaCards() {
        // Nothing is drawn, including the date header, when the map is unset or empty.
        if (muhurtaMap != null && muhurtaMap.size() != 0) {
            // Diwali fills two cards. The first gets the first Lakshmi Puja time, its duration,
            // Pradosh Kaal and Vrishabha Kaal. The second, made visible below, gets the second
            // time and duration plus Mahanishita and Simha Kaal.
            if (R.id.kViewDiwaliMuhurta == viewId) {
                LinearLayout muhurtaCard = (LinearLayout) fragment.getView().findViewById(R.id.layout_muhurta_card_first);
                LinearLayout pujaMuhurtaContainer = (LinearLayout) muhurtaCard.findViewById(R.id.layout_puja_muhurta_container);
                TextView lakshmiPujaHeader = (TextView) muhurtaCard.findViewById(R.id.textview_muhurta_header_title);
                lakshmiPujaHeader.setText(this.context.getString(R.string.festival_muhurta_pradosh_kaal_header_title));

                ViewGroup pujaMuhurtaLayout = (ViewGroup) inflater.inflate(R.layout.content_muhurta_detailed_layout, null, false);

                TextView pujaMuhurtaTitle = (TextView) pujaMuhurtaLayout.findViewById(R.id.textview_puja_muhurta_title);
                TextView pujaMuhurtaTime = (TextView) pujaMuhurtaLayout.findViewById(R.id.textview_puja_muhurta_time);
                TextView pujaMuhurtaTimeHint = (TextView) pujaMuhurtaLayout.findViewById(R.id.textview_puja_muhurta_time_hint);

                // The first entries of keys 279576600 and 549126154 belong to the first card and
                // the second entries to the second card, which needs the list order kept by
                // indexMuhurtas.
                ArrayList<String> tList = muhurtaMap.get(279576600);
                String sTimeLine = tList.get(0);
                String time = getMuhurtaNote(sTimeLine, to);

                pujaMuhurtaTitle.setText(context.getString(R.string.festival_muhurta_lakshmi_puja_title));
                pujaMuhurtaTime.setText(CompatUtils.toSpanned(time));
                String hintText = getLagnaText(sTimeLine);
                if (hintText != null) {
                    pujaMuhurtaTimeHint.setVisibility(View.VISIBLE);
                    pujaMuhurtaTimeHint.setText(CompatUtils.toSpanned(hintText));
                }

                //Duration row
                String timeJoiner = themeHelper.getColoredText(R.string.string_to);
                // buildMuhurtaMap never stores key 549126154, so this branch needs the map filled
                // by indexMuhurtas.
                ArrayList<String> durationList = muhurtaMap.get(549126154);
                LinearLayout durationLayout = (LinearLayout) pujaMuhurtaLayout.findViewById(R.id.layout_muhurta_element_first);
                bindElementRow(durationLayout, context.getString(R.string.festival_muhurta_duration), expandTokens(durationList.get(0)));
                durationLayout.setVisibility(View.VISIBLE);

                //Pradosh Kaal
                String pradoshTime = muhurtaMap.get(279576593).get(0);
                // Kaal ranges use the theme's coloured joiner instead of the HTML-wrapped one
                // built in the constructor.
                LinearLayout pradoshKaalLayout = (LinearLayout) pujaMuhurtaLayout.findViewById(R.id.layout_muhurta_element_second);
                pradoshKaalLayout.setVisibility(View.VISIBLE);
                bindElementRow(pradoshKaalLayout, context.getString(R.string.festival_muhurta_pradosh_kaal), getMuhurtaNote(pradoshTime, timeJoiner));

                //Vrishabha kaal
                String vrishabhaTime = muhurtaMap.get(279576594).get(0);
                LinearLayout vrishabhaKaafLayout = (LinearLayout) pujaMuhurtaLayout.findViewById(R.id.layout_muhurta_element_third);
                vrishabhaKaafLayout.setVisibility(View.VISIBLE);
                bindElementRow(vrishabhaKaafLayout, context.getString(R.string.festival_muhurta_vrishabha_kaal), getMuhurtaNote(vrishabhaTime, timeJoiner));

                // Tithi lines are bound on the card itself, outside the inflated puja layout.
                bindTithiInfo(muhurtaCard);
                pujaMuhurtaContainer.addView(pujaMuhurtaLayout);

                LinearLayout muhurtaCard1 = (LinearLayout) fragment.getView().findViewById(R.id.layout_muhurta_card_second);
                muhurtaCard1.setVisibility(View.VISIBLE);
                LinearLayout pujaMuhurtaContainer1 = (LinearLayout) muhurtaCard1.findViewById(R.id.layout_puja_muhurta_container);
                TextView mahanishitaKaalHeader = (TextView) muhurtaCard1.findViewById(R.id.textview_muhurta_header_title);
                mahanishitaKaalHeader.setText(context.getString(R.string.festival_muhurta_mahanishita_kaal_header_title));

                ViewGroup pujaMuhurtaLayout1 = (ViewGroup) inflater.inflate(R.layout.content_muhurta_detailed_layout, null, false);

                TextView pujaMuhurtaTitle1 = (TextView) pujaMuhurtaLayout1.findViewById(R.id.textview_puja_muhurta_title);
                TextView pujaMuhurtaTime1 = (TextView) pujaMuhurtaLayout1.findViewById(R.id.textview_puja_muhurta_time);
                TextView pujaMuhurtaTimeHint1 = (TextView) pujaMuhurtaLayout1.findViewById(R.id.textview_puja_muhurta_time_hint);

                ArrayList<String> tList1 = muhurtaMap.get(279576600);
                // The second card's title, time and hint stay as inflated when the data has only
                // one Lakshmi Puja time.
                if (tList1.size() > 1) {
                    String timeLine = tList1.get(1);
                    time = getMuhurtaNote(timeLine, to);
                    pujaMuhurtaTitle1.setText(context.getString(R.string.festival_muhurta_lakshmi_puja_title));
                    pujaMuhurtaTime1.setText(CompatUtils.toSpanned(time));
                    hintText = getLagnaText(timeLine);
                    if (hintText != null) {
                        pujaMuhurtaTimeHint1.setVisibility(View.VISIBLE);
                        pujaMuhurtaTimeHint1.setText(CompatUtils.toSpanned(hintText));
                    }
                }

                //Duration row
                String timeJoiner1 = themeHelper.getColoredText(R.string.string_to);
                ArrayList<String> durationList1 = muhurtaMap.get(549126154);
                // Likewise, the second duration row stays hidden without a second duration value.
                if (durationList1.size() > 1) {
                    LinearLayout durationLayout1 = (LinearLayout) pujaMuhurtaLayout1.findViewById(R.id.layout_muhurta_element_first);
                    bindElementRow(durationLayout1, context.getString(R.string.festival_muhurta_duration), expandTokens(durationList1.get(1)));
                    durationLayout1.setVisibility(View.VISIBLE);
                }

                //Mahanishita Kaal
                String mahanishitaTime = muhurtaMap.get(279576601).get(0);
                LinearLayout mahanishitaKaalLayout = (LinearLayout) pujaMuhurtaLayout1.findViewById(R.id.layout_muhurta_element_second);
                mahanishitaKaalLayout.setVisibility(View.VISIBLE);
                bindElementRow(mahanishitaKaalLayout, context.getString(R.string.festival_muhurta_mahanishita_kaal), getMuhurtaNote(mahanishitaTime, timeJoiner1));

                //Simha kaal
                String simhaTime = muhurtaMap.get(279576602).get(0);
                LinearLayout simhaKaalLayout = (LinearLayout) pujaMuhurtaLayout1.findViewById(R.id.layout_muhurta_element_third);
                simhaKaalLayout.setVisibility(View.VISIBLE);
                bindElementRow(simhaKaalLayout, context.getString(R.string.festival_muhurta_simha_kaal), getMuhurtaNote(simhaTime, timeJoiner1));

                // Both Diwali cards show the same Amavasya tithi keys.
                bindTithiInfo(muhurtaCard1);
                pujaMuhurtaContainer1.addView(pujaMuhurtaLayout1);
            } else if (R.id.kViewDiwaliLagnaMuhurta == viewId) {
                LinearLayout muhurtaCard = (LinearLayout) fragment.getView().findViewById(R.id.layout_muhurta_card_first);
                LinearLayout pujaMuhurtaContainer = (LinearLayout) muhurtaCard.findViewById(R.id.layout_puja_muhurta_container);
                TextView diwaliMuhurtaHeader = (TextView) muhurtaCard.findViewById(R.id.textview_muhurta_header_title);
                diwaliMuhurtaHeader.setText(context.getString(R.string.diwali_lagna_muhurta_header_title));

                // Four rows with keys 549126145 to 549126148, each split into time and duration,
                // so these values must come from buildMuhurtaMap.
                addDurationRow(pujaMuhurtaContainer, context.getString(R.string.diwali_lagna_muhurta_vrishchika_title), 549126145);
                addDurationRow(pujaMuhurtaContainer, context.getString(R.string.diwali_lagna_muhurta_kumbha_title), 549126146);
                addDurationRow(pujaMuhurtaContainer, context.getString(R.string.diwali_lagna_muhurta_vrishabha_title), 549126147);
                addDurationRow(pujaMuhurtaContainer, context.getString(R.string.diwali_lagna_muhurta_simha_title), 549126148);

                // Hides the divider on the last row. At least one of the four keys must be
                // present, since an empty container has no child at this index.
                View lineView = pujaMuhurtaContainer.getChildAt(pujaMuhurtaContainer.getChildCount() - 1);
                lineView.findViewById(R.id.view_horizontal_line).setVisibility(View.GONE);
                bindTithiInfo(muhurtaCard);
            } else if (R.id.kViewDhanterasMuhurta == viewId) {
                // Dhanteras mirrors the first Diwali card with its own puja key 279576595 and
                // Trayodashi tithi labels, and shares the duration and kaal keys.
                LinearLayout muhurtaCard = (LinearLayout) fragment.getView().findViewById(R.id.layout_muhurta_card_first);
                LinearLayout pujaMuhurtaContainer = (LinearLayout) muhurtaCard.findViewById(R.id.layout_puja_muhurta_container);
                TextView dhanterasPujaHeader = (TextView) muhurtaCard.findViewById(R.id.textview_muhurta_header_title);
                dhanterasPujaHeader.setText(this.context.getString(R.string.festival_muhurta_pradosh_kaal_header_title));

                ViewGroup pujaMuhurtaLayout = (ViewGroup) inflater.inflate(R.layout.content_muhurta_detailed_layout, null, false);

                TextView pujaMuhurtaTitle = (TextView) pujaMuhurtaLayout.findViewById(R.id.textview_puja_muhurta_title);
                TextView pujaMuhurtaTime = (TextView) pujaMuhurtaLayout.findViewById(R.id.textview_puja_muhurta_time);
                TextView pujaMuhurtaTimeHint = (TextView) pujaMuhurtaLayout.findViewById(R.id.textview_puja_muhurta_time_hint);

                ArrayList<String> tList = muhurtaMap.get(279576595);
                String sTimeLine = tList.get(0);
                String time = getMuhurtaNote(sTimeLine, to);

                pujaMuhurtaTitle.setText(context.getString(R.string.festival_muhurta_dhanteras_puja_title));
                pujaMuhurtaTime.setText(CompatUtils.toSpanned(time));
                String hintText = getLagnaText(sTimeLine);
                if (hintText != null) {
                    pujaMuhurtaTimeHint.setVisibility(View.VISIBLE);
                    pujaMuhurtaTimeHint.setText(CompatUtils.toSpanned(hintText));
                }

                //Duration row
                String timeJoiner = themeHelper.getColoredText(R.string.string_to);
                ArrayList<String> durationList = muhurtaMap.get(549126154);
                LinearLayout durationLayout = (LinearLayout) pujaMuhurtaLayout.findViewById(R.id.layout_muhurta_element_first);
                bindElementRow(durationLayout, context.getString(R.string.festival_muhurta_duration), expandTokens(durationList.get(0)));
                durationLayout.setVisibility(View.VISIBLE);

                //Pradosh Kaal
                String pradoshTime = muhurtaMap.get(279576593).get(0);
                LinearLayout pradoshKaalLayout = (LinearLayout) pujaMuhurtaLayout.findViewById(R.id.layout_muhurta_element_second);
                pradoshKaalLayout.setVisibility(View.VISIBLE);
                bindElementRow(pradoshKaalLayout, context.getString(R.string.festival_muhurta_pradosh_kaal), getMuhurtaNote(pradoshTime, timeJoiner));

                //Vrishabha kaal
                String vrishabhaTime = muhurtaMap.get(279576594).get(0);
                LinearLayout vrishabhaKaafLayout = (LinearLayout) pujaMuhurtaLayout.findViewById(R.id.layout_muhurta_element_third);
                vrishabhaKaafLayout.setVisibility(View.VISIBLE);
                bindElementRow(vrishabhaKaafLayout, context.getString(R.string.festival_muhurta_vrishabha_kaal), getMuhurtaNote(vrishabhaTime, timeJoiner));

                bindTithiInfo(muhurtaCard);
                pujaMuhurtaContainer.addView(pujaMuhurtaLayout);
            }

            //Date conversion from the festival page
            TextView pageGregorianDay = (TextView) fragment.getView().findViewById(R.id.textview_gegorian_day);
            // Header fields come from the first line's date, not from any muhurta value.
            TextView pageGregorianMonthYear = (TextView) fragment.getView().findViewById(R.id.textview_gegorian_month_year);
            TextView pageGregorianWeekday = (TextView) fragment.getView().findViewById(R.id.textview_gegorian_weekday);

            // Calendar.MONTH is zero-based, and the index is passed to getMonthName unchanged.
            Calendar cal_d_m_y = DateHelper.parseDate(muhurtaDateText);

            int day = cal_d_m_y.get(Calendar.DAY_OF_MONTH);
            int month = cal_d_m_y.get(Calendar.MONTH);
            int year = cal_d_m_y.get(Calendar.YEAR);

            // The day is padded to two digits and the year to four before local digits are
            // applied; for example, 5 becomes 05.
            String dayF = String.format(Locale.US, "%02d", day);
            String monthF = AstroDataStore.getMonthName(month);
            String yearF = String.format(Locale.US, "%04d", year);
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one gives a zero-based
            // weekday index.
            String weekdayF = AstroDataStore.getWeekdayName(cal_d_m_y.get(Calendar.DAY_OF_WEEK) - 1);

            dayF = LocaleFormatter.toLocalNumerals(dayF);
            yearF = LocaleFormatter.toLocalNumerals(yearF);

            String monthYearF = monthF + " " + yearF;
            pageGregorianDay.setText(dayF);
            pageGregorianMonthYear.setText(monthYearF);
            pageGregorianWeekday.setText(weekdayF);
        }
    }
}

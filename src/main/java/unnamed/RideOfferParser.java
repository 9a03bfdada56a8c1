/*
 * Extracts a ride offer from free text that uses Brazilian-format amounts. parseRide runs the
 * regex constants below in a fixed order to get price, distance, duration, origin, destination,
 * rating and multiplier, and returns null when no usable price or distance is found. Amounts go
 * through parsePrice, which turns comma-decimal strings into doubles. Place labels come from
 * extractSegments, which cuts the text after each "min (km)" marker, or from address matches, and
 * normalizeLabel cleans both kinds. The only shared state is the set of static final pattern
 * objects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class RideOfferParser {
    /**
     * Price introduced by "Aceitar": up to 20 characters other than R, then R$, optional spaces or
     * pipes, and an amount that is either dot-grouped with comma decimals or plain digits with two
     * decimals, so "Aceitar por R$ 1.234,56" gives group 1 = "1.234,56".
     */
    public static final OfferPattern ACCEPT_PRICE_PATTERN = new OfferPattern("[Aa]ceitar[^R]{0,20}R\\$[\\s|]*(\\d{1,3}(?:\\.\\d{3})*,\\d{2}|\\d+[.,]\\d{2})");

    /**
     * Any R$ amount in the same two shapes; the negative lookahead rejects per-kilometre rates, so
     * "R$ 1,50/km" does not match while "R$ 18,90" does.
     */
    public static final OfferPattern PRICE_PATTERN = new OfferPattern("R\\$[\\s|]*(\\d{1,3}(?:\\.\\d{3})*,\\d{2}|\\d+[.,]\\d{2})(?!\\s*/\\s*km)");

    // Loose ACCEPT — also accepts amounts without R$ (e.g. "Aceitar - 99,50")
    public static final OfferPattern ACCEPT_PRICE_CI_PATTERN = new OfferPattern("(?i)aceitar[^0-9]{0,24}(\\d{1,3}(?:\\.\\d{3})*,\\d{2}|\\d+[.,]\\d{2})");

    // Any amount in BR format that is not followed by /km — allows \d+,\d{2} (e.g. 2,50) and dot-grouped thousands
    public static final OfferPattern GENERIC_PRICE_PATTERN = new OfferPattern("(\\d{1,3}(?:\\.\\d{3})*,\\d{2}|\\d+[.,]\\d{2})(?!\\s*/\\s*km)");

    /**
     * Distance in kilometres with an optional decimal part, e.g. "3,4 km" gives group 1 = "3,4"; a
     * letter right after "km" prevents a match.
     */
    public static final OfferPattern KM_PATTERN = new OfferPattern("(\\d+(?:[.,]\\d+)?)[\\s|]*km\\b", 0);

    /**
     * Distance in metres; the \b keeps "min" from reading as metres, and the lookahead also drops
     * an "m" followed by "in" after optional spaces.
     */
    public static final OfferPattern METERS_PATTERN = new OfferPattern("(\\d+(?:[.,]\\d+)?)[\\s|]*m\\b(?!\\s*in)", 0);

    /**
     * Hours with an optional minutes part: "1h 20min" gives group 1 = "1" and group 2 = "20",
     * while "2 h" leaves group 2 unset.
     */
    public static final OfferPattern HOURS_PATTERN = new OfferPattern("(\\d+)[\\s|]*h(?:[\\s|]*(\\d{1,2})[\\s|]*min)?\\b", 0);

    /**
     * Minutes with an optional decimal part, e.g. "12 min" gives group 1 = "12".
     */
    public static final OfferPattern MINUTES_PATTERN = new OfferPattern("(\\d+(?:[.,]\\d+)?)[\\s|]*min\\b", 0);

    /**
     * The "12 min (3,4 km)" marker that extractSegments splits on; it has no capture groups, so
     * only the match bounds are used.
     */
    public static final OfferPattern TIME_AND_DISTANCE_PATTERN = new OfferPattern("\\d+(?:[.,]\\d+)?\\s*min\\s*\\(\\s*\\d+(?:[.,]\\d+)?\\s*km\\s*\\)", 0);

    /**
     * Driver rating followed by a trip count, e.g. "4,95 · 120 corridas" gives group 1 = "4,95";
     * the lookbehind and lookahead stop the rating from being cut out of a longer number, and only
     * values starting with 3 to 5 match.
     */
    public static final OfferPattern CORRIDAS_PATTERN = new OfferPattern("(?<![\\d.,])([3-5][.,]\\d{2})(?![\\d])\\s*[·•\\-]?\\s*\\d+\\s*corridas", 0);

    /**
     * Fallback rating after a star symbol, e.g. "★ 4.9"; one or two decimals are allowed here.
     */
    public static final OfferPattern STAR_RATING_PATTERN = new OfferPattern("[★⭐]\\s*([3-5][.,]\\d{1,2})");

    /**
     * Fare multiplier such as "1,5x" (group 1 = "1,5"); the lookbehind rejects a digit that
     * directly follows another digit, a dot or a comma.
     */
    public static final OfferPattern MULTIPLIER_PATTERN = new OfferPattern("(?<![\\d.,])([1-9][.,]\\d)\\s*x\\b", 0);

    /**
     * Street-type word, case-insensitive, plus 3 to 80 characters up to the line end; parseRide
     * uses the first and second matches as fallbacks for origin and destination.
     */
    public static final OfferPattern ADDRESS_PATTERN = new OfferPattern("(?i)\\b(rua|avenida|av\\.|estrada|rodovia|praça|praca|travessa|alameda|condomínio|condominio)\\b[^\\n]{3,80}");

    /**
     * Cleans a candidate place label: whitespace runs become single spaces and separator
     * characters are removed. The result is null when the input is null, when it is shorter than 5
     * characters, or when it contains no letter; otherwise it is passed to StringUtils.truncate
     * with 120.
     */
    public static String normalizeLabel(String string) {
        if (string == null) return null;
        Pattern whitespace = Pattern.compile("\\s+");
        String collapsed = whitespace.matcher(string).replaceAll(" ");
        String stripped = StringUtils.removeChars(collapsed, ' ', '-', '·', '•', '|');
        String noAceitar = StringUtils.replace(stripped, "Aceitar", "");
        String noAceitar2 = StringUtils.replace(noAceitar, "aceitar", "");
        String result = StringUtils.removeChars(noAceitar2, ' ', '-', '·');
        if (result.length() < 5) return null;
        char[] input = result.toCharArray();
        int index = 0;

        // Scans for any letter; a label made only of digits and punctuation, such as "12,50",
        // falls through to null.
        while (index < input.length) {
            char ch = input[index];
            if (Character.isLetter(ch)) {
                return StringUtils.truncate(120, result);
            }
            ++index;
        }

        return null;
    }

    // Splits the text into the pieces that follow each "min (km)" marker
    public static List extractSegments(String string) {
        // With no markers the result is EmptyList.INSTANCE, so callers get an empty list rather
        // than null.
        List matches = SequenceUtils.toList(OfferPattern.findAll(TIME_AND_DISTANCE_PATTERN, string));
        if (matches.isEmpty()) {
            return EmptyList.INSTANCE;
        } else {
            ArrayList segments = new ArrayList();
            int index = 0;
            int n = matches.size();

            while (index < n) {
                Matcher matcher = ((MatchHit) matches.get(index)).matcher;
                // A segment starts just past the current marker's end as given by RangeBounds and
                // ends at the next marker's start, or at the end of the text for the last marker;
                // two markers therefore give two segments.
                int startAddr = RangeBounds.of(matcher.start(), matcher.end()).end + 1;
                // index is advanced before the lookahead so that it points at the next marker.
                ++index;
                int stopAddr;
                if (index < matches.size()) {
                    Matcher nextMatcher = ((MatchHit) matches.get(index)).matcher;
                    stopAddr = RangeBounds.of(nextMatcher.start(), nextMatcher.end()).start;
                } else {
                    stopAddr = string.length();
                }
                segments.add(string.substring(startAddr, stopAddr));
            }

            return segments;
        }
    }

    /**
     * Returns null unless it finds a price above 0 and at most 10000 and also a positive distance;
     * every other field may be null. The generic flag enables the looser price searches.
     */
    public static ParsedRide parseRide(String text, boolean generic) {
        // Price search order: "Aceitar ... R$" first, then any R$ amount that is not a per-km
        // rate.
        MatchHit match = OfferPattern.findFirst(ACCEPT_PRICE_PATTERN, text);

        if (match == null) {
            match = OfferPattern.findFirst(PRICE_PATTERN, text);
        }

        String priceStr;
        Double price;
        if (match != null && (priceStr = (String) match.getGroups().get(1)) != null) {
            price = parsePrice(priceStr);
        } else {
            price = null;
        }

        // This step runs only when the strict patterns gave nothing and generic is set. It tries
        // "aceitar" without R$ and, if that fails, takes the first mapped generic value within 3
        // to 10000; with values 2.5 and 18.9 the 2.5 is skipped and 18.9 is taken.
        if (price == null && generic) {
            MatchHit ciMatch = OfferPattern.findFirst(ACCEPT_PRICE_CI_PATTERN, text);
            String ciPriceStr;
            // The assignment inside the condition keeps a successful loose parse in price, so the
            // generic scan is skipped.
            if (ciMatch == null || (ciPriceStr = (String) ciMatch.getGroups().get(1)) == null || (price = parsePrice(ciPriceStr)) == null) {
                FilteringSequence candidates = SequenceUtils.mapNotNull(OfferPattern.findAll(GENERIC_PRICE_PATTERN, text), new ParserStep(1));
                FilteringSequenceIterator iterator = new FilteringSequenceIterator(candidates);
                Object candidate = null;

                while (iterator.hasNext()) {
                    Object value = iterator.next();
                    double amount = ((Number) value).doubleValue();

                    if (3.0D <= amount && amount <= 10000.0D) {
                        candidate = value;
                        break;
                    }
                }

                // If no value falls in range, candidate stays null and so does price.
                price = (Double) candidate;
            }
        }

        // This bounds check applies to every price source: a price of 0 or less, or over 10000,
        // ends parsing with null.
        if (price != null && !(price <= 0.0D) && !(price > 10000.0D)) {
            FilteringSequence kmValues = SequenceUtils.mapNotNull(OfferPattern.findAll(KM_PATTERN, text), new ParserStep(2));
            ParserStep kmFilter = new ParserStep(3);
            List distances = SequenceUtils.toList(new FilteringSequence(kmValues, true, kmFilter));

            double distanceKm;
            // With two or more kilometre values, the first two are added, e.g. 2.1 and 8.4 give
            // 10.5; any further values are ignored.
            if (distances.size() >= 2) {
                distanceKm = ((Number) distances.get(0)).doubleValue() + ((Number) distances.get(1)).doubleValue();
            } else if (distances.size() == 1) {
                distanceKm = ((Number) distances.get(0)).doubleValue();
            } else {
                // When there is no kilometre value, metre values taken through
                // CollectionUtilsKt.take(2, ...) are summed and divided by 1000, so a total of 850
                // gives 0.85 km; having no metre values at all rejects the offer.
                FilteringSequence meterValues = SequenceUtils.mapNotNull(OfferPattern.findAll(METERS_PATTERN, text), new ParserStep(4));
                ParserStep meterFilter = new ParserStep(5);
                List metersValues = SequenceUtils.toList(new FilteringSequence(meterValues, true, meterFilter));

                if (metersValues.isEmpty()) {
                    return null;
                }

                double total = 0.0D;
                Iterator meterIterator = CollectionUtilsKt.take(2, metersValues).iterator();

                while (meterIterator.hasNext()) {
                    Number num = (Number) meterIterator.next();
                    total += num.doubleValue();
                }

                distanceKm = total / 1000.0D;
            }

            // A zero or negative distance also rejects the offer.
            if (distanceKm <= 0.0D) {
                return null;
            }

            List hoursMatches = SequenceUtils.toList(OfferPattern.findAll(HOURS_PATTERN, text));
            FilteringSequence minuteValues = SequenceUtils.mapNotNull(OfferPattern.findAll(MINUTES_PATTERN, text), new ParserStep(6));
            ParserStep minuteFilter = new ParserStep(7);
            List minutesMatches = SequenceUtils.toList(new FilteringSequence(minuteValues, true, minuteFilter));
            Double durationMinutes;
            // Hour matches come first, since in "1h 20min" the "20min" part also matches
            // MINUTES_PATTERN and the hour match already counts it.
            if (!hoursMatches.isEmpty()) {
                double total = 0.0D;
                Iterator hoursIterator = CollectionUtilsKt.take(2, hoursMatches).iterator();

                while (hoursIterator.hasNext()) {
                    MatchHit match2 = (MatchHit) hoursIterator.next();

                    Double hStr = NumberParser.parseOrNull((String) match2.getGroups().get(1));

                    // Each hour match adds hours × 60 plus its optional minutes group, so "2 h 15
                    // min" gives 120 + 15 = 135; a missing or unparsable group counts as 0.
                    double hourMinutes = (hStr != null ? hStr.doubleValue() : 0.0D) * 60.0D;

                    String minutesGroup = (String) CollectionUtilsKt.getOrNull(2, match2.getGroups());
                    Double minStr;
                    double min;
                    if (minutesGroup != null && (minStr = NumberParser.parseOrNull(minutesGroup)) != null) {
                        min = minStr;
                    } else {
                        min = 0.0D;
                    }

                    total = hourMinutes + min + total;
                }

                durationMinutes = total;

            } else if (!minutesMatches.isEmpty()) {
                double total = 0.0D;
                Iterator minutesIterator = CollectionUtilsKt.take(2, minutesMatches).iterator();

                while (minutesIterator.hasNext()) {
                    Number m = (Number) minutesIterator.next();
                    total = m.doubleValue() + total;
                }

                durationMinutes = total;
            } else {
                durationMinutes = null;
            }

            // A total of 0 or less is treated as unknown and stored as null.
            Double duration = durationMinutes != null && durationMinutes.doubleValue() <= 0.0D ? null : durationMinutes;

            String origin = null;

            String destination = null;

            List initialSegments = extractSegments(text);

            // Origin is the first segment after a "min (km)" marker; if that segment is missing or
            // normalizeLabel rejects it, the first address match is tried.
            if (!initialSegments.isEmpty()) {
                origin = normalizeLabel((String) initialSegments.get(0));
            }

            if (origin == null) {
                Iterator iterator = OfferPattern.findAll(ADDRESS_PATTERN, text).iterator();

                MatchHit first = iterator.hasNext() ? (MatchHit) iterator.next() : null;

                if (first != null) {
                    String it = first.matcher.group();

                    origin = normalizeLabel(it);
                }
            }

            List destSegments = extractSegments(text);

            // Destination likewise prefers the second segment and then falls back to the second
            // address match.
            if (destSegments.size() >= 2) {
                destination = normalizeLabel((String) destSegments.get(1));
            }

            if (destination == null) {
                List addressMatches = SequenceUtils.toList(OfferPattern.findAll(ADDRESS_PATTERN, text));
                if (addressMatches.size() >= 2) {
                    String it2 = ((MatchHit) addressMatches.get(1)).matcher.group();

                    destination = normalizeLabel(it2);
                }
            }

            // The "corridas" form of rating is preferred over the star form; the value is parsed
            // with parsePrice and kept only within 3 to 5.
            MatchHit ratingMatch = OfferPattern.findFirst(CORRIDAS_PATTERN, text);

            if (ratingMatch == null) {
                ratingMatch = OfferPattern.findFirst(STAR_RATING_PATTERN, text);
            }

            Double rating = null;
            if (ratingMatch != null) {
                String ratingStr = (String) ratingMatch.getGroups().get(1);

                if (ratingStr != null) {
                    Double v = parsePrice(ratingStr);

                    if (v != null) {
                        double d = v;

                        if (3.0D <= d && d <= 5.0D) {
                            rating = v;
                        }
                    }
                }
            }

            // The multiplier is kept only within 1 to 10, e.g. "1,5x" gives 1.5.
            MatchHit multMatch = OfferPattern.findFirst(MULTIPLIER_PATTERN, text);

            Double multiplier = null;
            if (multMatch != null) {
                String multStr = (String) multMatch.getGroups().get(1);

                if (multStr != null) {
                    Double v = parsePrice(multStr);

                    if (v != null) {
                        double d = v;

                        if (1.0D <= d && d <= 10.0D) {
                            multiplier = v;
                        }
                    }
                }
            }

            return new ParsedRide(price, distanceKm, duration, origin, destination, rating, multiplier);

        } else {
            return null;
        }
    }

    /**
     * Parses an amount. When a comma is present, dots are taken as thousands separators and
     * removed and the comma becomes the decimal point, so "1.234,56" becomes 1234.56. Otherwise
     * the stripped text is parsed as it is, so "12.50" gives 12.5. Unparsable text yields null
     * rather than an exception.
     */
    public static Double parsePrice(String string) {
        String clean = StringUtils.strip(string).toString();

        try {
            return StringUtils.contains(clean, ",", false) ?
                Double.parseDouble(TextReplacer.replaceAll(TextReplacer.replaceAll(clean, ".", ""), ",", ".")) :
                Double.parseDouble(clean);

        } catch (NumberFormatException e) {
            return null;
        }
    }
}

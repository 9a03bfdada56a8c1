package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A compiled pattern of the offer parser, with its searches. */
public final class OfferPattern {
    public final Pattern pattern;

    public OfferPattern(String regex) {
        this(regex, 0);
    }

    public OfferPattern(String regex, int flags) {
        this.pattern = Pattern.compile(regex, flags);
    }

    public static MatchHit findFirst(OfferPattern regex, CharSequence text) {
        Matcher matcher = regex.pattern.matcher(text);
        return matcher.find() ? new MatchHit(matcher) : null;
    }

    /** Every match in the text from left to right, each with its own matcher. */
    public static FilteringSequence findAll(OfferPattern regex, CharSequence text) {
        List hits = new ArrayList();
        int from = 0;
        Matcher matcher = regex.pattern.matcher(text);
        while (from <= text.length() && matcher.find(from)) {
            hits.add(new MatchHit(matcher));
            from = matcher.end() == matcher.start() ? matcher.end() + 1 : matcher.end();
            matcher = regex.pattern.matcher(text);
        }
        return new FilteringSequence(hits, true, null);
    }
}

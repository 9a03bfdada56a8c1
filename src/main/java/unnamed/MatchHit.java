package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/** One match of an offer pattern; its matcher stays on this match. */
public final class MatchHit {
    public final Matcher matcher;

    public MatchHit(Matcher matcher) {
        this.matcher = matcher;
    }

    /** The whole match at 0, then each group, null where a group took no part. */
    public List getGroups() {
        List groups = new ArrayList();
        for (int i = 0; i <= matcher.groupCount(); i++) {
            groups.add(matcher.group(i));
        }
        return groups;
    }
}

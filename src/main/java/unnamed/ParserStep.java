package unnamed;

/**
 * The parser's steps over matches: kinds 1, 2, 4 and 6 read a match's first group as a number
 * (price, kilometres, metres, minutes); kinds 3, 5 and 7 keep only positive numbers.
 */
public final class ParserStep {
    public final int kind;

    public ParserStep(int kind) {
        this.kind = kind;
    }

    public Object apply(Object item) {
        switch (kind) {
            case 1:
            case 2:
            case 4:
            case 6: {
                String group = (String) ((MatchHit) item).getGroups().get(1);
                return group == null ? null : RideOfferParser.parsePrice(group);
            }
            default:
                return ((Number) item).doubleValue() > 0.0;
        }
    }
}

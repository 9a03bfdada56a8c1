package unnamed;

/**
 * Immutable grouping of a name, a ListFactory and a ResultHandler; all three are set once in the
 * constructor.
 */
public final class ResultHolder {
    public final String name;
    public final ListFactory data;
    public final ResultHandler handler;

    public ResultHolder(String name, ListFactory data, ResultHandler handler) {
        this.name = name;
        this.data = data;
        this.handler = handler;
    }
}

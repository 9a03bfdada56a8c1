package unnamed;

/** Base of the small function objects; arity is the number of arguments they take. */
public abstract class LambdaBase {
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }
}

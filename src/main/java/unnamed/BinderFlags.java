/*
 * Holds a single static int, which is zero until some code sets it.
 */
package unnamed;

public abstract class BinderFlags {
    public static int value;
}

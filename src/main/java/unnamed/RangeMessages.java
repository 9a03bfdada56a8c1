/*
 * Always throws IndexOutOfBoundsException whose message joins the five arguments in order.
 */
package unnamed;

public abstract class RangeMessages {
    public static void fail(String a, int b, String c, int d, String e) {
        throw new IndexOutOfBoundsException(a + b + c + d + e);
    }
}

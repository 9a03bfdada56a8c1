/*
 * Single-method callback that maps one Object to another, so a lambda can implement it.
 */
package unnamed;

public interface ValueCallback {
    Object invoke(Object value);
}

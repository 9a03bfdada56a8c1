/*
 * Yields a value on demand through fetch.
 */
package unnamed;

public interface Fetchable {
    Object fetch();
}

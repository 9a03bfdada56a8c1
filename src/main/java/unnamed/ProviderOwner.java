/*
 * Final class with no state or members; it does nothing by itself.
 */
package unnamed;

public final class ProviderOwner {
}

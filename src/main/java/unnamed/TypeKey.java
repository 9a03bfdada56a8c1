/*
 * Holds a single shared instance, KEY, usable as an identity key.
 */
package unnamed;

public final class TypeKey {
    public static final TypeKey KEY = new TypeKey();
}

/*
 * Holds one configuration object of any type in a final field.
 */
package unnamed;

public final class DecoderBase {
    public final Object config;

    public DecoderBase(Object config) {
        this.config = config;
    }
}

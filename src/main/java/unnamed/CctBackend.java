/*
 * Holds the DecoderBase it was given, in the field named encoder.
 */
package unnamed;

public final class CctBackend {
    public final DecoderBase encoder;

    public CctBackend(DecoderBase encoder) {
        this.encoder = encoder;
    }
}

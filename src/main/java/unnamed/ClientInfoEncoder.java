/*
 * Encoder that writes a ClientInfoValue as two fields. clientType is always ANDROID_FIREBASE, and
 * androidClientInfo is copied from the value.
 */
package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements ValueEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    /**
     * Field keys are created once and shared by every encode call.
     */
    public static final FieldKey clientTypeKey = FieldKey.of("clientType");
    public static final FieldKey clientInfoKey = FieldKey.of("androidClientInfo");

    @Override
    public final void encode(Object value, Object output) throws IOException {
        ClientInfoData info = (ClientInfoData) value;
        EncoderContext writer = (EncoderContext) output;
        ((ClientInfoValue) info).getClass();
        ClientKind clientType = ClientKind.ANDROID_FIREBASE;
        writer.add(clientTypeKey, clientType);
        AndroidInfo androidClientInfo = ((ClientInfoValue) info).androidClientInfo;
        writer.add(clientInfoKey, androidClientInfo);
    }
}

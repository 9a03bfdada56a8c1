/*
 * Client info data made of one AndroidInfo, the device part.
 */
package unnamed;

public final class ClientInfoValue implements ClientInfoData {
    public final AndroidInfo androidClientInfo;

    public ClientInfoValue(AndroidInfo androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }
}

/*
 * Carries the int result code of a connection.
 */
package unnamed;

public final class ConnectionOutcome {
    public final int code;

    public ConnectionOutcome(int code) {
        this.code = code;
    }
}

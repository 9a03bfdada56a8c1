/*
 * Callback told, by a flag, whether something was handled.
 */
package unnamed;

public interface ResultSink {
    void onHandled(boolean handled);
}

/*
 * Callback whose single method takes a ReleaseToken.
 */
package unnamed;

public interface ResultListener {
    void release(ReleaseToken value);
}

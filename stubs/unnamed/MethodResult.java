/* Stand-in for Flutter's reply to a method call. */
package unnamed;

public interface MethodResult {
    void success(Object result);

    void notImplemented();

    void error(String code, String message, Object details);
}

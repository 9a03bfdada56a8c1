/* Stand-in for Flutter's handler of a method channel's calls. */
package unnamed;

public interface MethodCallListener {
    void onMethodCall(MethodCall call, MethodResult result);
}

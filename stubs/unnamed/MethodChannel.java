/* Stand-in for Flutter's side of a method channel: hands a named call to the registered listener. */
package unnamed;

public final class MethodChannel {
    private MethodCallListener listener;

    public void setMethodCallHandler(MethodCallListener listener) {
        this.listener = listener;
    }

    public void invokeMethod(String method, Object arguments, MethodResult result) {
        listener.onMethodCall(new MethodCall(method, arguments), result);
    }
}

/* Stand-in for Flutter's method call: the name and arguments that the UI sends. */
package unnamed;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}

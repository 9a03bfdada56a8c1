package unnamed;

import kotlin.coroutines.Continuation;

/** Owner of DelegatedContinuation frames: re-entered with a frame, it goes on with the result that resumed it. */
public class DelegateRunner {
    public Object execute(Object first, Object second, Continuation frame) {
        return ((DelegatedContinuation) frame).result;
    }
}

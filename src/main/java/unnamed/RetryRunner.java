package unnamed;

import kotlin.coroutines.Continuation;

/** Owner of RetryContinuation frames: re-entered with a frame, it goes on with the result that resumed it. */
public class RetryRunner {
    public Object retry(Object first, Continuation frame) {
        return ((RetryContinuation) frame).result;
    }
}

package unnamed;

import kotlin.coroutines.Continuation;

/** Owner of ProcessContinuation frames: re-entered with a frame, it goes on with the result that resumed it. */
public class ProcessRunner {
    public Object run(Continuation frame) {
        return ((ProcessContinuation) frame).result;
    }
}

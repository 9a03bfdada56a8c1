package unnamed;

import kotlin.coroutines.Continuation;

/** Owner of StartContinuation frames: re-entered with a frame, it goes on with the result that resumed it. */
public class Starter {
    public Object start(Continuation frame) {
        return ((StartContinuation) frame).result;
    }
}

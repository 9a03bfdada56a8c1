package unnamed;

import kotlin.coroutines.Continuation;

/** Owner of ScheduleContinuation frames: re-entered with a frame, it goes on with the result that resumed it. */
public class Scheduler {
    public Object schedule(Object first, Continuation frame) {
        return ((ScheduleContinuation) frame).result;
    }
}

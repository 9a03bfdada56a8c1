package unnamed;

import java.util.concurrent.CountDownLatch;

/** A task's result, set once; waiters are let go when it is set. */
public final class TaskCompletion {
    public final CountDownLatch done = new CountDownLatch(1);
    public volatile Object result;

    public void setResult(Object value) {
        result = value;
        done.countDown();
    }
}

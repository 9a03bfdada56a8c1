package unnamed;

/** A daemon thread for the app's network and file work. */
public final class BackgroundThread extends Thread {
    public BackgroundThread(Runnable task) {
        super(task);
        setDaemon(true);
    }
}

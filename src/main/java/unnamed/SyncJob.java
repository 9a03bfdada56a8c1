/*
 * Immutable pair of a store and a scheduler, both held as plain Objects.
 */
package unnamed;

public final class SyncJob {
    public final Object store;
    public final Object scheduler;

    public SyncJob(Object store, Object scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}

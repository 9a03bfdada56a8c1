/*
 * Gives access to the event store's database source.
 */
package unnamed;

public final class EventStoreClient {
    public final DatabaseSource store;

    public EventStoreClient(DatabaseSource store) {
        this.store = store;
    }
}

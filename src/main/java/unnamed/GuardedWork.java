package unnamed;

/** Work that runs inside the event store's guard and gives back its result. */
public interface GuardedWork {
    Object run();
}

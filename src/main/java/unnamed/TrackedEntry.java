package unnamed;

/** An entry whose owner's target is watched; onCleared runs once the target is gone. */
public final class TrackedEntry {
    public final Owner owner;
    public final Fetchable onCleared;

    public TrackedEntry(Owner owner, Fetchable onCleared) {
        this.owner = owner;
        this.onCleared = onCleared;
    }

    public static final class Owner {
        public volatile Object target;
    }
}

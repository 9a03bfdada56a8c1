package unnamed;

/** State that a suspended frame keeps between resumptions. */
public final class RunState {
}

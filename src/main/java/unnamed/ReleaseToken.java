package unnamed;

/** What a release is handed; the releases read nothing from it. */
public final class ReleaseToken {
}

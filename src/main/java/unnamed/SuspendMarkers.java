package unnamed;

public final class SuspendMarkers extends CoroutineIntrinsics {
}

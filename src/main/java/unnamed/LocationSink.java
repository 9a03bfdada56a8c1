package unnamed;

import android.location.Location;
import android.location.LocationListener;

/** Keeps the newest position that the location providers report. */
public final class LocationSink implements LocationListener {
    public static volatile Location latest;

    @Override
    public void onLocationChanged(Location location) {
        latest = location;
    }
}

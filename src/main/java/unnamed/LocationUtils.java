package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public abstract class LocationUtils {
    /**
     * The newest known position as (lat, lng): the last update received, else the providers' last
     * fix; null without location permission or any fix.
     */
    public static KeyValue lastPosition(Context context) {
        if (AppUtils.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                && AppUtils.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return null;
        }
        Location best = LocationSink.latest;
        LocationManager manager = (LocationManager) context.getSystemService("location");
        for (String provider : new String[]{"gps", "network"}) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best == null ? null : new KeyValue(best.getLatitude(), best.getLongitude());
    }
}

/*
 * Location helpers: they turn a span in degrees into miles using the equator's length in meters,
 * build a static map image URL centered on one marked point, and read the device's last known
 * position.
 */
package us.mitatia.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

public class LocationUtil {
    private static final int EQUATOR = 40075098;

    public static float degreesToMiles(double degrees) {
        // EQUATOR / 360 is integer division, giving 111319 meters per degree before the double
        // multiply; 1 degree gives about 69.17 miles, and the sign is dropped.
        return (float) (Math.abs(EQUATOR / 360 * degrees / 1609.344));
    }

    /**
     * mapUrl is the string setting static_map_url, the static map service the image comes from.
     */
    public static String buildStaticMapUrl(String mapUrl, double latitude, double longitude,
                                           int width, int height) {
        // Locale.US keeps a dot as the decimal point, and %f prints six decimals for each
        // coordinate.
        return String.format(Locale.US, mapUrl + "?" +
                        "center=%f,%f&markers=color:0x34bdb1|%f,%f&zoom=19&size=%dx%d&sensor=false",
                latitude, longitude, latitude, longitude, width, height);
    }

    public static double[] getLastKnownLatLng(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);
        List<String> providers = manager.getProviders(true);
        Location location = null;
        // Enabled providers are tried from the end of the list backward, and the first non-null
        // fix wins.
        for (int i = providers.size() - 1; i >= 0; i--) {
            location = manager.getLastKnownLocation(providers.get(i));
            if (location != null) {
                break;
            }
        }

        // When no provider has a fix, the result stays {0.0, 0.0}.
        double[] latLng = new double[2];
        if (location != null) {
            latLng[0] = location.getLatitude();
            latLng[1] = location.getLongitude();
        }
        return latLng;
    }
}

package com.jalrovio.drikastrolib.location;

import android.location.Location;
import android.location.LocationManager;

public final class LocationUtils {

    /**
     * Returns the best last location which is saved by any available location provider. Android
     * location manager saves all last locations of all possible providers. This method tries to
     * find the most accurate (i.e. lowest accuracy value) of all of them.
     *
     * @param locationManager The LocationManager instance to use
     * @return the Location object or null if no providers saved a last location
     */
    public static Location getBestLastLocation(LocationManager locationManager) {
        Location bestResult = null;
        // Only enabled providers are checked. The result stays null when none of them has a last
        // location.
        for (String provider : locationManager.getProviders(true)) {
            Location location = null;
            // Providers that the app has no permission for are skipped.
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException ignored) {
            }
            if (location != null) {
                float accuracy = location.getAccuracy();

                // A lower getAccuracy value is a smaller radius in metres, so it is the better
                // fix. On a tie the provider listed first is kept.
                if (bestResult == null || accuracy < bestResult.getAccuracy()) {
                    bestResult = location;
                }

            }
        }
        return bestResult;
    }
}

/*
 * Callback that receives each new Location from a location source.
 */
package location2;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}

/*
 * Interface to read or set a coarse-location flag and capture the last location.
 */
package location3;

public interface LocationController {
    boolean getLocationCoarse();

    void setLocationCoarse(boolean coarse);

    void captureLastLocation();
}

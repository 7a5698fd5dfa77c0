/*
 * Interface pairing a getter and a setter for a long last-location time value.
 */
package app.location;

public interface LastLocationTimeAccessor {
    long getLastLocationTime();

    void setLastLocationTime(long lastLocationTime);
}

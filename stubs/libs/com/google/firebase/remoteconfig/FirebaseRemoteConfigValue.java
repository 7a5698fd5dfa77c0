// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (com.google.firebase:firebase-config),
// not the library: one config value, read as the type asked for.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();

    double asDouble() throws IllegalArgumentException;
}

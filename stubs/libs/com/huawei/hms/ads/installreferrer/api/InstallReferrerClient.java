// Stand-in for Huawei's install referrer client (com.huawei.hms:ads-installreferrer), not the library: the
// artifact is not served here. Branch's Huawei AppGallery referrer store calls it; there is no AppGallery
// on this device, so the connection answers at once that the feature is not supported, as the library
// does on a device without it.
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;

/** Connects to AppGallery's install referrer service (absent here: FEATURE_NOT_SUPPORTED). */
public class InstallReferrerClient {
    /** The library's InstallReferrerResponse.FEATURE_NOT_SUPPORTED. */
    static final int FEATURE_NOT_SUPPORTED = 2;

    /**
     * The context is ignored here; the library's builder keeps it to reach AppGallery.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
    }

    public void endConnection() {
    }

    /** Only valid once connected, which never happens here. */
    public ReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("AppGallery install referrer service not connected");
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}

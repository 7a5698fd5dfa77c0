// Stand-in for Huawei's InstallReferrerStateListener (com.huawei.hms:ads-installreferrer), not the library:
// the artifact is not served here; Branch implements it (see InstallReferrerClient).
package com.huawei.hms.ads.installreferrer.api;

/** Told how the connection to AppGallery's install referrer service ended. */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}

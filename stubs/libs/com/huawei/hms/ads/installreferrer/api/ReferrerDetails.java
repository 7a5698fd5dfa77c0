// Stand-in for Huawei's ReferrerDetails (com.huawei.hms:ads-installreferrer), not the library: the artifact
// is not served here. Branch reads it after a successful connection, which the stand-in client never makes.
package com.huawei.hms.ads.installreferrer.api;

/** The install referrer AppGallery recorded, with its click and install-begin times. */
public class ReferrerDetails {
    private final String installReferrer;
    private final long referrerClickTimestampSeconds, installBeginTimestampSeconds;

    ReferrerDetails(String installReferrer, long referrerClickTimestampSeconds, long installBeginTimestampSeconds) {
        this.installReferrer = installReferrer;
        this.referrerClickTimestampSeconds = referrerClickTimestampSeconds;
        this.installBeginTimestampSeconds = installBeginTimestampSeconds;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getReferrerClickTimestampSeconds() {
        return referrerClickTimestampSeconds;
    }

    public long getInstallBeginTimestampSeconds() {
        return installBeginTimestampSeconds;
    }
}

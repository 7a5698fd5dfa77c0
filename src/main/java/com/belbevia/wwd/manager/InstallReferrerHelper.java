/*
 * Reads the install referrer and reports its campaign data to analytics. fetchInstallReferrer
 * stores a FirebaseAnalytics instance and opens an InstallReferrerClient connection. When setup
 * reports success, the listener calls fetchReferrerDetails, which reads the referrer, logs a
 * campaign_details event directly through Firebase and a referrer_campaign event through
 * AnalyticManager, then ends the connection. fetchInstallReferrer has to run first, because
 * logReferrer uses the analytics field it assigns. Each call overwrites both fields and starts a
 * new connection.
 */
package com.belbevia.wwd.manager;

import kotlin.collections.MapsKt;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;


public final class InstallReferrerHelper {
    @org.jetbrains.annotations.NotNull()
    private final android.content.Context context;
    /**
     * Set by fetchInstallReferrer. fetchReferrerDetails returns early while it is null, and once
     * it holds a client the connection is ended in the finally block.
     */
    private com.android.installreferrer.api.InstallReferrerClient referrerClient;
    /**
     * Also assigned in fetchInstallReferrer; logReferrer dereferences it without a null check.
     */
    private com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics;

    public InstallReferrerHelper(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        super();
        this.context = context;
    }

    public final void fetchInstallReferrer() {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this.context);
        firebaseAnalytics = instance;
        Context context = this.context;
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        referrerClient = client;
        // startConnection returns at once and its results arrive through this listener, so code
        // after this call cannot rely on referrer data.
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.w("InstallReferrer", "Service disconnected.");
            }

            // 0 = connected, 1 = service unavailable, 2 = not supported
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only a successful setup leads to fetching details; a code other than 0, 1 or 2
                // falls through without any log.
                if (responseCode == 0) {
                    Log.d("InstallReferrer", "Connection established.");
                    InstallReferrerHelper.this.fetchReferrerDetails();
                } else if (responseCode == 1) {
                    Log.w("InstallReferrer", "Connection to service unavailable.");
                } else if (responseCode == 2) {
                    Log.w("InstallReferrer", "Install Referrer not supported on this device.");
                }
            }
        });
    }

    private final void fetchReferrerDetails() {
        InstallReferrerClient client = this.referrerClient;
        if (client == null) {
            return;
        }
        try {
            ReferrerDetails details = client.getInstallReferrer();
            String referrerUrl = details.getInstallReferrer();
            long clickTimestamp = details.getReferrerClickTimestampSeconds();
            long installTimestamp = details.getInstallBeginTimestampSeconds();
            Log.d("InstallReferrer", "Referrer URL: " + referrerUrl);
            Log.d("InstallReferrer", "Referrer click time: " + clickTimestamp);
            Log.d("InstallReferrer", "App install time: " + installTimestamp);
            if (referrerUrl != null) {
                logReferrer(referrerUrl);
                // Prefixing ? when the string has none lets Uri read a bare query. For example,
                // utm_source=news&utm_medium=email gives source news and medium email, and the
                // absent utm_campaign falls back to UNKNOWN_CAMPAIGN.
                Uri uri = Uri.parse(referrerUrl.contains("?") ? referrerUrl : "?" + referrerUrl);
                String campaignParameter = uri.getQueryParameter("utm_campaign");
                String campaign = campaignParameter == null ? "UNKNOWN_CAMPAIGN" : campaignParameter;
                String sourceParameter = uri.getQueryParameter("utm_source");
                String source = sourceParameter == null ? "UNKNOWN_SOURCE" : sourceParameter;
                String mediumParameter = uri.getQueryParameter("utm_medium");
                String medium = mediumParameter == null ? "UNKNOWN_MEDIUM" : mediumParameter;
                AnalyticManager manager = AnalyticManager.INSTANCE;
                Pair[] params = new Pair[6];
                params[0] = new Pair("campaign", campaign);
                params[1] = new Pair("source", source);
                params[2] = new Pair("medium", medium);
                // The timestamps are boxed to Long so they can go into the Pair array; both are in
                // seconds, as ReferrerDetails returns them.
                Long clicked = clickTimestamp;
                params[3] = new Pair("clicked", clicked);
                Long installed = installTimestamp;
                params[4] = new Pair("installed", installed);
                params[5] = new Pair("url", referrerUrl);
                manager.logEvent("referrer_campaign", MapsKt.mapOf(params));
            }
        } catch (Exception e) {
            // Failures in the referrer call or in either analytics call are only logged, and the
            // finally block still ends the connection.
            Log.e("InstallReferrer", "Error fetching referrer details", e);
        } finally {
            client.endConnection();
        }
    }

    /**
     * Parses the same three utm parameters with the same fallbacks as fetchReferrerDetails and
     * sends them as a Bundle straight to Firebase, not through AnalyticManager.
     */
    private final void logReferrer(java.lang.String referrerUrl) {
        Uri uri = Uri.parse(referrerUrl.contains("?") ? referrerUrl : "?" + referrerUrl);
        String campaignParameter = uri.getQueryParameter("utm_campaign");
        String campaign = campaignParameter == null ? "UNKNOWN_CAMPAIGN" : campaignParameter;
        String sourceParameter = uri.getQueryParameter("utm_source");
        String source = sourceParameter == null ? "UNKNOWN_SOURCE" : sourceParameter;
        String mediumParameter = uri.getQueryParameter("utm_medium");
        String medium = mediumParameter == null ? "UNKNOWN_MEDIUM" : mediumParameter;
        Bundle bundle = new Bundle();
        bundle.putString("campaign", campaign);
        bundle.putString("source", source);
        bundle.putString("medium", medium);
        firebaseAnalytics.logEvent("campaign_details", bundle);
    }
}

/*
 * Sets up process-wide state when the app process starts. The companion keeps the Application
 * instance so that code without a Context can reach it. onCreate forces light mode and starts the
 * analytics, remote config, push, deep-link and Kakao SDKs. It then runs a one-time install
 * referrer fetch, guarded by a shared-preferences flag.
 */
package com.belbevia.wwd

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.kakao.sdk.common.KakaoSdk
import com.onesignal.OneSignal
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.InstallReferrerHelper
import com.belbevia.wwd.manager.RemoteConfig
import io.branch.referral.Branch

class WWDApplication : Application() {

    companion object {
        /**
         * Set in the constructor and again in onCreate, so the instance is assigned before
         * onCreate's own setup runs; reading it before the Application object is constructed
         * throws UninitializedPropertyAccessException.
         */
        lateinit var instance: WWDApplication

        // The application context under the names its callers use.
        fun appContext(): Context = instance
        fun applicationContext(): Context = instance
        fun context(): Context = instance
        fun get(): Context = instance
    }

    init {
        instance = this
    }
    override fun onCreate() {
        super.onCreate()
        instance = this
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        AnalyticManager.initialize(instance)
        RemoteConfig(instance)
        OneSignal.initWithContext(instance, "YOUR_ONESIGNAL_APP_ID")
        OneSignal.Notifications.clearAllNotifications()
        // Called before getAutoInstance, so the Branch instance is created with its session
        // initialization deferred.
        Branch.expectDelayedSessionInitialization(true)
        Branch.getAutoInstance(this)
        KakaoSdk.init(this, "YOUR_KAKAO_APP_KEY")

        val sharedPreferences = this.getSharedPreferences("app_prefs", MODE_PRIVATE)
        val isFetched = sharedPreferences.getBoolean("isReferrerFetched", false)
        // The flag is written as soon as the fetch is started, so the fetch runs on the first
        // launch only, whatever its outcome.
        if (!isFetched) {
            Log.d("InstallReferrer", "Called..")
            val referrerHelper = InstallReferrerHelper(this)
            referrerHelper.fetchInstallReferrer()
            // Mark as fetched to avoid future calls
            sharedPreferences.edit().putBoolean("isReferrerFetched", true).apply()
        }

    }
}

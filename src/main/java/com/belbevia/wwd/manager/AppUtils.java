/*
 * Builds the User-Agent string that RetrofitClient caches and sends on every request, from the app
 * label, its version name and code, and the device model and Android release.
 */
package com.belbevia.wwd.manager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class AppUtils {

    @org.jetbrains.annotations.NotNull()
    public static final com.belbevia.wwd.manager.AppUtils INSTANCE = new AppUtils();

    private AppUtils() {
        super();
    }

    public final java.lang.String getUserAgent(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            String appName = packageManager.getApplicationLabel(applicationInfo).toString();
            String version = packageInfo.versionName + "." + packageInfo.versionCode;
            return appName + "/" + version + " (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // sneakyThrow throws the original NameNotFoundException itself and never returns; the
            // throw keyword only satisfies the compiler's need for a return or throw.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without it being declared by the caller.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

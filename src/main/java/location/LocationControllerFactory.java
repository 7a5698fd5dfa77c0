package location;

import application.ApplicationService;

import com.onesignal.core.internal.device.impl.DeviceService;
import com.onesignal.location.internal.controller.impl.GmsLocationController;
import com.onesignal.location.internal.controller.impl.HmsLocationController;
import com.onesignal.location.internal.controller.impl.IFusedLocationApiWrapper;
import com.onesignal.location.internal.controller.impl.NullLocationController;

import devices.IDeviceService;

import functions.Function1;

import intrinsics.Intrinsics;

import lambdas.Lambda;

import libraries.LibraryChecker;

import location2.LocationController;

import services.ServiceProvider;

/**
 * Chooses which location controller to build from the device type and which location libraries are
 * present.
 */
public final class LocationControllerFactory extends Lambda implements Function1 {
    public static final LocationControllerFactory INSTANCE = new LocationControllerFactory();

    public final LocationController invoke(ServiceProvider it) {
        Intrinsics.checkNotNullParameter(it, "it");
        DeviceService deviceService = (DeviceService) it.getService(IDeviceService.class);
        // Google services are preferred: an Android device that has the GMS location library
        // always gets the GMS controller, even if it is also a Huawei device.
        if (!deviceService.isAndroidDeviceType() || !LibraryChecker.INSTANCE.hasGMSLocationLibrary()) {
            // Huawei needs both the device type and the HMS library; otherwise a controller that
            // does nothing is returned, so callers never get null.
            return (!deviceService.isHuaweiDeviceType() || !LibraryChecker.INSTANCE.hasHMSLocationLibrary()) ? new NullLocationController() : new HmsLocationController((ApplicationService) it.getService(ApplicationService.class));
        } else {
            return new GmsLocationController((ApplicationService) it.getService(ApplicationService.class), (IFusedLocationApiWrapper) it.getService(IFusedLocationApiWrapper.class));
        }
    }

    /**
     * Untyped entry point for the Function1 interface; it casts and passes the argument on, so any
     * argument that is not a ServiceProvider throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        return invoke((ServiceProvider) o);
    }

    public LocationControllerFactory() {
        super(1);
    }
}

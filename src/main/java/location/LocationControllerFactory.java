/*
 * Factory lambda for the OneSignal service registry that picks a location controller for the
 * device. It prefers the GMS controller when the device is an Android type and the GMS location
 * library is present. Failing that, it uses the HMS controller when the device is the Huawei type
 * and the HMS library is present, and otherwise returns a NullLocationController.
 */
package location;

import com.onesignal.core.internal.application.IApplicationService;

import com.onesignal.core.internal.device.impl.DeviceService;
import com.onesignal.location.internal.controller.impl.GmsLocationController;
import com.onesignal.location.internal.controller.impl.HmsLocationController;
import com.onesignal.location.internal.controller.impl.IFusedLocationApiWrapper;
import com.onesignal.location.internal.controller.impl.NullLocationController;

import com.onesignal.core.internal.device.IDeviceService;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import com.onesignal.location.internal.common.LocationUtils;

import com.onesignal.location.internal.controller.ILocationController;

import com.onesignal.common.services.IServiceProvider;

public final class LocationControllerFactory extends Lambda implements Function1 {
    /**
     * Stateless, so a single shared instance serves every call.
     */
    public static final LocationControllerFactory INSTANCE = new LocationControllerFactory();

    public final ILocationController invoke(IServiceProvider it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Cast to the concrete DeviceService, so any other IDeviceService implementation
        // registered here would throw ClassCastException.
        DeviceService deviceService = (DeviceService) it.getService(IDeviceService.class);
        if (!deviceService.isAndroidDeviceType() || !LocationUtils.INSTANCE.hasGMSLocationLibrary()) {
            // Reached only when the GMS branch fails; both checks must pass for HMS.
            return (!deviceService.isHuaweiDeviceType() || !LocationUtils.INSTANCE.hasHMSLocationLibrary()) ? new NullLocationController() : new HmsLocationController((IApplicationService) it.getService(IApplicationService.class));
        } else {
            return new GmsLocationController((IApplicationService) it.getService(IApplicationService.class), (IFusedLocationApiWrapper) it.getService(IFusedLocationApiWrapper.class));
        }
    }

    @Override
    public Object invoke(Object o) {
        // Generic bridge for Function1 callers; an argument that is not an IServiceProvider throws
        // ClassCastException.
        return invoke((IServiceProvider) o);
    }

    public LocationControllerFactory() {
        super(1);
    }
}

/*
 * Contract for a shared flag plus a permission request in Kotlin's compiled suspend form, which
 * returns either a Boolean or a suspension marker.
 */
package location;

import kotlin.coroutines.Continuation;

public interface SharedPermissionHandler {
    boolean isShared();
    void setShared(boolean isShared) throws Exception;
    Object requestPermission(Continuation<? super Boolean> continuation);
}

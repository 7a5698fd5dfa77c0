package inapp.repository;

import com.onesignal.inAppMessages.internal.b_2;

import core.UnitValue;

import coroutinesupport.SuspendContinuation;

import java.util.List;

/**
 * Suspend-style storage for in-app messages. Each call takes a continuation and returns its result
 * through it.
 */
public interface InAppMessageRepository {

    public abstract Object cleanCachedInAppMessages(SuspendContinuation<? super UnitValue> continuation);

    public abstract Object listInAppMessages(SuspendContinuation<? super List<b_2>> continuation);

    public abstract Object saveInAppMessage(b_2 message, SuspendContinuation<? super UnitValue> continuation);

}

/*
 * Suspend-style storage for in-app messages from the OneSignal library. Each method takes a
 * Continuation, so Kotlin callers use them as suspend functions to clear the cached messages, list
 * the stored ones or save one message.
 */
package inapp.repository;

import com.onesignal.inAppMessages.internal.InAppMessage;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface InAppMessageRepository {

    public abstract Object cleanCachedInAppMessages(Continuation<? super Unit> continuation);

    public abstract Object listInAppMessages(Continuation<? super List<InAppMessage>> continuation);

    public abstract Object saveInAppMessage(InAppMessage message, Continuation<? super Unit> continuation);

}

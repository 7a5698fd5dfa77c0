/*
 * Contract for a suspending handler that processes a notification's JSON data together with its
 * id, a flag and a time.
 */
package app.notifications2;

import android.content.Context;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public interface NotificationProcessor {
    Object processNotificationData(Context context, int id, JSONObject data, boolean flag, long time, Continuation<? super Unit> continuation);
}

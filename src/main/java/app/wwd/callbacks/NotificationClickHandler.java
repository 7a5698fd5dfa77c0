package app.wwd.callbacks;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.NetworkManager;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.Dispatchers;

import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;

public final class NotificationClickHandler implements INotificationClickListener {
    public final MainActivity activity;

    public NotificationClickHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(INotificationClickEvent notificationClickEvent) {
        Intrinsics.checkNotNullParameter(notificationClickEvent, "event");
        Log.d("OneSignalClick", "Clicked...");
        JSONObject additionalData = notificationClickEvent.getNotification().getAdditionalData();
        if (additionalData != null) {
            Log.d("OneSignalClick", String.valueOf(additionalData));
            int i = MainActivity.DEFAULT_FLAG;
            MainActivity mainActivity = this.activity;
            // optString with an empty default makes a missing key act like an empty type, which
            // skips every branch.
            String optString2 = additionalData.optString("type", "");
            Intrinsics.checkNotNull(optString2);
            if (optString2.length() > 0) {
                if (CollectionsKt.listOf(new String[]{"activity_comments", "activity_todo_up", "activity_reactions", "friends_todo_done", "friends_todo_commented"}).contains(optString2)) {
                    String optString3 = additionalData.optString("todo_id", "");
                    Intrinsics.checkNotNull(optString3);
                    if (optString3.length() > 0) {
                        NetworkManager.Companion.getInstance(mainActivity)
                                .getTodoItem(optString3, MapsKt.mapOf(TuplesKt.to("status", "done,todo")),
                                new ResponseHandler(mainActivity, mainActivity, false));
                    }
                } else if (CollectionsKt.listOf(new String[]{"todo_done", "todo_empty", "todo_empty2", "todo_undone"}).contains(optString2)) {
                    // Each navigation branch pops back to the root first and then switches tab, so
                    // the tab change does not sit on top of a pushed screen.
                    mainActivity.popToRoot();
                    mainActivity.selectTab(0);
                } else if (SetsKt.setOf("friends_requested").contains(optString2)) {
                    mainActivity.popToRoot();
                    mainActivity.selectTab(1);
                    MainActivity.showManageFriends(mainActivity);
                } else if (CollectionsKt.listOf(new String[]{"todo_recommend", "urgent_todo"}).contains(optString2)) {
                    mainActivity.popToRoot();
                    Ref.ObjectRef resultHolder = new Ref.ObjectRef();
                    String optString4 = additionalData.optString("todo", "");
                    resultHolder.element = optString4;
                    Intrinsics.checkNotNullExpressionValue(optString4, "element");
                    if (optString4.length() == 0 && additionalData.optJSONObject("payload") != null) {
                        resultHolder.element = additionalData.optJSONObject("payload").optString("todo", "");
                    }
                    Object obj = resultHolder.element;
                    Intrinsics.checkNotNullExpressionValue(obj, "element");
                    // If both places lack text, nothing is launched even though the stack was
                    // already popped to root.
                    if (((CharSequence) obj).length() > 0) {
                        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                        // Started on a new scope bound to the main dispatcher with default start,
                        // and the coroutine receives the activity and the shared holder.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowStatusCoroutine(mainActivity, resultHolder, null));
                    }
                } else if (SetsKt.setOf("news").contains(optString2)) {
                    String str = additionalData.optString("url", "");
                    Intrinsics.checkNotNull(str);
                    // Only a non-empty url leads to a VIEW intent; a missing url leaves the click
                    // without effect.
                    if (str.length() > 0) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(str));
                        mainActivity.startActivity(intent);
                    }
                }
            }
        }
    }
}

package app.wwd.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.NetworkManager;

import kotlinsupport.KotlinHelpers;

import lambdas.ResultHolder;

import mainthread.MainDispatcherHolder;

import notificationclicks.NotificationClickEvent;
import notificationclicks.NotificationClickListener;

import schedulers.SchedulerDispatcher;

import scopes.DispatcherRegistry;

import shared.CoroutineHelpers;

import org.json.JSONObject;

public final class NotificationClickHandler implements NotificationClickListener {
    public final MainActivity activity;

    public NotificationClickHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Routes a notification click by the "type" field of its extra data. An absent or empty type,
     * or one not listed, does nothing.
     */
    public final void onClick(NotificationClickEvent notificationClickEvent) {
        KotlinHelpers.checkNotNullParameter(notificationClickEvent, "event");
        Log.d("OneSignalClick", "Clicked...");
        JSONObject additionalData = ((com.onesignal.notifications.internal.e_2) ((com.onesignal.notifications.internal.f_2) notificationClickEvent).getNotification()).getAdditionalData();
        if (additionalData != null) {
            Log.d("OneSignalClick", String.valueOf(additionalData));
            int i = MainActivity.DEFAULT_FLAG;
            MainActivity mainActivity = this.activity;
            String optString2 = additionalData.optString("type", "");
            KotlinHelpers.checkNotNull(optString2);
            if (optString2.length() > 0) {
                if (KotlinHelpers.listOf(new String[]{"activity_comments", "activity_todo_up", "activity_reactions", "friends_todo_done", "friends_todo_commented"}).contains(optString2)) {
                    String optString3 = additionalData.optString("todo_id", "");
                    KotlinHelpers.checkNotNull(optString3);
                    if (optString3.length() > 0) {
                        NetworkManager.Companion.getInstance(mainActivity)
                                .getTodoItem(optString3, android.support.v4.media.session.a_2.u("status", "done,todo"),
                                new ResponseHandler(mainActivity, mainActivity, false));
                    }
                } else if (KotlinHelpers.listOf(new String[]{"todo_done", "todo_empty", "todo_empty2", "todo_undone"}).contains(optString2)) {
                    mainActivity.popToRoot();
                    mainActivity.selectTab(0);
                } else if (KotlinHelpers.setOf("friends_requested").contains(optString2)) {
                    mainActivity.popToRoot();
                    mainActivity.selectTab(1);
                    MainActivity.showManageFriends$default(mainActivity, false, false, 3);
                } else if (KotlinHelpers.listOf(new String[]{"todo_recommend", "urgent_todo"}).contains(optString2)) {
                    mainActivity.popToRoot();
                    ResultHolder resultHolder = new ResultHolder();
                    String optString4 = additionalData.optString("todo", "");
                    resultHolder.result = optString4;
                    KotlinHelpers.checkNotNullExpressionValue(optString4, "element");
                    if (optString4.length() == 0) {
                        resultHolder.result = additionalData.optJSONObject("payload").optString("todo", "");
                    }
                    Object obj = resultHolder.result;
                    KotlinHelpers.checkNotNullExpressionValue(obj, "element");
                    if (((CharSequence) obj).length() > 0) {
                        SchedulerDispatcher dispatcher = DispatcherRegistry.defaultDispatcher;
                        CoroutineHelpers.launch(CoroutineHelpers.createScope(MainDispatcherHolder.main), null, new ShowStatusCoroutine(mainActivity, resultHolder, null), 3);
                    }
                } else if (KotlinHelpers.setOf("news").contains(optString2)) {
                    String str = additionalData.optString("url", "");
                    KotlinHelpers.checkNotNull(str);
                    // An empty url opens nothing. A url that no activity can handle makes
                    // startActivity throw.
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

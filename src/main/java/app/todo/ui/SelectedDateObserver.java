package app.todo.ui;

import android.content.Context;
import android.util.Log;
import android.widget.ImageButton;

import androidx.lifecycle.Observer;

import kotlin.Pair;

import app.ui.bindings.TodoListBinding;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.Me;
import com.belbevia.wwd.manager.NetworkManager;
import com.belbevia.wwd.ui.todolist.TodoListFragment;

import app.wwd.callbacks.DateUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SelectedDateObserver implements Observer {
    public final TodoListFragment fragment;

    public SelectedDateObserver(TodoListFragment todoListFragment) {
        this.fragment = todoListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be a Date; a null value fails at the checkNotNull below.
        Date date = (Date) obj;
        TodoListFragment todoListFragment = this.fragment;
        Intrinsics.checkNotNullParameter(todoListFragment, "this$0");
        todoListFragment.setRecommendationVisible(true);
        Intrinsics.checkNotNull(date);
        TodoListBinding todoListBinding = todoListFragment.binding;
        Intrinsics.checkNotNull(todoListBinding);
        Locale locale = Locale.KOREA;
        // Both texts use Locale.KOREA, so the weekday from pattern E comes out in that locale's
        // short form.
        String dateText = new SimpleDateFormat("M\uc6d4 d\uc77c", locale).format(date);
        Intrinsics.checkNotNullExpressionValue(dateText, "format(...)");
        todoListBinding.dateText.setText(dateText);
        TodoListBinding todoListBinding2 = todoListFragment.binding;
        Intrinsics.checkNotNull(todoListBinding2);
        String dayText = new SimpleDateFormat("E", locale).format(date);
        Intrinsics.checkNotNullExpressionValue(dayText, "format(...)");
        todoListBinding2.dayText.setText(dayText);
        // Today and other days each get their own background drawable and text color, so moving
        // away from today resets the style.
        if (DateUtils.isToday(date)) {
            TodoListBinding todoListBinding3 = todoListFragment.binding;
            Intrinsics.checkNotNull(todoListBinding3);
            todoListBinding3.dayText.setBackgroundResource(2131230887);
            TodoListBinding todoListBinding4 = todoListFragment.binding;
            Intrinsics.checkNotNull(todoListBinding4);
            int color = todoListFragment.getResources().getColor(2131100465, null);
            todoListBinding4.dayText.setTextColor(color);
        } else {
            TodoListBinding todoListBinding3 = todoListFragment.binding;
            Intrinsics.checkNotNull(todoListBinding3);
            todoListBinding3.dayText.setBackgroundResource(2131230886);
            TodoListBinding todoListBinding4 = todoListFragment.binding;
            Intrinsics.checkNotNull(todoListBinding4);
            int color = todoListFragment.getResources().getColor(2131099796, null);
            todoListBinding4.dayText.setTextColor(color);
        }
        DataManager.Companion companion = DataManager.Companion;
        Context context = todoListFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        Me user = companion.getInstance(context).getUser();
        // The profile image is loaded only when a user exists and has a profile URL; otherwise the
        // button keeps what it showed before.
        if ((user != null ? user.getProfileUrl() : null) != null) {
            Context context1 = todoListFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context1, "requireContext(...)");
            String profileUrl = user.getProfileUrl();
            Intrinsics.checkNotNull(profileUrl);
            TodoListBinding todoListBinding5 = todoListFragment.binding;
            Intrinsics.checkNotNull(todoListBinding5);
            ImageButton profile = todoListBinding5.profile;
            Intrinsics.checkNotNullExpressionValue(profile, "profile");
            DateUtils.loadImage(context1, profileUrl, profile, 20, 0, 0);
        }
        todoListFragment.updateUnreadBadge();
        // If dateLiveData holds no value, no items are requested, although the header above has
        // already been updated.
        Date selectedDate = (Date) todoListFragment.getViewModel().dateLiveData.getValue();
        if (selectedDate != null) {
            todoListFragment.lastRecommendationDate = selectedDate;
            TodoListViewModel viewModel = todoListFragment.getViewModel();
            EmptyList emptyList = EmptyList.INSTANCE;
            // Emptying the list at once keeps the previous day's rows from showing while the
            // request is in flight.
            viewModel.todoItemsLiveData.setValue(emptyList);
            Pair[] params = new Pair[2];
            params[0] = new Pair("status", "done,todo");
            // The limit comes from getToastDurationMs and is stored as an Integer under the key
            // limit.
            Integer limit = todoListFragment.getToastDurationMs();
            params[1] = new Pair("limit", limit);
            Map map = MapsKt.mutableMapOf(params);
            // from and to are the UTC start and end of the selected day from DateUtils, narrowed
            // to int before they go into the query.
            int from = (int) DateUtils.utcDayStart(selectedDate);
            int to = (int) DateUtils.utcDayEnd(selectedDate);
            Log.d("WIDGET-Main", selectedDate + " - " + to);
            map.put("duedateutc_from", from);
            map.put("duedateutc_to", to);
            // A new empty mutable list, separate from the shared EmptyList instance.
            List list = CollectionsKt.toMutableList(emptyList);
            NetworkManager.Companion companion1 = NetworkManager.Companion;
            Context context2 = todoListFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context2, "requireContext(...)");
            companion1.getInstance(context2).getTodoItems(map, new TodoPageLoader(todoListFragment, selectedDate, list, map));
        }
    }
}

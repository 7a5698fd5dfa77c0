package app.todo.ui;

import android.util.Log;

import kotlin.Unit;

import app.ui.bindings.TodoListBinding;

import com.belbevia.wwd.manager.ToastMessage;
import com.belbevia.wwd.ui.todolist.TodoListFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.random.Random;

import java.util.List;
import java.util.Map;

public final class TodoListResultHandler extends Lambda implements Function1 {
    // Selects which of the merged result handlers this instance runs.
    public final int kind;
    public final TodoListFragment fragment;

    public TodoListResultHandler(TodoListFragment todoListFragment, int i) {
        super(1);
        this.kind = i;
        this.fragment = todoListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        TodoListFragment todoListFragment = this.fragment;
        switch (i) {
            case 0:
                Map<String, Object> map = (Map) obj;
                // The map's contents are not read; getting a map is enough to show the
                // recommendation area.
                Intrinsics.checkNotNullParameter(map, "data");
                todoListFragment.setRecommendationVisible(true);
                return unit;
            case 1:
                ToastMessage toastMessage = (ToastMessage) obj;
                Intrinsics.checkNotNullParameter(toastMessage, "it");
                // Kind 1 needs a non-null toast, while the default branch skips a null one. The
                // second argument to showToast is false here and true there.
                todoListFragment.showToast(toastMessage, false);
                return unit;
            case 2:
                List list = (List) obj;
                MessageUploader todoAdapter = todoListFragment.todoAdapter;
                if (todoAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("todoAdapter");
                    throw null;
                }
                Intrinsics.checkNotNull(list);
                todoAdapter.setItems(list);
                todoAdapter.notifyDataSetChanged();
                // The empty style applies only when the list is empty and no recommendation date
                // has been recorded. A non-empty list, or any recorded date, gets the other
                // background.
                if (list.isEmpty() && todoListFragment.lastRecommendationDate == null) {
                    TodoListBinding todoListBinding = todoListFragment.binding;
                    Intrinsics.checkNotNull(todoListBinding);
                    todoListBinding.listBackground.setBackgroundResource(2131099709);
                    Integer[] images = {2131231106, 2131231107};
                    TodoListBinding todoListBinding2 = todoListFragment.binding;
                    Intrinsics.checkNotNull(todoListBinding2);
                    Intrinsics.checkNotNullParameter(Random.Default, "random");
                    // nextInt(2) returns 0 or 1, so each list result picks one of the two images
                    // again.
                    int iIntValue = images[Random.Default.nextInt(2)].intValue();
                    todoListBinding2.emptyImage.setImageResource(iIntValue);
                } else {
                    TodoListBinding todoListBinding3 = todoListFragment.binding;
                    Intrinsics.checkNotNull(todoListBinding3);
                    todoListBinding3.listBackground.setBackgroundResource(2131099681);
                }
                if (todoListFragment.isToastVisible) {
                    Log.d("Recommendation", "need.. recommendation");
                    // The flag is cleared only when ensureRecommendationShown returns true, so a
                    // failed attempt is tried again on the next list result.
                    if (todoListFragment.ensureRecommendationShown()) {
                        todoListFragment.isToastVisible = false;
                    }
                }
                return unit;
            default:
                ToastMessage toastMessage3 = (ToastMessage) obj;
                if (toastMessage3 != null) {
                    todoListFragment.showToast(toastMessage3, true);
                }
                return unit;
        }
    }
}

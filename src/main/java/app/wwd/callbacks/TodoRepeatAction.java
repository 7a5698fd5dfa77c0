package app.wwd.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.TodoItem;

import java.util.Map;

/**
 * A Kotlin one-argument function that detaches a to-do from its repeat series. It unboxes its
 * Boolean argument, so null throws, but makes no other use of it. repeatTodo sets "repeat_id" to
 * an empty string in the shared field map and sends the edit for the item's id through
 * MainActivity.editTodoItem. The kinds differ only in the DeleteRepeatCallback code passed along,
 * 4 for kind 0 and 7 otherwise. The map is changed in place, so the caller also sees the cleared
 * repeat_id.
 */
public final class TodoRepeatAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final int kind;
    public final Map model;
    public final MainActivity activity;
    public final TodoItem todoItem;

    public TodoRepeatAction(Map model, MainActivity activity, TodoItem todoItem, int kind) {
        super(1);
        this.kind = kind;
        this.model = model;
        this.activity = activity;
        this.todoItem = todoItem;
    }

    @Override
    public final Unit invoke(Boolean p1) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                ((Boolean) p1).booleanValue();
                repeatTodo();
                return unit;
            case 1:
            default:
                ((Boolean) p1).booleanValue();
                repeatTodo();
                return unit;
        }
    }

    public final void repeatTodo() {
        switch (kind) {
            case 0: {
                model.put("repeat_id", "");
                activity.editTodoItem(todoItem.getId(), model, new DeleteRepeatCallback(activity, 4));
                return;
            }
            case 1:
            default: {
                model.put("repeat_id", "");
                activity.editTodoItem(todoItem.getId(), model, new DeleteRepeatCallback(activity, 7));
                return;
            }
        }
    }
}

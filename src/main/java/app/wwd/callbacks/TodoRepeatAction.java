package app.wwd.callbacks;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.TodoItem;

import java.util.Map;

/**
 * Kinds 0 and 1 differ only in the kind code passed to DeleteRepeatCallback, 4 or 7.
 */
public final class TodoRepeatAction extends s8.j_2 implements r8.l_2 {
    public final int kind;
    public final s8.s_2 model;
    public final MainActivity activity;
    public final TodoItem todoItem;

    public TodoRepeatAction(s8.s_2 model, MainActivity activity, TodoItem todoItem, int kind) {
        super(1);
        this.kind = kind;
        this.model = model;
        this.activity = activity;
        this.todoItem = todoItem;
    }

    @Override
    public final Object invoke(Object p1) {
        e8.n_2 unit = e8.n_2.a;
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
                ((Map) model.r).put("repeat_id", "");
                activity.editTodoItem(todoItem.getId(), (Map) model.r, new DeleteRepeatCallback(activity, 4));
                return;
            }
            case 1:
            default: {
                ((Map) model.r).put("repeat_id", "");
                activity.editTodoItem(todoItem.getId(), (Map) model.r, new DeleteRepeatCallback(activity, 7));
                return;
            }
        }
    }
}

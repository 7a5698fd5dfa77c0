package app.wwd.callbacks;

import android.os.Bundle;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.TodoItem;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public final class TodoSaveAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final int kind;
    public final Object p1;
    public final Object p2;
    public final Object p3;
    public final Object p4;

    public TodoSaveAction(Object p1, Object p2, Object p3, Object p4, int kind) {
        super(1);
        this.kind = kind;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
    }

    @Override
    public final kotlin.Unit invoke(Object p1) {
        // Every branch returns this shared unit value.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                ((Boolean) p1).booleanValue();
                saveTodo();
                return unit;
            case 1:
                ((Boolean) p1).booleanValue();
                saveTodo();
                return unit;
            default:
/* navigation's NavController navigate lambda, kept as text: it calls NavController's private addEntryToBackStack
                u1.k_2 entry = (u1.k_2) p1;
                ((s8.q_2) this.p1).r = true;
                ((u1.v_2) this.p2).a((app.callback.C_2) this.p3, (Bundle) this.p4, entry, f8.o_2.r);
*/
                return unit;
        }
    }

    public final void saveTodo() {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.p4;
                TodoItem todoItem = (TodoItem) this.p3;
                Model model = new Model((Map) this.p1);
                Date dueDate = (Date) this.p2;
                ((Map) model.r).put("id", String.valueOf((int) (dueDate.getTime() / 1000)));
                ((Map) model.r).put("local_id", String.valueOf(dueDate.getTime()));
                ((Map) model.r).put("status", "todo");
                ((Map) model.r).put("title", todoItem.getTitle());
                ((Map) model.r).put("theme", todoItem.getThemeId());
                ((Map) model.r).put("private", todoItem.isPrivate());
                ((Map) model.r).put("duedate", (int) DateUtils.getDueDate(dueDate));
                ((Map) model.r).put("duedateutc", (int) DateUtils.getUtcDueDate(dueDate));
                ((Map) model.r).put("fs", (int) (dueDate.getTime() / 1000));
                ((Map) model.r).put("fe", (int) (dueDate.getTime() / 1000) + 86399);
                ((Map) model.r).put("priority", (int) (dueDate.getTime() / 1000));
                activity.loadTodoStatsDaily((Map) model.r, DateUtils.getUtcDueDate(dueDate), new DeleteRepeatCallback(activity, 3));
                return;
            }
            case 1:
            default: {
                Date dueDate2 = (Date) this.p2;
                TodoItem todoItem2 = (TodoItem) this.p3;
                MainActivity activity2 = (MainActivity) this.p4;
                Model model2 = new Model((Map) this.p1);
                ((Map) model2.r).put("id", String.valueOf((int) (dueDate2.getTime() / 1000)));
                ((Map) model2.r).put("local_id", String.valueOf(new Date().getTime()));
                ((Map) model2.r).put("status", "todo");
                ((Map) model2.r).put("title", todoItem2.getTitle());
                ((Map) model2.r).put("theme", todoItem2.getThemeId());
                ((Map) model2.r).put("private", todoItem2.isPrivate());
                ((Map) model2.r).put("duedate", (int) DateUtils.getDueDate(dueDate2));
                ((Map) model2.r).put("duedateutc", (int) DateUtils.getUtcDueDate(dueDate2));
                ((Map) model2.r).put("fs", (int) (dueDate2.getTime() / 1000));
                ((Map) model2.r).put("fe", (int) (dueDate2.getTime() / 1000) + 86399);
                ((Map) model2.r).put("priority", (int) (dueDate2.getTime() / 1000));
                activity2.loadTodoStatsDaily((Map) model2.r, DateUtils.getUtcDueDate(dueDate2), new DeleteRepeatCallback(activity2, 6));
                return;
            }
        }
    }

    /** The map of the new to-do's fields, which the caller passes (as is, not in a Ref holder). */
    private record Model(Map r) {
    }
}

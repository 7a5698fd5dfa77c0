package app.comments;

import com.belbevia.wwd.manager.TodoItem;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class TodoItemUpdater extends Lambda implements Function1 {
    public final TodoAdapter fragment;
    public final int position;

    public TodoItemUpdater(TodoAdapter todoAdapter, int position) {
        super(1);
        this.fragment = todoAdapter;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TodoItem todoItem = (TodoItem) obj;
        Intrinsics.checkNotNullParameter(todoItem, "it");
        TodoAdapter fragment = this.fragment;
        fragment.replaceItem(todoItem);
        // The position is the raw position captured at tap time, which in looping mode can be far
        // larger than the list size.
        fragment.notifyItemChanged(this.position);
        return Unit.INSTANCE;
    }
}

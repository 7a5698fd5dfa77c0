package app.todo.ui;

import androidx.lifecycle.a0;

import collections.CollectionUtils2;
import collections.EmptyList;

import com.belbevia.wwd.manager.TodoItem;

import comparators.SortComparator;

import intrinsics.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The date starts at the current time, the list starts empty, and the toast starts null.
 */
public final class TodoListViewModel extends a0 {
    public final androidx.lifecycle.F_2 dateLiveData;
    public final androidx.lifecycle.F_2 todoItemsLiveData;
    public final androidx.lifecycle.F_2 toastLiveData = new androidx.lifecycle.F_2();

    public TodoListViewModel() {
        androidx.lifecycle.F_2 _dateLiveData = new androidx.lifecycle.F_2();
        this.dateLiveData = _dateLiveData;
        androidx.lifecycle.F_2 _todoItemsLiveData = new androidx.lifecycle.F_2();
        this.todoItemsLiveData = _todoItemsLiveData;
        _dateLiveData.f(new Date());
        _todoItemsLiveData.f(EmptyList.INSTANCE);
        this.toastLiveData.f(null);
    }

    /**
     * Does nothing if the list value is null. Otherwise it appends the item and republishes the
     * list re-sorted.
     */
    public final void addTodoItem(TodoItem todoItem) {
        androidx.lifecycle.F_2 _todoItemsLiveData = this.todoItemsLiveData;
        List list = (List) _todoItemsLiveData.d();
        List listMutableList = list != null ? CollectionUtils2.toMutableList((Collection) list) : null;
        if (listMutableList != null) {
            listMutableList.add(todoItem);
            _todoItemsLiveData.f(CollectionUtils2.sortedWith(listMutableList, new SortComparator(11)));
        }
    }

    /**
     * Removes every item with the same id as the given item. Republishing happens even when no
     * item matched.
     */
    public final void removeTodoItem(TodoItem todoItem) {
        ArrayList obj;
        androidx.lifecycle.F_2 _todoItemsLiveData = this.todoItemsLiveData;
        List list = (List) _todoItemsLiveData.d();
        if (list != null) {
            obj = new ArrayList();
            for (Object obj2 : list) {
                if (!Intrinsics.areEqual(((TodoItem) obj2).getId(), todoItem.getId())) {
                    obj.add(obj2);
                }
            }
        } else {
            obj = null;
        }
        if (obj != null) {
            _todoItemsLiveData.f(obj);
        }
    }

    /**
     * Re-posting the same date makes date observers run again, which triggers a refetch.
     */
    public final void refresh() {
        androidx.lifecycle.F_2 _dateLiveData = this.dateLiveData;
        _dateLiveData.f(_dateLiveData.d());
    }
}

package app.todo.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import com.belbevia.wwd.manager.ToastMessage;
import com.belbevia.wwd.manager.TodoItem;

import comparators.SortComparator;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class TodoListViewModel extends ViewModel {
    public final MutableLiveData<Date> dateLiveData;
    public final MutableLiveData<List<TodoItem>> todoItemsLiveData;
    public final MutableLiveData<ToastMessage> toastLiveData = new MutableLiveData<>();

    /**
     * Starts with the current moment as the date, an empty list and a null toast. setValue must be
     * called on the main thread, so the model must be created there.
     */
    public TodoListViewModel() {
        MutableLiveData _dateLiveData = new MutableLiveData();
        this.dateLiveData = _dateLiveData;
        MutableLiveData _todoItemsLiveData = new MutableLiveData();
        this.todoItemsLiveData = _todoItemsLiveData;
        _dateLiveData.setValue(new Date());
        _todoItemsLiveData.setValue(EmptyList.INSTANCE);
        this.toastLiveData.setValue(null);
    }

    public final void addTodoItem(TodoItem todoItem) {
        MutableLiveData _todoItemsLiveData = this.todoItemsLiveData;
        List list = (List) _todoItemsLiveData.getValue();
        // If the current list is null, nothing is published and the item is dropped.
        List listMutableList = list != null ? CollectionsKt.toMutableList((Collection) list) : null;
        if (listMutableList != null) {
            listMutableList.add(todoItem);
            // The whole list is sorted again on every add, so insertion order is not kept.
            _todoItemsLiveData.setValue(CollectionsKt.sortedWith(listMutableList, new SortComparator(11)));
        }
    }

    public final void removeTodoItem(TodoItem todoItem) {
        ArrayList obj;
        MutableLiveData _todoItemsLiveData = this.todoItemsLiveData;
        List list = (List) _todoItemsLiveData.getValue();
        if (list != null) {
            obj = new ArrayList();
            for (Object obj2 : list) {
                // Matching is by id, so every entry with that id is removed. An id that is not in
                // the list publishes an unchanged copy.
                if (!Intrinsics.areEqual(((TodoItem) obj2).getId(), todoItem.getId())) {
                    obj.add(obj2);
                }
            }
        } else {
            obj = null;
        }
        if (obj != null) {
            _todoItemsLiveData.setValue(obj);
        }
    }

    public final void refresh() {
        MutableLiveData _dateLiveData = this.dateLiveData;
        // LiveData notifies its observers even when the value is unchanged, so this runs the date
        // observers again without changing the date.
        _dateLiveData.setValue(_dateLiveData.getValue());
    }

    /** Loads the selected date's to-dos again (MainActivity after a repeat edit). */
    public final void loadTodoItems() {
        refresh();
    }
}

package comparators;

import com.belbevia.wwd.manager.TodoItem;

import java.util.Comparator;

/**
 * Orders to-dos by their priority, lowest first (a new or moved to-do gets the next or the current
 * time as priority, so it comes last). The kind is the list it sorts: 11 the day's list of the
 * home tab, 12 the my-to-dos widget.
 */
public final class SortComparator implements Comparator<TodoItem> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(TodoItem first, TodoItem second) {
        // kind plays no part in the order. Integer.compare cannot overflow as a subtraction could.
        return Integer.compare(first.getPriority(), second.getPriority());
    }
}

/*
 * Handles one option button of RepeatDialogFragment for a to-do item, with kind choosing the
 * action key. Items that have a repeatId go to a confirm step on the dialog, confirmDo for the do
 * actions and confirmRepeat for the repeat ones, and the dialog stays open here. Other items pass
 * the key and the item to onSelect, and the dialog closes.
 */
package app.todo.ui;

import android.view.View;

import com.belbevia.wwd.manager.TodoItem;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class TodoOptionClickListener implements View.OnClickListener {
    // 0: do tomorrow, 1: repeat tomorrow, 2: do today, otherwise repeat today.
    public final int kind;
    public final TodoItem todoItem;
    public final RepeatDialogFragment dialog;

    public TodoOptionClickListener(TodoItem todoItem, RepeatDialogFragment repeatDialogFragment, int i) {
        this.kind = i;
        this.todoItem = todoItem;
        this.dialog = repeatDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        RepeatDialogFragment repeatDialogFragment = this.dialog;
        TodoItem todoItem = this.todoItem;
        switch (i) {
            case 0: {
                // A null item or dialog throws here before any action runs.
                Intrinsics.checkNotNullParameter(todoItem, "$todoItem");
                Intrinsics.checkNotNullParameter(repeatDialogFragment, "this$0");
                // For example, kind 0 on an item without a repeatId calls onSelect with
                // do_tomorrow and the item, then dismisses the dialog.
                if (todoItem.getRepeatId() != null) {
                    repeatDialogFragment.confirmDo(todoItem, "do_tomorrow");
                } else {
                    // A null onSelect only skips the call; the dialog is still dismissed.
                    Function2 onSelect = repeatDialogFragment.onSelect;
                    if (onSelect != null) {
                        onSelect.invoke("do_tomorrow", todoItem);
                    }
                    repeatDialogFragment.dismiss();
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(todoItem, "$todoItem");
                Intrinsics.checkNotNullParameter(repeatDialogFragment, "this$0");
                if (todoItem.getRepeatId() != null) {
                    // Repeat actions on an item that has a repeatId go through confirmRepeat, not
                    // confirmDo.
                    repeatDialogFragment.confirmRepeat(todoItem, "repeat_tomorrow");
                } else {
                    Function2 onSelect = repeatDialogFragment.onSelect;
                    if (onSelect != null) {
                        onSelect.invoke("repeat_tomorrow", todoItem);
                    }
                    repeatDialogFragment.dismiss();
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(todoItem, "$todoItem");
                Intrinsics.checkNotNullParameter(repeatDialogFragment, "this$0");
                if (todoItem.getRepeatId() != null) {
                    repeatDialogFragment.confirmDo(todoItem, "do_today");
                } else {
                    Function2 onSelect = repeatDialogFragment.onSelect;
                    if (onSelect != null) {
                        onSelect.invoke("do_today", todoItem);
                    }
                    repeatDialogFragment.dismiss();
                }
                return;
            }
            // Any kind other than 0, 1 or 2 ends up here.
            default: {
                Intrinsics.checkNotNullParameter(todoItem, "$todoItem");
                Intrinsics.checkNotNullParameter(repeatDialogFragment, "this$0");
                if (todoItem.getRepeatId() != null) {
                    repeatDialogFragment.confirmRepeat(todoItem, "repeat_today");
                } else {
                    Function2 onSelect = repeatDialogFragment.onSelect;
                    if (onSelect != null) {
                        onSelect.invoke("repeat_today", todoItem);
                    }
                    // The dialog is dismissed after onSelect, so the callback runs while the
                    // dialog is still showing.
                    repeatDialogFragment.dismiss();
                }
                return;
            }
        }
    }
}

package app.todo.ui;

import android.view.View;
import android.view.animation.Animation;

import app.ui.bindings.TodoListBinding;

import com.belbevia.wwd.ui.todolist.TodoListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndListener implements Animation.AnimationListener {
    // 0: hides the hint view; otherwise closes the menu overlay.
    public final int kind;
    public final TodoListFragment fragment;

    public AnimationEndListener(TodoListFragment todoListFragment, int i) {
        this.kind = i;
        this.fragment = todoListFragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int i = this.kind;
        TodoListFragment fragment = this.fragment;
        // Any kind other than 0 takes the default branch, so one non-zero value is enough for the
        // menu case.
        switch (i) {
            case 0:
                TodoListBinding todoListBinding = fragment.binding;
                Intrinsics.checkNotNull(todoListBinding);
                todoListBinding.hintView.setVisibility(View.GONE);
                return;
            default:
                TodoListBinding todoListBinding2 = fragment.binding;
                Intrinsics.checkNotNull(todoListBinding2);
                // The overlay is hidden and the first, third and second buttons are enabled in the
                // same callback, so the buttons work again only once the animation has finished.
                todoListBinding2.menuOverlay.setVisibility(View.GONE);
                TodoListBinding todoListBinding3 = fragment.binding;
                Intrinsics.checkNotNull(todoListBinding3);
                todoListBinding3.firstButton.setEnabled(true);
                TodoListBinding todoListBinding4 = fragment.binding;
                Intrinsics.checkNotNull(todoListBinding4);
                todoListBinding4.thirdButton.setEnabled(true);
                TodoListBinding todoListBinding5 = fragment.binding;
                Intrinsics.checkNotNull(todoListBinding5);
                todoListBinding5.secondButton.setEnabled(true);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

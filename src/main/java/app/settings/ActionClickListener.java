/*
 * Routes one click to an action chosen by the integer code given at construction, and target holds
 * the object that action works on. Codes 0, 1 and 2 pop the parent back stack of a notification,
 * widget or general settings fragment. Code 3 does the same for a calendar fragment after
 * repainting the status bar, and code 4 dismisses a dialog. Any other code pages a calendar view.
 * Each case casts the target, so its type must match the code.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.belbevia.wwd.ui.todolist.TodoListFragment;

import you.thiago.materialcalendarview.CalendarPager;
import kotlin.jvm.internal.Intrinsics;
import app.todo.ui.CalendarFragment;
import you.thiago.materialcalendarview.MaterialCalendarView;

public final class ActionClickListener implements View.OnClickListener {

  public final int action;
  /**
   * Cast separately in each case of onClick, so a mismatched pairing such as code 4 with a
   * fragment throws ClassCastException on the first click.
   */
  public final Object target;

  public ActionClickListener(Object target, int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
        switch (action) {
            case 0:
                Fragment notificationFragment = (NotificationSettingsFragment) target;
                int defaultValue = NotificationSettingsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(notificationFragment, "this$0");
                notificationFragment.getParentFragmentManager().popBackStack();
                break;
            case 1:
                Fragment widgetFragment = (WidgetSettingsFragment) target;
                int widgetRequestCode = WidgetSettingsFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(widgetFragment, "this$0");
                widgetFragment.getParentFragmentManager().popBackStack();
                break;
            case 2:
                Fragment pageFragment = (SettingsFragment) target;
                int pageRequestCode = SettingsFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(pageFragment, "this$0");
                pageFragment.getParentFragmentManager().popBackStack();
                break;
            case 3:
                Fragment detailFragment = (CalendarFragment) target;
                int detailRequestCode = CalendarFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(detailFragment, "this$0");

                Activity activity = detailFragment.getActivity();
                // getActivity is null once the fragment is detached; then the color reset is
                // skipped, but the pop below still runs.
                if (activity != null) {
                    Window window = activity.getWindow();
                    window.setStatusBarColor(Color.parseColor("#FBFDFE"));
                }

                detailFragment.getParentFragmentManager().popBackStack();
                break;
            case 4:
                Dialog dialog = (AlertDialog) target;
                int i = TodoListFragment.DEFAULT_INDEX;
                dialog.dismiss();
                break;
            default:
                MaterialCalendarView materialCalendarView = (MaterialCalendarView) target;
                // Views are matched by identity against the calendar's own two arrow buttons, and
                // a click from any other view changes nothing.
                if (view == materialCalendarView.buttonFuture) {
                    CalendarPager pager = materialCalendarView.pager;
                    // Moves one page forward with a smooth scroll, for example from page 5 to page
                    // 6.
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                } else if (view == materialCalendarView.buttonPast) {
                    CalendarPager pager2 = materialCalendarView.pager;
                    pager2.setCurrentItem(pager2.getCurrentItem() - 1, true);
                }
                break;
        }
  }

}

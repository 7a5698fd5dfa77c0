package app.todo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import calendar.CalendarDay;

import app.settings.ActionClickListener;

import com.belbevia.wwd.manager.NetworkManager;
import com.belbevia.wwd.ui.RoundedConstraintLayout;

import coroutines.Dispatchers;

import functions.Function1;

import helpers.CoroutineLauncher;

import intrinsics.Intrinsics;

import layouts.MergedBinding;

import tasks.ToastHideTask;

import viewbinding.ViewBinder;

import java.time.LocalDate;
import java.time.YearMonth;

import you.thiago.materialcalendarview.MaterialCalendarView;

/**
 * The binding is valid only between onCreateView and onDestroyView.
 */
public final class CalendarFragment extends androidx.fragment.app.F_2 {
    public MergedBinding binding;
    public HighlightedDaysDecorator highlightDecorator;
    public Function1 onDayClick;
    public CalendarDay selectedDate;
    /**
     * This constant is not read anywhere in this class.
     */
    public static final int STATE_NONE = 0;

    public CalendarFragment() {
        LocalDate localDateNow = LocalDate.now();
        CalendarDay calendarDay = CalendarDay.from(localDateNow);
        Intrinsics.p(calendarDay, "today(...)");
        this.selectedDate = calendarDay;
    }

    /**
     * Requests stats from the first day of the month to the last. For a day in February 2024, that
     * is "2024-02-01" to "2024-02-29", in ISO format.
     */
    public final void loadMonthStats(CalendarDay day) {
        YearMonth yearMonth = YearMonth.of(day.date.getYear(), day.date.getMonthValue());
        LocalDate localDateAtDay = yearMonth.atDay(1);
        LocalDate localDateAtEndOfMonth = yearMonth.atEndOfMonth();
        String string = localDateAtDay.toString();
        Intrinsics.p(string, "toString(...)");
        String string2 = localDateAtEndOfMonth.toString();
        Intrinsics.p(string2, "toString(...)");
        NetworkManager.Companion companion = NetworkManager.Companion;
        Context contextRequireContext = requireContext();
        Intrinsics.p(contextRequireContext, "requireContext(...)");
        companion.getInstance(contextRequireContext).getTodoStatsDaily(string, string2, new CalendarMarkLoader(localDateAtDay, localDateAtEndOfMonth, day, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.q(inflater, "inflater");
        View viewInflate = inflater.inflate(2131558480, container, false);
        MaterialCalendarView materialCalendarView = (MaterialCalendarView) ViewBinder.findChildViewById(viewInflate, 2131361971);
        // Both required child views are checked explicitly. If either is missing from the layout,
        // the resource name goes into the exception message.
        if (materialCalendarView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131361971)));
        }
        RoundedConstraintLayout roundedConstraintLayout = (RoundedConstraintLayout) ViewBinder.findChildViewById(viewInflate, 2131362033);
        if (roundedConstraintLayout != null) {
            this.binding = new MergedBinding((ConstraintLayout) viewInflate, materialCalendarView, roundedConstraintLayout, 14, 0);
            switch (14) {
                default:
                    Intrinsics.p(viewInflate, "getRoot(...)");
                    viewInflate.setOnClickListener(new ActionClickListener(this, 3));
                    MergedBinding binding = this.binding;
                    Intrinsics.checkNotNull(binding);
                    ((MaterialCalendarView) binding.firstView).post(new ToastHideTask(this, 19));
                    return viewInflate;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131362033)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding avoids holding on to the destroyed view hierarchy.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load is relaunched on every resume, so returning to the screen always refreshes the
        // data.
        CoroutineLauncher.launch(CoroutineLauncher.createScope(Dispatchers.c), null, new DelayedTodoLoad(this, null), 3);
    }
}

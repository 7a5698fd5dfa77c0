/*
 * Shows a month calendar that colors today's cell and puts a dot on days that are keys of
 * highlightDecorator.selectedDays, and it remembers the day the user picked. onCreateView builds
 * the binding and posts the setup task, and setUpCalendar wires the decorators and listeners.
 * loadMonthStats asks NetworkManager for the whole month's daily stats, with CalendarMarkLoader as
 * the callback. The coroutines in this package also read the binding and selectedDate, and the
 * binding is null once the view is destroyed.
 */
package app.todo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import you.thiago.materialcalendarview.CalendarDay;

import app.settings.ActionClickListener;

import com.belbevia.wwd.manager.NetworkManager;
import com.belbevia.wwd.ui.RoundedConstraintLayout;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.internal.Intrinsics;

import layouts.MergedBinding;

import tasks.ToastHideTask;

import androidx.viewbinding.ViewBindings;

import java.time.LocalDate;
import java.time.YearMonth;

import you.thiago.materialcalendarview.MaterialCalendarView;

public final class CalendarFragment extends androidx.fragment.app.Fragment {
    public MergedBinding binding;
    public HighlightedDaysDecorator highlightDecorator;
    /**
     * Receives the CalendarDay the user taps; when it is null the call is skipped.
     */
    public Function1 onDayClick;
    /**
     * Set to today in the constructor; after that it follows tapped days and the day reported when
     * the month changes.
     */
    public CalendarDay selectedDate;
    public static final int STATE_NONE = 0;
    public static final int DEFAULT_FLAG = 0;

    public CalendarFragment() {
        LocalDate localDateNow = LocalDate.now();
        CalendarDay calendarDay = CalendarDay.from(localDateNow);
        Intrinsics.checkNotNullExpressionValue(calendarDay, "today(...)");
        this.selectedDate = calendarDay;
    }

    /**
     * Works out the month's first and last day from the given day and sends both as ISO yyyy-MM-dd
     * strings. For a day in a 30-day month the range runs from the 1st to the 30th; YearMonth
     * handles leap years.
     */
    public final void loadMonthStats(CalendarDay day) {
        YearMonth yearMonth = YearMonth.of(day.getDate().getYear(), day.getDate().getMonthValue());
        LocalDate localDateAtDay = yearMonth.atDay(1);
        LocalDate localDateAtEndOfMonth = yearMonth.atEndOfMonth();
        String string = localDateAtDay.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        String string2 = localDateAtEndOfMonth.toString();
        Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
        NetworkManager.Companion companion = NetworkManager.Companion;
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
        companion.getInstance(contextRequireContext).getTodoStatsDaily(string, string2, new CalendarMarkLoader(localDateAtDay, localDateAtEndOfMonth, day, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View viewInflate = inflater.inflate(2131558480, container, false);
        MaterialCalendarView materialCalendarView = (MaterialCalendarView) ViewBindings.findChildViewById(viewInflate, 2131361971);
        // Both child views are required, and a missing one throws at once with its resource name.
        if (materialCalendarView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131361971)));
        }
        RoundedConstraintLayout roundedConstraintLayout = (RoundedConstraintLayout) ViewBindings.findChildViewById(viewInflate, 2131362033);
        if (roundedConstraintLayout != null) {
            this.binding = new MergedBinding((ConstraintLayout) viewInflate, materialCalendarView, roundedConstraintLayout, 14, 0);
            switch (14) {
                default:
                    Intrinsics.checkNotNullExpressionValue(viewInflate, "getRoot(...)");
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
        // With the binding cleared, setUpCalendar returns early and the checkNotNull calls
        // elsewhere fail at once instead of touching a dead view.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load runs in a new IO scope that is not tied to the fragment's lifecycle.
        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedTodoLoad(this, null));
    }

    /**
     * Posted once the calendar is laid out (ToastHideTask 19): today's mark and the done marks are
     * added, a picked day goes to onDayClick, and a month change loads that month's marks.
     */
    public final void setUpCalendar() {
        MergedBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        MaterialCalendarView calendarView = binding.calendarView;
        // Each setup creates a new decorator whose map starts empty, and the field points to it so
        // the map can be filled later.
        this.highlightDecorator = new HighlightedDaysDecorator();
        this.highlightDecorator.selectedDays = new java.util.HashMap();
        SelectedDateDecorator todayDecorator = new SelectedDateDecorator();
        todayDecorator.setSelectedDate(this.selectedDate);
        calendarView.addDecorators(this.highlightDecorator, todayDecorator);
        calendarView.setSelectedDate(this.selectedDate);
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            this.selectedDate = date;
            todayDecorator.setSelectedDate(date);
            // invalidateDecorators makes the calendar check both decorators again, so today's cell
            // changes color as the selection moves onto it or away from it.
            widget.invalidateDecorators();
            if (this.onDayClick != null) {
                this.onDayClick.invoke(date);
            }
        });
        calendarView.setOnMonthChangedListener((widget, date) -> {
            this.selectedDate = date;
            loadMonthStats(date);
        });
    }
}

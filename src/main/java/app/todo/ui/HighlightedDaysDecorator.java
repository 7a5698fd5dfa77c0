package app.todo.ui;

import android.graphics.Color;

import calendar.CalendarDay;
import calendar.DayViewDecorator;

import dayview.DayViewFacade;

import intrinsics.Intrinsics;

import spans.DotSpan;

import java.util.Map;

/**
 * Marks the days that are keys in selectedDays with a dot. The map must be set before the calendar
 * asks, or shouldDecorate throws.
 */
public final class HighlightedDaysDecorator implements DayViewDecorator {
    public Map selectedDays;

    @Override
    public final boolean shouldDecorate(CalendarDay day) {
        Intrinsics.q(day, "day");
        return this.selectedDays.containsKey(day);
    }

    @Override
    public final void decorate(DayViewFacade facade) {
        facade.addSpan(new DotSpan(Color.parseColor("#15E12A")));
    }
}

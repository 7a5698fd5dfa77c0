/*
 * Puts a dot under each calendar day that is a key of selectedDays; the map's values are not read
 * here.
 */
package app.todo.ui;

import android.graphics.Color;

import you.thiago.materialcalendarview.CalendarDay;
import you.thiago.materialcalendarview.DayViewDecorator;

import you.thiago.materialcalendarview.DayViewFacade;

import kotlin.jvm.internal.Intrinsics;

import you.thiago.materialcalendarview.spans.DotSpan;

import java.util.Map;

public final class HighlightedDaysDecorator implements DayViewDecorator {
    /**
     * Must be assigned before the calendar draws, because shouldDecorate calls containsKey on it.
     */
    public Map selectedDays;

    @Override
    public final boolean shouldDecorate(CalendarDay day) {
        Intrinsics.checkNotNullParameter(day, "day");
        return this.selectedDays.containsKey(day);
    }

    @Override
    public final void decorate(DayViewFacade facade) {
        // Every matching day gets the same dot color.
        facade.addSpan(new DotSpan(Color.parseColor("#15E12A")));
    }
}

/*
 * Colors today's cell on the calendar. shouldDecorate matches only today, and decorate picks one
 * text color when the selection is today and another color otherwise.
 */
package app.todo.ui;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import you.thiago.materialcalendarview.CalendarDay;
import you.thiago.materialcalendarview.DayViewDecorator;

import you.thiago.materialcalendarview.DayViewFacade;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDate;

public final class SelectedDateDecorator implements DayViewDecorator {
    public CalendarDay selectedDate;
    // Which of the two merged decorators this is; both behave alike.
    public final int kind;
    /**
     * Captured once in the constructor, so an instance keeps comparing against the day it was
     * created.
     */
    public final CalendarDay today;

    public SelectedDateDecorator(int i) {
        this.kind = 1;
        this.today = CalendarDay.from(LocalDate.now());
    }

    public SelectedDateDecorator() {
        this.kind = 0;
        LocalDate localDateNow = LocalDate.now();
        this.today = CalendarDay.from(localDateNow);
    }

    @Override
    public final boolean shouldDecorate(CalendarDay day) {
        Intrinsics.checkNotNullParameter(day, "day");
        return Intrinsics.areEqual(day, this.today);
    }

    @Override
    public final void decorate(DayViewFacade facade) {
        // A null selectedDate never equals today, so the second color is used until
        // setSelectedDate has been called.
        if (Intrinsics.areEqual(this.selectedDate, this.today)) {
            facade.addSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")));
        } else {
            facade.addSpan(new ForegroundColorSpan(Color.parseColor("#353DFF")));
        }
    }

    /**
     * CalendarFragment calls invalidateDecorators after this, so the new color gets drawn.
     */
    public final void setSelectedDate(CalendarDay date) {
        Intrinsics.checkNotNullParameter(date, "date");
        this.selectedDate = date;
    }
}

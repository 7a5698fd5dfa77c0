// Stand-in for MaterialCalendarView's DayViewDecorator (you.thiago.materialcalendarview), not the
// library: picks days and decorates them through a DayViewFacade.
package you.thiago.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}

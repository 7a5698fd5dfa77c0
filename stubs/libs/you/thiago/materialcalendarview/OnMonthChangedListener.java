// Stand-in for MaterialCalendarView's OnMonthChangedListener (you.thiago.materialcalendarview), not
// the library: told when the shown month changes (date is its first day).
package you.thiago.materialcalendarview;

public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}

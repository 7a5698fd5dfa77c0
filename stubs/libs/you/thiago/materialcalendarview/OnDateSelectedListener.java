// Stand-in for MaterialCalendarView's OnDateSelectedListener (you.thiago.materialcalendarview), not
// the library: told when the user taps a day.
package you.thiago.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}

// Stand-in for MaterialCalendarView's TitleFormatter (you.thiago.materialcalendarview.format), not
// the library: the text of the month title, given the month's first day.
package you.thiago.materialcalendarview.format;

import you.thiago.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}

// Stand-in for MaterialCalendarView's DayViewFacade (you.thiago.materialcalendarview), not the
// library: collects what decorators add to a day; the calendar applies it to the day's text.
package you.thiago.materialcalendarview;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's facade can also set a day's background, its selection drawable and its disabled
 * state. This one keeps only spans.
 */
public class DayViewFacade {
    private final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    /** Adds a span (a text style, a DotSpan ...) over the day's number. */
    public void addSpan(Object span) {
        spans.add(span);
    }

    List<Object> getSpans() {
        return spans;
    }
}

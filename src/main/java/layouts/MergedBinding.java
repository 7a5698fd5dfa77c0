package layouts;

/**
 * View binding of fragment_calendar (CalendarFragment): the month calendar on a rounded sheet.
 * firstView and calendarView are the same MaterialCalendarView; variant tells which screen built
 * the binding (14: the calendar).
 */
public final class MergedBinding {
    /**
     * The arguments are stored as given and are not checked.
     */
    public MergedBinding(androidx.constraintlayout.widget.ConstraintLayout root, you.thiago.materialcalendarview.MaterialCalendarView calendarView, com.belbevia.wwd.ui.RoundedConstraintLayout sheet, int variant, int flags) {
        this.root = root;
        this.firstView = calendarView;
        this.calendarView = calendarView;
        this.sheet = sheet;
        // Only 14 is named, and it marks the calendar screen.
        this.variant = variant;
    }

    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.view.View firstView;
    public final you.thiago.materialcalendarview.MaterialCalendarView calendarView;
    public final com.belbevia.wwd.ui.RoundedConstraintLayout sheet;
    public final int variant;
}

// Stand-in for MaterialCalendarView's month page (you.thiago.materialcalendarview), not the library:
// the weekday names and the days of one month in a 7-column grid of equal cells.
package you.thiago.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.DayOfWeek;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.time.temporal.WeekFields;
import java.util.Locale;

class MonthView extends ViewGroup {
    private static final int COLUMNS = 7;
    private static final int ROWS = 7;

    private final MaterialCalendarView widget;
    private final TextView[] days = new TextView[6 * COLUMNS];
    private final CalendarDay[] dates = new CalendarDay[6 * COLUMNS];

    MonthView(Context context, MaterialCalendarView widget, YearMonth month) {
        super(context);
        this.widget = widget;
        DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
        for (int column = 0; column < COLUMNS; column++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(0x8A000000);
            name.setText(firstDayOfWeek.plus(column).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            addView(name);
        }
        int offset = (month.atDay(1).getDayOfWeek().getValue() - firstDayOfWeek.getValue() + COLUMNS) % COLUMNS;
        for (int cell = 0; cell < days.length; cell++) {
            TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int dayOfMonth = cell - offset + 1;
            if (dayOfMonth >= 1 && dayOfMonth <= month.lengthOfMonth()) {
                CalendarDay date = CalendarDay.from(month.atDay(dayOfMonth));
                dates[cell] = date;
                day.setOnClickListener(v -> widget.onDateClicked(date));
            }
            days[cell] = day;
            addView(day);
        }
    }

    /** Shows each day's number with what the decorators add, and marks the selected day. */
    void refresh() {
        for (int cell = 0; cell < days.length; cell++) {
            CalendarDay date = dates[cell];
            TextView day = days[cell];
            // Days of the neighbouring months stay blank and take no taps here, whereas the
            // library can show them through its showOtherDates setting.
            if (date == null) {
                day.setText("");
                continue;
            }
            // Only spans are gathered here, while the library's facade can also set a background,
            // a selection drawable and disabled days.
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : widget.getDecorators()) {
                if (decorator.shouldDecorate(date)) {
                    decorator.decorate(facade);
                }
            }
            boolean selected = date.equals(widget.getSelectedDate());
            SpannableString text = new SpannableString(String.valueOf(date.getDay()));
            for (Object span : facade.getSpans()) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            day.setText(text);
            day.setTextColor(selected ? 0xFFFFFFFF : 0xDE000000);
            day.setSelected(selected);
            day.setBackground(selected ? new CircleDrawable(widget.getSelectionColor()) : null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cellWidth = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / ROWS, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth, cellHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        int cellHeight = (b - t) / ROWS;
        for (int i = 0; i < getChildCount(); i++) {
            int x = (i % COLUMNS) * cellWidth;
            int y = (i / COLUMNS) * cellHeight;
            getChildAt(i).layout(x, y, x + cellWidth, y + cellHeight);
        }
    }

    /** The selection mark: a filled circle behind the day's number. */
    private static final class CircleDrawable extends PaintedDrawable {
        CircleDrawable(int color) {
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) * 0.42f, paint);
        }
    }

    /** The calendar's drawn marks (this circle, the title bar's arrows): one paint takes the alpha and colour filter. */
    abstract static class PaintedDrawable extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

// Stand-in for MaterialCalendarView (you.thiago.materialcalendarview, a java.time fork of
// material-calendarview), not the library: that artifact is not served here. A small working month
// view: a title bar (previous arrow, month title, next arrow) over a pager of months; each page shows
// the days of its month under the weekday names. Tapping a day selects it and tells the date
// listener; paging tells the month listener; decorators style the days they pick.
package you.thiago.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import you.thiago.materialcalendarview.format.TitleFormatter;

public class MaterialCalendarView extends LinearLayout {
    /** Months reachable on each side of today's month. */
    private static final int MONTHS_EACH_SIDE = 100 * 12;

    // The library keeps these three private; the app's merged click handler reads them.
    public final ImageView buttonPast;
    public final ImageView buttonFuture;
    public final CalendarPager pager;
    private final TextView title;
    private final YearMonth firstMonth = YearMonth.now().minusMonths(MONTHS_EACH_SIDE);
    private final MonthAdapter adapter = new MonthAdapter();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final TitleFormatter defaultTitleFormatter = new TitleFormatter() {
        private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault());

        @Override
        public CharSequence format(CalendarDay day) {
            return formatter.format(day.getDate());
        }
    };
    private TitleFormatter titleFormatter = defaultTitleFormatter;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private CalendarDay selectedDate;
    private int selectionColor;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    /**
     * Only the attributes LinearLayout itself reads take effect here, unlike the library, which
     * also reads its own mcv_ attributes from attrs, such as mcv_selectionColor.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedValue accent = new TypedValue();
        selectionColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                ? accent.data : 0xFF808080;

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        int barHeight = dp(48);
        buttonPast = new ImageView(context);
        buttonPast.setImageDrawable(new ChevronDrawable(true));
        buttonPast.setContentDescription("Previous month");
        buttonFuture = new ImageView(context);
        buttonFuture.setImageDrawable(new ChevronDrawable(false));
        buttonFuture.setContentDescription("Next month");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(0xDE000000);
        topBar.addView(buttonPast, new LayoutParams(barHeight, barHeight));
        topBar.addView(title, new LayoutParams(0, barHeight, 1f));
        topBar.addView(buttonFuture, new LayoutParams(barHeight, barHeight));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        pager = new CalendarPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        pager.setCurrentItem(MONTHS_EACH_SIDE, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
                if (monthListener != null) {
                    monthListener.onMonthChanged(MaterialCalendarView.this, getCurrentDate());
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The arrows stay enabled at both ends of the range, where the library disables them. The
        // pager clamps the index, so a tap at an end changes nothing.
        OnClickListener arrows = v -> {
            if (v == buttonFuture) {
                goToNext();
            } else if (v == buttonPast) {
                goToPrevious();
            }
        };
        buttonPast.setOnClickListener(arrows);
        buttonFuture.setOnClickListener(arrows);
        updateTitle();
    }

    public void setTitleFormatter(TitleFormatter titleFormatter) {
        this.titleFormatter = titleFormatter == null ? defaultTitleFormatter : titleFormatter;
        updateTitle();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        this.monthListener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator != null) {
            decorators.add(decorator);
            invalidateDecorators();
        }
    }

    public void addDecorators(DayViewDecorator... decorators) {
        addDecorators(Arrays.asList(decorators));
    }

    /**
     * A null collection throws a NullPointerException here, unlike the library, which returns
     * without changing anything.
     */
    public void addDecorators(Collection<? extends DayViewDecorator> decorators) {
        this.decorators.addAll(decorators);
        invalidateDecorators();
    }

    public void removeDecorators() {
        decorators.clear();
        invalidateDecorators();
    }

    /** Asks every decorator again, e.g. after what they decide on has changed. */
    public void invalidateDecorators() {
        for (MonthView month : adapter.shown) {
            month.refresh();
        }
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    /** Selects date (null clears the selection) without telling the date listener. */
    public void setSelectedDate(CalendarDay date) {
        selectedDate = date;
        invalidateDecorators();
    }

    public void setSelectedDate(LocalDate date) {
        setSelectedDate(CalendarDay.from(date));
    }

    public void setDateSelected(CalendarDay date, boolean selected) {
        if (selected) {
            setSelectedDate(date);
        } else if (date != null && date.equals(selectedDate)) {
            setSelectedDate((CalendarDay) null);
        }
    }

    public void clearSelection() {
        setSelectedDate((CalendarDay) null);
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        invalidateDecorators();
    }

    /** The first day of the month shown. */
    public CalendarDay getCurrentDate() {
        return CalendarDay.from(monthAt(pager.getCurrentItem()).atDay(1));
    }

    public void setCurrentDate(CalendarDay day) {
        setCurrentDate(day, true);
    }

    public void setCurrentDate(LocalDate date) {
        setCurrentDate(CalendarDay.from(date));
    }

    /** Pages to the month of day. */
    public void setCurrentDate(CalendarDay day, boolean useSmoothScroll) {
        if (day == null) {
            return;
        }
        long index = firstMonth.until(YearMonth.from(day.getDate()), java.time.temporal.ChronoUnit.MONTHS);
        if (index >= 0 && index < adapter.getCount()) {
            pager.setCurrentItem((int) index, useSmoothScroll);
        }
    }

    public void goToPrevious() {
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }

    public void goToNext() {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    void onDateClicked(CalendarDay date) {
        setSelectedDate(date);
        if (dateListener != null) {
            dateListener.onDateSelected(this, date, true);
        }
    }

    List<DayViewDecorator> getDecorators() {
        return decorators;
    }

    int getSelectionColor() {
        return selectionColor;
    }

    int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private YearMonth monthAt(int position) {
        return firstMonth.plusMonths(position);
    }

    /**
     * The title is replaced at once with no animation, unlike the library, whose title changer
     * slides the new month in.
     */
    private void updateTitle() {
        title.setText(titleFormatter.format(getCurrentDate()));
    }

    /** One MonthView per page, made as the pager needs it. */
    private final class MonthAdapter extends PagerAdapter {
        final List<MonthView> shown = new ArrayList<>();

        @Override
        public int getCount() {
            return 2 * MONTHS_EACH_SIDE + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView month = new MonthView(getContext(), MaterialCalendarView.this, monthAt(position));
            container.addView(month);
            shown.add(month);
            month.refresh();
            return month;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            shown.remove(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /** The arrow of a title bar button. */
    private static final class ChevronDrawable extends MonthView.PaintedDrawable {
        private final boolean pointsLeft;

        ChevronDrawable(boolean pointsLeft) {
            this.pointsLeft = pointsLeft;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(0x8A000000);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float size = Math.min(b.width(), b.height()) / 6f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            float tip = pointsLeft ? -size / 2 : size / 2;
            paint.setStrokeWidth(Math.max(2f, size / 3));
            Path path = new Path();
            path.moveTo(cx - tip, cy - size);
            path.lineTo(cx + tip, cy);
            path.lineTo(cx - tip, cy + size);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return 96;
        }

        @Override
        public int getIntrinsicHeight() {
            return 96;
        }
    }
}

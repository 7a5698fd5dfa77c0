// Stand-in for MaterialCalendarView's CalendarPager (you.thiago.materialcalendarview), not the
// library: the ViewPager of month pages. Without an exact height it is as tall as it is wide
// (seven rows of square day cells: the weekday row and six weeks).
package you.thiago.materialcalendarview;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CalendarPager extends ViewPager {

    public CalendarPager(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            int height = View.MeasureSpec.getSize(widthMeasureSpec);
            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
                height = Math.min(height, View.MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * Shows a list whose first row is a profile header and whose other rows are weeks of to-do items,
 * each week split into per-day cells. Position 0 loads the current user's picture and nickname
 * from DataManager. Every later position reads items[position - 1], groups its to-dos by UTC
 * weekday and asks the view holder's bindDay for a cell per weekday that has entries. It then pads
 * to at least four cells. When both pixel sizes were given, it rounds the outer cells and resizes
 * every cell.
 */
package app.obvivan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity as I_2
import androidx.recyclerview.widget.RecyclerView
import app.wwd.callbacks.DateUtils
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ObviVanItems
import com.belbevia.wwd.ui.RoundedConstraintLayout
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions as e_2
import listeners.AdapterClickListener
import listeners.WeekItemClickListener

/**
 * widthPx and heightPx are applied to the day cells only when both are non-null. If either is
 * null, the cells keep their inflated size and corners.
 */
class ObviVanAdapter(
    val fragment: I_2,
    val widthPx: Int?,
    val heightPx: Int?,
    val emptyView: TextView,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each element is one week row. Replacing this list does not redraw anything until refresh()
     * or another notify call runs.
     */
    var items: List<ObviVanItems> = listOf()

    /**
     * The order matters because it is both the display order of day cells (Monday first) and the
     * lookup table for Calendar's weekday numbers in onBindViewHolder.
     */
    val dayNames = listOf(
        "monday",
        "tuesday",
        "wednesday",
        "thursday",
        "friday",
        "saturday",
        "sunday"
    )

    override fun getItemCount(): Int {
        // The extra row is the profile header at position 0, so an empty list still shows one row.
        return items.size + 1 // item count
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 marks the header, and onCreateViewHolder inflates a different layout for it.
        if (position == 0) return 1
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ObviVanViewHolder).apply viewHolder@{
            // The header branch returns early, so none of the week logic below runs for position
            // 0.
            if (position == 0) {
                // 첫번째에 사용자 정보
                val context = itemView.context

                // Load profile image & nickname
                val me = DataManager.getInstance(context).me
                if (me != null) {
                    val profileUrl = me.profileUrl
                    if (profileUrl != null) {
                        Glide.with(
                            context,
                        ).load(
                            profileUrl,
                        ).apply(e_2.circleCropTransform()).into(
                            iconView
                        )
                    }
                    val nickname = me.nickname
                    if (nickname != null) {
                        subtitleView.text = nickname
                    }
                }

                itemView.setOnClickListener(AdapterClickListener(this@ObviVanAdapter, 14))

                return
            }

            val adapter = this@ObviVanAdapter
            // The index is shifted by one to skip the header. Position 1 maps to items[0].
            val items = adapter.items[position - 1]

            val context = itemView.context
            // The current time is passed in seconds, matching the seconds-based dueDateUTC values
            // below.
            val currentYearAndMonthAndWeek = DateUtils.formatWeekLabel(Date().time / 1000)
            val yearAndMonthAndWeek = "${items.month}월 ${items.week}주차"

            // This is an exact string comparison, so the row counts as current only if DateUtils
            // produces the same text as the label built on the line above.
            val isCurrentWeek = currentYearAndMonthAndWeek == yearAndMonthAndWeek

            titleView.text = yearAndMonthAndWeek

            doneIconView.visibility = View.GONE
            if (isCurrentWeek) {
                doneIconView.visibility = View.VISIBLE
            }
            // Holders are recycled, so cells left over from a previous binding must be cleared
            // before new ones are added.
            itemsLayout.removeAllViews()

            // 요일별로 분류
            val dayMap = items.todoItems.groupBy { todo ->
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                // dueDateUTC is in seconds and must not be null, or the !! throws and binding
                // fails.
                calendar.timeInMillis = todo.dueDateUTC!! * 1000L
                // Calendar numbers Sunday as 1 and Saturday as 7. For example, 1 maps to
                // dayNames[6] ("sunday") and 2 maps to dayNames[0] ("monday"). Any other value
                // would group under an empty key that the loop below never reads.
                when(calendar.get(Calendar.DAY_OF_WEEK)) {
                    1 -> adapter.dayNames[6]
                    2 -> adapter.dayNames[0]
                    3 -> adapter.dayNames[1]
                    4 -> adapter.dayNames[2]
                    5 -> adapter.dayNames[3]
                    6 -> adapter.dayNames[4]
                    7 -> adapter.dayNames[5]
                    else -> ""
                }
            }

            // This counts the weekdays that received a real cell. The padding step uses it.
            var boundedCount = 0

            adapter.dayNames.forEach { day ->
                val todoList = dayMap[day]
                if (todoList != null) {
                    // Only a non-null cell from bindDay gets a click listener. Even so,
                    // boundedCount goes up for every weekday that has to-dos.
                    bindDay(context, day, todoList, isCurrentWeek)?.apply {
                        setOnClickListener(WeekItemClickListener(todoList, this@viewHolder, items, yearAndMonthAndWeek, 3))
                    }
                    boundedCount++
                }
            }

            // If is Empty Layout
            if (boundedCount == 0 && isCurrentWeek) {
                // A current week with no to-dos gets a single blank cell. That leaves exactly one
                // child, and the resize step treats it as the empty view. A past week with none
                // falls to the next branch and gets four blanks.
                bindDay(context, "", null, isCurrentWeek)
            } else if (boundedCount < 4) {
                // This pads up to four cells. For example, two real days add two blank cells, and
                // five or more real days add none.
                while ((4 - boundedCount) > 0) {
                    bindDay(context, "", null, true)
                    boundedCount++
                }
            }



            // Resize the day cells only when both sizes are set
            heightPx?.let { heightPxDef ->
                widthPx?.let { widthPxDef ->
                    for (a in 0 until itemsLayout.childCount) {
                        // Every child must be a RoundedConstraintLayout, including the blank ones,
                        // or this cast throws.
                        val child = itemsLayout.getChildAt(a) as RoundedConstraintLayout

                        // A lone cell gets 16 on all four radius arguments.
                        if (itemsLayout.childCount == 1) { // Case for Empty View
                            child.setCornerRadii(16f, 16f, 16f, 16f)
                        } else {
                            // With more than four cells, indices 0 and 3 get fixed radii. Indices
                            // 4 and 5 choose values depending on whether they are the last child.
                            // Index 6 has its own value, and 1 and 2 are square.
                            if (itemsLayout.childCount > 4) {
                                when(a) {
                                    0 -> {
                                        child.setCornerRadii(16f, 0f, 0f, 0f)
                                    }
                                    3 -> {
                                        child.setCornerRadii(0f, 16f, 16f, 0f)
                                    }
                                    6 -> {
                                        child.setCornerRadii(0f, 0f, 16f, 0f)
                                    }
                                    4 -> {
                                        if (a == itemsLayout.childCount - 1) {
                                            child.setCornerRadii(0f, 0f, 16f, 16f)
                                        } else {
                                            child.setCornerRadii(0f, 0f, 0f, 16f)
                                        }
                                    }
                                    5 -> {
                                        if (a == itemsLayout.childCount - 1) {
                                            child.setCornerRadii(0f, 0f, 16f, 0f)
                                        } else {
                                            child.setCornerRadii(0f, 0f, 0f, 0f)
                                        }
                                    }
                                    1, 2 -> {
                                        child.setCornerRadii(0f, 0f, 0f, 0f)
                                    }
                                }
                            } else {
                                // With two to four cells, only index 0 and index 3 get non-zero
                                // radii.
                                when (a) {
                                    1, 2 -> {
                                        child.setCornerRadii(0f, 0f, 0f, 0f)
                                    }
                                    3 -> {
                                        child.setCornerRadii(0f, 16f, 16f, 0f)
                                    }
                                    0 -> {
                                        child.setCornerRadii(16f, 0f, 0f, 16f)
                                    }
                                }
                            }
                        }
                        // Override params
                        child.apply {
                            // The layout params are written back to the child so the new width and
                            // height are applied.
                            val params = layoutParams
                            params.height = heightPxDef
                            params.width = widthPxDef
                            layoutParams = params
                        }
                    }
                }
            }

        }
    }

    /** Redraws the rows, e.g. the profile header after the profile was edited. */
    fun refresh() = notifyDataSetChanged()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This uses the type from getItemViewType, 1 for the header layout and anything else for a
        // week row. Both kinds are wrapped in ObviVanViewHolder.
        return if (viewType == 1) {
            val inflater = LayoutInflater.from(parent.context)
            val itemView = inflater.inflate(R.layout.item_todo_data, parent, false)
            ObviVanViewHolder(this, itemView)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val itemView = inflater.inflate(R.layout.item_todo, parent, false)
            ObviVanViewHolder(this, itemView)
        }
    }
}

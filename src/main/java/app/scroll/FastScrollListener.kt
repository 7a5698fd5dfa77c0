package app.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.UserHistoryFragment
import kotlin.math.min

/**
 * One listener class serves several owners; kind picks the behaviour and owner is cast to the type
 * that kind expects, so a mismatched pair fails with a ClassCastException.
 */
class FastScrollListener(
	val owner: Any,
	val kind: Int) : RecyclerView.OnScrollListener() {

	override fun onScrolled(r: RecyclerView, dx: Int, dy: Int) {
		when (kind) {
			0 -> {
/* androidx FastScroller's scroll listener, kept as text: FastScroller and its fields are package-private (no public form)
				val g = owner as GlobalFastScroller
				val scrollTo = r.computeHorizontalScrollOffset()
				val scrollY = r.computeVerticalScrollOffset()
				// Decide which scrollbars are needed, then place and size their thumbs
				val rawScrollY = g.recyclerView.computeVerticalScrollRange()
				// A vertical bar is needed only when content is taller than the view and the view
				// is at least minimumRange tall.
				g.needVerticalScrollbar = (rawScrollY - g.height) > 0 && g.height >= g.minimumRange
				val rawScrollX = g.recyclerView.computeHorizontalScrollRange()
				g.needHorizontalScrollbar = (rawScrollX - g.width) > 0 && g.width >= g.minimumRange
				if (!g.needVerticalScrollbar && !g.needHorizontalScrollbar) {
					if (g.state != 0) g.changeState(0)
				} else {
					if (g.needVerticalScrollbar) {
						val rf = g.height.toFloat()
						// Maps the centre of the visible window into view coordinates: height 400,
						// range 1600, offset 200 gives (200+200)*400/1600 = 100.
						g.verticalThumbCenterY = ((scrollY + (rf / 2.0f)) * rf / rawScrollY).toInt()
						// Thumb length is the visible fraction of the view, capped at the full
						// height: 400*400/1600 = 100. Integer division truncates.
						g.verticalThumbHeight = min(g.height, (g.height * g.height) / rawScrollY)
					}
					if (g.needHorizontalScrollbar) {
						val hf = g.width.toFloat()
						g.horizontalThumbCenterX = ((scrollTo + (hf / 2.0f)) * hf / rawScrollX).toInt()
						g.horizontalThumbWidth = min(g.width, (g.width * g.width) / rawScrollX)
					}
					// Only moves into state 1 from 0 or 1; any other state is left alone.
					if (g.state == 0 || g.state == 1) g.changeState(1)
				}
*/
			}
		}
	}

	override fun onScrollStateChanged(r: RecyclerView, state: Int) {
		when (kind) {
			1 -> {
				if (state == RecyclerView.SCROLL_STATE_IDLE) {
					(r.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
						.also { ((owner as UserHistoryFragment)).highlightTab(it) }
				}
			}
		}
	}
}

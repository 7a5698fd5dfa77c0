/*
 * Handles the response to a monthly to-do statistics request for HistoryController and chains a
 * second, weekly request. On an error or a non-list payload it clears the fragment's loading flag.
 * Otherwise it stores the requested year and month on the fragment and reads the year and month
 * from the first element's date map. If that year is positive and the fragment is still added, it
 * fetches weekly items, with fragment.onObviVanRetrieved as the callback.
 */
package app.obvivan

import android.util.Log
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.ResponseData

class TodoStatsResponseHandler(
    val fragment: HistoryController,
    val year: Int,
    val month: Int
) : Function2<ResponseData?, Throwable?, Unit> {

    /**
     * Numbers are read as Double and truncated to Int. Missing or differently typed fields become
     * 0.
     */
    override fun invoke(data: ResponseData?, e: Throwable?) {
        if (e != null) {
            fragment.isLoading = false
            return
        }

        val response = data?.data as? List<*>
        if (response is List<*>) {
            fragment.year = year
            fragment.month = month

            // An empty list gives no first element, so every value falls back to 0 and no weekly
            // request is made.
            val firstData = (response as List<Map<String, Any>>).firstOrNull()
            val (newYear, newMonth, done, todo) = firstData?.let {
                val monthData = it["date"] as? Map<String, Any>
                Quadruple(
                    (monthData?.get("year") as? Double ?: 0.0).toInt(),
                    (monthData?.get("month") as? Double ?: 0.0).toInt(),
                    (it["done"] as? Double ?: 0.0).toInt(),
                    (it["todo"] as? Double ?: 0.0).toInt()
                )
            } ?: Quadruple(0, 0, 0, 0)

            Log.d("DDD", "$newYear - $newMonth - $done : $todo")

            // A zero year (no data) or a detached fragment ends loading here. When the weekly
            // request is sent, isLoading is left unchanged on this path.
            if (newYear > 0 && fragment.isAdded) {
                val ctx = fragment.requireContext()
                NetworkManager.getInstance(ctx).getTodoItemsWeekly(
                    mapOf(
                        "year" to newYear,
                        "month" to newMonth,
                        "limit" to fragment.limit
                    ).toMutableMap().apply { put("limit", fragment.limit) },
                    fragment::onObviVanRetrieved
                )
            } else {
                fragment.isLoading = false
            }
        } else {
            fragment.isLoading = false
        }
    }
}

// Holds four values for destructuring
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)

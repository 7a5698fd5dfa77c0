/*
 * Adapts a monthly stats failure to the shared completion: null response, error passed through.
 */
package com.belbevia.wwd.manager

internal class TodoStatsMonthlyError(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        completion(null, error)
    }
}

/*
 * Adapts a monthly stats result to the shared completion: response passed through, with a null
 * error.
 */
package com.belbevia.wwd.manager

internal class TodoStatsMonthlySuccess(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (ResponseData?) -> Unit {
    override fun invoke(data: ResponseData?) {
        completion(data, null)
    }
}

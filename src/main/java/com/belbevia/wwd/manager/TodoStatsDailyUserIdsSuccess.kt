/*
 * Adapts a per-user daily stats result to the shared completion: response passed through, null
 * error.
 */
package com.belbevia.wwd.manager

internal class TodoStatsDailyUserIdsSuccess(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (ResponseData?) -> Unit {
    override fun invoke(data: ResponseData?) {
        completion(data, null)
    }
}

/*
 * Adapts a per-user daily stats failure to the completion: null response, error passed through.
 */
package com.belbevia.wwd.manager

internal class TodoStatsDailyUserIdsError(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        completion(null, error)
    }
}

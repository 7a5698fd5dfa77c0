/*
 * Adapts a failure-only callback to the shared completion, passing a null response with the error.
 */
package com.belbevia.wwd.manager

internal class FriendRequestError(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        completion(null, error)
    }
}

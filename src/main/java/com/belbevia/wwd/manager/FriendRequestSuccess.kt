/*
 * Adapts a success callback to the shared completion, passing the response with a null error.
 */
package com.belbevia.wwd.manager

internal class FriendRequestSuccess(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (ResponseData?) -> Unit {
    override fun invoke(data: ResponseData?) {
        completion(data, null)
    }
}

/*
 * Adapts a shared invite link failure to the completion: null response, error passed through.
 */
package com.belbevia.wwd.manager

internal class InviteLinkSharedError(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        completion(null, error)
    }
}

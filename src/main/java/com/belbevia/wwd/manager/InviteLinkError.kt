/*
 * Adapts an invite link failure to the shared completion: null response, error passed through.
 */
package com.belbevia.wwd.manager

internal class InviteLinkError(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        completion(null, error)
    }
}

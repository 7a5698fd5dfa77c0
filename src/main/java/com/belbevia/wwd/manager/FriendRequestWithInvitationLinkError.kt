/*
 * Forwards an invitation-link friend request failure to the completion as a null response plus the
 * error.
 */
package com.belbevia.wwd.manager

internal class FriendRequestWithInvitationLinkError(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        completion(null, error)
    }
}

/*
 * Forwards an invitation-link friend request result to the completion as the response plus a null
 * error.
 */
package com.belbevia.wwd.manager

internal class FriendRequestWithInvitationLinkSuccess(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (ResponseData?) -> Unit {
    override fun invoke(data: ResponseData?) {
        completion(data, null)
    }
}

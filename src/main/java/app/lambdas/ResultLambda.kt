package app.lambdas

import app.friends.Contact
import app.friends.ManageFriendFragment

/**
 * One-argument callbacks that carry three values (merged, as R8 left them); the kind picks the
 * body. Kind 5 is the result of manage friends' invite dialog: the text typed there (null when
 * left empty) goes, with the chosen provider, to the contact's phone number (none for a share
 * that has no contact).
 */
class ResultLambda(
    private val owner: Any,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            // first must be a String and second a Contact or null, or the casts throw. Any kind
            // other than 5 does nothing.
            5 -> (owner as ManageFriendFragment).inviteViaProvider(first as String, result as String?, (second as Contact?)?.phoneNumber)
        }
    }
}

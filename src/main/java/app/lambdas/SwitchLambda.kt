package app.lambdas

import android.content.Context
import android.widget.Toast
import com.belbevia.wwd.LoginActivity
import utils.FragmentUtils

/**
 * One-argument callbacks of several screens; the kind picks the owner and the body: 7 hands the
 * bitmap picked in the limited gallery to LoginActivity's pending image callback; 8 tells, once a
 * "me too" card is copied into the user's to-dos, that it was added.
 */
class SwitchLambda(private val owner: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            7 -> {
                val activity = owner as LoginActivity
                activity.stateHolder?.invoke(result)
                activity.stateHolder = null
            }
            8 -> {
                val context = owner as Context
                Toast.makeText(context, FragmentUtils.getString("banner_me_too", context), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

package app.lambdas

import com.belbevia.wwd.LoginActivity

/**
 * One-argument callbacks of several screens; the kind picks the owner and the body: 7 hands the
 * bitmap picked in the limited gallery to LoginActivity's pending image callback.
 */
class SwitchLambda(private val owner: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            7 -> {
                val activity = owner as LoginActivity
                activity.stateHolder?.invoke(result)
                activity.stateHolder = null
            }
        }
    }
}

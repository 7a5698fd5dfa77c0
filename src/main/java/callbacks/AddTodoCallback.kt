package callbacks

import android.util.Log
import com.belbevia.wwd.LoginActivity
import com.belbevia.wwd.manager.ResponseData

/**
 * After LoginActivity adds a to-do (the one suggested by an invite link): the result is logged,
 * and with [finish] a successful add ends onboarding with the sign-up result.
 */
class AddTodoCallback(private val finish: Boolean, private val activity: LoginActivity) : (ResponseData?, Throwable?) -> Unit {
    override fun invoke(data: ResponseData?, e: Throwable?) {
        // A failed add is only logged, and finishWithResult is not called.
        if (e != null) {
            Log.d("AddTodo", e.toString())
            return
        }
        Log.d("AddTodo", "AddTodo.. Success")
        // Without finish, a successful add is only logged and onboarding goes on.
        if (finish) activity.finishWithResult(true)
    }
}

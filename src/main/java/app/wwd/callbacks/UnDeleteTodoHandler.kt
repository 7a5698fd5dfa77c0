package app.wwd.callbacks

import android.util.Log
import com.belbevia.wwd.manager.ResponseData

class UnDeleteTodoHandler(i: Int) : Function2<ResponseData?, Throwable?, Unit> {
    override fun invoke(result: ResponseData?, error: Throwable?) {
        // Errors are only logged. No caller is notified on either outcome.
        if (error != null) {
            android.util.Log.d("UnDeleteTodo", error.toString())
            return
        }
        if (result?.data is Map<*, *>) {
            Log.d("UnDeleteTodo", "UnDeleteTodo.. Success")
            val map = result.data as Map<String, Any>
        }
    }

    companion object {
        /**
         * One shared instance is used for every call.
         */
        @JvmField
        val instance = UnDeleteTodoHandler(2)
    }
}

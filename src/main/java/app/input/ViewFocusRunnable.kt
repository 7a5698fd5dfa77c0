/*
 * Shows the soft keyboard for the held view when run, with the request flags chosen by mode.
 */
package app.input

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class ViewFocusRunnable(private val view: View, private val mode: Int) : Runnable {
    override fun run() {
        // Mode 0 passes no flags, and mode 1 and every other value pass SHOW_IMPLICIT, so only 0
        // behaves differently.
        when (mode) {
            0 -> {
                // The input method manager is looked up from the view's own context on each run.
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            }
            1 -> {
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> {
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}

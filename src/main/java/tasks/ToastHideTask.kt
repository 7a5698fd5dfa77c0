package tasks

import com.belbevia.wwd.MainActivity

/**
 * Delayed hide tasks posted by several screens; the kind picks the owner and what is hidden:
 * 16 hides MainActivity's banner.
 */
class ToastHideTask(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            16 -> (owner as MainActivity).hideBanner()
        }
    }
}

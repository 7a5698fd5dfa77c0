package app.wwd.callbacks

import com.belbevia.wwd.MainActivity

/**
 * A banner's action; kind 1 undoes the last delete.
 */
class BannerActionCallback(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Other kinds do nothing.
            1 -> MainActivity.restoreDeletedTodo(activity)
        }
    }
}

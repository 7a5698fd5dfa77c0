package app.todo.callback

import com.belbevia.wwd.WWDApplication

/**
 * The application context for code that has no Context of its own (= WWDApplication.instance,
 * set when the application is created).
 */
object AppContext {
    @JvmStatic
    fun getContext(): WWDApplication = WWDApplication.instance

    // The same accessor under the names most callers use.
    @JvmStatic
    fun get(): WWDApplication = getContext()

    @JvmStatic
    fun instance(): WWDApplication = getContext()

    @JvmStatic
    fun getApplication(): WWDApplication = getContext()
}

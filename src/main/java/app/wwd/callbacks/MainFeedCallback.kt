package app.wwd.callbacks

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.Feed
import com.belbevia.wwd.manager.ResponseData
import com.belbevia.wwd.manager.ThemeManager
import app.todo.callback.AppContext
import utils.FragmentUtils

/**
 * Shows the unread count and the image of the latest feed entry on the main screen.
 */
class MainFeedCallback(@JvmField val activity: MainActivity) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        val result = p1 as ResponseData?
        val error = p2 as Throwable?
        val meta = result?.meta
        val activityInstance = activity
        // Unread arrives as a Double: 3.0 shows the badge for 3, zero clears the subtitle, and a
        // missing or non-Double value leaves the subtitle unchanged.
        if (meta != null) {
            (meta["unread"] as? Double)?.let {
                if (it > 0.0) {
                    activityInstance.binding.subtitleText.text = FragmentUtils.formatBadge(it.toInt(), true)
                } else {
                    activityInstance.binding.subtitleText.text = ""
                }
            }
        }
        if (result?.data is List<*>) {
            @Suppress("UNCHECKED_CAST")
            val feeds = (result.data as List<Map<String, Any>>).map { Feed(it as MutableMap<String, Any>) }
            feeds.firstOrNull()?.todoItems?.firstOrNull()?.let {
                if (it.doneImageUrl != null) {
                    DateUtils.loadImage(
                        AppContext.get(),
                        it.GetDoneImageUrl()!!,
                        activityInstance.binding.imgLastFeed,
                        8, 0, 0
                    )
                } else ThemeManager.getInstance(activityInstance).getThemeWithId(it.themeId)?.let { theme ->
                    val identifier = activityInstance.resources.getIdentifier(
                        theme.imageXL!!, "drawable", activityInstance.packageName
                    )
                    // getIdentifier returns 0 when no drawable has that name, so a positive id
                    // means a bundled image; Glide crops it to fill and rounds its corners by 8 dp
                    // converted to pixels.
                    if (identifier > 0) {
                        val application = AppContext.get()
                        val imageView = activityInstance.binding.imgLastFeed
                        val options = RequestOptions().transform(
                            CenterCrop(), RoundedCorners(FragmentUtils.dpToPx(application, 8))
                        )
                        Glide.with(application).asBitmap()
                            .load(identifier)
                            .apply(options)
                            .into(imageView)
                    } else {
                        // A name with no matching drawable goes to loadColorImage with the same 8
                        // argument.
                        DateUtils.loadColorImage(
                            AppContext.get(), theme.imageXL!!, activityInstance.binding.imgLastFeed, 8
                        )
                    }
                }
            }
        }
    }
}

package app.wwd.callbacks

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import utils.FragmentUtils

/**
 * Loads a remote image into a view, centre-cropped with rounded corners of the given dp.
 */
object ImageLoader {

    /** A done photo; the two last numbers are unused here. */
    @JvmStatic
    fun loadRoundedImage(context: Context, url: String, view: ImageView, radiusDp: Int, unused1: Int, unused2: Int) =
        loadColorImage(context, url, view, radiusDp)

    /** A theme image that is not bundled, by its name on the image host. */
    @JvmStatic
    fun loadColorImage(context: Context, url: String, view: ImageView, radiusDp: Int) {
        val options = RequestOptions().transform(CenterCrop(), RoundedCorners(FragmentUtils.dpToPx(context, radiusDp)))
        Glide.with(context).load(url).apply(options).into(view)
    }
}

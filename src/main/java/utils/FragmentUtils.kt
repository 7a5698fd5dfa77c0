package utils

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.todo.callback.AppContext
import java.text.NumberFormat
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The app's shared helpers: localized strings by key, fragment presentation, sizes, number
 * formatting and hashing. Java callers reach every member as a static method.
 */
object FragmentUtils {

    /**
     * The HMAC key of the request and phone-number hashes. The first commit does not hold the
     * real key (like the other keys of the app), so this is a placeholder in the same style.
     */
    private const val HASH_KEY = "YOUR_HASH_KEY"

    //region Localization
    /**
     * The string resource named [key], formatted with [args]; a key with no such resource is
     * given back as it is (server texts pass through unchanged).
     */
    @JvmStatic
    fun getString(key: String, context: Context?, vararg args: Any?): String {
        // A null context falls back to the application context.
        val ctx = context ?: AppContext.getContext()
        val id = ctx.resources.getIdentifier(key, "string", ctx.packageName)
        // getIdentifier returns 0 for an unknown name; the key comes back unformatted, and args
        // are ignored. For example, "Hello %s" with "x" stays "Hello %s".
        if (id == 0) return key
        // Without args, the resource text is returned as is, so a % in it is not read as a format.
        return if (args.isEmpty()) ctx.getString(id) else ctx.getString(id, *args)
    }

    // The same lookup under the names its callers use.
    @JvmStatic
    fun localizedString(key: String, context: Context?, vararg args: Any?): String = getString(key, context, *args)

    @JvmStatic
    fun getLocalizedString(key: String, context: Context? = null, vararg args: Any?): String = getString(key, context, *args)

    @JvmStatic
    fun localize(key: String, context: Context?, vararg args: Any?): String = getString(key, context, *args)

    @JvmStatic
    fun getLocalized(key: String, context: Context?, vararg args: Any?): String = getString(key, context, *args)

    /** The shown name of a history day cell (its key, e.g. "monday"), looked up like getString. */
    @JvmStatic
    fun getThemeName(key: String, context: Context?): String = getString(key, context)
    //endregion

    //region Fragments
    /**
     * Shows [fragment] over the whole activity content under [tag]; with [addToBackStack], back
     * removes it again.
     */
    @JvmStatic
    fun showFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String?, addToBackStack: Boolean) =
        putOnContent(fragmentManager, fragment, tag, addToBackStack, replace = false)

    @JvmStatic
    fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String?, addToBackStack: Boolean) =
        showFragment(fragmentManager, fragment, tag, addToBackStack)

    @JvmStatic
    fun pushFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String?, addToBackStack: Boolean) =
        showFragment(fragmentManager, fragment, tag, addToBackStack)

    /** Shows [fragment] over the activity content in place of the fragments shown there. */
    @JvmStatic
    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String?, addToBackStack: Boolean) =
        putOnContent(fragmentManager, fragment, tag, addToBackStack, replace = true)

    /**
     * android.R.id.content is the activity's content frame, so the fragment covers the whole
     * screen.
     */
    private fun putOnContent(fragmentManager: FragmentManager, fragment: Fragment, tag: String?, addToBackStack: Boolean, replace: Boolean) {
        val transaction = fragmentManager.beginTransaction()
        // add keeps the fragments already there beneath the new one; replace removes them.
        if (replace) transaction.replace(android.R.id.content, fragment, tag)
        else transaction.add(android.R.id.content, fragment, tag)
        // The tag doubles as the back stack entry name.
        if (addToBackStack) transaction.addToBackStack(tag)
        // commit runs later on the main thread, and throws IllegalStateException once the activity
        // state is saved.
        transaction.commit()
    }

    /** A DialogFragment is shown as a dialog; any other fragment as in showFragment. */
    @JvmStatic
    fun showDialogFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String?, addToBackStack: Boolean) {
        if (fragment !is DialogFragment) return showFragment(fragmentManager, fragment, tag, addToBackStack)
        val transaction = fragmentManager.beginTransaction()
        // The back stack entry goes on before show, so back dismisses the dialog.
        if (addToBackStack) transaction.addToBackStack(tag)
        fragment.show(transaction, tag)
    }
    //endregion

    //region Sizes and numbers
    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Int {
        val ctx = context ?: AppContext.getContext()
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 and rounds to
        // 28.
        return Math.round(dp * ctx.resources.displayMetrics.density)
    }

    @JvmStatic
    fun dp(context: Context?, dp: Int): Int = dpToPx(context, dp)

    @JvmStatic
    fun dpToPxInt(context: Context?, dp: Int): Int = dpToPx(context, dp)

    /**
     * Not rounded: 10 dp at density 2.75 gives 27.5.
     */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Float = dp * (context ?: AppContext.getContext()).resources.displayMetrics.density

    /** [color] with its alpha replaced by [alpha] (0 transparent .. 1 opaque). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Float): Int = androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.round(alpha * 255))

    /** The same fading under the name the weekly history's cells use. */
    @JvmStatic
    fun adjustColor(color: Int, alpha: Float): Int = withAlpha(color, alpha)

    /** A count with grouping separators (1,234); [compact] shortens thousands (1.2K). */
    @JvmStatic
    fun formatCount(count: Int, compact: Boolean): String {
        // Counts under 1000 in size, such as 999 or -999, are never shortened.
        if (compact && Math.abs(count) >= 1000) {
            // Locale.US keeps the decimal point a dot, so the replace matches. For example, 1234
            // gives "1.2K" and 10000 gives "10.0K", then "10K". 999999 rounds to "1000K".
            return String.format(Locale.US, "%.1fK", count / 1000.0).replace(".0K", "K")
        }
        // Grouping follows the default locale, such as 1,234 or 1.234.
        return NumberFormat.getNumberInstance(Locale.getDefault()).format(count)
    }

    @JvmStatic
    fun formatNumber(count: Int, compact: Boolean): String = formatCount(count, compact)

    /** An unread count on a badge, in the form of formatCount. */
    @JvmStatic
    fun formatBadge(count: Int, compact: Boolean): String = formatCount(count, compact)
    //endregion

    //region Images
    /**
     * The shown form of an uploaded image URL: an image-delivery ".jpg" gets its "/public"
     * variant, as the profile URLs read back from the user data do.
     */
    @JvmStatic
    fun toImageUrl(url: String): String =
        if (url.endsWith(".jpg") && url.contains("imagedelivery")) "$url/public" else url

    /** [url] with the characters a URL cannot hold (spaces, non-ASCII) percent-encoded; its structure is kept. */
    @JvmStatic
    fun encodeUrl(url: String): String = android.net.Uri.encode(url, ":/?#[]@!$&'()*+,;=%~")

    /** The picture behind a content or file [uri], or null when it cannot be read or decoded. */
    @JvmStatic
    fun loadBitmap(resolver: android.content.ContentResolver, uri: android.net.Uri): android.graphics.Bitmap? =
        try {
            // A null stream, or data BitmapFactory cannot decode, gives null. use closes the
            // stream on every path.
            resolver.openInputStream(uri)?.use { android.graphics.BitmapFactory.decodeStream(it) }
        } catch (e: java.io.IOException) {
            null
        }

    @JvmStatic
    fun loadBitmapFromUri(resolver: android.content.ContentResolver, uri: android.net.Uri): android.graphics.Bitmap? = loadBitmap(resolver, uri)

    /** [bitmap] as a JPEG in the cache directory, named [name] or by the time; null when it cannot be written. */
    @JvmStatic
    fun saveBitmapToFile(context: Context, bitmap: android.graphics.Bitmap, name: String?): java.io.File? =
        try {
            // A file of the same name in the cache is overwritten.
            val file = java.io.File(context.cacheDir, name ?: "${System.currentTimeMillis()}.jpg")
            // JPEG at quality 90 of 100.
            file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
            file
        } catch (e: java.io.IOException) {
            null
        }
    //endregion

    //region Hashing
    /** HMAC-SHA256 of [value] as lowercase hex. */
    @JvmStatic
    fun hash(value: String): String {
        // A new Mac on each call, since Mac instances are not thread-safe.
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(HASH_KEY.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        // Each byte becomes two hex digits, so the 32-byte digest gives 64 characters. A negative
        // byte prints as its unsigned form, so -1 becomes "ff".
        return mac.doFinal(value.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }

    /** The hash of an E.164 phone number, as the server keeps it (hashed_phone_number). */
    @JvmStatic
    fun hashPhoneNumber(phoneNumber: String): String = hash(phoneNumber)

    @JvmStatic
    fun hashString(value: String): String = hash(value)
    //endregion
}

package localization

import android.content.Context
import utils.FragmentUtils

/** The localized string of this key (the string resource of that name, see FragmentUtils.getString). */
fun String.localized(): String = FragmentUtils.getString(this, null)

/** The localized string of this key, formatted with [args]. */
fun String.localizedFormat(context: Context?, vararg args: Any?): String = FragmentUtils.getString(this, context, *args)

package com.belbevia.wwd.manager

import android.util.Log

/** Debug log: the given lines as one entry under [tag]. */
fun console(tag: String, vararg lines: String) {
    // One Log.d call, so the lines stay together in one entry, split by newlines.
    Log.d(tag, lines.joinToString("\n"))
}

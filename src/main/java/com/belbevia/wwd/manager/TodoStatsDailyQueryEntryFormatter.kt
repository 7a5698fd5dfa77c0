/*
 * Formats one map entry as key=value text; key a, value 1 gives a=1.
 */
package com.belbevia.wwd.manager

internal object TodoStatsDailyQueryEntryFormatter : (Map.Entry<String, String>) -> CharSequence {
    override fun invoke(it: Map.Entry<String, String>): CharSequence = "${it.key}=${it.value}"
}

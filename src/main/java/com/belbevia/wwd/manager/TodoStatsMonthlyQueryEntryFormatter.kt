/*
 * Formats one map entry as key=value text; key m, value 3 gives m=3.
 */
package com.belbevia.wwd.manager

internal object TodoStatsMonthlyQueryEntryFormatter : (Map.Entry<String, String>) -> CharSequence {
    override fun invoke(it: Map.Entry<String, String>): CharSequence = "${it.key}=${it.value}"
}

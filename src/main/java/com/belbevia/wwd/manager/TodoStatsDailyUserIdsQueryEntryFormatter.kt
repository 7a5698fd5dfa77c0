/*
 * Formats one map entry as key=value text; key id, value 7 gives id=7.
 */
package com.belbevia.wwd.manager

internal object TodoStatsDailyUserIdsQueryEntryFormatter : (Map.Entry<String, String>) -> CharSequence {
    override fun invoke(it: Map.Entry<String, String>): CharSequence = "${it.key}=${it.value}"
}

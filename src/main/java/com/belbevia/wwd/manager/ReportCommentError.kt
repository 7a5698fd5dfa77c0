/*
 * Adapts a report-comment failure to the shared completion: null response, error passed through.
 */
package com.belbevia.wwd.manager

internal class ReportCommentError(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        completion(null, error)
    }
}

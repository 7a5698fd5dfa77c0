/*
 * Adapts a report-comment result to the shared completion: response passed through, null error.
 */
package com.belbevia.wwd.manager

internal class ReportCommentSuccess(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (ResponseData?) -> Unit {
    override fun invoke(data: ResponseData?) {
        completion(data, null)
    }
}

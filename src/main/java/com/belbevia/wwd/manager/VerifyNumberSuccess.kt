/*
 * Adapts a verify-number result to the shared completion: the response passed through, null error.
 */
package com.belbevia.wwd.manager

internal class VerifyNumberSuccess(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (ResponseData?) -> Unit {
    override fun invoke(data: ResponseData?) {
        completion.invoke(data, null)
    }
}

/*
 * Adapts a verify-number failure to the shared completion: null response, error passed through.
 */
package com.belbevia.wwd.manager

internal class VerifyNumberError(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        completion.invoke(null, it)
    }
}

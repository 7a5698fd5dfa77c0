/*
 * Adapts an update-contacts result to the shared completion: response passed through, with a null
 * error.
 */
package com.belbevia.wwd.manager

internal class UpdateContactsSuccess(
    private val completion: (ResponseData?, Throwable?) -> Unit,
) : (ResponseData?) -> Unit {
    override fun invoke(data: ResponseData?) {
        completion.invoke(data, null)
    }
}

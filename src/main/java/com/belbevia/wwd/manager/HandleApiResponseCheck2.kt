/*
 * Calls retry only when the completion reports a response and no error; any other combination,
 * including a null response without an error, reaches onError as a new Unauthorized exception.
 */
package com.belbevia.wwd.manager

internal class HandleApiResponseCheck2(
    private val retry: () -> Unit,
    private val onError: (Throwable) -> Unit,
) : (ResponseData?, Throwable?) -> Unit {
    override fun invoke(data: ResponseData?, e: Throwable?) {
        if (e == null && data != null)
            retry()
        else
            onError(Exception("Unauthorized"))
    }
}

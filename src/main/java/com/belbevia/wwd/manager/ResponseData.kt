/*
 * Gson-mapped response envelope: success flag, untyped data payload, optional error and meta map.
 */
package com.belbevia.wwd.manager

import com.google.gson.annotations.SerializedName as JsonName

data class ResponseData(
    @JsonName("success") val success: Boolean,
    @JsonName("data") val data: Any?,
    @JsonName("error") val error: ErrorData?,
    @JsonName("meta") val meta: Map<String, Any?>?
)

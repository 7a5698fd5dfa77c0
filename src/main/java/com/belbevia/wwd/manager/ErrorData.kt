/*
 * Gson-mapped error payload holding a message and a numeric code.
 */
package com.belbevia.wwd.manager

import com.google.gson.annotations.SerializedName as b_2

data class ErrorData(
	@b_2("message") val message: String,
	@b_2("code") val code: Int

)

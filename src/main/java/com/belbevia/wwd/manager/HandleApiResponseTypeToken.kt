/*
 * Captures the generic type Map<String, Any?> so Gson can deserialize JSON objects into maps.
 */
package com.belbevia.wwd.manager

import com.google.gson.reflect.TypeToken

class HandleApiResponseTypeToken : TypeToken<Map<String, Any?>>()

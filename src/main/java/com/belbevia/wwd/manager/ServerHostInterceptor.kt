package com.belbevia.wwd.manager

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * The API-host setting: when the system property `wwd.server` holds a base such as
 * `http://127.0.0.1:41234`, every request of a client built with it goes to that scheme, host and
 * port, keeping its path and query. Without the property nothing changes.
 */
class ServerHostInterceptor(private val server: HttpUrl) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only scheme, host and port are replaced. Path, query, method, headers and body stay as
        // they were.
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val PROPERTY = "wwd.server"

        /** Adds the rewrite to [builder] when the setting is present; read when the client is built. */
        @JvmStatic
        fun addTo(builder: OkHttpClient.Builder): OkHttpClient.Builder {
            // A value that does not parse as an http or https URL is ignored, as if the property
            // were absent.
            System.getProperty(PROPERTY)?.toHttpUrlOrNull()?.let { builder.addInterceptor(ServerHostInterceptor(it)) }
            return builder
        }
    }
}

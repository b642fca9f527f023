package com.vungle.ads.internal.network

import android.content.Context
import links.signature
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Merged interceptor; kind 1 signs each link request: X-TS (ms) and X-SIGN, the signature of
 * method, path, query, body and X-TS, one per line.
 */
class a_2(val context: Context, val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val ts = System.currentTimeMillis().toString()
        val body = Buffer().also { request.body?.writeTo(it) }.readUtf8()
        val text = listOf(request.method, request.url.encodedPath, request.url.encodedQuery ?: "", body, ts)
            .joinToString("\n")
        return chain.proceed(request.newBuilder().header("X-TS", ts).header("X-SIGN", signature(text)).build())
    }
}

/*
 * Logs each completed request at verbose level through Timber as a one-line curl command, then
 * returns the response unchanged. Headers become -H flags, a gzip Accept-Encoding header adds
 * --compressed, and a body that can be replayed becomes --data.
 */
package com.jalrono.sdk.network.internal.interceptors

import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import timber.log.Timber

internal class CurlLoggingInterceptor : Interceptor {

    companion object {
        private val charset = Charset.forName("UTF-8")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The logged request is the one the response carries, which may differ from
        // chain.request() if later stages rebuilt it.
        val response = chain.proceed(chain.request())
        val request = response.request
        var curl = " -X " + request.method
        var compressed = false
        var headers = request.headers
        var k = 0
        val size = headers.size
        while (k < size) {
            val name = headers.name(k)
            val value = headers.value(k)
            if ("Accept-Encoding".equals(
                    name,
                    ignoreCase = true
                ) && "gzip".equals(value, ignoreCase = true)
            ) {
                compressed = true
            }
            curl += " -H '$name: $value'"
            k++
        }
        val body = request.body
        if (body != null && !body.isOneShot() && !body.isDuplex()) {
            val buffer = Buffer()
            // One-shot and duplex bodies are not written into a buffer to log them, as they have
            // already been consumed.
            body.writeTo(buffer)
            var charset: Charset? = Companion.charset
            val contentType = body.contentType()
            if (contentType != null) {
                // Falls back to UTF-8 when the content type names no charset.
                charset = contentType.charset(charset)
            }
            // Newlines are escaped so the command stays on one log line, e.g. a body with a line
            // break between a and b logs as --data $'a\nb'.
            curl += " --data $'" + buffer.readString(charset ?: Companion.charset)
                .replace("\n", "\\n") + "'"
        }

        Timber.v("curl${if (compressed) " --compressed " else " "}'${request.url}'$curl")
        return response
    }
}

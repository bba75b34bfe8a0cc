package com.vungle.ads.internal.network

import okhttp3.MediaType as b0_2
import okhttp3.RequestBody as k0_2
import okio.Buffer as g_2
import okio.BufferedSink as h_2

/**
 * Body whose bytes are already fully held in output, so its length is known before writing.
 */
class GzipRequestBody(private val requestBody: k0_2, private val output: g_2) : k0_2() {
    override fun contentLength(): Long = output.size
    override fun contentType(): b0_2? = requestBody.contentType()
    override fun writeTo(sink: h_2) {
        // Writes the whole buffered content in one call; the wrapped body's own writeTo is never
        // used.
        sink.write(output.snapshot())
    }
}

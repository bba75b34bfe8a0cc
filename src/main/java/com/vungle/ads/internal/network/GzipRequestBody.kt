/*
 * Wraps a request body, reporting the prepared output buffer's size and the wrapped body's content
 * type, and sending that buffer as the body.
 */
package com.vungle.ads.internal.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink

class GzipRequestBody(private val requestBody: RequestBody, private val output: Buffer) : RequestBody() {
    override fun contentLength(): Long = output.size
    override fun contentType(): MediaType? = requestBody.contentType()
    override fun writeTo(sink: BufferedSink) {
        // Snapshot copies without consuming, so repeated writes send identical bytes.
        sink.write(output.snapshot())
    }
}

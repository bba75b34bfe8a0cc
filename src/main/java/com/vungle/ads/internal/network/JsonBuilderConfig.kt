package com.vungle.ads.internal.network

import kotlinx.serialization.json.JsonBuilder

/**
 * Applied as a configuration block: ignores unknown keys, encodes defaults, leaves out nulls.
 */
internal object JsonBuilderConfig : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
        json.encodeDefaults = true
        json.explicitNulls = false
    }
}

package com.vungle.ads.internal.network

import kotlinx.serialization.json.JsonBuilder as f_2

/**
 * Applied as a configuration block: ignores unknown keys, encodes defaults, leaves out nulls.
 */
internal object JsonBuilderConfig : (f_2) -> Unit {
    override fun invoke(json: f_2) {
        json.ignoreUnknownKeys = true
        json.encodeDefaults = true
        json.explicitNulls = false
    }
}

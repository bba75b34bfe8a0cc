package com.vungle.ads.internal.network

import bi.f_2

/**
 * Applied as a configuration block; the flags it sets on the builder are single-letter members
 * whose meaning is not shown.
 */
internal object JsonBuilderConfig : (f_2) -> Unit {
    override fun invoke(json: f_2) {
        json.c = true
        json.a = true
        json.b = false
    }
}

package com.singular.sdk.internal;

import android.content.Context;

/** The SDK state that sends requests, with the application context it runs in. */
public final class HttpRequest {
    public final Context context;

    public HttpRequest(Context context) {
        this.context = context;
    }
}

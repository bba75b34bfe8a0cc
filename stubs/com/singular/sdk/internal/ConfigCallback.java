// Stand-in for the Singular SDK's API response callback (com.singular.sdk:singular_sdk is not served): told when a request failed.
package com.singular.sdk.internal;

public interface ConfigCallback {
    void onFailure();
}

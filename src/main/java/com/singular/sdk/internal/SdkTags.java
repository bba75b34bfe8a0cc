/*
 * Holds a version constant of 0 and creates a logger tagged with the class name when the class
 * loads.
 */
package com.singular.sdk.internal;

import logging.TagLogger;

public abstract class SdkTags {

    public static final int version = 0;

    static {
        String simpleName = SdkTags.class.getSimpleName();
        new TagLogger(simpleName);
    }

}

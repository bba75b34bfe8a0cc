package com.example.audioeditor.ads

import android.app.Activity

/** Holds the activity that an app-open ad would be shown over. */
object AppOpenAdManager {
    @JvmField
    var currentActivity: Activity? = null
}

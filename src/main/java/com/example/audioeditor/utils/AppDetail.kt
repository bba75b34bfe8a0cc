package com.example.audioeditor.utils

import android.graphics.drawable.Drawable

/**
 * An app that can receive a share: its label, icon, package and the activity that takes it.
 */
data class AppDetail(
    val appName: String,
    val appIcon: Drawable,
    val packageName: String,
    val activityName: String
)

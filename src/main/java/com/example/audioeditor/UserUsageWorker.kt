package com.example.audioeditor

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.app.resort.audio.cutter.music.editor.R

/**
 * Scheduled by MainActivity. Each run reads the last-use times that MainActivity writes to app_data
 * and posts the notification of the longest interval that has passed since the app was last used;
 * its extra, read by MainActivity.handleIntent, says where the app opens. That interval's time and
 * the shorter ones' are then reset, so that one absence posts each notification at most once.
 */
class UserUsageWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val prefs = applicationContext.getSharedPreferences("app_data", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        for ((index, entry) in INTERVALS.withIndex()) {
            val (key, interval, extra) = entry
            // A key never written reads as now, so that interval cannot fire. Example: with every
            // key stamped 25 h ago, the 48 h check fails (25 < 48) and the 24 h one posts.
            if (now - prefs.getLong(key, now) >= interval) {
                post(extra)
                val editor = prefs.edit()
                // drop(index) keeps this interval and the shorter ones. The longer intervals keep
                // their times, so they can still fire later in the same absence.
                INTERVALS.drop(index).forEach { editor.putLong(it.first, now) }
                editor.apply()
                // At most one notification per run. The list is longest first, so the longest
                // interval that has passed wins.
                break
            }
        }
        // Success is returned even when nothing was posted, so WorkManager does not retry the run.
        return Result.success()
    }

    private fun post(extra: String) {
        val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists changes nothing, so this can run on every post.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, applicationContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
        )
        val intent = Intent(applicationContext, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(extra, true)
        // Using the extra's hash as request code gives each kind its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not overwrite another kind's extra.
        val pending = PendingIntent.getActivity(
            applicationContext, extra.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(applicationContext.getString(R.string.app_name))
            .setContentText(applicationContext.getString(R.string.come_back_message))
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        // The id is fixed per extra, so a repeat of one kind replaces its earlier notification
        // instead of stacking.
        manager.notify(extra.hashCode(), notification)
    }

    companion object {
        const val CHANNEL_ID = "user_usage"
        private const val MINUTE = 60_000L
        private const val HOUR = 60 * MINUTE

        /** Longest first: the pref MainActivity writes, the time away, the extra handleIntent reads. */
        val INTERVALS = listOf(
            Triple("last_time_used_48hr", 48 * HOUR, "2_days_key"),
            Triple("last_time_used_24hr", 24 * HOUR, "50_percent_premium_key"),
            Triple("last_time_used_12hr", 12 * HOUR, "30_percent_premium_key"),
            Triple("last_time_used_6hr", 6 * HOUR, "suggestion_key"),
            Triple("last_time_used_30min", 30 * MINUTE, "feature_key")
        )
    }
}
